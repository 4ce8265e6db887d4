package com.mitanex.bbc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitanex.bbc.pay.PayResultActivity;
import com.mitanex.lib.Plugin.WxPayPlugin;

/**
 * Where WeChat answers a payment: WxPayPlugin shows the answer, then PayResultActivity asks the
 * shop for the order's state.
 */
public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (WxPayPlugin.getWxPayObj().handleIntent(getIntent(), new WxPayPlugin())) {
			Intent intent = new Intent(this, PayResultActivity.class);
			intent.putExtra(PayResultActivity.EXTRA_FROM_RESOURCE, 1);
			startActivity(intent);
		}
		finish();
	}
}
