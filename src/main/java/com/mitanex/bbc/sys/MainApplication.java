/*
 * Serves as the process-wide application object. The constructor publishes the instance in the
 * static thisApplication, and onCreate then sets up the image loader, the Baidu map SDK and two
 * plugins, in that order. It also offers shared helpers: string resources, a connectivity check, a
 * map of URL parameters, and reading and writing text files in a com.mitanex.bbc folder under the
 * app's files directory, guarded by an external-storage-mounted check. finishAllActivity and
 * destroyData close screens and reset the static AppConf state.
 */
package com.mitanex.bbc.sys;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.util.ActivityCollector;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;
import com.mitanex.lib.Plugin.WxPayPlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主应用类
 * 
 * 
 */
public class MainApplication extends Application 
{

	/*
	 * 是否获取了验证码
	 */
	public static boolean isgetVerCode =  false;

	/*
	 如果是手机光纤接入的类型
	 */
	public static final String OCF_TYPE_FIBER_STRING = "";
	
		public static  boolean isnew = false;
	//程序存在的入口对象
	 public static MainApplication thisApplication;
	//读取文件的缓冲区大小
	 private static final int BUFF_SIZE = 1024; 
	//判断是否网络畅通
	 public static boolean isNetWorkConner = true;
	
	/**
	 * Url参数
	 */ 
	protected  ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();
	
	/**
	 * Assigning thisApplication in the constructor makes the instance reachable through the static
	 * field before onCreate runs, for example by MainActivity when it calls writeOptToSDCard.
	 */
	public MainApplication()
	{
		super();
		
		/*获取程序运行过程中不会被GC的对象*/
		thisApplication = this; 
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 初始化ImageLoader
		initImageLoader(getApplicationContext());
		
		//百度地图初始化
		SDKInitializer.initialize(getApplicationContext());
		
		setupPlugInList();
	}
	
	/*
	 * 初始化插件
	 */
	private void setupPlugInList()
	{
		WebCachImagePlugin.install_WebCacheImage_PlugIn(
				getApplicationContext());
		
		WxPayPlugin.install_WxPay_PlugIn(getApplicationContext());
	}
	

