package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.SlidingMenu;
import com.mitanex.bbc.sys.BaseFragmentActivity;
import com.mitanex.bbc.util.TimerTextView;
import com.mitanex.bbc.util.ZsUtils;

/**
 * 商品信息
 * */
@SuppressWarnings("deprecation")
public class ItemInfoSlidingActivity extends BaseFragmentActivity{
	
	private ItemInfoFragment itemInfoFragment;
	private ItemListRightMenuFragment itemListRightMenuFragment;
	private SlidingMenu mSlidingMenu;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach_item_info_sliding);
		init();
	}
	@SuppressLint("InflateParams")
	private void init(){
		mSlidingMenu = (SlidingMenu)findViewById(R.id.slidingMenu_itemInfo);
		mSlidingMenu.setCanSliding(false, false);

		mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.seach_item_info_sliding_frame_two, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.seach_item_info_sliding_frame_one, null)); 
		 
		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
		itemListRightMenuFragment = new ItemListRightMenuFragment(); 
		t.replace(R.id.item_info_sliding_frame_two, itemListRightMenuFragment);
		itemInfoFragment = new ItemInfoFragment();
		t.replace(R.id.item_list_sliding_frame_one_f, itemInfoFragment);
		t.commit();
		
	} 
	
	/**
	 * 显示右边树菜单
	 */
	public void showRight() {
		mSlidingMenu.showRightView();
	}
	 
	@Override
	public void finish() { 
		if(ZsUtils.isNotEmpty(AppConf.listTimerTextViewByPage)){
			for (TimerTextView tv : AppConf.listTimerTextViewByPage) {
				if(ZsUtils.isNotEmpty(tv)){
	            	tv.stopRun();
	            	tv.removeCallbacks(tv);
				}
			}
			AppConf.listTimerTextViewByPage.clear();
		}
		
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	
	
	 @Override
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    	super.finish();
	        super.onRestoreInstanceState(savedInstanceState);
	    }
}
