/*
 * Runs the launch screen: it stores screen-size settings, decides whether this install counts as
 * new or updated, restores saved sign-in details, and loads member and shared data before moving
 * on. When online, LoginValidate handles login, common info and the version check. Its
 * onPostExecute calls initLoginData, which starts QueryAsyncTask for addresses, cart, collections,
 * last viewed goods, home page and brands; QueryAsyncTask's onPostExecute then calls
 * jumpToMainActivity. When offline at either step, message 2000 is posted to mHandler so the jump
 * happens 1500 ms later. Results go into static AppConf fields that the rest of the app reads.
 * isUpdate picks the guide screen over the advertisement screen.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.BrandModel;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.CommonInfoModel;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.ormlite.GoodsInfoDao;
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.sys.CheckAppVersion;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.MyPreferences;
import com.mitanex.bbc.util.ResolutionHelper;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {
	private final String TAG = this.getClass().getSimpleName();//当前类名
	private TextView txt_welcome;
	private ImageView img_imageInit;
	/**
	 * Read from the login history file in initData. LoginValidate signs in with them and
	 * QueryAsyncTask writes them back.
	 */
	private String userName;
	private String userPassword;
	/**
	 * Stays true unless help.txt's first entry holds a version at least as high as the installed
	 * one.
	 */
	private boolean isUpdate = true;//软件有更新时，直接进入引导页
	/**
	 * Handles only message 2000, the delayed jump used when there is no network.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2000:
					Log.i(TAG, "执行跳转");
					jumpToMainActivity();//跳转至【主界面】
					break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		initUI();
		initData();
	}

	private void initUI() {
		txt_welcome = (TextView) findViewById(R.id.txt_welcome);
		txt_welcome.setText("欢迎来到"+getText(R.string.app_name)+"！");
		img_imageInit = new ImageView(WelcomeActivity.this);
	}

	private void initData() {
		try {
			// True when the guide screen has already been shown once.
			AppConf.isGuideTransitionPage = MyPreferences.activityIsGuided(WelcomeActivity.this, GuideActivity.class.getSimpleName());
			this.setResolution();//设置分辨率
			AppConf.initMyCenterImage();//初始化个人中心图片，以适应分辨率
			// Entries are separated by "@;@"; the first entry is read as a dot-free version
			// number.
			List<String> help = ZsUtils.getSdCard("help.txt", "@;@");
			//取出help.txt最高版本
			if(ZsUtils.isNotEmpty(help) && help.size() > 0 && ZsUtils.isNotEmpty(help.get(0))) {
					String lastVersion  = help.get(0);
					String version = getVersion();
					if(ZsUtils.isNotEmpty(version)) {
						// Dots are removed so versions compare as integers. Example: installed
						// "1.2.3" becomes 123; if help.txt's first entry is "123" or higher,
						// isUpdate becomes false.
						version = version.replace(".","");
					}
					if(Integer.valueOf(version) <= Integer.valueOf(lastVersion)) {
						isUpdate = false;
					}
			}
			// On a first run or an update, the login, search and feedback history files are
			// rewritten with empty text.
			if(!AppConf.isGuideTransitionPage || isUpdate) {//版本更新后，手机存储信息清空
				MainApplication.thisApplication.writeOptToSDCard("",
						"loginNameHistory.txt", true);//登录历史
				MainApplication.thisApplication.writeOptToSDCard("",
						"seachHistory.txt", true);//搜索历史
				MainApplication.thisApplication.writeOptToSDCard("",
						"feedback.txt", true);//清空意见反馈信息
			}
			List<String> listData = ZsUtils.getSdCard("loginNameHistory.txt", "@;@");
			// The file holds name then password, so two entries are needed. The text "null" is
			// skipped because QueryAsyncTask concatenates a missing name or password into the file
			// as that text.
			if (ZsUtils.isNotEmpty(listData) && listData.size() > 1) {
				if (ZsUtils.isNotEmpty(listData.get(0))
						&& !("null").equals(listData.get(0))) {
					userName = listData.get(0);
				}
				if (ZsUtils.isNotEmpty(listData.get(1))
						&& !("null").equals(listData.get(1))) {
					userPassword = listData.get(1);
				}
			}
			// Starts the login, then data, then jump chain.
			loadLoginValidateTask();//创建线程，加载用户信息，和公共信息
		} catch (Exception ex) {
			
		}

	}

	/**
	 * 设置分辨率
	 */
	public void setResolution() throws Exception {
		// Records the real pixel size so ResolutionHelper can scale later values.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ResolutionHelper.setWidthPixelsHeightPixels(dm.widthPixels, dm.heightPixels);
		// Width and height both use rTgetHeight(120), so thumbnail requests are square.
		AppConf.API_PICTURE_URL_END_100x100 = "&w="+ ResolutionHelper.rTgetHeight(120)+ "&h="+ResolutionHelper.rTgetHeight(120);
	}
	
	/**
	 * 加载登录验证逻辑
	 */
	private void loadLoginValidateTask() {
		if(MainApplication.thisApplication.isConnected()) {
			new LoginValidate().execute();
		} else {
			// The delay comes from the current uptime plus 1500, which is 1.5 s from now.
			mHandler.sendEmptyMessageAtTime(2000, SystemClock.uptimeMillis() + 1500);//没有网络等待1500毫秒后跳转
		}
	}
	
	/**
	 * 初始化加载个人信息
	 */
	public void initLoginData() {
		if(MainApplication.thisApplication.isConnected()) {
			// Runs only after LoginValidate, so AppConf.member_info already reflects the login
			// result.
			new QueryAsyncTask().execute();
		} else {
			mHandler.sendEmptyMessageAtTime(2000, SystemClock.uptimeMillis() + 1500);//没有网络等待1500毫秒后跳转
		}
	}

	/**
	 * 跳转主界面
	 */
	public void jumpToMainActivity() {
		// 跳转至【主界面】
		try {
			Intent mainActivity;
			// The advertisement screen opens only when the guide was seen before and this is not
			// an update; otherwise the guide screen opens.
			if(AppConf.isGuideTransitionPage && !isUpdate) {
				mainActivity = new Intent(WelcomeActivity.this,
						AdvertisementActivity.class);//广告界面
				startActivity(mainActivity);//跳转
			} else {
				Intent guideActivity = new Intent(WelcomeActivity.this, GuideActivity.class);//引导界面
				startActivity(guideActivity);//跳转
			}
			// Finishing removes the launch screen from the back stack; the fade replaces the
			// default transition.
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (Exception ex) {
			Log.e(TAG, "jumpToMainActivity()：" + ex.getMessage());
		}
	}
    /**
     * 获取版本号
     */

    public String getVersion() {

       // Returned as "" when the package lookup fails.
       String versionName = "";

       try{

           PackageManager manager = this.getPackageManager();

           PackageInfo info;

           info = manager.getPackageInfo(this.getPackageName(), 0);

           versionName = info.versionName;

       }catch(Exception e){}

       return versionName;

    }

	/**
	 * 登录验证
	 */
	class LoginValidate extends AsyncTask<Void, Void, Map<String, MemberModel>> {


		public LoginValidate() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Map<String, MemberModel> doInBackground(Void... params) {
			Log.i(TAG, "登录处理逻辑：");
			DataService dataService = new DataServiceImpl();
			Map<String, MemberModel> resultMap = new HashMap<String, MemberModel>();
			Map<String, CommonInfoModel> resultMapCommonInfo = new HashMap<String, CommonInfoModel>();
			try {
				// 用户信息
				if (ZsUtils.isNotEmpty(userName) && ZsUtils.isNotEmpty(userPassword)) {
					resultMap = dataService.memberLogin(userName, userPassword);//用户有值，直接登录
				}
				//公共方法
				resultMapCommonInfo = dataService.getCommonInfo();
				if(ZsUtils.isNotEmpty(resultMapCommonInfo)) {
					AppConf.commonInfo = resultMapCommonInfo.get("SUCCESS");
				}
				//检测版本，有新版本时首页提示更新
				List<CheckAppVersion> listAppInfo = dataService.getHttpJSON(AppConf.API_VERSION_URL).getListAppInfo();
				if(ZsUtils.isNotEmpty(listAppInfo) && listAppInfo.size() > 0) {
					AppConf.versionNewCode = listAppInfo.get(0).getVersion();
					AppConf.versionNewContent = listAppInfo.get(0).getContent();
					AppConf.versionDowloadUrl = listAppInfo.get(0).getUrl();
					// Example: remote "1.3.0" becomes 130 and local "1.2.9" becomes 129, so 130 >
					// 129 and the download flag is true.
					AppConf.isVersionDowload = Integer.valueOf(AppConf.versionNewCode.replace(".", "")) > Integer.valueOf(getVersion().replace(".", ""));
				}
			} catch (Exception ex) {
				// Steps done before an exception keep their AppConf results, and the login map is
				// still returned.
				Log.e(TAG, "dataService.memberLogin(userName, userPassword)：" + ex.getMessage());
			}
			return resultMap;
		}
		@Override
		protected void onPostExecute(Map<String, MemberModel> resultMap) {
			super.onPostExecute(resultMap);
			// Loads the app icon from common info, which this task may have just set.
			if(ZsUtils.isNotEmpty(AppConf.commonInfo)) {
				String picture = AppConf.commonInfo.getAPP_ICO_PIC();
				if(ZsUtils.isNotEmpty(picture)) {
					String imageUrlFull = picture;
					WebCachImagePlugin.displayImage(img_imageInit, imageUrlFull);
				}
			}

			// A member is kept only with a non-empty id and a status other than "0".
			if (resultMap.containsKey("SUCCESS")) {
				MemberModel member = resultMap.get("SUCCESS");
				if (!ZsUtils.isEmpty(member)) {//判断登录信息是否为空
					if(!ZsUtils.isEmpty(member.getM_id())) {//存在ID
						//用户是否为禁用状态
						if(!(ZsUtils.isNotEmpty(member.getM_status()) && "0".equals(member.getM_status()))) {
							AppConf.member_info = member;//用户信息
						}
					}
				}
			}
			// Runs whatever the login outcome, so guests also reach the data load and the jump.
			initLoginData();//加载数据
		}
	}
	
	/**
	 * 异步查询用户相关数据--购物车，地址、浏览数据等
	 */
	class QueryAsyncTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer result = 0;
			Log.i(TAG, "初始化：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<MemberAddressModel>> resultMapMemberAddress = new HashMap<String, List<MemberAddressModel>>();
			Map<String, List<CarGoodsInfoModel>> resultMapCarGoodsInfo = new HashMap<String, List<CarGoodsInfoModel>>();
			try {
				// A blank member is created because the home page HTML below is stored on
				// member_info even without a login.
				if(ZsUtils.isEmpty(AppConf.member_info)) {//用户为空 则初始化
					AppConf.member_info = new MemberModel();
				}
				// 用户信息
				if (ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {//用户ID存在
					resultMapMemberAddress = dataService.getMemberAddress(AppConf.member_info.getM_id());
					if(ZsUtils.isNotEmpty(resultMapMemberAddress) && resultMapMemberAddress.containsKey("SUCCESS")) {
						AppConf.member_info.setMemberAddress(resultMapMemberAddress.get("SUCCESS"));
					}
					resultMapCarGoodsInfo = dataService.getCarGoodsInfo(AppConf.member_info.getM_id(), false);
					if(ZsUtils.isNotEmpty(resultMapCarGoodsInfo) && resultMapCarGoodsInfo.containsKey("SUCCESS")) {
						AppConf.member_info.setCarGoodsInfo(resultMapCarGoodsInfo.get("SUCCESS"));
					}
					Map<String, List<ItemCollect>>resultItemCollect = dataService.itemCollectListGet(AppConf.member_info.getM_id(),"1","10000");
					if(ZsUtils.isNotEmpty(resultItemCollect) && resultItemCollect.containsKey("SUCCESS")) {
					// Added to the shared list without clearing it first.
					AppConf.listItemCollect.addAll(resultItemCollect.get("SUCCESS"));
				}
					//初始化登录用户，查询有无已浏览商品
					Map<String, Object> fieldValues = new HashMap<String, Object>();//键-列名，值-判断值
					Map<String, Boolean> orderBy = new HashMap<String, Boolean>();//键-排序列名
					if(ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id()))
						fieldValues.put("m_id", AppConf.member_info.getM_id());//当前用户Id
					else
						fieldValues.put("m_id", "0");//当前用户Id
					// false sorts ids descending, so the first row read below is the most recent
					// entry for this member.
					orderBy.put("id", false);
					GoodsInfoDao goodsInfoDao = new GoodsInfoDao(WelcomeActivity.this);
					List<GoodsInfoEntity> listGoodsInfoEntity = goodsInfoDao.query(fieldValues, orderBy, 0L, 1L);
					if(ZsUtils.isNotEmpty(listGoodsInfoEntity)) {
						AppConf.g_id = listGoodsInfoEntity.get(0).getG_id();//按id倒序的第一条浏览记录
					}
					dataService.getMessageCount(AppConf.member_info.getM_id());
					// Saves the same name and password back to the history file for the next
					// launch.
					String userLoginInfo = userName + "@;@" + userPassword;
					MainApplication.thisApplication.writeOptToSDCard(userLoginInfo,
							"loginNameHistory.txt", true);//登录历史
				}
				//获取首页源代码
				Map<String, String> resultMapHomePage = dataService.getHomePageHtml("0");
				if(ZsUtils.isNotEmpty(resultMapHomePage) && resultMapHomePage.containsKey("SUCCESS")) {
					AppConf.member_info.setHomePageHtml(resultMapHomePage.get("SUCCESS"));
				}
				//获取品牌
				String sql = "select gb_id, gb_name, gb_logo from fx_goods_brand where gb_display = 1 and gb_status = 1";
				Map<String,List<BrandModel>> resultBrand = dataService.getGoodsBrand(sql);
				// Cleared before refilling so repeated runs do not duplicate brands.
				AppConf.listItemBrand.clear();
				if(ZsUtils.isNotEmpty(resultBrand) && resultBrand.containsKey("SUCCESS"))
				{
					List<BrandModel> list = resultBrand.get("SUCCESS");
					if(ZsUtils.isNotEmpty(list) && list.size() > 0)
					{
						AppConf.listItemBrand.addAll(list);
					}
				}
				dataService.getLotteryPrizes("");
			} catch (Exception ex) {
				Log.e(TAG,"初始化线程()：" + ex.getMessage());
			}
			// Always 0; onPostExecute ignores it and just jumps.
			return result;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			jumpToMainActivity();
		}
	}
}
