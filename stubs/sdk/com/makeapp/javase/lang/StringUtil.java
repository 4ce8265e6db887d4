// Stand-in for the makeapp helper library's StringUtil (not served).
package com.makeapp.javase.lang;

public class StringUtil {
	/** True for a string that is not null and not blank. */
	public static boolean isValid(String s) {
		return s != null && s.trim().length() > 0;
	}

	/** Null-safe equality. */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
