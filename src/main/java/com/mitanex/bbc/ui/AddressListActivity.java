/*
 * Shows the member's saved delivery addresses and lets the user pick, edit, add or delete one.
 * Addresses come from the shared AppConf.member_info cache: initData shows what is already cached,
 * and each onResume or pull-to-refresh fetches a fresh list in QueryShopAsyncTask. Both async
 * tasks write the server's list back into the cache, and their onPostExecute rebuilds addressList
 * from it, so addressList is only ever refilled from AppConf.member_info. SlideAdapter reads
 * addressList directly, and its notifyDataSetChanged switches between the list and the no-data
 * layout. initUI must run before initData, because initData uses the views that initUI looks up.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 收货地址列表;
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = getClass().getSimpleName();
	private ListView mListView;
	private TextView textAdd;
	/**
	 * Backing data for SlideAdapter; row positions index it directly, so it must only change on
	 * the UI thread, followed by adapter.notifyDataSetChanged().
	 */
	private ArrayList<MemberAddressModel> addressList = new ArrayList<MemberAddressModel>();
	private SlideAdapter adapter;
	private Dialog dialogDelete;
	private LinearLayout layoutCenterAddressListnoData;
	private SwipeRefreshLayout swipeLayout;
	private CustomProgress progressDialog;
	/**
	 * The address of the most recently tapped row.
	 */
	private MemberAddressModel address;
	/**
	 * Read from the "activityType" intent extra; the value "orderActivity" makes a row tap hand
	 * the address back instead of opening the edit screen.
	 */
	private String activityType;
	private ImageView imgAddressBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_address);
		// initUI first: initData touches swipeLayout, mListView and the no-data layout, which are
		// only assigned there.
		initUI();
		initData();
	}

	/**
	 * 初始化控件;
	 */
	public void initUI() {
		// An exception at any step is only logged, so the fields after the failing step stay null.
		try {
			progressDialog = new CustomProgress(this);
			swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_center_address_container);
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The spinner is hidden at once and the reload runs without an indicator; the
					// rows change only when QueryShopAsyncTask finishes.
					swipeLayout.setRefreshing(false);
					loadAddressValidateTask();
				}
			});
			swipeLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray, R.color.gray);
			activityType = getIntent().getStringExtra("activityType");
			mListView = (ListView) findViewById(R.id.lst_center_address);
			textAdd = (TextView) findViewById(R.id.txt_center_address_add);
			imgAddressBack = (ImageView) findViewById(R.id.img_address_back);
			textAdd.setOnClickListener(this);
			imgAddressBack.setOnClickListener(this);
			layoutCenterAddressListnoData = (LinearLayout) findViewById(R.id.ll_center_address_list_noData);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// arg2 is the tapped position, which matches an addressList index because the
					// adapter serves rows from the same list.
					address = addressList.get(arg2);
					if (activityType != null && "orderActivity".equals(activityType)) {
						// In order mode the choice goes back through static AppConf fields rather
						// than an activity result, with the flag set alongside them, and this
						// screen closes.
						AppConf.is_addAdress_return_order = true;
						AppConf.addAdress_return_order_ra_id = address.getRa_id();
						AppConf.addAdress_return_order_name = address.getRa_name();
						AppConf.addAdress_return_order_telephone = address.getRa_mobile_phone();
						AppConf.addAdress_return_order_address = address.getCountry_province_city_district();
						AppConf.addAdress_return_order_detailAddress = address.getRa_detail();
						finish();
					} else {
						// In any other mode the edit screen opens, with each address field passed
						// as its own extra and AppConf.is_addAdress_Update set first.
						AppConf.is_addAdress_Update = true;
						Intent intent = new Intent();
						intent.putExtra("ra_id", address.getRa_id());
						intent.putExtra("ra_name", address.getRa_name());
						intent.putExtra("ra_mobile_phone", address.getRa_mobile_phone());
						intent.putExtra("country_province_city_district", address.getCountry_province_city_district());
						intent.putExtra("ra_detail", address.getRa_detail());
						intent.putExtra("ra_post_code", address.getRa_post_code());
						intent.putExtra("ra_is_default", address.getRa_is_default());
						intent.putExtra("province_id", address.getProvince_id());
						intent.putExtra("city_id", address.getCity_id());
						intent.putExtra("district_id", address.getDistrict_id());
						intent.setClass(AddressListActivity.this, UpdateAddressActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
				}

			});

			dialogDelete = new Dialog(AddressListActivity.this);
			dialogDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogDelete.setContentView(R.layout.delete_address_dialog);
			dialogDelete.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			dialogDelete.setCanceledOnTouchOutside(true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "initUI()：" + e.getMessage());
		}
	}

	/**
	 * 初始化数据;
	 */
	private void initData() {
		try {
			// If the cache has no member or no addresses, the list is hidden and the no-data
			// layout is shown. The adapter is attached in both cases, so later reloads always have
			// one to notify.
			if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getMemberAddress())) {
				addressList.addAll(AppConf.member_info.getMemberAddress());
			} else {
				swipeLayout.setVisibility(View.GONE);
				layoutCenterAddressListnoData.setVisibility(View.VISIBLE);
			}
			adapter = new SlideAdapter();
			mListView.setAdapter(adapter);
		} catch (Exception e) {
			Log.e(TAG, "initData()：" + e.getMessage());
		}
	}

	/**
	 * Serves rows straight from addressList, and the item id is simply the position.
	 */
	class SlideAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return addressList.size();
		}

		@Override
		public Object getItem(int position) {
			return addressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Views are recycled, so the child lookups and every text and colour below are redone
			// on each bind.
			if (convertView == null) {
				convertView = View.inflate(AddressListActivity.this, R.layout.item_list_address, null);
			}

			TextView txtName = (TextView) convertView.findViewById(R.id.txt_add_name);
			TextView txtPhone = (TextView) convertView.findViewById(R.id.txt_add_Tel);
			TextView txtCity = (TextView) convertView.findViewById(R.id.txt_adds);
			TextView txtDistrict = (TextView) convertView.findViewById(R.id.txt_detail_adds);
			TextView delete = (TextView) convertView.findViewById(R.id.txt_add_delete);
			MemberAddressModel addItem = addressList.get(position);
			txtName.setText(addItem.getRa_name());
			txtPhone.setText(addItem.getRa_mobile_phone());
			txtCity.setText(addItem.getCountry_province_city_district());
			txtDistrict.setText(addItem.getRa_detail());

			// A default address is marked by the string "1". Both branches set all four colours,
			// because a recycled view would otherwise keep the colours of its previous row.
			if ("1".equals(addItem.getRa_is_default())) {
				txtName.setTextColor(Color.parseColor("#E06F0F"));
				txtPhone.setTextColor(Color.parseColor("#E06F0F"));
				txtCity.setTextColor(Color.parseColor("#E06F0F"));
				txtDistrict.setTextColor(Color.parseColor("#E06F0F"));
			} else {
				txtName.setTextColor(Color.parseColor("#292929"));
				txtPhone.setTextColor(Color.parseColor("#292929"));
				txtCity.setTextColor(Color.parseColor("#696969"));
				txtDistrict.setTextColor(Color.parseColor("#696969"));
			}

			// A new listener is attached on each bind, so that it captures this row's position.
			delete.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("ShowToast")
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(AddressListActivity.this).setTitle("系统提示:").setMessage("确认要删除该地址吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The ids are read when the user confirms. The notifyDataSetChanged
							// call that follows does not change the list: rows only disappear when
							// DeleteddressAsyncTask's onPostExecute rebuilds addressList.
							loadDeleteddressAsyncTask(addressList.get(position).getM_id(), addressList.get(position).getRa_id());
							notifyDataSetChanged();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				}
			});

			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			// Every data change passes through here. A non-empty list shows the swipe container,
			// and an empty one shows the no-data layout instead.
			if (ZsUtils.isNotEmpty(addressList)) {
				swipeLayout.setVisibility(View.VISIBLE);
				layoutCenterAddressListnoData.setVisibility(View.GONE);
			} else {
				swipeLayout.setVisibility(View.GONE);
				layoutCenterAddressListnoData.setVisibility(View.VISIBLE);
			}
			super.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.txt_center_address_add) {
				// Adding opens UpdateAddressActivity with no extras and without setting
				// AppConf.is_addAdress_Update, which is how it differs from editing a tapped row.
				Intent intent = new Intent(this, UpdateAddressActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else if (v.getId() == R.id.img_address_back) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "onClick()：" + e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			// onResume also runs right after onCreate and on return from UpdateAddressActivity, so
			// each time the screen shows, a fresh list is fetched after the cached one.
			loadAddressValidateTask();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "onResume()：" + e.getMessage());
		}
	}

	/**
	 * 删除收货地址;
	 * 
	 * @param m_id
	 * @param ra_id
	 */
	private void loadDeleteddressAsyncTask(String m_id, String ra_id) {
		// Without a connection no task starts; only a toast is shown.
		if (MainApplication.thisApplication.isConnected()) {
			new DeleteddressAsyncTask(m_id, ra_id).execute();
		} else {
			Toast.makeText(AddressListActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit, including the order-mode row pick, plays this slide animation.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 删除收货地址;
	 * 
	 */
	class DeleteddressAsyncTask extends AsyncTask<Void, Void, Map<String, List<MemberAddressModel>>> {
		/**
		 * The member id and address id that are passed to deleteMemberAddress.
		 */
		private String m_id;
		private String ra_id;

		public DeleteddressAsyncTask(String m_id, String ra_id) {
			this.m_id = m_id;
			this.ra_id = ra_id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// CustomProgress.show returns the dialog that is stored back in the field;
			// onPostExecute dismisses it.
			progressDialog = progressDialog.show(AddressListActivity.this, "删除中...", true, null);
		}

		@Override
		protected Map<String, List<MemberAddressModel>> doInBackground(Void... params) {
			Log.i(TAG, "删除收货地址：");
			DataService dataService = new DataServiceImpl();
			// Keys describe the outcome: "SUCCESS" maps to the member's remaining addresses, and
			// any other key is the message shown to the user.
			Map<String, List<MemberAddressModel>> resultMap = new HashMap<String, List<MemberAddressModel>>();
			try {
				// A thrown error puts a failure message in the map, so onPostExecute takes the failure branch.
				resultMap = dataService.deleteMemberAddress(m_id, ra_id);
			} catch (Exception e) {
				Log.e(TAG, "dataService.deleteMemberAddress(m_id, ra_id)：" + e.getMessage());
				resultMap.put("删除失败，请稍后重试", null);
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<MemberAddressModel>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			// On success the cache is replaced with the returned list, and addressList is rebuilt
			// from that cache. A null or empty returned list leaves the screen empty, and the
			// no-data layout then shows.
			if (resultMap.containsKey("SUCCESS")) {
				addressList.clear();
				AppConf.member_info.setMemberAddress(resultMap.get("SUCCESS"));
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getMemberAddress())) {
					addressList.addAll(AppConf.member_info.getMemberAddress());
				}
				adapter.notifyDataSetChanged();
			} else {
				// the error message is carried as the key of the first entry
				String errorMsg = "";
				Iterator<Map.Entry<String, List<MemberAddressModel>>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, List<MemberAddressModel>> entry = it.next();
					errorMsg = entry.getKey();
				}
				Toast.makeText(AddressListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 加载收货地址;
	 * 
	 */
	private void loadAddressValidateTask() {
		if (MainApplication.thisApplication.isConnected()) {
			new QueryShopAsyncTask().execute();
		} else {
			Toast.makeText(AddressListActivity.this, "很抱歉，您当前的网络请求超时", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 加载收货地址;
	 * 
	 */
	class QueryShopAsyncTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The result is always 0; onPostExecute does not read it.
			Integer result = 0;
			DataService dataService = new DataServiceImpl();
			Map<String, List<MemberAddressModel>> resultMap = new HashMap<String, List<MemberAddressModel>>();
			// The member id comes from AppConf.member_info, so a member must already be cached
			// before this task runs.
			resultMap = dataService.getMemberAddress(AppConf.member_info.getM_id());
			// The cache is updated only on "SUCCESS". Any other reply keeps the old cache, which
			// onPostExecute then shows again.
			if (ZsUtils.isNotEmpty(resultMap) && resultMap.containsKey("SUCCESS")) {
				AppConf.member_info.setMemberAddress(resultMap.get("SUCCESS"));
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The local list is always replaced from the cache. An empty cache empties the list,
			// which shows the no-data layout.
			addressList.clear();
			if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getMemberAddress())) {
				addressList.addAll(AppConf.member_info.getMemberAddress());
			}
			adapter.notifyDataSetChanged();
		}
	}
}
