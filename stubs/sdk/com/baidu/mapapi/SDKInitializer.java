// Stand-in for the Baidu map SDK's SDKInitializer (Baidu SDK, not served): the plain map needs no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
