// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served). Sign-in: no account is ever signed
// in, so handleIntent answers every intent with a refused sign-in (SendAuth.Resp, ERR_AUTH_DENIED).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
