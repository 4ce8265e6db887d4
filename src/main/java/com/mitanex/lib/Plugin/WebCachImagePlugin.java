/*
 * Loads network images into ImageView widgets through Universal Image Loader, with memory and disk
 * caching. install_WebCacheImage_PlugIn must run first. It initializes the shared ImageLoader
 * singleton once and stores the display options in a static field. displayImage then handles each
 * request: empty input gets a local placeholder, a relative path is turned into a full address
 * through DataAccess.getImgActionUrl, and the rest goes to the loader with those options and a
 * fade-in listener.
 */
package com.mitanex.lib.Plugin;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.mitanex.bbc.R;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.http.DataAccess;

/**
 * 图片缓存替换系统默认网络图片加载
 * 
 *
 */
public class WebCachImagePlugin {
	//图片缓存对象和缓存参数
	private static ImageLoader imageLoader;
	/**
	 * Null until install_WebCacheImage_PlugIn runs, and displayImage passes it to the loader as it
	 * is.
	 */
	private static DisplayImageOptions options;

	/**
	 * 初始化图片缓存参数
	 * @param context
	 */
	public static void install_WebCacheImage_PlugIn(Context context){
		//缓存配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs()
		.build();
		
		//加入本地缓存配置
		imageLoader = ImageLoader.getInstance();
		// The singleton keeps the first configuration it was given. A second install call leaves
		// the loader settings unchanged but still rebuilds options.
		if (!imageLoader.isInited()) {
			imageLoader.init(config);
		}
		
		//缓存显示图片的参数
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.welcome) //加载中显示的图片
		.showImageForEmptyUri(R.drawable.default_picture) //传入的图片URL为空时显示的图片
		.showImageOnFail(R.drawable.default_picture) //加载失败时显示的图片
		.cacheInMemory(true) //是否内存缓存
		.cacheOnDisc(true) //是否磁盘缓存
		.displayer(new FadeInBitmapDisplayer(300))//图片渐显动画
		.build();
	}
	
	/**
	 * 显示图片的方法
	 * @param img
	 * @param imageUrlFull
	 */
	public static void displayImage(ImageView img,String imageUrlFull){
		
		// Empty input gets the pictures_no drawable directly and never reaches the loader, so the
		// showImageForEmptyUri option is not used on this path.
		if (!ZsUtils.isNotEmpty(imageUrlFull)) {
			img.setImageResource(R.drawable.pictures_no);
		}else {
			//判断图片URL是否包含http，不包含则加入图片访问服务器的action路径
			if(imageUrlFull.contains("http"))
			{
			}else{
				// The test is a plain substring match. An address containing http anywhere, such
				// as a path with http in a file name, is taken as complete and left as it is.
				imageUrlFull=DataAccess.getImgActionUrl(imageUrlFull);
			}
			
			//缓存时显示图片的动画效果
			ImageLoadingListener animateFirstListener=new ZsUtils.AnimateFirstDisplayListener();
			//拼接访问地址
			String realUrl="";
			if(!imageUrlFull.contains("http")){
				realUrl=DataAccess.getImgActionUrl(imageUrlFull);
			}else{
				realUrl=imageUrlFull;
			}
			//显示缓存图片
			ImageLoader.getInstance().displayImage(realUrl, img,options, animateFirstListener);
		}
		
	}
}
