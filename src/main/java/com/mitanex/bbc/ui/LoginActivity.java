/*
 * Runs the login screen: it restores a saved user name and password from a file, shows the
 * password while the eye image is held down, and sends button taps to the forgot-password screen,
 * the register screen or a login. A password login runs LoginValidate off the main thread. On
 * success it stores the member in AppConf.member_info and calls initLoginData, whose
 * QueryAsyncTask loads the member's address, cart, home page, collections and supports, writes the
 * credentials back to the file and closes the screen. The QQ path goes getUnionid, then
 * loadThirdLoginTask, then thirdLoginAsyncTask, which either reuses initLoginData or opens the
 * phone-binding screen. All the tasks share one progressDialog, and whichever step ends a flow
 * dismisses it.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.CrowdSupportList;
import com.mitanex.bbc.model.ItemCategory;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.ThirdInfoModel;
import com.mitanex.bbc.ormlite.GoodsInfoDao;
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆 、注册 、忘记密码
 * 
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Log tag taken from the runtime class name, so a subclass logs under its own name.
	 */
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Built in initUI, then replaced by the return of show() in each task's onPreExecute; later
	 * steps dismiss whatever instance this field holds at that moment.
	 */
	private CustomProgress progressDialog;

	private Button login_forget_toPassword;
	private Button login;
	private Button login_toRegister;
	private ImageView mImageView;
	private EditText login_edt_userName;
	private EditText login_edt_password;
	
	/**
	 * Read from the text boxes on the login tap and read again on background threads by
	 * LoginValidate and QueryAsyncTask, so they hold the values typed at the moment of that tap.
	 */
	private String userName;
	private String userPassword;
	

	// QQ登陆定义的数据
	private String qq_nickname;// 昵称
	private String qq_opentoken;// access_token唯一表示
	private String qq_picture;// 头像
	private String unionId;// 联合id

	/** 腾讯QQ登录声明 **/
	public static String mAppid; //appID

	/**
	 * Passed unchanged by getUnionid into loadThirdLoginTask together with the other QQ fields.
	 */
	private String third_type;// 第三方类型：2.QQ）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initUI, or every findViewById there would return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initUI();
		initData();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initUI() {
		try {
			progressDialog = new CustomProgress(LoginActivity.this);
			ZsUtils.getDisplayImageOptions();
			login_forget_toPassword = (Button) findViewById(R.id.btn_login_forget_toPassword);
			login = (Button) findViewById(R.id.btn_login);
			login_toRegister = (Button) findViewById(R.id.btn_login_toRegister);
			mImageView = (ImageView) findViewById(R.id.img_password_visible);
			login_edt_userName = (EditText) findViewById(R.id.edt_login_userName);
			login_edt_password = (EditText) findViewById(R.id.edt_login_password);

			// 初始化用户名及密码
			List<String> listData = ZsUtils.getSdCard("loginNameHistory.txt",
					"@;@");
			// The file is read as a list split on "@;@", the same separator QueryAsyncTask writes;
			// for "user1@;@pass12" index 0 fills the name box and index 1 the password box, and a
			// missing, empty or literal "null" entry leaves that box empty.
			if (ZsUtils.isNotEmpty(listData) && listData.size() > 0
					&& ZsUtils.isNotEmpty(listData.get(0))&&!"null".equals(listData.get(0))) {
				login_edt_userName.setText(listData.get(0));
			}
			if (ZsUtils.isNotEmpty(listData) && listData.size() > 1
					&& ZsUtils.isNotEmpty(listData.get(1))&&!"null".equals(listData.get(1))) {
				login_edt_password.setText(listData.get(1));
			}

			login_forget_toPassword.setOnClickListener(this);
			login.setOnClickListener(this);
			login_toRegister.setOnClickListener(this);
			// Press-and-hold reveal: the input type switches on touch events rather than on a
			// click, and returning true consumes every event so the image never receives a click.
			this.mImageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						
						// 动态执改变密码框的状态
						login_edt_password
								.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

						break;

					// Restoring both TYPE_CLASS_TEXT and the password variation masks the text
					// again; the variation flag alone would not restore the masked text class.
					case MotionEvent.ACTION_UP:
						// 动态执改变密码框的状态
						login_edt_password
								.setInputType(InputType.TYPE_CLASS_TEXT
										| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						break;

					default:
						break;
					}
					return true;
				}
			});
		} catch (NumberFormatException e) {
			// Only NumberFormatException is caught here; any other exception from setup passes up
			// to onCreate.
			Log.e(TAG, "initUI()：" + e.getMessage());
		}

	}

	/**
	 * Empty hook called right after initUI.
	 */
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		try {

			// Dispatches on the id of the tapped view; an id matching none of the three buttons
			// does nothing.
			if (v.getId() == R.id.btn_login_forget_toPassword) {// 忘记密码
				Intent intent = new Intent(this, FindPasswordActivity.class);
				this.startActivity(intent);
			} else if (v.getId() == R.id.btn_login) {// 登录
				// 点击按钮隐藏键盘
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the fields are read so it does not cover the toast
				// or the progress dialog.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							v.getApplicationWindowToken(), 0);
				}

				userName = login_edt_userName.getText().toString();
				userPassword = login_edt_password.getText().toString();
				
				// The request starts only when both fields are non-empty; otherwise a toast names
				// the first empty field, checking the name before the password.
				if (!userName.equalsIgnoreCase("")
						&& !userPassword.equalsIgnoreCase("")) {
					this.loadLoginValidateTask();
				} else {
					if (userName.equalsIgnoreCase("")) {
						Toast.makeText(this, "请填写用户名！",
								Toast.LENGTH_SHORT).show();
					} else if (userPassword.equalsIgnoreCase("")) {
						Toast.makeText(this, "请填写密码！",
								Toast.LENGTH_SHORT).show();
					}  else if (userPassword.length() < 6) {
						Toast.makeText(this, "密码不可小于6位！",
								Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(this, "请填写登陆信息！",
								Toast.LENGTH_SHORT).show();
					}
				}

			} else if (v.getId() == R.id.btn_login_toRegister) {// 注册
				// Opens registration with a slide-in animation; the login screen stays underneath.
				Intent intent = new Intent(this, RegisterIdentifyActivity.class);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
		} catch (Exception e) {
			Log.e(TAG, "onClick()：" + e.getMessage());
		}

	}

	/**
	 * QQ 登录--获取unionid后进行第三方登陆
	 */
	private void getUnionid(String access_token) {
		// Sends the QQ access token and unionid=1 as POST body parameters, then checks the reply
		// text for two error codes before parsing.
		String url = "https://graph.qq.com/oauth2.0/me?access_token=ACCESSTOKEN&amp;unionid=1";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("unionid", "1");
		//开始请求
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure is only logged, with no toast and no dialog to dismiss.
				Log.e("399", "失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//请求成功
				String result = responseInfo.result;
				// Detection uses contains on the raw reply, so either code anywhere in the text
				// selects that message.
				if (result.contains("100016")) {
					Toast.makeText(LoginActivity.this, "用户凭证过期(90天)或者不正确", Toast.LENGTH_SHORT).show();
				} else if (result.contains("100048")) {
					Toast.makeText(LoginActivity.this, "未申请unionid接口调用权限,联系客服", Toast.LENGTH_SHORT).show();
				} else {
					// 去掉 "callback(" 前缀和结尾的 ");"
					String unionid_result = result.substring(9, result.length() - 2);
					try {
						// The body is assumed to be wrapped as callback( ... ); so 9 characters
						// are cut from the front and 2 from the end before JSON parsing; a bad
						// parse is only printed.
						JSONObject object = new JSONObject(unionid_result);
						unionId = object.optString("unionid");
						loadThirdLoginTask(qq_nickname, unionId, qq_opentoken, third_type, qq_picture);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Starts LoginValidate only when the application reports a connection; otherwise only a toast
	 * is shown and no dialog is opened.
	 */
	private void loadLoginValidateTask() {

		if (MainApplication.thisApplication.isConnected()) {

			new LoginValidate().execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT)
					.show();
		}
	}
	// 第三方登陆
	private void loadThirdLoginTask(String m_nickname,
			String unionid,String m_opentoken,String m_type, String m_pic) {
	   // Same connection guard as the password login; the task receives its values through the
	   // constructor instead of reading fields.
	   if (MainApplication.thisApplication.isConnected()) {
           new thirdLoginAsyncTask( m_nickname,unionid,m_opentoken,m_type,m_pic).execute();
	   	} else {
	   		Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
	   	}
	}

	/**
	 * Calls the data service with the typed credentials and maps the result: "SUCCESS" holds the
	 * member, and any other content is turned into an error message.
	 */
	class LoginValidate extends AsyncTask<Void, Void, Map<String, MemberModel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// 进度条
			progressDialog = progressDialog.show(LoginActivity.this, "登录中...", true, null);
		}

		@Override
		protected Map<String, MemberModel> doInBackground(Void... params) {
			Log.i(TAG, "登录处理逻辑：");
			DataService dataService = new DataServiceImpl();
			Map<String, MemberModel> resultMap = new HashMap<String, MemberModel>();
			try {

				// An exception leaves the empty map in place, so onPostExecute falls to the error
				// branch and shows whatever getErrorMsgByMap returns for an empty map.
				resultMap = dataService.memberLogin(userName, userPassword);
			} catch (Exception e) {
				Log.e(TAG, e.toString());

			}

			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, MemberModel> resultMap) {
			super.onPostExecute(resultMap);

			if (resultMap.containsKey("SUCCESS")) {

				// 回写登陆状态并跳转
				MemberModel member = resultMap.get("SUCCESS");

				// A member counts as found only if it has an m_id; status "0" gets the
				// disabled-account toast and the member is not stored.
				if (!ZsUtils.isEmpty(member) && !ZsUtils.isEmpty(member.getM_id())) {
					// 登陆操作，初始化用户信息
					// 1.跟入会员id，写入全局
					if(ZsUtils.isNotEmpty(member.getM_status())&&"0".equals(member.getM_status())){
						progressDialog.dismiss();
						Toast.makeText(LoginActivity.this, "该用户已停用，请重新登录！", Toast.LENGTH_SHORT).show();
					}else{
						// Must be stored before initLoginData, because QueryAsyncTask reads
						// AppConf.member_info; the dialog stays open until QueryAsyncTask
						// finishes.
						AppConf.member_info = member;
						initLoginData();
					}
					
				} else {
					progressDialog.dismiss();
					Toast.makeText(LoginActivity.this, "用户名/密码错误！", Toast.LENGTH_SHORT).show();
				}
			} else {
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				progressDialog.dismiss();
				Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Shared by the password and QQ paths; with no connection it dismisses the dialog that the
	 * calling task opened.
	 */
	public void initLoginData() {

		if (MainApplication.thisApplication.isConnected()) {
			new QueryAsyncTask().execute();
		} else {
			progressDialog.dismiss();
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Loads the logged-in member's data into AppConf, then closes the screen; the Integer result
	 * is always 0.
	 */
	class QueryAsyncTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer result = 0;
			Log.i(TAG, "登录初始化：");
			DataService dataService = new DataServiceImpl();
			Map<String, MemberModel> resultMapLogin = new HashMap<String, MemberModel>();
			Map<String, List<MemberAddressModel>> resultMap = new HashMap<String, List<MemberAddressModel>>();
			Map<String, List<CarGoodsInfoModel>> resultMapCarGoodsInfo = new HashMap<String, List<CarGoodsInfoModel>>();
			Map<String, String> resultMapHomePage = new HashMap<String, String>();

			try {
				// With no m_id every load below is skipped, but onPostExecute still closes the
				// screen.
				if (ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {

					// 会员地址信息
					resultMap = dataService.getMemberAddress(AppConf.member_info.getM_id());
					// Each later query follows this pattern: its result is applied only when the
					// map holds "SUCCESS", and a failed query does not stop the ones after it.
					if (ZsUtils.isNotEmpty(resultMap)
							&& resultMap.containsKey("SUCCESS")) {
						AppConf.member_info.setMemberAddress(resultMap
								.get("SUCCESS"));
					}
					
					
					// 购物车信息
					resultMapCarGoodsInfo = dataService.getCarGoodsInfo(
							AppConf.member_info.getM_id(), false);
					if (ZsUtils.isNotEmpty(resultMapCarGoodsInfo)
							&& resultMapCarGoodsInfo.containsKey("SUCCESS")) {
						AppConf.member_info.setCarGoodsInfo(resultMapCarGoodsInfo
								.get("SUCCESS"));
					}

					// 主页信息
					resultMapHomePage = dataService
							.getHomePageHtml(AppConf.member_info.getM_id());
					if (ZsUtils.isNotEmpty(resultMapHomePage)
							&& resultMapHomePage.containsKey("SUCCESS")) {
						AppConf.member_info.setHomePageHtml(resultMapHomePage.get("SUCCESS"));
					}

					// 查询登陆用户收藏列表
					Map<String, List<ItemCollect>> resultItemCollect = dataService
							.itemCollectListGet(AppConf.member_info.getM_id(), "1",
									"10000");
					// Page "1" with size "10000" fetches the list in one request, and addAll
					// appends to whatever AppConf.listItemCollect already holds; listSupport below
					// works the same way.
					if (ZsUtils.isNotEmpty(resultItemCollect) && resultItemCollect.containsKey("SUCCESS")) {
						AppConf.listItemCollect.addAll(resultItemCollect.get("SUCCESS"));
					}
					// 查询登陆用户支持列表
					Map<String, List<CrowdSupportList>> resultSupport = dataService
							.getCrowdfunSupportList(AppConf.member_info.getM_id(),"1","10000");
					if (ZsUtils.isNotEmpty(resultSupport) && resultSupport.containsKey("SUCCESS")) {
						AppConf.listSupport.addAll(resultSupport.get("SUCCESS"));
					}
					
					
					//消息数量
					dataService.getMessageCount(AppConf.member_info.getM_id());
						
					// 从数据库中获取上次访问的商户的g_id
					Map<String, Object> fieldValues = new HashMap<String, Object>();
					Map<String, Boolean> orderBy = new HashMap<String, Boolean>();
					
					// Rows are filtered by the member's m_id, or by "0" when none is set.
					if(ZsUtils.isNotEmpty(AppConf.member_info)&&ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){

						fieldValues.put("m_id", AppConf.member_info.getM_id());
					}else{
						fieldValues.put("m_id", "0");
					}
					
					// Sorted on id with the flag false and limited to offset 0, count 1, so at
					// most one row comes back, and its g_id becomes AppConf.g_id.
					orderBy.put("id", false);
					GoodsInfoDao goodsInfoDao = new GoodsInfoDao(LoginActivity.this);
					List<GoodsInfoEntity> listGoodsInfoEntity = goodsInfoDao.query(fieldValues, orderBy, 0L, 1L);
					if (ZsUtils.isNotEmpty(listGoodsInfoEntity)) {
						AppConf.g_id = listGoodsInfoEntity.get(0).getG_id();
					}
					
					// Joined with "@;@", the separator initUI splits on, so the next launch
					// refills both boxes.
					String userLoginInfo=userName+"@;@"+userPassword;
					// 回写用户名 密码到文件
					MainApplication.thisApplication.writeOptToSDCard(userLoginInfo, "loginNameHistory.txt", true);
				}
			} catch (Exception e) {
				// Any failure stops the remaining loads but still returns 0, so the screen closes
				// anyway.
				Log.e(TAG, e.toString());

			}

			return result;
		}

		@SuppressLint("RtlHardcoded")
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Runs whatever the loads did, so a logged-in member always leaves this screen here.
			progressDialog.dismiss();
			LoginActivity.this.finish();

		}
	}
	
	// 结束当前activity
	@Override
	public void finish() {
		// Every finish, including the one from onResume, uses a fade transition instead of the
		// default animation.
		super.finish();
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	// 获取版本名称
	public String getVersion() {
		// Returns an empty string if the package lookup throws.
		String version = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		return version;
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 已登录则关闭登录页
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the screen whenever a member id is already set, including when the user returns
		// from another screen after a QQ login set it.
		if (AppConf.member_info.getM_id() != null) {
			finish();
		}
	}

	// 按cid升序排序
	public static class ComparatorItemCategory implements
	Comparator<Object> {
		/**
		 * Parses each cid as an int, so "2" sorts before "10", unlike string order; both arguments
		 * must be ItemCategory and have numeric cids, or the cast or parse throws.
		 */
		@Override
		public int compare(Object ele1, Object ele2) {

			ItemCategory itemCategory1 = (ItemCategory) ele1;
			ItemCategory itemCategory2 = (ItemCategory) ele2;
			return Integer.valueOf(itemCategory1.getCid()).compareTo(Integer.valueOf(itemCategory2.getCid()));

		}
	}
	
	// QQ第三方登陆
	class thirdLoginAsyncTask extends AsyncTask<Void, Void, Map<String, ThirdInfoModel>> {
		/**
		 * Values are copied in the constructor, so the background call uses the values passed at
		 * creation even if the activity's QQ fields change later.
		 */
		private String m_nickname; //昵称
		private String unionid;   // unionid
		private String m_opentoken;// 微博/QQ access_token唯一表示
		private String m_type;// 第三方类型：1.新浪;2.QQ;3.微信
		private String m_pic; //头像

		public thirdLoginAsyncTask( String m_nickname,String unionid,String m_opentoken,
		 String m_type,String m_pic) {
			super();

			this.m_nickname =m_nickname;
			this.unionid=unionid;
			this.m_opentoken=m_opentoken;
			this.m_type = m_type;
			this.m_pic =m_pic;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 进度条
			progressDialog = progressDialog.show(LoginActivity.this, "登录中..",
					true, null);
		}

		@Override
		protected Map<String, ThirdInfoModel> doInBackground(Void... params) {
			// The service map is returned as is, with no exception handling, unlike LoginValidate.
			Log.i(TAG, "登录");
			DataService dataService = new DataServiceImpl();
			Map<String, ThirdInfoModel> resultMapThirdRegister = new HashMap<String, ThirdInfoModel>();
              //返回第三方登陆信息 
			 return  dataService.getThirdLogin(unionid, m_opentoken, m_nickname, m_type, m_pic);

		}

		@Override
		protected void onPostExecute(Map<String, ThirdInfoModel> resultMap) {
			super.onPostExecute(resultMap);
			// The dialog is dismissed before branching; an is_band value of 1 reuses the stored
			// member id path through initLoginData, and any other value, such as 0, opens the
			// phone-binding screen instead.
			progressDialog.dismiss();
			ThirdInfoModel m=resultMap.get("SUCCESS");
		if(Integer.valueOf(m.getThirdLogin_add_response().getInfo().getIs_band())==1){
			  //直接用id去登陆
				AppConf.member_info.setM_id(m.getThirdLogin_add_response().getInfo().getM_id());
					initLoginData();	
		
		}else{
			  //应该跳转至绑定手机
			Intent intent = new Intent(LoginActivity.this,
					BinDingMobileActivity.class);
			// The unionid is sent under the key "open_id", together with the type, nickname and
			// picture, for the binding screen.
			intent.putExtra("open_id", unionid);//获取openid传到绑定手机号码的界面
			intent.putExtra("m_type", m_type);
			intent.putExtra("m_nickname", m_nickname);
			intent.putExtra("m_picture", m_pic);
			startActivity(intent);
		}
	
	}
  }

}
