/*
 * Static registry of live activities. The base activity classes add themselves in onCreate and
 * remove themselves in onDestroy, and finishAll uses the registry to close many screens at once.
 */
package com.mitanex.bbc.util;

import android.app.Activity;

import com.mitanex.bbc.sys.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的Activity
 */
public class ActivityCollector {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有Activity；isFinishTabFragment为false时保留主界面(MainActivity)
	 */
	public static void finishAll(boolean isFinishTabFragment) {
		// Loops over a copy, so removals caused by finishing activities cannot disturb the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Activities already finishing are skipped. With isFinishTabFragment false, every
			// MainActivity instance is kept.
			if (!activity.isFinishing() && (isFinishTabFragment || !(activity instanceof MainActivity))) {
				activity.finish();
			}
		}
	}
}
