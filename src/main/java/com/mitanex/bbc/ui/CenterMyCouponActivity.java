/*
 * Hosts two coupon tabs in one container: cash coupons and the coupon center. Each tab's fragment
 * is created once, kept in a field, and swapped in with a replace transaction when its radio
 * button is checked. The cash tab is preselected in initUI before any listener exists, so that
 * check triggers nothing, and initData adds the cash fragment directly.
 */
package com.mitanex.bbc.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mitanex.bbc.R;
import com.mitanex.bbc.sys.BaseFragmentActivity;

/**
 *
 * 优惠券 界面视图管理控制
 */
public class CenterMyCouponActivity   extends BaseFragmentActivity implements View.OnClickListener{
    //日志输出
    public static final String TAG = CenterMyCouponActivity.class.getSimpleName();

    private ImageView center_mycoupon_back;
    private RadioGroup rdg_mycoupon;

    /**
     * Both fragments are created on first use and reused on later tab switches, so each keeps its
     * instance across switches.
     */
    private CashCouponActivity cashCouponActivity;//现金券
    private CanGetCouponActivity canGetCouponActivity;// 领券中心


    private FragmentManager mFgtManager;
    private FragmentTransaction mTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_mycoupon);
        initUI();
        initData();

    }
    public void initUI() {
        try {
            center_mycoupon_back    = (ImageView) findViewById(R.id.img_center_mycoupon_back);
            rdg_mycoupon    = (RadioGroup) findViewById(R.id.rdg_mycoupon);
            // The change listener is attached later in initData, so this default check starts no
            // transaction.
            rdg_mycoupon.check(R.id.rdb_cash_coupon); //默认 现金券
            //添加监听器
            center_mycoupon_back.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initUI()：" + e.getMessage());

        }
    }
    public void initData() {
        try {
            //默认 加载 现金券部分
            mFgtManager = getSupportFragmentManager();
            mTransaction = mFgtManager.beginTransaction();

            if(cashCouponActivity == null){
                cashCouponActivity = new CashCouponActivity();
            }
            // Uses add rather than replace because the container is empty on first load; later tab
            // changes use replace.
            mTransaction.add(R.id.mycoupon_fragmentContainer,cashCouponActivity);

            mTransaction.commit();
            // Registered only after the first commit. If anything above throws, the tabs never
            // respond, and the exception is only logged.
            listener();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initData()：" + e.getMessage());
        }
    }

    /**
     * 设置单选监听事件
     */
    private void listener() throws Exception {
        rdg_mycoupon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId ) {
                if(checkedId == R.id.rdb_cash_coupon){// 现金券
                    mFgtManager = getSupportFragmentManager();
                    mTransaction = mFgtManager.beginTransaction();

                    if(cashCouponActivity == null){
                        cashCouponActivity = new CashCouponActivity();
                    }
                    // Replace removes the coupon-center fragment from the container and puts the
                    // cached cash fragment back.
                    mTransaction.replace(R.id.mycoupon_fragmentContainer,cashCouponActivity);
                    mTransaction.commit();

                }else if(checkedId == R.id.rdb_shop_coupon){//领券中心

                    mFgtManager = getSupportFragmentManager();
                    mTransaction = mFgtManager.beginTransaction();

                    if(canGetCouponActivity == null){
                        canGetCouponActivity = new CanGetCouponActivity();
                    }
                    mTransaction.replace(R.id.mycoupon_fragmentContainer,canGetCouponActivity);
                    mTransaction.commit();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_center_mycoupon_back) {// 返回
            finish();
        }
    }
    /**
     * 替换动画
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // super.finish() bypasses the overridden finish(), so a restored instance closes without
        // the custom animation.
        super.finish();
        super.onRestoreInstanceState(savedInstanceState);
    }

}
