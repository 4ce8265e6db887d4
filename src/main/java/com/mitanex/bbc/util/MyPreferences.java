/*
 * Keeps per-key flags in a private shared preferences file to record which guide screens were
 * shown. Unknown keys read as false.
 */
package com.mitanex.bbc.util;

import android.content.Context;

/**
 * 记录引导页是否已显示
 */
public class MyPreferences {
	private static final String NAME = "guided_activities";

	public static boolean activityIsGuided(Context context, String activityKey) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(activityKey, false);
	}

	public static void setIsGuided(Context context, String activityKey) {
		// commit writes synchronously, so the flag is stored before the call returns.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(activityKey, true).commit();
	}
}
