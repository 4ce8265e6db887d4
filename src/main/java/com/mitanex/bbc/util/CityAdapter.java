/*
 * Drives a two-step city-then-district pick inside a chain of three dialogs that all share one
 * MemberAddressModel. A click on a city row writes the city name and id into the model and loads
 * that city's child regions from the region database. If that load fails, nothing more happens. If
 * the city has no children, the address is finished at once with an empty district. Otherwise the
 * district dialog is filled with a second adapter of this class in district mode. A click in
 * district mode goes to selectDistrict, which writes the district, builds the joined address text
 * and dismisses all three dialogs.
 */
package com.mitanex.bbc.util;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.MemberAddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 市选择列表：点击一个市，记下市名和id，打开区选择框；区选择框也用本类(isDistrict)，点击一个区完成地址选择
 */
public class CityAdapter extends BaseAdapter {
	private List<AddressListItem> listData;
	private Context mContext;
	private Dialog addressDialog;
	private Dialog addressCityDialog;
	private Dialog addressDistrictDialog;
	private MemberAddressModel memberAddressEntity;
	/**
	 * False for the city list. It is set to true only on the adapter built for the district
	 * dialog, which turns each click into a final selection.
	 */
	private boolean isDistrict = false;

	public CityAdapter(Context context, List<AddressListItem> listData, MemberAddressModel memberAddressEntity,
			Dialog addressDialog, Dialog addressCityDialog, Dialog addressDistrictDialog) {
		this.listData = listData;
		this.mContext = context;
		this.memberAddressEntity = memberAddressEntity;
		this.addressDialog = addressDialog;
		this.addressCityDialog = addressCityDialog;
		this.addressDistrictDialog = addressDistrictDialog;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when convertView is null. The click listener is replaced on
			// every bind, so a recycled row always acts on its current item.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_seach_history, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.txt_seach_history_list_item);
		final AddressListItem item = listData.get(position);
		name.setText(item.getCr_name());
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isDistrict) {
					selectDistrict(item.getCr_name(), item.getCr_id());
					return;
				}
				// City name and id are written before the child query, so they stay in the model
				// even when the query fails and the click returns early.
				memberAddressEntity.setCity(item.getCr_name());
				memberAddressEntity.setCity_id(item.getCr_id());
				List<AddressListItem> listDistrict = queryChildren(item.getCr_id());
				// Null means the query threw. The dialogs stay open and no district is set.
				if (listDistrict == null) {
					return;
				}
				// A city with no child regions completes the address with an empty district, so
				// the joined text ends in province, space, city, space.
				if (listDistrict.isEmpty()) {
					selectDistrict("", "");
					return;
				}
				addressDistrictDialog.show();
				addressDistrictDialog.getWindow().findViewById(R.id.txt_pop_address_district_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addressDistrictDialog.dismiss();
					}
				});
				// The district adapter gets the same model and dialogs, so its selectDistrict can
				// close the whole chain.
				CityAdapter districtAdapter = new CityAdapter(mContext, listDistrict, memberAddressEntity, addressDialog, addressCityDialog, addressDistrictDialog);
				districtAdapter.isDistrict = true;
				((ListView) addressDistrictDialog.getWindow().findViewById(R.id.lst_pop_address_district)).setAdapter(districtAdapter);
			}
		});
		return convertView;
	}

	/**
	 * 选定区，写回地址文本，关闭三个选择框
	 */
	private void selectDistrict(String district, String districtId) {
		memberAddressEntity.setDistrict(district);
		memberAddressEntity.setDistrict_id(districtId);
		// Province is whatever the model already holds. The three parts are joined by single
		// spaces, for example "A B C".
		memberAddressEntity.setCountry_province_city_district(memberAddressEntity.getProvince() + " " + memberAddressEntity.getCity() + " " + district);
		if (memberAddressEntity.getAddAddressTextView() != null) {
			memberAddressEntity.getAddAddressTextView().setText(memberAddressEntity.getCountry_province_city_district());
		}
		// Dismisses from the innermost dialog outwards.
		addressDistrictDialog.dismiss();
		addressCityDialog.dismiss();
		addressDialog.dismiss();
	}

	/**
	 * 查询下级地区(cr_name为utf-8的BLOB)
	 */
	private List<AddressListItem> queryChildren(String cr_id) {
		List<AddressListItem> list = new ArrayList<AddressListItem>();
		DBManager dbm = new DBManager(mContext);
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		Cursor cursor = null;
		try {
			// The parent id is passed as a bound argument rather than pasted into the SQL.
			cursor = db.rawQuery("select cr_id,cr_name from city_region where cr_parent_id=?", new String[] { cr_id });
			while (cursor.moveToNext()) {
				AddressListItem item = new AddressListItem();
				item.setCr_id(cursor.getString(0));
				// Names are stored as BLOBs, so they are decoded as UTF-8 here instead of read
				// with getString.
				item.setCr_name(new String(cursor.getBlob(1), "utf-8"));
				list.add(item);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("CityAdapter", "queryChildren()：" + e.getMessage());
			// A failure yields null rather than a partial list, so the caller can tell an error
			// apart from a city with no children (an empty list).
			list = null;
			if (cursor != null) cursor.close();
		}
		// A fresh DBManager opens and closes the database for every query. If opening failed, db
		// was null, rawQuery threw into the catch above, and closeDatabase skips its close.
		dbm.closeDatabase();
		return list;
	}
}
