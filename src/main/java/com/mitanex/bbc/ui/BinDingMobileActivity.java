/*
 * Binds a third-party login to a mobile number, then loads the bound member's data. The open_id,
 * m_type, m_nickname and m_picture extras are read in initUI and later sent with the number and
 * password. The flow runs in order: the code button starts SendSmsTask, the next button checks the
 * number and code and starts BanDingAsyncTask, and a status of 1 sets AppConf.member_info's m_id
 * and starts QueryAsyncTask. QueryAsyncTask fills AppConf from several DataService calls. The
 * activity and its tasks share progressDialog and the edtMobile key listener.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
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
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.model.SmsCodeModel;
import com.mitanex.bbc.model.ThirdLoginBandModel;
import com.mitanex.bbc.ormlite.GoodsInfoDao;
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.TimeButton;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class BinDingMobileActivity extends BaseActivity implements View.OnClickListener{

	private EditText edtMobile,edtCode,edtPassword;
	/**
	 * Holds the field's own key listener so the number can be made editable again after it has
	 * been locked by setting a null listener.
	 */
	private KeyListener mobileKeyListener;
	private Button btnNext,btnToLogin;
	private CustomProgress progressDialog;
	private String open_id;
	private String m_type;
	private String m_nickname;
	private String m_picture;
	private TimeButton btnCode;
	
	private final String TAG = getClass().getSimpleName();
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_mobile);
		btnCode = (TimeButton) findViewById(R.id.btn_binding_msgcode);
		btnCode.onCreate(savedInstanceState);
		// Sets the countdown texts shown after and before a click, and passes 15*1000, that is
		// 15000, to setLenght.
		btnCode.setTextAfter("秒后重新获取").
		setTextBefore("点击获取验证码").
		setLenght(15*1000);
		btnCode.setOnClickListener(this);
		
		initUI();
	}
	
	private void initUI(){
		Intent intent = getIntent();
		open_id = intent.getStringExtra("open_id");
		m_type = intent.getStringExtra("m_type");
		m_nickname = intent.getStringExtra("m_nickname");
		m_picture = intent.getStringExtra("m_picture");
		progressDialog=new CustomProgress(this);
		edtMobile = (EditText)findViewById(R.id.edt_binding_mobile);
		mobileKeyListener = edtMobile.getKeyListener();
		edtCode= (EditText)findViewById(R.id.edt_binding_msgCode);
		edtPassword= (EditText)findViewById(R.id.edt_binding_password);
		btnNext= (Button)findViewById(R.id.btn_binding_next);
		btnToLogin = (Button)findViewById(R.id.btn_binding_toLogin);
		btnNext.setOnClickListener(this);
		btnToLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, so the same values feed the next-step checks and
		// the send-code check.
		String phoneNums= edtMobile.getText().toString();
		String code = edtCode.getText().toString();
		if(v.getId()==R.id.btn_binding_next){
			if(!ZsUtils.judgePhoneNums(phoneNums)){
				Toast.makeText(this, "手机号码输入有误", Toast.LENGTH_SHORT).show();
				return;
			}else if (ZsUtils.isEmpty(code)) {
		        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		        return;
			} else if (!String.valueOf(AppConf.member_info.getCode()).equals(code.replaceFirst("^0+(?!$)", ""))) {
				Toast.makeText(this, "验证码输入不正确！", Toast.LENGTH_SHORT).show();
				return;
			}else {
				//跳转到下一步
				LoadBanDingAsyncTask(phoneNums,edtPassword.getText().toString());
				return;
			}
		}else if (v.getId()==R.id.btn_binding_msgcode){
			if(!ZsUtils.judgePhoneNums(phoneNums)){
				Toast.makeText(this, "手机号码输入有误", Toast.LENGTH_SHORT).show();
				return;
			}else {
				// Locks the number while a code is being requested, so the code that comes back
				// belongs to the number shown.
				edtMobile.setKeyListener(null);
				LoadSendSmsTask(phoneNums);
			}
		}else if (v.getId()==R.id.btn_binding_toLogin){
			finish();
		}
	}
	
	//发送验证码异步请求
	private void LoadSendSmsTask(String m_mobile){
		if(MainApplication.thisApplication.isConnected()){
			new SendSmsTask(m_mobile).execute();
		} else {
			// No request is made, so the lock set in onClick is undone here.
			edtMobile.setKeyListener(mobileKeyListener);
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	class SendSmsTask extends AsyncTask<Void, Void, Map<String, SmsCodeModel>> {
		private String m_mobile;

		public SendSmsTask(String m_mobile) {
			this.m_mobile = m_mobile;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog returned by show replaces the field, so the later dismiss in
			// onPostExecute closes this dialog.
			progressDialog = progressDialog.show(BinDingMobileActivity.this, "获取验证码中...", true, null);
		}

		@Override
		protected Map<String, SmsCodeModel> doInBackground(Void... v) {
			Log.i(TAG, "注册：");
			DataService dataService = new DataServiceImpl();
			Map<String, SmsCodeModel> resultMap = new HashMap<String, SmsCodeModel>();
			try {
				resultMap = dataService.getSmsRegister(m_mobile);
			} catch (Exception e) {
				Log.e(TAG, "获取验证码失败", e);
				// The failure text is stored as a map key with a null value, because onPostExecute
				// reads the error from the first key.
				resultMap.put("获取验证码失败", null);
			}
			return resultMap;
		}

		// 在主线程里面执行
		@Override
		protected void onPostExecute(Map<String, SmsCodeModel> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			// A result counts as sent only if there is a non-empty "SUCCESS" value whose code is
			// also non-empty; on success the number stays locked.
			if (resultMap.containsKey("SUCCESS")&& ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				SmsCodeModel member=resultMap.get("SUCCESS");
				if(ZsUtils.isNotEmpty(member)&&ZsUtils.isNotEmpty(member.getCode())){
					Toast.makeText(BinDingMobileActivity.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(BinDingMobileActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
					// A reply that lacks a code closes the screen instead of letting the user
					// retry.
					finish();
				}
			}else{
				// Unlocks the number so the user can correct it and ask again.
				edtMobile.setKeyListener(mobileKeyListener);
				//不成功，打印出错误信息
				String errorMsg="";
				// Takes only the first key as the message. An empty map leaves errorMsg empty, so
				// the toast shows just the exclamation mark.
				Iterator<Map.Entry<String, SmsCodeModel>> it = resultMap.entrySet() .iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					 errorMsg = (String) entry.getKey();
					 break;
				}
				Toast.makeText(BinDingMobileActivity.this, errorMsg+"！", Toast.LENGTH_SHORT).show();
				Log.e("错误1+++++++++++++++", errorMsg);
			}
		  
		}

	}
	
	//进行绑定异步请求
	private void LoadBanDingAsyncTask(String m_mobile ,String m_password){
		if(MainApplication.thisApplication.isConnected()){
			new BanDingAsyncTask(m_mobile,m_password).execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	class BanDingAsyncTask extends AsyncTask<Void, Void, Map<String, ThirdLoginBandModel>> {
		private String m_mobile;
		private String m_password;

		public BanDingAsyncTask(String m_mobile,String m_password) {
			this.m_mobile = m_mobile;
			this.m_password = m_password;
		}
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(BinDingMobileActivity.this, "绑定中...", true, null);
		}
		
		@Override
		protected Map<String, ThirdLoginBandModel> doInBackground(Void... params) {
			Log.i(TAG, "绑定：");
			DataService dataService = new DataServiceImpl();
			Map<String, ThirdLoginBandModel> resultMap = new HashMap<String, ThirdLoginBandModel>();
			
			try {
				resultMap = dataService.getThirdbandingMobile(open_id, m_mobile,m_nickname,m_password,m_type,m_picture);
			} catch (Exception e) {
				// On an exception the map stays empty, so onPostExecute takes the non-SUCCESS
				// branch and asks ZsUtils.getErrorMsgByMap for a message.
				Log.e(TAG, e.getMessage());
			}
			return resultMap;
		}
		
		// 在主线程里面执行
		@Override
		protected void onPostExecute(Map<String, ThirdLoginBandModel> resultMap) {
			
			progressDialog.dismiss();
			super.onPostExecute(resultMap);
			if (resultMap.containsKey("SUCCESS")) {
				ThirdLoginBandModel loginBand = resultMap.get("SUCCESS");
				String mid = loginBand.getThirdLogin_band_response().getInfo().getM_id();
					// The status string is parsed as an integer. A status of 1 means bound, 2
					// means the number is already taken, and any other value is shown as a failed
					// binding.
					if(Integer.valueOf(loginBand.getThirdLogin_band_response().getInfo().getStatus()) == 1 ){
						// If the status is 1 but m_id is empty, no toast is shown and the screen
						// stays open.
						if(ZsUtils.isNotEmpty(mid)){
							 AppConf.member_info.setM_id(mid);//绑定成功后，再赋值m_id
							 // The m_id must be set first, because QueryAsyncTask does nothing
							 // when it is empty.
							 initLoginData();
							 finish();
						}
					}else if(Integer.valueOf(loginBand.getThirdLogin_band_response().getInfo().getStatus()) == 2 ){
						Toast.makeText(BinDingMobileActivity.this, "此号码已被绑定，请换个号码在试试！", Toast.LENGTH_SHORT).show();
					} else{
						Toast.makeText(BinDingMobileActivity.this, "绑定失败，请重新绑定！", Toast.LENGTH_SHORT).show();
					}
			} else {
					String errorMsg=ZsUtils.getErrorMsgByMap(resultMap);
					progressDialog.dismiss();
					Toast.makeText(BinDingMobileActivity.this,errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void initLoginData() {
		if(MainApplication.thisApplication.isConnected()){
			new QueryAsyncTask().execute();
		}else{
			Toast.makeText(BinDingMobileActivity.this,
					"很抱歉，当前您的网络请求超时！",
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Runs after a successful binding, with no progress dialog of its own. Each step stores a
	 * "SUCCESS" value in AppConf only when it is present.
	 */
	class QueryAsyncTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Never changed, so the task always passes 0 to onPostExecute.
			Integer result = 0;
			Log.i(TAG, "登录初始化：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<MemberAddressModel>> resultMap = new HashMap<String, List<MemberAddressModel>>();
			Map<String, List<CarGoodsInfoModel>> resultMapCarGoodsInfo = new HashMap<String, List<CarGoodsInfoModel>>();
			Map<String, String> resultMapHomePage = new HashMap<String, String>();
			try {
				if (ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					// 1地址管理
					resultMap = dataService.getMemberAddress(AppConf.member_info.getM_id());
					if (ZsUtils.isNotEmpty(resultMap)&&resultMap.containsKey("SUCCESS")) {
						AppConf.member_info.setMemberAddress(resultMap.get("SUCCESS"));
					}
					// 2购物车
					resultMapCarGoodsInfo = dataService.getCarGoodsInfo(AppConf.member_info.getM_id(), false);
					if (ZsUtils.isNotEmpty(resultMapCarGoodsInfo) && resultMapCarGoodsInfo.containsKey("SUCCESS")) {
						AppConf.member_info.setCarGoodsInfo(resultMapCarGoodsInfo.get("SUCCESS"));
					}
					// 3主页信息
					resultMapHomePage = dataService.getHomePageHtml(AppConf.member_info.getM_id());
					if (ZsUtils.isNotEmpty(resultMapHomePage) && resultMapHomePage.containsKey("SUCCESS")) {
						AppConf.member_info.setHomePageHtml(resultMapHomePage.get("SUCCESS"));
					}
					// 4关注
					Map<String, List<ItemCollect>> resultItemCollect = dataService.itemCollectListGet(AppConf.member_info.getM_id(), "1", "10000");
					if (ZsUtils.isNotEmpty(resultItemCollect)&&resultItemCollect.containsKey("SUCCESS")) {
						// Appends to AppConf.listItemCollect without clearing it first.
						AppConf.listItemCollect.addAll(resultItemCollect.get("SUCCESS"));
					}

					// 5消息个数
					dataService.getMessageCount(AppConf.member_info.getM_id());
					
					// 保存m_g_id
					Map<String, Object> fieldValues = new HashMap<String, Object>();
					Map<String, Boolean> orderBy = new HashMap<String, Boolean>();
					if (ZsUtils.isNotEmpty(AppConf.member_info)
							&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
						// Filters the local goods table by the bound m_id; "0" is the fallback
						// when no m_id is set.
						fieldValues.put("m_id", AppConf.member_info.getM_id());
					} else {
						fieldValues.put("m_id", "0");
					}
					orderBy.put("id",false);

					// 查询遗留g_id
					GoodsInfoDao goodsInfoDao = new GoodsInfoDao(BinDingMobileActivity.this);
					// Offset 0 and 1 are passed with the m_id filter and the "id" ordering; the
					// first entity returned, if any, sets AppConf.g_id.
					List<GoodsInfoEntity> listGoodsInfoEntity = goodsInfoDao.query(fieldValues,orderBy, 0L, 1L);

					if (ZsUtils.isNotEmpty(listGoodsInfoEntity)) {
						AppConf.g_id = listGoodsInfoEntity.get(0).getG_id();
					}

					// Joins the mobile and password with "@;@" and passes the line to
					// writeOptToSDCard for loginNameHistory.txt with the flag true.
					String userLoginInfo = edtMobile.getText().toString() + "@;@" + edtPassword.getText().toString();
					MainApplication.thisApplication.writeOptToSDCard(userLoginInfo, "loginNameHistory.txt", true);

				}
			} catch (Exception e) {
				// Any exception skips the remaining steps, yet onPostExecute still runs and closes
				// the screen.
				Log.e(TAG, e.toString());
			}

			return result;
		}

		@SuppressLint("RtlHardcoded")
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Dismisses the dialog left by BanDingAsyncTask and closes the activity again after
			// the finish already called on a successful bind.
			progressDialog.dismiss();
			finish();
		}

	}
}
