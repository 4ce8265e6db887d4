/*
 * Registration screen: the user enters a mobile number, a password twice and an email, and sets
 * the agreement toggle. The register button checks these and either shows a toast for the first
 * problem or starts MemberRegisterAsyncTask. That task calls DataService.memberRegister off the
 * main thread and closes the screen once a member id comes back. Tapping the agreement text opens
 * a full-screen dialog whose WebView shows the agreement HTML cached in AppConf.member_info, or
 * first fetches it with QueryAsyncTask when the cache is empty. Both tasks share the single
 * progressDialog field, and the WebView's chrome client drives the dialog's pull-to-refresh
 * spinner.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 会员注册界面
 */
public class RegisterIdentifyActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText edt_regis_identfy_password, edt_regis_identfy_password2,
			edt_regis_identfy_mobile, edt_email;
	private Button btn_register_rightnow, btn_register_Login;
	private Dialog dialog_protocol;
	private TextView txt_registerIdentify_protocol;
	private WebView webview;
	private CustomProgress progressDialog;
	private ImageView img_registerIdentify_gou;
	private final String TAG = getClass().getSimpleName();
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Agreement toggle state; it starts as true, so registration is allowed unless the user taps
	 * the image to clear it.
	 */
	private boolean isSelected = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_identify);
		initUI();
		initData();
	}

	private void initUI() {
		try {
			progressDialog = new CustomProgress(RegisterIdentifyActivity.this);
			edt_regis_identfy_password = (EditText) findViewById(R.id.edt_regis_identfy_password);
			edt_regis_identfy_password2 = (EditText) findViewById(R.id.edt_regis_identfy_password2);
			edt_regis_identfy_mobile = (EditText) findViewById(R.id.edt_regis_identfy_mobile);
			edt_email = (EditText) findViewById(R.id.edt_email);
			img_registerIdentify_gou = (ImageView) findViewById(R.id.img_registerIdentify_gou);
			// Each tap flips isSelected and swaps the image to match, so the picture always shows
			// the state that onClick checks.
			img_registerIdentify_gou.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isSelected){
						isSelected = false;
						img_registerIdentify_gou.setImageResource(R.drawable.gouhei);
					}else{
						isSelected = true;
						img_registerIdentify_gou.setImageResource(R.drawable.gou);
					}
				}
			});
			// //////注册协议对话框/////////////////
			dialog_protocol = new Dialog(this);
			dialog_protocol.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题
			dialog_protocol.setContentView(R.layout.register_protocol_dialog);
			Window m_window = dialog_protocol.getWindow();
			// Both dimensions fill the parent so the agreement dialog covers the screen.
			m_window.setLayout(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			dialog_protocol.setCanceledOnTouchOutside(true);// 设置点击空白区域关闭Diaog
			// //点击协议弹出对话框
			txt_registerIdentify_protocol = (TextView) findViewById(R.id.txt_registerIdentify_protocol);
			txt_registerIdentify_protocol
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog is shown first, then initWebView looks up its views
							// inside the dialog; this runs on every tap, so the listeners are set
							// again and the content is loaded again each time.
							dialog_protocol.show();
							initWebView();
							TextView register_esc_dialog_back = (TextView) dialog_protocol
									.findViewById(R.id.txt_register_esc_dialog_back);
							// The back text only closes the dialog; the WebView and its cached
							// content stay for the next opening.
							register_esc_dialog_back.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_protocol.dismiss();
								}
							});
						}
					});

			btn_register_rightnow = (Button) findViewById(R.id.btn_register_rightnow);
			btn_register_Login = (Button) findViewById(R.id.btn_register_Login);
			btn_register_rightnow.setOnClickListener(this);
			btn_register_Login.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	/**
	 * The cached agreement HTML is loaded straight into the view with an empty base URL. When the
	 * cache is empty, QueryAsyncTask fetches it and loads it when done. A pull on the refresh
	 * layout instead loads AppConf.REGISTER_PROTOCOL_URL into the same view.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		try {
			swipeLayout = (SwipeRefreshLayout) dialog_protocol
					.findViewById(R.id.srl_register_container);
			swipeLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							webview.loadUrl(AppConf.REGISTER_PROTOCOL_URL);
						}
					});
			swipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			webview = (WebView) dialog_protocol
					.findViewById(R.id.webview_register);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			if (ZsUtils.isNotEmpty(AppConf.member_info.getAgreementHtml())) {
				webview.loadDataWithBaseURL("",
						AppConf.member_info.getAgreementHtml(), "text/html",
						"utf-8", "");
			} else {
				// webview has already been assigned above, so the task's onPostExecute can load
				// into it.
				LoadQueryAsyncTask();
			}
			webview.setOnKeyListener(new WebOnclickListener());
			webview.setWebViewClient(new HelloWebViewClient());
			webview.setWebChromeClient(new RefreshWebChromeClient());
		} catch (Exception e) {
		}
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		// The checks run in this order and stop at the first failure, so each tap shows at most
		// one toast.
		if (v.getId() == R.id.btn_register_rightnow) {
			String m_password = edt_regis_identfy_password.getText().toString();
			String m_password2 = edt_regis_identfy_password2.getText()
					.toString();
			String m_mobile = edt_regis_identfy_mobile.getText()
					.toString().trim();
			String m_email = edt_email.getText()
					.toString();
			// 验证
			if (ZsUtils.isEmpty(m_mobile)) {
				Toast.makeText(RegisterIdentifyActivity.this, "请输入手机号！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the length is checked, on the trimmed text, which is also what gets sent.
			if (m_mobile.trim().length() != 11) {
				Toast.makeText(RegisterIdentifyActivity.this, "手机号格式不正确！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (ZsUtils.isEmpty(m_password)) {
				Toast.makeText(RegisterIdentifyActivity.this, "请输入密码！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (ZsUtils.isEmpty(m_password2)) {
				Toast.makeText(RegisterIdentifyActivity.this, "请输入确认密码！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!m_password.equals(m_password2)) {
				Toast.makeText(RegisterIdentifyActivity.this, "两次输入的密码不一致！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (ZsUtils.isEmpty(m_email)) {
				Toast.makeText(RegisterIdentifyActivity.this, "请输入邮箱！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isSelected) {
				Toast.makeText(RegisterIdentifyActivity.this, "请阅读并接受服务协议！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The mobile number is passed twice, as the nickname and as the mobile, so the task
			// sends it as the nickname too.
			LoadMemberRegisterAsyncTask(m_mobile,m_password,m_mobile, m_email);
		} else if (v.getId() == R.id.btn_register_Login) {
			// The login button only closes this screen, returning to the activity below it.
			finish();
		}
	}

	// ////////////////////// 注册 ////////////////////////////
	/*
	 * 加载会员注册数据
	 */
	private void LoadMemberRegisterAsyncTask(String m_nickname,
											 String m_password, String m_mobile, String m_email) {
		// Without a connection no task starts and only a toast is shown.
		if (MainApplication.thisApplication.isConnected()) {
			new MemberRegisterAsyncTask(m_nickname, m_password, m_mobile,
					m_email).execute();
		} else {
			Toast.makeText(RegisterIdentifyActivity.this, "很抱歉，当前您的网络请求超时！",
					Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 获取注册协议
	 */
	public void LoadQueryAsyncTask() {
		if (MainApplication.thisApplication.isConnected()) {
			new QueryAsyncTask().execute();
		} else {
			Toast.makeText(RegisterIdentifyActivity.this,
					"很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Runs the registration call off the main thread with the values captured at creation. The
	 * result map is keyed either by SUCCESS or by an error text.
	 */
	class MemberRegisterAsyncTask extends
			AsyncTask<Void, Void, Map<String, MemberModel>> {
		private String m_nickname, m_password, m_mobile, m_email;

		public MemberRegisterAsyncTask(String m_nickname, String m_password,
				String m_mobile, String m_email) {
			this.m_nickname = m_nickname;
			this.m_password = m_password;
			this.m_mobile = m_mobile;
			this.m_email = m_email;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The field is replaced by the dialog that show returns, so the dismiss in
			// onPostExecute closes the one just shown.
			progressDialog = progressDialog
					.show(RegisterIdentifyActivity.this, "注册中...", true,
							null);

		}

		@Override
		protected Map<String, MemberModel> doInBackground(Void... params) {
			Log.i(TAG, "注册：");
			DataService dataService = new DataServiceImpl();
			// If memberRegister throws, the map holds only a generic failure key, which
			// onPostExecute shows as the error text.
			Map<String, MemberModel> resultMap = new HashMap<String, MemberModel>();
			try {
				// memberRegister takes the mobile number first and then the nickname, an order
				// that differs from this task's constructor.
				resultMap = dataService.memberRegister(m_mobile, m_nickname,
						m_password, m_email);
			} catch (Exception e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				resultMap = new HashMap<String, MemberModel>();
				resultMap.put("注册失败", null);
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, MemberModel> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			// Success needs the SUCCESS key, a non-empty value and a member id; a SUCCESS entry
			// without an id still gives the failure toast and keeps the screen open.
			if (resultMap.containsKey("SUCCESS")
					&& ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				MemberModel member = resultMap.get("SUCCESS");
				if (ZsUtils.isNotEmpty(member)
						&& ZsUtils.isNotEmpty(member.getM_id())) {
					Toast.makeText(RegisterIdentifyActivity.this, "注册成功！",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(RegisterIdentifyActivity.this, "注册失败！",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// Any map without SUCCESS is read as an error whose text is an entry's key; an
				// empty map leaves errorMsg empty, so the toast shows only the exclamation mark.
				String errorMsg = "";
				// 错误信息取第一个键
				Iterator<Map.Entry<String, MemberModel>> it = resultMap
						.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, MemberModel> entry = it.next();
					errorMsg = entry.getKey();
				}
				Toast.makeText(RegisterIdentifyActivity.this, errorMsg + "！",
						Toast.LENGTH_SHORT).show();
				Log.e("错误111111111111111111", errorMsg);
			}
		}
	}

	/**
	 * Fetches the agreement HTML and stores it in AppConf.member_info, so later openings of the
	 * dialog load it from there without another request.
	 */
	class QueryAsyncTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(
					RegisterIdentifyActivity.this, "加载中...", true, null);

		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer result = 0;
			Log.i(TAG, "查询注册协议：");
			DataService dataService = new DataServiceImpl();
			Map<String, String> resultMap = new HashMap<String, String>();
			try {
				Map<String, String> resultMapAgreement = dataService
						.getRegisterAgreementHtml();
				if (ZsUtils.isNotEmpty(resultMapAgreement)
						&& resultMapAgreement.containsKey("SUCCESS")) {
					// The cache is written only when the map is non-empty and has SUCCESS; on any
					// other result it keeps its earlier value.
					AppConf.member_info.setAgreementHtml(resultMapAgreement
							.get("SUCCESS"));
				}
			} catch (Exception e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Loads whatever the cache holds after the fetch, including when the fetch failed and
			// left it empty.
			webview.loadDataWithBaseURL("",
					AppConf.member_info.getAgreementHtml(), "text/html",
					"utf-8", "");
		}
	}
	// //////////////////////end ////////////////////////////

	// //////////////// webview相关/////////////

	class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps each clicked link inside this WebView.
			view.loadUrl(url);
			return true;
		}
	}

	class RefreshWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the page is done and the spinner stops. Any lower value turns it on if it is
			// not already spinning, so a load not started by a pull shows it as well.
			if (newProgress == 100) {
				swipeLayout.setRefreshing(false);
			} else {
				if (!swipeLayout.isRefreshing()) {
					swipeLayout.setRefreshing(true);
				}
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	class WebOnclickListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean b = false;
			// A back key press is consumed only when the WebView has history to go back to;
			// otherwise returning false leaves the key to the dialog.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (webview.canGoBack()) {
						webview.goBack();
						b = true;
					}
				}
			}
			return b;
		}
	}

	// //////////////////// webview相关 end//////////////

	@Override
	public void finish() {
		// Every exit from this screen, after a successful registration or through the login
		// button, plays the slide animation.
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

}
