/*
 * Hosts the app's five bottom tabs. onCreate sets the layout, then runs initUI and initData in
 * that order: initUI writes the version name to help.txt, wires the RadioGroup buttons and picks
 * the starting tab from the "isShowIndex" extra. initData then builds the tab adapter from the
 * group and index that initUI stored. Both the group and the adapter are kept in static AppConf
 * fields, which MainApplication.destroyData later nulls. Back is handled by a one-second
 * double-press rule, and finish closes the database helper before leaving with a zoom animation.
 */
package com.mitanex.bbc.sys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.FragmentTabAdapter;
import com.mitanex.bbc.ormlite.DatabaseHelper;
import com.mitanex.bbc.fragment.CategoryFragment;
import com.mitanex.bbc.fragment.HomeFragment;
import com.mitanex.bbc.fragment.PersonFragment;
import com.mitanex.bbc.fragment.ShopListFragment;
import com.mitanex.bbc.fragment.ShoppingCarFragment;
import com.mitanex.bbc.ui.WelcomeActivity;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 程序入口类
 * 
 * 
 */
public class MainActivity extends BaseFragmentActivity {
	/**
	 * Static, so the flag belongs to the class, not to one activity instance; it is true only
	 * during the second after a first Back press, and the timer in exitBy2Click clears it.
	 */
	private static Boolean isExit = false;
	
	/**
	 * One of "0" to "4", taken from the "isShowIndex" extra; it picks the starting tab and is
	 * handed to the adapter.
	 */
	private String isShowIndex = "0";
	
	public static final String TAG = MainActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
			
