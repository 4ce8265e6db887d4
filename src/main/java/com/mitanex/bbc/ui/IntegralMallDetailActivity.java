/*
 * Shows one points-mall item from Intent extras (image URL, name, point cost, item id, description
 * HTML and which tab to open) and requests an exchange of that item. Two fragment pages sit in a
 * ViewPager whose selection is mirrored by a RadioGroup, with the page constants matching the
 * fragment order. The exchange button reads the shared AppConf.member_info for login state and
 * current points, then runs exchangeAsyncTask off the main thread. After an exchange, and on every
 * onResume, loadPointAsyncTask checks connectivity and starts pointAsyncTask, which passes
 * AppConf.member_info to DataService.getPoint.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.PageDatailAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.sys.BaseFragmentActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 积分商城-->商详界面
 */
public class IntegralMallDetailActivity extends BaseFragmentActivity{
	/**
	 * Page indexes; they must equal the positions at which initData adds the two fragments to the
	 * adapter list.
	 */
	private static final int PAGE_GRIPHIC=0;
	private static final int PAGE_BASICINTRODUCE=1;
	
	private Button btnIntegralMallDetailExchange;//兑换
	private ImageView imgIntegralMallDetailBack;//返回
	private ImageView imgIntegralMallDetailTop;	//商品图片
	private TextView txtIntegralMallDetailJianjie;//商品简介
	private TextView txtIntegralMallDetailName;//商品名字
	private TextView txtIntegralMallDetailNum;	//所需要的积分
	private ViewPager integralMallDetail_viewPager;
	private RadioGroup integralMallDetail_radioGroup;
	private FragmentManager mFgtManager;
	private String integralMall_Detail;
	private GoodsInfo goodsInfo;
	private CustomProgress progressDialog;
	//相关数据
	private String pic;
	private String name;
	private String num;
	private String integral_descrip;
	private String desc_html;
	private String g_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_mall_detail);
		Intent intent = getIntent();
		pic = intent.getStringExtra("integral_pic");
		name = intent.getStringExtra("integral_name");
		num = intent.getStringExtra("integral_point");
		g_id = intent.getStringExtra("g_id");
		desc_html = intent.getStringExtra("desc");
		// Copies the description into a shared static field before initData creates the pages, so
		// code reading it from AppConf sees this item's text.
		AppConf.goodsInfo_app_desc = desc_html;
		// Chooses the initial tab in initData; null or any other value falls back to the graphic
		// page.
		integralMall_Detail=intent.getStringExtra("integral_descrip");
		initUI();
		initData();
	}
	
	/**
	 * 初始化界面
	 */
	private void initUI() {
		imgIntegralMallDetailBack = (ImageView) findViewById(R.id.img_integral_mall_detail_back);
		imgIntegralMallDetailBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		progressDialog = new CustomProgress(this);
		//获得控件
		integralMallDetail_radioGroup = (RadioGroup) findViewById(R.id.rdg_item_integral_mall_detail);
		integralMallDetail_viewPager = (ViewPager) findViewById(R.id.ViewPager_integral_mall_detail_viewPager);
		imgIntegralMallDetailTop = (ImageView) findViewById(R.id.img_integral_mall_detail_top);
		
		txtIntegralMallDetailName = (TextView) findViewById(R.id.txt_integral_mall_detail_goodsName);
		txtIntegralMallDetailName.setText(name);
		txtIntegralMallDetailNum = (TextView) findViewById(R.id.txt_integral_mall_detail_num);
		txtIntegralMallDetailNum.setText("所需积分:"+num);
		txtIntegralMallDetailJianjie = (TextView) findViewById(R.id.txt_jianjie);
		// The brief text shows the item name as well.
		txtIntegralMallDetailJianjie.setText(name);
		//找到button
		btnIntegralMallDetailExchange = (Button) findViewById(R.id.btn_integral_mall_detail_exchange);
		//为button设置点击事件
		btnIntegralMallDetailExchange.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//判断是否登陆
				if(ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
					//比较所需的积分和会员的当前积分
					if(Integer.valueOf(num)>Integer.valueOf(AppConf.member_info.getPoints())){
						Toast.makeText(IntegralMallDetailActivity.this, "积分不足！", Toast.LENGTH_SHORT).show();
					}else{
						new exchangeAsyncTask().execute();
					}
				}else{
					//跳转到登录页面
					Intent intent = new Intent(IntegralMallDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 *	加载数据
	 */
	private void initData() {
		if(ZsUtils.isNotEmpty(pic)){
			String imageUrlFull=pic;
			//使用webCachImage加载图片
			WebCachImagePlugin.displayImage(imgIntegralMallDetailTop, imageUrlFull);
		}
		mFgtManager=this.getSupportFragmentManager();
		//设置ViewPager的数据源
		ArrayList<Fragment> list=new ArrayList<Fragment>();
		GriphicActivity griphicActivity2=new GriphicActivity();
		BasicIntroduceActivity basicIntroduceActivity2=new BasicIntroduceActivity();
		list.add(griphicActivity2);
		list.add(basicIntroduceActivity2);

		// Page 0 is the graphic fragment and page 1 the basic-introduction fragment, matching
		// PAGE_GRIPHIC and PAGE_BASICINTRODUCE.
		PageDatailAdapter adapter=new PageDatailAdapter(mFgtManager,list);
		integralMallDetail_viewPager.setAdapter(adapter);
		//判断从参数来 的信息
		if("btn_support_griphic".equals(integralMall_Detail)){
			integralMallDetail_radioGroup.check(R.id.rdb_integral_mall_detail_griphic);
			integralMallDetail_viewPager.setCurrentItem(PAGE_GRIPHIC);
		}else if("btn_support_basicIntroduce".equals(integralMall_Detail)){
			integralMallDetail_radioGroup.check(R.id.rdb_integral_mall_detail_basicintroduce);
			integralMallDetail_viewPager.setCurrentItem(PAGE_BASICINTRODUCE);
		}else{
			integralMallDetail_radioGroup.check(R.id.rdb_integral_mall_detail_griphic);
			integralMallDetail_viewPager.setCurrentItem(PAGE_GRIPHIC);
		}
		//设置监听
		listener();
	}
	
	/**
	 * 为ViewPager和RadioBtn设置监听
	 */
	private void listener(){
		// Swiping to a page checks its button, and checking a button selects its page, so the two
		// controls stay in step whichever one the user touches.
		integralMallDetail_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
					case PAGE_GRIPHIC:
						integralMallDetail_radioGroup.check(R.id.rdb_integral_mall_detail_griphic);
					break;
					case PAGE_BASICINTRODUCE:
						integralMallDetail_radioGroup.check(R.id.rdb_integral_mall_detail_basicintroduce);
						break;
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		//为RadioBtn设置监听
		
		integralMallDetail_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group,int checkedId){
				if(checkedId==R.id.rdb_integral_mall_detail_griphic){
					integralMallDetail_viewPager.setCurrentItem(PAGE_GRIPHIC);
				}else if(checkedId==R.id.rdb_integral_mall_detail_basicintroduce){
					integralMallDetail_viewPager.setCurrentItem(PAGE_BASICINTRODUCE);
				}
			}
		});
		
	}
	
	/**
	 * 处理积分
	 */
	private void loadPointAsyncTask() {
		// Without a connection no request starts and only a toast is shown.
		if (MainApplication.thisApplication.isConnected()) {
			new pointAsyncTask().execute();
		}else{
			Toast.makeText(IntegralMallDetailActivity.this, "很抱歉，您当前的网络请求超时", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Keeps only the SUCCESS entry from getPoint; any other key in its result is dropped.
	 */
	class pointAsyncTask extends AsyncTask<Void, Void, Map<String, OtherParams>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, OtherParams> doInBackground(Void... params) {
			DataService service = new DataServiceImpl();
			Map<String, OtherParams> resultMap = new HashMap<String, OtherParams>();
			
			//处理积分
			Map<String, OtherParams> resultPoint = service.getPoint(AppConf.member_info.getM_id(), AppConf.member_info);
			if (resultPoint.containsKey("SUCCESS")) {
				resultMap.put("SUCCESS", resultPoint.get("SUCCESS"));
			}
			
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, OtherParams> result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 积分兑换，成功后刷新积分
	 */
	class exchangeAsyncTask extends AsyncTask<Void, Void, Map<String, OtherParams>> {
		@Override
		protected Map<String, OtherParams> doInBackground(Void... params) {
			// Sends the member id and this item's g_id from the Intent; the second argument is
			// passed as an empty string.
			return new DataServiceImpl().getIntegaterExchange(AppConf.member_info.getM_id(), "", g_id);
		}

		@Override
		protected void onPostExecute(Map<String, OtherParams> result) {
			// On success the toast shows the message carried by the SUCCESS entry; otherwise it
			// shows the text ZsUtils.getErrorMsgByMap builds from the map, followed by "！".
			Toast.makeText(IntegralMallDetailActivity.this, result.containsKey("SUCCESS") ? result.get("SUCCESS").getMessage() : ZsUtils.getErrorMsgByMap(result) + "！", Toast.LENGTH_SHORT).show();
			// Points are reloaded after both success and failure.
			loadPointAsyncTask();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again on every return to this screen, so the points request
		// repeats each time.
		loadPointAsyncTask();
	}
}
