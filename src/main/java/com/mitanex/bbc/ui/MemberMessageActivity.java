/*
 * Shows the signed-in member's messages in a swipeable list and opens a dialog with one message's
 * details when a row is tapped. On start, the activity builds its views and launches a background
 * query for the message list. The query's result replaces the shared messageList, and SlideAdapter
 * then renders it. Tapping an unread message also starts a second background task that marks it
 * read on the server. When that succeeds, the task marks the local copy as read, lowers the stored
 * unread count by one and pushes the new count to the global badges.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.Message;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ListViewCompatTwo;
import com.mitanex.bbc.util.SlideViewTwo;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名：MemberMessageActivity
 * 
 * 功能：消息页
 * 
 */
public class MemberMessageActivity extends BaseActivity {

	/**
	 * Tag for every Log call, taken from the runtime class's simple name.
	 */
	private final String TAG = getClass().getSimpleName();

	private ListViewCompatTwo mListView; // 消息列表
	private SlideViewTwo mLastSlideViewWithStatusOn; // 滑动删除效果
	private SlideAdapter adapter; // 滑动删除效果
	private SwipeRefreshLayout swipeLayout;// 下拉刷新
	private CustomProgress progressDialog; // 自定义进度条

	private ImageView imgMessageBack; // 返回
	private Dialog message_dialog;

	private LinearLayout member_message_list_noData_lay;// 当前无消息记录
	/**
	 * Read by the adapter, the item-click handler and the mark-read task. The list query replaces
	 * this reference outright, so holders must read the field each time rather than keep the list.
	 */
	private List<Message> messageList = new ArrayList<Message>(); // 消息列表数据集

