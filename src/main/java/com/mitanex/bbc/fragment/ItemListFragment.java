/*
 * Hosts a single-page ViewPager of product lists under a title bar, set up from extras on the
 * hosting activity's intent. "itemListTopMenuTv" sets the title. "typeParams" picks a
 * SalesPromotionListFragmentPage for "-101" or "-102", and an ItemListFragmentPage for anything
 * else. The cart icon opens MainActivity with isShowIndex "3". The return icon, wired once the
 * activity exists, finishes the hosting activity. The inner adapter serves the pages as child
 * fragments taken straight from pagerItemList.
 */
package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;

public class ItemListFragment extends Fragment{
	
	/**
	 *商品页面 项目列表集合*/
	private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();
	
	private View mView;
	private ViewPager seach_itemList_pager;	//FragmentPager
	private ItemListAdapter mAdapter;		//FragmentPager适配器
	private ImageView seach_item_list_return;	//返回按钮
	
	private TextView seachItemList_topMenu_tv;	//文本框：菜单项商品列表(title)
	
	private ImageView seach_item_list_showRight_btn; //搜索列表页面右边显示的按钮
	
	/**
	 *购物车按钮*/
	private ImageView imgShopcar;
	
	
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView= inflater.inflate(R.layout.item_list_seach,null);	    
		initUI();
		return mView;
		
	}


	public void initUI() {
		// Any exception is caught and dropped here, so the steps after the failing one do not run.
		try {
			seachItemList_topMenu_tv =(TextView)mView.findViewById(R.id.txt_seachItemList_topMenu);
			seach_item_list_return = (ImageView)mView.findViewById(R.id.img_seach_item_list_return);	    
			 Intent intent = getActivity().getIntent();
		     String itemListTopMenuTv = intent.getStringExtra("itemListTopMenuTv");
		     String typeParams = intent.getStringExtra("typeParams");
		     // An empty or absent title extra falls back to the fixed default title.
		     if(ZsUtils.isNotEmpty(itemListTopMenuTv)){
		    	 seachItemList_topMenu_tv.setText(itemListTopMenuTv);
		     }else{
		    	 seachItemList_topMenu_tv.setText("商品列表");
		     }
		     seach_itemList_pager = (ViewPager)mView.findViewById(R.id.vp_seach_itemList);
		     // The literal comes first in the comparison, so a missing typeParams extra (null)
		     // reaches the else branch and gets the ordinary list page.
		     if("-101".equals(typeParams)){
					SalesPromotionListFragmentPage anotherPage=new SalesPromotionListFragmentPage();
				    pagerItemList.add(anotherPage);
			 }else if("-102".equals(typeParams)){
				SalesPromotionListFragmentPage anotherPage=new SalesPromotionListFragmentPage();
			    pagerItemList.add(anotherPage);
			 }
			 else{
			    ItemListFragmentPage anotherPage=new ItemListFragmentPage();
			    pagerItemList.add(anotherPage);
			 }
		     imgShopcar  = (ImageView)mView.findViewById(R.id.img_seach_shop_car);
			 
			 imgShopcar.setOnClickListener(new View.OnClickListener(){
	
					@Override 
					public void onClick(View v) { 
						Intent intent = new Intent(getActivity(), MainActivity.class); 
						intent.putExtra("isShowIndex", "3");
						startActivity(intent); 
					}			
				
			});
		     // The child fragment manager is used because the pages are nested inside this
		     // fragment; the adapter is set only after pagerItemList is filled, since it reports
		     // the list's size as its count.
		     mAdapter = new ItemListAdapter(getChildFragmentManager());
		     seach_itemList_pager.setAdapter(mAdapter);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 // seach_item_list_return was already found in initUI, which runs earlier from
		 // onCreateView.
		 seach_item_list_return.setOnClickListener(new View.OnClickListener(){
				@Override 
				public void onClick(View v) { 
					getActivity().finish();
				}			
			
		});
	}
	
	
	/**
	 *
	 *＜适配器ItemListAdapter
	 *		〈适用于seach_itemList_pager＞
	 *
	 */
	public class ItemListAdapter  extends FragmentPagerAdapter{

		public ItemListAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return pagerItemList.size();
		}
		
		@Override
		public Fragment getItem( int position) {
			
			// Returns the stored instance instead of building a new one; the position stays in
			// range because the count is the list size.
			Fragment fragment = pagerItemList.get(position);
			return fragment;
			
		}
		
	}
	
}
