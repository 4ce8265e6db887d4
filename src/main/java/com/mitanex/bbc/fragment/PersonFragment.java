/*
 * Runs the member's personal center page: a header with name, level, avatar, balance, points and
 * red-packet count, a set of links to member pages, and up to five related-goods tiles.
 * onCreateView binds every view field through initUI and initMyLikeUI, so all other methods rely
 * on it having run first. Each onResume calls updateUI, which reads the shared AppConf.member_info
 * to pick the signed-in or signed-out header and, when signed in, starts QueryMemberInfoAsyncTask.
 * That task loads points, amount and related goods off the main thread, then initData fills the
 * header and the tiles on the main thread. The avatar view lives in the static
 * AppConf.center_imag_head while this view exists and is cleared in onDestroyView.
 */
package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.Navigation.NavigationUtil;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.AmountLogActivity;
import com.mitanex.bbc.ui.CenterManageActivity;
import com.mitanex.bbc.ui.CollectActivity;
import com.mitanex.bbc.ui.FootPrinActivity;
import com.mitanex.bbc.util.MyFootprintPopupWindow;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.bbc.ui.LuckyHistoryActivity;
import com.mitanex.bbc.ui.PointLogActivity;
import com.mitanex.bbc.ui.RedBoundsActivity;
import com.mitanex.bbc.ui.shop.CenterMyAppointmentActivity;
import com.mitanex.bbc.ui.shop.CenterMyDefaultShopActivity;
import com.mitanex.bbc.util.CustomImageView;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */
public class PersonFragment extends Fragment implements OnClickListener {
    // 窗口视图
    private View mView;
    // 日志标记
    private final String TAG = this.getClass().getSimpleName();
    // 个人中心布局
    private RelativeLayout center_myorder,// 我的订单
            center_after_sale,// 售后记录
            center_coupon,// 优惠券
            center_collect,// 我的收藏
            center_lucky_history,// 中奖记录
            center_my_appointment,  // 我的预约
            center_my_default_shop, // 我的默认门店
            center_footprint;// 浏览足迹

    /**
     * Header row and the points, amount and red-packet blocks; the three blocks are routed through
     * onClick, while the header row gets its own listener in initUI.
     */
    private LinearLayout llCenterNext,//管理账号 ->
            center_member_info_lay,// 积分、余额、积分规则
            center_point_lay,// 积分、积分规则
            center_amount_lay,// 余额、充值规则
            center_redpackge_lay;//红包
    private LinearLayout center_myfootprint_layout;
    /**
     * Shows the red-packet count, filled by initData from getM_bonus.
     */
    private TextView txtCenterRedbao;
    // 登录
    private ImageView center_login_button, center_set;
    // 昵称、等级
    private TextView center_member_name, center_member_other_info, center_my_manage, center_member_info_points,//积分
            center_member_info_amount;//余额
    // 进度条
    private ProgressBar center_progressBar;
    private MyFootprintPopupWindow menuWindow;
    //加载动画
    private Animation mAnimation = null;
    //点赞数据
    private List<GoodsInfo> listLikeData;
    /**
     * Five fixed goods slots: entry i of listLikeData goes to slot i+1, so a list with more than
     * five goods shows only its first five.
     */
    private ImageView my_footpring_image_1, my_footpring_image_2, my_footpring_image_3, my_footpring_image_4,
            my_footpring_image_5;
    private TextView my_footpring_textName_1, my_footpring_textName_2, my_footpring_textName_3,
            my_footpring_textName_4, my_footpring_textName_5;
    private TextView my_footpring_salesPrice_1, my_footpring_salesPrice_2, my_footpring_salesPrice_3,
            my_footpring_salesPrice_4, my_footpring_salesPrice_5;
    /**
     * Slot containers; setMyLikeView hides all five, and loadMyLikePic shows only the slots it
     * fills.
     */
    private RelativeLayout my_footpring_1, my_footpring_2, my_footpring_3, my_footpring_4, my_footpring_5;

