/*
 * Shows one product's detail screen: a header with name, promotion price and image, a ViewPager
 * whose two pages are switched by a RadioGroup, and a bottom bar for favorites, add to cart and
 * buy now. Product data arrives as Intent string extras in initUI, and initData then fills the
 * views and pages. The buy and cart buttons run a chain of checks in addOrNowBuy before an
 * AsyncTask calls DataService. The favorite button's tag holds its state as "true" or "false",
 * which onResume rebuilds from AppConf.listItemCollect and ItemCollectAddAsyncTask updates after a
 * server call. Login state, cart items and the favorites cache are shared through static AppConf
 * fields.
 */
package com.mitanex.bbc.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.PageDatailAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.sys.BaseFragmentActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.BasicIntroduceActivity;
import com.mitanex.bbc.ui.GriphicActivity;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.bbc.ui.OrderActivity;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品页详情： 页面图文详情与基本信息的ViewPaper；商配件下面的加入购物车，立即购买。
 * 
 */
public class ItemInfoFragmentPageDetail extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Log tag taken from the runtime class name, used by every Log call in this screen and its
	 * tasks.
	 */
	private final String TAG = getClass().getSimpleName();

	/**
	 * Pager indices; they must match the order in which initData adds the two fragments to the
	 * adapter list.
	 */
	private static final int PAGE_GRIPHIC = 0;
	private static final int PAGE_BASICINTRODUCE = 1;
	// 字体图片对象
	private Resources resources;

	/**
	 * Which page opens first: "btn_griphic" or "btn_basicIntroduce"; any other value, null
	 * included, opens the graphic page.
	 */
	private String itemDetail;

	private ImageView pageDetail_back;

	/**
	 * Kept as raw extras; addOrNowBuy parses num, stock and min_num with Integer.valueOf, so a
	 * non-numeric value ends that call through its NumberFormatException handler.
	 */
	private String pdt_id;
	private String num;
	private String stock;
	/** 商品编号(商品列表使用商品id) */
	private String g_id;
	/** 促销价 */
	private String cuXiaoJia;
	/** 上架状态："instock" 表示已下架 */
	private String g_on_sale;
	/** 0表示不能在app上购买 */
	private String mobile_show;
	/** 商品主图地址 */
	private String pic_url;
	/** 商品名称 */
	private String goodsName;
	/** 0:其他；-101:我的商品收藏；-102:我的浏览历史 */
	private String typeParams;
	
	
	/** 最小起拍数量 */
	private String smallNum;

	private ViewPager pagerDetail_ViewPager;
	private FragmentManager mFgtManager;
	private RadioGroup item_pagedetail_radioGroup;
	/** 底部的商品商配件LinearLayout */
	private LinearLayout itemdetail_buttom_lay;
	/** 底部的商品商配件 */
	private Button itemdetail_shoucang_btn;
	private Button itemdetail_nowBuy_btn;
	private Button itemdetail_toShopcar;
	/** 商品商配件 */
	private TextView itemPageDetail_top_goodsName;
	private TextView itemPageDetail_top_cuXiaoJia;
	private ImageView itemPageDetail_top_image;

	/**
	 * Shared by both AsyncTasks; each onPreExecute replaces it with the dialog returned by show,
	 * and onPostExecute dismisses that dialog.
	 */
	private CustomProgress progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI must run before initData, because initData reads the views and extras that initUI
		// stores.
		setContentView(R.layout.item_list_pagedetail);
		initUI();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initUI() {
		try {
			progressDialog = new CustomProgress(this);
			resources = getBaseContext().getResources();

			itemdetail_buttom_lay = (LinearLayout) findViewById(R.id.ll_itemdetail_buttom);
			itemdetail_shoucang_btn = (Button) findViewById(R.id.btn_itemdetail_shoucang);
			// The tag is the favorite state read by onClick. It starts as "false" and only changes
			// when onResume finds this g_id in the cache or a favorite task succeeds.
			itemdetail_shoucang_btn.setTag("false");
			itemdetail_nowBuy_btn = (Button) findViewById(R.id.btn_itemdetail_nowBuy);
			itemdetail_toShopcar = (Button) findViewById(R.id.btn_itemdetail_toShopcar);

			pagerDetail_ViewPager = (ViewPager) findViewById(R.id.ViewPager_pagerDetail);
			item_pagedetail_radioGroup = (RadioGroup) findViewById(R.id.rdg_item_pagedetail);
			pageDetail_back = (ImageView) findViewById(R.id.img_pageDetail_back);

			pageDetail_back.setOnClickListener(this);
			itemdetail_nowBuy_btn.setOnClickListener(this);
			itemdetail_toShopcar.setOnClickListener(this);
			itemdetail_shoucang_btn.setOnClickListener(this);

			itemPageDetail_top_goodsName = (TextView) findViewById(R.id.txt_itemPageDetail_top_goodsName);
			itemPageDetail_top_cuXiaoJia = (TextView) findViewById(R.id.txt_itemPageDetail_top_cuXiaoJia);
			itemPageDetail_top_image = (ImageView) findViewById(R.id.img_itemPageDetail_top);

			// A missing extra is stored as null; the buy checks treat null as empty through
			// ZsUtils.isEmpty.
			Intent intent = getIntent();
			itemDetail = intent.getStringExtra("itemDetail");
			pdt_id = intent.getStringExtra("pdt_id");
			num = intent.getStringExtra("num");
			stock = intent.getStringExtra("stock");
			g_id = intent.getStringExtra("g_id");
			cuXiaoJia = intent.getStringExtra("cuXiaoJia");
			g_on_sale = intent.getStringExtra("g_on_sale");
			mobile_show = intent.getStringExtra("mobile_show");
			pic_url = intent.getStringExtra("pic_url");
			goodsName = intent.getStringExtra("goodsName");
			smallNum = intent.getStringExtra("min_num");
			typeParams = intent.getStringExtra("typeParams");
			/** 商品收藏界面、浏览历史不显示购物车布局 */
			if ("-101".equals(typeParams)) {
				/** 商品收藏界面 */
				itemdetail_buttom_lay.setVisibility(View.GONE);
			} else if ("-102".equals(typeParams)) {
				/** 浏览历史 */
				itemdetail_buttom_lay.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// An exception here skips the remaining steps, so later views or extras stay null;
			// only the message is logged.
			Log.e(TAG, "initUI()：" + e.getMessage());
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		try {
			String imageUrlFull;

			// 设置商品名称和促销价
			if (ZsUtils.isNotEmpty(cuXiaoJia)) {
				itemPageDetail_top_cuXiaoJia.setText(cuXiaoJia);
			}

			// With no pic_url the header image keeps whatever the layout sets.
			if (ZsUtils.isNotEmpty(pic_url)) {
				imageUrlFull = pic_url;
				WebCachImagePlugin.displayImage(itemPageDetail_top_image,
						imageUrlFull);
			}

			itemPageDetail_top_goodsName.setText(goodsName);

			mFgtManager = getSupportFragmentManager();
			ArrayList<Fragment> list = new ArrayList<Fragment>();
			Fragment fragment = null;
			// The graphic page is added first and the basic-info page second, giving indices 0 and
			// 1.
			fragment = new GriphicActivity();
			list.add(fragment);
			fragment = new BasicIntroduceActivity();
			list.add(fragment);

			PageDatailAdapter adapter = new PageDatailAdapter(mFgtManager, list);
			pagerDetail_ViewPager.setAdapter(adapter);
			// The radio buttons are checked before listener() registers the change listener, so
			// the pager page has to be set directly in each branch.
			if ("btn_griphic".equals(itemDetail)) {
				item_pagedetail_radioGroup
						.check(R.id.rdb_itemDetail_griphic);
				pagerDetail_ViewPager.setCurrentItem(PAGE_GRIPHIC);
			} else if ("btn_basicIntroduce".equals(itemDetail)) {
				item_pagedetail_radioGroup
						.check(R.id.rdb_itemDetail_basicintroduce);
				pagerDetail_ViewPager.setCurrentItem(PAGE_BASICINTRODUCE);
			} else {
				/** 默认为图文详情界面 */
				item_pagedetail_radioGroup
						.check(R.id.rdb_itemDetail_griphic);
				pagerDetail_ViewPager.setCurrentItem(PAGE_GRIPHIC);
			}

			// Registered only after the first page is chosen, so the initial check does not
			// trigger a second page change.
			listener();

		} catch (Exception e) {
			Log.e(TAG, "initData()：" + e.getMessage());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Runs each time the screen returns, for example after LoginActivity, so the icon
			// follows the current cache. When the cache is empty the button keeps its previous
			// state.
			if (ZsUtils.isNotEmpty(AppConf.listItemCollect)) {
				boolean isLight = false;
				// The loop does not stop at a match; any entry with the same g_id turns the icon
				// on.
				for (ItemCollect itemCollect : AppConf.listItemCollect) {
					if (ZsUtils.isNotEmpty(itemCollect)) {
						if (g_id.equals(itemCollect.getG_id())) {
							/** 表示商品已收藏，图标应该高亮显示 */
							isLight = true;
						}
					}
				}

				if (isLight) {
					Drawable light = resources
							.getDrawable(R.drawable.shoucang_liang);
					// setCompoundDrawables draws using the drawable's own bounds, so the bounds
					// must be set first or the icon would have no size.
					light.setBounds(0, 0, light.getMinimumWidth(),
							light.getMinimumHeight());
					itemdetail_shoucang_btn.setCompoundDrawables(null, light,
							null, null);
					itemdetail_shoucang_btn.setTag("true");
					itemdetail_shoucang_btn.setText("已收藏");
				} else {
					Drawable gray = resources
							.getDrawable(R.drawable.shoucang_hei);
					gray.setBounds(0, 0, gray.getMinimumWidth(),
							gray.getMinimumHeight());
					itemdetail_shoucang_btn.setCompoundDrawables(null, gray,
							null, null);
					itemdetail_shoucang_btn.setTag("false");
					itemdetail_shoucang_btn.setText("收藏");
				}
			}
		} catch (Resources.NotFoundException e) {
		}

	}

	// fragment页面滑动监听
	private void listener() {
		// The two listeners keep the tabs and the pager in step. They do not loop, because
		// checking the already-checked id or selecting the current page does not fire the other
		// listener again.
		pagerDetail_ViewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						switch (position) {
						case PAGE_GRIPHIC:
							item_pagedetail_radioGroup
									.check(R.id.rdb_itemDetail_griphic);
							break;
						case PAGE_BASICINTRODUCE:
							item_pagedetail_radioGroup
									.check(R.id.rdb_itemDetail_basicintroduce);
							break;
						}
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		item_pagedetail_radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.rdb_itemDetail_griphic) {
							pagerDetail_ViewPager.setCurrentItem(PAGE_GRIPHIC);
						} else if (checkedId == R.id.rdb_itemDetail_basicintroduce) {
							pagerDetail_ViewPager
									.setCurrentItem(PAGE_BASICINTRODUCE);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen. The other three buttons need a logged-in member with an m_id,
		// and otherwise open LoginActivity.
		if (v.getId() == R.id.img_pageDetail_back) {
			ItemInfoFragmentPageDetail.this.finish();
		} else if (v.getId() == R.id.btn_itemdetail_nowBuy) {
			addOrNowBuy("nowBuy");
		} else if (v.getId() == R.id.btn_itemdetail_toShopcar) {
			addOrNowBuy("addToCart");
		} else if (v.getId() == R.id.btn_itemdetail_shoucang) {
			if (ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id())) {
				Intent intent = new Intent(
						ItemInfoFragmentPageDetail.this, LoginActivity.class);
				ItemInfoFragmentPageDetail.this.startActivity(intent);
				ItemInfoFragmentPageDetail.this.overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				/** 已经登录 */
				if (ZsUtils.isNotEmpty(v.getTag())) {
					String favorite = v.getTag().toString();
					if ("false".equals(favorite)) {
						loadItemCollectAddAsyncTask(g_id, true);
					} else {
						loadItemCollectAddAsyncTask(g_id, false);
					}
				}
			}
		}
	}

	/**
	 * 点击加入购物车和直接购买按钮触发的事件
	 * 
	 * @param type "nowBuy" 或 "addToCart"
	 */
	public void addOrNowBuy(String type) {

		try {
			// The checks run in order and the first one that fails shows its toast and stops, so
			// no request is sent.
			if (ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id())) {
				Intent intent = new Intent(
						ItemInfoFragmentPageDetail.this, LoginActivity.class);
				ItemInfoFragmentPageDetail.this.startActivity(intent);
				ItemInfoFragmentPageDetail.this.overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				/** 已经登录 */
				if (ZsUtils.isEmpty(pdt_id)) {
					Toast.makeText(ItemInfoFragmentPageDetail.this,
							"该商品没有规格信息，不能购买！", Toast.LENGTH_SHORT).show();
				} else if (ZsUtils.isEmpty(num)) {
					Toast.makeText(ItemInfoFragmentPageDetail.this, "请选择商品数量！", Toast.LENGTH_SHORT)
							.show();
				} else if (ZsUtils.isEmpty(stock)
						|| ZsUtils.isEmpty(num)
						|| Integer.valueOf(num).intValue() == 0) {
					Toast.makeText(ItemInfoFragmentPageDetail.this, "库存不足！",
							Toast.LENGTH_SHORT).show();
				} else if (ZsUtils.isNotEmpty(g_on_sale)
						&& "instock".equals(g_on_sale)) {
					Toast.makeText(ItemInfoFragmentPageDetail.this, "该商品已下架，无法购买！",
							Toast.LENGTH_SHORT).show();
				} else if (ZsUtils.isNotEmpty(g_on_sale) && "0".equals(mobile_show)) {
					Toast.makeText(ItemInfoFragmentPageDetail.this, "该商品无法在app上购买！",
							Toast.LENGTH_SHORT).show();
				} else if (Integer.valueOf(smallNum).intValue() > Integer
						.valueOf(num).intValue()) {
					
					Toast.makeText(ItemInfoFragmentPageDetail.this, "该商品最小起拍数为"+smallNum+"!", Toast.LENGTH_SHORT)
							.show();
				} else {
					
					// Quantity already in the cart for this specification. It is counted only for
					// "addToCart"; "nowBuy" leaves it at 0.
					int buyNum = 0;
					if ("addToCart".equals(type)) {
						/** 类型为 加入购物车 */
						if (ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
							for (CarGoodsInfoModel goodsInfoModel : AppConf.listOrderItem) {

								// Each match overwrites buyNum, so if several cart entries share
								// this pdt_id only the last one's pdt_nums counts.
								if (pdt_id.equals(goodsInfoModel
										.getPdt_id())) {
									/** 该商品已经在购物车中，需要累加 */
									buyNum = Integer
											.valueOf(goodsInfoModel
													.getPdt_nums());
								}
							}
						}

					}
					// Example: num "3", cart already holding 2, stock "4" gives 3 + 2 = 5 > 4, so
					// the low-stock toast is shown and no request is made.
					if ((Integer.valueOf(num).intValue() + buyNum) > Integer
							.valueOf(stock)) {
						Toast.makeText(ItemInfoFragmentPageDetail.this, "库存不足！",
								Toast.LENGTH_SHORT).show();
					} else {
						loadAddGoodsInfoToCarAsyncTask(type);

					}

				}
			}
		} catch (NumberFormatException e) {
			Log.e(TAG, "addOrNowBuy()：" + e.getMessage());
		}

	}

	/**
	 * 添加商品到购物车（异步请求)
	 */
	private void loadAddGoodsInfoToCarAsyncTask(String type) {
		// The task starts only when the application reports a connection; otherwise a toast is
		// shown and nothing else happens.
		if (MainApplication.thisApplication.isConnected()) {
			new AddGoodsInfoToCarAsyncTask(type).execute();
		} else {
			Toast.makeText(ItemInfoFragmentPageDetail.this,
					"很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 添加或移除商品收藏（异步请求)
	 */
	private void loadItemCollectAddAsyncTask(String g_id, boolean add) {
		if (MainApplication.thisApplication.isConnected()) {
			new ItemCollectAddAsyncTask(g_id, add).execute();
		} else {
			Toast.makeText(ItemInfoFragmentPageDetail.this,
					"很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void finish() {
		super.finish();
		// Every close of this screen, including the back image, plays this slide-out animation.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// super.finish() here closes the activity as soon as it is restored from saved state,
		// without the animation set in the overridden finish().
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 添加商品到购物车异步任务
	 */
	class AddGoodsInfoToCarAsyncTask extends
			AsyncTask<Void, Void, Map<String, List<CarGoodsInfoModel>>> {

		/**
		 * "addToCart" or "nowBuy", passed from addOrNowBuy and checked again in both background
		 * and post-execute steps.
		 */
		private String type;

		public AddGoodsInfoToCarAsyncTask(String type) {
			this.type = type;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// Shown as the task starts and dismissed in onPostExecute whatever the result.
			progressDialog = progressDialog.show(
					ItemInfoFragmentPageDetail.this, "正在加入购物车...", true, null);

		};

		@Override
		protected Map<String, List<CarGoodsInfoModel>> doInBackground(
				Void... params) {
			Log.i(TAG, "加入购物车：");

			DataService dataService = new DataServiceImpl();

			// Starts empty. If no member is logged in, the type matches neither branch, or an
			// exception is caught, it stays empty, and onPostExecute then shows just "！".
			Map<String, List<CarGoodsInfoModel>> resultMap = new HashMap<String, List<CarGoodsInfoModel>>();
			try {
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					if ("addToCart".equals(type)) {
						/** 类型为 加入购物车 */
						resultMap = dataService.addCarGoodsInfo(
								AppConf.member_info.getM_id(), pdt_id, num, null,
								null);
					} else if ("nowBuy".equals(type)) {

						boolean flag = false;
						if (ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
							for (CarGoodsInfoModel goodsInfoModel : AppConf.listOrderItem) {
								// Only cart entries whose goodsType is not "2" and whose fc_id is
								// empty count as a match.
								if ((!"2"
										.equals(goodsInfoModel.getGoodsType()))
										&& (!ZsUtils.isNotEmpty(goodsInfoModel
												.getFc_id()))) {
									if (ZsUtils.isNotEmpty(goodsInfoModel)) {
										if (ZsUtils.isNotEmpty(goodsInfoModel
												.getPdt_id())) {
											if (goodsInfoModel.getPdt_id()
													.equals(pdt_id)) {
												/** 用户购物车里包含当前商品规格 */
												flag = true;
											}
										}
									}
								}

							}
						}

						if (flag) {
							/** 购物车中已有该规格，修改数量 */
							if (dataService
									.editCarGoodsInfo(
											AppConf.member_info.getM_id(), pdt_id,
											num, null).containsKey("SUCCESS")) {
								// Example: g_id "15", pdt_id "203", num "2" gives "15,203,2".
								StringBuffer sgp = new StringBuffer("");
								sgp.append(g_id);
								sgp.append("," + pdt_id);
								sgp.append("," + num);

								/** 请求购物车数据 */
								dataService.getCarGoodsInfo(
										AppConf.member_info.getM_id(),
										sgp.toString());

								// The value is null because onPostExecute checks only the
								// "SUCCESS" key.
								resultMap.put("SUCCESS", null);

							} else {
								resultMap.put("修改购物车失败！", null);

							}
						} else {
							resultMap = dataService.addCarGoodsInfo(
									AppConf.member_info.getM_id(), pdt_id, num,
									null, null);
						}

					}
				}
			} catch (Exception e) {
				Log.e(TAG,
						"dataService.addCarGoodsInfo(Constants.member_info.getM_id(), pdt_id, num)："
								+ e.getMessage());
			}

			return resultMap;
		}

		@Override
		protected void onPostExecute(
				Map<String, List<CarGoodsInfoModel>> resultMap) {
			super.onPostExecute(resultMap);

			progressDialog.dismiss();

			if (resultMap.containsKey("SUCCESS")) {
				if ("addToCart".equals(type)) {
					/** 类型为 加入购物车 */
					progressDialog.dismiss();
					Toast.makeText(ItemInfoFragmentPageDetail.this, "加入购物车成功！",
							Toast.LENGTH_SHORT).show();
				} else if ("nowBuy".equals(type)) {
					// Leaves this specification as the only entry in confirmListOrderItem before
					// OrderActivity opens.
					AppConf.confirmListOrderItem.clear();
					AppConf.confirmListOrderItem.add(pdt_id);

					Intent intent = new Intent(
							ItemInfoFragmentPageDetail.this, OrderActivity.class);
					ItemInfoFragmentPageDetail.this.startActivity(intent);
					ItemInfoFragmentPageDetail.this.overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);

				}

			} else {
				progressDialog.dismiss();
				String errorMsg = "";
				// Any key other than "SUCCESS" is used as the error text; only the first key the
				// iterator returns is shown.
				Iterator<Map.Entry<String, List<CarGoodsInfoModel>>> it = resultMap
						.entrySet().iterator();
				if (it.hasNext()) {
					errorMsg = it.next().getKey();
				}
				// Adds a full-width exclamation mark unless the message already ends its sentence
				// with either form.
				if (!errorMsg.contains("!") && !errorMsg.contains("！")) {
					errorMsg += "！";
				}
				Toast.makeText(ItemInfoFragmentPageDetail.this, errorMsg,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 添加或移除商品收藏异步任务
	 */
	class ItemCollectAddAsyncTask
			extends
			AsyncTask<Void, Void, Map<String, OtherParams>> {

		private String g_id;
		private boolean add;
		/**
		 * Filled in the background only when the favorites reload succeeds, and copied into
		 * AppConf on the main thread in onPostExecute.
		 */
		private List<ItemCollect> latestCollect;

		public ItemCollectAddAsyncTask(String g_id, boolean add) {
			this.g_id = g_id;
			this.add = add;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			String message;
			if (add) {
				message = "添加中...";
			} else {
				message = "移除中...";
			}
			// Its text depends on the add flag, so the dialog reads either adding or removing.
			progressDialog = progressDialog.show(
					ItemInfoFragmentPageDetail.this, message, true, null);

		};

		@Override
		protected Map<String, OtherParams> doInBackground(Void... params) {
			Log.i(TAG, "加入或删除收藏：");

			DataService dataService = new DataServiceImpl();

			Map<String, OtherParams> resultMap = new HashMap<String, OtherParams>();
			try {
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					if (add) {
						resultMap = dataService.itemCollectAdd(
								AppConf.member_info.getM_id(), g_id);
					} else {
						resultMap = dataService.itemCollectDelete(
								AppConf.member_info.getM_id(), g_id);
					}

					/** 更新应用的收藏数据 */
					Map<String, List<ItemCollect>> resultItemCollect = dataService
							.itemCollectListGet(AppConf.member_info.getM_id(),
									"1", "10000");
					if (ZsUtils.isNotEmpty(resultItemCollect)) {
						if (resultItemCollect.containsKey("SUCCESS")) {
							// The cached list is replaced only when the reload returns SUCCESS,
							// on the main thread in onPostExecute, and onResume reads it to set
							// the icon.
							latestCollect = resultItemCollect.get("SUCCESS");
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}

			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, OtherParams> resultMap) {
			super.onPostExecute(resultMap);

			progressDialog.dismiss();

			// The cache is replaced whenever the reload succeeded, even if the add or delete call
			// itself failed.
			if (latestCollect != null) {
				AppConf.listItemCollect.clear();
				AppConf.listItemCollect.addAll(latestCollect);
			}
			// The button changes only when the SUCCESS entry's status is "true". Any other status
			// changes nothing and shows no toast.
			if (resultMap.containsKey("SUCCESS")) {
				OtherParams otherParams = resultMap.get("SUCCESS");
				if (ZsUtils.isNotEmpty(otherParams.getStatus())) {
					if ("true".equals(otherParams.getStatus())) {
						if (add) {
							Drawable light = resources
									.getDrawable(R.drawable.shoucang_liang);
							light.setBounds(0, 0, light.getMinimumWidth(),
									light.getMinimumHeight());
							itemdetail_shoucang_btn.setCompoundDrawables(null,
									light, null, null);
							itemdetail_shoucang_btn.setTag("true");
							itemdetail_shoucang_btn.setText("已收藏");

						} else {
							Drawable gray = resources
									.getDrawable(R.drawable.shoucang_hei);
							gray.setBounds(0, 0, gray.getMinimumWidth(),
									gray.getMinimumHeight());
							itemdetail_shoucang_btn.setCompoundDrawables(null,
									gray, null, null);
							itemdetail_shoucang_btn.setTag("false");
							itemdetail_shoucang_btn.setText("收藏");
						}
					}
				}

			} else {
				// As in the cart task, the first non-SUCCESS key becomes the message; an empty map
				// shows just "！".
				String errorMsg = "";
				Iterator<Map.Entry<String, OtherParams>> it = resultMap
						.entrySet().iterator();
				if (it.hasNext()) {
					errorMsg = it.next().getKey();
				}
				Toast.makeText(ItemInfoFragmentPageDetail.this,
						errorMsg + "！", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

}