		// Order matters: initData reads AppConf.mRadioGroup and isShowIndex, and both are set by
		// initUI.
		initUI();
		initData();
	}
	
	/*
	 * 初始化控件
	 */
	private void initUI() {
		try {
			// getVersion returns an empty string if the package lookup fails. Dots are stripped
			// only from a non-empty name, so "1.2.3" becomes "123". The result overwrites help.txt
			// because the overwrite flag is true.
			String version = getVersion();
			if(ZsUtils.isNotEmpty(version))
			{
				version = version.replace(".", "");
			}
			MainApplication.thisApplication.writeOptToSDCard(version,"help.txt",true);
			
			AppConf.mRadioGroup = (RadioGroup) this.findViewById(R.id.rdg_main);
			String isShowIndexParams = getIntent().getStringExtra("isShowIndex");
			
			
			//底部导航栏点击监听事件改变图标颜色
			for(int i = 0 ; i < AppConf.mRadioGroup.getChildCount() ; i++)
			{
				RadioButton radioButton = (RadioButton) AppConf.mRadioGroup.getChildAt(i);
				// Each button's tag is its position as a string ("0" for the first), and the click
				// listener below compares against that tag.
				radioButton.setTag(i+"");
				radioButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// A click on the first button turns its text #408080, and a click on any
						// other button sets the first button's text to black. Both branches give
						// the first button the home_3 drawable, and setBounds is needed because
						// setCompoundDrawables draws nothing without bounds.
						if("0".equals(v.getTag().toString()))
						{
							Resources res = getBaseContext().getResources();
							Drawable img = res.getDrawable(R.drawable.home_3);
							img.setBounds(0, 0, img.getMinimumWidth(),img.getMinimumHeight());
							((RadioButton) AppConf.mRadioGroup.getChildAt(0)).setCompoundDrawables(null, img,null, null);
							((RadioButton) AppConf.mRadioGroup.getChildAt(0)).setTextColor(Color.parseColor("#408080"));
						}
						else
						{
							Resources res = getBaseContext().getResources();
							Drawable img = res.getDrawable(R.drawable.home_3);
							img.setBounds(0, 0, img.getMinimumWidth(),img.getMinimumHeight());
							((RadioButton) AppConf.mRadioGroup.getChildAt(0)).setCompoundDrawables(null, img,null, null);
							((RadioButton) AppConf.mRadioGroup.getChildAt(0)).setTextColor(Color.BLACK);
						}
					}
				});
			}
			
			// Any value outside "0" to "4", including a missing extra (null), falls through to the
			// home tab, so this block always leaves isShowIndex as one of the five strings.
			if ("0".equals(isShowIndexParams)) {
				AppConf.mRadioGroup.check(R.id.rdb_main_home);
				isShowIndex = "0";
			} else if ("1".equals(isShowIndexParams)) {
				AppConf.mRadioGroup.check(R.id.rdb_main_search);
				isShowIndex = "1";
			} else if ("2".equals(isShowIndexParams)) {
				AppConf.mRadioGroup.check(R.id.rdb_main_shop);
				isShowIndex = "2";
			} else if ("3".equals(isShowIndexParams)) {
				AppConf.mRadioGroup.check(R.id.rdb_main_shopcar);
				isShowIndex = "3";
			} else if ("4".equals(isShowIndexParams)) {
				AppConf.mRadioGroup.check(R.id.rdb_main_center);
				isShowIndex = "4";
			}else {
				AppConf.mRadioGroup.check(R.id.rdb_main_home);
				isShowIndex = "0";
			}
		} catch (Exception e) {
			// A failure is logged and swallowed, so onCreate still goes on to initData, and
			// isShowIndex keeps whatever value it had.
			Log.e(TAG,"initUI()："+e.getMessage());
		}
	}
	
	/*
	 队列中所有的Fragment
	 */
	private void initData() {
		try {
			// 创建5个Fragment对象
			ArrayList<Fragment> fragments = new ArrayList<Fragment>();

			HomeFragment homeFragment = new HomeFragment();
			ShopListFragment shoplistFragment = new ShopListFragment();
			CategoryFragment CategoryFragment = new CategoryFragment();
			ShoppingCarFragment shopcartFragment = new ShoppingCarFragment();
			PersonFragment personFragment = new PersonFragment();

			// 往集合里面填充数据
			fragments.add(homeFragment);
			fragments.add(shoplistFragment);
			fragments.add(CategoryFragment);
			fragments.add(shopcartFragment);
			fragments.add(personFragment);

			// 初始化FragmentTabAdapter，并将Fragment放入到FragmentTabAdapter
			AppConf.fragmentTabAdapter = new FragmentTabAdapter(this, fragments, R.id.fl_main_tabcontent, AppConf.mRadioGroup, isShowIndex);
		} catch (Exception e) {
			Log.e(TAG,"initUI()："+e.getMessage());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When started on tab "2", Back finishes the activity; otherwise Back goes through
		// the double press. super is never called, so the platform's own key handling does not run
		// from here.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowIndex.equals("2")) {
			finish();
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}
	
	// 双击退出函数
	private void exitBy2Click() {
		try {
			Timer tExit = null;
			// A first press sets the flag and shows the toast. A second press within one second
			// finds the flag true and finishes. The timer task clears the flag and cancels its own
			// Timer, which ends that timer's thread.
			if (isExit == false) {
				isExit = true; // 准备退出
				Toast.makeText(this, "连续按两次返回键退出应用", Toast.LENGTH_SHORT).show();
				tExit = new Timer();
				final Timer timer = tExit;
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false; // 取消退出
						timer.cancel();
					}
				}, 1000); // 如果1秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

			} else {
				finish();
			}
		} catch (Exception e) {
			Log.e(TAG,"exitBy2Click()："+e.getMessage());
		}
	}
		
	
	@Override
	public void finish() {
		try {
			// If close throws, the catch logs the error and super.finish and the animation are
			// both skipped.
			DatabaseHelper.getHelper(this).close();
			
			super.finish();
			
			// This comes right after super.finish so that the zoomin/zoomout pair replaces the
			// default exit transition.
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		} catch (Exception e) {
			Log.e(TAG,"finish()："+e.getMessage());
		}
	}
	
	/**
	 * 获取版本名称
	 * 
	 */
	public String getVersion() {
		// Stays empty when the package info cannot be read, and callers test the result with
		// ZsUtils.isNotEmpty before using it.
		String version = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		return version;
	}
	
	 /*
	  * 重启应用程序
	  * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restoring saved state restarts the app from WelcomeActivity. It calls super.finish
		// directly, which bypasses the overridden finish, so the database helper is not closed
		// here and no zoom transition is set.
		Intent mainActivity = new Intent(this, WelcomeActivity.class);
        startActivity(mainActivity);
        super.finish();
        super.onRestoreInstanceState(savedInstanceState);
	}
}
