/*
 * Registers a member by mobile number and password after checking the typed SMS code. onClick
 * validates the fields in a fixed order and shows one toast for the first problem; when all checks
 * pass it starts MemberRegisterAsyncTask. The code button starts SendSmsTask after its own number
 * check. Both tasks call DataServiceImpl off the main thread and show the shared progress dialog
 * while they run. They read the outcome from a map whose "SUCCESS" key holds the result and whose
 * other keys are error texts; a successful registration closes the screen.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.SmsCodeModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.TimeButton;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信注册页面
 */
public class SmsRegisterActivity extends BaseActivity implements View.OnClickListener{
	
	/** 此类的标识 */
	private final String TAG = getClass().getSimpleName();
	
	protected Context context;
	
	/**
	 * 进度条
	 */
	private CustomProgress progressDialog;
	
	/**
	 * 注册部件
	 */
	private EditText edt_regis_mobile,edt_regis_inPassword1,edt_regis_inPassword2,edt_regis_msgCode;	
	
	/**
	 * 计时器按钮
	 */
	private TimeButton  btn_msgCode;
	
	/** 
	 * 密码可见按钮 
	 */
	private ImageView  passwordHide,passwordHideAgain;
	
	/**
	 * 注册和跳转到登录按钮
	 */
	private Button btn_register_next,btn_register_toLogin;
	private String phoneNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initUI();
		
	}
	
	/**
	 * 初始化UI
	 */
	public void initUI(){
		progressDialog = new CustomProgress(this);
		
		edt_regis_mobile = (EditText) findViewById(R.id.edt_regis_mobile);
		edt_regis_msgCode = (EditText) findViewById(R.id.edt_regis_msgCode);
		btn_msgCode = (TimeButton) findViewById(R.id.btn_regis_msgcode);
		btn_msgCode.setOnClickListener(this);
		edt_regis_inPassword1 = (EditText)findViewById(R.id.edt_regis_inPassword1);
		edt_regis_inPassword2 = (EditText)findViewById(R.id.edt_regis_inPassword2);
		passwordHide = (ImageView)findViewById(R.id.img_register_password_hide);
		passwordHideAgain = (ImageView)findViewById(R.id.img_register_passwordagain_hide);
		btn_register_next = (Button)findViewById(R.id.btn_register_next);
		btn_register_toLogin = (Button) findViewById(R.id.btn_register_toLogin);
		
		passwordHide.setOnClickListener(this);
		passwordHideAgain.setOnClickListener(this);
		btn_register_next.setOnClickListener(this);
		btn_register_toLogin.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// All four fields are read on every click, even for buttons that only toggle visibility or
		// close the screen.
		String phoneNums = edt_regis_mobile.getText().toString();
		String msgCode = edt_regis_msgCode.getText().toString();
		String inPassword = edt_regis_inPassword1.getText().toString();
		String inPassword2 = edt_regis_inPassword2.getText().toString();
		
		if (v.getId() == R.id.btn_register_next) {  //注册按钮逻辑
			// The checks run in this order and stop at the first failure: number format, code
			// present, password, confirmation, matching passwords, then the code value.
			if (!ZsUtils.judgePhoneNums(phoneNums)) {
				Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
			}else if (ZsUtils.isEmpty(msgCode)){
				Toast.makeText(this.getApplicationContext(), "请输入验证码!", Toast.LENGTH_SHORT).show();
			}else if (ZsUtils.isEmpty(inPassword)){
				Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
			}else if (ZsUtils.isEmpty(inPassword2)){
				Toast.makeText(this, "请输入确认密码！", Toast.LENGTH_SHORT).show();
			}else if (!inPassword.equals(inPassword2)){
				Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
			}else if (!String.valueOf(AppConf.member_info.getCode()).equals(msgCode.replaceFirst("^0+(?!$)", ""))){
				Toast.makeText(this, "验证码输入不正确！", Toast.LENGTH_SHORT).show();
			}else {
				// The mobile number is passed both as the nickname and as the mobile.
				LoadMemberRegisterAsyncTask(phoneNums, inPassword, phoneNums, msgCode);
			}
		}else if (v.getId() == R.id.btn_regis_msgcode) {   //获取验证码
			// Uses this class's judgePhoneNums, which shows its own toast on a bad number, while
			// the register branch shows its toast after ZsUtils.judgePhoneNums.
			if (judgePhoneNums(phoneNums)) LoadSendSmsTask(phoneNums);
		}else if (v.getId() == R.id.img_register_password_hide) {   //密码可见切换
			togglePasswordVisible(edt_regis_inPassword1);
		}else if (v.getId() == R.id.img_register_passwordagain_hide) {   //确认密码可见切换
			togglePasswordVisible(edt_regis_inPassword2);
		}else if (v.getId() == R.id.btn_register_toLogin) {   //返回登录页面
			finish();
		}
	}
	
	/**
	 * 切换密码可见
	 */
	private void togglePasswordVisible(EditText edt) {
		if (edt.getTransformationMethod() instanceof PasswordTransformationMethod) {
			edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Moves the cursor back to the end so that typing after the toggle keeps appending to the
		// text.
		edt.setSelection(edt.getText().length());
	}
	
	/**
	 * 会员注册
	 */
	private void LoadMemberRegisterAsyncTask(String m_nickname, String m_password, String m_mobile, String m_code){		
		// Offline, no task starts and only a toast is shown.
		if (MainApplication.thisApplication.isConnected()) {
			new MemberRegisterAsyncTask(m_nickname, m_password, m_mobile, m_code).execute();
		}else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void LoadSendSmsTask(String m_mobile){		
		if (MainApplication.thisApplication.isConnected()) {
			new SendSmsTask(m_mobile).execute();
		}else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 检查手机号码输入是否有误
	 */
	private boolean judgePhoneNums(String phoneNums) {
		boolean isFine = false;
		// Needs exactly 11 characters and the isMobileNO pattern: "13812345678" passes, and
		// "12812345678" fails on its second digit.
		if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
			isFine = true;
		} else {
			Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
		}
		return isFine;
	}
	
	// 判断字符串长度是否符合
	@SuppressLint("NewApi")
	public static boolean isMatchLength(String str, int length) {
		// An empty string fails without comparing lengths.
		if (str.isEmpty()) {
			return false;
		} else {
			return str.length() == length ? true : false;
		}
	}
	
	// 验证手机号码是否符合标准
	public static boolean isMobileNO(String mobileNums) {
		// 第一位为1，第二位为3、7、5、8中的一个，后面9位为0～9的数字
		String telRegex = "[1][3758]\\d{9}";
		// Null or empty input fails before the pattern is tried.
		if (TextUtils.isEmpty(mobileNums))
			return false;
		else
			return mobileNums.matches(telRegex);
	}
	
	/**
	 * 会员注册任务
	 */
	class MemberRegisterAsyncTask extends AsyncTask<Void, Void, Map<String, MemberModel>> {
		private String m_nickname, m_password, m_mobile, m_code;

		public MemberRegisterAsyncTask(String m_nickname, String m_password, String m_mobile, String m_code) {
			this.m_nickname = m_nickname;
			this.m_password = m_password;
			this.m_mobile = m_mobile;
			this.m_code = m_code;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog returned by show is stored so that onPostExecute dismisses this same one.
			progressDialog = progressDialog.show(SmsRegisterActivity.this, "注册中...", true,null);
		}
		
		@Override
		protected Map<String, MemberModel> doInBackground(Void... params) {
			
			Log.i(TAG, "注册：");
			
			DataService dataService = new DataServiceImpl();
			Map<String, MemberModel> resultMap = new HashMap<>();
			try {
				// The arguments go in a different order from the constructor: mobile, then
				// nickname, then password.
				resultMap = dataService.memberRegister(m_mobile, m_nickname, m_password, "");	// 第4个参数作为邮箱发送，验证码已在本页校验
			} catch (Exception e) {
				Log.e(TAG, "注册失败", e);
				// A failure becomes a map whose only key is the error text, with a null value;
				// onPostExecute then shows that key as the message.
				resultMap.put("注册失败", null);
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, MemberModel> resultMap) {
			super.onPostExecute(resultMap);			
			
			progressDialog.dismiss();
			
			// Success needs a non-empty SUCCESS value and a member with an m_id; any other SUCCESS
			// result counts as a failed registration.
			if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				MemberModel member = resultMap.get("SUCCESS");
				if (ZsUtils.isNotEmpty(member) && ZsUtils.isNotEmpty(member.getM_id())) {
					Toast.makeText(SmsRegisterActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
					
					//跳转到登录页面
					SmsRegisterActivity.this.finish();
				}else{
					Toast.makeText(SmsRegisterActivity.this, "注册失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				String errorMsg = "";
				// Takes the first key in the map's iteration order as the message; an empty map
				// leaves it empty, so the toast shows only "！".
				for (Map.Entry<String, MemberModel> entry : resultMap.entrySet()) {
					errorMsg = entry.getKey();
					break;
				}
				Toast.makeText(SmsRegisterActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 发送验证码任务
	 */
	class SendSmsTask extends AsyncTask<Void, Void, Map<String, SmsCodeModel>> {
		private String m_mobile;

		public SendSmsTask(String m_mobile) {
			this.m_mobile = m_mobile;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the same progressDialog field as registration, and each task replaces it with
			// the dialog it shows.
			progressDialog = progressDialog.show(SmsRegisterActivity.this, "获取验证码中...", true,null);
		}
		
		@Override
		protected Map<String, SmsCodeModel> doInBackground(Void... v) {
			
			Log.i(TAG, "注册：");
			
			DataService dataService = new DataServiceImpl();
			Map<String, SmsCodeModel> resultMap = new HashMap<>();
			try {
				resultMap = dataService.getSmsRegister(m_mobile);
			} catch (Exception e) {
				Log.e(TAG, "获取验证码失败", e);
				// Same failure shape as registration: the error text is the only key, with a null
				// value.
				resultMap.put("获取验证码失败", null);
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, SmsCodeModel> resultMap) {
			super.onPostExecute(resultMap);			
			
			progressDialog.dismiss();
			
			if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				SmsCodeModel member = resultMap.get("SUCCESS");
				// A SUCCESS result without a code counts as a failed send, and the screen is
				// closed.
				if (ZsUtils.isNotEmpty(member) && ZsUtils.isNotEmpty(member.getCode())) {
					Toast.makeText(SmsRegisterActivity.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(SmsRegisterActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
					
					//跳转到登录页面
					SmsRegisterActivity.this.finish();
				}
			} else {
				String errorMsg = "";
				// As in registration, the first key is taken as the error text, and it is also
				// logged.
				for (Map.Entry<String, SmsCodeModel> entry : resultMap.entrySet()) {
					errorMsg = entry.getKey();
					break;
				}
				Toast.makeText(SmsRegisterActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
				Log.e("错误1+++++++++++++++", errorMsg);
			}
		}
	}
}
