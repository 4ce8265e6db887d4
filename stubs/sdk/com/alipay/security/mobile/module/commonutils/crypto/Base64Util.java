// Stand-in for Alipay's Base64Util (Alipay SDK, not served): plain Base64 through android.util.Base64.
package com.alipay.security.mobile.module.commonutils.crypto;

import android.util.Base64;

public class Base64Util {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
