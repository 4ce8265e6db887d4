/*
 * Hosts three order tabs in one container, with the in-progress tab shown by default. initUI
 * selects that radio button before any listener is attached, and initData adds its fragment with
 * add. initData then installs the listener, which replaces the container content with the cached
 * fragment for whichever button is checked. Each fragment is created on first selection and reused
 * afterward, so switching tabs keeps the same instance.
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
 * 我的订单 界面视图管理控制
 */
public class CenterMyOrderActivity   extends BaseFragmentActivity implements View.OnClickListener{
    //日志输出
    public static final String TAG = CenterMyOrderActivity.class.getSimpleName();

    private ImageView center_myorder_back;
    private RadioGroup rdg_myorder;

    /**
     * Each of the three fragment fields is null until its tab is first shown, then reused for
     * every later switch to that tab.
     */
    private OrderListActivity progressActivity;//进行中
    private WaitBuyActivity workUpActivity;//已完成
    private CancelActivity cancelActivity;// 已取消


    private FragmentManager mFgtManager;
    private FragmentTransaction mTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_myorder);
        initUI();
        initData();

    }
    private void initUI() {
        try {
            center_myorder_back    = (ImageView) findViewById(R.id.img_center_myorder_back);
            rdg_myorder    = (RadioGroup) findViewById(R.id.rdg_myorder);
            // Checked before the listener exists, so no replace runs here; initData supplies the
            // first fragment.
            rdg_myorder.check(R.id.rdb_progressing); //默认 进行中
            //添加监听器
            center_myorder_back.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initUI()：" + e.getMessage());

        }
    }
    private void initData() {
        try {
            //默认 加载 进行中部分
            mFgtManager = getSupportFragmentManager();
            mTransaction = mFgtManager.beginTransaction();

            if(progressActivity == null){
                progressActivity = new OrderListActivity();
            }
            // The container starts empty, so the first fragment is added; every tab change after
            // this uses replace.
            mTransaction.add(R.id.fragmentContainer,progressActivity);

            mTransaction.commit();
            // The listener is attached only after the initial commit. An exception earlier in this
            // method leaves the tabs unresponsive and is only logged.
            listener();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initData()：" + e.getMessage());
        }
    }

    /**
     * 设置单选监听事件
     */
    private void listener() {
        rdg_myorder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id matching none of the three cases leaves the container unchanged.
                switch (checkedId) {
                    case R.id.rdb_progressing:// 进行中
                        mFgtManager = getSupportFragmentManager();
                        mTransaction = mFgtManager.beginTransaction();

                        if (progressActivity == null) {
                            progressActivity = new OrderListActivity();
                        }
                        // Replace detaches whichever order fragment is showing and reattaches the
                        // cached in-progress one.
                        mTransaction.replace(R.id.fragmentContainer, progressActivity);
                        mTransaction.commit();

                        break;
                    case R.id.rdb_workup:// 已完成
                        mFgtManager = getSupportFragmentManager();
                        mTransaction = mFgtManager.beginTransaction();

                        if (workUpActivity == null) {
                            workUpActivity = new WaitBuyActivity();
                        }
                        mTransaction.replace(R.id.fragmentContainer, workUpActivity);
                        mTransaction.commit();

                        break;
                    case R.id.rdb_cancel:// 已取消
                        mFgtManager = getSupportFragmentManager();
                        mTransaction = mFgtManager.beginTransaction();

                        if (cancelActivity == null) {
                            cancelActivity = new CancelActivity();
                        }
                        mTransaction.replace(R.id.fragmentContainer, cancelActivity);
                        mTransaction.commit();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_center_myorder_back) {// 返回
            finish();
        }
    }
    /**
     * 替换动画
     */
    @Override
    public void finish() {
        super.finish();
        // Uses the platform slide pair for every close that goes through this override.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Finishing through super skips this class's finish(), so the slide animation is not
        // applied when a restored instance closes.
        super.finish();
        super.onRestoreInstanceState(savedInstanceState);
    }

}
