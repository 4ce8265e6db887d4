/*
 * Shows one order's details and lets the user start a refund, a return or a comment from them.
 * onCreate inflates the layout and calls initUI, which binds the views, wires the buttons, reads
 * the "o_id" extra and starts QueryOrderDetailAsyncTask if the device is connected. The task
 * fetches the order for the logged-in member off the main thread, and onPostExecute hands the
 * first returned model to initData and then setOrderDatailList. setOrderDatailList fills the fixed
 * text views, stores the model in the static AppConf.orderDetail, and appends a shop row, a
 * package row, one row per goods item and dividers to ll_OrderDetail_dynamic. The refund and
 * return buttons pass that shared model on, and onResume rechecks it to relabel the comment
 * button.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.OrderDetailModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.PictureManage;
import com.mitanex.bbc.util.ResolutionHelper;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every view field is assigned in initUI, and the click handlers, the async task and onResume all
 * read them, so initUI must finish binding before any of those run.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Built from getClass() on each instance, so a subclass would log under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Created in initUI, replaced in onPreExecute by the dialog that show returns, and dismissed
     * in onPostExecute, so it must be non-null before the task starts.
     */
    private CustomProgress progressDialog;
    /**
     * Used only by setOrderDatailList to load the shop icon drawable.
     */
    private Resources resources;

    //ui
    private SwipeRefreshLayout swipeLayout;// 下拉刷新
    /**
     * Rows built at runtime are appended here in display order; this class never clears it, so
     * each successful load adds a full set of rows.
     */
    private LinearLayout ll_OrderDetail_dynamic;// 动态添加布局
    private ImageView img_orderDetail_back;
    private TextView txt_orderDetail_o_id;
    private TextView txt_orderDetail_createDate;
    private TextView txt_orderDetail_o_receiver_name;
    private TextView txt_orderDetail_address;
    private TextView txt_orderDetail_addressDetail;
    private TextView txt_orderDetail_o_receiver_mobile;
    private TextView txt_orderDetail_o_total_price;
    /**
     * The visibility of this button and the refund button is set from is_refund in
     * setOrderDatailList.
     */
    private Button btn_order_detail_after_sale;
    private Button btn_order_detail_refund;
    /**
     * Shown or hidden by order status, and relabelled when no goods item is still waiting for a
     * comment; both setOrderDatailList and onResume do this.
     */
    private Button btn_order_detail_evaluate;
    /**
     * Shows refund_status, or refund_goods_status when the first is empty, and is hidden when both
     * are empty.
     */
    private TextView txt_order_detail_refund;
    private TextView txt_orderDetail_payment_name;

    // 数据
    private String o_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUI, because every findViewById there searches this layout and would
        // return null without it.
        setContentView(R.layout.order_detail);
        initUI();
    }

    /**
     * 初始UI
     */
    private void initUI() {
        // One try covers all setup, so an exception at any step, such as a missing view id, skips
        // all later wiring and the data load and is only logged.
        try {
            // Must exist before the task runs, because onPreExecute calls show on this instance.
            progressDialog = new CustomProgress(this);
            resources = this.getBaseContext().getResources();
            swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_order_detail_container);
            // Pulling down does not reload anything; the listener only stops the spinner at once.
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeLayout.setRefreshing(false);
                }
            });
            // The same color is given four times, so the spinner never changes color.
            swipeLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray, R.color.gray);

            ll_OrderDetail_dynamic = (LinearLayout) findViewById(R.id.ll_OrderDetail_dynamic);
            img_orderDetail_back = (ImageView) findViewById(R.id.img_orderDetail_back);
            txt_orderDetail_o_id = (TextView) findViewById(R.id.txt_orderDetail_o_id);
            txt_orderDetail_createDate = (TextView) findViewById(R.id.txt_orderDetail_createDate);
            txt_orderDetail_o_receiver_name = (TextView) findViewById(R.id.txt_orderDetail_o_receiver_name);
            txt_orderDetail_address = (TextView) findViewById(R.id.txt_orderDetail_address);
            txt_orderDetail_addressDetail = (TextView) findViewById(R.id.txt_orderDetail_addressDetail);
            txt_orderDetail_o_receiver_mobile = (TextView) findViewById(R.id.txt_orderDetail_o_receiver_mobile);
            txt_orderDetail_o_total_price = (TextView) findViewById(R.id.txt_orderDetail_o_total_price);
            btn_order_detail_after_sale = (Button) findViewById(R.id.btn_order_detail_after_sale);
            btn_order_detail_refund = (Button) findViewById(R.id.btn_order_detail_refund);
            btn_order_detail_evaluate = (Button) findViewById(R.id.btn_order_detail_evaluate);
            txt_order_detail_refund = (TextView) findViewById(R.id.txt_order_detail_refund);
            txt_orderDetail_payment_name = (TextView) findViewById(R.id.txt_orderDetail_payment_name);

            //退款
            btn_order_detail_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads AppConf.orderDetail at click time, so the order sent is whatever
                    // setOrderDatailList last stored, or null if it has not stored one.
                    Intent intent = new Intent(OrderDetailActivity.this, ApplyForAfterSaleActivity.class);
                    // The same target activity handles refunds and returns; only this
                    // "requestType" extra tells them apart.
                    intent.putExtra("requestType", "refund");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", AppConf.orderDetail);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });
            //退货
            btn_order_detail_after_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity.this, ApplyForAfterSaleActivity.class);
                    // "return" selects the return flow in the shared after-sale screen opened for
                    // the refund button.
                    intent.putExtra("requestType", "return");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", AppConf.orderDetail);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });
            //评论
            btn_order_detail_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle attached below is empty, so no order data travels in this intent.
                    Intent intent = new Intent(OrderDetailActivity.this, CommentsActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });

            // Read before the load starts because doInBackground reads this field; if the extra is
            // missing the field is null and is sent to the service as is.
            o_id = this.getIntent().getStringExtra("o_id");
            img_orderDetail_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the overridden finish, so the slide-out animation plays.
                    finish();
                }
            });
            //添加动态布局
            loadQueryOrderDetailAsyncTask();
        } catch (Exception e) {
            e.printStackTrace();
            // Only logged; the screen stays open with whatever was bound before the failure.
            Log.e(TAG, "initUI()：" + e.getMessage());
        }
    }
    /**
     * 初始数据
     */
    private void initData(OrderDetailModel orderDetailList) {
        // 订单详情
        try {
            // The decor view is passed only so the new views can take its Context; an exception
            // from building is logged, and rows already appended stay on screen.
            setOrderDatailList(this.getWindow().getDecorView(), ll_OrderDetail_dynamic, orderDetailList);
        } catch (Exception e) {
            Log.e(TAG, "initUI()：" + e.getMessage());
        }
    }
    /**
     * 订单详情
     */
    @SuppressLint("RtlHardcoded")
    public void setOrderDatailList(View view, LinearLayout parentView, OrderDetailModel order) throws Exception {

        // Cleared first so that a null or empty order leaves no earlier order in the shared field
        // for the buttons and onResume to use.
        AppConf.orderDetail = null;

        // When the model fails ZsUtils.isNotEmpty, nothing is filled or built and the shared field
        // stays null.
        if (ZsUtils.isNotEmpty(order)) {
            AppConf.orderDetail = order;
            txt_orderDetail_o_id.setText(order.getO_id());
            txt_orderDetail_createDate.setText(order.getO_create_time());
            txt_orderDetail_o_receiver_name.setText(order.getO_receiver_name());
            // Joins state, city and county with single spaces, for example "A", "B", "C" gives "A
            // B C"; a null part is added as the text "null" by Java string concatenation.
            txt_orderDetail_address.setText(order.getO_receiver_state() + " " + order.getO_receiver_city() + " " + order.getO_receiver_county());
            txt_orderDetail_addressDetail.setText(order.getO_receiver_address());
            txt_orderDetail_o_receiver_mobile.setText(order.getO_receiver_mobile());
            txt_orderDetail_payment_name.setText(order.getPayment_name());
            txt_orderDetail_o_total_price.setText(ZsUtils.isNumberTow(order.getO_all_price()));
            String orderStatus = AppConf.orderDetail.getO_status();
            String is_refund = AppConf.orderDetail.getIs_refund();
            // The comment button is shown only when o_status is the string "5". The loop looks for
            // any goods item whose is_have_comment is "0". If one is found, the button keeps its
            // current label, and if none is found the label changes to "追加评论". Any other status
            // hides the button.
            if (ZsUtils.isNotEmpty(orderStatus) && "5".equals(orderStatus)) {
                boolean b = false;
                // The goods list is iterated directly, so a null list throws a
                // NullPointerException here, which initData catches, and no rows get built.
                for (GoodsInfo goodsInfo : AppConf.orderDetail.getListGoodsInfo()) {
                    if (ZsUtils.isNotEmpty(goodsInfo) && "0".equals(goodsInfo.getIs_have_comment())) {
                        b = true;
                        break;
                    }
                }
                if (b) {
                    btn_order_detail_evaluate.setVisibility(View.VISIBLE);
                } else {
                    btn_order_detail_evaluate.setVisibility(View.VISIBLE);
                    btn_order_detail_evaluate.setText("追加评论");
                }
            } else {
                btn_order_detail_evaluate.setVisibility(View.GONE);
            }

            // is_refund "1" shows only the refund button and "2" shows only the return button; any
            // other value, empty or null, hides both.
            if (ZsUtils.isNotEmpty(is_refund)) {
                if ("1".equals(is_refund)) {
                    btn_order_detail_after_sale.setVisibility(View.GONE);
                    btn_order_detail_refund.setVisibility(View.VISIBLE);
                } else if ("2".equals(is_refund)) {
                    btn_order_detail_after_sale.setVisibility(View.VISIBLE);
                    btn_order_detail_refund.setVisibility(View.GONE);
                } else {
                    btn_order_detail_after_sale.setVisibility(View.GONE);
                    btn_order_detail_refund.setVisibility(View.GONE);
                }
            } else {
                btn_order_detail_after_sale.setVisibility(View.GONE);
                btn_order_detail_refund.setVisibility(View.GONE);
            }

            // refund_status takes precedence, and refund_goods_status is shown only when
            // refund_status is empty.
            if (ZsUtils.isNotEmpty(order.getRefund_status())) {
                txt_order_detail_refund.setText(order.getRefund_status());
                txt_order_detail_refund.setVisibility(View.VISIBLE);
            } else if (ZsUtils.isNotEmpty(order.getRefund_goods_status())) {
                txt_order_detail_refund.setText(order.getRefund_goods_status());
                txt_order_detail_refund.setVisibility(View.VISIBLE);
            } else {
                txt_order_detail_refund.setVisibility(View.GONE);
            }


            /**店铺*/
            RelativeLayout layout_title = new RelativeLayout(this);
            // The height is scaled by ResolutionHelper from a base value of 80, while the margins
            // are raw pixels.
            RelativeLayout.LayoutParams layoutParams_title = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ResolutionHelper.rTgetHeight(80));
            layoutParams_title.setMargins(0, 10, 10, 0);
            layout_title.setLayoutParams(layoutParams_title);
            layout_title.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // Never given text; it only fills the header row behind the shop name.
            TextView textView1 = new TextView(view.getContext());
            RelativeLayout.LayoutParams layoutParams_textView1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            textView1.setLayoutParams(layoutParams_textView1);
            textView1.setPadding(0, 10, 20, 10);
            layout_title.addView(textView1);

            TextView textView2 = new TextView(view.getContext());
            RelativeLayout.LayoutParams layoutParams_textView2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_textView2.setMargins(10, 0, 0, 0);
            layoutParams_textView2.addRule(RelativeLayout.CENTER_VERTICAL);
            textView2.setLayoutParams(layoutParams_textView2);
            // The leading space separates the name from the icon, and a null shop name leaves only
            // that space.
            textView2.setText(" " + (order.getShop_name() == null ? "" : order.getShop_name()));
            textView2.setTextSize(18);
            textView2.setTextColor(Color.parseColor("#FF7300"));
            textView2.getPaint().setFakeBoldText(true);
            //drawableLeft
            Drawable drawable01 = resources.getDrawable(R.drawable.store);
            // setCompoundDrawables draws a drawable only within the bounds already set on it, so
            // without this line the icon would not show.
            drawable01.setBounds(0, 0, drawable01.getMinimumWidth(), drawable01.getMinimumHeight());
            textView2.setCompoundDrawables(drawable01, null, null, null);
            layout_title.addView(textView2);

            // The order of the addView calls on parentView is the order of the rows from top to
            // bottom: shop, divider, package, divider, goods, divider.
            parentView.addView(layout_title);
            /** line*/
            TextView textView_line_row = new TextView(this);
            // A one-pixel-high empty TextView with a background color serves as the divider line.
            textView_line_row.setBackgroundColor(Color.parseColor("#C0C0C0"));
            LinearLayout.LayoutParams layoutParams_line_row = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams_line_row.setMargins(0, 0, ResolutionHelper.rTgetWidth(10), 0);
            textView_line_row.setLayoutParams(layoutParams_line_row);
            parentView.addView(textView_line_row);

            /************************************ 包裹I*************************************************/
            LinearLayout layout_package = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams_package = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layout_package.setLayoutParams(layoutParams_package);

            // The same params object is changed after its first assignment and then set again, so
            // the view picks up the margin and gravity changes.
            layoutParams_package.setMargins(0, 0, 0, 0);
            layoutParams_package.gravity = Gravity.CENTER_VERTICAL;
            layout_package.setLayoutParams(layoutParams_package);
            layout_package.setBackgroundColor(Color.parseColor("#FFFFFF"));


            // The logistics name defaults to empty, and the literal text "null" is treated the
            // same as an empty value.
            String Od_logi_name = "";
            if (ZsUtils.isNotEmpty(order.getOd_logi_name()) && !"null".equals(order.getOd_logi_name())) {
                Od_logi_name = order.getOd_logi_name();
            }
            TextView textView_3 = new TextView(view.getContext());
            textView_3.setText(Od_logi_name);
            textView_3.setTextSize(14);
            textView_3.setTextColor(Color.parseColor("#898989"));
            textView_3.setPadding(10, 10, 0, 10);
            layout_package.addView(textView_3);

            TextView textView_4 = new TextView(view.getContext());
            LinearLayout.LayoutParams layoutParams_textView4 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_textView4.setMargins(5, 0, 20, 0);
            textView_4.setLayoutParams(layoutParams_textView4);
            String od_logi_no = order.getOd_logi_no();
            // The tracking number is wrapped as " (" + number + ")", so "123" shows as " (123)";
            // an empty value or the text "null" leaves the view blank.
            if (ZsUtils.isNotEmpty(od_logi_no) && !"null".equals(od_logi_no)) {
                textView_4.setText(" (" + od_logi_no + ")");
            }
            textView_4.setTextSize(14);
            textView_4.setTextColor(Color.parseColor("#494949"));
            layout_package.addView(textView_4);


            // MATCH_PARENT takes the width left after the name and number, and with right gravity
            // the delivery status sits against the right edge.
            TextView textView_5 = new TextView(view.getContext());
            LinearLayout.LayoutParams layoutParams_textView5 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_textView5.setMargins(0, 0, ResolutionHelper.rTgetWidth(20), 0);
            textView_5.setLayoutParams(layoutParams_textView5);
            textView_5.setText(order.getDeliver_status());
            textView_5.setTextSize(16);
            textView_5.setTextColor(Color.parseColor("#2BBF20"));
            textView_5.setGravity(Gravity.RIGHT);
            layout_package.addView(textView_5);
            parentView.addView(layout_package);


            /** line*/
            TextView textView_line_row2 = new TextView(this);
            textView_line_row2.setBackgroundColor(Color.parseColor("#C0C0C0"));
            LinearLayout.LayoutParams textView_line_row_params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            textView_line_row_params2.setMargins(10, 5, ResolutionHelper.rTgetWidth(20), 5);
            textView_line_row2.setLayoutParams(textView_line_row_params2);
            parentView.addView(textView_line_row2);


            /************************************ 商品I*************************************************/
            if (ZsUtils.isNotEmpty(order.getListGoodsInfo()) && order.getListGoodsInfo().size() > 0) {

                // Builds one RelativeLayout row per goods item: a picture on the left, a status on
                // the right, and a name and price block between them.
                for (int i = 0; i < order.getListGoodsInfo().size(); i++) {
                    RelativeLayout layout_goodsImages = new RelativeLayout(this);
                    RelativeLayout.LayoutParams layoutParams_goodsImages = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ResolutionHelper.rTgetHeight(100));
                    layoutParams_goodsImages.setMargins(0, 10, 10, 0);
                    layout_goodsImages.setLayoutParams(layoutParams_goodsImages);
                    layout_goodsImages.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    ImageView goodsImage = new ImageView(view.getContext());
                    RelativeLayout.LayoutParams layoutParams_goodsImage = new RelativeLayout.LayoutParams(
                            ResolutionHelper.rTgetWidth(80),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    goodsImage.setLayoutParams(layoutParams_goodsImage);
                    // The ids i + 1 and i + 1000 let the center block refer to its siblings in its
                    // RULE_OF rules; for i = 0 the image is 1 and the status is 1000, and within
                    // one row the two ids never match.
                    goodsImage.setId(i + 1);
                    String picture = order.getListGoodsInfo().get(i).getG_picture();
                    if (ZsUtils.isNotEmpty(picture)) {
                        String imageUrlFull = picture;
                        // The URL is used exactly as the model gives it, and an empty picture
                        // leaves the ImageView blank.
                        WebCachImagePlugin.displayImage(goodsImage, imageUrlFull);
                    }
                    goodsImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The goods id is kept as the tag and read back by the click handler from the
                    // clicked view; a null id would make toString throw there.
                    goodsImage.setTag(order.getListGoodsInfo().get(i).getG_id());
                    // One shared static listener from PictureManage handles touch on every goods
                    // image.
                    goodsImage.setOnTouchListener(PictureManage.VIEW_TOUCH_DARK);
                    goodsImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent itemInfoActivity = new Intent(OrderDetailActivity.this, ItemInfoSlidingActivity.class);
                            itemInfoActivity.putExtra("g_id", view.getTag().toString());
                            startActivity(itemInfoActivity);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }
                    });
                    layout_goodsImages.addView(goodsImage);


                    TextView textView_6 = new TextView(view.getContext());
                    RelativeLayout.LayoutParams layoutParams_textView6 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams_textView6.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams_textView6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams_textView6.setMargins(10, 0, ResolutionHelper.rTgetWidth(15), 0);
                    textView_6.setLayoutParams(layoutParams_textView6);
                    textView_6.setId(i + 1000);
                    // Gets the whole order rather than the item, so the same text can appear on
                    // every row.
                    textView_6.setText(AppConf.getOrderStatus_TWO(order));
                    textView_6.setTextSize(14);
                    textView_6.setTextColor(Color.parseColor("#696969"));
                    layout_goodsImages.addView(textView_6);


                    LinearLayout layout_goods_center = new LinearLayout(this);
                    RelativeLayout.LayoutParams layoutParams_goods_center = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ResolutionHelper.rTgetHeight(100));
                    layoutParams_goods_center.addRule(RelativeLayout.LEFT_OF, i + 1000);
                    layoutParams_goods_center.addRule(RelativeLayout.RIGHT_OF, i + 1);
                    layout_goods_center.setLayoutParams(layoutParams_goods_center);
                    layout_goods_center.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    layout_goods_center.setOrientation(LinearLayout.VERTICAL);
                    TextView tv_goods_center_top = new TextView(view.getContext());
                    LinearLayout.LayoutParams layoutParams_tv_goods_center_top = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ResolutionHelper.rTgetHeight(60));
                    layoutParams_tv_goods_center_top.setMargins(15, 0, 5, 0);
                    tv_goods_center_top.setLayoutParams(layoutParams_tv_goods_center_top);
                    tv_goods_center_top.setTextSize(12);
                    tv_goods_center_top.setTextColor(Color.parseColor("#898989"));
                    tv_goods_center_top.setText(order.getListGoodsInfo().get(i).getOi_g_name());
                    tv_goods_center_top.setGravity(Gravity.CENTER_VERTICAL);
                    TextView tv_goods_center_bottom = new TextView(view.getContext());
                    LinearLayout.LayoutParams layoutParams_tv_goods_center_bottom = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ResolutionHelper.rTgetHeight(40));
                    layoutParams_tv_goods_center_bottom.setMargins(15, 0, 5, 0);
                    tv_goods_center_bottom.setLayoutParams(layoutParams_tv_goods_center_bottom);
                    tv_goods_center_bottom.setTextSize(12);
                    tv_goods_center_bottom.setTextColor(Color.parseColor("#898989"));
                    // Builds text such as "商城价：￥<price>\t\t数量：2", with the price formatted by
                    // ZsUtils.isNumberTow and the quantity appended as given.
                    StringBuffer sb = new StringBuffer("");
                    sb.append("商城价：￥");
                    sb.append(ZsUtils.isNumberTow(order.getListGoodsInfo().get(i).getOi_price()));
                    sb.append("\t\t");
                    sb.append("数量：");
                    sb.append(order.getListGoodsInfo().get(i).getOi_nums());
                    tv_goods_center_bottom.setText(sb.toString());
                    tv_goods_center_bottom.setGravity(Gravity.TOP);

                    layout_goods_center.addView(tv_goods_center_top);
                    layout_goods_center.addView(tv_goods_center_bottom);
                    layout_goodsImages.addView(layout_goods_center);

                    // Each finished row is added straight away, so the goods appear in list order.
                    parentView.addView(layout_goodsImages);
                }

            }


            /** line*/
            TextView textView_line_row3 = new TextView(this);
            // A 5-pixel strip in a lighter color closes the section, thicker than the one-pixel
            // dividers above.
            textView_line_row3.setBackgroundColor(Color.parseColor("#F3F3F3"));
            LinearLayout.LayoutParams textView_line_row_params3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 5);
            textView_line_row_params3.setMargins(10, 0, 20, 0);
            textView_line_row3.setLayoutParams(textView_line_row_params3);
            parentView.addView(textView_line_row3);
        }


    }

    /**
     * 查询订单详情 异步任务
     */
    class QueryOrderDetailAsyncTask extends AsyncTask<Void, Void, Map<String, List<OrderDetailModel>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // show returns the dialog, which is stored back into the field so onPostExecute
            // dismisses the one on screen.
            progressDialog = progressDialog.show(OrderDetailActivity.this, "加载中...", true, null);
        }

        @Override
        protected Map<String, List<OrderDetailModel>> doInBackground(Void... voids) {
            Log.i(TAG, "查询订单详情：");
            // A new service object is made on each run, and nothing is shared between loads.
            DataService service = new DataServiceImpl();

            // The map starts empty and stays empty if no member is logged in. In that case
            // onPostExecute finds no "SUCCESS" key, errorMsg stays "", and the toast shows only
            // "！". If the service throws, the map holds an error text as its only key.
            Map<String, List<OrderDetailModel>> result = new HashMap<String, List<OrderDetailModel>>();
            try {
                if (ZsUtils.isNotEmpty(AppConf.member_info)) {
                    // Sends the logged-in member id with o_id. onPostExecute treats a "SUCCESS"
                    // key as the order list and any other key as a message.
                    result = service.getOrderDetail(AppConf.member_info.getM_id(), o_id);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                // Replaces any partial result, so the error text is the map's only key.
                result = new HashMap<String, List<OrderDetailModel>>();
                result.put("查询订单详情失败", null);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, List<OrderDetailModel>> result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // For {"SUCCESS": [m1, m2]} only m1 is shown; a null or empty list shows the not-found
            // toast instead.
            if (result.containsKey("SUCCESS")) {
                List<OrderDetailModel> resultList = result.get("SUCCESS");
                if (ZsUtils.isNotEmpty(resultList) && resultList.size() > 0) {
                    initData(resultList.get(0));
                } else {
                    Toast.makeText(OrderDetailActivity.this, "未查询到订单详情信息！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Takes the key of the first entry in HashMap iteration order, so with more than
                // one key the message shown depends on that order; the failure key gives
                // "查询订单详情失败！".
                String errorMsg = "";
                for (Map.Entry<String, List<OrderDetailModel>> entry : result.entrySet()) {
                    errorMsg = entry.getKey();
                    break;
                }
                Toast.makeText(OrderDetailActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 查询订单详情
     */
    private void loadQueryOrderDetailAsyncTask() {
        // Without a connection, a toast is shown and no task starts; nothing here retries later,
        // and swipe refresh does not load either.
        if (MainApplication.thisApplication.isConnected()) {
            new QueryOrderDetailAsyncTask().execute();
        } else {
            Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first one straight after onCreate,
        // when the load may not have finished and AppConf.orderDetail holds whatever was last
        // stored there. It acts only while the comment button is visible and then applies the same
        // status and is_have_comment rule as setOrderDatailList.
        if (ZsUtils.isNotEmpty(AppConf.orderDetail) && btn_order_detail_evaluate.getVisibility() == View.VISIBLE) {
            String orderStatus = AppConf.orderDetail.getO_status();
            if (ZsUtils.isNotEmpty(orderStatus) && "5".equals(orderStatus)) {
                boolean b = false;
                for (GoodsInfo goodsInfo : AppConf.orderDetail.getListGoodsInfo()) {
                    if (ZsUtils.isNotEmpty(goodsInfo) && "0".equals(goodsInfo.getIs_have_comment())) {
                        b = true;
                        break;
                    }
                }
                if (b) {
                    btn_order_detail_evaluate.setVisibility(View.VISIBLE);
                } else {
                    btn_order_detail_evaluate.setVisibility(View.VISIBLE);
                    btn_order_detail_evaluate.setText("追加评论");
                }
            } else {
                btn_order_detail_evaluate.setVisibility(View.GONE);
            }

        }
    }

    /***
     * 重写finish(),销毁时的动画
     */
    @Override
    public void finish() {
        super.finish();
        // Plays the platform slide animations for every call to this finish, including the back
        // image's handler.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 恢复状态时直接关闭页面
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Calls super.finish directly, so the overridden finish and its animation are skipped; an
        // activity restored from saved state closes instead of reloading the order.
        super.finish();
        super.onRestoreInstanceState(savedInstanceState);
    }

}
