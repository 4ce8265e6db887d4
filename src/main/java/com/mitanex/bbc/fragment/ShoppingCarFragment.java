/*
 * Shows the member's shopping cart, lets the user select, delete and re-count items, and sends the
 * selected items on to checkout. onCreateView inflates the layout and calls initUI and then
 * initData; onResume then reloads the cart through QueryShopAsyncTask. Every server action passes
 * a connectivity check in a load… method and then runs in an AsyncTask, whose onPostExecute
 * refreshes the list adapter through dataIsChange. The cart rows live in the static
 * AppConf.listOrderItem, and their selection flags drive both the checkout button and the footer
 * state that isShowOrHideBottomLay rebuilds.
 */
package com.mitanex.bbc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.ShoppingCarItemAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.AryPriceData;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.OrderActivity;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 购物车界面
 * 
 * @ClassName: ShoppingCarFragment
 */
public class ShoppingCarFragment extends Fragment {

	private final String TAG = this.getClass().getSimpleName();

	private View mView; // 当前视图

	/**
	 * Set only by the header-image click handler and cleared in JumpToOrderConfirmAsyncTask.
	 * Per-item selection changes do not update it.
	 */
	private boolean isAllSelected = false; // 是否全选
	private ListView mListView; // 购物车
	/**
	 * Built once in initUI and reused for every delete confirmation. Its OK and cancel listeners
	 * are bound again each time it is shown.
	 */
	private Dialog public_help_dialog; // 共用帮助页面
	private Button shoppingCar_confirm; // 结算按钮
	private Button shoppingCar_goods_delete; // 删除购物车中商品
	private TextView shoppingCar_count; // 购物车里商品总计结算
	private LinearLayout shopping_car_bottom_lay; // 底部操作栏
	private LinearLayout shoppingCar_content_lay_empty; // 购物车里没有商品
	private Button shoppingCar_content_lay_empty_goHome; // 页面没有商品，去首页购物
	private LinearLayout shoppingCar_content_lay_haveGoods; // 有商品显示的界面
	private ImageView shopping_car_title_right_image; // 全选图标
	private SwipeRefreshLayout swipeLayout;// 页面刷新控件
	private ProgressBar shopping_car_progressBar; // 内容加载
	private ShoppingCarItemAdapter shoppingCarItemAdapter;
	/**
	 * Snapshot of the selected rows, taken before the confirm dialog opens and read by
	 * DeleteGoodsInfoToCarAsyncTask on its background thread.
	 */
	private List<CarGoodsInfoModel> listDeleteCarGoodsInfo = new ArrayList<CarGoodsInfoModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "---onCreate(shopping_car)---");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.shopping_car, container, false);
		// initUI must run first, because initData uses mListView and the header image that initUI
		// looks up. Both methods catch and log their own exceptions, so with the order reversed
		// the views would stay unbound without any crash.
		initUI(); 
		initData();
		return mView;
	}

	public void initUI()
	{
		// All lookups share one try, so a failure at any step logs the error and leaves every
		// field after it null.
		try {
			 
			swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_shopping_car_container);
			swipeLayout.setOnRefreshListener(new OnRefreshListener() {
				public void onRefresh()
				{
					// The swipe spinner is stopped at once. The reload runs in the background and
					// no one waits for it here.
					swipeLayout.setRefreshing(false);
					loadshopValidateTask();
				}
			});
			swipeLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray, R.color.gray);

			shopping_car_progressBar = (ProgressBar) mView.findViewById(R.id.progressBar_shopping_car);

			shopping_car_title_right_image = (ImageView) mView.findViewById(R.id.img_shopping_car_title_right);

			shopping_car_bottom_lay = (LinearLayout) mView.findViewById(R.id.ll_shopping_car_bottom);

			shoppingCar_content_lay_empty = (LinearLayout) mView.findViewById(R.id.ll_shoppingCar_content_empty);

			shoppingCar_content_lay_haveGoods = (LinearLayout) mView.findViewById(R.id.ll_shoppingCar_content_haveGoods);

			shoppingCar_content_lay_empty_goHome = (Button) mView.findViewById(R.id.btn_shoppingCar_content_lay_empty_goHome);

			shoppingCar_count = (TextView) mView.findViewById(R.id.txt_shoppingCar_count);

			// A single title-less, full-width dialog is built from public_help_dialog and closes
			// on an outside touch.
			public_help_dialog = new Dialog(getActivity());
			public_help_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			public_help_dialog.setContentView(R.layout.public_help_dialog);
			public_help_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			public_help_dialog.setCanceledOnTouchOutside(true);

			shoppingCar_goods_delete = (Button) mView.findViewById(R.id.btn_shoppingCar_goods_delete);
			shoppingCar_goods_delete.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0)
				{
					//确认删除需要调用的接口                       
					loadDeleteGoodsInfoToCarAsyncTask();
				}
			});

			shoppingCar_confirm = (Button) mView.findViewById(R.id.btn_shoppingCar_confirm);
			shoppingCar_confirm.setOnClickListener(new OnClickListener() {
				public void onClick(View view)
				{
					// Builds one key per selected row: pdt_id joined to fc_id when fc_id is
					// present. For example, pdt_id "12" with fc_id "3" gives "123", and "12" with
					// no fc_id gives "12".
					List<String> confirmListOrderItem = new ArrayList<String>();
					int i_num = 0;
					boolean disable = false;
					String errorMsg = "";
					String sub_orderItem = "";
					for (CarGoodsInfoModel orderItem : AppConf.listOrderItem) {
						if (orderItem.isContentSelected()) {
							i_num++;
							if (ZsUtils.isNotEmpty(orderItem.getFc_id()))
							{
								sub_orderItem = orderItem.getPdt_id() + orderItem.getFc_id();
							} else {
								sub_orderItem = orderItem.getPdt_id();
							}
							confirmListOrderItem.add(sub_orderItem);
							if (ZsUtils.isNotEmpty(orderItem.getDisable()) && "1".equals(orderItem.getDisable()) && ZsUtils.isNotEmpty(orderItem.getErrMsg()))
							{
								disable = true;
								// When several selected rows are disabled, the message of the last
								// one in list order is the one shown.
								errorMsg = orderItem.getG_name() + "，该" + orderItem.getErrMsg() + "！";
							}
						}
					}

					// An empty selection is checked first, then a disabled row. Either case stops
					// here, before the shared confirm list is touched.
					if (i_num == 0) {
						Toast.makeText(getActivity(), "请选择商品！", Toast.LENGTH_SHORT).show();
						return;
					} else if (disable && ZsUtils.isNotEmpty(errorMsg)) {
						Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
						return;
					}
					// clear plus addAll fills the same AppConf list object instead of putting a
					// new one in its place.
					AppConf.confirmListOrderItem.clear();
					AppConf.confirmListOrderItem.addAll(confirmListOrderItem);

					Intent intent = new Intent(getActivity(), OrderActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

				}
			});

			shoppingCar_content_lay_empty_goHome.setOnClickListener(new OnClickListener() {
				public void onClick(View v)
				{
					// Runs only when both static references are set. It clears the radio group and
					// calls the tab adapter directly with the first child's id, then restyles that
					// first button's icon and text colour by hand.
					if (ZsUtils.isNotEmpty(AppConf.mRadioGroup) && ZsUtils.isNotEmpty(AppConf.fragmentTabAdapter))
					{
						AppConf.mRadioGroup.clearCheck();
						AppConf.fragmentTabAdapter.onCheckedChanged(AppConf.mRadioGroup, AppConf.mRadioGroup.getChildAt(0).getId());

						//改变首页图片和文字颜色
						Drawable drawable = getActivity().getBaseContext().getResources().getDrawable(R.drawable.home_2);
						// setCompoundDrawables draws only within the bounds already set on the
						// drawable, so the bounds are set to its minimum size first.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 调整显示比例
						((RadioButton) AppConf.mRadioGroup.getChildAt(0)).setCompoundDrawables(null, drawable, null, null);
						((RadioButton) AppConf.mRadioGroup.getChildAt(0)).setTextColor(Color.parseColor("#E06F0F"));
					}
				}
			});

			mListView = (ListView) mView.findViewById(R.id.lst_shopping_car);
		} catch (Exception e) {
			Log.e(TAG, "initUI()：" + e.getMessage());
		}
	}

	public void initData()
	{
		try {
			// Toggles all rows. When isAllSelected is true, it clears both flags on every row,
			// drops every row whose goodsType is not "1", refreshes the list and resets the
			// footer. Otherwise it sets both flags on every row and asks the server for totals. On
			// an empty cart it returns without flipping the flag. The flag changes right away,
			// before the server replies.
			shopping_car_title_right_image.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0)
				{
					if (isAllSelected)
					{
						if (ZsUtils.isNotEmpty(AppConf.listOrderItem))
						{
							for (CarGoodsInfoModel carGoodsInfo : AppConf.listOrderItem)
							{
								carGoodsInfo.setTitleSelected(false);
								carGoodsInfo.setContentSelected(false);
							}
						}
						cleanCarZp();
						shoppingCarItemAdapter.dataIsChange(null);
						isAllSelected = false;
						isShowOrHideBottomLay(null);
					} else {
						if (AppConf.listOrderItem == null || AppConf.listOrderItem.size() <= 0)
						{
							return;
						}
						for (CarGoodsInfoModel carGoodsInfo : AppConf.listOrderItem)
						{
							carGoodsInfo.setTitleSelected(true);
							carGoodsInfo.setContentSelected(true);
						}
						loadQueryCarAsyncTask();
						isAllSelected = true;
					}
				}
			});

			// The adapter also gets this fragment and both content layouts.
			shoppingCarItemAdapter = new ShoppingCarItemAdapter(mView.getContext(), ShoppingCarFragment.this, shoppingCar_content_lay_empty, shoppingCar_content_lay_haveGoods);
			mListView.setAdapter(shoppingCarItemAdapter);

			// The starting visibility comes from whatever the shared list holds right now. The
			// onResume reload follows later.
			if (ZsUtils.isEmpty(AppConf.listOrderItem))
			{
				shoppingCar_content_lay_empty.setVisibility(View.VISIBLE);
				shoppingCar_content_lay_haveGoods.setVisibility(View.GONE);
			} else {
				shoppingCar_content_lay_empty.setVisibility(View.GONE);
				shoppingCar_content_lay_haveGoods.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			Log.e(TAG, "initData()：" + e.getMessage());
		}
	}

	/**
	 * 
	 * @Title: isShowOrHideBottomLay
	 * @Description 重新计算选中商品的总金额和是否显示底部操作栏
	 * @param aryPriceData
	 * @returnType void
	 */
	public void isShowOrHideBottomLay(AryPriceData aryPriceData)
	{
		// The amount and the count are not summed from the rows. They come only from aryPriceData,
		// and they stay 0 when it is null. The loop decides only two things: whether the footer
		// shows, and which header icon to use.
		try {

			if (ZsUtils.isNotEmpty(AppConf.listOrderItem))
			{
				double shoppCarSelectedGoodsAmount = 0;
				boolean isSelected = false;
				int allchecked = 1;
				int selectedNum = 0;
				for (CarGoodsInfoModel carGoodsInfo : AppConf.listOrderItem)
				{
					// Rows of goodsType "2" count neither toward the selection nor toward the
					// all-checked state. Example: A (type "1", selected), B (type "2", not
					// selected), C (type "1", selected) gives isSelected true and allchecked 1, so
					// the gou2 icon is shown.
					if("2".equals(carGoodsInfo.getGoodsType())) continue;

					if (carGoodsInfo.isContentSelected())
					{
						isSelected = true;
						if (shopping_car_bottom_lay.getVisibility() == View.GONE) shopping_car_bottom_lay.setVisibility(View.VISIBLE);
					} else {
						allchecked = 0;
					}
				}

				// With nothing selected, the footer is reset exactly as for an empty cart.
				if (!isSelected)
				{
					shopping_car_bottom_lay.setVisibility(View.GONE);
					shoppingCar_count.setText("0.0");
					shopping_car_title_right_image.setImageResource(R.drawable.gouhei2);
					shoppingCar_confirm.setText("去结算");
					return;
				}

				if (ZsUtils.isNotEmpty(aryPriceData))
				{
					if (ZsUtils.isNotEmpty(aryPriceData.getAll_price()))
					{
						// A non-numeric all_price throws NumberFormatException. The catch below
						// then leaves the footer visible but with its old texts.
						shoppCarSelectedGoodsAmount = Double.valueOf(aryPriceData.getAll_price());
					}

					if (ZsUtils.isNotEmpty(aryPriceData.getAll_nums()))
					{
						// Integer.valueOf accepts only whole numbers, so a value such as "3.0"
						// lands in the same catch.
						selectedNum = Integer.valueOf(aryPriceData.getAll_nums());
					}
				}

				shoppingCar_count.setText(ZsUtils.isNumberTow(String.valueOf(shoppCarSelectedGoodsAmount)));
				shoppingCar_confirm.setText("去结算(" + selectedNum + ")");

				if (allchecked == 1)
				{
					shopping_car_title_right_image.setImageResource(R.drawable.gou2);
				} else {
					shopping_car_title_right_image.setImageResource(R.drawable.gouhei2);
				}

			} else {
				shopping_car_bottom_lay.setVisibility(View.GONE);
				shoppingCar_count.setText("0.0");
				shopping_car_title_right_image.setImageResource(R.drawable.gouhei2);
				shoppingCar_confirm.setText("去结算");
				return;
			}
		} catch (NumberFormatException e) {
			Log.e(TAG, "isShowOrHideBottomLay()：" + e.getMessage());
		}
	}

	/**
	 * 
	 * @Title: loadEditGoodsInfoToCarAsyncTask
	 * @Description 编辑购物车中商品数量
	 * @param @param pdt_id
	 * @param @param num
	 * @returnType void
	 */
	public void loadEditGoodsInfoToCarAsyncTask(String pdt_id, String num)
	{
		// A new task is created on every call, because an AsyncTask instance can execute only
		// once.
		if (MainApplication.thisApplication.isConnected())
		{
			EditGoodsInfoToCarAsyncTask editGoodsInfoToCarAsyncTask = new EditGoodsInfoToCarAsyncTask(pdt_id, num);
			editGoodsInfoToCarAsyncTask.execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 
	 * @Title: loadDeleteGoodsInfoToCarAsyncTask
	 * @Description 删除购物车中商品
	 * @returnType void
	 */
	public void loadDeleteGoodsInfoToCarAsyncTask()
	{
		// The selection is captured before the dialog opens. Rows selected or cleared afterwards
		// change the flags but not this snapshot. The background task checks the flags again.
		if (MainApplication.thisApplication.isConnected())
		{
			int i_num = 0;
			listDeleteCarGoodsInfo.clear();
			for (CarGoodsInfoModel orderItem : AppConf.listOrderItem) {
				if (orderItem.isContentSelected())
				{
					i_num++;
					listDeleteCarGoodsInfo.add(orderItem);
				}
			}

			if (i_num == 0)
			{
				Toast.makeText(getActivity(), "请选择商品！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog is shown before its child views are looked up and relabelled for
			// deletion. The new listeners replace those left by any earlier call.
			public_help_dialog.show();
			TextView public_help_dialog_title = (TextView) public_help_dialog.getWindow().findViewById(R.id.txt_public_help_dialog_title);
			TextView public_help_dialog_content = (TextView) public_help_dialog.getWindow().findViewById(R.id.txt_public_help_dialog_content);
			TextView public_help_dialog_ok = (TextView) public_help_dialog.getWindow().findViewById(R.id.txt_public_help_dialog_ok);
			TextView public_help_dialog_cancel = (TextView) public_help_dialog.getWindow().findViewById(R.id.txt_public_help_dialog_cancel);

			public_help_dialog_title.setText("删除提示！");
			public_help_dialog_content.setText("确定删除选中的商品？");
			public_help_dialog_ok.setText("确定删除");
			public_help_dialog_cancel.setText("取消");
			public_help_dialog_ok.setOnClickListener(new OnClickListener() {
				public void onClick(View v)
				{
					// The dialog is closed before the request starts, so the progress bar of the
					// delete task is what the user sees next.
					public_help_dialog.dismiss();
					DeleteGoodsInfoToCarAsyncTask deleteGoodsInfoToCarAsyncTask = new DeleteGoodsInfoToCarAsyncTask();
					deleteGoodsInfoToCarAsyncTask.execute();
				}
			});

			public_help_dialog_cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v)
				{
					public_help_dialog.dismiss();
				}
			});

		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @Title: loadJumpToOrderConfirmAsyncTask
	 * @Description 确认订单商品信息
	 * @returnType void
	 */
	public void loadJumpToOrderConfirmAsyncTask()
	{
		if (MainApplication.thisApplication.isConnected())
		{
			// JumpToOrderConfirmAsyncTask does no network work. It clears the selection after a
			// 500 ms delay.
			JumpToOrderConfirmAsyncTask jumpToOrderConfirmAsyncTask = new JumpToOrderConfirmAsyncTask();
			jumpToOrderConfirmAsyncTask.execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 
	 * @Title: loadQueryCarAsyncTask
	 * @Description 根据选中的商品查询是否有赠品
	 * @returnType void
	 */
	public void loadQueryCarAsyncTask()
	{
		if (MainApplication.thisApplication.isConnected())
		{
			QueryCarAsyncTask queryCarAsyncTask = new QueryCarAsyncTask();
			queryCarAsyncTask.execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 
	 * @Title: cleanCarZp
	 * @Description 清除购物车中的赠品
	 * @returnType void
	 */
	public void cleanCarZp()
	{
		// Rebuilds the shared list in place and keeps only rows whose goodsType is exactly "1".
		// For example, types ["1", "2", null] become ["1"]. It must not run while another loop is
		// iterating AppConf.listOrderItem.
		List<CarGoodsInfoModel> list = new ArrayList<CarGoodsInfoModel>();
		if (ZsUtils.isNotEmpty(AppConf.listOrderItem))
		{
			for (CarGoodsInfoModel carGoodsInfo : AppConf.listOrderItem)
			{
				if ("1".equals(carGoodsInfo.getGoodsType()))
				{
					list.add(carGoodsInfo);
				}
			}
			AppConf.listOrderItem.clear();
			AppConf.listOrderItem.addAll(list);
		}
	}

	/**
	 * 获取了焦点后，刷新数据
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every resume, including the first display right after onCreateView.
		loadshopValidateTask();
	}

	/**
	 * 获取当前会员的购物车商品信息
	 */
	private void loadshopValidateTask()
	{
		if (MainApplication.thisApplication.isConnected())
		{
			QueryShopAsyncTask queryShopAsyncTask = new QueryShopAsyncTask();
			queryShopAsyncTask.execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，您当前的网络请求超时", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 删除购物车中选中的商品
	 */
	class DeleteGoodsInfoToCarAsyncTask extends AsyncTask<Void, Void, Map<String, List<CarGoodsInfoModel>>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Shown here and hidden at the end of onPostExecute, so it stays up for the whole
			// batch of delete requests.
			shopping_car_progressBar.setVisibility(View.VISIBLE); // 显示“正在加载”
		}

		@Override
		protected Map<String, List<CarGoodsInfoModel>> doInBackground(Void... arg0)
		{
			Log.i(TAG, "删除商品：");
			DataService dataService = new DataServiceImpl();
			// Starts empty. With no member_info, no request is sent, and the missing "SUCCESS" key
			// sends onPostExecute down the failure path.
			Map<String, List<CarGoodsInfoModel>> resultMap = new HashMap<String, List<CarGoodsInfoModel>>();
			try {
				if (ZsUtils.isNotEmpty(AppConf.member_info))
				{
					Set<String> deletedFcIds = new HashSet<String>();
					Map<String, List<CarGoodsInfoModel>> failedMap = null;
					for (CarGoodsInfoModel orderItem : listDeleteCarGoodsInfo)
					{
						// isContentSelected is checked again, so an item deselected after the
						// dialog was confirmed is skipped. One delete request is sent per item,
						// or per combo (a combo is deleted whole by its fc_id), and the first
						// reply without "SUCCESS" is the one returned.
						if (orderItem.isContentSelected())
						{
							// Example: two selected rows sharing fc_id "F" send one request,
							// because the second add returns false. Rows without an fc_id are
							// never skipped here.
							if (ZsUtils.isNotEmpty(orderItem.getFc_id()) && !deletedFcIds.add(orderItem.getFc_id()))
							{
								continue;
							}
							resultMap = dataService.deleteCarGoodsInfo(AppConf.member_info.getM_id(), orderItem.getPdt_id(), orderItem.getFc_id());
							// When every request succeeds, resultMap is left holding the last
							// reply, which carries "SUCCESS".
							if (!resultMap.containsKey("SUCCESS") && failedMap == null)
							{
								failedMap = resultMap;
							}
						}
					}
					if (failedMap != null)
					{
						resultMap = failedMap;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
				// An exception part-way through drops every reply so far, and the empty map is
				// reported as a failure.
				resultMap = new HashMap<String, List<CarGoodsInfoModel>>();
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<CarGoodsInfoModel>> resultMap)
		{
			super.onPostExecute(resultMap);
			// Every branch refreshes the list with null. The branches differ only in whether a
			// toast shows: none on success, and none when the error text contains "获取购物车失败".
			if (resultMap.containsKey("SUCCESS"))
			{
				if (ZsUtils.isNotEmpty(shoppingCarItemAdapter))
				{
					shoppingCarItemAdapter.dataIsChange(null);
				}
			} else {
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				if (ZsUtils.isNotEmpty(errorMsg) && errorMsg.contains("获取购物车失败"))
				{
					if (ZsUtils.isNotEmpty(shoppingCarItemAdapter))
					{
						shoppingCarItemAdapter.dataIsChange(null);
					}
				} else {
					// Lines deleted before the failure are already gone from AppConf.listOrderItem.
					if (ZsUtils.isNotEmpty(shoppingCarItemAdapter))
					{
						shoppingCarItemAdapter.dataIsChange(null);
					}
					Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
			shopping_car_progressBar.setVisibility(View.GONE); // 隐藏“正在加载”
		}
	}

	/**
	 * Sends a new quantity for one pdt_id together with the current selection string. The server's
	 * price data comes back only when something is selected.
	 */
	class EditGoodsInfoToCarAsyncTask extends AsyncTask<Void, Void, Map<String, List<AryPriceData>>>
	{
		private String pdt_id;
		private String num;
		/**
		 * Kept as a field so that onPostExecute can see whether a selection existed when the
		 * request was made.
		 */
		private String sgp;

		public EditGoodsInfoToCarAsyncTask(String pdt_id, String num) {
			this.pdt_id = pdt_id;
			this.num = num;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			shopping_car_progressBar.setVisibility(View.VISIBLE); // 显示“正在加载”
		}

		@Override
		protected Map<String, List<AryPriceData>> doInBackground(Void... arg0)
		{
			Log.i(TAG, "修改购物车商品数量：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<AryPriceData>> resultMap = new HashMap<String, List<AryPriceData>>();
			try {
				// Read on the background thread just before the request, so it reflects the flags
				// at that moment and not at click time.
				sgp = ZsUtils.getSeletedByCar();
				if (ZsUtils.isNotEmpty(AppConf.member_info))
				{
					resultMap = dataService.editCarGoodsInfo(AppConf.member_info.getM_id(), pdt_id, num, sgp);
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<AryPriceData>> resultMap)
		{
			super.onPostExecute(resultMap);
			if (resultMap.containsKey("SUCCESS"))
			{
				// With a selection, the first price record goes to the adapter, or null if the
				// list is empty. Without one, the list is only redrawn and no totals are passed.
				if (ZsUtils.isNotEmpty(sgp))
				{
					List<AryPriceData> list = resultMap.get("SUCCESS");
					AryPriceData aryPriceData = null;
					if (ZsUtils.isNotEmpty(list))
					{
						aryPriceData = list.get(0);
					}
					if (ZsUtils.isNotEmpty(shoppingCarItemAdapter))
					{
						shoppingCarItemAdapter.dataIsChange(aryPriceData);
					}
				} else {
					shoppingCarItemAdapter.notifyDataSetChanged();
				}
			} else {
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
			}
			shopping_car_progressBar.setVisibility(View.GONE); // 隐藏“正在加载”
		}
	}

	class JumpToOrderConfirmAsyncTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			// Waits half a second on the worker thread, so the reset in onPostExecute happens 500
			// ms after execute.
			SystemClock.sleep(500);
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Clears firstItem, title and content flags on the selected rows only. It then resets
			// the footer and isAllSelected, and removes every row whose goodsType is not "1"
			// before refreshing.
			try {
				if (ZsUtils.isNotEmpty(AppConf.listOrderItem) && AppConf.listOrderItem.size() > 0)
				{
					for (CarGoodsInfoModel carGoodsInfo : AppConf.listOrderItem)
					{
						if (carGoodsInfo.isContentSelected())
						{
							carGoodsInfo.setFirstItem(false);
							carGoodsInfo.setTitleSelected(false);
							carGoodsInfo.setContentSelected(false);
						}
					}
				}

				shopping_car_bottom_lay.setVisibility(View.GONE);
				shoppingCar_count.setText("0.0");
				shopping_car_title_right_image.setImageResource(R.drawable.gouhei2);
				isAllSelected = false;
				cleanCarZp();
				shoppingCarItemAdapter.dataIsChange(null);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sends the current selection and hands the first returned price record to the adapter. It
	 * runs after select-all.
	 */
	class QueryCarAsyncTask extends AsyncTask<Void, Void, Map<String, List<AryPriceData>>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			shopping_car_progressBar.setVisibility(View.VISIBLE); // 显示“正在加载”
		}

		@Override
		protected Map<String, List<AryPriceData>> doInBackground(Void... arg0)
		{
			Log.i(TAG, "根据选中的商品查询是否有赠品：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<AryPriceData>> resultMap = new HashMap<String, List<AryPriceData>>();
			try {
				// Built from the row flags at the moment the background work starts.
				String sgpParams = ZsUtils.getSeletedByCar();
				if (ZsUtils.isNotEmpty(AppConf.member_info))
				{
					resultMap = dataService.getCarGoodsInfo(AppConf.member_info.getM_id(), sgpParams);
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<AryPriceData>> resultMap)
		{
			super.onPostExecute(resultMap);
			if (resultMap.containsKey("SUCCESS"))
			{
				List<AryPriceData> list = resultMap.get("SUCCESS");
				AryPriceData aryPriceData = null;
				// A reply of "SUCCESS" with an empty list passes null, which the footer treats as
				// zero amount and zero count.
				if (ZsUtils.isNotEmpty(list))
				{
					aryPriceData = list.get(0);
				}
				shoppingCarItemAdapter.dataIsChange(aryPriceData);
			} else {
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
			}
			shopping_car_progressBar.setVisibility(View.GONE); // 隐藏“正在加载”
		}
	}

	/**
	 * 获取当前会员购物车中的商品并刷新列表
	 */
	class QueryShopAsyncTask extends AsyncTask<Void, Void, Integer>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... arg0)
		{
			Integer result = 0;
			DataService dataService = new DataServiceImpl();
			Map<String, List<CarGoodsInfoModel>> resultMapCarGoodsInfo = new HashMap<String, List<CarGoodsInfoModel>>();

			// An empty MemberModel is created so the getM_id call below cannot hit null. With no
			// member id, no request is made.
			if (ZsUtils.isEmpty(AppConf.member_info))
			{
				AppConf.member_info = new MemberModel();
			}

			if (ZsUtils.isNotEmpty(AppConf.member_info.getM_id()))
			{
				// On a reply without "SUCCESS", member_info keeps its previous cart rows.
				resultMapCarGoodsInfo = dataService.getCarGoodsInfo(AppConf.member_info.getM_id(), false);
				if (ZsUtils.isNotEmpty(resultMapCarGoodsInfo) && resultMapCarGoodsInfo.containsKey("SUCCESS"))
				{
					AppConf.member_info.setCarGoodsInfo(resultMapCarGoodsInfo.get("SUCCESS"));
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			// Runs whatever the fetch returned, so the list is redrawn from the current shared
			// data either way.
			shoppingCarItemAdapter.dataIsChange(null);
		}
	}
}
