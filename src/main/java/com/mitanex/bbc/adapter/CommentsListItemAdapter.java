/*
 * Binds each goods line of the shared order detail in AppConf to a review row, showing its picture
 * and name plus either a star rating and comment box or a follow-up state, depending on whether
 * the goods item already has a comment. Tapping the picture opens the item page for that goods id;
 * tapping submit checks the text, then runs AddGoodsCommentAsyncTask off the main thread. On
 * success the task marks the goods entry as commented in the shared order list and switches the
 * row, directly when its holder still shows that position or else by refreshing the whole list.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.model.GoodsComment;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.CommentsActivity;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.PictureManage;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every count, item and row reads AppConf.orderDetail directly, so the list must be refreshed
 * whenever that shared order changes.
 */
public class CommentsListItemAdapter extends BaseAdapter {

	private final String TAG = getClass().getSimpleName();

	/**
	 * Shared by every submit task; each task reassigns it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	private CustomProgress progressDialog;
	/**
	 * Used as the Context for inflating, toasts and starting activities, and for its
	 * overridePendingTransition slide animation.
	 */
	private CommentsActivity mContext;

	public CommentsListItemAdapter(CommentsActivity context,
			CustomProgress customProgress) {
		mContext = context;
		progressDialog = customProgress;
	}

