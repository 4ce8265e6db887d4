/*
 * Builds the settings screen: rows open help, a customer-service confirm screen, a cache-clear
 * confirm screen and a logout confirm screen, plus a version dialog. The confirm screens are
 * started for results with request codes 4, 3 and 2, and onActivityResult acts only on RESULT_OK,
 * dialing the service number, running DeleteCacheAsyncTask, or rewriting the login-name history
 * and restarting MainActivity. Opening the version dialog also calls checkVersions, which may show
 * version_dialog, whose OK button runs downFile on a worker thread that saves the package to
 * external storage and posts install back through handler. progressDialog is shared by the cleaner
 * and the downloader, each replacing it with the dialog returned by show.
 */
package com.mitanex.bbc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.PictureManage;
import com.mitanex.bbc.util.ZsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 设置界面
 */
public class CenterSetActivity extends BaseActivity implements OnClickListener{
	/**
	 * Taken from the runtime class, so it holds the simple class name.
	 */
	private final String TAG = getClass().getSimpleName();
	/**
	 * Replaced by the value returned from each show call, so later dismiss calls act on the newest
	 * dialog.
	 */
	private CustomProgress progressDialog;//等待窗口
	private LinearLayout swipeLayout;//整个布局
	
	private ImageView img_set_back;//返回
	private LinearLayout ll_linkEsc;
	private LinearLayout ll_currentVersion;
	private LinearLayout ll_delete_cache;
	private LinearLayout ll_help;
	private Button btn_center_set_exit;

	private Dialog dialog_currentVersion;
	
