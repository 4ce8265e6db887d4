/*
 * Binds a list of claimable coupon records into list rows, showing each coupon's type, amount or
 * discount, spending threshold, validity window and a claimed or expired badge. Rows are recycled
 * through a ViewHolder kept in each row's tag. Only rows that are neither claimed nor expired get
 * a click listener. A click stores the coupon's c_name and position in adapter fields and, when
 * the app reports a connection, opens a confirmation dialog. Confirming sends the claim through
 * MallApiHttpClientUtil, and a reply with status "1" sets is_receive to 1 and refreshes the list.
 * The inner AsyncTask runs the same claim through DataService and handles a keyed result map.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CouponTypeModelResponse.CouponTypeModel;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.mall.api.JSONUtil;
import com.mitanex.lib.mall.api.MallApiHttpClientUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 可领取的优惠券适配器
 */
public class CanGetCouponAdapter extends BaseAdapter {
	
	private final String TAG = this.getClass().getSimpleName();
	private List<CouponTypeModel> listData;

	private Context mContext;
	/**
	 * Holds the confirmation dialog currently shown, so the OK and Cancel listeners can dismiss
	 * it.
	 */
	private Dialog public_help_dialog;
	/**
	 * Holds the pending claim between the row click and the dialog's OK button. A second row click
	 * before confirming overwrites this value and position.
	 */
	private String c_name;
	private int position;

	public CanGetCouponAdapter(List<CouponTypeModel> _listData, 
			Context context) {
		
		this.listData = _listData;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return this.listData != null ? this.listData.size() : 0;
	}

	@Override
	public Object getItem(int positoin) {
		// A position at or past the end returns null rather than throwing.
		return this.listData != null && this.listData.size() > positoin ? this.listData.get(positoin) : null;
	}

