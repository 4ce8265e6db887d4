// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served). Sign-in: no WeChat app answers, so
// handleIntent finds no request or response in any intent, calls the handler never and returns false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