	/**
	 * Set by openWeb; the OK handler there passes openWeb's own parameter to downFile, not this
	 * field.
	 */
	private String url = "";
	private Dialog version_dialog;//版本更新
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_set);
		initUI();
		initData();
	}
	
	/**初始化是否显示退出登录按钮*/
	private void initData(){
		// The logout button appears only when a member record exists and has a non-empty m_id;
		// otherwise GONE removes it and its space from the layout.
		if(ZsUtils.isNotEmpty(AppConf.member_info)&&ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
			btn_center_set_exit.setVisibility(View.VISIBLE);
		}else{
			btn_center_set_exit.setVisibility(View.GONE);
		}
	}
	/**初始化界面*/
	private void initUI(){
		progressDialog = new CustomProgress(this);
		swipeLayout=(LinearLayout)findViewById(R.id.srl_center_set_container);
		img_set_back = (ImageView)findViewById(R.id.img_center_set_back);

		ll_linkEsc = (LinearLayout)findViewById(R.id.ll_link_esc);
		ll_currentVersion = (LinearLayout)findViewById(R.id.ll_currentversion);
		ll_delete_cache = (LinearLayout)findViewById(R.id.ll_delete_cache);
		ll_help = (LinearLayout)findViewById(R.id.ll_help);
		btn_center_set_exit = (Button)findViewById(R.id.btn_center_set_exit);

		img_set_back.setOnClickListener(this);
		ll_linkEsc.setOnClickListener(this);
		ll_currentVersion.setOnClickListener(this);
		ll_delete_cache.setOnClickListener(this);
		ll_help.setOnClickListener(this);
		btn_center_set_exit.setOnClickListener(this);
		
		// Both dialogs are built once here and reused; clicks only show them again.
		initDialog();
	}

	private void initDialog(){
		//当前版本信息
		dialog_currentVersion = new Dialog(this);
		// The no-title feature must be requested before setContentView, or Android throws.
		dialog_currentVersion.requestWindowFeature(Window.FEATURE_NO_TITLE);//无头布局
		dialog_currentVersion.setContentView(R.layout.set_dialog_currentversion);
		dialog_currentVersion.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		dialog_currentVersion.setCanceledOnTouchOutside(true);

		//检查版本
		version_dialog = new Dialog(this);
		version_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无头布局
		version_dialog.setContentView(R.layout.version_dialog);
		version_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		version_dialog.setCanceledOnTouchOutside(true);
	}


	
	@Override
	public void onClick(View v) {
		// Request codes 2, 3 and 4 used below are the ones onActivityResult matches on.
		switch(v.getId()){
			//返回
			case R.id.img_center_set_back:
				finish();
				break;
			case R.id.ll_link_esc:
				//联系客服
				Intent callServiceBottomActivity=new Intent(this,CallServiceBottomActivity.class);
				// Request code 4: on RESULT_OK, onActivityResult dials the service phone.
				startActivityForResult(callServiceBottomActivity,4);
				break;
			case R.id.ll_help:
				//帮助中心
				Intent intent = new Intent(this,HelpCenterActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case R.id.ll_currentversion:
				//版本信息
				dialog_currentVersion.show();
				TextView version_txt_back = (TextView) dialog_currentVersion.getWindow().findViewById(R.id.txt_version_dialog_back);
				TextView setDialogVersionCodeTv=(TextView)dialog_currentVersion.findViewById(R.id.txt_setDialogVersionCodeTv);
				String versionCode=getVersion();//获取版本信息
				if(ZsUtils.isNotEmpty(versionCode)){//判断版本信息不为空
					// For example, a versionName of 1.2.0 is shown as 版本号：V1.2.0.
					setDialogVersionCodeTv.setText("版本号："+"V"+versionCode);
				}
				// Setting the listener on each click replaces the previous one instead of adding
				// another.
				version_txt_back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_currentVersion.dismiss();
					}
				});
				// A second dialog opens only when AppConf flags a newer version with a download
				// address.
				checkVersions();//有新版本时提示更新
				break;
			case R.id.ll_delete_cache:
				Intent cleanCacheBottomActivity=new Intent(this,CleanCacheBottomActivity.class);
				// Request code 3: on RESULT_OK the cache is cleared by DeleteCacheAsyncTask.
				startActivityForResult(cleanCacheBottomActivity, 3);
				break;
			case R.id.btn_center_set_exit://退出
				Intent exitSystemBottomActivity=new Intent(this,ExitSystemBottomActivity.class);
				// Request code 2: on RESULT_OK the user is logged out.
				startActivityForResult(exitSystemBottomActivity,2);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//退出登录
		if(resultCode==Activity.RESULT_OK&&requestCode==2){
			try {
				//退出登录清除名称历史记录
				List<String> listData=ZsUtils.getSdCard("loginNameHistory.txt", "@;@");
				String userName=null;
				// The first name is kept only when it is non-empty and not the literal text
				// "null"; otherwise null is written.
				if(ZsUtils.isNotEmpty(listData) && listData.size()>0 && ZsUtils.isNotEmpty(listData.get(0)) && !"null".equals(listData.get(0))){
					userName=listData.get(0);
				}
				MainApplication.thisApplication.writeOptToSDCard(userName, "loginNameHistory.txt",true);
				//退出应用
				MainApplication.finishAllActivity(true, true);
				Intent intent=new Intent(this,MainActivity.class);
				intent.putExtra("isShowIndex", "0");
				startActivity(intent);
			} catch (Exception e) {
				// On failure activities are still closed, but MainActivity is not started again.
				Log.e(TAG, e.getMessage());
				MainApplication.finishAllActivity(true, true);
			}
		//删除缓存
		}else if(resultCode==Activity.RESULT_OK&&requestCode==3){
			new DeleteCacheAsyncTask().execute();
		}else if (resultCode==Activity.RESULT_OK&&requestCode==4) {
			if (ZsUtils.isNotEmpty(AppConf.commonInfo) && ZsUtils.isNotEmpty(AppConf.commonInfo.getGY_SHOP_SERVER_PHONE())) {//客服电话不为空
				try {
					String phone = AppConf.commonInfo.getGY_SHOP_SERVER_PHONE();//客服电话
					// For example, 400-123-4567 becomes 4001234567 before the tel: URI is built.
					if (phone.contains("-")) {//拨打电话，短横线不行，需要去除
						phone = phone.replace("-", "");
					}
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					// trim drops surrounding spaces; an exception from starting the call, such as
					// a missing CALL_PHONE permission, shows the wrong-number toast.
					intent.setData(Uri.parse("tel:" + phone.trim()));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(this, "很抱歉，客服电话有误！", Toast.LENGTH_SHORT).show();//提示：客服电话有误
				}
			} else {
				Toast.makeText(this, "很抱歉，当前没有客服电话！", Toast.LENGTH_SHORT).show();//提示：当前没有客服电话
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The wipe runs off the main thread; onPreExecute and onPostExecute run on the UI thread
	 * around it.
	 */
	class DeleteCacheAsyncTask extends AsyncTask<Void,Void,Void>{
		@Override
		protected void onPreExecute() {
		    super.onPreExecute();
	        // The returned dialog replaces the field so onPostExecute dismisses this one.
	        progressDialog=progressDialog.show(CenterSetActivity.this, "清理中...", true, null);
		}
		  
		@Override
		protected Void doInBackground(Void... params) {
	        Log.i(TAG, "删除缓存：");
	        // Steps run in order and an exception skips the rest; it is only logged, so the
	        // success toast still appears.
	        try {
	        	PictureManage.deleteAllFile();
				// Search history is emptied by writing an empty string.
				MainApplication.thisApplication.writeOptToSDCard("", "seachHistory.txt", true);
				String MyDirectory = Environment.getExternalStorageDirectory()+File.separator+"com.mitanex.bbc"; //获取APP自己的目录
		     	// The same path that downFile writes and install opens, so a downloaded package is
		     	// deleted too.
		     	File fileDire = new File(MyDirectory,getText(R.string.UPDATE_SAVENAME).toString());//将要保存的文件名
		     	PictureManage.deleteFile(fileDire);
				// Clears both the memory and disk image caches.
				imageLoader.clearMemoryCache();
				imageLoader.clearDiscCache();
				/*清除WebView缓存*/
				//清理Cookie
		         CookieSyncManager.createInstance(CenterSetActivity.this);
		         CookieManager cookieManager=CookieManager.getInstance();
		         cookieManager.removeSessionCookie();//移除
		         cookieManager.removeAllCookie();
		         CookieManager.getInstance().removeSessionCookie();
		         CookieSyncManager.getInstance().sync();
		         CookieSyncManager.getInstance().startSync();
			} catch (Exception e) {
				Log.e(TAG, "删除缓存：" + e.getMessage());
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
		    super.onPostExecute(result);
	        progressDialog.dismiss();
	        Toast.makeText(CenterSetActivity.this, "清理成功！", Toast.LENGTH_SHORT).show();
		}
		 	
	}
	
	/**
	 * 意见反馈的设置
	 * @param content
	 */
	private void feedbackSet(String content){
		MainApplication.thisApplication.writeOptToSDCard(content, "feedback.txt", true);
	}
	
	/**
	 * 接收推送的设置
	 * @param content
	 */
	private void pushSet(String content){
		MainApplication.thisApplication.writeOptToSDCard(content, "push.txt", true);
	}
	
	/**
	 * The update dialog opens only when AppConf marks a download and gives a non-empty URL.
	 */
	private void checkVersions(){
		if(AppConf.isVersionDowload && ZsUtils.isNotEmpty(AppConf.versionDowloadUrl)){
			openWeb(AppConf.versionDowloadUrl);
		}
	}

	/**
	 * Fills the update dialog with the current version, the new version and its notes, then wires
	 * the buttons: OK starts the download and dismisses, back only dismisses.
	 */
	public void openWeb(String url) {
		this.url = url;
		String nowVersionCode = getVersion();			
		 //检查版本
		version_dialog.show();
		//当前版本号
		TextView versionDialogTv = (TextView) version_dialog.getWindow().findViewById(R.id.txt_versionDialogTv);
		TextView versionDialogTv_content = (TextView) version_dialog.getWindow().findViewById(R.id.txt_versionDialogTv_content);
		// For example, current 1.2.0 and new 1.3.0 give 当前版本号：（V1.2.0），检测到新版本：（V1.3.0），是否更新！
		versionDialogTv.setText("当前版本号：（V"+nowVersionCode+"），检测到新版本：（V"+AppConf.versionNewCode+"），是否更新！");
		versionDialogTv_content.setText(AppConf.versionNewContent);
		TextView version_dialog_ok = (TextView) version_dialog.getWindow().findViewById(R.id.txt_version_dialog_ok);
		TextView version_dialog_back = (TextView) version_dialog.getWindow().findViewById(R.id.txt_version_dialog_back);
		version_dialog_ok.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				try {
					// downFile only starts a thread, so this catch sees failures in starting it;
					// download errors are handled inside the thread.
					downFile(url);
					version_dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(CenterSetActivity.this, "找不到下载地址！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		version_dialog_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				version_dialog.dismiss();
			}
		});
	}
	
	/**
	 * Created with the activity on the main thread, so runnables posted from the download thread
	 * run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Read buffer size in bytes.
	 */
	private final int byteNum = 1024;
	
	/**
	 * Downloads the file into the path install later opens; success posts install through down,
	 * failure posts a dismiss and a toast.
	 */
	private void downFile(final String url) {
		progressDialog=progressDialog.show(this, "下载中...", true, null);
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					
					long length = entity.getContentLength();
					is = entity.getContent();
					if (is != null) {

						String MyDirectory = Environment.getExternalStorageDirectory()+File.separator+"com.mitanex.bbc"; //获取APP自己的目录
				     	File fileDire = new File(MyDirectory,getText(R.string.UPDATE_SAVENAME).toString());//将要保存的文件名
				        fileOutputStream = new FileOutputStream(fileDire);

						byte[] buf = new byte[byteNum];
						int ch = -1;
						// Copies in 1024-byte chunks until read returns -1; opening
						// FileOutputStream this way truncates any earlier file.
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
						}
					}
					// 将缓冲数据写入文件
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					/**下载完毕之后执行下载完毕函数*/
					down();
				} catch (Exception e) {
					Log.e(TAG, "下载失败：" + e.getMessage());
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(CenterSetActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
						}
					});
				} finally {
					// The streams close in separate try blocks so a failure on one still closes
					// the other, and the client's connections are shut down in every case.
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						Log.e(TAG, "关闭输入流失败：" + e.getMessage());
					}
					try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
					} catch (IOException e) {
						Log.e(TAG, "关闭输出流失败：" + e.getMessage());
					}
					client.getConnectionManager().shutdown();
				}
			}
		}.start();
	}

	/**
	 * Posts install to the main thread, since it dismisses a dialog and starts an activity.
	 */
	void down() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				install();
			}
		});
	}

	

	/**
	 * Dismisses the download progress and asks the system to open the saved file as an Android
	 * package through a file Uri.
	 */
	void install() {
		progressDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String MyDirectory = Environment.getExternalStorageDirectory()+File.separator+"com.mitanex.bbc"; //获取APP自己的目录
     	File fileDire = new File(MyDirectory,getText(R.string.UPDATE_SAVENAME).toString());//将要保存的文件名
		intent.setDataAndType(Uri.fromFile(fileDire),
						"application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	/**
	 * Returns this package's versionName, or an empty string if the lookup throws; callers treat
	 * empty as unknown.
	 */
	public String getVersion(){
		String versionCode="";
		try {
			PackageManager manager = getPackageManager();  
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);  
			versionCode = info.versionName;
		 } catch (Exception e) {  
		     e.printStackTrace();  
		 } 
		return versionCode;
	}
	
	/**
	 * Plays the slide-out animation after every finish, including the back button on this screen.
	 */
	@Override  
    public void finish(){  
        super.finish();  
        // 当本activity退出时的动画
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);  
		
    } 
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {    
        super.finish();  
        super.onRestoreInstanceState(savedInstanceState);  
    } 
	
}
