/*
 * Lists the member's collected goods, and each row can cancel its collection. Tapping a row's
 * delete text starts a DeleteCollectTask for that item. The task shows the progress dialog, calls
 * the data service off the main thread with the member id and the goods id, and then, back on the
 * main thread, removes the item from this adapter's list and from AppConf.listItemCollect. It
 * refreshes the rows and, once the list is empty, hides the list view and shows the empty-state
 * layout. The list is held by reference, so removals are also visible to whoever passed it in.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;
import java.util.Map;

/**
 * 我的收藏 适配器（可取消收藏）
 */
public class CollectListItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<ItemCollect> listData;
	private CustomProgress progressDialog;
	private XListView xListView;
	private LinearLayout llNoData;

	/**
	 * The progress dialog reference is replaced each time a delete task starts, so the field
	 * always points at the dialog last shown.
	 */
	public CollectListItemAdapter(Context mContext, List<ItemCollect> listData, CustomProgress progressDialog,
			XListView xListView, LinearLayout llNoData) {
		this.mContext = mContext;
		this.listData = listData;
		this.progressDialog = progressDialog;
		this.xListView = xListView;
		this.llNoData = llNoData;
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end gives null instead of throwing.
		return listData != null && listData.size() > position ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids; every row reports 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_collect, null);
			viewHolder.imgCollect = (ImageView) convertView.findViewById(R.id.img_collect_item);
			viewHolder.txtCollectName = (TextView) convertView.findViewById(R.id.txt_collect_item_name);
			viewHolder.txtCollectPrice = (TextView) convertView.findViewById(R.id.txt_collect_item_price);
			viewHolder.txtCollectDelete = (TextView) convertView.findViewById(R.id.txt_collect_item_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This is only reached when getCount is positive, so listData is non-null here.
		final ItemCollect itemCollect = listData.get(position);
		if (ZsUtils.isNotEmpty(itemCollect)) {
			// The placeholder is set before the async load so a recycled row never shows the
			// previous item's picture.
			viewHolder.imgCollect.setImageResource(R.drawable.default_picture);
			if (ZsUtils.isNotEmpty(itemCollect.getG_picture())) {
				WebCachImagePlugin.displayImage(viewHolder.imgCollect, itemCollect.getG_picture());
			}
			viewHolder.txtCollectName.setText(itemCollect.getG_name());
			viewHolder.txtCollectPrice.setText("￥" + ZsUtils.isNumberTow(itemCollect.getG_price()));
			// The listener is set again on every bind so that a recycled row deletes the item it
			// now shows, not the one it showed before.
			viewHolder.txtCollectDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DeleteCollectTask(itemCollect).execute();
				}
			});
		}
		return convertView;
	}

	class DeleteCollectTask extends AsyncTask<Void, Void, Map<String, OtherParams>> {
		private ItemCollect itemCollect;

		public DeleteCollectTask(ItemCollect itemCollect) {
			this.itemCollect = itemCollect;
		}

		@Override
		protected void onPreExecute() {
			// The value returned by show is stored back into the field, so dismiss in
			// onPostExecute closes this dialog.
			progressDialog = progressDialog.show(mContext, "取消收藏中...", true, null);
		}

		@Override
		protected Map<String, OtherParams> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			// This runs on a background thread and uses the member id from the shared AppConf
			// member.
			return dataService.itemCollectDelete(AppConf.member_info.getM_id(), itemCollect.getG_id());
		}

		@Override
		protected void onPostExecute(Map<String, OtherParams> resultMap) {
			progressDialog.dismiss();
			// Success is signalled by a "SUCCESS" key in the result map; any other result shows
			// the message that ZsUtils builds from the map.
			if (resultMap.containsKey("SUCCESS")) {
				// The item is removed both here and from the shared collection list so other
				// screens do not keep showing it.
				listData.remove(itemCollect);
				AppConf.listItemCollect.remove(itemCollect);
				notifyDataSetChanged();
				// When the last item is gone, the list view is swapped for the no-data layout.
				if (listData.isEmpty()) {
					xListView.setVisibility(View.GONE);
					llNoData.setVisibility(View.VISIBLE);
				}
				Toast.makeText(mContext, "取消收藏成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, ZsUtils.getErrorMsgByMap(resultMap) + "！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class ViewHolder {
		public ImageView imgCollect;
		public TextView txtCollectName;
		public TextView txtCollectPrice;
		public TextView txtCollectDelete;
	}
}
