/*
 * Runs a two-step password recovery by mobile number: a countdown button requests an SMS code, and
 * the next button checks the typed code and asks the server to reset the password. Each request is
 * gated by MainApplication's connectivity check and runs in an AsyncTask that shows the shared
 * CustomProgress before the work and dismisses it in onPostExecute. Both tasks read a result map
 * from DataServiceImpl whose "SUCCESS" key carries the model, and the SMS task reads any other
 * outcome from the first key as the message to show. While a code request runs, the mobile field
 * is read-only, and its original key listener is put back when the request cannot be made or
 * fails.
 */
package com.mitanex.bbc.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.ResetMobile;
import com.mitanex.bbc.model.SmsCodeModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.TimeButton;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 忘记密码
 */
public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private final String TAG = getClass().getSimpleName();

	private EditText edtFindPasswordMobile;// 手机
	/**
	 * Original key listener of the mobile field, kept so that input can be restored after
	 * setKeyListener(null) has locked the field.
	 */
	private KeyListener mobileKeyListener;
	private EditText edtFindPasswordMsgCode;// 验证码
	private TimeButton btnFindPasswordMsgCode;
	private Button btnFindPasswordNext;// 找回
	private Button btnFindPasswordToLogin;// 返回登录页面
	/**
	 * Shared by both tasks; it is replaced by the dialog that show returns, and that dialog is
	 * dismissed in onPostExecute.
	 */
	private CustomProgress progressDialog;// 进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);

		// 获取验证码的倒计时按钮，倒计时15秒
		this.btnFindPasswordMsgCode = (TimeButton) this.findViewById(R.id.btn_find_password_msgcode);
		this.btnFindPasswordMsgCode.onCreate(savedInstanceState);
		this.btnFindPasswordMsgCode
				.setTextAfter("秒后重新获取")
				.setTextBefore("点击获取验证码").setLenght(1000 * 15);
		// Clicks are routed to onClick like those of the other two buttons; this listener is set
		// before initUI, which only touches the other views.
		this.btnFindPasswordMsgCode.setOnClickListener(this);
		
		initUI();
	}

	/**
	 * 初始UI
	 */
	public void initUI() {
		// 实例化进度条
		this.progressDialog = new CustomProgress(this);
		this.edtFindPasswordMobile = (EditText) this.findViewById(R.id.edt_find_password_mobile);
		this.mobileKeyListener = this.edtFindPasswordMobile.getKeyListener();
		this.edtFindPasswordMsgCode = (EditText) this.findViewById(R.id.edt_find_password_msgCode);
		this.btnFindPasswordNext = (Button) this.findViewById(R.id.btn_find_password_next);
		this.btnFindPasswordToLogin = (Button) this.findViewById(R.id.btn_find_password_toLogin);
		// 注册按钮点击事件监听器
		this.btnFindPasswordNext.setOnClickListener(this);
		this.btnFindPasswordToLogin.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Both fields are read on every click, even for the back-to-login button, which ignores
		// them.
		String phoneNums = edtFindPasswordMobile.getText().toString();
		String msgCode = edtFindPasswordMsgCode.getText().toString();

		if (v.getId() == R.id.btn_find_password_msgcode) {

			if (!ZsUtils.judgePhoneNums(phoneNums)) {
				Toast.makeText(FindPasswordActivity.this, "手机号码输入有误！",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Locks the number so that the code is requested for, and later checked with, the
				// same mobile; LoadSendSmsTask or the task's failure branch unlocks it again.
				this.edtFindPasswordMobile.setKeyListener(null);
				LoadSendSmsTask(phoneNums);
			}

		} else if (v.getId() == R.id.btn_find_password_next) {// 找回第一步
			
			if (!ZsUtils.judgePhoneNums(phoneNums)) {
				Toast.makeText(FindPasswordActivity.this, "手机号码输入有误！",
						Toast.LENGTH_SHORT).show();
				return;

			} else if (ZsUtils.isEmpty(msgCode)) {
				Toast.makeText(getApplicationContext(), "请输入验证码!",
						Toast.LENGTH_SHORT).show();
				return;

			} else if (!String.valueOf(AppConf.member_info.getCode()).equals(msgCode.replaceFirst("^0+(?!$)", ""))) {
				Toast.makeText(this, "验证码输入不正确！", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {

				loadFindPassword(phoneNums, msgCode);
			}
		} else if (v.getId() == R.id.btn_find_password_toLogin) {
			this.finish();
		}

	}

	// 找回密码
	private void loadFindPassword(String m_mobile, String msgCode) {
		if (MainApplication.thisApplication.isConnected()) {
			new findPasswordTask(m_mobile, msgCode).execute();
		} else {
			Toast.makeText(FindPasswordActivity.this, "很抱歉，当前您的网络请求超时！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 发网络请求获取验证码
	 * 
	 * @param m_mobile
	 */
	private void LoadSendSmsTask(String m_mobile) {
		if (MainApplication.thisApplication.isConnected()) {
			new SendSmsTask(m_mobile).execute();
		} else {
			// No request is made, so the field locked in onClick is unlocked here.
			edtFindPasswordMobile.setKeyListener(mobileKeyListener);
			Toast.makeText(FindPasswordActivity.this, "很抱歉，当前您的网络请求超时！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param m_mobile
	 */
	class SendSmsTask extends
			AsyncTask<Void, Void, Map<String, SmsCodeModel>> {
		private String m_mobile;

		public SendSmsTask(String m_mobile) {
			this.m_mobile = m_mobile;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(FindPasswordActivity.this,
					"获取验证码中...", true, null);
		}

		@Override
		protected Map<String, SmsCodeModel> doInBackground(Void... v) {
			Log.i(TAG, "找回密码：");
			DataService dataService = new DataServiceImpl();
			Map<String, SmsCodeModel> resultMap = new HashMap<String, SmsCodeModel>();
			try {
				resultMap = dataService.getSmsRegister(m_mobile);
			} catch (Exception ex) {
				Log.e(TAG, "获取验证码失败", ex);
				// The error text itself becomes the key, with a null value, so onPostExecute takes
				// its failure branch and shows that text.
				resultMap.put("获取验证码失败", null);
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, SmsCodeModel> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();

			if (resultMap.containsKey("SUCCESS")
					&& ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				SmsCodeModel member = resultMap.get("SUCCESS");
				// A SUCCESS entry with no code counts as a failure and closes the screen, and the
				// mobile field stays locked.
				if (ZsUtils.isNotEmpty(member)
						&& ZsUtils.isNotEmpty(member.getCode())) {
					Toast.makeText(FindPasswordActivity.this, "验证码发送成功！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(FindPasswordActivity.this, "验证码发送失败！",
							Toast.LENGTH_SHORT).show();
					FindPasswordActivity.this.finish();
				}
			} else {
				// Any map without a usable SUCCESS entry lands here, and the number becomes
				// editable again for a retry.
				edtFindPasswordMobile.setKeyListener(mobileKeyListener);
				// 错误信息取第一个键
				String errorMsg = "";
				Iterator<Map.Entry<String, SmsCodeModel>> iter = resultMap.entrySet().iterator();
				// With an empty map errorMsg stays empty, so the toast shows only the exclamation
				// mark.
				if (iter.hasNext()) {
					Map.Entry<String, SmsCodeModel> entry = iter
							.next();
					errorMsg = entry.getKey();
				}
				Toast.makeText(FindPasswordActivity.this, errorMsg + "！",
						Toast.LENGTH_SHORT).show();
				Log.e("错误1+++++++++++++++", errorMsg);
			}
		}
	}

	class findPasswordTask extends
			AsyncTask<Void, Void, Map<String, ResetMobile>> {

		private String m_mobile;
		private String msgCode;

		public findPasswordTask(String m_mobile, String msgCode) {
			this.m_mobile = m_mobile;
			this.msgCode = msgCode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = progressDialog.show(FindPasswordActivity.this,
					"发送密码中...", true, null);
		}

		@Override
		protected Map<String, ResetMobile> doInBackground(Void... v) {
			DataService dataService = new DataServiceImpl();
			Map<String, ResetMobile> resultMap = new HashMap<String, ResetMobile>();
			resultMap = dataService.findPassword(m_mobile, msgCode);
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, ResetMobile> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			if (resultMap.containsKey("SUCCESS")) {
				ResetMobile resetMobile = resultMap.get("SUCCESS");
				// The server's message is shown whether or not the reset worked; only a true
				// status finishes the screen.
				if (resetMobile.getReset_by_mobile_reponse().isStatus()) {
					Toast.makeText(FindPasswordActivity.this,
							resetMobile.getReset_by_mobile_reponse().getMsg(), Toast.LENGTH_SHORT).show();
					FindPasswordActivity.this.finish();
				} else {
					Toast.makeText(FindPasswordActivity.this, resetMobile
							.getReset_by_mobile_reponse().getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(FindPasswordActivity.this, "获取重置密码失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
