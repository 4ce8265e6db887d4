/*
 * Shows one product's detail page inside a Fragment. It loads the goods record for the g_id intent
 * extra, builds spec groups from each sku's property string and resolves the selected sku. It then
 * shows price, stock, rating, an image carousel and collocation goods. Loading is a chain of
 * AsyncTasks: the goods query starts the spec query, which starts either the sku-match task or the
 * single-sku task and then the rating/collocation task, so each step depends on fields the step
 * before it filled. listGoodsStandardDetail holds the current sku as element 0; updateUIBySkus
 * reads it for price and stock, and the buy, cart, detail and comment actions read its sku id.
 */
package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.Navigation.NavigationUtil;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.CollGoods;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.GoodsStandard;
import com.mitanex.bbc.model.GoodsStandardDetail;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.ormlite.GoodsInfoDao;
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.FavorableCollocationActivity;
import com.mitanex.bbc.ui.GoodsCommentListActivity;
import com.mitanex.bbc.ui.ImagePagerActivity;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.bbc.ui.OrderActivity;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ItemInfoGuiGePopupWindow;
import com.mitanex.bbc.util.ResolutionHelper;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Every async task here is an inner class that writes its result back into these fields in
 * onPostExecute, on the main thread. Fields read by later steps, such as goodsInfo,
 * listGoodsStandard and smallNum, stay null until the step that fills them has finished.
 */
public class productDetailFragmentPage extends Fragment{
	
	/**
	 * The runtime class's simple name, used as the tag for the Log calls in this class that have
	 * no literal tag.
	 */
	private final String TAG = this.getClass().getSimpleName();
	
	private View mView; //视图
	/**
	 * Read from the host activity's intent in initUI. Every query, the favourite request and the
	 * cart request use it.
	 */
	private String g_id; //goodsId
	private GoodsInfo goodsInfo;
	/**
	 * Stays null until the sku-match task, the single-sku task or the popup's dismiss handler sets
	 * it. Only element 0 is ever read, as the sku that is currently selected.
	 */
	private List<GoodsStandardDetail> listGoodsStandardDetail = null;
	private CustomProgress progressDialog; //进度条
	private ViewPager viewPager; //相关商品展示
	private ImageView[] imageViews; //商品轮播图片
	
	private TextView item_info_goodsName;
	private TextView item_info_cuxiaojia;//成本价
	private TextView item_info_shichangjia;
	private TextView item_info_jiesheng;
	private TextView item_info_kucun;
	private EditText itemInfo_itemTextNum;
	private RatingBar itemInfo_ratingBar;
	private TextView txtItemSmallNum;
	private TextView txt_lingshowJia_two;
	private TextView txt_kucun_two;
	private Button btnCartShop;
	private ImageView itemInfo_numJian; //减
	private ImageView itemInfo_numJia; //加
	private Button itemInfo_page_guige_btn; //规格
	private Button itemInfo_shoucang_btn; //收藏
	private Button itemInfo_addGoodsByCar; //加入购物车
	private Button itemInfo_nowBuy_btn; //立即购买
	private TextView txtMarketPrice;
	/**
	 * Minimum order quantity as a string. Only the member branch of updateUIBySkus assigns it,
	 * turning "0" into "1". The steppers use it as their increment and addOrNowBuy uses it as the
	 * lower bound, both through Integer.valueOf, so a null or non-numeric value throws there.
	 */
	private String smallNum;
	
	private Button itemInfo_btn_basicIntroduce; //基本介绍
	private Button itemInfo_btn_comment; //评论
	private LinearLayout itemInfo_dapei_lay; //搭配
	private List<CollGoods> listCollGoods;
	private String avg_score;
	private LinearLayout itemInfo_skus_choice_layout; //修改購物車信息
	
	
	/**
	 * Created again on every guigeShow call. The dismiss listener and the confirm/cancel listener
	 * both reach the popup that is currently open through this field.
	 */
	private ItemInfoGuiGePopupWindow menuWindow;
	
	/**
	 * The sku that the dismiss handler picks from goodsInfo.getListSkus() by the popup's selected
	 * index.
	 */
	private GoodsStandardDetail curSelectSkuGoods; //购物时选择的规格
	/**
	 * One entry per property name, each holding the distinct values and the value currently
	 * selected. The sku-match task builds its name:value probes from these.
	 */
	private List<GoodsStandard> listGoodsStandard; //商品规格
	
	/**
	 * Set to 1 when the popup's cancel image is clicked and reset to -1 at the start of every
	 * popup button click. The dismiss handler skips sku handling only when it is 1.
	 */
	private int isGuigeCancel = -1; //记录商品规格是否是点击取消取消
	
	private SwipeRefreshLayout swipeLayout; //滑动刷新
	
	/**
	 * Pairs of {property name, value}, taken from the confirm button's tag when the popup is
	 * confirmed.
	 */
	private List<String[]> listParamsReturn = new ArrayList<String[]>();
	
	private Button itemInfo_btn_griphic; //图文详情
	private Animation mAnimation=null;  //动画
	 
	private Resources resources;
	
