/*
 * parseResponse always returns null, so subclass callbacks get no parsed object unless a subclass
 * overrides it.
 */
package com.mitanex.lib.http;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

public abstract class BaseHttpResponseHandler extends BaseJsonHttpResponseHandler {

  @Override
  protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
    return null;
  }
}
