/*
 * Hosts the product list screen inside a SlidingMenu, with an ItemListFragment in the center view
 * and the menu layout in the right view. showRight slides the right view open, and finish adds a
 * slide-out transition.
 */
package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.SlidingMenu;
import com.mitanex.bbc.sys.BaseFragmentActivity;

/**
 *
 *自定义侧滑菜单：
 *		中央视图用于放ItemListFragment，右侧为右菜单
 *
 */
public class ItemListSlidingActivity extends BaseFragmentActivity{
	
	private SlidingMenu mSlidingMenu;
	
	
	
	private ItemListFragment itemListFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_list_seach_sliding);
		init();
	}
	
	@SuppressLint("InflateParams")
	private void init(){
		//在该类中显示SlidingMenu控件

		mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu_item_list);
         //设置右面视图，第二帧
        mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.item_list_seach_sliding_frame_two, null));
        //设置中央视图，第一帧
        mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.item_list_seach_sliding_frame_one, null));
		
        // Each onCreate creates a new ItemListFragment and puts it into the center frame with
        // replace.
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
         itemListFragment = new ItemListFragment();
         t.replace(R.id.item_list_sliding_frame_one, itemListFragment);
         t.commit();
	}
	
	public void showRight() {
		mSlidingMenu.showRightView();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the slide pair overrides the default exit animation.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    // super.finish is called rather than the override, so a restored activity ends without
	    // this class's slide animation; state restoration still runs afterward.
	    super.finish();
		 super.onRestoreInstanceState(savedInstanceState);
		
	}

}
