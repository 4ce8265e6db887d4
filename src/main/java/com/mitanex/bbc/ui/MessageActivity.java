/*
 * Shows the signed-in member's messages as a paged, pull-to-refresh list, fetching each page off
 * the UI thread with an AsyncTask. Loading, refresh and load-more share the page field and the
 * listData list. All three go through loadMessageList, and its task's onPostExecute appends
 * results and updates the adapter. Tapping an item opens a detail dialog. If the item is unread, a
 * second task also marks it read on the server, lowers the stored message count and refreshes the
 * home and search badges. onCreate must finish before any results arrive, because listData and
 * mHandler are created in initData.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.MessageAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.Message;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.Util;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements XListView.IXListViewListener{

	private LinearLayout llMessageNoData;//无数据布局
	private XListView xlstMessageList;//消息列表
	private ImageView imgMessageBack;
	private Dialog dialogMessage;
	
	/**
	 * The last tapped item; messageReadAsync flips this same object to read when it completes.
	 */
	private Message message;
	
	/**
	 * Backing list handed to MessageAdapter, so changes here show up after notifyDataSetChanged.
	 */
	private List<Message> listData;
	private List<Message> listDataMore;

	private MessageAdapter mAdapter;
	
	/**
	 * Page number kept as a string and parsed for each change; the background task reads it when
	 * it runs.
	 */
	private String page = "1";
	private String pageSize = "10";
	
	@SuppressLint("SimpleDateFormat") 
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Handler mHandler;
	/**
	 * Replaced by the dialog returned from show() each time a task starts, and dismissed by that
	 * task's onPostExecute.
	 */
	private CustomProgress progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		
		// initUI already starts the first load before initData creates listData; this works
		// because onPostExecute is delivered through the main looper after onCreate returns.
		initUI();
		initData();
		initDialog();
	}
	
	public void initUI(){
		progressDialog = new CustomProgress(this);
		
		llMessageNoData = (LinearLayout) findViewById(R.id.ll_message_noData);
		xlstMessageList = (XListView) findViewById(R.id.xlst_message_list);
		//设置允许上下拉动加载
		xlstMessageList.setPullLoadEnable(true);
		imgMessageBack = (ImageView) findViewById(R.id.img_message_back);
		imgMessageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Initial load: shows the progress dialog and creates the adapter on success.
		loadMessageList(true,null);
	}
	
	public void initData() {
		listData = new ArrayList<Message>();
		
        //消息详情
		xlstMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				message = (Message) parent.getItemAtPosition(position);
				// "0" marks an unread message, so only those trigger the mark-read request; the
				// dialog opens either way.
				if("0".equals(message.getRsl_is_look())){
					loadMessageReadList(message.getSl_id());
				}
				
				dialogMessage.show();
				// Views are looked up and the back listener re-attached on every tap, then filled
				// from the tapped message.
				TextView txtMessageDialogTitle = (TextView) dialogMessage.getWindow().findViewById(R.id.txt_message_dialog_title);
				TextView txtMessageDialogSendPeople = (TextView) dialogMessage.getWindow().findViewById(R.id.txt_message_dialog_sendByPeople);
				TextView txtMessageDialogSendTime = (TextView) dialogMessage.getWindow().findViewById(R.id.txt_message_dialog_sendTime);
				TextView txtMessageDialogContent = (TextView) dialogMessage.getWindow().findViewById(R.id.txt_message_dialog_content);
				TextView txtMessageDialogBack = (TextView) dialogMessage.getWindow().findViewById(R.id.txt_message_dialog_back);
				txtMessageDialogBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogMessage.dismiss();
					}
				});
				txtMessageDialogTitle.setText("标题："+"【"+message.getSl_title()+"】");
				txtMessageDialogSendPeople.setText("发件人："+"（"+message.getFrom_name()+"）");
				txtMessageDialogSendTime.setText("发送时间："+message.getSl_create_time());
				// The content field is rendered as HTML rather than plain text.
				txtMessageDialogContent.setText(Html.fromHtml(message.getSl_content()));
			}
		});
        
        //长按弹出删除确认框（按钮暂无操作）
        xlstMessageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this);
				builder.setTitle("系统提示:");
				builder.setMessage("确认要删除该地址吗？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            }
				   });

				 builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            }
				  });
				  builder.show();
				//返回true，表示已将事件处理了，不再传递事件；返回false，表示未处理事件，会继续传递事件
				return true;
			}
		});
		// Needed by onRefresh and onLoadMore for their 200 ms delayed posts.
		mHandler = new Handler();
	}
	
	public void initDialog(){
		dialogMessage = new Dialog(this);
		//去除dialog标题, 必须在setContentView之前调用
		dialogMessage.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialogMessage.setContentView(R.layout.message_dialog);
		
		//自定义dialog宽高
		dialogMessage.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Touching outside the dialog closes it, as does the back text inside it.
		dialogMessage.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 将消息标记为已读
	 */
	private void loadMessageReadList(String sl_id) {
		//判断当前网络状态
		if (MainApplication.thisApplication.isConnected()) {
			new messageReadAsync(sl_id).execute();
		} else {
			Util.toastMessage(MessageActivity.this, "很抱歉，您当前的网络请求超时");
		}
	}

	/**
	 * 设置badge角标显示
	 */
	public void showBage(int num) {
		
		// Each badge is updated only when it is set; num above zero sets the show flag false, zero
		// or below sets it true, and toggle() is called in both cases.
		if (ZsUtils.isNotEmpty(AppConf.home_mStayEvaluateBadge)) {
			AppConf.home_mStayEvaluateBadge.setText(num+"");
			AppConf.home_mStayEvaluateBadge.setBadgePosition(2);
			AppConf.home_mStayEvaluateBadge.setTextSize(12.0F);
			if(num>0){
				AppConf.home_mStayEvaluateBadge.setIsShow(false);
			}else{
				AppConf.home_mStayEvaluateBadge.setIsShow(true);
			}
			
			AppConf.home_mStayEvaluateBadge.toggle();
		}
		if (ZsUtils.isNotEmpty(AppConf.seach_mStayEvaluateBadge)) {
			AppConf.seach_mStayEvaluateBadge.setText(num+"");
			AppConf.seach_mStayEvaluateBadge.setBadgePosition(2);
			AppConf.seach_mStayEvaluateBadge.setTextSize(12.0F);
			if(num>0){
				AppConf.seach_mStayEvaluateBadge.setIsShow(false);
			}else{
				AppConf.seach_mStayEvaluateBadge.setIsShow(true);
			}
			
			AppConf.seach_mStayEvaluateBadge.toggle();
		}

	}
	
	/**
	 * 查询消息列表
	 */
	private void loadMessageList(boolean initialLoad,String type) {
		//判断当前网络状态
		if (MainApplication.thisApplication.isConnected()) {
			new messageList(initialLoad,type).execute();
		} else {
			Util.toastMessage(MessageActivity.this, "很抱歉，您当前的网络请求超时");
			// Only load-more (non-initial, null type) has advanced page, so it is stepped back,
			// e.g. "3" to "2"; refresh keeps "1".
			if (!initialLoad && type == null) {
				page = String.valueOf(Integer.valueOf(page) - 1);	// 加载更多未执行，页码退回
			}
			// Stops the header and footer spinners even though no request was sent.
			onLoad();
		}
	}
	
	/**
	 * 填充ListView
	 */
	private void fillListView(boolean initialLoad) {
		// The adapter and the pull listener are installed only on the first non-empty initial
		// load, so refresh and load-more never fire before that; the else branch relies on
		// mAdapter already existing.
		if (initialLoad) {
			mAdapter = new MessageAdapter(listData, MessageActivity.this);
			xlstMessageList.setAdapter(mAdapter);
			xlstMessageList.setXListViewListener(MessageActivity.this);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	// 下拉刷新
	@Override
	public void onRefresh() {
		try {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The list is emptied at once and page reset to "1"; the "onRefresh" type
					// makes onPostExecute clear it again just before adding the new page.
					listData.clear();
					mAdapter.notifyDataSetChanged();
					page = "1";
					loadMessageList(false,"onRefresh");
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances to the next page, e.g. "1" becomes "2", before the request reads it.
				page = String.valueOf(Integer.valueOf(page) + 1);
				loadMessageList(false,null);
			}
		}, 200);
	}
	
	private void onLoad() {
		xlstMessageList.stopRefresh();
		xlstMessageList.stopLoadMore();
		// Stamps the header with the current time in the yyyy-MM-dd HH:mm:ss format.
		xlstMessageList.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
	}
	/**
	 * 查询消息列表的异步任务
	 */
	class messageList extends AsyncTask<Void, Void, Map<String, List<Message>>>{

		/**
		 * Holds initialLoad; it decides the progress dialog, adapter creation and the empty-result
		 * handling.
		 */
		public boolean b = false;
		public String type;
		
		public messageList(boolean initialLoad,String type) {
			this.b = initialLoad;
			this.type = type;
		}		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Refresh and load-more rely on the list's own spinners instead of the progress
			// dialog.
			if (b) {
				progressDialog = progressDialog.show(MessageActivity.this, "加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<Message>> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<Message>> resultMap = new HashMap<String, List<Message>>();
			// One page of pageSize messages at a time; load-more advances page.
			resultMap = dataService.getMessageList(AppConf.member_info.getM_id(),"0",page,pageSize);
			
			return resultMap;
		}
		
		@Override
		protected void onPostExecute(
				Map<String, List<Message>> resultMap) {
			super.onPostExecute(resultMap);
			// Only a "SUCCESS" entry changes the list; any other result just stops the spinners
			// below.
			if (resultMap.containsKey("SUCCESS")) {
				if(ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))){
					List<Message> list = resultMap.get("SUCCESS");
					if (ZsUtils.isNotEmpty(list) && list.size()>0) {
						// Refresh replaces the list; load-more appends to it.
						if(ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)){
							listData.clear();
						}
						
						listData.addAll(list);
						fillListView(b);
					}
					
				}else{
					// No data on the initial load swaps the list for the no-data layout; on later
					// loads a toast reports that there are no more messages.
					if(b){
						xlstMessageList.setVisibility(View.GONE);
						llMessageNoData.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(MessageActivity.this, "没有更新消息了...", Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Runs for every outcome; the dialog is dismissed even when this load never showed it.
			onLoad();
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 将消息标记为已读的异步任务
	 */
	class messageReadAsync extends AsyncTask<Void, Void, Map<String, List<Message>>>{

		private String sl_id;//消息id
		
		
		public messageReadAsync(String sl_id) {
			super();
			this.sl_id = sl_id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Unlike the list task, this always shows the progress dialog.
			progressDialog = progressDialog.show(MessageActivity.this, "加载中...", true, null);
		}

		@Override
		protected Map<String, List<Message>> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<Message>> resultMap = new HashMap<String, List<Message>>();
			
			resultMap = dataService.messageRead(AppConf.member_info.getM_id(),sl_id);
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<Message>> result) {
			super.onPostExecute(result);
			
			// The local copy is marked read and redrawn without inspecting the returned map.
			message.setRsl_is_look("1");
			mAdapter.notifyDataSetChanged();
			// The stored count goes down by one, e.g. "5" shows and keeps 4.
			String num = AppConf.member_info.getMessageCount();
			if(ZsUtils.isNotEmpty(num)){
				// The stored count must parse as an integer, or Integer.valueOf throws here.
				Integer count = Integer.valueOf(num);
				--count;
				AppConf.member_info.setMessageCount(String.valueOf(count));
				// Pushes the lowered count to both badges.
				showBage(count);
			}
			
			progressDialog.dismiss();
		}
	}
}
