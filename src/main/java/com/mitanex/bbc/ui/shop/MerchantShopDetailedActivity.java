/*
 * Shows one store's details for the "extra_merchant_id" extra. When the device is online, onCreate
 * starts QueryMerchantShopTask. The task passes mer_id in a parameter map to
 * getMerchantShopDetailedInfo in the background, then fills the logo and five text fields on the
 * main thread. When offline, only a toast is shown and the fields stay as the layout defines them.
 */
package com.mitanex.bbc.ui.shop;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.shop.MerchantShopDetailedInfoModel;
import com.mitanex.bbc.model.shop.MerchantShopDetailedInfoRepsonse;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.BaseActivity;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店详情，extra "extra_merchant_id"
 */
public class MerchantShopDetailedActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	private ImageView img_merchant_shop_logo;
	private TextView txt_merchant_shop_name, txt_merchant_shop_address, txt_merchant_shop_mobile,
			txt_merchant_shop_time, txt_merchant_shop_service;
	private String mer_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_shop_detailed);
		findViewById(R.id.img_merchant_shop_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_merchant_shop_logo = (ImageView) findViewById(R.id.img_merchant_shop_logo);
		txt_merchant_shop_name = (TextView) findViewById(R.id.txt_merchant_shop_name);
		txt_merchant_shop_address = (TextView) findViewById(R.id.txt_merchant_shop_address);
		txt_merchant_shop_mobile = (TextView) findViewById(R.id.txt_merchant_shop_mobile);
		txt_merchant_shop_time = (TextView) findViewById(R.id.txt_merchant_shop_time);
		txt_merchant_shop_service = (TextView) findViewById(R.id.txt_merchant_shop_service);
		// If the extra is absent, mer_id is null and is put into the request map as a null value.
		mer_id = getIntent().getStringExtra("extra_merchant_id");
		if (MainApplication.thisApplication.isConnected()) {
			new QueryMerchantShopTask().execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	class QueryMerchantShopTask extends AsyncTask<Void, Void, Map<String, MerchantShopDetailedInfoRepsonse>> {
		@Override
		protected void onPreExecute() {
			// The loading dialog stays up until onPostExecute dismisses it, whether the load
			// succeeded or failed.
			progressDialog = progressDialog.show(MerchantShopDetailedActivity.this, "加载中...", true, null);
		}

		@Override
		protected Map<String, MerchantShopDetailedInfoRepsonse> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("mer_id", mer_id);
			return dataService.getMerchantShopDetailedInfo(paramsMap);
		}

		@Override
		protected void onPostExecute(Map<String, MerchantShopDetailedInfoRepsonse> resultMap) {
			progressDialog.dismiss();
			try {
				// The whole chain from the SUCCESS entry down to merinfo sits inside the try, so a
				// missing key or a null at any level throws and lands in the catch.
				MerchantShopDetailedInfoModel merinfo = resultMap.get("SUCCESS").getO2o_mer_introduce_response().getMerinfo();
				// The logo is loaded only when a URL is present; otherwise the layout's image
				// remains.
				if (ZsUtils.isNotEmpty(merinfo.getMer_logo())) {
					WebCachImagePlugin.displayImage(img_merchant_shop_logo, merinfo.getMer_logo());
				}
				txt_merchant_shop_name.setText(merinfo.getMer_name());
				txt_merchant_shop_address.setText(merinfo.getMer_addr());
				txt_merchant_shop_mobile.setText(merinfo.getMer_mobile());
				txt_merchant_shop_time.setText(merinfo.getTime());
				// e_service is read as a field rather than through a getter.
				txt_merchant_shop_service.setText(merinfo.e_service);
			} catch (Exception e) {
				Log.e(TAG, "onPostExecute()：" + e.getMessage());
				// If SUCCESS is present but its content could not be read, show a generic failure
				// message; without SUCCESS, show the error message taken from the map.
				Toast.makeText(MerchantShopDetailedActivity.this, resultMap.containsKey("SUCCESS") ? "获取门店信息失败" : ZsUtils.getErrorMsgByMap(resultMap),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
