/*
 * Shows one of four product list fragments in a container below a radio group, and switches
 * between them as the checked button changes. The four children are created on first use and kept
 * in fields, so returning to a tab shows the same instance. Each switch replaces the container
 * content through the child fragment manager. onCreateView runs initUI, which pre-checks the sales
 * button, and then initData, which shows the sales list and only afterwards attaches the listener.
 */
package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.mitanex.bbc.R;
import com.mitanex.bbc.ui.DiscountActivity;
import com.mitanex.bbc.ui.PriceListActivity;
import com.mitanex.bbc.ui.SalesNumListActivity;
import com.mitanex.bbc.ui.ShelvesTimeListActivity;

public class ItemListFragmentPage extends Fragment{
	
	/**
	 * Reassigned for every switch, because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction mTransaction;
	private View mView;
	private FragmentManager mFragmentManager;
	private SalesNumListActivity salesNumListActivity;
	private PriceListActivity priceListActivity;
	private ShelvesTimeListActivity shelvesTimeListActivity;
	private DiscountActivity discountActivity;
	
	private RadioGroup rdg_goods_info_list;
	/**
	 * Log tag taken from the runtime class name, used by both catch blocks.
	 */
	private final String TAG=getClass().getSimpleName();
	
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView= inflater.inflate(R.layout.item_list_fragment_page, null);
		
		initUI();
		initData();
		return mView;
		
	}
	
	/**
	 * 初始化UI控件
	 */
	public void initUI(){
		try {
			rdg_goods_info_list=(RadioGroup) mView.findViewById(R.id.rdg_goods_info_list);
			// Checked before any listener is attached, so this selection starts no transaction by
			// itself; initData shows the matching list.
			rdg_goods_info_list.check(R.id.rdb_sale_num);//默认选中销量
		} catch (Exception e) {
			Log.e(TAG, "initUI()："+e.getMessage());
		}
	}

	/**
	 *初始化数据
	 */
	public void initData(){		
		try{
			mFragmentManager=getChildFragmentManager();
			mTransaction= mFragmentManager.beginTransaction();
			// A cached instance survives view recreation, so the same fragment object is shown
			// again.
			if (salesNumListActivity==null) {
				salesNumListActivity=new SalesNumListActivity();
			}
			// replace, like the later switches, so a list still added from before the view was
			// recreated is not added twice.
			mTransaction.replace(R.id.fragmentContainer_goods,salesNumListActivity);//初始化
			mTransaction.commit(); 
			// Attached after the initial replace, so the default selection made in initUI does not
			// cause a second replace.
			listener();
		}catch(Exception e){
			Log.e(TAG, "initData()："+e.getMessage());
		}
	}
	
	private void listener() {
		rdg_goods_info_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every case follows the same steps: begin a new transaction, create the list on
				// first use, replace the container content, commit. An unknown id changes nothing.
				switch (checkedId) {
				case R.id.rdb_sale_num:
					mFragmentManager = getChildFragmentManager(); 
					mTransaction = mFragmentManager.beginTransaction(); 
					if (salesNumListActivity==null) {
						salesNumListActivity=new SalesNumListActivity();
					}
					mTransaction.replace(R.id.fragmentContainer_goods,salesNumListActivity);
					mTransaction.commit(); 
					break;
				case R.id.rdb_price:
					mFragmentManager = getChildFragmentManager(); 
					mTransaction = mFragmentManager.beginTransaction(); 
					if (priceListActivity==null) {
						priceListActivity=new PriceListActivity();
					}
					mTransaction.replace(R.id.fragmentContainer_goods,priceListActivity);
					mTransaction.commit(); 
					break;
				case R.id.rdb_discount:
					mFragmentManager = getChildFragmentManager(); 
					mTransaction = mFragmentManager.beginTransaction(); 
					if (discountActivity==null) {
						discountActivity=new DiscountActivity();
					}
					mTransaction.replace(R.id.fragmentContainer_goods,discountActivity);
					mTransaction.commit(); 
					break;
				case R.id.rdb_shangjiashijian:
					mFragmentManager = getChildFragmentManager(); 
					mTransaction = mFragmentManager.beginTransaction(); 
					if (shelvesTimeListActivity==null) {
						shelvesTimeListActivity=new ShelvesTimeListActivity();
					}
					mTransaction.replace(R.id.fragmentContainer_goods,shelvesTimeListActivity);
					mTransaction.commit(); 
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
}
