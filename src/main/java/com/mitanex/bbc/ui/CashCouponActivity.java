/*
 * Shows the member's coupons in a pull-to-refresh XListView, fetching one page at a time through
 * MallApiHttpClientUtil.getCouponList with a callback handler. The first load starts from initUI.
 * On success the JSON is parsed into CouponResponseModel, its list is merged into listData and
 * sorted, and fillListView builds the adapter on the first load or notifies it later. The shared
 * page string starts at "1": onRefresh resets it, onLoadMore advances it before the request, and
 * an error or failure on a later page rolls it back.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.MyCouponAdapter;
import com.mitanex.bbc.model.CouponResponseModel;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.mall.api.JSONUtil;
import com.mitanex.lib.mall.api.MallApiHttpClientUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 现金优惠券列表
 */
public class CashCouponActivity extends Fragment implements XListView.IXListViewListener {

    /**
     * An instance field, so the tag is the runtime class's simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    //ListView组件
    private XListView lst_myCoupon;
    //Fragment根视图
    private View mView;
    /**
     * Shown in place of the list when the first load receives an error message.
     */
    private LinearLayout ll_myCoupon_noData;

    //ListView适配器
    private MyCouponAdapter myCouponAdapter;
    //ListView数据集合
    private List<CouponResponseModel.CouponModel> listData;
    /**
     * Created in initData; refresh and load-more send their requests through it 200 ms after the
     * pull.
     */
    private Handler mHandler;

    //分页页码
    private String page = "1";
    //分页大小
    private String pageSize = "10";

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.center_mycoupon_couponlist, container, false);
        initUI();
        initData();
        return mView;
    }

    /**
     * 初始化UI界面
     */
    public void initUI() {
        try {
            ll_myCoupon_noData = (LinearLayout) mView.findViewById(R.id.ll_myCoupon_noData);
            lst_myCoupon = (XListView) mView.findViewById(R.id.lst_myCoupon);
            // 下拉加载数据
            lst_myCoupon.setPullLoadEnable(true);
            // 加载第一页数据
            page = "1";
            if (ZsUtils.isNotEmpty(AppConf.member_info)
                    && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
                // isRefresh true here marks the first load: success creates the adapter and an
                // error shows the empty-state panel.
                getMyCouponList(AppConf.member_info.getM_id(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initUI()：" + e.getMessage());
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        try {
            // Created after initUI has sent the first request; the success callback clears this
            // list or appends to it.
            listData = new ArrayList<CouponResponseModel.CouponModel>();
            // The listener body is empty, so tapping a coupon has no effect.
            lst_myCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                }
            });
            mHandler = new Handler();
        } catch (Exception e) {
            Log.e(TAG, "initData()：" + e.getMessage());
        }
    }

    /**
     * 查询用户优惠券
     *
     * @param m_id      会员ID
     * @param isRefresh 是否初始化加载
     */
    private void getMyCouponList(String m_id, final boolean isRefresh) {
        MallApiHttpClientUtil.getCouponList(m_id, page, pageSize, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object p3) {
                // A null message means the response carries no error; any non-null message is
                // handled as no data.
                String message = JSONUtil.getErrorMessage(response);
                if (message == null) {
                    CouponResponseModel couponResp = JSONUtil.parseObject(CouponResponseModel.class, response);
                    // Page 1 replaces the list, so a first load or a refresh does not duplicate
                    // coupons; later pages append.
                    if (Integer.valueOf(page) == 1) {
                        listData.clear();
                    }
                    // An empty or missing list still goes through the sort and fillListView, so
                    // the adapter exists after a first load that found no coupons.
                    if (ZsUtils.isNotEmpty(couponResp.list) && couponResp.list.size() > 0) {
                        listData.addAll(couponResp.list);
                    }
                    //对优惠券列表排序
                    Collections.sort(listData, new Comparator<CouponResponseModel.CouponModel>() {
                        @Override
                        public int compare(CouponResponseModel.CouponModel ls, CouponResponseModel.CouponModel rs) {
                            // Returns -1 only when the left coupon's c_is_use and no fields both
                            // parse to 0; every other pair compares as 0. Integer.parseInt throws
                            // on null or non-numeric values, and this callback does not catch
                            // that.
                            if (Integer.parseInt(ls.getC_is_use()) == 0 && Integer.parseInt(ls.getNo()) == 0) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                    fillListView(isRefresh);
                } else {
                    // On the first load an error switches to the empty-state panel; on a refresh
                    // or load-more it shows a toast instead.
                    if (isRefresh) {
                        lst_myCoupon.setVisibility(View.GONE);
                        ll_myCoupon_noData.setVisibility(View.VISIBLE);
                    } else {
                        // e.g. page "3" set by onLoadMore goes back to "2"; page "1" (a refresh)
                        // stays at 1, so page never drops below the first page.
                        if (Integer.valueOf(page) > 1) {
                            page = String.valueOf(Integer.valueOf(page) - 1);
                        }
                        Toast.makeText(getActivity(), "没有更多优惠券了！", Toast.LENGTH_SHORT).show();
                    }
                }
                // The pull indicators are stopped here and in onFailure below.
                onLoad();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, Object p4) {
                Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
                // Same rollback as the error branch, applied only to pull loads; the first load
                // keeps page "1".
                if (!isRefresh && Integer.valueOf(page) > 1) {
                    page = String.valueOf(Integer.valueOf(page) - 1);
                }
                onLoad();
            }
        });
    }


    /**
     * 填充LISTVIEW控件
     *
     * @param isRefresh 是否初始化加载
     */
    private void fillListView(boolean isRefresh) {
        try {
            // Pull callbacks are registered only on the first successful load, together with the
            // adapter whose notifyDataSetChanged onRefresh needs.
            if (isRefresh) {
                myCouponAdapter = new MyCouponAdapter(listData, getActivity());
                lst_myCoupon.setAdapter(myCouponAdapter);
                lst_myCoupon.setXListViewListener(this);
            } else {
                myCouponAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "fillListView()：" + e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 重置LISTVIEW数据集合
                    listData.clear();
                    // Notifying right after the clear empties the view at once; the page-1
                    // response clears the list again before adding.
                    myCouponAdapter.notifyDataSetChanged();
                    // 重置第一页数据
                    page = "1";
                    if (ZsUtils.isNotEmpty(AppConf.member_info)
                            && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
                        // false marks this as not the first load, so an error here shows a toast
                        // rather than the empty-state panel, and the existing adapter is notified.
                        getMyCouponList(AppConf.member_info.getM_id(), false);
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onRefresh()：" + e.getMessage());
        }
    }

    @Override
    public void onLoadMore() {
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 第N页数据
                    page = String.valueOf(Integer.valueOf(page) + 1);
                    // 加载数据
                    if (ZsUtils.isNotEmpty(AppConf.member_info)
                            && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
                        getMyCouponList(AppConf.member_info.getM_id(), false);
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onLoadMore()：" + e.getMessage());
        }
    }

    /**
     * Called from both network callbacks; stops both indicators and stamps the current time as the
     * refresh time.
     */
    private void onLoad() {
        try {
            lst_myCoupon.stopRefresh();
            lst_myCoupon.stopLoadMore();
            lst_myCoupon.setRefreshTime(sdf.format(new Date(System
                    .currentTimeMillis())));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onLoad()：" + e.getMessage());
        }
    }
}
