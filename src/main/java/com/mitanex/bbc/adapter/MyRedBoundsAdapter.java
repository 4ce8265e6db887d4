/*
 * Binds red-packet records from the supplied list to list rows, reusing row views through a holder
 * stored as each view's tag. getView inflates the row layout only when no view is passed in and
 * caches its three text views. On every call it writes the type label, the last-update time and a
 * signed amount for the requested position. Any exception during binding is logged, and the row is
 * still returned, possibly only partly filled.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.RedBoundsModel;

import java.util.List;

public class MyRedBoundsAdapter extends BaseAdapter {
  /**
   * The log tag comes from the runtime class's simple name, so a subclass logs under its own name.
   */
  private	final String TAG = this.getClass().getSimpleName();
    private List<RedBoundsModel> listData;
    private Context mContext;
    
    public MyRedBoundsAdapter(List<RedBoundsModel> listData, Context context) {
        this.listData = listData;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for a position at or past the end; a negative position
        // is not checked here.
        return (listData != null && listData.size() > position) ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        try {
	        if (convertView == null) {
	            viewHolder = new ViewHolder();
	            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            // Inflated with a null parent, so the root's layout parameters from the XML are
	            // not resolved against a parent at this point.
	            convertView = inflater.inflate(R.layout.item_list_redpackge, null);
	
	            viewHolder.redBoundsType = (TextView) convertView.findViewById(R.id.txt_redbounds_type);
	            viewHolder.redBoundsUpdateTime = (TextView) convertView.findViewById(R.id.txt_redbounds_updateTime);
	            viewHolder.redBoundsPrice = (TextView) convertView.findViewById(R.id.txt_redbounds_price);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
	
	        if (listData != null && listData.size() > 0) {
	            RedBoundsModel entitRedBoundsSale = listData.get(position);
	            //1:注册红包 2:抽奖红包 3:充值红包 4:消费红包
	            viewHolder.redBoundsType.setText("");
	            viewHolder.redBoundsPrice.setText("");
	            if ("1".equals(entitRedBoundsSale.getBt_id())) {
	                viewHolder.redBoundsType.setText("注册红包");
	            } else if ("2".equals(entitRedBoundsSale.getBt_id())) {
	                viewHolder.redBoundsType.setText("抽奖红包");
	            } else if ("3".equals(entitRedBoundsSale.getBt_id())) {
	                viewHolder.redBoundsType.setText("充值红包");
	            } else if ("4".equals(entitRedBoundsSale.getBt_id())) {
	                viewHolder.redBoundsType.setText("消费红包");
	            }
	            // The time is appended as returned, so a null value shows as the text "null" after
	            // the prefix.
	            viewHolder.redBoundsUpdateTime.setText("最后更新时间" + entitRedBoundsSale.getBn_update_time());
	            //bt_id 红包类型
	            //bn_money 红包金额
	            //bn_type 类型 0:获得 1:使用 2:冻结
	            if ("0".equals(entitRedBoundsSale.getBn_type())) {
	                viewHolder.redBoundsPrice.setText("+" + entitRedBoundsSale.getBn_money());
	            } else if ("1".equals(entitRedBoundsSale.getBn_type())) {
	                viewHolder.redBoundsPrice.setText("-" + entitRedBoundsSale.getBn_money());
	            } else if ("2".equals(entitRedBoundsSale.getBn_type())) {
	                viewHolder.redBoundsPrice.setText("被冻结" + entitRedBoundsSale.getBn_money());
	            }
	        }
        } catch(Exception ex) {
        	ex.printStackTrace();
        	Log.e(TAG, "getView()" + ":" + ex.getMessage());
        }
        return convertView;
    }

    class ViewHolder {
        public TextView redBoundsType;
        public TextView redBoundsUpdateTime;
        public TextView redBoundsPrice;
    }
}
