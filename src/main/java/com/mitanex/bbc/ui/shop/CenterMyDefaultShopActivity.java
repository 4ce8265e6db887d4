/*
 * Lets the member view and change their default branch shop. On start, GetUserDefaultShopAsyncTask
 * fetches the current default for the member's m_id and shows its name. Tapping the selector opens
 * NearbyShopListActivity for a result, and the chosen MerchantShopModel comes back as a
 * serializable extra. Saving sends m_id and that shop's mer_id through
 * SaveUserDefaultShopAsyncTask, and the activity closes once the save succeeds. defaultShopModel
 * is the state shared by the fetch, the picker and the save.
 */
package com.mitanex.bbc.ui.shop;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.shop.MerchantShopModel;
import com.mitanex.bbc.model.shop.MyDefaultShopModelResponse;
import com.mitanex.bbc.model.shop.SetDefaultShopSuccessResponse;
import com.mitanex.bbc.ui.BaseActivity;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 我的默认分店
 */
public class CenterMyDefaultShopActivity extends BaseActivity implements
		View.OnClickListener {
	private final static String TAG = CenterMyDefaultShopActivity.class
			.getSimpleName();

	/**
	 * Request code passed when opening the shop picker; onActivityResult matches on
	 * RESULT_CODE_FOR_SELECT_SHOP instead.
	 */
	public static final int REQUEST_CODE_FOR_SELECT_SHOP = 300;
	public static final int RESULT_CODE_FOR_SELECT_SHOP = 301;

	private TextView txtForDefaultShopName;

	/**
	 * Set by the initial fetch or by the picker; while it is null, saveDefaultShop refuses to
	 * start a save.
	 */
	private MerchantShopModel defaultShopModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_my_default_shop);

		initUI();
		initData();
	}

	private void initUI() {
		findViewById(R.id.img_center_myorder_back).setOnClickListener(this);
		$(R.id.ll_select_default_shop).setOnClickListener(this);
		$(R.id.txt_save_default_shop).setOnClickListener(this);

		txtForDefaultShopName = (TextView) $(R.id.txt_for_default_shop_name);
	}

	private void initData() {
		new GetUserDefaultShopAsyncTask(0).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_center_myorder_back:
			this.finish();
			break;
		case R.id.ll_select_default_shop:
			selectDefaultShop();
			break;
		case R.id.txt_save_default_shop:
			saveDefaultShop();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交设置默认分店的结果到服务器
	 */
	private void saveDefaultShop() {
		// The save task reads defaultShopModel.getMer_id() on its background thread, so a shop
		// must be chosen before it starts.
		if (defaultShopModel == null) {
			Toast.makeText(this, "请选择一家分店", Toast.LENGTH_SHORT).show();
		} else {
			new SaveUserDefaultShopAsyncTask().execute();
		}
	}

	/**
	 * 选择默认分店
	 */
	private void selectDefaultShop() {
		Intent it = new Intent();
		it.setClass(this, NearbyShopListActivity.class);
		startActivityForResult(it, REQUEST_CODE_FOR_SELECT_SHOP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any caller returning 301 with the extra updates the
		// selection; other results go to the superclass.
		if (RESULT_CODE_FOR_SELECT_SHOP == resultCode) {
			if (data != null
					&& data.hasExtra("extra_user_select_default_shop")) {
				defaultShopModel = (MerchantShopModel) data
						.getSerializableExtra("extra_user_select_default_shop");

				// Only the displayed name changes here; nothing is sent to the server until save
				// is tapped.
				txtForDefaultShopName.setText(defaultShopModel
						.getMer_name());
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 获取用户设置的默认分店
	 */
	class GetUserDefaultShopAsyncTask extends
			AsyncTask<Void, Void, Map<String, MyDefaultShopModelResponse>> {
		private int type = 0;

		public GetUserDefaultShopAsyncTask(int type) {
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(CenterMyDefaultShopActivity.this, "加载中...", true, null);
		}

		@Override
		protected Map<String, MyDefaultShopModelResponse> doInBackground(Void... arg0) {
			Log.e(TAG, "获取门店列表");
			DataService dataService = new DataServiceImpl();
			Map<String, MyDefaultShopModelResponse> resultMap = new HashMap<String, MyDefaultShopModelResponse>();
			try {
				Map<String, String> paramsMap = new HashMap<String, String>();
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					paramsMap.put("m_id", AppConf.member_info.getM_id());
					// Without a logged-in member the map stays empty, so onPostExecute shows an
					// empty toast.
					resultMap = dataService.getUserDefaultShop(paramsMap);
				}
			} catch (Exception e) {
				Log.e(TAG, "dataService.getShopList(page, pageSize):" + e.getMessage());
				// A null value under this key sends onPostExecute to its failure branch, which
				// shows the key as the toast text.
				resultMap.put("网络错误", null);
			}

			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, MyDefaultShopModelResponse> resultMap) {
			super.onPostExecute(resultMap);

			if (resultMap.containsKey("SUCCESS")) {
				if (ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
					MyDefaultShopModelResponse result = resultMap.get("SUCCESS");

					if (result != null) {
						// The server's current default becomes the selection, so tapping save
						// without picking resubmits the same shop.
						defaultShopModel = result.O2o_mer_introduce_response;
						txtForDefaultShopName
								.setText(defaultShopModel.getMer_name());
					}

				}
			} else {
				String errorMsg = "";
				Iterator<Map.Entry<String, MyDefaultShopModelResponse>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					errorMsg = it.next().getKey();
				}
				// Appending "" turns a missing key into an empty toast instead of passing null.
				Toast.makeText(CenterMyDefaultShopActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
			}
			progressDialog.dismiss();
		}
	}

	class SaveUserDefaultShopAsyncTask
			extends
			AsyncTask<Void, Void, Map<String, SetDefaultShopSuccessResponse>> {
		public SaveUserDefaultShopAsyncTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(
					CenterMyDefaultShopActivity.this,
					"加载中...", true, null);
		}

		@Override
		protected Map<String, SetDefaultShopSuccessResponse> doInBackground(
				Void... arg0) {
			Log.e(TAG, "获取门店列表");
			DataService dataService = new DataServiceImpl();
			Map<String, SetDefaultShopSuccessResponse> resultMap = new HashMap<String, SetDefaultShopSuccessResponse>();
			try {
				Map<String, String> paramsMap = new HashMap<String, String>();

				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					paramsMap.put("m_id", AppConf.member_info.getM_id());
					// Reads the field at the moment the background step runs, so a pick made while
					// the task is in flight could be the one sent.
					paramsMap.put("mer_id", defaultShopModel.getMer_id());
					resultMap = dataService.setUserDefaultShop(paramsMap);
				}
			} catch (Exception e) {
				Log.e(TAG,
						"dataService.getShopList(page, pageSize):"
								+ e.getMessage());
				resultMap.put("网络错误", null);
			}

			return resultMap;
		}

		@Override
		protected void onPostExecute(
				Map<String, SetDefaultShopSuccessResponse> resultMap) {
			super.onPostExecute(resultMap);

			if (resultMap.containsKey("SUCCESS")) {
				// The activity closes only when the success entry has a value; an empty success
				// dismisses the dialog and leaves the screen open.
				if (ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
					Toast.makeText(CenterMyDefaultShopActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				String errorMsg = "";
				Iterator<Map.Entry<String, SetDefaultShopSuccessResponse>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					errorMsg = it.next().getKey();
				}
				Toast.makeText(CenterMyDefaultShopActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
			}
			// Dismissed on both branches, after any toast has been queued.
			progressDialog.dismiss();
		}
	}
}
