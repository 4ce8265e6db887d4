/*
 * Lists CrowdSupportList entries, each row showing a picture loaded through WebCachImagePlugin, a
 * name, a description and a goal money label. The list reference from the constructor is read on
 * every call, so changes to it appear after notifyDataSetChanged. The holder is built once per
 * inflated view and kept in its tag, and each bind resets the picture and texts of a recycled row.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.CrowdSupportList;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

/**
 * 支持控制Adapter
 *
 */
public class SupportListAdapter extends BaseAdapter {

    private List<CrowdSupportList> listData;
    private Context mContext;

    public SupportListAdapter(Context context, List<CrowdSupportList> list) {
        this.listData = list;
        this.mContext = context;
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
                    .inflate(R.layout.item_list_supportlist, null);
            viewHolder.imgSupportListImage = (ImageView) convertView
                    .findViewById(R.id.img_support_list_item_left);
            viewHolder.txtSupportListName = (TextView) convertView
                    .findViewById(R.id.txt_supportlist_Name);
            viewHolder.txtSupportListDescrip = (TextView) convertView
                    .findViewById(R.id.txt_supportlist_descrip);
            viewHolder.txtSupportListGoalMoney = (TextView) convertView
                    .findViewById(R.id.txt_supportlist_goalMoney);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Exceptions while binding are printed, and the row is returned as far as it was filled.
        try {
            if (listData != null && listData.size() > 0) {
                CrowdSupportList supportList = listData.get(position);
                // An entry that fails ZsUtils.isNotEmpty leaves the recycled row showing its
                // previous content.
                if (ZsUtils.isNotEmpty(supportList)) {
                    // The default picture is set before the URL check, so an entry without a
                    // picture shows it instead of the previous entry's image.
                    viewHolder.imgSupportListImage
                            .setImageResource(R.drawable.default_picture);

                    String picture = supportList.getC_picture();
                    if (ZsUtils.isNotEmpty(picture)) {
                        String imageUrlFull = picture;
                        WebCachImagePlugin.displayImage(
                                viewHolder.imgSupportListImage, imageUrlFull);
                    }

                    viewHolder.txtSupportListName.setText(supportList
                            .getC_name());
                    viewHolder.txtSupportListDescrip.setText(supportList
                            .getC_descrip());
                    // The goal amount is appended as is after the 目标金额: label; string
                    // concatenation turns a null amount into the text null.
                    viewHolder.txtSupportListGoalMoney.setText("目标金额:"
                            + supportList.getC_goal_money());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView imgSupportListImage;
        public TextView txtSupportListName;
        public TextView txtSupportListDescrip;
        public TextView txtSupportListGoalMoney;
    }

}