	/**
	 * ll_one is shown to logged-in members with sale price, saving and stock. ll_two is shown to
	 * guests with the market price and stock.
	 */
	private LinearLayout ll_one,ll_two; //用于处理登录后价格与未登录的价格不一样的问题
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_ attributes are not resolved
		// against container; the lint warning for this is suppressed above.
		mView = inflater.inflate(R.layout.item_list_info_fragment_page, null);
		// initUI must run first: initData and the tasks it starts use the views and listeners that
		// initUI looks up.
		initUI();
		initData();
		return mView;
	}
	
	/**
	 * 初始化UI
	 */
	public void initUI() {
		// All setup shares one try block. An exception at any step skips the remaining lookups and
		// listeners and is only logged.
		try {
			swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_item_info_fragment_page_container);
			// The refresh gesture only stops the spinner again; no data is reloaded.
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
				@Override
				public void onRefresh(){
					swipeLayout.setRefreshing(false);
				}
			});
			// 设置刷新颜色
			swipeLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray, R.color.gray);
			
			txtMarketPrice = (TextView) mView.findViewById(R.id.txt_market_price);
			
			// Kept so that onResume and the favourite task can load the favourite icons.
			resources = this.getActivity().getBaseContext().getResources();
			
			// The alpha animation that guigeShow plays on the dim layer behind the spec popup.
			mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
			
			// A missing extra leaves g_id null. Every request then receives null for the goods.
			g_id = getActivity().getIntent().getStringExtra("g_id");
			// The first instance only serves to call show(). Each show() result is stored back
			// here, so the later dismiss calls reach the dialog that is actually open.
			progressDialog = new CustomProgress(getActivity());
			
			item_info_goodsName = (TextView) mView.findViewById(R.id.txt_item_info_goodsName);
			item_info_cuxiaojia = (TextView) mView.findViewById(R.id.txt_item_info_cuxiaojia);
			item_info_shichangjia = (TextView) mView.findViewById(R.id.txt_item_info_shichangjia);
			item_info_jiesheng = (TextView) mView.findViewById(R.id.txt_item_info_jiesheng);
			item_info_kucun = (TextView) mView.findViewById(R.id.txt_item_info_kucun);
			txtItemSmallNum = (TextView) mView.findViewById(R.id.item_smallNum);
			
			ll_one = (LinearLayout) mView.findViewById(R.id.ll_one);
			ll_two = (LinearLayout) mView.findViewById(R.id.ll_two);
			txt_lingshowJia_two = (TextView) mView.findViewById(R.id.txt_item_info_lingshoujia_two);
			txt_kucun_two = (TextView) mView.findViewById(R.id.txt_item_info_kucun_two);
			
			itemInfo_page_guige_btn = (Button) mView.findViewById(R.id.btn_itemInfo_page_guige);
			itemInfo_page_guige_btn.setOnClickListener(new GuigeBtnOnClickListener());
			itemInfo_skus_choice_layout = (LinearLayout) mView.findViewById(R.id.ll_itemInfo_skus_choice);
			
			itemInfo_numJian = (ImageView) mView.findViewById(R.id.img_itemInfo_numJian);
			itemInfo_numJian.setOnClickListener(new NumJianListener());
			itemInfo_itemTextNum = (EditText) mView.findViewById(R.id.edt_itemInfo_itemTextNum);
			itemInfo_numJia = (ImageView) mView.findViewById(R.id.img_itemInfo_numJia);
			itemInfo_numJia.setOnClickListener(new NumJiaListener());
			
			btnCartShop = (Button) mView.findViewById(R.id.btn_cart_shop);
			btnCartShop.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View view){
					//跳转到购物车
					NavigationUtil.gotoShopCart(getActivity());
				}
			});
			
			itemInfo_shoucang_btn = (Button) mView.findViewById(R.id.btn_itemInfo_shoucang);
			// The tag string tracks favourite state: "false" means not collected, "true" means
			// collected. onResume and ItemCollectAddAsyncTask keep it in step.
			itemInfo_shoucang_btn.setTag("false");
			itemInfo_shoucang_btn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					// Not logged in, meaning member_info or its m_id is empty: open the login
					// screen instead of changing the favourite.
					if(ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id())){
				        Intent intent = new Intent(getActivity(), LoginActivity.class);
				        startActivity(intent);
				        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}else{
						// A tag of "false" requests an add. Any other non-empty tag, in practice
						// "true", requests a removal.
						if(ZsUtils.isNotEmpty(v.getTag())){
							String str = v.getTag().toString();
							if("false".equals(str)){
								loadItemCollectAddAsyncTask(g_id, true);
							}else{
								loadItemCollectAddAsyncTask(g_id, false);
							}
						}
					}
				}
			});
			
			itemInfo_nowBuy_btn = (Button) mView.findViewById(R.id.btn_itemInfo_nowBuy);
			itemInfo_nowBuy_btn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View view){
					// Goods without spec groups go straight to the purchase checks. Otherwise the
					// spec popup opens, and its dismiss handler runs the same checks with this
					// type once a sku is chosen.
					if(listGoodsStandard == null || listGoodsStandard.size() == 0){
						addOrNowBuy("nowBuy");
					} else {
						guigeShow("nowBuy");
					}
				}
			});
			
			itemInfo_addGoodsByCar = (Button) mView.findViewById(R.id.btn_itemInfo_addGoodsByCar);
			itemInfo_addGoodsByCar.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View view){
					if(listGoodsStandard == null || listGoodsStandard.size() == 0){
						addOrNowBuy("addToCart");
					} else {
						guigeShow("addToCart");
					}
				}
			});
			
			itemInfo_btn_griphic = (Button) mView.findViewById(R.id.btn_itemInfo_griphic);
			itemInfo_btn_griphic.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View view){
					// Clicks are ignored until the goods query has stored goodsInfo.
					if(ZsUtils.isNotEmpty(goodsInfo)){
						Intent intent = new Intent(getActivity(), ItemInfoFragmentPageDetail.class);
						intent.putExtra("itemDetail", "btn_griphic");
						// pdt_id is only added once a sku has been resolved into
						// listGoodsStandardDetail.
						if(ZsUtils.isNotEmpty(listGoodsStandardDetail)){
							if(listGoodsStandardDetail.size() > 0){
								intent.putExtra("pdt_id", listGoodsStandardDetail.get(0).getSku_id());
							}
						}
						// Quantity, stock and promo price are passed as the displayed text, not as
						// parsed numbers.
						intent.putExtra("num", itemInfo_itemTextNum.getText().toString());
						intent.putExtra("stock", item_info_kucun.getText().toString());
						intent.putExtra("g_id", g_id);
						intent.putExtra("cuXiaoJia", item_info_cuxiaojia.getText().toString());
						intent.putExtra("g_on_sale", goodsInfo.getApprove_status());
						intent.putExtra("mobile_show", goodsInfo.getMobile_show());
						intent.putExtra("pic_url", goodsInfo.getG_picture());
						intent.putExtra("goodsName", goodsInfo.getG_name());
						// Carries whatever smallNum holds now. It is null until the member branch
						// of updateUIBySkus has run.
						intent.putExtra("min_num", smallNum);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
				}
			});
			
			
			// Sends the same extras as the graphic-detail button. Only the itemDetail value
			// differs.
			itemInfo_btn_basicIntroduce = (Button) mView.findViewById(R.id.btn_itemInfo_basicIntroduce);
			itemInfo_btn_basicIntroduce.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View view){
					if(ZsUtils.isNotEmpty(goodsInfo)){
						Intent intent = new Intent(getActivity(), ItemInfoFragmentPageDetail.class);
						intent.putExtra("itemDetail", "btn_basicIntroduce");
						if(ZsUtils.isNotEmpty(listGoodsStandardDetail)){
							if(listGoodsStandardDetail.size() > 0){
								intent.putExtra("pdt_id", listGoodsStandardDetail.get(0).getSku_id());
							}
						}
						intent.putExtra("num", itemInfo_itemTextNum.getText().toString());
						intent.putExtra("stock", item_info_kucun.getText().toString());
						intent.putExtra("g_id", g_id);
						intent.putExtra("cuXiaoJia", item_info_cuxiaojia.getText().toString());
						intent.putExtra("g_on_sale", goodsInfo.getApprove_status());
						intent.putExtra("mobile_show", goodsInfo.getMobile_show());
						intent.putExtra("pic_url", goodsInfo.getG_picture());
						intent.putExtra("goodsName", goodsInfo.getG_name());
						intent.putExtra("min_num", smallNum);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
				}
			});
			
			itemInfo_btn_comment = (Button) mView.findViewById(R.id.btn_itemInfo_comment);
			itemInfo_ratingBar = (RatingBar) mView.findViewById(R.id.ratingBar_itemInfo);
			itemInfo_btn_comment.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View view){
					if(ZsUtils.isNotEmpty(goodsInfo)){
						// The comment list receives fewer extras than the detail screen: no
						// cuXiaoJia, pic_url or goodsName.
						Intent intent = new Intent(getActivity(), GoodsCommentListActivity.class);
						if(ZsUtils.isNotEmpty(listGoodsStandardDetail)){
							if(listGoodsStandardDetail.size() > 0){
								intent.putExtra("pdt_id", listGoodsStandardDetail.get(0).getSku_id());
							}
						}
						intent.putExtra("num", itemInfo_itemTextNum.getText().toString());
						intent.putExtra("stock", item_info_kucun.getText().toString());
						intent.putExtra("g_id", g_id);
						intent.putExtra("g_on_sale", goodsInfo.getApprove_status());
						intent.putExtra("mobile_show", goodsInfo.getMobile_show());
						intent.putExtra("min_num", smallNum);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
				}
			});
			
			itemInfo_dapei_lay = (LinearLayout) mView.findViewById(R.id.ll_itemInfo_dapei);
			// QueryOtherTask makes this layout visible only after storing listCollGoods. The list
			// is cast to Serializable so it can travel in the bundle.
			itemInfo_dapei_lay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), FavorableCollocationActivity.class);
					intent.putExtra("g_id", g_id);
					Bundle bundle = new Bundle();
					bundle.putSerializable("listCollGoods", (Serializable) listCollGoods);
					intent.putExtras(bundle);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
			
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
	
	/**
	 * 初始化数据
	 */
	public void initData() {
		// Both purchase buttons stay disabled until updateUIBySkus finds a resolved sku. With
		// nothing loaded yet, the updateUIBySkus call below leaves the page as inflated.
		itemInfo_nowBuy_btn.setEnabled(false);
		itemInfo_addGoodsByCar.setEnabled(false);
		//加载商品Info详情
		loadQueryGoodsInfoTask();
		//初始化界面
		updateUIBySkus();
	}
	
	/**
	 * Runs on every return to the fragment, so price, stock and the favourite button reflect the
	 * current AppConf state, not the state from when the page was built.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateUIBySkus(); //重新统一UI
		try {
			// With an empty or null favourites list the button is left as it was, tag included.
			if(ZsUtils.isNotEmpty(AppConf.listItemCollect)){
				boolean isCollected = false;
				// The loop does not stop at the first match. Null entries are skipped, and any
				// entry whose g_id equals this page's g_id marks the goods as collected.
				for(ItemCollect ic: AppConf.listItemCollect){
					if(ZsUtils.isNotEmpty(ic) && g_id.equals(ic.getG_id())){
						isCollected = true;
					}
				}
				//判断是否收藏过
				if(isCollected){
					// setBounds is needed because setCompoundDrawables draws with the drawable's
					// own bounds. The icon goes in the top slot, above the button text.
					Drawable drawable = resources.getDrawable(R.drawable.shoucang_liang);  
			        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			        // 设置上下左右图标  
			        itemInfo_shoucang_btn.setCompoundDrawables(null, drawable, null, null);  
			        itemInfo_shoucang_btn.setTag("true");
			        itemInfo_shoucang_btn.setText("已收藏");
				} else {
			        Drawable drawable = resources.getDrawable(R.drawable.shoucang_hei);  
			        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			        itemInfo_shoucang_btn.setCompoundDrawables(null, drawable, null, null);  
			        itemInfo_shoucang_btn.setTag("false");
			        itemInfo_shoucang_btn.setText("收藏");
				}
			}
		} catch(android.content.res.Resources.NotFoundException nfe){
			
		}
	}
	
	/**
	 * 加入购物车/立即购买
	 * 先判断是否登录
	 */
	public void addOrNowBuy(String type){
		// Quantity, minimum, stock and cart counts are all parsed with Integer.valueOf. Any
		// non-numeric value lands in the NumberFormatException catch and ends the attempt with
		// only a log entry, no toast.
		try{
			//判断是否登录
			if(ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id())){
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				// A purchase needs a resolved sku with a sku id, either from the spec match or
				// from the synthetic single-sku entry.
				if(ZsUtils.isEmpty(listGoodsStandardDetail) 
						|| listGoodsStandardDetail.size() == 0 
						|| ZsUtils.isEmpty(listGoodsStandardDetail.get(0).getSku_id())){
					Toast.makeText(getActivity(), "该商品没有规格信息，不能购买！", Toast.LENGTH_SHORT).show();
				} else {
					// Stock is read from the member price block's stock view. updateUIBySkus fills
					// it for members, and the popup's dismiss handler sets it from the chosen sku.
					String stock = item_info_kucun.getText().toString(); //库存
					//判断库存情况
					String num = itemInfo_itemTextNum.getText().toString();
					// The checks run in this order and only the first failure is reported: empty
					// quantity, quantity below 1, empty stock, goods approve status "instock",
					// mobile_show "0", quantity below the minimum.
					if(ZsUtils.isEmpty(num)){
						Toast.makeText(getActivity(), "请选择商品数量！", Toast.LENGTH_SHORT).show();
					} else if(Integer.valueOf(num) < 1){
						Toast.makeText(getActivity(), "商品数量不能小于1！", Toast.LENGTH_SHORT).show();
					} else if(ZsUtils.isEmpty(stock)){
						Toast.makeText(getActivity(), "库存不足！", Toast.LENGTH_SHORT).show();
					} else if(ZsUtils.isNotEmpty(goodsInfo) && ("instock".equals(goodsInfo.getApprove_status()))){
						Toast.makeText(getActivity(), "该商品已下架，无法购买！", Toast.LENGTH_SHORT).show();
					} else if(ZsUtils.isNotEmpty(goodsInfo) && ("0".equals(goodsInfo.getMobile_show()))){
						Toast.makeText(getActivity(), "该商品无法在app上购买！", Toast.LENGTH_SHORT).show();
					} else if(Integer.valueOf(smallNum) > Integer.valueOf(num)){
						Toast.makeText(getActivity(), "该商品最小起拍数为" + smallNum, Toast.LENGTH_SHORT).show();
					} else {
						// For add-to-cart, the quantity already in the cart for this sku counts
						// against stock. Each matching cart row overwrites carSum, so the last
						// matching row in AppConf.listOrderItem is the one used.
						int carSum = 0; //购物车已有数量
						if("addToCart".equals(type) && ZsUtils.isNotEmpty(AppConf.listOrderItem)){ //加入购物车
							for(CarGoodsInfoModel carGoodsInfo: AppConf.listOrderItem){
								if(listGoodsStandardDetail.get(0).getSku_id().equals(carGoodsInfo.getPdt_id())){
									carSum = Integer.valueOf(carGoodsInfo.getPdt_nums());
								}
							}
						}
						// Example: quantity 3 with 8 already in the cart and stock 10 gives 3 + 8
						// = 11 > 10, so the stock toast shows. For nowBuy carSum stays 0, so only
						// 3 > 10 is tested.
						if(Integer.valueOf(num) + carSum > Integer.valueOf(stock)){ //需要加上购物车已有的数量
							Toast.makeText(getActivity(), "库存不足！", Toast.LENGTH_SHORT).show();
						} else {
							//加载加入购物车或者立即购买
							loadAddGoodsInfoToCarAsyncTask(type);
						}
					}
				}
			}
		}catch(NumberFormatException nfe){
			Log.e(TAG, nfe.getMessage());
		}
	}
	
	/**
	 * 规格选择
	 */
	private void guigeShow(final String type){
		// Does nothing until goodsInfo is loaded. It shows the dim layer with the alpha animation,
		// and setFillAfter(true) holds the animation's end state until the dismiss handler clears
		// it.
		if(ZsUtils.isNotEmpty(goodsInfo)){
			itemInfo_skus_choice_layout.setVisibility(View.VISIBLE);
			//启动动画 
			mAnimation.setFillAfter(true); 
			itemInfo_skus_choice_layout.startAnimation(mAnimation);
			// The popup is built from the grouped standards, the goods picture and name, and the
			// raw sku list. It shows at the bottom of the page's parent view.
			menuWindow = new ItemInfoGuiGePopupWindow(getActivity(),
					new ItemInfoGuiGePopupWindowListener(), listGoodsStandard, goodsInfo.getG_picture(), goodsInfo.getG_name(), goodsInfo.getListSkus(), true, null, null);
			//显示窗口  
			menuWindow.showAtLocation((View) mView.findViewById(R.id.itemInfoPage_parent_view),
					Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
			// 设置Popupwindow关闭监听  
			menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
				@Override
				public void onDismiss(){
					//隐藏
			        itemInfo_skus_choice_layout.setVisibility(View.GONE);
			        //动画取消
			        mAnimation.setFillAfter(false);
			        // On cancel the dim layer is hidden and nothing else changes: sku, stock and
			        // the spec button text stay as they were.
			        if(isGuigeCancel == 1){ //取消商品规格信息
			        	
			        } else { //商品规格信息处理
			        	//读取选择规格商品信息并且归类到总的商品信息
			        	int selectSkuIdx = menuWindow.curSelectSkuIndex;
			        	// The popup reports a negative index when the chosen combination has no
			        	// matching sku. The handler then stops without changing the sku or
			        	// starting a purchase.
			        	if(selectSkuIdx < 0){ //所选规格没有对应的商品
			        		return;
			        	}
			        	// The index refers to goodsInfo.getListSkus(), the same list the popup
			        	// received.
			        	curSelectSkuGoods = goodsInfo.getListSkus().get(selectSkuIdx);
			        	// The purchase below uses the chosen sku and its stock at once; the sku detail
			        	// task the confirm button starts after dismissing ends too late for it.
			        	listGoodsStandardDetail = Collections.singletonList(curSelectSkuGoods);
			        	item_info_kucun.setText(curSelectSkuGoods.getQuantity());
						// type is "" when the popup was opened from the spec button. In that case
						// only the chosen sku is taken over and no purchase starts.
						if(type.equals("addToCart")){
							addOrNowBuy("addToCart");
						} else if("nowBuy".equals(type)){
							addOrNowBuy("nowBuy");
						}
			        }
				}
			});
		}
	}
	
	/**
	 * 判断规格串中是否含有完整的 名称:值 对
	 */
	public static boolean hasSkuProp(String props, String probe){
		// Splits props into ";" parts and each part at ":", then compares the trimmed name and
		// value joined by ":" with probe. Only the first two pieces count. For example, "颜色: 黄色
		// ;尺寸:s" matches the probe "颜色:黄色", and a part "a:b:c" matches "a:b". A part without ":"
		// never matches, and neither does an empty props string.
		for(String p: props.split(";")){
			String[] kv = p.split(":");
			if(kv.length >= 2 && (kv[0].trim() + ":" + kv[1].trim()).equals(probe)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 查询商品信息
	 */
	private void loadQueryGoodsInfoTask(){
		// Each load helper checks connectivity first. When offline it only shows a toast, so the
		// task chain stops at that step and no later task starts.
		if(MainApplication.thisApplication.isConnected()){
			new QueryGoodsInfoTask().execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 查询商品规格
	 */
	private void loadQueryGoodsStandardTask(){
		if(MainApplication.thisApplication.isConnected()){
			new QueryGoodsStandardTask().execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 查询商品规格详情
	 */
	private void loadQueryGoodsStandardDetailTask(boolean isShowProgress){
		if(MainApplication.thisApplication.isConnected()){
			new QueryGoodsStandardDetailTask(isShowProgress).execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 无规格商品的PDTID
	 */
	private void loadQueryGoodsPdtIdTask(){
		if(MainApplication.thisApplication.isConnected()){
			new QueryGoodsPdtIdTask().execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 其它信息
	 */
	private void loadQueryOtherTask(){
		if(MainApplication.thisApplication.isConnected()){
			new QueryOtherTask().execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 内部类（查询商品信息）
	 */
	class QueryGoodsInfoTask extends AsyncTask<Void, Void, Map<String, List<GoodsInfo>>>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// The goods query shows a blocking dialog. It closes at the start of onPostExecute,
			// whatever the result.
			progressDialog = progressDialog.show(getActivity(), "加载中...", true, null);
		}
		@Override
		protected Map<String, List<GoodsInfo>> doInBackground(Void... params){
			Log.i(TAG, "查询商品：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<GoodsInfo>> resultMap = new HashMap<String, List<GoodsInfo>>();
			try{
				// The member level id comes from AppConf.member_info. Any exception is logged and
				// the empty map is returned, which onPostExecute handles as an error.
				resultMap = dataService.getGoodsInfo(g_id, AppConf.member_info.getMl_id());
			} catch(Exception e){
				Log.e(TAG, e.getMessage());
			}
			return resultMap;
		}
		@Override
		protected void onPostExecute(Map<String, List<GoodsInfo>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss(); //关闭进度条
			 // A result map holds a "SUCCESS" entry on success. Otherwise its keys carry the error
			 // text, which ZsUtils.getErrorMsgByMap extracts for the toast.
			 if(resultMap.containsKey("SUCCESS")){
			 	if(ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))){
					List<GoodsInfo> list = resultMap.get("SUCCESS");
					if(ZsUtils.isNotEmpty(list) && list.size() > 0) {
						// Only the first goods in the list is used, and only if it has a g_id.
						// Otherwise nothing more happens and no message shows.
						goodsInfo = list.get(0); //将后台查询到数据放到本地
						if(ZsUtils.isNotEmpty(goodsInfo) && ZsUtils.isNotEmpty(goodsInfo.getG_id())){
							// Description and extra properties are stored in static AppConf
							// fields, and AppConf.g_id is set below, outside this fragment's own
							// state.
							AppConf.goodsInfo_app_desc = goodsInfo.getDesc();
							AppConf.goodsInfo_productParams = goodsInfo.getItemextraunsaleprop();
							//放进数据库
							GoodsInfoEntity gie = new GoodsInfoEntity();
							if(ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
								gie.setM_id(AppConf.member_info.getM_id());
							} else {
								gie.setM_id("0");
							}
							AppConf.g_id = goodsInfo.getG_id();
							gie.setG_id(goodsInfo.getG_id());
							gie.setG_name(goodsInfo.getG_name());
							gie.setG_picture(goodsInfo.getG_picture());
							gie.setG_salenum(goodsInfo.getG_salenum());
							gie.setPdt_market_price(goodsInfo.getPdt_market_price());
							gie.setPdt_sale_price(goodsInfo.getPrice());
							GoodsInfoDao gid = new GoodsInfoDao(getActivity());
							gid.add(gie);
							
							// Starts the rest of the chain. The spec task runs from
							// goodsInfo.getListSkus() and in turn starts the sku-resolving and
							// collocation tasks.
							loadQueryGoodsStandardTask(); //加载规格信息
							
							// The carousel and the name can be set here because goodsInfo is
							// already assigned above.
							initViewPager(); //加载商品轮播图片
							item_info_goodsName.setText(goodsInfo.getG_name());
						}
					}
			 	} else {
			 		progressDialog.dismiss(); //关闭进度条
			 		Toast.makeText(getActivity(), "未查询到相关的商品信息！", Toast.LENGTH_SHORT).show();
			 	}
			 } else {
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				// The generic empty-result message is replaced with a goods-specific one before
				// the toast.
				if("查询数据为空".equals(errorMsg)){
					errorMsg = "未查询到相关的商品信息";
				}
				progressDialog.dismiss();
				Toast.makeText(getActivity(), errorMsg + "！", Toast.LENGTH_SHORT).show();
				Log.e("错误1++++++++", errorMsg);
			 }
		}
	}
	
	/**
	 * 内部类（查询商品规格详情）
	 */
	class QueryGoodsStandardDetailTask extends AsyncTask<Void, Void, Map<String, List<GoodsStandardDetail>>>{
		/**
		 * True when started from a popup confirm, so the user sees a dialog while the new
		 * selection resolves. False for the automatic first resolution.
		 */
		private boolean isShowProgress;
		public QueryGoodsStandardDetailTask(boolean isShowProgress){
			this.isShowProgress = isShowProgress;
		}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			if(isShowProgress){
				// A dialog is not shown over an activity that is already finishing.
				if(!getActivity().isFinishing()){
					progressDialog = progressDialog.show(getActivity(), "加载中...", true, null);
				}
			}
		}
		@Override
		protected Map<String, List<GoodsStandardDetail>> doInBackground(Void... params){
			Log.i(TAG, "处理商品规格详情：");
			Map<String, List<GoodsStandardDetail>> resultMap = new HashMap<String, List<GoodsStandardDetail>>();
			try{
				//规格接收 tmpArr:颜色:黄色;尺寸:s -> 颜色,尺寸相对于listGoodsStandard.Get(i)
				if(ZsUtils.isNotEmpty(listGoodsStandard)){
					// Builds one "name:value" probe per standard from its current selection. For
					// example, 颜色 with 黄色 selected gives "颜色:黄色". A sku matches only if its
					// properties_name holds every probe as a whole pair, so with 颜色:黄色 and 尺寸:s
					// selected, "颜色:黄色;尺寸:s" matches and "颜色:黄色;尺寸:ss" does not.
					String[] tmpArr = new String[listGoodsStandard.size()];
					for(int i=0; i<listGoodsStandard.size(); i++){
						tmpArr[i] = listGoodsStandard.get(i).getSku_name() + ":" + listGoodsStandard.get(i).getSelectedValue();
					}
					//待搜索的在在tmpArr
					if(ZsUtils.isNotEmpty(goodsInfo.getListSkus())){
						for(GoodsStandardDetail gsd: goodsInfo.getListSkus()){
							if(ZsUtils.isNotEmpty(gsd)){
								boolean isMatching = true; //全规格匹配
								for(String str: tmpArr) {
									// Each probe must equal a whole trimmed name:value pair. Each
									// match overwrites the SUCCESS entry, so the last matching sku
									// in getListSkus is the one kept.
									if(!hasSkuProp(gsd.getProperties_name(), str)){
										isMatching = false;
										break;
									}
								}
								if(isMatching){
									List<GoodsStandardDetail> list = new ArrayList<GoodsStandardDetail>();
									list.add(gsd);
									resultMap.put("SUCCESS", list);
								}
							}
						}
					}
				}
				// No sku matched every probe, or there were no standards: the error key makes
				// onPostExecute show a toast, and listGoodsStandardDetail keeps its previous sku.
				if(!resultMap.containsKey("SUCCESS")){
					resultMap.put("该商品没有规格信息", null);
				}
			} catch(Exception e){
				Log.e(TAG, "处理规格详情：" + e.getMessage());
			}
			return resultMap;
		}
		@Override
		protected void onPostExecute(Map<String, List<GoodsStandardDetail>> resultMap) {
			super.onPostExecute(resultMap);
			try{
				if(resultMap.containsKey("SUCCESS")){
					// The success list always holds exactly one sku, the last one that matched.
					if(resultMap.get("SUCCESS").size() > 0){
						listGoodsStandardDetail = resultMap.get("SUCCESS"); //规格详情
					} else {
						Toast.makeText(getActivity(), "该商品没有规格详情，不能购买！", Toast.LENGTH_SHORT).show();
					}
				} else{
					String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
					if("查询数据为空".equals(errorMsg)){
						errorMsg = "该商品没有规格详情，不能购买！";
					}
					Toast.makeText(getActivity(), errorMsg + "！", Toast.LENGTH_SHORT).show();
					Log.e("错误2++++++++", errorMsg);
				}
				// Runs on success and on failure, so after a failed match the page shows the
				// previously held sku again.
				updateUIBySkus();
				//关闭进度条
				progressDialog.dismiss();
			}catch(Exception ex){
				Log.e(TAG, "查询商品规格详情\t第四步 onPostExecute()：" + ex.getMessage());
			}
		}
	}
	
	/**
	 * 内部类(无规格商品的PDTID)
	 */
	class QueryGoodsPdtIdTask extends AsyncTask<Void, Void, Map<String, List<GoodsStandardDetail>>>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		@Override
		protected Map<String, List<GoodsStandardDetail>> doInBackground(Void... params){
			Log.i(TAG, "单规格商品处理：");
			Map<String, List<GoodsStandardDetail>> resultMap = new HashMap<String, List<GoodsStandardDetail>>();
			try{
				if(ZsUtils.isNotEmpty(goodsInfo)){
					List<GoodsStandardDetail> list = new ArrayList<GoodsStandardDetail>();
					GoodsStandardDetail gsd = new GoodsStandardDetail();
					// Goods fields map to sku fields as follows: skuid to sku id, num to quantity,
					// pdt_min_num to min_num, price and mprice as they are.
					gsd.setSku_id(goodsInfo.getSkuid());
					gsd.setNum_iid(goodsInfo.getNum_iid());
					gsd.setPrice(goodsInfo.getPrice());
					gsd.setMprice(goodsInfo.getMprice());
					gsd.setQuantity(goodsInfo.getNum());
					gsd.setMin_num(goodsInfo.getPdt_min_num());
					list.add(gsd);
					resultMap.put("SUCCESS", list);
				}
				// goodsInfo is empty, so the error key leads to the "no spec" toast in
				// onPostExecute.
				if(!resultMap.containsKey("SUCCESS")){
					resultMap.put("该商品没有规格信息", null);
				}
			} catch(Exception e){
				Log.e(TAG, e.getMessage());
			}
			return resultMap;
		}
		@Override
		protected void onPostExecute(Map<String, List<GoodsStandardDetail>> resultMap) {
			super.onPostExecute(resultMap);
			try{
				if(resultMap.containsKey("SUCCESS")){
					if(resultMap.get("SUCCESS").size() > 0){
						listGoodsStandardDetail = resultMap.get("SUCCESS"); //规格归类后商品的相关信息
					} else{
						Toast.makeText(getActivity(), "该商品无规格，不能购买！", Toast.LENGTH_SHORT).show();
					}
				} else{
					String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
					if("查询数据为空".equals(errorMsg)){
						errorMsg = "该商品无规格，不能购买！";
					}
					Toast.makeText(getActivity(), errorMsg + "！", Toast.LENGTH_SHORT).show();
					Log.e("错误3+++++++++", errorMsg);
				}
				// updateUIBySkus fills price and stock and enables the buy buttons once the
				// synthetic sku is stored.
				updateUIBySkus();
				//关闭进度条
				progressDialog.dismiss(); 
			}catch(Exception ex){
				Log.e(TAG, "单规格商品需要处理,第四步：" + ex.getMessage());
			}
		}
	}
	
	/**
	 * 内部类(查询商品规格)
	 */
	class QueryGoodsStandardTask extends AsyncTask<Void, Void, Map<String, List<GoodsStandard>>>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		@Override
		protected Map<String, List<GoodsStandard>> doInBackground(Void... params){
			Log.i(TAG, "查询商品规格：");
			Map<String, List<GoodsStandard>> resultMap = new HashMap<String, List<GoodsStandard>>();
			// Any exception during grouping ends it. The catch returns the map without SUCCESS,
			// which onPostExecute handles as goods without specs.
			try{
				String tmpProp_names;
				String[] tmpPropArr;
				String tmpProp; //一个属性-值对
				String[] tmpArr;
				List<GoodsStandard> list;
				List<String> listSkuValue; //规格值集合
				if(ZsUtils.isNotEmpty(goodsInfo.getListSkus())){ //表示有规格信息（归类之前的规格）
					Map<String, List<String>> map = new HashMap<String, List<String>>();
					for(GoodsStandardDetail gsd: goodsInfo.getListSkus()){ //取出规格信息
						tmpProp_names = gsd.getProperties_name(); //颜色:黄色;尺寸:s
						if(ZsUtils.isNotEmpty(tmpProp_names)){
							tmpPropArr = tmpProp_names.split(";"); //取出规格
							//规格信息提取相同规格汇总
							if(ZsUtils.isNotEmpty(tmpPropArr)){
								for(int i=0; i<tmpPropArr.length; i++){
									tmpProp = tmpPropArr[i];
									tmpArr = tmpProp.split(":");
									if(ZsUtils.isNotEmpty(tmpArr) && tmpArr.length >= 1){
										// For a name already seen, the trimmed value is added only
										// if no trimmed entry equals it, so a repeated 黄色 across
										// skus appears once.
										if(map.containsKey(tmpArr[0].trim())){
											listSkuValue = map.get(tmpArr[0].trim());
											if(ZsUtils.isNotEmpty(listSkuValue)){
												boolean isAdd = false;
												for(String item: listSkuValue){
													if(item.trim().equals(tmpArr[1].trim())){
														isAdd = true;
													}
												}
												if(!isAdd){
													listSkuValue.add(tmpArr[1].trim());
													map.put(tmpArr[0].trim(), listSkuValue);
												}
											}
										} else{
											// A newly seen name gets a fresh list. A part without
											// a value, such as "颜色", still creates the group, with
											// an empty value list.
											listSkuValue = new ArrayList<String>(); //规格值集合
											if(ZsUtils.isNotEmpty(tmpArr) && tmpArr.length >= 2){
												listSkuValue.add(tmpArr[1].trim());
											}
											map.put(tmpArr[0].trim(), listSkuValue);
										}
									}
								}
							}
						}
					}
					//将得到的规格信息设置到本地变量
					if(ZsUtils.isNotEmpty(map)){
						list = new ArrayList<GoodsStandard>();
						// The map is a HashMap, so the order of the standards, and of the default
						// text built from them, is not tied to the order of the properties in the
						// strings.
						Set<?> entrys = map.entrySet();
						for(Iterator<?> it = entrys.iterator(); it.hasNext();) {
							@SuppressWarnings("unchecked") Entry<String, List<String>> entry = (Entry<String, List<String>>)it.next();
							String key = entry.getKey();
							List<String> value = entry.getValue();
							GoodsStandard gs = new GoodsStandard();
							gs.setSku_name(key);
							gs.setSku_value(value);
							// Values are already trimmed. An empty value leaves its slot in
							// standardArr null.
							String[] standardArr = new String[value.size()];
							for(int i=0; i<value.size(); i++){
								String item = value.get(i).trim();
								if(ZsUtils.isNotEmpty(item)){
									standardArr[i] = item;
								}
							}
							gs.setValueArr(standardArr);
							list.add(gs);
						}
						resultMap.put("SUCCESS", list);
					}
				}
			} catch(Exception e){
				Log.e(TAG, e.getMessage());
			}
			return resultMap;
		}
		@Override
		protected void onPostExecute(Map<String, List<GoodsStandard>> resultMap){
			super.onPostExecute(resultMap);
			try{
				// Needs at least one grouped standard. Otherwise the goods goes down the
				// single-sku path.
				if(resultMap.containsKey("SUCCESS") && resultMap.get("SUCCESS").size() > 0){
					listGoodsStandard = resultMap.get("SUCCESS"); //该商品的规格分类汇总，不包括具体规格的商品信息
					//设置规格选中，默认选中第一项
					StringBuffer sb = new StringBuffer();
					if(ZsUtils.isNotEmpty(listGoodsStandard) && listGoodsStandard.size() > 0){
						for(GoodsStandard gs: listGoodsStandard){
							if(ZsUtils.isNotEmpty(gs.getValueArr()) && gs.getValueArr().length > 0){
								sb.append(gs.getValueArr()[0] + "  ");
								gs.setSelectedValue(gs.getValueArr()[0]);
							}
						}
					}
					itemInfo_page_guige_btn.setText(sb.toString());
					//加载该规格对应的商品信息（根据规格的选择信息决定）
					loadQueryGoodsStandardDetailTask(false);
					itemInfo_page_guige_btn.setVisibility(View.VISIBLE);
				} else{
					// No spec groups: the synthetic sku is built and the spec button is hidden but
					// keeps its space (INVISIBLE).
					loadQueryGoodsPdtIdTask(); //无规格信息
					itemInfo_page_guige_btn.setVisibility(View.INVISIBLE);
				}
				// Runs on both paths. execute() uses AsyncTask's default serial executor on
				// current Android versions, so this task runs after the sku task queued just
				// before it.
				loadQueryOtherTask(); //加载其它相关信息
			} catch(Exception e){
				Log.e(TAG, "查询商品规格\t第二步 QueryGoodsStandardTask：" + e.getMessage());
			}
		}
	}
	
	/**
	 * 内部类(规格按钮点击)
	 */
	class GuigeBtnOnClickListener implements OnClickListener{
		@Override
		public void onClick(View view){
			// An empty type makes the popup's dismiss handler only take over the chosen sku and
			// its stock, with no purchase.
			guigeShow("");
		}
	}
	
	/**
	 * 内部类(规格选择处理事件)
	 */
	class ItemInfoGuiGePopupWindowListener implements OnClickListener{
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View view){
			// Reset on every click, so only a cancel click leaves 1 for the dismiss handler to
			// see.
			isGuigeCancel = -1;
			try{
				//显示的属性值是键值对 "颜色","黄色"
				if(view.getId() == R.id.btn_itemInfo_guige_dialog_confirm){
					// findViewById on the clicked view returns the view itself because its id
					// matches. The popup is expected to have placed the selected pairs in its tag
					// as a List<String[]>.
					Button textView = (Button) view.findViewById(R.id.btn_itemInfo_guige_dialog_confirm);
					listParamsReturn = (List<String[]>) textView.getTag();
					StringBuffer sb = new StringBuffer();
					if(listParamsReturn != null && listParamsReturn.size() > 0){
						for(String[] strArr: listParamsReturn){
							// The button shows only the chosen values, for example "红色  s  " for
							// {颜色, 红色} and {尺寸, s}.
							sb.append(strArr[1] + "  ");
						}
					}
					itemInfo_page_guige_btn.setText(sb.toString());
					// The popup closes before the selections are written back. The loop below then
					// updates each standard whose trimmed name equals a returned pair's name, and
					// the detail task resolves the sku again from those values.
					menuWindow.dismiss();
					if(ZsUtils.isNotEmpty(listGoodsStandard)){
						for(GoodsStandard goodsStandard: listGoodsStandard){
							if(listParamsReturn != null && listParamsReturn.size() > 0){
								for(String[] strArr: listParamsReturn){
									if(ZsUtils.isNotEmpty(goodsStandard.getSku_name()) && 
											goodsStandard.getSku_name().trim().equals(strArr[0].trim())){
										goodsStandard.setSelectedValue(strArr[1].trim()); //规格类型，对应的规格值
									}
								}
							}
						}
						loadQueryGoodsStandardDetailTask(true);
					}
				} else if(view.getId() == R.id.img_itemInfo_guige_dialog_cancel){
					// Marks this dismissal as a cancel, so the dismiss handler changes nothing.
					isGuigeCancel = 1;
					menuWindow.dismiss();
				}
			} catch(Exception e){
				
			}
		}
	}
	
	/**
	 * 减号监听
	 * */
	class NumJianListener implements OnClickListener{
		@Override
		public void onClick(View view){
			try{
				String num = itemInfo_itemTextNum.getText().toString();
				// The stepper moves in steps of the minimum quantity, with 0 treated as 1. If
				// smallNum is null or non-numeric, the parse throws, the empty catch swallows it
				// and the click does nothing.
				int step = Integer.valueOf(smallNum);
				if (step == 0) {
					step=1;
				}
				if (ZsUtils.isNotEmpty(num)) {
					int numInt = ZsUtils.parseInt(num);
					int curNum = step;//每次减少的数量
					// A decrement happens only when the result stays at least one step: 4 with
					// step 2 becomes 2, which is ≤ 2, so the minus icon switches to jian1; 2 with
					// step 2 stays 2.
					if (numInt > curNum) {
						int countNum = numInt - curNum;
						itemInfo_itemTextNum.setText(String.valueOf(countNum));
						if (countNum <= step) {
							itemInfo_numJian.setImageResource(R.drawable.jian1);
						}
					}
				}
			} catch(Exception e){
				
			}
		}
	}
	
	/**
	 * 加号监听
	 * */
	class NumJiaListener implements OnClickListener{
		@Override
		public void onClick(View view){
			try{
				String num = itemInfo_itemTextNum.getText().toString();
				int step = Integer.valueOf(smallNum);
				if (step == 0) {
					step=1;
				}
				if (ZsUtils.isNotEmpty(num)) {
					// Example: 2 with step 2 becomes 4, and since 4 > 2 the minus icon switches to
					// jian2 to show that a decrement is possible again.
					int countNum = ZsUtils.parseInt(num) + step;
					itemInfo_itemTextNum.setText(String.valueOf(countNum));
					if (countNum > step) {
						itemInfo_numJian.setImageResource(R.drawable.jian2);
					}
				}
			} catch(Exception e){
				Log.e(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * 内部类(查询其它信息)
	 */
	class QueryOtherTask extends AsyncTask<Void, Void, Map<String, List<CollGoods>>>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		@Override
		protected Map<String, List<CollGoods>> doInBackground(Void... params){
			Log.i(TAG, "查询其它相关信息：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<CollGoods>> resultMap = new HashMap<String, List<CollGoods>>();
			try{
				// The average score is written to the field from the background thread and read in
				// onPostExecute after the task completes.
				Map<String, String> map = dataService.getGoodsInfoCommentAvg(g_id);
				if(ZsUtils.isNotEmpty(map) && map.containsKey("SUCCESS")){
					if(ZsUtils.isNotEmpty(map.get("SUCCESS"))){
						avg_score = map.get("SUCCESS");
					}
				}
				resultMap = dataService.getFreeGoods(g_id);
			} catch(Exception e){
				Log.e(TAG, "查询其它相关信息：" + e.getMessage());
			}
			return resultMap;
		}
		@Override
		protected void onPostExecute(Map<String, List<CollGoods>> resultMap){
			super.onPostExecute(resultMap);
			// Closes whatever dialog is open, whether or not the goods query already closed it.
			progressDialog.dismiss();// 关闭进度条
			float rating = 0.0f;
			try{
				// A missing or non-numeric score leaves the rating at 0.
				try{
					if(ZsUtils.isNotEmpty(avg_score)){
						rating = Float.valueOf(avg_score);
					}
				}catch(NumberFormatException nfe){
					
				}
				itemInfo_ratingBar.setRating(rating);
				if(resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))){
					listCollGoods = resultMap.get("SUCCESS"); //所有拼搭商品信息
					// Collocation rows are appended to the layout and never cleared, so each
					// successful run adds another full set.
					addToViewByFc();
					itemInfo_dapei_lay.setVisibility(View.VISIBLE);
					//主商品赋值规格信息
					if(ZsUtils.isNotEmpty(listCollGoods) && listCollGoods.get(0).isRootGoods() 
							&& ZsUtils.isNotEmpty(goodsInfo)){
						listCollGoods.get(0).setListSkus(goodsInfo.getListSkus());
					}
				} else{
					String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
					// Only this specific empty-result message hides the collocation section
					// quietly. Every other error is shown as a toast.
					if(errorMsg.contains("查询数据为空，请查看商品ID是否存在")){
						itemInfo_dapei_lay.setVisibility(View.GONE);
					} else{
						Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
						Log.e("错误4+++++++++", errorMsg);
					}
				}
			}catch(Exception ex){
				Log.e(TAG, ex.getMessage());
			}
		}
	}
	
	/**
	 * 刷新UI 价格，库存
	 */
	public void updateUIBySkus(){
		// Fills the price block from the current sku, element 0. Guests, with member_info or m_id
		// empty, see the market price as their price plus stock. Members see the sale price, the
		// struck-through wholesale price, the saving and stock, and get smallNum and the quantity
		// field set. Both branches enable the buy buttons; with no sku nothing changes.
		if(ZsUtils.isNotEmpty(listGoodsStandardDetail) && listGoodsStandardDetail.size() > 0){
			GoodsStandardDetail gsd = listGoodsStandardDetail.get(0);
			if(ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id())){
				ll_one.setVisibility(View.GONE);
				ll_two.setVisibility(View.VISIBLE);
				String shichagnjia = gsd.getMprice();
				if(ZsUtils.isEmpty(shichagnjia)){
					shichagnjia = "0.00";
				}
				txt_lingshowJia_two.setText("￥" + ZsUtils.isNumberTow(shichagnjia));
				// 判断库存情况
				String kucun = "0";
				if (ZsUtils.isNotEmpty(gsd.getQuantity())) {
					kucun = gsd.getQuantity();
				}
				txt_kucun_two.setText(kucun);
				// 启用购买按钮
				itemInfo_nowBuy_btn.setEnabled(true);
				itemInfo_addGoodsByCar.setEnabled(true);
			}else{
				ll_one.setVisibility(View.VISIBLE);
				ll_two.setVisibility(View.GONE);
				String cuxiaojia = gsd.getPrice();
				if(ZsUtils.isEmpty(cuxiaojia)){
					cuxiaojia = "0.00";
				}
				item_info_cuxiaojia.setText("￥" + ZsUtils.isNumberTow(cuxiaojia));
				// Also resets the quantity field to the minimum, so any quantity the user typed is
				// overwritten each time this runs, including on every onResume.
				smallNum = gsd.getMin_num();
				// Integer.valueOf throws for a null or non-numeric min_num. Nothing in this method
				// catches it.
				int minNumValue = Integer.valueOf(smallNum);
				if (minNumValue == 0) {
					smallNum = "1";
				}
				itemInfo_itemTextNum.setText(smallNum);
				txtItemSmallNum.setText(smallNum);
				String shichagnjia = gsd.getMprice();
				if(ZsUtils.isEmpty(shichagnjia)){
					shichagnjia = "0.00";
				}
				txtMarketPrice.setText("批发价:");
				item_info_shichangjia.setText("￥" + ZsUtils.isNumberTow(shichagnjia));
				// 批发价加删除线
				item_info_shichangjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				Double jiesheng = 0.0;
				try {
					// Saving = wholesale price − sale price. For example, "120.00" and "99.50"
					// give 20.5, which is then passed through ZsUtils.isNumberTow for display. A
					// non-numeric price leaves 0.0.
					jiesheng = Double.valueOf(shichagnjia) - Double.valueOf(cuxiaojia);
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
					Log.e(TAG, nfe.getMessage());
				}
				item_info_jiesheng.setText("￥" + ZsUtils.isNumberTow(String.valueOf(jiesheng)));
				// 判断库存情况
				String kucun = "0";
				if (ZsUtils.isNotEmpty(gsd.getQuantity())) {
					kucun = gsd.getQuantity();
				}
				// Stock goes into the view that addOrNowBuy reads as the stock limit. An empty
				// quantity is shown as "0".
				item_info_kucun.setText(kucun);
				// 启用购买按钮
				itemInfo_nowBuy_btn.setEnabled(true);
				itemInfo_addGoodsByCar.setEnabled(true);
			}
		}
	}

	/**
	 * 基本介绍，动态加载搭配商品信息到页面上
	 */
	@SuppressLint("RtlHardcoded")
	public void addToViewByFc() {
		// 动态生成控件.相加列布局,用于设置margin
		if (ZsUtils.isNotEmpty(listCollGoods)) {
			// 计算行数
			int rows = (int) Math.ceil(listCollGoods.size() / 3.0);
			// 一行内容布局
			int column = 3; // 列数。最多可以放3个
			// 动态加载内容布局
			int index = 0;
			for (int i = 0; i < rows; i++) {
				// .相加列布局,用于设置margin
				LinearLayout layout = new LinearLayout(getActivity());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i == 0) {// 第一行添加margin
					layoutParams.setMargins(10, 10, 10, 10);
				} else {// 其它行只添加底部margin
					layoutParams.setMargins(10, 0, 10, 10);
				}
				layout.setLayoutParams(layoutParams);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				for (int j = 0; j < column; j++) {// j表示加载列个数
					// In the last row, columns past the end of the list are skipped.
					if (index + 1 > listCollGoods.size()) {
						continue;
					}
					// 图片+价格布局——相对布局
					RelativeLayout relative = new RelativeLayout(getActivity());
					// Each cell is a 90×90 box, scaled by ResolutionHelper.
					LinearLayout.LayoutParams layoutParams_relative = new LinearLayout.LayoutParams(ResolutionHelper.rTgetWidth(90), ResolutionHelper.rTgetHeight(90));
					relative.setLayoutParams(layoutParams_relative);
					// 图片
					ImageView imageView = new ImageView(getActivity());
					RelativeLayout.LayoutParams relativeLayout_imageView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					imageView.setLayoutParams(relativeLayout_imageView);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					String imageUrlStr = listCollGoods.get(index).getGpic();
					WebCachImagePlugin.displayImage(imageView, imageUrlStr);
					// 价格位置
					TextView textView = new TextView(getActivity());
					RelativeLayout.LayoutParams relativeLayout_TextView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					relativeLayout_TextView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relativeLayout_TextView.setMargins(ResolutionHelper.rTgetWidth(6), 0, ResolutionHelper.rTgetWidth(6), 0);
					textView.setLayoutParams(relativeLayout_TextView);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(Color.WHITE);
					textView.setBackgroundColor(Color.parseColor("#99000000")); // 透明度60
					textView.setTextSize(12);
					textView.setText("￥" + ZsUtils.isNumberTow(listCollGoods.get(index).getGcoll_price()));
					// 合并控件
					relative.addView(imageView);
					relative.addView(textView);
					layout.addView(relative);
					// 添加加号(除了最后一个添加外)
					if (index + 1 < listCollGoods.size()) {
						// +号
						TextView textView_jiahao = new TextView(getActivity());
						LinearLayout.LayoutParams relativeLayout_textView_jiahao = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
						textView_jiahao.setLayoutParams(relativeLayout_textView_jiahao);
						textView_jiahao.setPadding(ResolutionHelper.rTgetWidth(5), 0, ResolutionHelper.rTgetWidth(5), 0);
						textView_jiahao.setTextColor(Color.parseColor("#ffcccccc"));
						textView_jiahao.setTextSize(30);
						textView_jiahao.getPaint().setFakeBoldText(true); // 设置粗体
						textView_jiahao.setText("+");
						layout.addView(textView_jiahao);
					}
					// 递增
					++index;
				}
				// 将一行内容添加到手动加载的一行布局并且当布局里面
				itemInfo_dapei_lay.addView(layout);
			}
		}
	}
	
	/**
	 * 加入购物车/立即购买
	 */
	private void loadAddGoodsInfoToCarAsyncTask(String type){
		// Starts the cart request after addOrNowBuy's checks have passed. Offline, only a toast
		// appears.
		if(MainApplication.thisApplication.isConnected()){
			new AddGoodsInfoToCarAsyncTask(type).execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 加入或删除收藏
	 */
	private void loadItemCollectAddAsyncTask(String g_id, boolean isAdd){
		// isAdd true adds the favourite, false removes it.
		if(MainApplication.thisApplication.isConnected()){
			new ItemCollectAddAsyncTask(g_id, isAdd).execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 将商品信息加入到购物车
	 */
	class AddGoodsInfoToCarAsyncTask extends AsyncTask<Void, Void, Map<String, List<CarGoodsInfoModel>>>{
		/**
		 * Either "addToCart" or "nowBuy". It picks both the request sent and what happens on
		 * success.
		 */
		private String type;
		public AddGoodsInfoToCarAsyncTask(String type){
			this.type = type;
		}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		@Override
		protected Map<String, List<CarGoodsInfoModel>> doInBackground(Void... params){
			Log.i(TAG, "加入购物车：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<CarGoodsInfoModel>> resultMap = new HashMap<String, List<CarGoodsInfoModel>>();
			try{
				// Without member_info nothing is sent and the empty map makes onPostExecute show
				// an error.
				if(ZsUtils.isNotEmpty(AppConf.member_info)){ //已经登录
					//先判断是否存在相同的商品在立即购买时候
					if("addToCart".equals(type)){
						resultMap = dataService.addCarGoodsInfo(AppConf.member_info.getM_id(), 
								listGoodsStandardDetail.get(0).getSku_id(), itemInfo_itemTextNum.getText().toString(), null, null);
					} else if("nowBuy".equals(type)){ //同等规格的数量需要累加
						boolean b = false;
						if(ZsUtils.isNotEmpty(AppConf.listOrderItem)){
							for(CarGoodsInfoModel carGoodsInfo: AppConf.listOrderItem){
								// For buy-now, a matching cart row counts only if its goodsType is
								// not "2" and it has no fc_id. Matching means its pdt_id equals
								// the selected sku id.
								if(!"2".equals(carGoodsInfo.getGoodsType()) && !ZsUtils.isNotEmpty(carGoodsInfo.getFc_id())){
									if(ZsUtils.isNotEmpty(carGoodsInfo) && ZsUtils.isNotEmpty(carGoodsInfo.getPdt_id()) && 
											carGoodsInfo.getPdt_id().equals(listGoodsStandardDetail.get(0).getSku_id())){
										b = true;
									}
								}
							}
						}
						if(b){ //购物车存在相同项&&不是搭配商品
							// A matching row is edited with the page quantity instead of adding a
							// second row, and the cart is then fetched again for this goods.
							if(dataService.editCarGoodsInfo(AppConf.member_info.getM_id(), 
									listGoodsStandardDetail.get(0).getSku_id(), itemInfo_itemTextNum.getText().toString(), null)
									.containsKey("SUCCESS")){ //加入成功
								//再次获取购物车信息
								StringBuffer sgp = new StringBuffer("");
								sgp.append(g_id);
								sgp.append("," + listGoodsStandardDetail.get(0).getSku_id());
								sgp.append("," + itemInfo_itemTextNum.getText().toString());
								dataService.getCarGoodsInfo(AppConf.member_info.getM_id(), sgp.toString());
								//暂不考虑返回结果
								resultMap.put("SUCCESS", null);
							} else{
								// The edit failed: this key becomes the error toast.
								resultMap.put("修改购物车失败！", null);
							}
						} else{
							resultMap = dataService.addCarGoodsInfo(AppConf.member_info.getM_id(), 
									listGoodsStandardDetail.get(0).getSku_id(), itemInfo_itemTextNum.getText().toString(), null, null);
						}
					}
				}
			} catch(Exception e){
				Log.e(TAG, "加入购物车：" + e.getMessage());
			}
			return resultMap;
		}
		@Override
		protected void onPostExecute(Map<String, List<CarGoodsInfoModel>> resultMap) {
			super.onPostExecute(resultMap);
			// 关闭进度条
			progressDialog.dismiss();
			if(resultMap.containsKey("SUCCESS")){
				if("addToCart".equals(type)){
					Toast.makeText(getActivity(), "加入购物车成功！", Toast.LENGTH_SHORT).show();
				} else if("nowBuy".equals(type)){ //跳转到订单界面
					// The order screen works from AppConf.confirmListOrderItem, which is cleared
					// so that it holds only this sku.
					AppConf.confirmListOrderItem.clear();
					AppConf.confirmListOrderItem.add(listGoodsStandardDetail.get(0).getSku_id());
					Intent intent = new Intent(getActivity(), OrderActivity.class);
					intent.putExtra("name1", goodsInfo.getG_name());
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			} else{
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				// Appends a full-width "！" unless the message already has one, in either width.
				if(!errorMsg.contains("!") && !errorMsg.contains("！")){
					errorMsg = errorMsg + "！";
				}
				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
				Log.e("错误5+++++++", errorMsg);
			}
		}
	}
	
	/**
	 * 内部类(加入或删除收藏)
	 */
	class ItemCollectAddAsyncTask extends AsyncTask<Void, Void, Map<String, OtherParams>>{
		/**
		 * Shadows the fragment's g_id with the value passed in.
		 */
		private String g_id;
		private boolean isAdd;
		/**
		 * The favourites list fetched after the change; it stays null if that fetch fails or the
		 * user is not logged in.
		 */
		private List<ItemCollect> latestCollect;
		public ItemCollectAddAsyncTask(String g_id, boolean isAdd){
			this.g_id = g_id;
			this.isAdd = isAdd;
		}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			String message;
			if(isAdd){
				message = "添加中...";
			} else{
				message = "移除中...";
			}
			// The dialog text says whether an add or a removal is in progress.
			progressDialog = progressDialog.show(getActivity(), message, true, null);
		}
		@Override
		protected Map<String, OtherParams> doInBackground(Void... params){
			Log.i(TAG, "加入或删除收藏：");
			DataService dataService = new DataServiceImpl();
			Map<String, OtherParams> resultMap = new HashMap<String, OtherParams>();
			try{
				if(ZsUtils.isNotEmpty(AppConf.member_info)){ //已经登录
					if(isAdd){
						resultMap = dataService.itemCollectAdd(AppConf.member_info.getM_id(), g_id);
					} else{
						resultMap = dataService.itemCollectDelete(AppConf.member_info.getM_id(), g_id);
					}
					// The favourites list is fetched again after the add or delete, whether or not
					// that request succeeded, using the page arguments "1" and "10000".
					Map<String, List<ItemCollect>> resultItemCollect = dataService.itemCollectListGet(AppConf.member_info.getM_id(),
							"1", "10000");
					if(ZsUtils.isNotEmpty(resultItemCollect) && resultItemCollect.containsKey("SUCCESS")){
						latestCollect = resultItemCollect.get("SUCCESS");
					}
				}
			} catch(Exception e){
				Log.e(TAG, e.getMessage());
			}
			return resultMap;
		}
		@Override
		protected void onPostExecute(Map<String, OtherParams> resultMap) {
			super.onPostExecute(resultMap);
			// 关闭进度条
			progressDialog.dismiss();
			// AppConf.listItemCollect is replaced only when the new fetch succeeded, so onResume
			// later reads the server's current list.
			if(latestCollect != null){
				// 用最新的收藏列表替换本地列表
				AppConf.listItemCollect.clear();
				AppConf.listItemCollect.addAll(latestCollect);
			}
			OtherParams params;
			if(resultMap.containsKey("SUCCESS")){
				params = resultMap.get("SUCCESS");
				// The button is updated only when the response status is "true". Any other status
				// leaves it unchanged and shows no message.
				if(ZsUtils.isNotEmpty(params.getStatus()) && "true".equals(params.getStatus())){
					//成功返回
					if(isAdd){ //加入收藏成功，修改按钮标题
						Drawable drawable = resources.getDrawable(R.drawable.shoucang_liang);  
				        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				        // 设置上下左右图标  
				        itemInfo_shoucang_btn.setCompoundDrawables(null, drawable, null, null);  
				        itemInfo_shoucang_btn.setTag("true");
				        itemInfo_shoucang_btn.setText("已收藏");
					} else{ //移除成功，修改按钮颜色及标题
				        Drawable drawable = resources.getDrawable(R.drawable.shoucang_hei);  
				        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				        // 设置上下左右图标  
				        itemInfo_shoucang_btn.setCompoundDrawables(null, drawable, null, null);  
				        itemInfo_shoucang_btn.setTag("false");
				        itemInfo_shoucang_btn.setText("收藏");
					}
				}
			} else{
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				Toast.makeText(getActivity(), errorMsg + "！", Toast.LENGTH_SHORT).show();
				Log.e("错误6++++++++", errorMsg);
			}
		}
	}
	
	/**
	 * 内部类(商品图片详情)
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener{
		/**
		 * Remembers which URIs have already been shown. The list is synchronized because
		 * image-loader callbacks and the UI can reach it from different threads.
		 */
		private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
			if(loadedImage != null){
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if(firstDisplay){
					// The 500 ms fade plays only the first time a URI is shown through this
					// listener instance.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER); // 設置圖片充滿
			}
		}
	}
	
	/**
	 * viewPage圖片輪播
	 */
	private void initViewPager(){
		// Builds up to four carousel pages from the goods' detail pictures, adds one indicator dot
		// per page, and attaches the adapter and page listener. Any exception is logged and leaves
		// the carousel partly built.
		try{
			/* ======基本属性相关====== */
			viewPager = (ViewPager) mView.findViewById(R.id.viewpager_itemInfo);
			ViewGroup viewGroup = (ViewGroup) mView.findViewById(R.id.viewgroup);
			List<View> views = new ArrayList<View>();
			/* ============================ */
		 	/* ==========添加视图============= */
		 	if(ZsUtils.isNotEmpty(goodsInfo) && ZsUtils.isNotEmpty(goodsInfo.getDetailPictures())){
		 		int num = 0;
			 	for(String imageUrlStr: goodsInfo.getDetailPictures()){
			 		if(ZsUtils.isNotEmpty(imageUrlStr)) {
	 					// Empty URLs are skipped without using a slot, and the loop stops after
	 					// four pages.
	 					if(num < 4){ //偿试只放4张主图，节约资源
			 				ImageView goodsPicture = new ImageView(mView.getContext());
				 			LinearLayout.LayoutParams goodsPicture_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			 				goodsPicture.setLayoutParams(goodsPicture_params);
			 				goodsPicture.setImageResource(R.drawable.default_picture);
			 				goodsPicture.setScaleType(ImageView.ScaleType.FIT_CENTER); //設置圖片充滿
		 					// Only the first page loads its image now. The others keep the default
		 					// picture until the page listener loads them on selection.
		 					if(num == 0){ // 只需要加载一张才需要,后面滑动后再加载
		 						WebCachImagePlugin.displayImage(goodsPicture, imageUrlStr);
		 					}
		        			//给图片赋id
			        		goodsPicture.setId(num);
			        		//給imageView添加tag
			        		goodsPicture.setTag(goodsInfo);
			        		goodsPicture.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("goodsInfo", (GoodsInfo)v.getTag());
									intent.putExtras(bundle);
									intent.putExtra("index", v.getId());
									startActivity(intent);
									getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
								}
							});
		        			views.add(goodsPicture);
		        			num++;
	 					} else {
		 					break;
		 				}
			 		}
			 	}
		 	}
		 	
		 	/* ============================ */
		 	/* =======添加轮播按钮小圆点====== */
		 	imageViews = new ImageView[views.size()];
		 	for(int i=0; i<imageViews.length; i++){
		 		//循环加入点点
		 		imageViews[i] = new ImageView(mView.getContext());
		 		if(i == 0){
		 			//默認選中第一張圖片
		 			imageViews[i].setBackgroundResource(R.drawable.feature_point_cur);
		 		} else{
		 			imageViews[i].setBackgroundResource(R.drawable.feature_point);
		 		}
		 		viewGroup.addView(imageViews[i]);
		 	}
			/* ============================ */
		 	/* ==========选择器====== */
			viewPager.setAdapter(new MyAdapter(views));
		 	viewPager.setOnPageChangeListener(new MyOnPageChangedListener(views));
		} catch(Exception e){
			Log.e(TAG, e.getMessage());
		}
	}
	
	/**
	 * 选择器，负责设置适配器
	 */
	class MyAdapter extends PagerAdapter {
		/**
		 * A pager adapter over a fixed list of ready-made views. Each page object is the view
		 * itself.
		 */
		private List<View> views;
		private List<String> titles;
		public MyAdapter(List<View> views){
			this.views = views;
		}
		public MyAdapter(List<View> views, List<String> titles){
			this.views = views;
			this.titles = titles;
		}
		@Override
		public int getCount(){
			return views.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1){
			// Matches by identity because instantiateItem returns the view itself as the page key.
			return arg0 == arg1;
		}
		@Override
		public CharSequence getPageTitle(int position){
			// titles is set only by the two-argument constructor.
			return titles.get(position);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object arg2){
			// 删除当前的
			((ViewPager) container).removeView(views.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position){
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}

	/**
	 * 监听引导页面的滑动状态
	 */
	class MyOnPageChangedListener implements ViewPager.OnPageChangeListener {
		private List<View> views;
		public MyOnPageChangedListener(List<View> views){
			this.views = views;
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2){
			
		}
		@Override
		public void onPageSelected(int idnex){
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[i].setBackgroundResource(R.drawable.feature_point_cur);
				if (idnex != i) {
					imageViews[i].setBackgroundResource(R.drawable.feature_point);
				}
				//set当前的图片
				ImageView imageView = (ImageView) views.get(idnex);
				if (i==imageView.getId() && ZsUtils.isNotEmpty(goodsInfo) && ZsUtils.isNotEmpty(goodsInfo.getDetailPictures())) {
		 			String imageUrlStr = goodsInfo.getDetailPictures().get(imageView.getId());
		 			WebCachImagePlugin.displayImage(imageView, imageUrlStr);
				}
			}
		}
		@Override
		public void onPageScrollStateChanged(int arg0){
			
		}
	}
}
