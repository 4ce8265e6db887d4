/*
 * Runs the order confirmation screen, from loading the goods and defaults through pricing to
 * submitting the order. QueryInitDataAsyncTask collects the goods, a default address, coupon and
 * point status, invoice options and the default shop, and then setOrderItemSellerList draws one
 * row per item while it builds sgp and pdt_ids. The first freight load, QueryFreightAsyncTask,
 * picks the first logistics entry and hands off to OrderConfirmValAsyncTask, whose result
 * updateView writes into the price views. The coupon, points and bonus dialogs re-price by reading
 * the other current choices back from view tags and text, so those tags are the state shared
 * between requests. Submitting runs OrderConfirmAsyncTask under the isSubmitOrder lock and, on
 * success, opens PayListActivity and finishes.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.makeapp.android.util.ToastUtil;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.LogcouponsAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.CouponPrice;
import com.mitanex.bbc.model.CouponResponseModel;
import com.mitanex.bbc.model.LogisticInfoModel;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.model.OrderConfirmResult;
import com.mitanex.bbc.model.OrdersPayments;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.model.shop.MerchantShopModel;
import com.mitanex.bbc.model.shop.MyDefaultShopModelResponse;
import com.mitanex.bbc.pay.PayListActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.shop.CenterMyDefaultShopActivity;
import com.mitanex.bbc.ui.shop.NearbyShopListActivity;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ResolutionHelper;
import com.mitanex.bbc.util.SelectTimePopupWindow;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.mall.api.JSONUtil;
import com.mitanex.lib.mall.api.MallApiHttpClientUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 确认订单页面
 */
public class OrderActivity extends BaseActivity implements OnClickListener {
	/**
	 * Log tag for this class, used by every Log call here, including those in the inner tasks.
	 */
	private final String TAG = this.getClass().getSimpleName();

	// 标记用户是否已经提交订单,如果已经提交则不再访问生成订单接口
	private boolean isSubmitOrder = false;

	/**
	 * Running sum of unit price times quantity, built in setOrderItemSellerList. It starts at 0.0,
	 * and each call adds to it rather than replacing it. For example, a sale price of "12.50" with
	 * pdt_nums "2" plus an f_price of "3" with pdt_nums "1" gives 28.0. It is the provisional
	 * total shown before server pricing, and for bulk and spike orders it is the base that freight
	 * is added to.
	 */
	private Double goodsTotalrices = 0.0;

	// 收货地址
	private TextView mReceiveAdress;
	// 姓名
	private TextView mName;
	// 手机号
	private TextView mTelephone;
	// 地址
	private TextView mAddress;
	// 地址详情地址
	private TextView mDetailAddress;
	// 发票布局
	private LinearLayout lay_invoice;
	// 自提时间布局
	private LinearLayout lay_ziTiTime;
	// 优惠券布局
	private LinearLayout lay_coupons;
	// 积分布局
	private LinearLayout lay_points;
	// 红包布局
	private LinearLayout ll_redbag;
	// 发票编辑框
	private TextView edt_invoic;
	// 自提时间行
	private ImageView ziTiTime_line;
	// 优惠券行
	private ImageView coupons_lines;
	// 积分行
	private ImageView points_lines;
	// 红包行
	private ImageView img_redbag_lines;
	//自提时间
	private TextView ziTiTime_tv;

	// 优惠券编辑框
	private TextView edt_coupons;
	// 积分编辑框
	private TextView edt_points;
	// 红包编辑框
	private TextView txtRedbag;
	
	// 选择立即购买时的商品信息
	private CarGoodsInfoModel carGoodsInfo;

	// 提交的商品参数，每件商品以分号结尾
	private StringBuffer sgp = new StringBuffer("");

	// 结算的商品pdt_id
	private StringBuffer pdt_ids = new StringBuffer("");

	// 收货地址ID
	private String ra_id;

	// 商品总价格
	private TextView order_goodsTotalPrice;
	// 运费
	private TextView order_freight;
	// 获取积分相关配置状态
	private String redbag_status, coupon_status, point_status;

	// 优惠券可用列表
	private List<CouponResponseModel.CouponModel> listCoupon;
	// 可用积分
	private String canPoints, canBonus, consumed_rate;
	// 被选中的物流ID
	private String selected_lt_id;
	// 支付方式
	private OrdersPayments defaultOrderPayment = new OrdersPayments();

	/**
	 * The two total views always get the same text: updateView, the freight reset and the
	 * bulk/spike freight sum each write both.
	 */
	private TextView order_priceSum_one;
	private TextView order_priceSum_two;

	// 积分抵扣的钱
	private TextView order_point_money;
	// 用户名
	private String mNameStr;
	// 电话号码
	private String mTelephoneStr;
	// 地址
	private String mAddressStr;
	// 地址详情信息
	private String mDetailAddressStr;

	/**
	 * 发票默认弹出框
	 */
	private Dialog invoicDialog;
	/**
	 * 优惠券框
	 */
	private Dialog logcoupons;
	/**
	 * 付款方式弹出框
	 */
	private Dialog payMethodDialog;
	/**
	 * 配送方式弹出框
	 */
	private Dialog logisticDialog;
	/**
	 * 积分弹出框
	 */
	private Dialog pointDialog;
	/**
	 * 红包弹出框
	 */
	private Dialog redbagDialog;
	/**
	 * 第二步弹出框
	 */
	private Dialog invoice_selectDialog;
	/**
	 * 第三步弹出框
	 */
	private Dialog invoice_select_detailDialog;

	// 用于存放积分线程数据
	EditText edt_points_dialog;
	// 用于存放红包线程数据
	EditText edt_redbonus;

	/**
	 * 立即确认（OK）
	 */
	private Button orderOk_btn_ok;
	/**
	 * 返回
	 */
	private ImageView orderOk_back_image;

	// 存放商品列表
	private LinearLayout LinearLayoutId;
	/**
	 * Passed to each SelectTimePopupWindow, and set to GONE when the time picker is confirmed with
	 * a valid time or cancelled.
	 */
	private LinearLayout all_choice_layout;

	/**
	 * One progress indicator shared by every task. Each show call reassigns the field with its
	 * return value. In chained work one step shows it and a later step dismisses it. For example,
	 * the points dialog shows it and OrderConfirmValAsyncTask.onPostExecute dismisses it.
	 */
	private CustomProgress progressDialog;

	// 滑动刷新
	private SwipeRefreshLayout swipeLayout;

	/**
	 * Logistics list from the last successful freight load. Only its first entry is used, for
	 * lt_id, lc_name and, in bulk or spike orders, the freight price.
	 */
	private List<LogisticInfoModel> listLogisticInfo;

	/**
	 * Taken from the "name1" extra in onCreate and passed on unchanged as "name2" to
	 * PayListActivity after a successful order.
	 */
	private String name;

	/**
	 * Taken from the "type" extra in initDialog. "bulk" and "spike" make the order a single
	 * carGoodsInfo item, switch to getLogisticListByTgMs and skip loading coupons and points.
	 * "spike" also hides the coupon, points and bonus rows.
	 */
	private String type;

	// 发票内容数组
	private String invoiceContentArr;

	/**
	 * 发票抬头
	 */
	private String invoiceTitleContent = "";
	/**
	 * 发票内容
	 */
	private String invoiceContent = "";
	/**
	 * 个人
	 */
	private boolean isOneSelf = true;

	/**
	 * Buyer-message boxes added by setOrderItemSellerList. The blank-area tap hides the keyboard
	 * for each of them, but submission reads only the first.
	 */
	private List<EditText> listEditView = new ArrayList<>();
	/**
	 * Every invoice content chip created so far. Chip click handlers walk this list to reset the
	 * colours of the chips that are not selected.
	 */
	private List<TextView> listView = new ArrayList<>();
	
	//用户选中的默认店铺
	private MerchantShopModel defaultShopModel;
	/**
	 * Shows mer_name of defaultShopModel. It is filled by QueryInitDataAsyncTask from the server
	 * default or by onActivityResult after the user picks a shop.
	 */
	private TextView txtForUserSelectedShop;
	/**
	 * Parses the time text carried in the picker's confirm tag. Text that does not match the
	 * pattern makes parse throw, and the listener's empty catch leaves the popup open with no
	 * message.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// 选择送货时间弹出框
	private SelectTimePopupWindow menuWindow;
	
	/**
	 * 是否跳转到提交订单界面 标记
	 */
	private boolean isJumpToCommiteOrder = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, whose findViewById calls resolve against it.
		setContentView(R.layout.activity_order);

		// Read here only to be forwarded to the payment screen after a successful submit.
		name = getIntent().getStringExtra("name1");

