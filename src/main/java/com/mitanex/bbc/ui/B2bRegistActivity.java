/*
 * Runs a merchant sign-up screen. initUI wires the form's views and click handlers. The register
 * button sends the values to platformMerchartRegister only after all seven fields are filled, the
 * two passwords match and the agreement toggle is on. That task posts them off the main thread and
 * toasts the server reply. The agreement link opens a full-screen dialog whose WebView shows HTML
 * cached in AppConf.member_info, or fetches it through QueryAsyncTask when that cache is empty or
 * on pull-to-refresh. Both tasks share the single progressDialog field, and the WebView helper
 * classes read the b2bWebview and swipeLayout fields that initWebView fills in.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zbar.lib.CaptureActivity;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class B2bRegistActivity extends BaseActivity{

	private EditText edtB2bRegistUsername;//商家注册用户名
	private EditText edtB2bRegistPassword;//商家注册密码
	private EditText edtB2bRegistPassword2;//商家注册密码
	private EditText edtB2bRegistStoreName;//商家注册店铺名称
	private EditText edtB2bRegistContact_number;//商家注册联系电话
	private EditText edtB2bRegistContact_address;//商家注册商户地址
	private EditText edtB2bRegistBusiness_license;//商家注册营业执照号
	private ImageView img_b2bregisterIdentify_gou;//同意接受商家注册服务的协议的图片
	/**
	 * Flipped by each tap on the checkmark image. Registration refuses to proceed while it is
	 * false, and it starts false, so the user must tap once before submitting.
	 */
	private boolean  isSelected = false;               //用来判断是否勾选同意接受用户服务
	private ImageView regis_img_scan;//扫描二维码添加营业执照号ImageView
	private TextView txtB2bRegistProtocol;//服务协议
	private Dialog dialog_b2bprotocol;//服务协议对话框
	private SwipeRefreshLayout swipeLayout;//服务协议下拉刷新控件
	private WebView b2bWebview;

	/**
	 * Reassigned in each task's onPreExecute to the dialog returned by show, and dismissed in that
	 * task's onPostExecute.
	 */
	private CustomProgress progressDialog;//加载对话框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b2b_regist);
		initUI();
		
	}
	private void initUI(){
		
		progressDialog=new CustomProgress(this);
		
		//商家注册用户名
		edtB2bRegistUsername=(EditText)findViewById(R.id.edt_b2bregist_username);
		//商家注册密码
		edtB2bRegistPassword=(EditText)findViewById(R.id.edt_b2bregist_password);
		//商家注册密码
		edtB2bRegistPassword2=(EditText)findViewById(R.id.edt_b2bregist_password2);
		//商家注册店铺名称
		edtB2bRegistStoreName=(EditText)findViewById(R.id.edt_b2bregist_store_name);
		//商家注册联系电话
		edtB2bRegistContact_number=(EditText)findViewById(R.id.edt_b2bregist_contact_number);
		//商家注册商户地址
		edtB2bRegistContact_address=(EditText)findViewById(R.id.edt_b2bregist_contact_address);
		//商家注册营业执照号     
		edtB2bRegistBusiness_license=(EditText)findViewById(R.id.edt_b2bregist_business_license);
		
		//扫描二维码添加营业执照号ImageView(跳转至拍照界面)
		regis_img_scan=(ImageView)findViewById(R.id.img_scan);
		regis_img_scan.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(B2bRegistActivity.this,CaptureActivity.class);
				intent.putExtra("activityType", "B2bRegistActivity");
				// Request code 3 and the "activityType" extra tell the scanner which screen
				// launched it.
				startActivityForResult(intent,3);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}

			/**
			 * 解析二维码后回传的数据，显示到EditText中
			 */
			protected void onActivityResult(int requestCode, int resultCode, Intent data)
			{	
				String scanResult = data.getStringExtra("scanResult");
				B2bRegistActivity.this.edtB2bRegistBusiness_license.setText(scanResult);			
			}
		});
			
		//同意接受商家服务的协议图片
		img_b2bregisterIdentify_gou=(ImageView) findViewById(R.id.img_b2bregisterIdentify_gou);
		img_b2bregisterIdentify_gou.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each tap inverts the flag and swaps the drawable in the same branch, so the
				// picture always mirrors isSelected.
				if(isSelected){
					isSelected = false;
					img_b2bregisterIdentify_gou.setImageResource(R.drawable.gouhei);
				}else{
					isSelected =true;
					img_b2bregisterIdentify_gou.setImageResource(R.drawable.gou);
				}
			}
		});
		
		//初始化服务协议对话框
		dialog_b2bprotocol=new Dialog(this);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		dialog_b2bprotocol.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_b2bprotocol.setContentView(R.layout.register_protocol_dialog);
		dialog_b2bprotocol.getWindow().setLayout(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT );//使dialog全屏显示
		dialog_b2bprotocol.setCancelable(true);		
		
		//查看服务协议
		txtB2bRegistProtocol=(TextView) findViewById(R.id.txt_b2bregisterIdentify_protocol);
		txtB2bRegistProtocol.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog_b2bprotocol.show();
				// Runs on every opening of the dialog, so the agreement is reloaded (from cache or
				// network) and the WebView and refresh listeners are attached again each time; the
				// back-link handler below is likewise reattached on each click.
				initWebView();
				
				/** 根据id找到layout中的控件*/
				TextView txtB2bRegistDialogBack=(TextView) dialog_b2bprotocol.findViewById(R.id.txt_register_esc_dialog_back);
				txtB2bRegistDialogBack.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						/** 返回上个界面*/
						dialog_b2bprotocol.dismiss();
					}
				});
			}
		});
		
		//立即注册
		Button btnToRegist=(Button) findViewById(R.id.btn_b2bregister_rightnow);
		btnToRegist.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String b2bRegistUsername=edtB2bRegistUsername.getText().toString();//商家注册用户名
				String b2bRegistPassword=edtB2bRegistPassword.getText().toString();//商家注册密码
				String b2bRegistPassword2=edtB2bRegistPassword2.getText().toString();//商家再次输入的注册密码
				String b2bRegistStoreName=edtB2bRegistStoreName.getText().toString();//商家注册店铺名称
				String b2bRegistContact_number=edtB2bRegistContact_number.getText().toString();//商家注册联系电话
				String b2bRegistContact_address=edtB2bRegistContact_address.getText().toString();//商家注册商户地址
				String b2bRegistBusiness_license=edtB2bRegistBusiness_license.getText().toString();//商家注册营业执照号
				
				// Checks run in field order and return at the first failure, so only one toast
				// appears. For example, an empty username plus mismatched passwords shows only the
				// username prompt. Password equality is tested only once every field is non-empty,
				// and the agreement toggle is tested last.
				if(ZsUtils.isEmpty(b2bRegistUsername)){
					Toast.makeText(B2bRegistActivity.this, "请输入用户名!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(ZsUtils.isEmpty(b2bRegistPassword)){
					Toast.makeText(B2bRegistActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(ZsUtils.isEmpty(b2bRegistPassword2)){
					Toast.makeText(B2bRegistActivity.this, "请输入确认密码!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(ZsUtils.isEmpty(b2bRegistStoreName)){
					Toast.makeText(B2bRegistActivity.this, "请输入店铺名称!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(ZsUtils.isEmpty(b2bRegistContact_number)){
					Toast.makeText(B2bRegistActivity.this, "请输入联系电话!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(ZsUtils.isEmpty(b2bRegistContact_address)){
					Toast.makeText(B2bRegistActivity.this, "请输入联系地址!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(ZsUtils.isEmpty(b2bRegistBusiness_license)){
					Toast.makeText(B2bRegistActivity.this, "请输入营业执照号!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!b2bRegistPassword.equals(b2bRegistPassword2)){
					Toast.makeText(B2bRegistActivity.this, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(isSelected==false){
					Toast.makeText(B2bRegistActivity.this, "请阅读并接受服务!", Toast.LENGTH_SHORT).show();
					return;
				}
				
				//提交注册账号信息
				loadPlatformMerchartRegister(b2bRegistUsername, b2bRegistPassword,b2bRegistStoreName,"","",b2bRegistContact_number,"",b2bRegistContact_address,
						b2bRegistBusiness_license);
				
			}
		});

		
		//已有账号，去登录
		Button btnToLogin=(Button)findViewById(R.id.btn_b2bregister_Login);
		btnToLogin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closes this screen and returns to whichever screen started it.
				finish();
			}
		});		
		
	}
	
	/**
	 * Parameter order matches the platformMerchartRegister constructor. The register button passes
	 * empty strings for m_layer_name, m_company_contact and company_name. With no connection
	 * reported by MainApplication, nothing is sent and only a toast is shown.
	 */
	private void loadPlatformMerchartRegister(String m_nickname,String m_password,String m_shop_name,String m_layer_name,String m_company_contact,String contact_number,String company_name,String address,String business_licence_id){
		if( MainApplication.thisApplication.isConnected() ){
			platformMerchartRegister platformMerchartRegister=new  platformMerchartRegister(m_nickname,m_password,m_shop_name,m_layer_name,m_company_contact,contact_number,company_name,address,business_licence_id);
			platformMerchartRegister.execute();
		}else
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
	}
	/**
	 * @功能描述 商家注册
	 *
	 */
	class platformMerchartRegister extends AsyncTask<Void, Void, Map<String, String> >{
		
		private String m_nickname;//用户名
		private String m_password;//密码
		private String m_shop_name;//店铺名称
		private String m_layer_name;
		private String m_company_contact;//联系人名
		private String contact_number;//联系电话
		private String company_name;//商户名称
		private String address;//地址
		private String business_licence_id;//营业执照号
		
		public platformMerchartRegister(String m_nickname,String m_password,String m_shop_name,String m_layer_name,String m_company_contact,String contact_number,String company_name,String address,String business_licence_id) {
			this.m_nickname=m_nickname;
			this.m_password=m_password;
			this.m_shop_name=m_shop_name;
			this.m_layer_name=m_layer_name;
			this.m_company_contact=m_company_contact;
			this.contact_number=contact_number;
			this.company_name=company_name;
			this.address=address;
			this.business_licence_id=business_licence_id;
		}	
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// The dialog returned by show is stored back into the shared field, so onPostExecute
			// dismisses the one actually on screen.
			progressDialog=progressDialog.show(B2bRegistActivity.this, "注册中..", true, null ); //启动进度条
		}
		@Override
		protected Map<String, String> doInBackground(Void... params){
			DataService service=new DataServiceImpl();
			Map<String, String> resultMap=new HashMap<String, String>();
			// Passes the nine fields in constructor order plus the fixed "3", and hands the
			// service's map unchanged to onPostExecute.
			return service.getMerchartRegister(m_nickname,m_password,m_shop_name,m_layer_name,m_company_contact,contact_number,company_name,address,business_licence_id,"3");
		}
		
		@Override
		protected void onPostExecute(Map<String, String> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();//取消进度条
			// A "SUCCESS" entry holds a JSON string whose Platform_merchart_register_response
			// field becomes the toast text. If parsing fails, message stays empty and an empty
			// toast still appears. LoginActivity is then started without finishing this activity.
			if(resultMap.containsKey("SUCCESS")){
				String json = resultMap.get("SUCCESS");
				String message = "";
				try {
					JSONObject object = new JSONObject(json);
					message = object.optString("Platform_merchart_register_response");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(B2bRegistActivity.this, message, Toast.LENGTH_SHORT).show();
				
				Intent intent = new Intent(B2bRegistActivity.this,LoginActivity.class);
				startActivity(intent);
			}else{
				
				//取第一条错误信息
				String errorMsg="";
				// Otherwise the error text is the key, not the value, of the first entry the map's
				// iterator yields. For a HashMap that is iteration order, not insertion order. An
				// empty map leaves errorMsg empty, so the toast shows just "！".
				Iterator<Entry<String, String>> it = resultMap.entrySet().iterator();
				if(it.hasNext()){
					Entry<String, String> entry= it.next();
					errorMsg=entry.getKey();
				}
				
				Toast.makeText(B2bRegistActivity.this, errorMsg+"！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/** 服务协议WebView加载页面控件初始化 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(){
		try
		{
		// The whole setup sits in a try with an empty catch, so any exception stops setup at that
		// point without a message.
		swipeLayout=(SwipeRefreshLayout) dialog_b2bprotocol.findViewById(R.id.srl_register_container);
		swipeLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh()
			{
				LoadQueryAsyncTask();
			}		
		});
		//colors里面包含四组颜色，刷新动画会重复显示这四种颜色，组成刷新动画  
        swipeLayout.setColorSchemeResources( R.color.holo_blue_bright, R.color.holo_green_light,  R.color.holo_orange_light, R.color.holo_red_light );
		
		
		b2bWebview=(WebView) dialog_b2bprotocol.findViewById( R.id.webview_register );
		b2bWebview.getSettings().setJavaScriptEnabled( true );
		//滚动条覆盖显示在内容外侧
		b2bWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// Uses the agreement HTML cached in AppConf.member_info when it is non-empty; otherwise it
		// fetches it through QueryAsyncTask, which loads the page when done. The empty base URL
		// gives relative links in the HTML no base to resolve against.
		if( ZsUtils.isNotEmpty(AppConf.member_info.getAgreementHtml()) ){
			b2bWebview.loadDataWithBaseURL("", AppConf.member_info.getAgreementHtml(), "text/html", "utf-8", "");
		}else{
			LoadQueryAsyncTask();
		}
		
		b2bWebview.setOnKeyListener( new WebOnclickListener() );
		b2bWebview.setWebViewClient( new HelloWebViewClient() );
		b2bWebview.setWebChromeClient( new RefreshWebChromeClient() );
		
		}catch(Exception e){}
	}
	
	/**
	 * @功能描述：从服务器端加载注册协议并显示
	 */
	public void LoadQueryAsyncTask(){
		if( MainApplication.thisApplication.isConnected()){
			QueryAsyncTask QueryAsyncTask = new QueryAsyncTask();
			QueryAsyncTask.execute();
		}else
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
	}
	class QueryAsyncTask extends AsyncTask<Void, Void, Integer> {
		
		QueryAsyncTask(){}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			progressDialog=progressDialog.show(B2bRegistActivity.this, "加载中...", true, null );
		}
		@Override
		protected Integer doInBackground(Void... params) {
			// result is always 0, and onPostExecute ignores it. The real output is the side effect
			// on AppConf.member_info, which changes only when the map is non-empty and has a
			// "SUCCESS" key. Exceptions are caught, leaving the cache as it was.
			Integer result = 0;
			DataService dataService = new DataServiceImpl();
			Map<String, String> resultMap = new HashMap<String, String>();
			
			try{
			 	resultMap = dataService.getRegisterAgreementHtml(); //查询注册协议
				if(resultMap != null ){ 
					if(ZsUtils.isNotEmpty(resultMap) && resultMap.containsKey("SUCCESS")){
						AppConf.member_info.setAgreementHtml( resultMap.get("SUCCESS") );
					}
				}
			}catch(Exception e){
				
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Loads whatever is cached after the fetch, so a failed fetch shows the earlier HTML,
			// or an empty page if nothing was ever cached.
			b2bWebview.loadDataWithBaseURL("", AppConf.member_info.getAgreementHtml(), "text/html", "utf-8", "");
		}
	}	
	
	/**点击返回键时，网页返回上一页面 */
	class WebOnclickListener implements OnKeyListener{

		@Override
		public boolean onKey( View v, int keyCode, KeyEvent event ) {
			// Consumes Back only while the WebView has history to return to. Otherwise it returns
			// false, so the key falls through to the cancelable dialog, which closes.
			if ( event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_BACK
					&& b2bWebview.canGoBack() ) {   
				b2bWebview.goBack();  
				return true; 
		    }
			return false;
		}
		
	}
	
	/** 实现WebViewClient.shouldOverrideUrlLoading，点击网页中的超链接时不跳转到系统默认浏览器 */
	class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading( WebView view, String url ) {
			// Loading the URL here and returning true keeps link navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl( url );
			return true;//防止跳转到系统的浏览器相应网页
		}
	}
	
	/** 实现WebChromeClient.onProgressChanged，网页加载过程中显示刷新动画，网页加载完毕之后动画停止 */
	class RefreshWebChromeClient extends WebChromeClient{
		@Override  
	    public void onProgressChanged( WebView view, int newProgress ) {  
	        // At 100 the spinner stops; any lower value starts it if it is not already running.
	        // This way page loads and pull-to-refresh share one animation.
	        if ( newProgress == 100 ) {  
	            // 网页加载完毕，取消刷新动画  
	        	swipeLayout.setRefreshing(false);  
	        } else {  
	            // 加载中，开始刷新动画  
	            if( !swipeLayout.isRefreshing() ){  
	            	swipeLayout.setRefreshing(true);  
	            }  
	        }  
	        super.onProgressChanged( view, newProgress );  
	    }
	}
}
