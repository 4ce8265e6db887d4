// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk, not served; the new opensdk is a different package).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
