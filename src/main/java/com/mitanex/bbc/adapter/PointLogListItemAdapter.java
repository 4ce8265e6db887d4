/*
 * Shows point-log records as rows. Each row has a type label from ZsUtils.getPointType, a creation
 * time and a signed point change. getView inflates the row only when no view is passed in and
 * keeps its three text views in a tag-stored holder. It then binds the record at the given
 * position. Any exception during binding is swallowed, and the row is returned with whatever was
 * already set on it.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.PointLogModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 积分记录
 *
 */
public class PointLogListItemAdapter extends BaseAdapter {
    private List<PointLogModel> listData;
    private Context mContext;

    public PointLogListItemAdapter(Context mContext, List<PointLogModel> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for a null list or a position at or past the end.
        return (listData != null && listData.size() > arg0) ? listData.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The cast relies on the root of item_list_point_log being a RelativeLayout.
            convertView = (RelativeLayout) inflater.inflate(R.layout.item_list_point_log, null);
            viewHolder.point_log_list_item_TextName = (TextView) convertView.findViewById(R.id.txt_point_log_list_item_TextName);
            viewHolder.point_log_list_item_create = (TextView) convertView.findViewById(R.id.txt_point_log_list_item_create);
            viewHolder.point_log_list_item_pdt_point = (TextView) convertView.findViewById(R.id.txt_point_log_list_item_pdt_point);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            if (listData != null && listData.size() > 0) {
                PointLogModel entityPointLog = listData.get(position);
                // A null entry skips binding, so a recycled view keeps the text of whichever row
                // it last showed.
                if (entityPointLog != null) {
                    viewHolder.point_log_list_item_TextName.setText(ZsUtils.getPointType(entityPointLog.getType()));
                    viewHolder.point_log_list_item_create.setText(entityPointLog.getU_create());
                    // The text starts empty, so a record with no point change clears the field.
                    StringBuffer point = new StringBuffer("");
                    // A non-"0" consume_point takes precedence. Consume "10" shows "-10", consume
                    // "0" with reward "5" shows "+5", and both "0" leaves the text empty. A null
                    // consume_point falls through to the reward branch.
                    if(entityPointLog.getConsume_point() != null && !"0".equals(entityPointLog.getConsume_point())) {
                    	point.append("-");
                    	point.append(entityPointLog.getConsume_point());
                    }else if(!"0".equals(entityPointLog.getReward_point())) {
                    	point.append("+");
                    	point.append(entityPointLog.getReward_point());
                    }
                    // The result is set on every non-null entry, which overwrites any value left
                    // from a recycled row.
                    viewHolder.point_log_list_item_pdt_point.setText(point.toString());
                }
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    class ViewHolder {
        public TextView point_log_list_item_TextName;
        public TextView point_log_list_item_create;
        public TextView point_log_list_item_pdt_point;
    }
}