		// The callback fills defaultOrderPayment asynchronously; until then it holds no pc_id, and
		// the handlers that read pc_id go no further.
		this.GetPaymentList();
		// initUI must come first, because initData writes into mName and the other address views
		// that initUI looks up.
		initUI();
		// initData acts only when an address screen has left a selection in AppConf. It clears
		// that flag, so the onResume that follows onCreate finds nothing left to apply.
		initData();
		// 弹出框数据
		initDialog();
	}

	/**
	 * Hides the coupon, points and bonus rows with their divider lines for spike orders. It is
	 * called after the status checks in QueryInitDataAsyncTask.onPostExecute, so it overrides any
	 * VISIBLE set there.
	 */
	private void initOrderOption() {
		if ("spike".equals(type)) {
			coupons_lines.setVisibility(View.GONE);
			lay_coupons.setVisibility(View.GONE);
			points_lines.setVisibility(View.GONE);
			lay_points.setVisibility(View.GONE);
			img_redbag_lines.setVisibility(View.GONE);
			ll_redbag.setVisibility(View.GONE);
		}
	}

	private void GetPaymentList() {
		// Fetches payment options. onSuccess works from the raw JSON, which is why parseResponse
		// returns null.
		MallApiHttpClientUtil.getPayments(new BaseHttpResponseHandler() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

				// getErrorMessage gives null when the body carries no error. Only then is the
				// order_payments array parsed, and otherwise the error text is toasted.
				String errorResponse = JSONUtil.getErrorMessage(rawJsonResponse);
				if (errorResponse == null) {
					List<OrdersPayments> tempList = JSONUtil.parseArray(OrdersPayments.class, rawJsonResponse,
							"order_payments", "");
					// The first payment returned becomes the default. An empty list leaves
					// defaultOrderPayment without a pc_id.
					if (tempList.size() != 0)
						defaultOrderPayment = tempList.get(0);
				} else {
					ToastUtil.show(OrderActivity.this, errorResponse);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawResponse,
					Object response) {
				// A network failure shows a toast, and defaultOrderPayment stays as it was.
				ToastUtil.show(OrderActivity.this, "");
			}

			@Override
			protected Object parseResponse(String rawResponse, boolean isSuccess) throws Throwable {
				return null;
			}
		});
	}

	/**
	 * 将控件实例化
	 */
	public void initUI() {
		// Any exception while looking up or wiring views is logged. The steps after the failing
		// line are skipped, and the fields they would set stay null.
		try {
			progressDialog = new CustomProgress(this);

			swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_activity_order_container);
			// 在加载的时候不允许刷新
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Pulling down starts no reload: the spinner is stopped at once.
					swipeLayout.setRefreshing(false);
				}
			});
			swipeLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray, R.color.gray);

			// 商品总价格
			order_goodsTotalPrice = (TextView) findViewById(R.id.txt_order_goodsTotalPrice);

			// 运费
			order_freight = (TextView) findViewById(R.id.txt_order_freight);

			order_priceSum_one = (TextView) findViewById(R.id.txt_order_priceSum_one);
			order_priceSum_two = (TextView) findViewById(R.id.txt_order_priceSum_two);
			// 积分消费的钱
			order_point_money = (TextView) findViewById(R.id.txt_order_point_money);
			order_coupon_money = (TextView) findViewById(R.id.txt_order_coupon_money);
			order_redbag_money = (TextView) findViewById(R.id.txt_order_redbag_money);
			order_cuxiao_money = (TextView) findViewById(R.id.txt_order_cuxiao_money);

			// Money views start with tag "0". updateView replaces the coupon and bonus tags with
			// formatted server amounts, and the points money tag keeps "0".
			order_point_money.setTag("0");
			order_coupon_money.setTag("0");
			order_redbag_money.setTag("0");

			// 收货地址
			mReceiveAdress = (TextView) findViewById(R.id.txt_receiveAddress);
			// 姓名
			mName = (TextView) findViewById(R.id.txt_order_add_name);
			// 手机号
			mTelephone = (TextView) findViewById(R.id.txt_order_add_Tel);
			// 地址
			mAddress = (TextView) findViewById(R.id.txt_order_add_address);
			// 地址详情地址信息
			mDetailAddress = (TextView) findViewById(R.id.txt_order_add_detailAddress);
			// 发票
			edt_invoic = (TextView) findViewById(R.id.txt_invoic);
			// 优惠券
			edt_coupons = (TextView) findViewById(R.id.txt_coupons_two);
			// The coupon tag is sent as csn. It starts empty, which makes OrderConfirmValAsyncTask
			// treat the request as having no coupon. edt_coupons is handed to LogcouponsAdapter
			// along with the dialog.
			edt_coupons.setTag("");
			// 红包
			txtRedbag = (TextView) findViewById(R.id.txt_bonus_two);
			// The bonus and points tags start at "0". The getTag().toString() reads in the
			// dialogs, freight reload and submit therefore always find a string before the first
			// server price arrives.
			txtRedbag.setTag("0");
			// 积分
			edt_points = (TextView) findViewById(R.id.txt_points_two);
			edt_points.setTag("0");
			lay_invoice = (LinearLayout) findViewById(R.id.ll_invoice);
			lay_ziTiTime = (LinearLayout) findViewById(R.id.ll_ziTiTime);
			lay_coupons = (LinearLayout) findViewById(R.id.ll_coupons);
			lay_points = (LinearLayout) findViewById(R.id.ll_points);
			ll_redbag = (LinearLayout) findViewById(R.id.ll_bonus);
			ziTiTime_line = (ImageView) findViewById(R.id.img_ziTiTime_two);

			coupons_lines = (ImageView) findViewById(R.id.img_coupons_lines);
			points_lines = (ImageView) findViewById(R.id.img_points_lines);
			img_redbag_lines = (ImageView) findViewById(R.id.img_redbag_lines);
			
			ziTiTime_tv = (TextView) findViewById(R.id.txt_ziTiTime);
			// Placeholder text until a valid time is confirmed in SelectTimePopupWindowListener.
			ziTiTime_tv.setText("请选择送货时间");

			// 订单确定按钮
			orderOk_btn_ok = (Button) findViewById(R.id.btn_orderOk_ok);
			// 订单返回
			orderOk_back_image = (ImageView) findViewById(R.id.img_orderOk_back);

			// These views route to onClick, which dispatches by view id. The delivery-time row has
			// its own listener that opens the time popup.
			mReceiveAdress.setOnClickListener(this);
			lay_ziTiTime.setOnClickListener(new SelectTimeOnClickListener());
			lay_invoice.setOnClickListener(this);
			lay_coupons.setOnClickListener(this);
			ll_redbag.setOnClickListener(this);
			lay_points.setOnClickListener(this);
			orderOk_btn_ok.setOnClickListener(this);
			orderOk_back_image.setOnClickListener(this);

			// 物流弹出框
			logisticDialog = new Dialog(this);
			// Each dialog here is built once with no title, full width, wrap-content height and
			// dismiss on outside touch. onClick looks up the child views each time a dialog is
			// opened.
			logisticDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			logisticDialog.setContentView(R.layout.pop_logistic);
			logisticDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			logisticDialog.setCanceledOnTouchOutside(true);
			// 支付弹出框
			payMethodDialog = new Dialog(this);
			payMethodDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			payMethodDialog.setContentView(R.layout.pop_paymethod);
			payMethodDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			payMethodDialog.setCanceledOnTouchOutside(true);
			// 积分弹出框
			pointDialog = new Dialog(this);
			pointDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pointDialog.setContentView(R.layout.set_dialog_point);
			pointDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			pointDialog.setCanceledOnTouchOutside(true);
			// 优惠券弹出框
			logcoupons = new Dialog(this);
			logcoupons.requestWindowFeature(Window.FEATURE_NO_TITLE);
			logcoupons.setContentView(R.layout.pop_coupons);
			logcoupons.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			logcoupons.setCanceledOnTouchOutside(true);
			// 红包弹出框
			redbagDialog = new Dialog(this);
			redbagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			redbagDialog.setContentView(R.layout.pop_redbag);
			redbagDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			redbagDialog.setCanceledOnTouchOutside(true);
			// 存放商品列表的LinearLayout
			LinearLayoutId = (LinearLayout) findViewById(R.id.LinearLayoutId);
			// 设置点击空白隐藏键盘
			LinearLayoutId.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 隐藏键盘对象
					InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
					if (ZsUtils.isNotEmpty(listEditView) && listEditView.size() > 0) {
						for (EditText edtText : listEditView) {
							// 关闭键盘
							imm.hideSoftInputFromWindow(edtText.getWindowToken(), 0);
						}
					}
				}
			});

			all_choice_layout = (LinearLayout) findViewById(R.id.order_all_choice_layout);
			
			// The service-shop row opens the shop list through selectDefaultShop, and the result
			// returns in onActivityResult.
			this.$(R.id.ll_select_service_shop).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectDefaultShop();
				}
			});
			
			// The selected shop's name is written here later by QueryInitDataAsyncTask or
			// onActivityResult.
			txtForUserSelectedShop = (TextView)this.$(R.id.txt_user_selected_shop);
		} catch (Exception e) {
			// Logged only, so a failed initUI leaves the screen partly wired.
			Log.e(TAG, "initUI()：" + e.getMessage());
		}
	}

	/*
	 * 弹出框设置
	 */
	private void initDialog() {
		try {
			// 弹出的对话框
			invoicDialog = new Dialog(this);
			invoice_selectDialog = new Dialog(this);
			invoice_select_detailDialog = new Dialog(this);

			// 第一步弹出框
			invoicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			invoicDialog.setContentView(R.layout.pop_invoice);
			invoicDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			invoicDialog.setCanceledOnTouchOutside(true);

			// 第二步弹出框
			invoice_selectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			invoice_selectDialog.setContentView(R.layout.pop_invoice_select);
			invoice_selectDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			invoice_selectDialog.setCanceledOnTouchOutside(true);

			// 第三步弹出框
			invoice_select_detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			invoice_select_detailDialog.setContentView(R.layout.pop_invoice_select_detail);
			invoice_select_detailDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			invoice_select_detailDialog.setCanceledOnTouchOutside(true);

			// type and carGoodsInfo must be read before loadQueryInitDataAsyncTask. Its background
			// work branches on type and, for bulk or spike, adds carGoodsInfo as the only item.
			Intent intent = getIntent();
			type = intent.getStringExtra("type");
			
			carGoodsInfo = (CarGoodsInfoModel) intent.getSerializableExtra("carGoodsInfo");

			loadQueryInitDataAsyncTask();
		} catch (Exception e) {
			// Any failure above is only logged, and the init task may then not have been started.
			Log.e(TAG, e.getMessage());
		}
	}

	/*
	 * 确认订单初始化数据异步任务
	 */
	private void loadQueryInitDataAsyncTask() {
		// With no connection only a toast appears, and the init task is not retried later.
		if (MainApplication.thisApplication.isConnected()) {
			new QueryInitDataAsyncTask().execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	private void loadQueryFreightAsyncTask(boolean isFirstLoad) {
		// isFirstLoad true comes from setOrderItemSellerList, where no indicator is shown and
		// coupon and point availability is loaded. false comes from initData after an address
		// change, where the indicator is shown and only logistics are reloaded.
		if (MainApplication.thisApplication.isConnected()) {
			new QueryFreightAsyncTask(isFirstLoad).execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	private TextView order_coupon_money;
	private TextView order_redbag_money;
	private TextView order_cuxiao_money;

	private void LoadOrderConfirmValAsyncTask(String ra_id, String pc_id, String lt_id, String sgp, String point,
			String csn, String bonus, String cards) {
		// Callers that showed the progress indicator rely on this task's onPostExecute to dismiss
		// it.
		if (MainApplication.thisApplication.isConnected()) {
			new OrderConfirmValAsyncTask(ra_id, pc_id, lt_id, sgp, point, csn, bonus, cards).execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取订单价格后，更新页面各个模块的数据
	 * 
	 * @param couponPrice
	 */
	public void updateView(CouponPrice couponPrice) {
		// Writes every price view from a single server response. Coupon, bonus and freight get the
		// formatted amount as text and tag. Points and bonus get the raw server strings, because
		// later requests read those back as point and bonus.
		order_goodsTotalPrice.setText("￥" + ZsUtils.isNumberTow(couponPrice.getO_goods_all_saleprice()));
		order_priceSum_one.setText("￥" + ZsUtils.isNumberTow(couponPrice.getO_all_price()));
		order_priceSum_two.setText("￥" + ZsUtils.isNumberTow(couponPrice.getO_all_price()));

		order_coupon_money.setText("￥" + ZsUtils.isNumberTow(couponPrice.getO_coupon_menoy()));
		order_coupon_money.setTag(ZsUtils.isNumberTow(couponPrice.getO_coupon_menoy()));
		order_redbag_money.setText("￥" + ZsUtils.isNumberTow(couponPrice.getO_bonus_money()));
		order_redbag_money.setTag(ZsUtils.isNumberTow(couponPrice.getO_bonus_money()));
		order_cuxiao_money.setText("￥" + ZsUtils.isNumberTow(couponPrice.getO_promotion_price()));

		order_freight.setTag(ZsUtils.isNumberTow(couponPrice.getO_cost_freight()));
		order_freight.setText("￥" + ZsUtils.isNumberTow(couponPrice.getO_cost_freight()));

		// o_freeze_point becomes the points that the coupon dialog, the bonus dialog, the freight
		// reload and the submit send next. Submit also checks it against canPoints.
		edt_points.setText(couponPrice.getO_freeze_point());
		edt_points.setTag(couponPrice.getO_freeze_point());

		// Submission and the points dialog read the bonus from this text, the coupon dialog and the
		// freight recalculation from its tag, so o_bonus_money becomes the bonus they send next.
		txtRedbag.setText(couponPrice.getO_bonus_money());
		txtRedbag.setTag(couponPrice.getO_bonus_money());
		// Only the text of the points money view changes here; its tag stays at its "0" start
		// value.
		order_point_money.setText("￥" + ZsUtils.isNumberTow(couponPrice.getO_point_money()));
	}

	/*
	 * 提交订单异步任务
	 */
	private void loadOrderConfirmAsyncTask() {
		if (MainApplication.thisApplication.isConnected()) {
			// isSubmitOrder was set before this call, and OrderConfirmAsyncTask.onPostExecute
			// releases it.
			new OrderConfirmAsyncTask().execute();
		} else {
			isSubmitOrder = false;// 解锁
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("RtlHardcoded")
	public void setOrderItemSellerList(View view, LinearLayout parentView, List<CarGoodsInfoModel> listCarGoodsInfo) {
		// Builds one row per non-null item: picture, then name and unit price, then quantity, then
		// a 1px divider. A single buyer-message box follows all rows. Alongside the views it adds
		// to goodsTotalrices, pdt_ids and sgp, and then starts the first freight load.
		try {
			// A null or empty list adds no rows and no message box. The total text is still set
			// and freight is still loaded, with an empty sgp.
			if (listCarGoodsInfo != null && listCarGoodsInfo.size() > 0) {
				for (CarGoodsInfoModel carGoodsInfo : listCarGoodsInfo) {
					if (carGoodsInfo != null) {
						// 布局
						LinearLayout layout = new LinearLayout(this);// 上一层div
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 8.0f);
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
						layoutParams.setMargins(0, 5, 10, 5);
						layout.setLayoutParams(layoutParams);

						// 布局左边小图标
						ImageView layout_left_img = new ImageView(this);
						// The picture height comes from ResolutionHelper.rTgetHeight(100), and
						// width is shared by weight 2:5:1 with the name column and the quantity
						// column.
						LayoutParams layout_left_imgParams = new LayoutParams(0, ResolutionHelper.rTgetHeight(100),
								2.0f);
						layout_left_img.setLayoutParams(layout_left_imgParams);
						layout_left_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
						layout_left_img.setPadding(10, 0, 0, 0);
						// Items without a picture leave the image view blank.
						if (ZsUtils.isNotEmpty(carGoodsInfo.getG_picture())) {
							String picture = carGoodsInfo.getG_picture();
							WebCachImagePlugin.displayImage(layout_left_img, picture);
						}

						// 布局左边
						LinearLayout layout_left = new LinearLayout(this);
						LinearLayout.LayoutParams layoutParams_left = new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 5.0f);
						layoutParams_left.gravity = Gravity.CENTER_VERTICAL;
						layout_left.setOrientation(LinearLayout.VERTICAL);
						layout_left.setLayoutParams(layoutParams_left);
						layout_left.setPadding(40, 0, 0, 0);

						// 商品名称
						TextView textView_top = new TextView(view.getContext());
						textView_top.setText(carGoodsInfo.getG_name());
						textView_top.setTextSize(13);
						textView_top.setTextColor(Color.parseColor("#696969"));
						layout_left.addView(textView_top);

						// 单价
						TextView textView_bottom = new TextView(view.getContext());
						// An item takes this branch when type is set and the item has a type_id;
						// it then shows pdt_sale_price, and all other items show f_price. The same
						// test decides the price added to the total and whether type and type_id
						// go into sgp.
						if (ZsUtils.isNotEmpty(type) && ZsUtils.isNotEmpty(carGoodsInfo)
								&& ZsUtils.isNotEmpty(carGoodsInfo.getType_id())) {
							textView_bottom.setText("￥ " + ZsUtils.isNumberTow(carGoodsInfo.getPdt_sale_price()));
						} else {
							textView_bottom.setText("￥ " + ZsUtils.isNumberTow(carGoodsInfo.getF_price()));
						}
						textView_bottom.setTextSize(15);
						textView_bottom.setTextColor(Color.parseColor("#E06F0F"));
						textView_bottom.setPadding(0, 10, 0, 0);
						layout_left.addView(textView_bottom);

						// 布局右边
						LinearLayout layout_right = new LinearLayout(this);
						LinearLayout.LayoutParams layoutParams_right = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
						layout_right.setLayoutParams(layoutParams_right);

						TextView textView3 = new TextView(view.getContext());
						LinearLayout.LayoutParams textView3_params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						layoutParams_right.gravity = Gravity.CENTER_VERTICAL;
						textView3.setLayoutParams(textView3_params);
						textView3.setText("x " + carGoodsInfo.getPdt_nums());
						textView3.setTextSize(16);
						textView3.setTextColor(Color.parseColor("#066FA9"));
						textView3.setPadding(0, 0, 30, 0);
						textView3.setGravity(Gravity.CENTER | Gravity.RIGHT);
						layout_right.addView(textView3);

						// 分割行
						TextView textView_line_row = new TextView(this);
						textView_line_row.setBackgroundColor(Color.parseColor("#E0E0E0"));
						LinearLayout.LayoutParams textView_line_row_params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 1);
						textView_line_row_params.setMargins(10, 0, 20, 0);
						textView_line_row.setLayoutParams(textView_line_row_params);

						// 添加
						layout.addView(layout_left_img);
						layout.addView(layout_left);
						layout.addView(layout_right);
						parentView.addView(layout);
						parentView.addView(textView_line_row);
						
						//计算价格 
						double price = 0.00d;
						if (ZsUtils.isNotEmpty(type) && ZsUtils.isNotEmpty(carGoodsInfo)
								&& ZsUtils.isNotEmpty(carGoodsInfo.getType_id())) {
							if(ZsUtils.isNotEmpty(carGoodsInfo.getPdt_sale_price())){
								price = Double.valueOf(carGoodsInfo.getPdt_sale_price());
							}
						} else {
							if(ZsUtils.isNotEmpty(carGoodsInfo.getF_price())){
								price = Double.valueOf(carGoodsInfo.getF_price());
							}
						}
						int num = 0;
						if(ZsUtils.isNotEmpty(carGoodsInfo.getPdt_nums())){
							num = Integer.valueOf(carGoodsInfo.getPdt_nums());
						}
						// Adds this item's line total; for example, "12.50" times 2 adds 25.0.
						goodsTotalrices = goodsTotalrices + num * price;

						// 保存pdt_id
						pdt_ids.append(carGoodsInfo.getPdt_id() + ",");
						// 保存商品参数
						sgp.append(carGoodsInfo.getG_id() + "," + carGoodsInfo.getPdt_id() + ","
								+ carGoodsInfo.getPdt_nums());
						if (ZsUtils.isNotEmpty(type) && ZsUtils.isNotEmpty(carGoodsInfo)
								&& ZsUtils.isNotEmpty(carGoodsInfo.getType_id())) {
							sgp.append("," + type);
							sgp.append("," + carGoodsInfo.getType_id());
						}
						
						if(ZsUtils.isNotEmpty(carGoodsInfo.getFc_id())){
							sgp.append(",free," + carGoodsInfo.getFc_id());
						}
						
						sgp.append(";");
					}
				}

				// One message box serves the whole order. Registering it in listEditView lets the
				// blank-area tap hide its keyboard and lets submission read its text.
				EditText edtText = new EditText(this);
				LinearLayout.LayoutParams edtText_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				edtText_params.setMargins(0, 10, 20, 10);
				edtText.setLayoutParams(edtText_params);
				edtText.setHint("买家留言");
				edtText.setTextSize(14);
				edtText.setTextColor(Color.parseColor("#696969"));
				listEditView.add(edtText);
				parentView.addView(edtText);
			}
			// This provisional goods total is later replaced by o_goods_all_saleprice when
			// updateView runs.
			order_goodsTotalPrice.setText("￥" + ZsUtils.isNumberTow(String.valueOf(goodsTotalrices)));
			// Passing true shows no indicator here, since the init task has already dismissed its
			// own, and loads coupon and point availability.
			loadQueryFreightAsyncTask(true);
		} catch (NumberFormatException e) {
			Log.e(TAG, "setOrderItemSellerList()：" + e.getMessage());
		}
	}


	@Override
	public void onClick(View v) {
		// onClick dispatches by view id. Any exception inside a branch is caught and ignored, so
		// that branch simply stops.
		try {
			if (v.getId() == R.id.txt_receiveAddress) {
				// The chosen address comes back through AppConf fields, which initData applies in
				// onResume.
				Intent intent = new Intent(this, AddressListActivity.class);
				intent.putExtra("activityType", "orderActivity");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

			} else if (v.getId() == R.id.ll_coupons) {

				String pc_id = defaultOrderPayment.getPc_id();
				// Without a payment id the coupon branch shows a toast, while the points and bonus
				// handlers silently skip their request.
				if (ZsUtils.isEmpty(pc_id)) {
					Toast.makeText(this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
				} else {
					String lt_id = selected_lt_id;
					String sgpParams = "";
					// Removes the trailing ";" from sgp, so "7,31,2;8,40,1;" is sent as
					// "7,31,2;8,40,1". The same trimming is repeated wherever sgp is sent.
					if (ZsUtils.isNotEmpty(sgp) && sgp.length() > 0) {
						sgpParams = sgp.toString().substring(0, sgp.toString().length() - 1);
					}

					logcoupons.show();

					TextView log_coupons_back = (TextView) logcoupons.getWindow()
							.findViewById(R.id.txt_log_coupons_back);
					log_coupons_back.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							logcoupons.dismiss();
						}
					});

					// The current points and bonus tags go to the adapter with lt_id, sgpParams,
					// ra_id and pc_id. lt_id is null here if no freight result has set it yet, and
					// unlike the points and bonus handlers this branch does not check it.
					String point = edt_points.getTag().toString();
					String bonus = txtRedbag.getTag().toString();

					ListView log_coupons_list = (ListView) logcoupons.getWindow()
							.findViewById(R.id.lst_log_coupons);
					// listCoupon is only filled on the first freight load for ordinary orders when
					// coupon_status is "1". Otherwise it stays null.
					LogcouponsAdapter logcouponsAdapter = new LogcouponsAdapter(this, listCoupon, logcoupons,
							edt_coupons, progressDialog, lt_id, sgpParams, ra_id, pc_id, point, bonus);
					log_coupons_list.setAdapter(logcouponsAdapter);

				}
			} else if (v.getId() == R.id.ll_points) {

				pointDialog.show();

				edt_points_dialog = (EditText) pointDialog.getWindow()
						.findViewById(R.id.edt_points_dialog);
				Button point_dialog_confirm = (Button) pointDialog.getWindow()
						.findViewById(R.id.btn_point_dialog_confirm);
				TextView text_points_dialog = (TextView) pointDialog.getWindow()
						.findViewById(R.id.text_points_dialog);
				String num="0";
				if(ZsUtils.isNotEmpty(canPoints)){
					 num = canPoints;
				}
				// The hint shows canPoints, or "0" when it is empty.
				edt_points_dialog.setHint("可使用积分数：" + num);
				if (ZsUtils.isNotEmpty(consumed_rate)) {
					// The rate is shown as points per unit. For example, consumed_rate "0.5" gives
					// b 50.0, shown as 50. With no rate the explanatory text keeps its layout
					// value.
					Double b = 100 * Double.valueOf(consumed_rate);
					text_points_dialog.setText("每(" + b.intValue() + ")积分抵扣一元，最多可使用积分：" + canPoints);
				}
				
				point_dialog_confirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Empty input closes the dialog without a request. Otherwise the typed
						// points are sent with the coupon tag and with the bonus taken from
						// txtRedbag's text. Both pc_id and lt_id must be present, and the dialog
						// closes either way.
						String point = edt_points_dialog.getText().toString();
						if (ZsUtils.isNotEmpty(point)) {

							String pc_id = defaultOrderPayment.getPc_id();
							String lt_id = selected_lt_id;

							if (ZsUtils.isNotEmpty(pc_id) && ZsUtils.isNotEmpty(lt_id)) {
								String csn = edt_coupons.getTag().toString();
								String bonus = txtRedbag.getText().toString();

								String sgpParams = "";
								if (ZsUtils.isNotEmpty(sgp) && sgp.length() > 0) {
									sgpParams = sgp.toString().substring(0, sgp.toString().length() - 1);
								}
								// This indicator is dismissed by
								// OrderConfirmValAsyncTask.onPostExecute.
								progressDialog = progressDialog.show(OrderActivity.this, "加载中...", true, null);

								LoadOrderConfirmValAsyncTask(ra_id, pc_id, lt_id, sgpParams, point, csn, bonus, "");
							}
						}
						pointDialog.dismiss();
					}
				});
				//输入完毕验证是否大于可使用积分
				edt_points_dialog.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						
					}
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						// Saves the text from before each edit in the tag so that afterTextChanged
						// can restore it.
						String point = edt_points_dialog.getText().toString();
						edt_points_dialog.setTag(point);
						
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {
						String point = edt_points_dialog.getText().toString();
						if(ZsUtils.isNotEmpty(point)&&ZsUtils.isNotEmpty(canPoints)){
							// When the new value exceeds canPoints the previous text returns. For
							// example, with canPoints "300", typing a 1 after "300" puts "300"
							// back. That setText runs the watcher again, but "300" is not over the
							// limit, so it stops there.
							if(Double.valueOf(point)>Double.valueOf(canPoints)){
								edt_points_dialog.setText(edt_points_dialog.getTag().toString());
							}
						}
					}
				});
			//红包点击事件
			} else if (v.getId() == R.id.ll_bonus) {
				// The bonus dialog works like the points dialog, with the member's m_bonus balance
				// as the limit instead of canPoints.
				redbagDialog.show();
				edt_redbonus = (EditText) redbagDialog.getWindow().findViewById(R.id.edt_redbag);
				Button btn_redbonusConfirm = (Button) redbagDialog.getWindow().findViewById(R.id.btn_redbag_dialog_confirm);
				Button btn_cancelBouns = (Button) redbagDialog.getWindow().findViewById(R.id.btn_redbag_dialog_cancel);
				TextView txtRedBonud =(TextView)redbagDialog.getWindow().findViewById(R.id.txt_redbag);
				
				String num="0";
				// The hint falls back to "0" when the member has no bonus value.
				if (ZsUtils.isNotEmpty(AppConf.member_info.getM_bonus())) {
					num = AppConf.member_info.getM_bonus();
				}
				double d=Double.valueOf(AppConf.member_info.getM_bonus());
				txtRedBonud.setText("您的红包余额还有"+d+",可以使用红包");
				edt_redbonus.setHint("可使用红包金额:" + num);
				btn_redbonusConfirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The typed bonus is priced with the current coupon tag and points tag. It
						// needs pc_id and lt_id, and the dialog closes whether or not a request
						// was sent.
						String bonus = edt_redbonus.getText().toString();
						if (ZsUtils.isNotEmpty(bonus)) {
							String pc_id = defaultOrderPayment.getPc_id();
							String lt_id = selected_lt_id;
							if (ZsUtils.isNotEmpty(pc_id) && ZsUtils.isNotEmpty(lt_id)) {
								// 获取优惠卷number
								String csn = edt_coupons.getTag().toString();
								// 获取积分
								String point = edt_points.getTag().toString();
								String sgpParams = "";
								if (ZsUtils.isNotEmpty(sgp) && sgp.length() > 0) {
									sgpParams = sgp.toString().substring(0, sgp.toString().length() - 1);
								}
								// Dismissed by OrderConfirmValAsyncTask.onPostExecute once the
								// price returns.
								progressDialog = progressDialog.show(OrderActivity.this, "加载中...", true, null);
								LoadOrderConfirmValAsyncTask(ra_id, pc_id, lt_id, sgpParams, point, csn, bonus, "");
							}
						}
						redbagDialog.dismiss();
					}
				});
				
				btn_cancelBouns.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Re-prices with the bonus already in use, so cancelling repeats the last
						// request instead of clearing the bonus.
						String bonus = txtRedbag.getTag().toString();	// 取消：保留已使用的红包
						if (ZsUtils.isNotEmpty(bonus)) {
							String pc_id = defaultOrderPayment.getPc_id();
							String lt_id = selected_lt_id;
							if (ZsUtils.isNotEmpty(pc_id) && ZsUtils.isNotEmpty(lt_id)) {
								// 获取优惠卷number
								String csn = edt_coupons.getTag().toString();
								// 获取积分
								String point = edt_points.getTag().toString();
								String sgpParams = "";
								if (ZsUtils.isNotEmpty(sgp) && sgp.length() > 0) {
									sgpParams = sgp.toString().substring(0, sgp.toString().length() - 1);
								}
								progressDialog = progressDialog.show(OrderActivity.this, "加载中...", true, null);
								LoadOrderConfirmValAsyncTask(ra_id, pc_id, lt_id, sgpParams, point, csn, bonus, "");
							}
						}
						redbagDialog.dismiss();
					}
				});
				//输入完毕验证是否大于可使用红包金额
				edt_redbonus.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						
					}
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						String bonud = edt_redbonus.getText().toString();
						// Like the points watcher, this keeps the pre-edit text for restoring.
						edt_redbonus.setTag(bonud);
						
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {
						String bonud = edt_redbonus.getText().toString();
						if(ZsUtils.isNotEmpty(bonud)&&ZsUtils.isNotEmpty(AppConf.member_info.getM_bonus())){
							// Input above the member's m_bonus restores the previous text.
							if(Double.valueOf(bonud)>Double.valueOf(AppConf.member_info.getM_bonus())){
								edt_redbonus.setText(edt_redbonus.getTag().toString());
							}
						}
					}
				});
			}
			else if (v.getId() == R.id.ll_invoice) {
				// This is the first invoice step, offering no invoice, a general invoice or a
				// value-added invoice.
				invoicDialog.show();
				TextView invoice_noinvoice = (TextView) invoicDialog
						.findViewById(R.id.txt_invoice_noinvoice);
				TextView invoice_general = (TextView) invoicDialog
						.findViewById(R.id.txt_invoice_general);
				TextView invoice_valueadd = (TextView) invoicDialog
						.findViewById(R.id.txt_invoice_valueadd);
				TextView invoic_back = (TextView) invoicDialog.getWindow()
						.findViewById(R.id.txt_invoic_back);

				invoice_noinvoice.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// OrderConfirmAsyncTask matches this exact text to send is_on "0". The two
						// general-invoice labels set below map to "1" and "2", and any other text
						// leaves is_on at "0".
						edt_invoic.setText("不开发票");
						invoicDialog.dismiss();
					}
				});

				invoice_general.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// invoiceContentArr is a comma-separated list loaded by the init task.
						// With no list the chip area is left as it was, and the second dialog
						// still opens.
						if (ZsUtils.isNotEmpty(invoiceContentArr)) {
							LinearLayout pop_invoice_select_content_lay = (LinearLayout)invoice_selectDialog.findViewById(R.id.ll_pop_invoice_select_content);
							// Clearing the container on each opening avoids stacking rows from
							// earlier openings on top of the new ones.
							pop_invoice_select_content_lay.removeAllViews();
							
							String[] arr = invoiceContentArr.split(",");
							if (ZsUtils.isNotEmpty(arr)) {
								LinearLayout layout = null;
								// Even indexes start a new row with a left chip, and odd indexes
								// add the right chip and attach the row. A last element at an even
								// index attaches its own row. For example, "a,b,c" gives the rows
								// [a b] and [c].
								for (int i = 0; i < arr.length; i++) {
									if (i % 2 == 0) {
										layout = new LinearLayout(OrderActivity.this);
										LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
										layoutParams.setMargins(0, 0, 0, 10);
										layout.setLayoutParams(layoutParams);
										layout.setOrientation(LinearLayout.HORIZONTAL);
										
										// 左边
										TextView left_tv = new TextView(getWindow().getDecorView().getContext());
										LinearLayout.LayoutParams left_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
										left_tv.setLayoutParams(left_tv_params);
										left_tv.setText(arr[i]);
										left_tv.setTextSize(16);
										
										// The first option is preselected and written to
										// invoiceContent each time the list is rebuilt, so
										// reopening resets the content choice.
										if (i == 0) {
											//默认选中项
											invoiceContent = arr[0];
											left_tv.setBackgroundColor(Color.parseColor("#E06F0F"));
											left_tv.setTextColor(Color.WHITE);
										} else {
											left_tv.setBackgroundColor(Color.parseColor("#F3F3F3"));
											left_tv.setTextColor(Color.parseColor("#696969"));
										}
										// Padding widens shorter labels so chips of one to three
										// characters come out roughly the same width.
										if (arr[i].length() == 3) {
											left_tv.setPadding(18, 5, 18, 5);
										} else if (arr[i].length() == 2) {
											left_tv.setPadding(30, 5, 30, 5);
										} else if (arr[i].length() == 1) {
											left_tv.setPadding(40, 5, 40, 5);
										} else {
											left_tv.setPadding(5, 5, 5, 5);
										}
										left_tv.setGravity(Gravity.CENTER);
										left_tv.setTag(arr[i]);
										left_tv.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												// A click stores the chip's tag as invoiceContent,
												// highlights the chip and resets every chip in
												// listView whose tag differs. Chips whose text
												// equals the selection keep their colour.
												invoiceContent = arg0.getTag().toString();
												arg0.setBackgroundColor(Color.parseColor("#E06F0F"));
												((TextView) arg0).setTextColor(Color.WHITE);
												
												if(ZsUtils.isNotEmpty(listView)){
													for (TextView view : listView) {
														if (!invoiceContent.equals(view.getTag().toString())) {
															view.setBackgroundColor(Color.parseColor("#F3F3F3"));
															view.setTextColor(Color.parseColor("#696969"));
														}
													}	
												}
											}
										});
										listView.add(left_tv);
										layout.addView(left_tv);
										
										// This handles a last option at an even index, whose row
										// would otherwise never be attached.
										if(i == arr.length-1){
											pop_invoice_select_content_lay.addView(layout);	
										}
										
									} else {

										TextView right_tv = new TextView(getWindow().getDecorView().getContext());
										LinearLayout.LayoutParams right_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
										right_tv_params.setMargins(15, 0, 0, 0);
										right_tv.setLayoutParams(right_tv_params);
										right_tv.setText(arr[i]);
										right_tv.setTextSize(16);
										right_tv.setTextColor(Color.parseColor("#696969"));
										if (arr[i].length() == 3) {
											right_tv.setPadding(18, 5, 18, 5);
										} else if (arr[i].length() == 2) {
											right_tv.setPadding(30, 5, 30, 5);
										} else if (arr[i].length() == 1) {
											right_tv.setPadding(40, 5, 40, 5);
										} else {
											right_tv.setPadding(5, 5, 5, 5);
										}
										right_tv.setGravity(Gravity.CENTER);
										right_tv.setBackgroundColor(Color.parseColor("#F3F3F3"));
										right_tv.setTag(arr[i]);
										right_tv.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												invoiceContent = arg0.getTag().toString();
												arg0.setBackgroundColor(Color.parseColor("#E06F0F"));
												((TextView) arg0).setTextColor(Color.WHITE);
												if(ZsUtils.isNotEmpty(listView)){
													for (TextView view : listView) {
														if (!invoiceContent.equals(view.getTag().toString())) {
															view.setBackgroundColor(Color.parseColor("#F3F3F3"));
															view.setTextColor(Color.parseColor("#696969"));
														}
													}	
												}
											}
										});
										
										listView.add(right_tv)	;								
										layout.addView(right_tv);
										// A right chip completes its row, so the row is attached
										// here.
										pop_invoice_select_content_lay.addView(layout);
									}
								}
							}
						}
						// isOneSelf is a field, so the personal or company choice from an earlier
						// opening carries over. The colours are not repainted to match it when the
						// dialog reopens.
						invoice_selectDialog.show();
						final TextView invoice_oneself = (TextView)invoice_selectDialog.findViewById(R.id.txt_invoice_oneself);
						final TextView invoice_group = (TextView)invoice_selectDialog.findViewById(R.id.txt_invoice_group);
						TextView invoic_select_back = (TextView)invoice_selectDialog.findViewById(R.id.txt_invoic_select_back);
						TextView invoic_select_ok = (TextView)invoice_selectDialog.findViewById(R.id.txt_invoic_select_ok);
						invoice_oneself.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								invoice_oneself.setBackgroundColor(Color.parseColor("#E06F0F"));
								invoice_oneself.setTextColor(Color.WHITE);
								invoice_group.setBackgroundColor(Color.parseColor("#F3F3F3"));
								invoice_group.setTextColor(Color.parseColor("#696969"));
								isOneSelf = true;
							}
						});
						//group
						invoice_group.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								invoice_oneself.setBackgroundColor(Color.parseColor("#F3F3F3"));
								invoice_oneself.setTextColor(Color.parseColor("#696969"));
								invoice_group.setBackgroundColor(Color.parseColor("#E06F0F"));
								invoice_group.setTextColor(Color.WHITE);
								isOneSelf = false;
							}
						});
						invoic_select_back.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								invoice_selectDialog.dismiss();
							}
						});
						// Both choices need a non-empty name, which becomes invoiceTitleContent.
						// The label written to edt_invoic decides is_on at submission. Both
						// dialogs close, returning to the order page.
						invoic_select_ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								EditText invoice_edt_nameInput =(EditText)invoice_selectDialog.findViewById(R.id.edt_invoice_nameInput);
								if(!isOneSelf){
									if(invoice_edt_nameInput.getText().toString() == null || "" .equals(invoice_edt_nameInput.getText().toString())){
										Toast.makeText(OrderActivity.this, "请输入单位名称！", Toast.LENGTH_SHORT).show();
									}else{
										invoiceTitleContent = invoice_edt_nameInput.getText().toString();
										edt_invoic.setText("普通发票(单位)");
										invoicDialog.dismiss();
										invoice_selectDialog.dismiss();
									}
								}else{
									if(invoice_edt_nameInput.getText().toString() == null || "" .equals(invoice_edt_nameInput.getText().toString())){
										Toast.makeText(OrderActivity.this, "请输入个人名称！", Toast.LENGTH_SHORT).show();
									}else{
										invoiceTitleContent = invoice_edt_nameInput.getText().toString();
										edt_invoic.setText("普通发票(个人)");
										invoicDialog.dismiss();
										invoice_selectDialog.dismiss();
									}
								}
							}
						});
					}
				});
				// valueadd
				invoice_valueadd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					
					}
				});
				// Back closes only the first dialog and leaves edt_invoic unchanged.
				invoic_back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						invoicDialog.dismiss();
					}
				});
			}  else if (v.getId() == R.id.btn_orderOk_ok) {// 订单确定按钮
				// isSubmitOrder blocks a second submit while one is in flight.
				// OrderConfirmAsyncTask.onPostExecute clears it on success and on failure, and
				// loadOrderConfirmAsyncTask when there is no network to start it.
				if (!isSubmitOrder) {// 如果没有提交订单则执行
					// The points tag is what will be sent, and it must not exceed canPoints, with
					// an empty canPoints counted as 0. For example, tag "200" with canPoints "150"
					// gives a toast and no submit. A non-integer value throws into onClick's catch
					// before the lock is set, so nothing is submitted.
					String edtPoints = edt_points.getTag().toString();

					// Without an address no lock is taken and no task starts.
					if (ZsUtils.isEmpty(ra_id)) {
						Toast.makeText(this, "请选择收货地址！", Toast.LENGTH_SHORT).show();
					} else {
						//验证积分
						if(ZsUtils.isNotEmpty(edtPoints)){
							int temp = 0;
							if(ZsUtils.isNotEmpty(canPoints)){
								temp = Integer.valueOf(canPoints);
							}
							if(Integer.valueOf(edtPoints)>temp){
								Toast.makeText(this, "积分不足！", Toast.LENGTH_SHORT).show();
								return;
							}
						}
						
						
						// The lock is set before the task starts, so a second tap during the
						// request hits the toast below.
						isSubmitOrder = true;
						loadOrderConfirmAsyncTask();
					}
					
				}else {
					Toast.makeText(this, "订单已经提交，请勿重复操作！", Toast.LENGTH_SHORT).show();
				}
			} else if (v.getId() == R.id.img_orderOk_back) {// 订单返回按钮
				// finish() is overridden below to trim the order list and choose the exit
				// animation.
				finish();
			}

		} catch (Exception e) {
		}
	}
	
	/**
	 * 选择默认店铺
	 */
	private void selectDefaultShop(){
		// Passes extra_user_set_default_shop "1" only when no default shop is known yet. The
		// picked shop returns in onActivityResult.
		Intent it = new Intent();
		it.setClass(this, NearbyShopListActivity.class);
		if(defaultShopModel == null){
			it.putExtra("extra_user_set_default_shop", "1");
		}
		
		startActivityForResult(it, CenterMyDefaultShopActivity.REQUEST_CODE_FOR_SELECT_SHOP);
	}
	
	/*
	 * 获取用户选择的店铺
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//用户选择返回的店铺
		if(CenterMyDefaultShopActivity.RESULT_CODE_FOR_SELECT_SHOP == resultCode){
			// Only the result code is checked, not the request code. The returned shop replaces
			// defaultShopModel, whose mer_id is sent with the order.
			if(data != null && data.hasExtra("extra_user_select_default_shop")){
				defaultShopModel = (MerchantShopModel)data.getSerializableExtra("extra_user_select_default_shop");
				
				txtForUserSelectedShop.setText(defaultShopModel.getMer_name());
			}
		}else{
			// Other result codes go to the base class unchanged.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// 判断地址是否是当前点击的地址，是就存储id只刷新指定数据
		if (AppConf.is_addAdress_return_order) {
			// Applies the address left in AppConf, clears it with setInitDataEmpty and reloads
			// freight for the new ra_id, showing the indicator.
			ra_id = AppConf.addAdress_return_order_ra_id;
			// 姓名
			mName.setText(AppConf.addAdress_return_order_name);
			// 手机号
			mTelephone.setText(AppConf.addAdress_return_order_telephone);
			// 地址
			mAddress.setText(AppConf.addAdress_return_order_address);
			// 地址详情
			mDetailAddress.setText(AppConf.addAdress_return_order_detailAddress);

			setInitDataEmpty();
			loadQueryFreightAsyncTask(false);
		}
	}

	/**
	 * 将传递数据设置初始值，防止数据混乱
	 */
	public void setInitDataEmpty() {
		// Resets the hand-off fields so the same address is not applied again on the next
		// onResume.
		AppConf.is_addAdress_return_order = false;
		AppConf.addAdress_return_order_ra_id = "";
		AppConf.addAdress_return_order_name = "";
		AppConf.addAdress_return_order_telephone = "";
		AppConf.addAdress_return_order_address = "";
		AppConf.addAdress_return_order_detailAddress = "";
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Running initData on each resume is how a selection made on the address screen reaches
		// this page.
		initData();
	}


	@Override
	public void finish() {
		// After super.finish, if no item in AppConf.listOrderItem is content-selected, the list is
		// reduced to items with goods type "1". Any selected item leaves the list untouched.
		super.finish();
		//判断用户是否选中全选
		boolean b=false;
		if(ZsUtils.isNotEmpty(AppConf.listOrderItem)){
			for(CarGoodsInfoModel carGoodsInfo :AppConf.listOrderItem){
				if(carGoodsInfo.isContentSelected()){
					b=true;
				}
			}
			if(!b){
				List<CarGoodsInfoModel>  list= new ArrayList<>();
				if(ZsUtils.isNotEmpty(AppConf.listOrderItem)){
					for(CarGoodsInfoModel carGoodsInfo :AppConf.listOrderItem){
						if("1".equals(carGoodsInfo.getGoodsType())){
							list.add(carGoodsInfo);
						}	
					}
					AppConf.listOrderItem.clear();
					AppConf.listOrderItem.addAll(list);
				}
			}
		}
		
		// A successful submit sets isJumpToCommiteOrder first, so leaving for payment uses the
		// forward slide and other exits use the back slide.
		if(isJumpToCommiteOrder){
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A restored instance is finished before the saved state is applied.
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On touch-down outside the focused EditText the keyboard is hidden, and the event then
		// goes through normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Compares the event position with the view's window bounds. For example, a field at left
		// 40 and top 300 with size 600×80 keeps the keyboard for a touch at (100, 330) and hides
		// it for one at (100, 400). Null or non-EditText focus returns false.
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 获取优惠券、积分配置状态
	 */
	private void getPointCounponStatus() {
		// Loads coupon status, point status and consumed_rate through the HTTP client. Failures
		// and error bodies leave the current values unchanged.
		MallApiHttpClientUtil.getCouponPointStatus(new BaseHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				String errorResponse = JSONUtil.getErrorMessage(rawJsonResponse);
				if (errorResponse == null) {
					OtherParams otherParams = JSONUtil.parseObject(OtherParams.class, rawJsonResponse);
					if (ZsUtils.isNotEmpty(otherParams)) {
						coupon_status = otherParams.getCoupon_status();
						point_status = otherParams.getPoint_status();
						consumed_rate = otherParams.getConsumed_rate();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawResponse,
					Object response) {
			}
		});
	}

	class SelectTimeOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A new popup is created on each tap and anchored at the bottom of order_parent_view.
			// Its confirm and cancel views report back to SelectTimePopupWindowListener.
			menuWindow = new SelectTimePopupWindow(OrderActivity.this, new SelectTimePopupWindowListener(), all_choice_layout);
			
			menuWindow.showAtLocation((View) findViewById(R.id.order_parent_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	class SelectTimePopupWindowListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			try {
				
				if (view.getId() == R.id.txt_select_time_dialog_confirm) {
					// view.findViewById returns the view itself when its id matches, so confirm is
					// the clicked view. Its tag carries the chosen time text.
					TextView confirm = (TextView) view.findViewById(R.id.txt_select_time_dialog_confirm);
					String selectTime = "";
					if(ZsUtils.isNotEmpty(confirm.getTag())){
						selectTime = confirm.getTag().toString();
					}
					
					if (ZsUtils.isNotEmpty(selectTime)) {
						Date selectDate = sdf.parse(selectTime);
						Date nowDate = new Date();
						// Whole hours are taken by integer division. For example, with the time
						// now 10:00, a pick of 11:59 gives 7,140,000 ms / 3,600,000 = 1 and is
						// rejected, while 12:00 gives 2 and is accepted.
						long c = (selectDate.getTime() - nowDate.getTime()) / (60 * 60 * 1000);
						if (c >= 2) {
							// 获取用户选择的自提时间str
							ziTiTime_tv.setText(selectTime);
							menuWindow.dismiss();
							all_choice_layout.setVisibility(View.GONE);
						} else {
							Toast.makeText(OrderActivity.this, "请选择2小时以后的时间！", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(OrderActivity.this, "请选择时间！", Toast.LENGTH_SHORT).show();
					}
				} else if (view.getId() == R.id.txt_select_time_dialog_cancel) {
					menuWindow.dismiss();
					all_choice_layout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}

		}
	}


	/**
	 * 订单提交异步任务
	 */
	class OrderConfirmAsyncTask extends AsyncTask<Void, Void, Map<String, OrderConfirmResult>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This indicator is dismissed in onPostExecute on both the success and the failure
			// path.
			progressDialog = progressDialog.show(OrderActivity.this, "正在提交订单...", true, null);
		}
		@Override
		protected Map<String, OrderConfirmResult> doInBackground(Void... params) {
			Log.i(TAG, "生成订单：");

			DataService dataService = new DataServiceImpl();
			Map<String, OrderConfirmResult> resultMap = new HashMap<>();
			try {
				// Without member_info an empty map is returned. onPostExecute then finds neither
				// SUCCESS nor any entry and shows an empty toast.
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					String sgpParams = "";
					if (ZsUtils.isNotEmpty(sgp) && sgp.length() > 0) {
						sgpParams = sgp.toString().substring(0, sgp.toString().length() - 1);
					}

					String is_on = "0";
					String invoice_name = "";
					String invoice_content = "";
					//发票类型(0为非普通发票,1为普通个人,2为普通单位)
					String invoiceEdt = edt_invoic.getText().toString();
					if(ZsUtils.isNotEmpty(invoiceEdt)){
						if("不开发票".equals(invoiceEdt)){
							is_on = "0";
							invoice_name = "";
						}else if("普通发票(个人)".equals(invoiceEdt)){
							is_on = "1";
							// 发票抬头名称
							invoice_name = invoiceTitleContent;
							invoice_content = invoiceContent;
						}else if("普通发票(单位)".equals(invoiceEdt)){
							is_on = "2";
							// 发票抬头名称
							invoice_name = invoiceTitleContent;
							invoice_content = invoiceContent;
						}
					}
					
					String lt_id = selected_lt_id;
					// 买家留言
					String o_buyer_comments = "";
					// Only the first message box is read, even if setOrderItemSellerList added
					// more.
					if (ZsUtils.isNotEmpty(listEditView) && listEditView.size() > 0) {
						EditText edtiText = listEditView.get(0);
						o_buyer_comments = edtiText.getText().toString();
					}
					// 自提时间，不提交
					String ziTiTimeStr = "";
					// Points and coupon come from tags, and bonus from txtRedbag's text. All three
					// hold the values from the last updateView or their start values.
					String point = edt_points.getTag().toString();
					String csn = edt_coupons.getTag().toString();
					String bonus =  txtRedbag.getText().toString();
					
					// 支付方式
					String pc_id = defaultOrderPayment.getPc_id();

					// The shop id is empty when no default shop is known. On success the cart is
					// reloaded into member_info, still on the background thread, before returning.
					resultMap = dataService.OrderConfirm(AppConf.member_info.getM_id(), ra_id, sgpParams,
							is_on, invoice_name, invoice_content, lt_id, o_buyer_comments, ziTiTimeStr, point, csn, pc_id, bonus,defaultShopModel == null ? "" : defaultShopModel.getMer_id());
					// 重新加载购物车信息
					if (ZsUtils.isNotEmpty(resultMap) && resultMap.containsKey("SUCCESS")) {
						Map<String, List<CarGoodsInfoModel>> resultMapCarGoodsInfo = dataService
								.getCarGoodsInfo(AppConf.member_info.getM_id(), false);
						if (ZsUtils.isNotEmpty(resultMapCarGoodsInfo) && resultMapCarGoodsInfo.containsKey("SUCCESS")) {
							AppConf.member_info.setCarGoodsInfo(resultMapCarGoodsInfo.get("SUCCESS"));
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "生成订单：" + e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, OrderConfirmResult> resultMap) {
			super.onPostExecute(resultMap);

			progressDialog.dismiss();
			// The success result goes to PayListActivity with name2. isJumpToCommiteOrder is set
			// before finish so the forward animation is used.
			if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				OrderConfirmResult orderConfirmResult = resultMap.get("SUCCESS");

				Intent intent = new Intent(OrderActivity.this, PayListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderConfirmResult", orderConfirmResult);
				intent.putExtras(bundle);

				intent.putExtra("name2", name);
				startActivity(intent);
				
				//标记是否跳转到提交订单界面
				isJumpToCommiteOrder = true;
				finish();
			} else {
				String errorMsg = "";

				// On failure the server message is the map key, so only the first key is shown.
				// One specific message is swapped for the prompt to choose an address.
				Iterator<Map.Entry<String, OrderConfirmResult>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, OrderConfirmResult> entry = it.next();
					errorMsg = entry.getKey();
				}
				if ("请填写地址ID".equals(errorMsg)) {
					errorMsg = "请选择收货地址";
				}
				Toast.makeText(OrderActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
			// The lock is released on every path, so a failed order can be submitted again.
			isSubmitOrder = false;// 解锁
		}
	}

	/**
	 * 根据优惠券、积分、红包计算订单价格的异步任务
	 */
	class OrderConfirmValAsyncTask extends AsyncTask<Void, Void, Map<String, CouponPrice>> {
		/**
		 * These fields hold the values captured when the task was created, so later changes to the
		 * views do not affect this request.
		 */
		private String ra_id;
		private String pc_id;
		private String lt_id;
		private String sgp;
		private String point;
		private String csn;
		private String bonus;
		private String cards;

		public OrderConfirmValAsyncTask(String ra_id, String pc_id, String lt_id, String sgp, String point, String csn,
				String bonus, String cards) {
			this.ra_id = ra_id;
			this.pc_id = pc_id;
			this.lt_id = lt_id;
			this.sgp = sgp;
			this.point = point;
			this.csn = csn;
			this.bonus = bonus;
			this.cards = cards;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, CouponPrice> doInBackground(Void... params) {
			Log.i(TAG, "获取确认订单价格：");

			DataService dataService = new DataServiceImpl();
			Map<String, CouponPrice> resultMap = new HashMap<>();

			try {
				// Without a member id the map stays empty, and onPostExecute shows an empty error
				// followed by "！".
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					resultMap = dataService.OrderConfirmVal(AppConf.member_info.getM_id(), ra_id, pc_id, sgp, lt_id,
							point, csn, bonus, cards);
				}
			} catch (Exception e) {
				Log.e(TAG, "dataService.OrderConfirmVal()：" + e.getMessage());
			}

			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, CouponPrice> resultMap) {
			super.onPostExecute(resultMap);

			progressDialog.dismiss();
			// Any non-empty CouponPrice ends in updateView, whatever point, bonus and csn were. An
			// empty one shows a toast and leaves the price views alone.
			if (resultMap.containsKey("SUCCESS")) {
				CouponPrice couponPrice = resultMap.get("SUCCESS");
				if (ZsUtils.isNotEmpty(couponPrice)) {
					if ((ZsUtils.isNotEmpty(point) && !"0".equals(point) && ZsUtils.isNotEmpty(bonus)
							&& !"0".equals(bonus)) || ZsUtils.isNotEmpty(csn) ) {

						if (ZsUtils.isNotEmpty(csn)
								&& ZsUtils.isNotEmpty(couponPrice.getO_coupon_menoy())
								&& Double.valueOf(couponPrice.getO_coupon_menoy()) <= 0
								&& ZsUtils.isNotEmpty(couponPrice.getO_bonus_money())
								&& Double.valueOf(couponPrice.getO_bonus_money()) <= 0) {
						} 
						else if (ZsUtils.isNotEmpty(point) && !"0".equals(point) && ZsUtils.isNotEmpty(bonus)
								&& !"0".equals(bonus)) {
						} 
						updateView(couponPrice);

					} else {
						updateView(couponPrice);
					}

				} else {
					Toast.makeText(OrderActivity.this, "使用优惠券失败！", Toast.LENGTH_SHORT).show();
				}

			} else {
				// As in the submit task, the first map key is the server message shown to the
				// user.
				String errorMsg = "";
				Iterator<Map.Entry<String, CouponPrice>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, CouponPrice> entry = it.next();
					errorMsg = entry.getKey();
				}
				Toast.makeText(OrderActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 物流异步任务
	 */
	class QueryFreightAsyncTask extends AsyncTask<Void, Void, Map<String, List<LogisticInfoModel>>> {
		// 是否是进入界面数据初始化
		private boolean isFirstLoad;

		public QueryFreightAsyncTask(boolean isFirstLoad) {
			this.isFirstLoad = isFirstLoad;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The first load shows no indicator, because the init task has just dismissed its own.
			if (!isFirstLoad) {
				progressDialog = progressDialog.show(OrderActivity.this, "加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<LogisticInfoModel>> doInBackground(Void... params) {
			Log.i(TAG, "获取配送信息：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<LogisticInfoModel>> resultMap = new HashMap<>();
			try {
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					String sgpParams = "";
					if (ZsUtils.isNotEmpty(sgp) && sgp.length() > 0) {
						sgpParams = sgp.toString().substring(0, sgp.toString().length() - 1);
					}

					// Bulk and spike orders use the member-specific logistics call, and other
					// orders use getLogisticList with ra_id and sgp only.
					if("bulk".equals(type)||"spike".equals(type)){
						resultMap = dataService
								.getLogisticListByTgMs(AppConf.member_info.getM_id(), ra_id, sgpParams);
					}else{
						resultMap = dataService
								.getLogisticList(ra_id, sgpParams);
					}

					// Coupons and points are loaded only on the first load of an ordinary order,
					// and only when their status is "1".
					if (isFirstLoad&&!"bulk".equals(type)&&!"spike".equals(type)) {
						// 获取优惠券、积分配置信息
						if ("1".equals(coupon_status)) {
							Map<String, List<CouponResponseModel.CouponModel>> resultMapTwo = dataService
									.checkoutAvailableCoupons(AppConf.member_info.getM_id(), sgpParams);
							if ((resultMapTwo.containsKey("SUCCESS")) && ZsUtils.isNotEmpty(resultMapTwo.get("SUCCESS"))) {
								listCoupon = resultMapTwo.get("SUCCESS");
							}
						}
						if ("1".equals(point_status)) {

							String pdtParams = "";
							if (ZsUtils.isNotEmpty(pdt_ids) && pdt_ids.length() > 0) {
								// Removes the trailing comma, so "31,40," is sent as "31,40".
								pdtParams = pdt_ids.toString().substring(0, pdt_ids.toString().length() - 1);
							}
							Map<String, OtherParams> resultMapThree = dataService
									.checkoutAvailablePoints(AppConf.member_info.getM_id(), pdtParams);
							if ((resultMapThree.containsKey("SUCCESS")) && ZsUtils.isNotEmpty(resultMapThree.get("SUCCESS"))) {
								OtherParams otherParams = resultMapThree.get("SUCCESS");
								if (ZsUtils.isNotEmpty(otherParams) && ZsUtils.isNotEmpty(otherParams.getPoints())) {
									// canPoints becomes the member's total points from AppConf,
									// and only when the points check returns a non-empty points
									// value. The returned value itself is not stored.
									canPoints = AppConf.member_info.getTotal_point();
								}
							}

						}
					}

				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<LogisticInfoModel>> resultMap) {
			super.onPostExecute(resultMap);
			// Every price view is reset to the local goods total and zero amounts before
			// repricing. updateView replaces them if OrderConfirmValAsyncTask succeeds.
			order_freight.setText("￥0.00");
			order_priceSum_one.setText("￥" + ZsUtils.isNumberTow(String.valueOf(goodsTotalrices)));
			order_priceSum_two.setText("￥" + ZsUtils.isNumberTow(String.valueOf(goodsTotalrices)));
			order_point_money.setText("￥0.00");
			order_coupon_money.setText("￥0.00");
			order_redbag_money.setText("￥0.00");
			order_cuxiao_money.setText("￥0.00");
			String pc_id = defaultOrderPayment.getPc_id();
			String lt_id = "";

			if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				listLogisticInfo = resultMap.get("SUCCESS");
				if (ZsUtils.isNotEmpty(listLogisticInfo) && listLogisticInfo.size() > 0) {

					// The first logistics entry is chosen automatically. lt_id stays empty when no
					// entry arrives, which stops the ordinary-order repricing below.
					lt_id = listLogisticInfo.get(0).getLt_id();
					selected_lt_id = lt_id;
					String lc_name = listLogisticInfo.get(0).getLc_name();
					// The delivery-time row is shown only when the chosen carrier's name contains
					// one particular name.
					if(ZsUtils.isNotEmpty(lc_name)&&lc_name.contains("骑境商城")){
						lay_ziTiTime.setVisibility(View.VISIBLE);
						ziTiTime_line.setVisibility(View.VISIBLE);
					}else{
						lay_ziTiTime.setVisibility(View.GONE);
						ziTiTime_line.setVisibility(View.GONE);
					}
				}
			} else {
				// When ra_id is missing the message is replaced with the prompt to choose an
				// address.
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				if (ZsUtils.isEmpty(ra_id)) {
					errorMsg = "请选择收货地址";
				}
				Toast.makeText(OrderActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
			}

			// Bulk and spike orders take freight from the first entry. For example, a goods total
			// of 25.0 plus logistic_price "8" shows 33.0, then a priced request goes out with "0"
			// for point, csn and bonus.
			if (("bulk".equals(type)    ||        "spike".equals(type))) {

				Double logistic_price = 0.0D;
				if (ZsUtils.isNotEmpty(listLogisticInfo) && listLogisticInfo.size() > 0) {
					if (ZsUtils.isNotEmpty(listLogisticInfo.get(0).getLogistic_price())) {
						logistic_price = Double.valueOf(listLogisticInfo.get(0).getLogistic_price());
					}
					order_freight.setTag(ZsUtils.isNumberTow(listLogisticInfo.get(0).getLogistic_price()));
					order_freight.setText("￥" + ZsUtils.isNumberTow(listLogisticInfo.get(0).getLogistic_price()));
					String sgpParams = "";
					if (ZsUtils.isNotEmpty(sgp) && sgp.length() > 0) {
						sgpParams = sgp.toString().substring(0, sgp.toString().length() - 1);
					}
					// 计算订单价格不使用优惠券
					LoadOrderConfirmValAsyncTask(ra_id, pc_id, lt_id, sgpParams, "0", "0", "0", "");
				}
				Double d = goodsTotalrices + logistic_price;
				order_priceSum_one.setText("￥" + ZsUtils.isNumberTow(d.toString()));
				order_priceSum_two.setText("￥" + ZsUtils.isNumberTow(d.toString()));
				// The indicator is dismissed here even while the priced request may still be
				// running. Its onPostExecute dismisses it again.
				progressDialog.dismiss();
			} else {
				// Ordinary orders re-price with the current points, coupon and bonus tags. Without
				// a payment id or logistics id only the indicator is dismissed.
				if (ZsUtils.isNotEmpty(pc_id) && ZsUtils.isNotEmpty(lt_id)) {
					String point = edt_points.getTag().toString();
					String csn = edt_coupons.getTag().toString();// 优惠卷
					String bonus = txtRedbag.getTag().toString();

					String sgpParams = "";
					if (ZsUtils.isNotEmpty(sgp) && sgp.length() > 0) {
						sgpParams = sgp.toString().substring(0, sgp.toString().length() - 1);
					}
					LoadOrderConfirmValAsyncTask(ra_id, pc_id, lt_id, sgpParams, point, csn, bonus, "");
				} else {
					progressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * 确认订单初始化数据异步任务
	 */
	class QueryInitDataAsyncTask extends AsyncTask<Void, Void, List<CarGoodsInfoModel>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismissed in onPostExecute before the goods list is built.
			progressDialog = progressDialog.show(OrderActivity.this, "加载中...", true, null);
		}

		@Override
		protected List<CarGoodsInfoModel> doInBackground(Void... params) {
			Log.i(TAG, "确认订单初始化：");
			DataService dataService = new DataServiceImpl();
			List<CarGoodsInfoModel> listGoodsInfo = new ArrayList<>();
			try {
				// Bulk and spike orders check out only the item passed in the intent.
				if ("bulk".equals(type)) {
					listGoodsInfo.add(carGoodsInfo);
				} else if ("spike".equals(type)) {
					listGoodsInfo.add(carGoodsInfo);
				}else {
					if (ZsUtils.isNotEmpty(AppConf.confirmListOrderItem)) {

						// An item matches a confirmed id when its pdt_id followed by fc_id equals
						// that id. For example, pdt_id "31" with fc_id "2" matches "312". Items
						// without fc_id match on pdt_id alone.
						for (String pdt_id : AppConf.confirmListOrderItem) {
							if (ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
								for (CarGoodsInfoModel goods : AppConf.listOrderItem) {
									String carPdt_id ; 
									if(ZsUtils.isNotEmpty(goods.getFc_id())){
										carPdt_id = goods.getPdt_id() + goods.getFc_id();
									}else{
										carPdt_id = goods.getPdt_id();
									}
									if (ZsUtils.isNotEmpty(goods) && pdt_id.equals(carPdt_id)) {
										listGoodsInfo.add(goods);
									}
								}
							}
						}
					}
					// Items of goods type "2" are added after the matched items, whether or not
					// they appeared in the confirmed list.
					if (ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
						for (CarGoodsInfoModel goods : AppConf.listOrderItem) {
							if (ZsUtils.isNotEmpty(goods) && "2".equals(goods.getGoodsType())) {
								listGoodsInfo.add(goods);
							}
						}
					}
					
					Map<String, OtherParams> resultMapFour = dataService.getCouponPointStatus();
					if ((resultMapFour.containsKey("SUCCESS")) && ZsUtils.isNotEmpty(resultMapFour.get("SUCCESS"))) {
						OtherParams otherParams = resultMapFour.get("SUCCESS");
						if(ZsUtils.isNotEmpty(otherParams)){
							coupon_status = otherParams.getCoupon_status();
							point_status = otherParams.getPoint_status();
							consumed_rate = otherParams.getConsumed_rate();
						}
					}
					//默认可以使用优惠券
					coupon_status = "1";
				}
				
				// 从地址列表中选取默认收货地址
				if ((ZsUtils.isNotEmpty(AppConf.member_info.getMemberAddress()))) {

					// The first address marked default is used. If none is marked, the first
					// address in the list is used.
					for (MemberAddressModel address : AppConf.member_info.getMemberAddress()) {
						if (ZsUtils.isNotEmpty(address) && "1".equals(address.getRa_is_default())) {
							ra_id = address.getRa_id();
							mNameStr = address.getRa_name();
							mTelephoneStr = address.getRa_mobile_phone();
							mAddressStr = address.getCountry_province_city_district();
							mDetailAddressStr = address.getRa_detail();
							break;
						}
					}

					if (ZsUtils.isEmpty(ra_id) && AppConf.member_info.getMemberAddress().size() > 0) {
						ra_id = AppConf.member_info.getMemberAddress().get(0).getRa_id();
						mNameStr = AppConf.member_info.getMemberAddress().get(0).getRa_name();
						mTelephoneStr = AppConf.member_info.getMemberAddress().get(0).getRa_mobile_phone();
						mAddressStr = AppConf.member_info.getMemberAddress().get(0).getCountry_province_city_district();
						mDetailAddressStr = AppConf.member_info.getMemberAddress().get(0).getRa_detail();
					}
				}
				
				//获取发票内容
				Map<String, OtherParams> map = dataService.getInvoiceData();
				if(ZsUtils.isNotEmpty(map) && map.containsKey("SUCCESS")){
					OtherParams otherParams = map.get("SUCCESS");
					if(ZsUtils.isNotEmpty(otherParams) && ZsUtils.isNotEmpty(otherParams.getInvoice_content())){
						invoiceContentArr = otherParams.getInvoice_content();
					}
				}
				
				//获取用户默认的店铺信息
				Map<String, String> paramsMap = new HashMap<String, String>();
				Map<String, MyDefaultShopModelResponse> resultMap = new HashMap<>();
				if(ZsUtils.isNotEmpty(AppConf.member_info)){
					paramsMap.put("m_id", AppConf.member_info.getM_id());
					resultMap = dataService.getUserDefaultShop(paramsMap);
				}
								
				// The server's default shop becomes defaultShopModel, whose mer_id goes into the
				// order unless the user picks another.
				if(resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))){
					MyDefaultShopModelResponse result = resultMap.get("SUCCESS");
					if(result != null){
						defaultShopModel = result.O2o_mer_introduce_response;
						txtForUserSelectedShop.setText(defaultShopModel.getMer_name());
					}
				}
			} catch (Exception e) {
				// Any failure is logged, and whatever goods were collected so far are still
				// returned.
				Log.e(TAG, e.toString());
			}
			return listGoodsInfo;
		}

		@Override
		protected void onPostExecute(List<CarGoodsInfoModel> result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			// 姓名
			mName.setText(mNameStr);
			// 手机号
			mTelephone.setText(mTelephoneStr);
			// 地址
			mAddress.setText(mAddressStr);
			// 地址详情
			mDetailAddress.setText(mDetailAddressStr);

			// Rows are only made visible here, never hidden, so without status "1" they keep their
			// layout visibility.
			if ("1".equals(coupon_status)) {
				coupons_lines.setVisibility(View.VISIBLE);
				lay_coupons.setVisibility(View.VISIBLE);
			}
			if ("1".equals(point_status)) {
				points_lines.setVisibility(View.VISIBLE);
				lay_points.setVisibility(View.VISIBLE);
			}
			if ("1".equals(redbag_status)) {
				img_redbag_lines.setVisibility(View.VISIBLE);
				ll_redbag.setVisibility(View.VISIBLE);
			}

			// initOrderOption runs after the status checks so spike orders hide the rows again.
			// The list build that follows starts the first freight load.
			initOrderOption();
			setOrderItemSellerList(getWindow().getDecorView(), LinearLayoutId, result);
		}
	}
}
