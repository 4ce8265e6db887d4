/*
 * Fragment that lists the coupons the logged-in member can still claim. onCreateView inflates the
 * layout and calls initUI, which sets up the views and starts one request through
 * MallApiHttpClientUtil. The success callback parses the JSON, gathers both coupon lists into
 * lstCoupons and calls initData. initData either attaches the adapter or swaps the list for a
 * no-data view. No request is made when there is no member id, so neither view changes.
 */
package com.mitanex.bbc.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.CanGetCouponAdapter;
import com.mitanex.bbc.model.CouponTypeModelResponse;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.mall.api.JSONUtil;
import com.mitanex.lib.mall.api.MallApiHttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CanGetCouponActivity extends Fragment {

	private View mView;
	private ListView lst_center_canGetCoupon;
	private SwipeRefreshLayout swipeLayout;
	private CanGetCouponAdapter canGetCouponAdapter;
	private List<CouponTypeModelResponse.CouponTypeModel> lstCoupons;
	
	private LinearLayout ll_canGetCoupon_noData;
	
	private final String TAG = getClass().getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.center_canget_couponlist, container, false);
		initUI();
            
		return mView;
	}

	/**
	 * 创建view
	 * 
	 */
	public void initUI() {
		try {
			this.lstCoupons = new ArrayList<CouponTypeModelResponse.CouponTypeModel>();
			
			swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_center_canGetCoupon_container);
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Pulling to refresh only stops the spinner; it does not fetch the list again.
					swipeLayout.setRefreshing(false);
				}
			});
			swipeLayout.setColorSchemeResources(R.color.gray, R.color.gray,
					R.color.gray, R.color.gray);
			
			lst_center_canGetCoupon =  (ListView)mView.findViewById(R.id.lst_center_canGetCoupon);
			ll_canGetCoupon_noData =  (LinearLayout)mView.findViewById(R.id.ll_canGetCoupon_noData);
			getAvavilbleCouponList();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "initUI()：" + e.getMessage());
		}
	}
	
	
	public void initData() {
		// An empty list hides the whole swipe container and shows the no-data layout instead.
		if(ZsUtils.isNotEmpty(lstCoupons)){
			this.canGetCouponAdapter = new CanGetCouponAdapter(lstCoupons,getActivity());
			this.lst_center_canGetCoupon.setAdapter(canGetCouponAdapter);
		}else{
			swipeLayout.setVisibility(View.GONE);
			ll_canGetCoupon_noData.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * 获取优惠券列表信息
	 */
	private void getAvavilbleCouponList() {
		// Requires both member_info and its m_id. The list is cleared first, so the results of one
		// request are not added to older ones.
		if(ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
			lstCoupons.clear();
			MallApiHttpClientUtil.getAvailableCouponList(AppConf.member_info.getM_id(), new BaseHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

					String errorResponse = JSONUtil.getErrorMessage(rawJsonResponse);
					if (errorResponse == null) {
						String value = "";
						// 去掉JSON前面多余的首字符
						if ("{".equals(rawJsonResponse.substring(0, 1)) || "[".equals(rawJsonResponse.substring(0, 1))) {
							value = rawJsonResponse;
						} else {
							value = rawJsonResponse.substring(1);
						}

						CouponTypeModelResponse couponTypeModelResponse = JSONUtil.parseObject(CouponTypeModelResponse.class, value);

						// Adds xjList coupons before zkList coupons, so the adapter shows them in
						// that order, and skips either list when it is null or empty.
						if (couponTypeModelResponse.xjList != null && couponTypeModelResponse.xjList.size() != 0) {
							lstCoupons.addAll(couponTypeModelResponse.xjList);
						}
						if (couponTypeModelResponse.zkList != null && couponTypeModelResponse.zkList.size() != 0) {
							lstCoupons.addAll(couponTypeModelResponse.zkList);
						}

						initData();
					} else {
						// A non-null error message from JSONUtil is shown as is, and initData is
						// not called.
						Toast.makeText(CanGetCouponActivity.this.getActivity(), errorResponse, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable arg2, String arg3, Object arg4) {
					// Every failure shows the same network-timeout message, whatever the status
					// code.
					Toast.makeText(CanGetCouponActivity.this.getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	

}
