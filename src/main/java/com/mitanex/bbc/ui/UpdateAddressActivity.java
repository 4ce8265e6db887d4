/*
 * Lets the user add a delivery address or edit an existing one, then submits it and keeps the
 * returned address list. onCreate builds the views and three region dialogs, then initData reads
 * the shared AppConf.is_addAdress_Update flag; in update mode getData fills the form and the
 * model's ids from Intent extras. Tapping the region name fills the province dialog from the local
 * SQLite table through initSpinner1, and hands the shared memberAddressEntity and all three
 * dialogs to ProvinceAdapter. Saving checks that only one address is default, validates the fields
 * in a fixed order, copies them into memberAddressEntity and runs AddAddressAsyncTask. On success
 * the task writes the server's address list into AppConf.member_info and closes the screen.
 */
package com.mitanex.bbc.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.ProvinceAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.AddressListItem;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.DBManager;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址添加界面
 */
public class UpdateAddressActivity extends BaseActivity implements
		View.OnClickListener
{

	/**
	 * Log tag taken from the runtime class's simple name.
	 */
	private final String	TAG	= this.getClass().getSimpleName();
	// 取消返回图片
	private ImageView		img_add_back;
	// 保存收货地址
	private TextView				txt_add_ok;
	// 省市区选择对话框
	private Dialog		addressDialog;
	/** 市选择对话框 */
	private Dialog				addressCityDialog;
	/** 区选择对话框 */
	private Dialog				addressDistrictDialog;

	private TextView			txt_addressEdit_title_top;
	/** 地区选择框的名称 */
	private TextView				txt_address_add_addressName;

	/** 收货地址编辑信息的实体类 */
	private MemberAddressModel		memberAddressEntity;

	private EditText				edt_addressAdd_ra_name;
	private EditText				edt_addressAdd_ra_detail;
	private EditText				edt_addressAdd_ra_mobile_phone;
	private EditText				edt_addressAdd_ra_post_code;
	private ImageView				img_addressAdd_ra_is_default;
	/**
	 * Current state of the default-address toggle, kept in step with the toggle image; on save it
	 * becomes ra_is_default "1" when true and "0" when false.
	 */
	private boolean					swith_btn_state	= false;
	/**
	 * Replaced by the return value of show() in onPreExecute, and that instance is dismissed in
	 * onPostExecute.
	 */
	private CustomProgress 		progressDialog;

	/** 声明sqlite数据库管理对象 */
	private DBManager				dbm;
	/** sqlite数据库声明 */
	private SQLiteDatabase			db;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI looks up views, or every findViewById returns null.
		setContentView(R.layout.address_add);
		initUI();
		// Runs after initUI because it writes to the title and region text views that initUI looks
		// up.
		initData();
	}

	private void initUI()
	{
		// A failure here is only logged, so fields looked up after the failing line stay null.
		try
		{
			progressDialog = new CustomProgress(this);
			
			txt_addressEdit_title_top = (TextView) this
					.findViewById(R.id.addressEdit_title_top_tv);
			
			txt_address_add_addressName = (TextView) this.findViewById(R.id.address_add_addressName);
			txt_address_add_addressName.setOnClickListener(this);
			
			// 初始化省市区选择框
			addressDialog = new Dialog(this);
			// Android requires window features to be requested before setContentView, so this
			// order is fixed for all three dialogs.
			addressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			addressDialog.setContentView(R.layout.pop_address);
			// Set after the content view: the dialog fills the screen width and wraps its height.
			addressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addressDialog.setCanceledOnTouchOutside(true);

			// 初始化市选择框
			addressCityDialog = new Dialog(this);
			addressCityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			addressCityDialog.setContentView(R.layout.pop_address_city);
			addressCityDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addressCityDialog.setCanceledOnTouchOutside(true);

			// 初始化区选择框
			addressDistrictDialog = new Dialog(this);
			addressDistrictDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			addressDistrictDialog.setContentView(R.layout.pop_address_district);
			addressDistrictDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addressDistrictDialog.setCanceledOnTouchOutside(true);

			this.img_add_back = (ImageView) this.findViewById(R.id.add_back_image);
			// 是否默认地址
			this.img_addressAdd_ra_is_default = (ImageView) this.findViewById(R.id.addressAdd_ra_is_default);

			// 收货人姓名
			this.edt_addressAdd_ra_name = (EditText) this.findViewById(R.id.addressAdd_ra_name);
			// 详细地址
			this.edt_addressAdd_ra_detail = (EditText) this.findViewById(R.id.addressAdd_ra_detail);
			// 手机号码
			this.edt_addressAdd_ra_mobile_phone = (EditText) this.findViewById(R.id.addressAdd_ra_mobile_phone);
			// 邮政编码
			this.edt_addressAdd_ra_post_code = (EditText) this.findViewById(R.id.addressAdd_ra_post_code);

			// 保存收货地址
			this.txt_add_ok = (TextView) this.findViewById(R.id.center_address_addok);

			// All three views share this activity as listener; onClick tells them apart by view
			// id.
			img_add_back.setOnClickListener(this);
			img_addressAdd_ra_is_default.setOnClickListener(this);
			txt_add_ok.setOnClickListener(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, "initUI()：" + e.getMessage());
		}
	}

	public void initData()
	{
		try
		{
			//创建收货地址编辑实体
			memberAddressEntity = new MemberAddressModel();
			//默认将地址选择名称的按钮传进去，以便于后面改变内容
			memberAddressEntity.setAddAddressTextView(txt_address_add_addressName);
			//收货地址必须是更新，还是添加才能区分
			memberAddressEntity.setIsAddOrUpdate("add");
			// 判断是收货地址的添加还是更新
			if (AppConf.is_addAdress_Update)
			{
				// Update mode: the title changes and the form is filled from the Intent.
				txt_addressEdit_title_top.setText(R.string.center_xml_text_address_update);
				getData();
				// The flag is reset after use, so the next opening defaults to add mode unless a
				// caller sets it again.
				AppConf.is_addAdress_Update = false;
			}
			else
			{
				txt_addressEdit_title_top.setText(R.string.center_xml_text_address_add);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, "initData()：" + e.getMessage());
		}
	}

	/**
	 * 获取收货地址编辑页面传过来的数据
	 */
	private void getData()
	{
		try
		{
			Intent intent = this.getIntent();
			// The ids go into the model rather than the views, so the save checks and the request
			// see the existing region without reselecting it; getStringExtra yields null for an
			// absent extra.
			this.memberAddressEntity.setRa_id(intent.getStringExtra("ra_id"));
			this.memberAddressEntity.setProvince_id(intent.getStringExtra("province_id"));
			this.memberAddressEntity.setCity_id(intent.getStringExtra("city_id"));
			this.memberAddressEntity.setDistrict_id(intent.getStringExtra("district_id"));
			// Overrides the "add" set in initData, so the request is sent as an update.
			this.memberAddressEntity.setIsAddOrUpdate("update");
			
			edt_addressAdd_ra_name.setText(intent.getStringExtra("ra_name"));
			edt_addressAdd_ra_mobile_phone.setText(intent.getStringExtra("ra_mobile_phone"));
			edt_addressAdd_ra_detail.setText(intent.getStringExtra("ra_detail"));
			txt_address_add_addressName.setText(intent.getStringExtra("country_province_city_district"));
			// The post code field is filled only when the extra is non-empty.
			String ra_post_code = intent.getStringExtra("ra_post_code");
			// 判断是否为空
			if (ZsUtils.isNotEmpty(ra_post_code))
			{
				edt_addressAdd_ra_post_code.setText(ra_post_code);
			}
			String ra_is_default = intent.getStringExtra("ra_is_default");
			// Only the exact string "1" turns the toggle on; null or any other value leaves it
			// off.
			if ("1".equals(ra_is_default))
			{
				swith_btn_state = true;
				img_addressAdd_ra_is_default.setImageResource(R.drawable.setting_buuton_open);
			}
			else
			{
				swith_btn_state = false;
				img_addressAdd_ra_is_default.setImageResource(R.drawable.setting_buuton_close);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, "getData()：" + e.getMessage());
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.add_back_image:
			finish();
			break;
		// Save path: the default-uniqueness check runs first, then the field checks in order; the
		// first check that fails shows a toast and returns without sending anything.
		case R.id.center_address_addok:
			// 默认地址只能有一个，已有其他默认地址时不能再设为默认
			if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getMemberAddress()))
			{
				// 遍历所有地址
				for (MemberAddressModel address : AppConf.member_info.getMemberAddress())
				{
					// 判断地址不为空，而且该地址不是当前要修改的地址，还是默认地址，并且当前地址状态也是默认
					if (ZsUtils.isNotEmpty(address) && !address.getRa_id().equals(memberAddressEntity.getRa_id())
							&& "1".equals(address.getRa_is_default()) && this.swith_btn_state)
					{
						Toast.makeText(this, "\u9ed8\u8ba4\u5730\u5740\u53ea\u80fd\u6709\u4e00\u4e2a\uff0c\u8bf7\u5148\u53d6\u6d88\u5df2\u9009\u62e9\u7684\u9ed8\u8ba4\u5730\u5740\uff01", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
			
			if (ZsUtils.isEmpty(this.edt_addressAdd_ra_name.getText().toString()))
			{
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u6536\u8d27\u4eba\u59d3\u540d\uff01", Toast.LENGTH_SHORT).show();
				return;
			}
			else if (ZsUtils.isEmpty(this.memberAddressEntity.getProvince_id()) && ZsUtils.isEmpty(this.memberAddressEntity.getCity_id()))
			{
				Toast.makeText(this, "\u8bf7\u9009\u62e9\u6240\u5728\u5730\u533a\uff01", Toast.LENGTH_SHORT).show();
				return;
			}
			else if (ZsUtils.isEmpty(this.edt_addressAdd_ra_detail.getText().toString()))
			{
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u8be6\u7ec6\u5730\u5740\uff01", Toast.LENGTH_SHORT).show();
				return;
			}
			else if (ZsUtils.isEmpty(this.edt_addressAdd_ra_mobile_phone.getText().toString()))
			{
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801\uff01", Toast.LENGTH_SHORT).show();
				return;
			}
			else if (this.edt_addressAdd_ra_mobile_phone.getText().toString().length() != 11)
			{
				Toast.makeText(this, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", Toast.LENGTH_SHORT).show();
				return;
			}
			else if (this.edt_addressAdd_ra_post_code.getText().toString().length() != 6)
			{
				Toast.makeText(this, "\u90ae\u653f\u7f16\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u8f93\u51656\u4f4d\u6570\u7684\u90ae\u653f\u7f16\u7801\uff01", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Fields are copied into the model only after every check has passed.
			memberAddressEntity.setM_id(AppConf.member_info.getM_id());
			memberAddressEntity.setRa_name(this.edt_addressAdd_ra_name.getText().toString());
			memberAddressEntity.setRa_detail(this.edt_addressAdd_ra_detail.getText().toString());
			memberAddressEntity.setRa_mobile_phone(this.edt_addressAdd_ra_mobile_phone.getText().toString());
			memberAddressEntity.setRa_post_code(ZsUtils.isEmpty(this.edt_addressAdd_ra_post_code.getText()) ? "" : this.edt_addressAdd_ra_post_code.getText().toString());
			if (this.swith_btn_state)
			{
				memberAddressEntity.setRa_is_default("1");
			}
			else
			{
				memberAddressEntity.setRa_is_default("0");
			}
			// 电话默认为空，因为没有相关的控件
			memberAddressEntity.setRa_phone("");
			//请求数据
			this.loadAddAddressAsyncTask();
			break;
		// Each tap shows the province dialog and attaches a new back listener and a new adapter,
		// so the province list is read from the database again on every tap.
		case R.id.address_add_addressName:
			// 初始化数据
			addressDialog.show();

			// 取消选择弹框
			TextView pop_address_back = (TextView) addressDialog.getWindow().findViewById(R.id.txt_pop_address_back);
			pop_address_back.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					addressDialog.dismiss();
				}
			});
			// 省选择列表
			ListView pop_address_list = (ListView) addressDialog.getWindow().findViewById(R.id.lst_pop_address);
			List<AddressListItem> list = initSpinner1();
			// The adapter gets the shared model and the city and district dialogs, so later
			// selections can be written into the same entity that is saved.
			ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, list, memberAddressEntity, addressDialog, addressCityDialog, addressDistrictDialog);
			pop_address_list.setAdapter(provinceAdapter);
			break;
		
		// Flips both the stored state and the image, so the two stay matched.
		case R.id.addressAdd_ra_is_default:
			// 默认地址按钮
			if (this.swith_btn_state)
			{
				this.img_addressAdd_ra_is_default.setImageResource(R.drawable.setting_buuton_close);
				this.swith_btn_state = false;
			}
			else
			{
				this.img_addressAdd_ra_is_default.setImageResource(R.drawable.setting_buuton_open);
				this.swith_btn_state = true;
			}
			break;

		default:
			break;
		}
	}

	/** 启动异步线程 */
	private void loadAddAddressAsyncTask()
	{
		// Without a connection no task starts and only a toast is shown.
		if (MainApplication.thisApplication.isConnected())
		{
			new AddAddressAsyncTask().execute();
		}
		else
		{
			Toast.makeText(this, "\u5f88\u62b1\u6b49\uff0c\u5f53\u524d\u60a8\u7684\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff01", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从本地数据库中获取省份列表
	 * 
	 * @return
	 */
	public List<AddressListItem> initSpinner1()
	{
		
		// 声明省市区对象
		dbm = new DBManager(this);
		// 打开数据库
		dbm.openDatabase();
		// 获取SQLiteDatabase对象
		db = dbm.getDatabase();

		// Collects the rows whose cr_parent_id is 1, in cursor order.
		List<AddressListItem> list = new ArrayList<AddressListItem>();
		Cursor cursor = null;
		// The loop stops once the cursor reaches the last row, so the last row is read separately
		// after it; with 3 rows the loop adds rows 1 and 2 and the code after it adds row 3. With
		// no rows the first read throws, and the catch logs it and returns the empty list.
		try
		{
			// 查询数据，查询多个字段
			String sql = "select cr_id,cr_name from city_region where cr_parent_id = 1";
			// 获取cursor对象
			cursor = db.rawQuery(sql, null);

			// 游标指向第一条数据
			cursor.moveToFirst();

			// 循环遍历最后一条之前的所有数据
			// 判断游标是否指向最后一条数据
			while (!cursor.isLast())
			{
				// 查询数据，单一字段
				String code = cursor.getString(cursor.getColumnIndex("cr_id"));
				// cr_name is read as bytes and decoded as UTF-8 rather than read with getString.
				byte[] bytes = cursor.getBlob(cursor.getColumnIndex("cr_name"));
				String name = new String(bytes, "utf-8");

				AddressListItem myListItem = new AddressListItem();
				myListItem.setCr_name(name);
				myListItem.setCr_id(code);

				list.add(myListItem);
				// 游标指向下一条数据
				cursor.moveToNext();
			}
			// 查询最后一条数据
			String code = cursor.getString(cursor.getColumnIndex("cr_id"));
			byte[] bytes = cursor.getBlob(cursor.getColumnIndex("cr_name"));
			String name = new String(bytes, "utf-8");
			AddressListItem myListItem = new AddressListItem();
			myListItem.setCr_name(name);
			myListItem.setCr_id(code);
			list.add(myListItem);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}

		// Runs after the catch, so the cursor and database are closed whether or not the read
		// failed.
		if (cursor != null)
		{
			cursor.close();
		}
		// 使用完成后将数据库关闭
		dbm.closeDatabase();
		db.close();

		// After a failure part way through, the rows added before it are still returned.
		return list;
	}

	/**
	 * 关闭界面时设置切换动画
	 */
	@Override
	public void finish()
	{
		// Every close through finish() plays the slide-left-in, slide-right-out transition.
		super.finish();
		this.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	/**
	 * 恢复状态时直接关闭界面
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// A restored instance finishes at once instead of rebuilding its state; super.finish()
		// skips this class's override, so no slide transition plays.
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 编辑收货地址异步类
	 * 
	 */
	class AddAddressAsyncTask extends AsyncTask<Void, Void, Map<String, List<MemberAddressModel>>>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			// show() returns the dialog that onPostExecute later dismisses, so it is stored back
			// into the shared field.
			progressDialog = progressDialog.show(UpdateAddressActivity.this, "\u6dfb\u52a0\u4e2d...", true, null);
		}

		@Override
		protected Map<String, List<MemberAddressModel>> doInBackground(Void... params)
		{
			Log.i(TAG, "\u7f16\u8f91\u6536\u8d27\u5730\u5740\uff1a");
			DataService dataService = new DataServiceImpl();
			Map<String, List<MemberAddressModel>> resultMap = new HashMap<String, List<MemberAddressModel>>();
			try
			{
				// With no model, or when the call throws, the empty map is returned, and
				// onPostExecute then finds no SUCCESS key.
				if (ZsUtils.isNotEmpty(memberAddressEntity))
				{
					resultMap = dataService.addMemberAddress(memberAddressEntity);
				}
			}
			catch (final Exception e)
			{
				Log.e(TAG, e.toString());
				// Toast只能在主线程显示
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(UpdateAddressActivity.this, e.toString(), Toast.LENGTH_LONG).show();
					}
				});
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<MemberAddressModel>> result)
		{
			super.onPostExecute(result);
			progressDialog.dismiss();
			// 判断数据是否加载成功
			if (result.containsKey("SUCCESS"))
			{
				//将数据保存
				AppConf.member_info.setMemberAddress(result.get("SUCCESS"));
				finish();
			}
			else
			{
				// Any other key is itself the error message; only the first key in iteration order
				// is shown, and an empty map leaves the message empty.
				String errorMsg = "";
				// 取第一条错误信息
				for (Map.Entry<String, List<MemberAddressModel>> entry : result.entrySet())
				{
					errorMsg = entry.getKey();
					break;
				}
				Toast.makeText(UpdateAddressActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
