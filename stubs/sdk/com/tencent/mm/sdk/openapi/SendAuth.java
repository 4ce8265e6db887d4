// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk, not served): the sign-in answer.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
	public static class Resp extends BaseResp {
		public String token;
	}
}
