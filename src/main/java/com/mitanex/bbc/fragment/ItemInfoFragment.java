package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitanex.bbc.R;
import com.mitanex.bbc.util.MyFootprintPopupWindow;

import java.util.ArrayList;

/**
 * 商品详细
 */
public class ItemInfoFragment extends Fragment { 
 
	private View mView;
	private LinearLayout itemInfo_myfootprint_layout;
	private ViewPager seach_itemInfo_pager;
	private ImageView seach_item_info_showRight_btn;
	private ImageView seach_item_info_return;

	private Animation mAnimation = null;
	private ItemInfoAdapter mAdapter;
	private  ArrayList<Fragment> pagerItemInfoList = new ArrayList<Fragment>();
	private MyFootprintPopupWindow menuWindow;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView =inflater.inflate(R.layout.seach_item_info, null);
		initUI();
		return mView;
	}


	public void initUI() {
		try {
			seach_item_info_return = (ImageView)mView.findViewById(R.id.img_seach_item_info_return);
			itemInfo_myfootprint_layout = (LinearLayout)mView.findViewById(R.id.ll_item_Info_myfootprint);
			
			seach_itemInfo_pager = (ViewPager)mView.findViewById(R.id.vp_seach_itemInfo);
			
			mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
			
			String typeParams = getActivity().getIntent().getStringExtra("typeParams");
			if("-101".equals(typeParams)){
				SalesPromotionFragmentPage page = new SalesPromotionFragmentPage();
				pagerItemInfoList.add(page);
			}else if("-102".equals(typeParams)){
				SalesPromotionFragmentPage page = new SalesPromotionFragmentPage();
				pagerItemInfoList.add(page);
			}else{
				productDetailFragmentPage page = new productDetailFragmentPage();
				pagerItemInfoList.add(page);
			}
			
			mAdapter = new ItemInfoAdapter(getChildFragmentManager());
			seach_itemInfo_pager.setAdapter(mAdapter);
		}
		catch(Exception e){
			
		}
		
		
		
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		seach_item_info_return.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				getActivity().finish();
			} 
		});
		
	} 
	
	public class ItemInfoAdapter extends FragmentPagerAdapter{

		public ItemInfoAdapter(FragmentManager fm) {
			super(fm);
		} 


		@Override
		public int getCount() {
			return pagerItemInfoList.size();
		}
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = pagerItemInfoList.get(position);;
			return fragment;
		}
	}
	
	
	
	
}
