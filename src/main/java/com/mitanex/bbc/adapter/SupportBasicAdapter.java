/*
 * Lists CrowdDetail records, one row per record showing its cps_detail and cps_create_time text.
 * The list given to the constructor is kept as is, so later changes to it appear after
 * notifyDataSetChanged. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.CrowdDetail;

import java.util.List;

/**
 * 详情界面支持的档次Adapter
 *
 */
public class SupportBasicAdapter extends BaseAdapter {

    private Context mContext;
    private List<CrowdDetail> listData;

    public SupportBasicAdapter(Context context, List<CrowdDetail> list) {
        this.mContext = context;
        this.listData = list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for a position at or past the end of the list.
        return listData != null && listData.size() > arg0 ? listData.get(arg0)
                : null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is inflated; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_list_support_basic, null);
            viewHolder.txtSupportBasicDetail = (TextView) convertView
                    .findViewById(R.id.txt_support_basic_detail);
            viewHolder.txtSUpportBasicCreateTime = (TextView) convertView
                    .findViewById(R.id.txt_support_basic_create_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Exceptions while filling the row are printed, and the row is returned with whatever text
        // it already had.
        try {
            if (listData != null && listData.size() > 0) {
                CrowdDetail crowdDetail = listData.get(position);

                viewHolder.txtSupportBasicDetail.setText(crowdDetail
                        .getCps_detail());
                viewHolder.txtSUpportBasicCreateTime.setText(crowdDetail
                        .getCps_create_time());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder{
        public TextView txtSupportBasicDetail;
        public TextView txtSUpportBasicCreateTime;
    }
}