	/*
	 * ImageLoader 初始化
	 * 
	 */
	public static void initImageLoader(Context context) {
		// Loader threads run two steps below normal priority, and only one size per image is kept
		// in memory. Disk cache files are named by the MD5 of the image URI, the newest queued
		// task runs first, and debug logs are written. init must precede any ImageLoader use,
		// which is why onCreate calls this first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * 得到服务器地址
	 * 
	 */
	public String getServerUrl() {
		
		// Returns the DATA_SERVER string resource, or an empty string if it cannot be read.
		String pdaServerUrl = new String();

		try {
			pdaServerUrl = getText(R.string.DATA_SERVER).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pdaServerUrl;
	}
	
	/**
	 * 得到系统名称
	 * 
	 */
	public String getSystemName() {
	
		// Uses the same pattern with app_name: the result is an empty string on failure.
		String SystemName = new String();

		try {
			SystemName = getText(R.string.app_name).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SystemName;
	}
	
	/**
	 * 参数设置
	 */
	public void put(String attr,String value) {

		// A null key or value is dropped silently. ConcurrentHashMap throws on nulls, so this
		// check keeps put from failing. Putting a repeated key replaces its old value.
		if (attr == null || value == null)
			return;
		try {

			urlParams.put(attr, value);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断当前网络是否有效
	 * 
	 *true false
	 */
	public boolean isConnected() {

		boolean netstate = false;
		
		// The result is true only when an active network exists and reports connected. With no
		// active network the lookup gives null, so the result is false.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager
				.getActiveNetworkInfo();

		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			netstate = true;
		}

		return netstate;
	}
	
	/**
	 * 从应用私有目录读取XML数据
	 * @return  String
	 */
	public String readOptFromSDCard(String name) {

		InputStream inputStream = null;

		StringBuilder stringBuilder = new StringBuilder();

		// Reads <app files>/com.mitanex.bbc/name, which other apps cannot read. An unmounted card
		// or a missing file yields "".
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdCardDir = null;
		try {
			if (sdCardExist) {
				sdCardDir = getFilesDir();
				File file = new File(sdCardDir + File.separator
						+ "com.mitanex.bbc", name);

				// The stream is closed in finally on every path. A read error midway still yields
				// an empty string, because the builder is filled only after the loop ends.
				inputStream = new FileInputStream(file);
				byte[] tempbyte = new byte[BUFF_SIZE];
				int byteCount = 0;
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				while ((byteCount = inputStream.read(tempbyte)) != -1) {
					// Chunks of up to 1024 bytes are collected and decoded once with the
					// default charset.
					byteStream.write(tempbyte, 0, byteCount);
				}
				stringBuilder.append(new String(byteStream.toByteArray()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuilder.toString();

	}
	
	/*
	 *写入xml文件 
	 */
	public void writeOptToSDCard(String inputText, String name,
			boolean isOverWrite) {

		// Writes happen only while external storage reports mounted; otherwise the call returns
		// without touching any file.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdCardDir = null;
		RandomAccessFile raf = null;
		try {
			if (sdCardExist) {
				String content = inputText;
				sdCardDir = getFilesDir();	// 应用私有目录：登录信息他应用不可读
				String path = sdCardDir + File.separator + "com.mitanex.bbc";
				File filePath = new File(path);
				if (!filePath.exists()) {
					// mkdir creates just the last folder, which is enough because getFilesDir
					// already exists.
					filePath.mkdir();
				}
				File file = new File(path, name);
				raf = new RandomAccessFile(file, "rw");
				// When overwriting, the file is truncated to zero and written from the start.
				// Otherwise the write seeks to the current length and appends, so a 10-byte file
				// gets the new bytes at offset 10.
				if (isOverWrite) {
					raf.setLength(0);
					raf.seek(0);
				} else {
					raf.seek(file.length());
				}
				// Encodes with the platform default charset, the same charset readOptFromSDCard
				// uses to decode.
				raf.write(content.getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 销毁所有 Activity 
	 */
	public static void finishAllActivity(boolean isFinishTabFragment,boolean isDestroyData)
	{
		try {
			ActivityCollector.finishAll(isFinishTabFragment);
			
			// When tabs are finished but data is kept, each cart item flagged as selected gets
			// restoreSelectedData. When isDestroyData is true this step is skipped, and
			// destroyData clears the lists instead.
			if(isFinishTabFragment && !isDestroyData)
			{
				if(ZsUtils.isNotEmpty(AppConf.listOrderItem) && AppConf.listOrderItem.size() > 0 )
				{
					for (CarGoodsInfoModel carGoodsInfo : AppConf.listOrderItem) {
						if (carGoodsInfo.isContentSelected()) {
							carGoodsInfo.restoreSelectedData();
						}
					}
				}
			}
			
			if(isDestroyData)
			{
				destroyData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 销毁所有变量；用于应用程序退出时释放资源
	 * 
	 * 
	 */
	
	public static void destroyData() {
		
		try {
			// The home page HTML is read before member_info is replaced and is copied onto the
			// fresh MemberModel, so it is the only member value that survives. If member_info is
			// null, the exception is printed and no field after it is reset.
			String home_page = AppConf.member_info.getHomePageHtml();
			AppConf.member_info = new MemberModel();
			AppConf.member_info.setHomePageHtml(home_page);
			AppConf.is_addAdress_return_order = false;
			AppConf.is_addAdress_Update = false;
			AppConf.addAdress_return_order_ra_id = "";
			AppConf.addAdress_return_order_name = "";
			AppConf.addAdress_return_order_telephone = "";
			AppConf.addAdress_return_order_address = "";
			AppConf.addAdress_return_order_detailAddress = "";
			AppConf.listOrderItem.clear();
			AppConf.confirmListOrderItem.clear();
			// Nulling these drops the references that MainActivity stored. The list fields are
			// cleared in place rather than replaced, so existing references to them see the lists
			// empty.
			AppConf.mRadioGroup = null;
			AppConf.fragmentTabAdapter = null;
			AppConf.orderDetail = null;
			AppConf.listItemCollect.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