    //历史图片
    private String historyPicUrl;
    /**
     * Built in initUI with the center_head_dialog layout, no title bar, full width and dismissal
     * on an outside tap.
     */
    private Dialog headDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "---onCreate(center)---");
    }

    // 加载布局块
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.center, container, false);
        // A failed lookup is only logged and the view is still returned, so fields bound after the
        // failing step stay null.
        try {
            initUI();
            initMyLikeUI();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The static field is cleared only if it still holds this view's avatar, so another
        // instance that has already published its own avatar keeps it.
        if (mView != null && AppConf.center_imag_head == mView.findViewById(R.id.center_imag_head)) {
            AppConf.center_imag_head = null;
        }
        super.onDestroyView();
    }


    /**
     * 界面初始化
     */
    private void initUI() throws Exception {

        // -----------------初始化Id org start-------------------
        // 用户状态
        txtCenterRedbao = (TextView) mView.findViewById(R.id.txt_center_redbao);
        center_member_other_info = (TextView) mView.findViewById(R.id.center_member_other_info); //等级
        center_login_button = (ImageView) mView.findViewById(R.id.center_login_button);//登录按钮
        // The login button is shown only in the signed-out header (see updateUI) and always opens
        // LoginActivity.
        center_login_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
        // The fade animation is loaded into mAnimation here, once per created view.
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        // The title feature must be requested before setContentView, and the window size is set
        // after the content so that it applies to the inflated layout.
        headDialog = new Dialog(getActivity());
        headDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        headDialog.setContentView(R.layout.center_head_dialog);
        headDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headDialog.setCanceledOnTouchOutside(true);
        llCenterNext = (LinearLayout) mView.findViewById(R.id.ll_center_next);
        llCenterNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same signed-in test as updateUI and onClick: member_info must be non-empty and
                // carry a non-empty m_id; otherwise the row opens the login page.
                if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
                    // 跳入用户管理界面
                    Intent intent = new Intent(getActivity(), CenterManageActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    // 未登录则跳入登录界面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });

        // 进度条
        center_progressBar = (ProgressBar) mView.findViewById(R.id.center_progressBar);

        center_member_info_lay = (LinearLayout) mView.findViewById(R.id.center_member_info_lay);
        // 积分值
        center_member_info_points = (TextView) mView.findViewById(R.id.center_member_info_points);
        center_member_info_amount = (TextView) mView.findViewById(R.id.center_member_info_amount);

        center_myorder = (RelativeLayout) mView.findViewById(R.id.center_myorder);// 我的订单
        center_after_sale = (RelativeLayout) mView.findViewById(R.id.center_after_sale);// 售后记录
        center_coupon = (RelativeLayout) mView.findViewById(R.id.center_coupon);// 优惠券
        center_collect = (RelativeLayout) mView.findViewById(R.id.center_collect);// 我的收藏
        center_lucky_history = (RelativeLayout) mView.findViewById(R.id.center_luckyhistory);// 中奖记录
        center_my_appointment = (RelativeLayout) mView.findViewById(R.id.center_my_appointment);// 我的预约
        center_my_default_shop = (RelativeLayout) mView.findViewById(R.id.center_my_default_shop);// 我的默认门店

        center_set = (ImageView) mView.findViewById(R.id.center_set);// 系统设置
        // Kept in the static AppConf field rather than a member field; updateUI, initData and
        // onDestroyView all reach the avatar through it.
        AppConf.center_imag_head = (CustomImageView) mView.findViewById(R.id.center_imag_head);
        center_member_name = (TextView) mView.findViewById(R.id.center_member_name);
        center_my_manage = (TextView) mView.findViewById(R.id.center_my_manage);
        center_point_lay = (LinearLayout) mView.findViewById(R.id.center_point_lay);
        center_amount_lay = (LinearLayout) mView.findViewById(R.id.center_amount_lay);
        center_footprint = (RelativeLayout) mView.findViewById(R.id.center_footprint);
        center_redpackge_lay = (LinearLayout) mView.findViewById(R.id.center_redbao_lay);
        // =================初始化Id org end ====================

        // -----------------事件 绑定 start-------------------
        // 共同的事件
        center_myorder.setOnClickListener(this);
        center_after_sale.setOnClickListener(this);
        center_coupon.setOnClickListener(this);
        center_collect.setOnClickListener(this);
        center_lucky_history.setOnClickListener(this);
        center_my_appointment.setOnClickListener(this);
        center_my_default_shop.setOnClickListener(this);
        center_set.setOnClickListener(this);// 设置
        center_my_manage.setOnClickListener(this);// 管理账号
        AppConf.center_imag_head.setOnClickListener(this);// 头像
        center_point_lay.setOnClickListener(this); // 积分
        center_amount_lay.setOnClickListener(this); // 余额
        center_redpackge_lay.setOnClickListener(this);//红包
        center_footprint.setOnClickListener(this);//浏览足迹
        // =================事件绑定 end ====================
        listLikeData = new ArrayList<GoodsInfo>();

    }

    /**
     * Binds the view, image, name and price of each of the five goods slots; setMyLikeView and
     * loadMyLikePic use these fields and need this call to have run.
     */
    public void initMyLikeUI() {
        my_footpring_1 = (RelativeLayout) mView.findViewById(R.id.my_footpring_1);
        my_footpring_2 = (RelativeLayout) mView.findViewById(R.id.my_footpring_2);
        my_footpring_3 = (RelativeLayout) mView.findViewById(R.id.my_footpring_3);
        my_footpring_4 = (RelativeLayout) mView.findViewById(R.id.my_footpring_4);
        my_footpring_5 = (RelativeLayout) mView.findViewById(R.id.my_footpring_5);
        my_footpring_image_1 = (ImageView) mView.findViewById(R.id.img_my_footpring_1);
        my_footpring_image_2 = (ImageView) mView.findViewById(R.id.img_my_footpring_2);
        my_footpring_image_3 = (ImageView) mView.findViewById(R.id.img_my_footpring_3);
        my_footpring_image_4 = (ImageView) mView.findViewById(R.id.img_my_footpring_4);
        my_footpring_image_5 = (ImageView) mView.findViewById(R.id.img_my_footpring_5);
        my_footpring_textName_1 = (TextView) mView.findViewById(R.id.txt_my_footpring_textName_1);
        my_footpring_textName_2 = (TextView) mView.findViewById(R.id.txt_my_footpring_textName_2);
        my_footpring_textName_3 = (TextView) mView.findViewById(R.id.txt_my_footpring_textName_3);
        my_footpring_textName_4 = (TextView) mView.findViewById(R.id.txt_my_footpring_textName_4);
        my_footpring_textName_5 = (TextView) mView.findViewById(R.id.txt_my_footpring_textName_5);
        my_footpring_salesPrice_1 = (TextView) mView.findViewById(R.id.txt_my_footpring_salesPrice_1);
        my_footpring_salesPrice_2 = (TextView) mView.findViewById(R.id.txt_my_footpring_salesPrice_2);
        my_footpring_salesPrice_3 = (TextView) mView.findViewById(R.id.txt_my_footpring_salesPrice_3);
        my_footpring_salesPrice_4 = (TextView) mView.findViewById(R.id.txt_my_footpring_salesPrice_4);
        my_footpring_salesPrice_5 = (TextView) mView.findViewById(R.id.txt_my_footpring_salesPrice_5);

    }

    /**
     * Runs on the main thread from onPostExecute and copies the member's name, amount, points and
     * bonus from AppConf.member_info into the header; any exception, such as a missing member, is
     * logged and the remaining steps are skipped.
     */
    private void initData() {
        try {

            center_member_name.setText(AppConf.member_info.getM_name());// 会员名称
            center_member_info_amount.setText(AppConf.member_info.getAmount());
            center_member_info_points.setText(AppConf.member_info.getPoints());
            //红包
            txtCenterRedbao.setText(AppConf.member_info.getM_bonus());

            // The avatar reloads only when its address changes: the first call finds historyPicUrl
            // null and loads "x"; a later call with "x" again skips the load, and one with "y"
            // loads and stores "y".
            String picture = AppConf.member_info.getM_pic();
            if (ZsUtils.isNotEmpty(picture)) {
                // 头像地址变化时才重新加载
                if (!picture.equals(historyPicUrl)) {
                    String imageUrlFull = picture;
                    WebCachImagePlugin.displayImage(AppConf.center_imag_head, imageUrlFull);
                    historyPicUrl = picture;
                }
            }
            // The goods tiles are redrawn only when the task has supplied at least one item.
            if (ZsUtils.isNotEmpty(listLikeData)) {
                setMyLikeView();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 更新界面(用户是否登录显示不同的内容，用户切换问题)
     */
    @SuppressLint("RtlHardcoded")
    public void updateUI() {
        // The header is switched on every resume, so signing in, signing out or changing user
        // elsewhere shows up when the page returns.
        if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
            center_member_info_lay.setVisibility(View.VISIBLE);
            center_member_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            AppConf.center_imag_head.setVisibility(View.VISIBLE);

            center_login_button.setVisibility(View.GONE);
            center_member_other_info.setVisibility(View.VISIBLE);
            center_my_manage.setVisibility(View.VISIBLE);
            // 判断是什么会员 1为普通会员
            if (AppConf.member_info.getMl_id().equals("1")) {
                center_member_other_info.setText("普通会员");
            } else if (AppConf.member_info.getMl_id().equals("2")) {
                center_member_other_info.setText("一级会员");
            } else if (AppConf.member_info.getMl_id().equals("3")) {
                center_member_other_info.setText("二级会员");
            } else if (AppConf.member_info.getMl_id().equals("4")) {
                center_member_other_info.setText("三级会员");
            }

            // The fetch is started only for a signed-in member, after the header has been
            // switched.
            LoadQueryMemberInfoAsyncTask();
        } else {
            center_member_info_lay.setVisibility(View.GONE);
            // Signed-out header: a welcome line with the app name, centred, with the avatar,
            // level, manage link and member block hidden.
            center_member_name.setText("欢迎来到" + getText(R.string.app_name));
            center_member_name.setGravity(Gravity.CENTER);
            AppConf.center_imag_head.setVisibility(View.GONE);
            center_login_button.setVisibility(View.VISIBLE);
            center_member_other_info.setVisibility(View.GONE);
            center_my_manage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // 除设置外，未登录时先跳入登录界面
        if (v.getId() == R.id.center_set) {
        } else if (ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id())) {
            NavigationUtil.gotoLoginActivity(getActivity());
            return;
        }

        // 事件绑定
        switch (v.getId()) {
            // Each case opens one member page; the pages started here with startActivity all use
            // the same slide-in and slide-out animation pair.
            case R.id.center_set: {// 设置

                NavigationUtil.jumpToUserCenterActivity(getActivity());

                break;
            }
            // A tap on the avatar goes to the account page through NavigationUtil rather than a
            // direct Intent.
            case R.id.center_imag_head: {// 头像点击事件
                NavigationUtil.gotoUserAccountActivity(getActivity());

                break;
            }
            // Same target as the header row in initUI, which has no login check of its own inside
            // onClick.
            case R.id.center_my_manage: {// 跳入管理账号 -> 进入用户管理界面

                Intent intent = new Intent(getActivity(), CenterManageActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            }
            case R.id.center_amount_lay: {// 余额

                Intent intent = new Intent(getActivity(), AmountLogActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;
            }
            case R.id.center_redbao_lay: {// 红包

                Intent intent = new Intent(getActivity(), RedBoundsActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;
            }
            case R.id.center_point_lay: {// 积分

                Intent intent = new Intent(getActivity(), PointLogActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;
            }
            case R.id.center_myorder: {// 我的订单

                NavigationUtil.gotoOrderListActivity(getActivity());

                break;
            }
            case R.id.center_my_appointment: {// 我的预约
                Intent intent = new Intent(getActivity(), CenterMyAppointmentActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            }
            case R.id.center_after_sale: {// 售后记录

                NavigationUtil.gotoSaledAfterListActivity(getActivity());

                break;
            }
            case R.id.center_coupon: {// 优惠券
                NavigationUtil.gotoCouponActivity(getActivity());
                break;
            }
            case R.id.center_collect: {// 我的收藏
                Intent intent = new Intent(getActivity(), CollectActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;
            }
            case R.id.center_luckyhistory: {// 中奖记录

                Intent intent = new Intent(getActivity(), LuckyHistoryActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;
            }

            case R.id.center_footprint: {// 浏览足迹

                Intent intent = new Intent(getActivity(), FootPrinActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;
            }
            // The only case with no inline comment; it opens the default-shop page with the same
            // slide animation.
            case R.id.center_my_default_shop: {
                startActivity(new Intent(getActivity(), CenterMyDefaultShopActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            }
        }
    }

    /**
     * Runs the task only when MainApplication reports a connection; otherwise a short toast is
     * shown and the header keeps the values it already had.
     */
    private void LoadQueryMemberInfoAsyncTask() {
        if (MainApplication.thisApplication.isConnected()) {
            new QueryMemberInfoAsyncTask().execute();
        } else {
            Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes on every resume so a return from the login, account or other member pages picks up
     * the current member state.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    // 获取会员信息：
    class QueryMemberInfoAsyncTask extends AsyncTask<Void, Void, Map<String, OtherParams>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar stays visible until onPostExecute hides it.
            center_progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, OtherParams> doInBackground(Void... params) {
            Log.i(TAG, "获取会员相关信息：");
            // A new DataServiceImpl is made on each run; nothing from it is kept after
            // doInBackground returns.
            DataService dataService = new DataServiceImpl();
            Map<String, OtherParams> resultMap = new HashMap<String, OtherParams>();
            try {
                // The login check is repeated here because this runs later, on a worker thread,
                // and the member may have changed since updateUI.
                if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
                    // Point and amount results are both stored under the key SUCCESS, so when both
                    // succeed the amount result replaces the point result.
                    Map<String, OtherParams> resultPoint = dataService.getPoint(AppConf.member_info.getM_id(),
                            AppConf.member_info);
                    if (resultPoint.containsKey("SUCCESS")) {
                        resultMap.put("SUCCESS", resultPoint.get("SUCCESS"));
                    }
                    Map<String, OtherParams> resultAmount = dataService.getAmount(AppConf.member_info.getM_id(),
                            AppConf.member_info);
                    if (resultAmount.containsKey("SUCCESS")) {
                        resultMap.put("SUCCESS", resultAmount.get("SUCCESS"));
                    }
                    //关联商品列表
                    Map<String, List<GoodsInfo>> resultGoodsInfo = dataService.getRelateGoods(AppConf.g_id);
                    if (resultGoodsInfo.containsKey("SUCCESS")) {
                        listLikeData = resultGoodsInfo.get("SUCCESS");
                    }
                    //更新会员等级等信息
                    String userName = "";
                    String userPassword = "";
                    // The first two entries of the list from ZsUtils.getSdCard for
                    // loginNameHistory.txt serve as login name and password; with fewer than two
                    // entries both stay empty, and an entry equal to the text null is skipped.
                    List<String> listData = ZsUtils.getSdCard("loginNameHistory.txt", "@;@");
                    if (ZsUtils.isNotEmpty(listData) && listData.size() > 1) {
                        if (ZsUtils.isNotEmpty(listData.get(0)) && !"null".equals(listData.get(0))) {
                            userName = listData.get(0);
                        }
                        if (ZsUtils.isNotEmpty(listData.get(1)) && !"null".equals(listData.get(1))) {
                            userPassword = listData.get(1);
                        }
                    }
                    // memberLogin is called even when both values are empty, and its return value
                    // is not used here.
                    dataService.memberLogin(userName, userPassword);

                }
            } catch (Exception e) {
                // Any failure is logged with its stack trace, and whatever resultMap holds so far,
                // possibly nothing, is returned.
                Log.e(TAG, "获取会员信息失败", e);
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, OtherParams> resultMap) {
            super.onPostExecute(resultMap);
            initData();
            center_progressBar.setVisibility(View.GONE);
        }
    }

    // 获取会员信息：
    class queryMemberAsyncTask extends AsyncTask<Void, Void, Map<String, MemberModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            center_progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, MemberModel> doInBackground(Void... arg0) {
            return null;
        }

    }


    /**
     * 足迹
     */
    private void setMyLikeView() {
        // All five slots are hidden first so that tiles left from a longer earlier list do not
        // stay on screen.
        try {
            my_footpring_5.setVisibility(View.GONE);
            my_footpring_4.setVisibility(View.GONE);
            my_footpring_3.setVisibility(View.GONE);
            my_footpring_2.setVisibility(View.GONE);
            my_footpring_1.setVisibility(View.GONE);
            if (ZsUtils.isNotEmpty(listLikeData)) {
                // With three goods, slots one to three are filled and four and five stay hidden; a
                // sixth or later item matches no branch and is skipped.
                for (int i = 0; i < listLikeData.size(); i++) {
                    GoodsInfo goodsInfo = listLikeData.get(i);
                    // A null item leaves its own slot hidden, and later items still go to the slot
                    // matching their index.
                    if (ZsUtils.isNotEmpty(goodsInfo)) {
                        if (i == 0) {
                            loadMyLikePic(my_footpring_image_1, my_footpring_textName_1, my_footpring_salesPrice_1,
                                    my_footpring_1, goodsInfo);
                        } else if (i == 1) {
                            loadMyLikePic(my_footpring_image_2, my_footpring_textName_2, my_footpring_salesPrice_2,
                                    my_footpring_2, goodsInfo);
                        } else if (i == 2) {
                            loadMyLikePic(my_footpring_image_3, my_footpring_textName_3, my_footpring_salesPrice_3,
                                    my_footpring_3, goodsInfo);
                        } else if (i == 3) {
                            loadMyLikePic(my_footpring_image_4, my_footpring_textName_4, my_footpring_salesPrice_4,
                                    my_footpring_4, goodsInfo);
                        } else if (i == 4) {
                            loadMyLikePic(my_footpring_image_5, my_footpring_textName_5, my_footpring_salesPrice_5,
                                    my_footpring_5, goodsInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * 载入图片
     */
    private void loadMyLikePic(ImageView imageView, TextView textViewName, TextView textViewPrice,
                               RelativeLayout relativeLayout, final GoodsInfo goodsInfo) {
        try {
            // The placeholder is set before the network image, so a slot reused for new goods
            // never shows the previous picture while loading.
            relativeLayout.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.default_picture);
            // The listener is replaced on every load and captures this goodsInfo, passing its g_id
            // to the detail page under the key g_id.
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The context of mView is cast to Activity to apply the transition, so this
                    // relies on the view belonging to an Activity.
                    Intent intent = new Intent(mView.getContext(), ItemInfoSlidingActivity.class);
                    intent.putExtra("g_id", goodsInfo.getG_id());
                    mView.getContext().startActivity(intent);
                    ((Activity) mView.getContext()).overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                }
            });
            String picture = goodsInfo.getG_picture();
            // Goods with no picture keep the placeholder set above.
            if (ZsUtils.isNotEmpty(picture)) {
                String imageUrlFull = picture;
                WebCachImagePlugin.displayImage(imageView, imageUrlFull);
            }
            textViewName.setText(goodsInfo.getG_name());
            // The price is formatted by ZsUtils.isNumberTow and prefixed with the yuan sign.
            textViewPrice.setText("￥" + ZsUtils.isNumberTow(goodsInfo.getG_price()));

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

}