	@Override
	public long getItemId(int positoin) {
		// The row id is simply the position, so ids change whenever the list is reordered.
		return positoin;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		try {
			// Inflates and caches the child views only for a new row. Recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = (RelativeLayout)inflater.inflate(R.layout.item_list_my_coupon, null);

				viewHolder.coupon_list_item_left_lay_out = (LinearLayout)convertView.findViewById(R.id.ll_coupon_list_item_left_out);				
				
				viewHolder.coupon_list_item_left_lay = (LinearLayout)convertView.findViewById(R.id.ll_coupon_list_item_left);
				
				viewHolder.coupon_list_item_name = (TextView)convertView.findViewById(R.id.txt_coupon_list_item_name);	
				
				viewHolder.coupon_list_item_useTime = (TextView)convertView.findViewById(R.id.txt_coupon_list_item_useTime);
				
				viewHolder.coupon_list_item_right_rel = (RelativeLayout)convertView.findViewById(R.id.rl_coupon_list_item_right);
				
				viewHolder.coupon_list_item_price = (TextView)convertView.findViewById(R.id.txt_coupon_list_item_price);	
				
				viewHolder.coupon_list_item_condition = (TextView)convertView.findViewById(R.id.txt_coupon_list_item_condition);
				
				viewHolder.coupon_list_item_image = (ImageView)convertView.findViewById(R.id.img_coupon_list_item);

				convertView.setTag(viewHolder);
			} else {				
				viewHolder = (ViewHolder)convertView.getTag();
			}

			if (this.listData != null && this.listData.size() > 0) {
				CouponTypeModel coupon = (CouponTypeModel) this.listData.get(position);
				if (ZsUtils.isNotEmpty(coupon)) {
					// A c_type other than 0 or 1 leaves the name and price text from whatever row
					// this view showed before.
					if (coupon.c_type == 0) {
						viewHolder.coupon_list_item_name.setText("现金券");
						//钱币的标识。
						viewHolder.coupon_list_item_price.setText("￥" + coupon.c_money);
					}else if( coupon.c_type ==1){
						viewHolder.coupon_list_item_name.setText("折扣券");
						// Discounts are stored as a fraction and multiplied by ten; for example
						// "0.85" becomes 8.5 and shows "8.5折". An empty c_money falls back to "0"
						// and shows "0.0折".
						viewHolder.coupon_list_item_price.setText(Double.valueOf(ZsUtils.isNotEmpty(coupon.c_money)?coupon.c_money:"0")*10 + "折");					
					}			
					// The default backgrounds are set on every bind because a recycled view may
					// still carry the grey backgrounds of a claimed or expired row.
					viewHolder.coupon_list_item_left_lay.setBackgroundResource(R.drawable.coupon_platform_unused_bg2);  
					viewHolder.coupon_list_item_right_rel.setBackgroundResource(R.drawable.coupon_platform_unused_bg);
					
					//订单满的文字描述。
					if(ZsUtils.isNotEmpty(coupon.c_condition_money) && Double.valueOf(coupon.c_condition_money) >0){
						// For example a threshold of "100" shows "订单满100使用". An empty, zero or
						// negative threshold shows "无门槛使用" instead.
						viewHolder.coupon_list_item_condition.setText( "订单满" + coupon.c_condition_money + "使用");
					}else{
						viewHolder.coupon_list_item_condition.setText( "无门槛使用");
					}
					 
					//优惠券的起止时间。
					viewHolder.coupon_list_item_useTime.setText("有效期：" + ZsUtils.getFormatDate(coupon.c_start_time, "yyyy-MM-dd HH:mm") + " 至 " + ZsUtils.getFormatDate(coupon.c_end_time, "yyyy-MM-dd HH:mm"));
					
					//已经领取和过期的优惠券的标识。
					viewHolder.coupon_list_item_left_lay_out.setOnClickListener(null);
					// The listener was cleared just above so a recycled row never keeps another
					// coupon's click handler. A claimed coupon takes precedence over the expiry
					// check.
					if(coupon.is_receive == 1) {
						viewHolder.coupon_list_item_left_lay.setBackgroundResource(R.drawable.coupon_unused_bg);
						viewHolder.coupon_list_item_right_rel.setBackgroundResource(R.drawable.coupon_use_bg);
						viewHolder.coupon_list_item_image.setImageResource(R.drawable.already_get);
					 }else{
						 // Only unclaimed coupons are checked against the current time; an end
						 // time already past marks the row as expired.
						 boolean b = ZsUtils.isBeforeNowDate(coupon.c_end_time);
						 if( b){
							viewHolder.coupon_list_item_left_lay.setBackgroundResource(R.drawable.coupon_unused_bg);
							viewHolder.coupon_list_item_right_rel.setBackgroundResource(R.drawable.coupon_use_bg);
							viewHolder.coupon_list_item_image.setImageResource(R.drawable.passed_sign);
						 }else{
							// Clears any badge left by a recycled claimed or expired row.
							viewHolder.coupon_list_item_image.setImageDrawable(null);
							// The position is stored as a string tag, so the click handler reads
							// the position that was bound, not the loop variable.
							viewHolder.coupon_list_item_left_lay_out.setTag(String.valueOf(position));
							viewHolder.coupon_list_item_left_lay_out.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The tag is parsed twice: once to find the coupon's c_name in
									// listData and once as the position passed on.
									LoadCollectCouponDoitAsyncTask(listData.get(Integer.valueOf(v.getTag().toString())).c_name,Integer.valueOf(v.getTag().toString()));
								}
							});
						 }						 
					 }
					
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "getView()：" + e.getMessage());
		}
		return convertView;
	}
	
	/**
	* 用户点击调用LoadCollectCouponDoitAsyncTask方法。
	 * @param c_name  优惠券的标识
	 * @param position  列表中的位置
	 * */
	private void LoadCollectCouponDoitAsyncTask(String c_name,int position){
		// Saved in fields because the dialog's OK listener runs later and reads them from there,
		// not from these parameters.
		this.c_name = c_name;
		this.position = position;
		//如果网络已经连接的话，弹出对话框提示用户是否需要领取改券
		if(MainApplication.thisApplication.isConnected()){
			// A new dialog is built for every click; it is not reused between clicks.
			this.public_help_dialog = new Dialog(this.mContext);
			this.public_help_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.public_help_dialog.setContentView(R.layout.public_help_dialog);
			// Forces full width with content height; the window otherwise sizes to the layout.
			this.public_help_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.public_help_dialog.setCanceledOnTouchOutside(true);
			this.public_help_dialog.show();			
			// The text views are looked up through the dialog window after show(), once the
			// content view is in place.
			TextView public_help_dialog_title = (TextView)this.public_help_dialog.getWindow().findViewById(R.id.txt_public_help_dialog_title);									
			TextView public_help_dialog_content = (TextView)this.public_help_dialog.getWindow().findViewById(R.id.txt_public_help_dialog_content);									
			TextView public_help_dialog_ok = (TextView)this.public_help_dialog.getWindow().findViewById(R.id.txt_public_help_dialog_ok);									
			TextView public_help_dialog_cancel = (TextView)this.public_help_dialog.getWindow().findViewById(R.id.txt_public_help_dialog_cancel);									
			
			public_help_dialog_title.setText("提示！");
			public_help_dialog_content.setText("是否领取改券吗？");
			public_help_dialog_ok.setText("确定");
			public_help_dialog_cancel.setText("取消");
			
			//选择领取优惠券时调用收集优惠券信息的方法。
			public_help_dialog_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					public_help_dialog.dismiss();
					// Sends the claim for the c_name and position saved at click time.
					receiveCoupon(CanGetCouponAdapter.this.c_name,CanGetCouponAdapter.this.position);
				}
			});

			//取消领取优惠券时关闭对话框。
			public_help_dialog_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					public_help_dialog.dismiss();
				}
			});				
		}else{
			// With no connection, no dialog appears and no request is sent.
			Toast.makeText(this.mContext,"很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}	
	}
		
	/**
	 * 领取优惠卷请求方法。
	 * */
	private void receiveCoupon( String cname ,final int position){
		// Without a logged-in member id the method returns silently and sends nothing.
		if( ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
			String m_id = AppConf.member_info.getM_id();
			MallApiHttpClientUtil.collectCouponDoit(m_id, cname, new BaseHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, Object responseBody) {
						String message = JSONUtil.getErrorMessage(rawJsonResponse);
		                  // A non-null error message from JSONUtil makes the reply be ignored with
		                  // no toast.
		                  if (message == null){ 
		                	  //去掉JSON前面多余的首字符
		                	  if( !rawJsonResponse.startsWith("{") && !rawJsonResponse.startsWith("[")){
		                		  // Only one leading character is dropped, so a reply that still
		                		  // does not start with "{" or "[" goes to the parser as is.
		                		  rawJsonResponse = rawJsonResponse.substring(1);	                		  
		                	  }	  
		                	  OtherParams otherParams = JSONUtil.parseObject(OtherParams.class, rawJsonResponse);	                		  
		                	  if (ZsUtils.isNotEmpty(otherParams) && "1".equals(otherParams.getStatus())){	                			   
		                		  Toast.makeText(mContext,otherParams.getMessage(),Toast.LENGTH_SHORT).show();
		                		  // Marking the record claimed makes the next bind show the
		                		  // already_get badge and attach no listener.
		                		  listData.get(position).is_receive = 1;
		                		  CanGetCouponAdapter.this.notifyDataSetChanged();
		                	  }	  else if (ZsUtils.isNotEmpty(otherParams)){
		                		  Toast.makeText(mContext,otherParams.getMessage(),Toast.LENGTH_SHORT).show();
		                	  }
		                  }                
				}
				// Network failures are ignored with no message to the user.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable error, String errorResponse, Object responseBody) {
				}	
			});			
		}
	}
	/**
	 * 领取优惠券的AsyncTask异步任务
	 * */
	class CollectCouponDoitAsyncTask extends AsyncTask<Void, Void, Map<String, OtherParams>> {

		/**
		 * Copies of the claim target taken at construction, separate from the adapter's own
		 * fields.
		 */
		private String c_name;
		private int position;
		public CollectCouponDoitAsyncTask(String c_name,int position) {
			this.c_name = c_name;
			this.position = position;
		}

		@Override 
		protected void onPreExecute() {
			super.onPreExecute();
		}		
		
		@Override
		protected Map<String, OtherParams> doInBackground(Void... params) {		
			
			Log.i(TAG, "领取优惠券：");
			DataService dataService = new DataServiceImpl(); 
			Map<String, OtherParams> resultMap = new HashMap<String, OtherParams>();
			
			try {
				// Without a logged-in member the task skips the request and returns the empty map.
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					resultMap = dataService.collectCouponDoit(AppConf.member_info.getM_id(), this.c_name);
				}
			}catch (Exception e) {
				Log.e(TAG, "dataService.collectCouponDoit(Constants.member_info.getM_id(), c_name)：" + e.getMessage());
			}
			// Returns an empty map when there is no member or the service call throws.
			return resultMap;
		 }		

		@Override
		protected void onPostExecute(final Map<String, OtherParams> resultMap) {
			super.onPostExecute(resultMap);
			
			// A "SUCCESS" key marks a completed request. Its status then decides whether the claim
			// took effect.
			if (resultMap.containsKey("SUCCESS")){				
				OtherParams otherParams = resultMap.get("SUCCESS");
				if (ZsUtils.isNotEmpty(otherParams) && "1".equals(otherParams.getStatus())){
					Toast.makeText(mContext,otherParams.getMessage(),Toast.LENGTH_SHORT).show();
					// Same update as the HTTP path: mark the record claimed and redraw the list.
					listData.get(this.position).is_receive = 1;
					CanGetCouponAdapter.this.notifyDataSetChanged();
				}	
				else 
					Toast.makeText(mContext,"您已领取完此优惠券，不可再次领取!",Toast.LENGTH_SHORT).show();
			} else { //取第一个键作为错误信息。
				// The error text is the first key the HashMap iterator yields. An empty map leaves
				// it empty, so the toast shows only "！".
				String errorMsg = "";
				for (Iterator<Map.Entry<String, OtherParams>> it = resultMap.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, OtherParams> entry = (Map.Entry<String, OtherParams>)it.next();
					errorMsg = entry.getKey();
					break;
				}
				Toast.makeText(mContext,errorMsg + "！" ,Toast.LENGTH_SHORT).show();
			}	
		}		
	}

	/**
	 * Caches each row's child views so getView avoids repeated findViewById lookups on recycled
	 * rows.
	 */
	class ViewHolder{
		//左边现金券购物券优惠券优惠卷字样的layout，父级的layout
		public LinearLayout coupon_list_item_left_lay;
		//左边现金券购物券优惠券优惠卷字样的layout，全部layout
		public LinearLayout coupon_list_item_left_lay_out;
		public TextView coupon_list_item_name;
		public TextView coupon_list_item_useTime;
		//右边现金券购物券优惠券优惠卷字样的layout，父级layout
		public RelativeLayout coupon_list_item_right_rel;
		public TextView coupon_list_item_price;		
		public TextView coupon_list_item_condition;	
		
		public ImageView coupon_list_item_image; //已经领取的优惠券的提示图片		
	}
}