	/**
	 * When true, the next row tap only clears this flag instead of opening the dialog.
	 */
	private boolean isSlide = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_member_message);

		imgMessageBack = (ImageView) findViewById(R.id.img_message_back);
		imgMessageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// initUI starts the list query before initData creates the adapter. This works because
		// onPostExecute runs on the main thread after onCreate returns, so adapter is set by the
		// time notifyDataSetChanged is called.
		initUI();
		initData();
	}

	// UI
	public void initUI() {
		try {
			progressDialog = new CustomProgress(this);

			swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_member_message_list_container);
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Pull-to-refresh only stops the spinner. It does not re-run the list query.
					swipeLayout.setRefreshing(false);
				}
			});
			swipeLayout.setColorSchemeResources(R.color.gray, R.color.gray,
					R.color.gray, R.color.gray);

			// 消息详情对话框
			message_dialog = new Dialog(this);
			message_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			message_dialog.setContentView(R.layout.message_dialog);
			// Makes the dialog fill the screen width, with its height fitting the content. This is
			// set after setContentView.
			message_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			message_dialog.setCanceledOnTouchOutside(true);

			// 当前无消息记录
			member_message_list_noData_lay = (LinearLayout) findViewById(R.id.member_message_list_noData_lay);

			imgMessageBack = (ImageView) findViewById(R.id.img_message_back);
			imgMessageBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			mListView = (ListViewCompatTwo) findViewById(R.id.member_message_list);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (!isSlide) {
						if (ZsUtils.isNotEmpty(messageList)) {
							try {
								// position indexes messageList directly, which matches getItemId
								// returning the position. A stale or out-of-range index is caught
								// and logged below.
								Message message = messageList.get(position);
								// Only a message with look flag "0" triggers the server mark-read
								// call. The dialog opens for read and unread messages alike.
								if ("0".equals(message.getRsl_is_look())) {
									loadMessageReadAsyncTask(message.getSl_id());
								}
								// The dialog is reused across taps, so its views are looked up and
								// the close listener is reattached on every tap before the texts
								// are filled in.
								message_dialog.show();
								TextView message_dialog_title = (TextView) message_dialog
										.getWindow().findViewById(
												R.id.txt_message_dialog_title);
								TextView message_dialog_sendByPeople = (TextView) message_dialog
										.findViewById(R.id.txt_message_dialog_sendByPeople);
								TextView message_dialog_sendTime = (TextView) message_dialog
										.findViewById(R.id.txt_message_dialog_sendTime);
								TextView message_dialog_content = (TextView) message_dialog
										.findViewById(R.id.txt_message_dialog_content);
								TextView message_dialog_back = (TextView) message_dialog
										.findViewById(R.id.txt_message_dialog_back);
								message_dialog_back
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View arg0) {
												message_dialog.dismiss();
											}
										});
								message_dialog_title.setText("标题：【"
										+ message.getSl_title() + "】");
								message_dialog_sendByPeople.setText("发件人：（"
										+ message.getFrom_name() + "）");
								message_dialog_sendTime.setText("发送时间："
										+ message.getSl_create_time());
								// The message body is rendered as HTML, while the title, sender
								// and time are plain text.
								message_dialog_content.setText(Html
										.fromHtml(message.getSl_content()));
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, "messageList.get(arg2)："
										+ e.getMessage());
							}
						}
					} else {// 关闭滑动删除
						isSlide = false;
					}

				}
			});
			// Runs inside initUI, so it starts before the adapter exists. See the order note in
			// onCreate.
			loadQueryMessageListAsyncTask();

		} catch (Exception e) {
		}
	}

	// 数据
	public void initData() {
		try {
			adapter = new SlideAdapter();
			mListView.setAdapter(adapter);
		} catch (Exception e) {
			Log.e(TAG, "initData()：" + e.getMessage());
		}

	}

	// *********************************异步事件****************************************

	private void loadQueryMessageListAsyncTask() {
		// Connectivity is checked up front. When offline, only a toast is shown and no task or
		// progress dialog is started.
		if (MainApplication.thisApplication.isConnected()) {
			QueryMessageListAsyncTask asyncTask = new QueryMessageListAsyncTask();
			asyncTask.execute();
		} else {
			Toast.makeText(MemberMessageActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 查询消息列表
	class QueryMessageListAsyncTask extends
			AsyncTask<Void, Void, Map<String, List<Message>>> {
		// 任务启动，可以在这里显示一个对话框，这里简单处理,开启一个进度条
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show returns the dialog instance, which is stored back into the shared field. Both
			// tasks write this field, so onPostExecute dismisses whichever dialog was shown last.
			progressDialog = progressDialog.show(MemberMessageActivity.this,
					"加载中...", true, null);
		}

		@Override
		protected Map<String, List<Message>> doInBackground(Void... params) {
			Log.i(TAG, "查询消息列表：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<Message>> resultMap = new HashMap<String, List<Message>>();
			try {
				// Whatever the service returns is used as is, so its key scheme drives
				// onPostExecute.
				resultMap = dataService.getMessageList(AppConf.member_info
						.getM_id(), "0", "0", "10000");
			} catch (Exception e) {
				Log.e(TAG, "dataService.deleteMemberAddress(m_id, ra_id)："
						+ e.getMessage());
				// A failure is encoded as a map whose single key is the user-facing error text,
				// which onPostExecute later shows in a toast.
				resultMap.put("很抱歉，当前您的网络请求超时！", new ArrayList<Message>());
			}
			return resultMap;
		}

		// 任务执行之后,本方法将被调用，对上一个方法的返回结果进行处理，在这里返回结果给用户
		@Override
		protected void onPostExecute(Map<String, List<Message>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			// The result map carries the list under "SUCCESS". Any other map has its first key
			// used as the error text. If the call threw, the map holds a network error message as
			// its key.
			if (resultMap.containsKey("SUCCESS")) {
				if (ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))
						&& resultMap.get("SUCCESS").size() > 0) {
					// Clears the old list and then swaps in the returned list. The adapter reads
					// the field, so notifyDataSetChanged picks up the new contents.
					messageList.clear();
					messageList = resultMap.get("SUCCESS");
					adapter.notifyDataSetChanged();
				} else {
					// An empty or missing success list hides the whole swipe container and shows
					// the no-data layout instead.
					swipeLayout.setVisibility(View.GONE);
					member_message_list_noData_lay.setVisibility(View.VISIBLE);
				}
			} else {
				String errorMsg = "";
				for (Map.Entry<String, List<Message>> entry : resultMap
						.entrySet()) {
					errorMsg = entry.getKey();
					break;
				}
				Toast.makeText(MemberMessageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same connectivity gate as the list query, but it marks a single message read on the server.
	 */
	private void loadMessageReadAsyncTask(String sl_id) {
		if (MainApplication.thisApplication.isConnected()) {
			MessageReadAsyncTask asyncTask = new MessageReadAsyncTask(sl_id);
			asyncTask.execute();
		} else {
			Toast.makeText(MemberMessageActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 消息已读
	class MessageReadAsyncTask extends
			AsyncTask<Void, Void, Map<String, List<Message>>> {
		/**
		 * Id of the message to mark read, which is also used to find the local copy after success.
		 */
		private String sl_id;

		public MessageReadAsyncTask(String sl_id) {
			this.sl_id = sl_id;
		}

		// 任务启动，可以在这里显示一个对话框，这里简单处理,开启一个进度条
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(MemberMessageActivity.this,
					"加载中...", true, null);
		}

		@Override
		protected Map<String, List<Message>> doInBackground(Void... params) {
			Log.i(TAG, "查询消息列表：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<Message>> resultMap = new HashMap<String, List<Message>>();
			try {
				// If this throws, resultMap stays an empty HashMap with no SUCCESS key, so
				// onPostExecute takes the error branch.
				resultMap = dataService.messageRead(
						AppConf.member_info.getM_id(), sl_id);
			} catch (Exception e) {
				Log.e(TAG, "dataService.deleteMemberAddress(m_id, ra_id)："
						+ e.getMessage());
			}
			return resultMap;
		}

		// 任务执行之后,本方法将被调用，对上一个方法的返回结果进行处理，在这里返回结果给用户
		@Override
		protected void onPostExecute(Map<String, List<Message>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			if (resultMap.containsKey("SUCCESS")) {
				if (ZsUtils.isNotEmpty(messageList)
						&& messageList.size() > 0) {
					// Finds the first local message whose id matches, flags it "1", redraws the
					// list and lowers the unread count. The break means one successful call lowers
					// the count at most once.
					for (Message message : messageList) {
						if (ZsUtils.isNotEmpty(message)
								&& ZsUtils.isNotEmpty(message.getSl_id())
								&& ZsUtils.isNotEmpty(sl_id)
								&& sl_id.equals(message.getSl_id())) {
							message.setRsl_is_look("1");
							adapter.notifyDataSetChanged();
							try {
								// Both the count update and the badge refresh depend on
								// member_info and a non-empty count string. Otherwise only the row
								// colour changes.
								if (ZsUtils.isNotEmpty(AppConf.member_info)) {
									String num = AppConf.member_info
											.getMessageCount();
									if (ZsUtils.isNotEmpty(num)) {
										try {
											// The stored message count goes down by one and the badge
											// shows it. For example, "5" becomes 4. A non-numeric count
											// is caught and logged, and the badge is left untouched.
											Integer numInt = Integer
													.valueOf(num);
											numInt = numInt - 1;
											AppConf.member_info.setMessageCount(String.valueOf(numInt));
											showBage(numInt);
										} catch (Exception e) {
											e.printStackTrace();
											Log.e(TAG,
													" 查询消息数："
															+ e.getMessage());
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG,
										"后台运行：" + e.getMessage());
							}
							break;
						}
					}
				}
				// 关闭进度条
				progressDialog.dismiss();
			} else {
				String errorMsg = "";
				// Takes the first key of the map as the toast text, which mirrors the list task's
				// error handling.
				for (Map.Entry<String, List<Message>> entry : resultMap
						.entrySet()) {
					errorMsg = entry.getKey();
					break;
				}
				progressDialog.dismiss();
				Toast.makeText(MemberMessageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// *********************************异步事件****************************************

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the back arrow, slides this screen out to the right.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

	// ***********************************************************************************************************

	// adapter
	private class SlideAdapter extends BaseAdapter {
		/**
		 * Taken from the activity so that rows inflate with its theme.
		 */
		private LayoutInflater mInflater;

		public SlideAdapter() {
			super();
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			// Reads the live field, so the count follows any replacement of messageList.
			return messageList.size();
		}

		@Override
		public Object getItem(int position) {
			return messageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows can be cast to SlideViewTwo because this method always returns one.
			// The holder lives in its tag.
			SlideViewTwo slideView = (SlideViewTwo) convertView;
			ViewHolder holder;
			if (slideView == null) {
				// The item layout is inflated without a parent and wrapped in a SlideViewTwo,
				// which supplies the swipe behaviour.
				View itemView = mInflater.inflate(
						R.layout.item_list_member_message, null);

				slideView = new SlideViewTwo(MemberMessageActivity.this);
				slideView.setContentView(itemView);

				holder = new ViewHolder(slideView);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}

			try {
				final Message addItem = messageList.get(position);
				holder.message_sl_title.setText("标题：【" + addItem.getSl_title()
						+ "】");
				holder.message_from_name.setText("发件人：（"
						+ addItem.getFrom_name() + "）");
				// The preview trims long bodies. For example, 15 characters show the first 9
				// followed by "...", while a body of 10 characters or fewer is shown whole.
				if (ZsUtils.isNotEmpty(addItem.getSl_content())
						&& addItem.getSl_content().length() > 10) {
					String content = addItem.getSl_content().substring(0, 9);
					holder.message_content.setText(content + "...");
				} else {
					holder.message_content.setText(addItem.getSl_content());
				}
				// Unread rows ("0") get the accent colour on the title and sender. Any other flag
				// value gets the two grey tones.
				if ("0".equals(addItem.getRsl_is_look())) {
					holder.message_sl_title.setTextColor(Color
							.parseColor("#E06F0F"));
					holder.message_from_name.setTextColor(Color
							.parseColor("#E06F0F"));
				} else {
					holder.message_sl_title
							.setTextColor(Color.parseColor("#494949"));
					holder.message_from_name
							.setTextColor(Color.parseColor("#696969"));
				}
				// The revealed delete area currently only shows a toast and removes nothing.
				holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
					@Override
					@SuppressLint("ShowToast")
					public void onClick(View v) {
						Toast.makeText(MemberMessageActivity.this, "该功能稍后开放！",
								Toast.LENGTH_SHORT).show();
					}
				});
			} catch (Exception e) {
			}

			return slideView;
		}

	}

	/**
	 * Caches the four row views looked up once per inflated row, so getView skips findViewById on
	 * recycled rows.
	 */
	private static class ViewHolder {
		public TextView message_sl_title;
		public TextView message_from_name;
		public TextView message_content;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			message_sl_title = (TextView) view
					.findViewById(R.id.txt_message_sl_title);
			message_from_name = (TextView) view
					.findViewById(R.id.txt_message_from_name);
			message_content = (TextView) view
					.findViewById(R.id.txt_message_content);
			deleteHolder = (ViewGroup) view.findViewById(R.id.rl_holder_two);
		}
	}

	/**
	 * Updates whichever of the two global badges exists: it sets the count text, position and
	 * size, then sets the show flag from the sign of num and toggles. For example, num 3 passes
	 * false, while num 0 passes true.
	 */
	public void showBage(int num) {
		if (ZsUtils.isNotEmpty(AppConf.home_mStayEvaluateBadge)) {
			AppConf.home_mStayEvaluateBadge.setText(num + "");
			AppConf.home_mStayEvaluateBadge.setBadgePosition(2);
			AppConf.home_mStayEvaluateBadge.setTextSize(12);

			if (num > 0) {
				AppConf.home_mStayEvaluateBadge.setIsShow(false);
			} else {
				AppConf.home_mStayEvaluateBadge.setIsShow(true);
			}
			AppConf.home_mStayEvaluateBadge.toggle();
		}
		
		if (ZsUtils.isNotEmpty(AppConf.seach_mStayEvaluateBadge)) {
			AppConf.seach_mStayEvaluateBadge.setText(num + "");
			AppConf.seach_mStayEvaluateBadge.setBadgePosition(2);
			AppConf.seach_mStayEvaluateBadge.setTextSize(12);

			if (num > 0) {
				AppConf.seach_mStayEvaluateBadge.setIsShow(false);
			} else {
				AppConf.seach_mStayEvaluateBadge.setIsShow(true);
			}
			AppConf.seach_mStayEvaluateBadge.toggle();
		}
	}

}
