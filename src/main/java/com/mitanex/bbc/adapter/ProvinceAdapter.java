/*
 * The province step of a three-dialog address picker. Each row shows a province name and carries
 * its region id as the text view's tag. Tapping a row stores the name and id on the shared
 * MemberAddressModel, shows the city dialog and wires that dialog's back button. It then fills the
 * dialog's list with a CityAdapter built from the cities that initSpinner2 reads from the local
 * database. The same model and all three dialogs are passed on to CityAdapter, so later steps keep
 * filling the same address object.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.util.AddressListItem;
import com.mitanex.bbc.util.CityAdapter;
import com.mitanex.bbc.util.DBManager;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private List<AddressListItem> listData;
    private Context mContext;
    private Dialog addressDialog;
    private Dialog addressCityDialog;
    private Dialog addressDistrictDialog;
    private MemberAddressModel memberAddressEntity;

    public ProvinceAdapter(Context context, List<AddressListItem> listData,
                           MemberAddressModel entityMemberAddressNew, Dialog addressDialog, Dialog addressCityDialog, Dialog addressDistrictDialog) {
        this.listData = listData;
        this.mContext = context;
        this.addressDialog = addressDialog;
        this.addressCityDialog = addressCityDialog;
        this.addressDistrictDialog = addressDistrictDialog;
        this.memberAddressEntity = entityMemberAddressNew;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int positoin) {
        // Returns null for a null list or a position at or past the end.
        return (listData != null && listData.size() > positoin) ? listData.get(positoin) : null;
    }

    @Override
    public long getItemId(int positoin) {
        return positoin;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The cast relies on the root of item_list_seach_history being a RelativeLayout.
            convertView = (RelativeLayout) inflater.inflate(R.layout.item_list_seach_history, null);
            viewHolder.province_list_item_name = (TextView) convertView.findViewById(R.id.txt_seach_history_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (listData != null && listData.size() > 0) {
            viewHolder.province_list_item_name.setText(listData.get(position).getCr_name());
            // The region id rides on the view's tag. The click listener reads it back both to
            // store it and to query child regions.
            viewHolder.province_list_item_name.setTag(listData.get(position).getCr_id());
            viewHolder.province_list_item_name.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View view) {
                    // The name comes from the clicked view's current text, which was set to this
                    // row's name just above.
                    memberAddressEntity.setProvince(((TextView) view).getText().toString());
                    // A null tag stores an empty province id.
                    memberAddressEntity.setProvince_id(view.getTag() != null ? view.getTag().toString() : "");
                    addressCityDialog.show();
                    // The back button and the list are looked up in the city dialog's window on
                    // each tap, and a fresh listener is set each time.
                    TextView pop_address_city_back = (TextView) addressCityDialog.getWindow().findViewById(R.id.txt_pop_address_city_back);
                    pop_address_city_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            addressCityDialog.dismiss();
                        }
                    });
                    ListView pop_address_city_list = (ListView) addressCityDialog.getWindow().findViewById(R.id.lst_pop_address_city);
                    // Cities are read from the local database on each tap, on the thread that
                    // delivers the click.
                    List<AddressListItem> listCity = initSpinner2(view.getTag().toString());
                    CityAdapter cityAdapter = new CityAdapter(mContext, listCity, memberAddressEntity, addressDialog, addressCityDialog, addressDistrictDialog);
                    pop_address_city_list.setAdapter(cityAdapter);
                }
            });
        }

        return convertView;
    }

    /**
     * Both fields are reassigned on every initSpinner2 call.
     */
    private DBManager dbm;
    private SQLiteDatabase db;

    /**
     * Returns the child regions of cr_id from the city_region table as AddressListItems holding an
     * id and a name. Each call opens the database through a new DBManager and closes it before
     * returning.
     */
    public List<AddressListItem> initSpinner2(String cr_id) {
        dbm = new DBManager(mContext);
        dbm.openDatabase();
        db = dbm.getDatabase();
        List<AddressListItem> list = new ArrayList<AddressListItem>();
        Cursor cursor = null;
        try {
            String sql = "select cr_id,cr_name from city_region where cr_parent_id=?";
            // Binding cr_id as a query argument keeps it out of the SQL text.
            cursor = db.rawQuery(sql, new String[]{cr_id});
            cursor.moveToFirst();
            // The loop stops once the cursor sits on the last row, before reading it, and the
            // block below reads that row. For example, with three children the loop adds rows 1
            // and 2, and the block adds row 3.
            while (!cursor.isLast()) {
                String code = cursor.getString(cursor.getColumnIndex("cr_id"));
                // The name column is read as raw bytes and decoded as UTF-8.
                byte[] bytes = cursor.getBlob(cursor.getColumnIndex("cr_name"));
                String name = new String(bytes, "utf-8");
                AddressListItem myListItem = new AddressListItem();
                myListItem.setCr_name(name);
                myListItem.setCr_id(code);
                list.add(myListItem);
                cursor.moveToNext();
            }
            {
                String code = cursor.getString(cursor.getColumnIndex("cr_id"));
                byte[] bytes = cursor.getBlob(cursor.getColumnIndex("cr_name"));
                String name = new String(bytes, "utf-8");
                AddressListItem myListItem = new AddressListItem();
                myListItem.setCr_name(name);
                myListItem.setCr_id(code);
                list.add(myListItem);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        	Log.e("ProvinceAdapter", e.getMessage());
        } finally {
            // The cursor is closed in finally, on both the normal path and the error path.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The database is closed through the manager and then again directly on the handle taken
        // from it.
        dbm.closeDatabase();
        db.close();
        return list;
    }

    private static class ViewHolder {
        public TextView province_list_item_name;
    }

}
