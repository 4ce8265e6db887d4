/*
 * Handles WeChat SDK callbacks for a WeChat sign-in and turns a granted authorization into an app
 * login. onResp passes the code to getToken, whose HTTP callback stores the token and id in fields
 * and then calls getUserInfo. That callback reads the nickname and avatar, starts
 * thirdLoginAsyncTask and finishes the activity. The task's result either sets the member id,
 * loads member data through QueryAsyncTask and opens LoginActivity, or opens BinDingMobileActivity
 * to bind a phone number. Each step starts only from the previous step's success callback, so the
 * fields are filled in that order.
 */
package com.mitanex.bbc.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.CrowdSupportList;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.model.ThirdInfoModel;
import com.mitanex.bbc.model.WXBeanModel;
import com.mitanex.bbc.ormlite.GoodsInfoDao;
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.BinDingMobileActivity;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private final String TAG = getClass().getSimpleName();

    private IWXAPI api;
	
	/**
	 * Filled only by the two HTTP success callbacks and read later in the chain.
	 */
	private WXBeanModel wxBean;
    private String nickname;
    private String openid;
    private String picture;
    private String type;
    private String token;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI( this,"WX_APP_ID_PLACEHOLDER");
        // The SDK parses the launching intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest intent while this same instance handles
        // it.
        setIntent(intent);
        api.handleIntent(intent,this);
    }
    
	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp baseResp) {

		// Only auth responses are handled. Denial or cancel closes the activity, while other error
		// codes leave it open.
		if (baseResp instanceof SendAuth.Resp) {
			SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
			switch (newResp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				// The response's token field carries the authorization code that getToken
				// exchanges.
				String code = newResp.token;
				getToken(code);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Posts the code, with the app credentials and grant type, to the WeChat access-token
	 * endpoint. On failure it shows a timeout toast and finishes.
	 */
	private void getToken(String code){
		String path = "https://api.weixin.qq.com/sns/oauth2/access_token";
		HttpUtils http = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addBodyParameter("appid", "WX_APP_ID_PLACEHOLDER");
		params.addBodyParameter("secret", "WX_APP_SECRET_PLACEHOLDER");
		params.addBodyParameter("code",code);
		params.addBodyParameter("grant_type", "authorization_code");
		
		http.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String msg) {
				Log.e("399", "失败");
				Toast.makeText(WXEntryActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
				finish();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				Gson gson = new Gson();
				wxBean = gson.fromJson(result, WXBeanModel.class);
				// openid is taken from the response's unionid, and that value is the id the later
				// login sends. The userinfo request instead uses the response's own openid field.
				openid = wxBean.getUnionid();
				token = wxBean.getAccess_token();
				getUserInfo(wxBean);
				
			}
		});
	}
	
	/**
	 * Requests the user's profile with the access token and openid from the token response.
	 */
	private void getUserInfo(WXBeanModel wxBean){
		String path  = "https://api.weixin.qq.com/sns/userinfo";
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", wxBean.access_token);
		params.addBodyParameter("openid", wxBean.openid);
		http.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String msg) {
				Log.e("399", "失败");
				Toast.makeText(WXEntryActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
				finish();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String str = arg0.result;
				// If the body is not valid JSON, the error is only printed and nickname and
				// picture keep what they held (null on a first run), yet the login still goes
				// ahead.
				try {
					JSONObject jsonObject = new JSONObject(str);
					nickname = jsonObject.optString("nickname");
					picture = jsonObject.optString("headimgurl");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// "4" is sent as the login type for this path and is passed on to the binding
				// screen.
				type = "4";
				loadThirdLoginTask(nickname, openid, token, type, picture);

				// The activity finishes right after starting the login task, so the task's result
				// arrives after finish has been called.
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * Without a connection, only a toast is shown and no login request is made.
	 */
	private void loadThirdLoginTask(String m_nickname,String m_openid,String m_opentoken,String m_type,String m_pic){
		if(MainApplication.thisApplication.isConnected()) {
			new thirdLoginAsyncTask(m_nickname,m_openid,m_opentoken,m_type,m_pic).execute();
		}else{
			Toast.makeText(this,"很抱歉，当前您的网络请求超时！",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Starts the member data load when connected; otherwise it only shows a toast.
	 */
	public void initLoginData(){
		if (MainApplication.thisApplication.isConnected()) {
			new QueryAsyncTask().execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Loads the logged-in member's data into AppConf off the main thread, then finishes the
	 * activity.
	 */
	class QueryAsyncTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Always 0; onPostExecute ignores it and only finishes the activity.
			Integer result = 0;
			Log.i(TAG, "登录初始化：");
			DataService dataService = new DataServiceImpl();
			Map<String,List<MemberAddressModel>> resultMapAddress = new HashMap<String, List<MemberAddressModel>>();
			Map<String,List<CarGoodsInfoModel>> resultMapCarGoodsInfo = new HashMap<String, List<CarGoodsInfoModel>>();
			Map<String,String> resultMapHomePage = new HashMap<String, String>();
			Map<String,List<ItemCollect>> resultItemCollect = new HashMap<String, List<ItemCollect>>();
			Map<String,List<CrowdSupportList>> resultSupport = new HashMap<String, List<CrowdSupportList>>();
			try {
				if(ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					resultMapAddress = dataService.getMemberAddress(AppConf.member_info.getM_id());
					if(ZsUtils.isNotEmpty(resultMapAddress) && resultMapAddress.containsKey("SUCCESS")) {
						AppConf.member_info.setMemberAddress(resultMapAddress.get("SUCCESS"));
					}
					resultMapCarGoodsInfo = dataService.getCarGoodsInfo(AppConf.member_info.getM_id(),false);
					if(ZsUtils.isNotEmpty(resultMapCarGoodsInfo) && resultMapCarGoodsInfo.containsKey("SUCCESS")) {
						AppConf.member_info.setCarGoodsInfo(resultMapCarGoodsInfo.get("SUCCESS"));
					}
					resultMapHomePage = dataService.getHomePageHtml(AppConf.member_info.getM_id());
					if(ZsUtils.isNotEmpty(resultMapHomePage) && resultMapHomePage.containsKey("SUCCESS")) {
						AppConf.member_info.setHomePageHtml(resultMapHomePage.get("SUCCESS"));
					}
					resultItemCollect = dataService.itemCollectListGet(AppConf.member_info.getM_id(), "1", "10000");
					if(ZsUtils.isNotEmpty(resultItemCollect) && resultItemCollect.containsKey("SUCCESS")) {
						AppConf.listItemCollect.addAll(resultItemCollect.get("SUCCESS"));
					}
					resultSupport = dataService.getCrowdfunSupportList(AppConf.member_info.getM_id(),"1", "10000");
					if(ZsUtils.isNotEmpty(resultSupport) && resultSupport.containsKey("SUCCESS")) {
						AppConf.listSupport.addAll(resultSupport.get("SUCCESS"));
					}
					dataService.getMessageCount(AppConf.member_info.getM_id());

					Map<String, Object> fieldValues = new HashMap<String, Object>();
					Map<String, Boolean> orderBy = new HashMap<String, Boolean>();
					if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
						fieldValues.put("m_id", AppConf.member_info.getM_id());
					}else{
						fieldValues.put("m_id", "0");
					}
					orderBy.put("id", false);
					GoodsInfoDao goodsInfoDao = new GoodsInfoDao(WXEntryActivity.this);
					// If any rows come back, the first one's g_id becomes AppConf.g_id.
					List<GoodsInfoEntity> listGoodsInfoEntity = goodsInfoDao.query(fieldValues, orderBy, 0L, 1L);
					if(ZsUtils.isNotEmpty(listGoodsInfoEntity)){
						AppConf.g_id = listGoodsInfoEntity.get(0).getG_id();
					}
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
			return result;
		}

		@SuppressLint("RtlHardcoded")
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			WXEntryActivity.this.finish();
		}
	}
	
	/**
	 * Runs the third-party login call off the main thread with the values copied at construction,
	 * then routes to a screen based on its result.
	 */
	class thirdLoginAsyncTask extends AsyncTask<Void, Void, Map<String,ThirdInfoModel>> {
		private String m_nickname;
		private String m_openid;
		private String m_type;
		private String m_pic;
		private String m_opentoken;
		
		public thirdLoginAsyncTask(String m_nickname,String m_openid,String m_opentoken,String m_type,String m_pic) {  
			this.m_nickname = m_nickname;
			this.m_openid = m_openid;
			this.m_opentoken = m_opentoken;
			this.m_type = m_type;
			this.m_pic = m_pic;
        }  
    	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String,ThirdInfoModel> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String,ThirdInfoModel> resultMapThirdLogin = new HashMap<String, ThirdInfoModel>();
			resultMapThirdLogin = dataService.getThirdLogin(m_openid,m_opentoken,m_nickname,m_type,m_pic);
			return resultMapThirdLogin;
		}

		@Override
		protected void onPostExecute(Map<String,ThirdInfoModel> resultMap) {
			super.onPostExecute(resultMap);
			// A null map, a missing SUCCESS entry or missing nested info ends the flow with no
			// screen opened.
			ThirdInfoModel thirdInfo = resultMap == null ? null : resultMap.get("SUCCESS");
			if (thirdInfo == null || thirdInfo.getThirdLogin_add_response() == null || thirdInfo.getThirdLogin_add_response().getInfo() == null) {
				return;
			}
			Intent intent = null;
			// is_band is parsed as an integer, so a non-numeric value throws here. 1 means an
			// existing bound member; any other number leads to phone binding.
			if(Integer.valueOf(thirdInfo.getThirdLogin_add_response().getInfo().getIs_band()).intValue()==1){
				// Set before initLoginData, because QueryAsyncTask reads the member id from
				// AppConf to load the member's data.
				AppConf.member_info.setM_id(thirdInfo.getThirdLogin_add_response().getInfo().getM_id());
				initLoginData();
				intent = new Intent(WXEntryActivity.this,LoginActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(WXEntryActivity.this,BinDingMobileActivity.class);
				intent.putExtra("open_id", m_openid);
				intent.putExtra("m_type", m_type);
				// Reads the activity's nickname field, which holds the same value passed to this
				// task.
				intent.putExtra("m_nickname", nickname);
				intent.putExtra("m_picture", m_pic);
				startActivity(intent);
			}
		}   	
	}
}
