/*
 * Shows a screen whose body is a single FavorableCollocationFragmentPage placed in a fragment
 * container, with a back button, a button that opens CenterSetActivity, and a radio group.
 * onCreate inflates the layout, initUI binds the views and preselects the first radio button, then
 * initData adds the fragment and only afterwards attaches the radio listener, so the preselection
 * does not trigger a replace. The fragment, its manager and the current transaction are fields
 * shared by initData and the radio listener, which reuses the same fragment instance when it swaps
 * the container.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.FavorableCollocationFragmentPage;
import com.mitanex.bbc.sys.BaseFragmentActivity;

public class FavorableCollocationActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    public static final String TAG = FavorableCollocationActivity.class
            .getSimpleName();

    private ImageView img_favorable_colloction_back;//返回
    private ImageView img_favorable_colloction_set;//中转页面按钮
    private RadioGroup rdg_favorable_colloction;
    private LinearLayout fc_skus_choice_layout;

    /**
     * Built once with the skus choice layout and reused by both the add and the replace; the null
     * checks keep a second instance from being made.
     */
    private FavorableCollocationFragmentPage fcFragmentPage;
    private FragmentManager mFgtManager;
    /**
     * Holds the latest transaction only; each add or replace begins a fresh one, since a committed
     * transaction cannot be committed again.
     */
    private FragmentTransaction mTransaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorable_collocation);
        // initUI must run first: initData hands fc_skus_choice_layout to the fragment and
        // listener() uses the radio group, and both are found in initUI.
        initUI();

        initData();
    }

    private void initUI() {
        try {
            fc_skus_choice_layout = (LinearLayout) findViewById(R.id.ll_fc_skus_choice);
            img_favorable_colloction_back = (ImageView) findViewById(R.id.img_favorable_colloction_back);
            img_favorable_colloction_set = (ImageView) findViewById(R.id.img_favorable_colloction_set);
            rdg_favorable_colloction = (RadioGroup) findViewById(R.id.rdg_favorable_colloction);
            // Checked before any change listener exists, so no callback fires here; initData
            // supplies the first fragment instead.
            rdg_favorable_colloction.check(R.id.rdb_favorable_colloction_one);

            img_favorable_colloction_back.setOnClickListener(this);
            img_favorable_colloction_set.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "initUI()：" + ex.getMessage());
        }
    }

    private void initData() {
        try {
            mFgtManager = getSupportFragmentManager();
            mTransaction = mFgtManager.beginTransaction();
            if (fcFragmentPage == null) {
                fcFragmentPage = new FavorableCollocationFragmentPage(fc_skus_choice_layout);
            }
            // add rather than replace, because the container is still empty on first creation.
            mTransaction.add(R.id.favorable_colloction_fragmentContainer, fcFragmentPage);
            mTransaction.commit();

            //添加事件监听
            listener();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "initData()：" + ex.getMessage());
        }
    }

    private void listener() {
        rdg_favorable_colloction
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Only the first radio button is handled, and other ids leave the
                        // container as it is. Coming back to it from another button replaces the
                        // container with the same page instance.
                        if (checkedId == R.id.rdb_favorable_colloction_one) {
                            mFgtManager = getSupportFragmentManager();
                            mTransaction = mFgtManager.beginTransaction();
                            if (fcFragmentPage == null) {
                                fcFragmentPage = new FavorableCollocationFragmentPage(fc_skus_choice_layout);
                            }
                            mTransaction.replace(R.id.favorable_colloction_fragmentContainer,
                                    fcFragmentPage);
                            mTransaction.commit();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_favorable_colloction_back) {  // 返回
            finish();
        } else if (v.getId() == R.id.img_favorable_colloction_set) { //更多
            startActivity(new Intent(this, CenterSetActivity.class));
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    /**
     * Every close, including the back button, goes through here and plays the platform
     * slide-in-left and slide-out-right animation.
     */
    public void finish(){
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        // super.finish() bypasses the animated finish above; an instance restored from saved state
        // is finished, while the base restore still runs.
        super.finish();
        super.onRestoreInstanceState(savedInstanceState);
    }

}