	@Override
	public int getCount() {
		// Returns 0 when there is no order or no goods list, so an empty list shows no rows.
		return AppConf.orderDetail != null
				&& AppConf.orderDetail.getListGoodsInfo() != null ? AppConf.orderDetail
				.getListGoodsInfo().size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null instead of throwing when the position lies past the end of the goods list.
		return AppConf.orderDetail != null
				&& AppConf.orderDetail.getListGoodsInfo() != null
				&& AppConf.orderDetail.getListGoodsInfo().size() > arg0 ? AppConf.orderDetail
				.getListGoodsInfo().get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	public List<GoodsInfo> getData() {

		
		// Unlike getCount, emptiness is judged by ZsUtils, and null is returned for a missing
		// order or list.
		return ZsUtils.isNotEmpty(AppConf.orderDetail) && ZsUtils.isNotEmpty(AppConf.orderDetail.getListGoodsInfo())?AppConf.orderDetail
				.getListGoodsInfo():null;

	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// Views are inflated and looked up only once per new row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = (LinearLayout) ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_list_comments, null);

			viewHolder.commentsListGoodsSubmit = (Button) convertView
					.findViewById(R.id.btn_comments_list_goods_submit);
			// Keeps the layout's own button label so an uncommented row can restore it after a
			// recycled view was relabelled for a commented item.
			viewHolder.commentsListGoodsSubmitText = viewHolder.commentsListGoodsSubmit.getText();

			viewHolder.commentsListLeftImage = (ImageView) convertView
					.findViewById(R.id.img_comments_list_left);

			viewHolder.commentsListItemTextName = (TextView) convertView
					.findViewById(R.id.txt_comments_list_itemTextName);
			viewHolder.commentsListEdt = (EditText) convertView
					.findViewById(R.id.edt_comments_list);
			viewHolder.commentsListRatingbar = (RatingBar) convertView
					.findViewById(R.id.ratingbar_comments_list);
			viewHolder.commentsListLayOne = (LinearLayout) convertView
					.findViewById(R.id.ll_comments_list_one);
			viewHolder.commentsListIsHaveCommentTxt=(TextView) convertView
					.findViewById(R.id.txt_comments_list_isHaveComment);
			
			viewHolder.commentsListLayOneRating= (LinearLayout) convertView
			.findViewById(R.id.ll_comments_list_one_rating);
			
			

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (AppConf.orderDetail != null
				&& AppConf.orderDetail.getListGoodsInfo() != null) {

			final GoodsInfo item = AppConf.orderDetail.getListGoodsInfo()
					.get(position);

			if (item != null) {
				
				String imageUrlFull = "";

				// Resetting to the placeholder first stops a recycled row from briefly showing the
				// previous item's picture while the new one loads.
				viewHolder.commentsListLeftImage
						.setImageResource(R.drawable.default_picture);
				
				viewHolder.commentsListLeftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

				String picture = item.getG_picture();

				if (ZsUtils.isNotEmpty(picture)) {

					imageUrlFull = picture;

					WebCachImagePlugin.displayImage(
							viewHolder.commentsListLeftImage, imageUrlFull);
				}

				viewHolder.commentsListItemTextName.setText(item
						.getOi_g_name());
				// The goods id travels in the image tag so the click listener below can read it
				// from the clicked view.
				viewHolder.commentsListLeftImage.setTag(item.getG_id());
				viewHolder.commentsListLeftImage
						.setOnTouchListener(PictureManage.VIEW_TOUCH_DARK);

				viewHolder.commentsListLeftImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent itemInfoActivity = new Intent(mContext,
								ItemInfoSlidingActivity.class);

						itemInfoActivity.putExtra("g_id", v.getTag()
								.toString());

						mContext.startActivity(itemInfoActivity);
						mContext.overridePendingTransition(
								R.anim.slide_left_in, R.anim.slide_left_out);
					}
				});
				
				// An item whose is_have_comment is "1" hides the rating area and shows the
				// commented text; its button tag becomes an empty string, so a follow-up sends an
				// empty star score.
				if("1".equals(item.getIs_have_comment())){
				   
					viewHolder.commentsListLayOneRating.setVisibility(View.GONE);
					viewHolder.commentsListIsHaveCommentTxt.setVisibility(View.VISIBLE);
					viewHolder.commentsListGoodsSubmit.setText("追加评论");
					viewHolder.commentsListGoodsSubmit.setTag("");
				}else{
					viewHolder.commentsListLayOneRating.setVisibility(View.VISIBLE);
					viewHolder.commentsListIsHaveCommentTxt.setVisibility(View.GONE);
					viewHolder.commentsListGoodsSubmit.setText(viewHolder.commentsListGoodsSubmitText);
					// Clearing the text and resetting stars to 1 wipes input left in a recycled
					// view; the tag 1.0d turns into "1.0" when submitted with no rating change.
					viewHolder.commentsListEdt.setText("");
					viewHolder.commentsListRatingbar.setRating(1.0f);
					viewHolder.commentsListGoodsSubmit.setTag(1.0d);
				}
				// Records which position this holder now shows, so a finishing task can tell
				// whether the row was recycled meanwhile.
				viewHolder.boundPosition = position;
				
				// The listeners capture this final holder, so they act on the views of the row
				// they were attached to.
				final ViewHolder holder=viewHolder;

				viewHolder.commentsListGoodsSubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						String content=holder.commentsListEdt.getText().toString();
						
						if (ZsUtils.isEmpty(content)){
						
							Toast.makeText(mContext, "请输入对该商品的评论！", Toast.LENGTH_SHORT).show();
							
							return;
						}
						
						// The limit counts the trimmed text, but the untrimmed text is sent; for
						// example 151 characters after trimming are rejected.
						if(content.trim().length()>150){
							Toast.makeText(mContext, "字数不能超过150个字！", Toast.LENGTH_SHORT).show();
							
							return;
						}
						
					
						// The title is always sent empty, and the star score is the button tag as
						// text, such as "4.0" after picking four stars.
						LoadAddGoodsCommentAsyncTask(item.getG_id(),AppConf.orderDetail.getO_id(), content, "", v.getTag().toString(), position,holder);
					}
				});

				viewHolder.commentsListRatingbar
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(RatingBar ratingBar,
									float rating, boolean fromUser) {

								Log.i(TAG, "当前分数：" + rating);
								
								// the submit button's tag carries the star score
								holder.commentsListGoodsSubmit.setTag(rating);

							}
						});

			}
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView commentsListLeftImage;// 图片显示

		public TextView commentsListItemTextName;// 文本显示名称

		public Button commentsListGoodsSubmit;

		public EditText commentsListEdt;

		public RatingBar commentsListRatingbar;

		public TextView commentsListIsHaveCommentTxt;
		
		public LinearLayout commentsListLayOneRating;
		
		public LinearLayout commentsListLayOne;

		public CharSequence commentsListGoodsSubmitText;

		public int boundPosition;

	}

	private void LoadAddGoodsCommentAsyncTask(String g_id, String o_id,
			String gcom_content, String gcom_title, String gcom_star_score,final int position,ViewHolder viewHolder) {
		// With no connection no task starts and only a toast is shown.
		if (MainApplication.thisApplication.isConnected()) {
			new AddGoodsCommentAsyncTask(g_id, o_id,
					gcom_content, gcom_title, gcom_star_score,position,viewHolder).execute();
		} else {

			Toast.makeText(mContext, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Returns a map keyed by an outcome string: "SUCCESS" with the saved comment, or an error
	 * message as the key.
	 */
	class AddGoodsCommentAsyncTask extends
			AsyncTask<Void, Void, Map<String, GoodsComment>> {

		private String g_id;
		private String o_id;
		private String gcom_content;
		private String gcom_title;
		private String gcom_star_score;
		private int position;
		private ViewHolder viewHolder;
		public AddGoodsCommentAsyncTask(String g_id, String o_id,
				String gcom_content, String gcom_title, String gcom_star_score,final int position,
				ViewHolder viewHolder) {
			this.g_id = g_id;
			this.o_id = o_id;
			this.gcom_content = gcom_content;
			this.gcom_title = gcom_title;
			this.gcom_star_score = gcom_star_score;
			this.position=position;
			this.viewHolder=viewHolder;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The dialog is created here on the main thread, before the request runs in the
			// background.
			progressDialog = progressDialog.show(mContext, "提交中...", true, null);
		}

		@Override
		protected Map<String, GoodsComment> doInBackground(Void... params) {

			Log.i("MyOrderAdapter", "提交商品评论：");

			DataService dataService = new DataServiceImpl();

			Map<String, GoodsComment> resultMap = new HashMap<String, GoodsComment>();

			try {

				// Without a logged-in member id no request is made and the empty map is returned,
				// which onPostExecute treats as a failure.
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {

					resultMap = dataService.addGoodsComment(
							AppConf.member_info.getM_id(), g_id, o_id,
							gcom_content, gcom_title, gcom_star_score);
				}

			} catch (Exception e) {

				Log.e(TAG, "addGoodsComment failed", e);
				// The failure message becomes the key with a null value, which onPostExecute then
				// shows as the toast text.
				resultMap.put("商品评价失败", null);
			}

			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, GoodsComment> resultMap) {

			super.onPostExecute(resultMap);
			
			// Dismissed before any outcome check, so the dialog closes on success and failure
			// alike.
			progressDialog.dismiss();

			
			// Success needs both a "SUCCESS" entry and a comment carrying a non-empty gcom_id; a
			// result without the id gets the generic failure toast.
			if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {

				GoodsComment goodsComment = resultMap.get("SUCCESS");

				if (ZsUtils.isNotEmpty(goodsComment) && ZsUtils.isNotEmpty(goodsComment.getGcom_id())) {

					Toast.makeText(mContext, "评价成功！", Toast.LENGTH_SHORT).show();

					
					// Updating the shared model makes later getView calls render this item as
					// commented even after scrolling.
					AppConf.orderDetail.getListGoodsInfo().get(position).setIs_have_comment("1");
					
					// Switches this row's views at once while they still show this position.
					// The text box is cleared so the same content is not resubmitted.
					if (viewHolder.boundPosition == position) {
						viewHolder.commentsListLayOneRating.setVisibility(View.GONE);
						viewHolder.commentsListIsHaveCommentTxt.setVisibility(View.VISIBLE);
						viewHolder.commentsListGoodsSubmit.setText("追加评论");
						viewHolder.commentsListGoodsSubmit.setTag("");
						viewHolder.commentsListEdt.setText("");
					} else {
						// The holder now shows another position, so the list is rebound from the
						// updated model instead of touching the wrong row.
						notifyDataSetChanged();
					}
				}else{
					
					Toast.makeText(mContext, "商品评价失败！", Toast.LENGTH_SHORT).show();
				}
				
			}else{
					
				// If the map is empty, as when no member is logged in, this stays empty and the
				// toast shows only the exclamation mark.
				String errorMsg="";
				
				// the first key of the result map holds the error message
				for (java.util.Map.Entry<String,GoodsComment> entry : resultMap.entrySet()) { 
					
					errorMsg=entry.getKey();
					
					break;
				} 
				
				Toast.makeText(mContext, errorMsg+"！", Toast.LENGTH_SHORT).show();
			}

			
		}

	}

}
