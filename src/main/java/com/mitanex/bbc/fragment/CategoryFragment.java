/*
 * Builds a two-pane product category browser with an alternative brand grid. initData requests the
 * category list, and only its callback runs initUI, which wires the title bar, picks the visible
 * pane and creates one left-column tab per category. It also sets up a ViewPager with one
 * Fragment_pro_type page per category. Tab clicks move the pager, and page changes recolor the
 * tabs and scroll the selected tab to the middle of the left column. The message badge is
 * refreshed from AppConf.member_info, again by an AsyncTask started from onResume.
 */
package com.mitanex.bbc.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeapp.android.util.ToastUtil;
import com.zbar.lib.CaptureActivity;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.BrandAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CategoryModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.bbc.ui.MessageActivity;
import com.mitanex.bbc.ui.SeachEditActivity;
import com.mitanex.bbc.util.BadgeView;
import com.mitanex.bbc.util.GridListView;
import com.mitanex.bbc.util.PictureManage;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.mall.api.JSONUtil;
import com.mitanex.lib.mall.api.MallApiHttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 商品分类
 */
public class CategoryFragment extends Fragment {

	/**
	 * Log tag taken from the runtime class name.
	 */
	private final String TAG = getClass().getSimpleName();
	// 右边的fragment相关
	private LayoutInflater inflater; // 转换器
	/**
	 * Created only when categories were loaded, and handed to the pager in initPager.
	 */
	private ShopAdapter rightMenuAdapter; // 滑动
	private ViewPager rightPageView;
	/**
	 * toolsTextViews, img_imageLineViews and views are parallel arrays indexed by category
	 * position, all sized to categoryList when ShowLeftToolsView ran.
	 */
	private TextView[] toolsTextViews;
	private ImageView[] img_imageLineViews;
	private View[] views;
	private ScrollView scrollView;
	/**
	 * Heights are cached lazily, and 0 means not yet measured; currentItem is the last selected
	 * page and starts at 0 to match the initial highlight.
	 */
	private int scrollViewHeight = 0, scrollViewMiddle = 0, currentItem = 0;

	private View mView;
	private GridListView glstBrand;
	private BrandAdapter mAdapter;
	private LinearLayout ll_seach_haveData;
	private EditText edt_seach;
	private RadioGroup rdg_seach;

	private List<CategoryModel> categoryList;

	private LinearLayout ll_seach_title_left;
	private LinearLayout ll_seach_title_right;
	private ImageView img_seach_title_left;
	private ImageView img_seach_title_right;
	private BadgeView mStayEvaluateBadge;

	/**
	 * "seach" selects the category pane and "brand" the brand grid; initUI applies this after its
	 * data-based choice, so it wins.
	 */
	private String type = "seach";
	private boolean onclick = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "---onCreate(seach)---");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.seach, container, false);
		this.inflater = inflater;

		Intent mIntent = getActivity().getIntent();
		// Reads the host activity's intent, not fragment arguments; type is replaced only when the
		// "onclick" extra is true.
		onclick = mIntent.getBooleanExtra("onclick", false);
		if (onclick) {
			type = mIntent.getStringExtra("type");
		}

		// The request is asynchronous, so the view is returned empty and filled later by initUI
		// from the response callback.
		initData();

		return mView;
	}

	private void initData() {
		// The list exists before the request so the callback can clear and refill it.
		categoryList = new ArrayList<CategoryModel>(); 
		MallApiHttpClientUtil.getProductCategory(new BaseHttpResponseHandler () {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				String errorResponse = JSONUtil.getErrorMessage(rawJsonResponse); 
				// A null error message means the body is the category array.
				if (errorResponse == null) {
					List<CategoryModel> orderInfoList = JSONUtil.parseArrayWithNoMark(CategoryModel.class, rawJsonResponse.toString()); 
					// Clearing first keeps a repeated success from duplicating entries.
					categoryList.clear();
					if(orderInfoList!=null){
						categoryList.addAll(orderInfoList);
					} 
					// Only a successful parse builds the UI; a server error message just shows a
					// toast and leaves the view unwired.
					initUI();
				} else {
					ToastUtil.show(getActivity(), errorResponse);
				} 
			} 

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object response) {
				Log.e(TAG, "getProductCategory failed: " + statusCode, error);
				// On network failure the list stays empty, so initUI takes the brand-grid branch
				// before the type check runs.
				initUI();
			}
		});
	}

	/**
	 * 初始化控件
	 */
	public void initUI() {
		// Any exception during setup is logged and the remaining steps are skipped.
		try {
			// Must run first: it creates the shared badge used by showMessageCount at the end, and
			// pageSwitchListener assigns rdg_seach, which the type check below needs.
			BuilderNavigation(mView);
			ll_seach_haveData = (LinearLayout) mView
					.findViewById(R.id.ll_seach_haveData);
			pageSwitchListener();

			glstBrand = (GridListView) mView.findViewById(R.id.glst_seach_brand);
			// The brand grid is always filled from AppConf.listItemBrand, whether or not
			// categories loaded.
			mAdapter = new BrandAdapter(AppConf.listItemBrand,getActivity());
			glstBrand.setAdapter(mAdapter);

			if (ZsUtils.isNotEmpty(categoryList)) { 
				ll_seach_haveData.setVisibility(View.VISIBLE);
				glstBrand.setVisibility(View.GONE);
				// scrollView is assigned before the pager gets its listener, because
				// changeTextLocation uses it on the first page change; the adapter is likewise
				// created before initPager attaches it.
				scrollView = (ScrollView) mView.findViewById(R.id.scrollview_tools);
				rightMenuAdapter = new ShopAdapter(getChildFragmentManager());
				ShowLeftToolsView();
				initPager();
				
			} else {
				ll_seach_haveData.setVisibility(View.GONE);				 
				glstBrand.setVisibility(View.VISIBLE);
			} 
			// Runs after the data branch and overrides it: with an empty list and type "seach",
			// the empty category pane is still shown.
			if (type.equals("seach")) {
				// check() also fires the listener from pageSwitchListener, which applies the same
				// visibility.
				rdg_seach.check(R.id.rdb_seach);
				ll_seach_haveData.setVisibility(View.VISIBLE);
				glstBrand.setVisibility(View.GONE);
			} else if (type.equals("brand")) {
				rdg_seach.check(R.id.rdb_brand);
				ll_seach_haveData.setVisibility(View.GONE);
				glstBrand.setVisibility(View.VISIBLE);
			}

			showMessageCount();

		} catch (Exception e) {
			Log.e(TAG, "initUI()：" + e.getMessage());
		}
	}

	private void BuilderNavigation(View mView) {
		img_seach_title_left = (ImageView) mView
				.findViewById(R.id.img_seach_title_left);
		ll_seach_title_left = (LinearLayout) mView
				.findViewById(R.id.ll_seach_title_left);
		// The left title button opens the barcode scanner screen.
		ll_seach_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View vi) {
				Intent mIntent = new Intent(getActivity(),
						CaptureActivity.class);
				startActivity(mIntent);

				getActivity().overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
		});

		ll_seach_title_right = (LinearLayout) mView
				.findViewById(R.id.ll_seach_title_right);
		ll_seach_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View vi) {
				// A member counts as logged in only when member_info exists and has an m_id;
				// otherwise the login screen opens.
				if (ZsUtils.isNotEmpty(AppConf.member_info)
						&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					Intent memberMessageActivity = new Intent(getActivity(),
							MessageActivity.class);					 
					startActivity(memberMessageActivity);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
	                		R.anim.slide_left_out);
				} else {
					Intent mIntent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(mIntent);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
	                		R.anim.slide_left_out);
				}
			}
		});

		img_seach_title_right = (ImageView) mView
				.findViewById(R.id.img_seach_title_right);

		// Stored in a shared AppConf field that showBage writes to; it is recreated each time
		// initUI runs.
		AppConf.seach_mStayEvaluateBadge = new BadgeView(getActivity(),
				img_seach_title_right);

		edt_seach = (EditText) mView.findViewById(R.id.edt_seach_seach);
		// Tapping the field opens a separate search screen instead of editing here.
		edt_seach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),
								SeachEditActivity.class);				
				startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
		});

	}

	private void pageSwitchListener() {
		rdg_seach = (RadioGroup) mView.findViewById(R.id.rdg_seach);
		rdg_seach
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						// Keeps exactly one of the two panes visible; other ids change nothing.
						if (checkId == R.id.rdb_seach) {
							ll_seach_haveData.setVisibility(View.VISIBLE);
							glstBrand.setVisibility(View.GONE);
						} else if (checkId == R.id.rdb_brand) {
							ll_seach_haveData.setVisibility(View.GONE);
							glstBrand.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * 
	 * 显示店铺分类工具
	 */
	@SuppressLint("InflateParams")
	private void ShowLeftToolsView() {
		LinearLayout ll_leftmenu = (LinearLayout) mView
				.findViewById(R.id.ll_tools);

		int length = categoryList.size();
		toolsTextViews = new TextView[length];
		img_imageLineViews = new ImageView[length];
		views = new View[length];
		for (int i = 0; i < length; i++) {
			// Inflated with no parent, hence the lint suppression; addView supplies the layout
			// params.
			View v = inflater.inflate(R.layout.item_list_b_top_nav_layout,
					null);
			// The view id is the category index, which toolsItemListener uses directly as the
			// pager page.
			v.setId(i);
			v.setOnClickListener(toolsItemListener);
			TextView textView = (TextView) v.findViewById(R.id.txt);
			ImageView imageView = (ImageView) v.findViewById(R.id.img_line);

			textView.setText((categoryList.get(i)).getCname());
			ll_leftmenu.addView(v);

			toolsTextViews[i] = textView;
			img_imageLineViews[i] = imageView;
			views[i] = v;
		}
		// Highlights the first tab to match the pager's initial page and currentItem's starting
		// value.
		changeTextColor(0);
	}

	private void initPager() {
		rightPageView = (ViewPager) mView.findViewById(R.id.vp_goods);
		rightPageView.setAdapter(rightMenuAdapter);
		rightPageView.addOnPageChangeListener(onPageChangeListener);
	}

	/**
	 * 左边分类栏目点击事件
	 */
	private View.OnClickListener toolsItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Switching pages triggers onPageSelected, which updates the tab colors and scroll
			// position.
			rightPageView.setCurrentItem(v.getId());
		}

	};

	/**
	 * 右边ViewPager切换事件
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int currItem) {
			// Only moves the pager when it is not already on the selected page.
			if (rightPageView.getCurrentItem() != currItem) {
				rightPageView.setCurrentItem(currItem);
			}
			// Skips the recolor and scroll when the page did not change; currentItem is updated
			// afterwards.
			if (currentItem != currItem) {
				changeTextColor(currItem);
				changeTextLocation(currItem);
			}
			currentItem = currItem;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	/**
	 * 更改左边栏目文字颜色
	 * 
	 * @param id
	 */
	private void changeTextColor(int id) {
		// Unselected tabs get a transparent background, grey text and a visible divider; the
		// selected tab gets white, red text and no divider. id must lie in 0..length-1.
		for (int i = 0; i < toolsTextViews.length; i++) {
			if (i != id) {
				toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
				toolsTextViews[i].setTextColor(Color.parseColor("#494949"));
				img_imageLineViews[i].setVisibility(View.VISIBLE);
			}
		}
		toolsTextViews[id].setBackgroundResource(android.R.color.white);
		toolsTextViews[id].setTextColor(0xffff5d5e);
		img_imageLineViews[id].setVisibility(View.GONE);
	}

	/**
	 * 更改左边栏目位置
	 * 
	 * @param clickPosition
	 *            点击,滑动的位置
	 */
	private void changeTextLocation(int clickPosition) {
		// Centers the tab in the column. Example: tab top 300, column height 400 (middle 200), tab
		// height 50 gives y = 300 - 200 + 25 = 125.
		int y = views[clickPosition].getTop() - getScrollViewMiddle()
				+ getViewheight(views[clickPosition]) / 2;
		scrollView.smoothScrollTo(0, y);
	}

	private int getScrollViewMiddle() {
		// If this is called before layout, the measured height is 0, so the cache stays empty and
		// the next call retries.
		if (scrollViewMiddle == 0) {
			scrollViewMiddle = getScrollViewheight() / 2;
		}
		return scrollViewMiddle;
	}

	/**
	 * 获取ScrollView的高
	 * 
	 * @return
	 */
	private int getScrollViewheight() {
		if (scrollViewHeight == 0) {
			scrollViewHeight = scrollView.getBottom() - scrollView.getTop();
		}
		return scrollViewHeight;
	}

	private int getViewheight(View view) {
		return view.getBottom() - view.getTop();
	}

	/**
	 * Toggles a child-category panel, using the clicked view's tag as state: "0" expands and sets
	 * "1", while any other tag, including none, collapses and sets "0". categoryId and
	 * categoryName are not stored.
	 */
	class LayoutTitleListener implements View.OnClickListener {
		private LinearLayout layout_content;
		private ImageView imageView;
		private boolean isHaveChild;

		public LayoutTitleListener(LinearLayout layout_content,
				ImageView imageView, boolean isHaveChild, String categoryId,
				String categoryName) {
			this.layout_content = layout_content;
			this.imageView = imageView;
			this.isHaveChild = isHaveChild;
		}

		@Override
		public void onClick(View vw) {
			if (isHaveChild) {// 有子分类
				if ("0".equals(vw.getTag())) {
					animateExpanding(layout_content);
					imageView.setImageResource(R.drawable.arrows_up);
					vw.setTag("1");
				} else {
					animateCollapsing(layout_content);
					imageView.setImageResource(R.drawable.arrows_down);
					vw.setTag("0");
				}
			}
		}
	}

	/**
	 * 展开收缩动画
	 * 
	 * @param view
	 */
	@SuppressLint("NewApi")
	public static void animateExpanding(final View view) {
		// Made visible first, then measured with no constraints to get its natural height, which
		// becomes the animation's target starting from 0.
		view.setVisibility(View.VISIBLE);

		final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		ValueAnimator animator = createHeightAnimator(view, 0,
				view.getMeasuredHeight());
		animator.start();
	}

	/**
	 * 展开收缩动画
	 * 
	 * @param view
	 */
	@SuppressLint("NewApi")
	public static void animateCollapsing(final View view) {
		// Animates from the current height down to 0, then hides the view so it takes no space;
		// the next expand measures it again.
		int origHeight = view.getHeight();
		ValueAnimator animator = createHeightAnimator(view, origHeight, 0);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
		animator.start();
	}

	@SuppressLint("NewApi")
	public static ValueAnimator createHeightAnimator(final View view,
			int start, int end) {
		// Each animated integer is written into the view's layout height over 200 ms.
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = value;
				view.setLayoutParams(layoutParams);
			}
		});
		animator.setDuration(200);
		return animator;
	}

	/**
	 * 后台运行
	 */
	public void backGroundRunLoad() {
		// 是否联网判断
		boolean isConnectedFlag = MainApplication.thisApplication
				.isConnected();
		// The count query only starts when the application reports a connection.
		if (isConnectedFlag) {
			new QueryMessageAsyncTask().execute();
		}
	}

	/**
	 * 查询消息数量
	 * 
	 */
	class QueryMessageAsyncTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// result stays 0; onPostExecute does not use it and re-reads the count from
			// AppConf.member_info instead.
			int result = 0;
			Log.i(TAG, "后台运行：");
			DataService dataService = new DataServiceImpl();
			try {
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					// Only called for a present member; any exception is logged and the task still
					// completes.
					dataService.getMessageCount(AppConf.member_info.getM_id());
				}
			} catch (Exception e) {
				Log.e(TAG, "后台运行：" + e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			showMessageCount();
		}
	}

	public void showMessageCount() {
		try {
			// Needs both a member and the title image view; the count string must parse as an
			// integer, and parse errors are logged.
			if (ZsUtils.isNotEmpty(AppConf.member_info)
					&& ZsUtils.isNotEmpty(img_seach_title_right)) {
				String num = AppConf.member_info.getMessageCount();
				if (ZsUtils.isNotEmpty(num)) {
					try {
						Integer numInt = Integer.valueOf(num);
						// Only a positive count updates the badge; zero or negative leaves it
						// unchanged.
						if (numInt > 0) {
							if (ZsUtils.isEmpty(mStayEvaluateBadge)) {
								mStayEvaluateBadge = new BadgeView(getActivity(),
										img_seach_title_right);
							}
							showBage(numInt);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						Log.e(TAG,
								" Constants.member_info.getMessageCount()："
										+ ex.getMessage());
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "后台运行：" + e.getMessage());
		}
	}

	public void showBage(int num) {
		// Writes to the shared AppConf badge created in BuilderNavigation, placing it at position
		// 2 with 12-size text.
		AppConf.seach_mStayEvaluateBadge.setText(num + "");
		AppConf.seach_mStayEvaluateBadge.setBadgePosition(2);
		AppConf.seach_mStayEvaluateBadge.setTextSize(12);
		AppConf.seach_mStayEvaluateBadge.setIsShow(false);		 
		AppConf.seach_mStayEvaluateBadge.toggle();
	}

	/**
	 * 异步加载图片
	 * 
	 */
	private class ImageAsynTask extends AsyncTask<Void, Void, Bitmap> {

		private String imageUrl;
		private String imageName;
		private ImageView imageView;

		public ImageAsynTask(String imageUrl, String imageName,
				ImageView imageView) {
			this.imageUrl = imageUrl;
			this.imageName = imageName;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			String imageUrlTemp = imageUrl;
			// Any URL without "http" is treated as relative and prefixed with AppConf.API_URL,
			// e.g. "/img/a.jpg" becomes API_URL + "/img/a.jpg".
			if (!imageUrlTemp.contains("http")) {
				imageUrlTemp = new StringBuilder().append(AppConf.API_URL)
						.append(imageUrl).toString();

			}
			return new PictureManage().loadImages(imageUrlTemp);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			try {
				// Only a non-empty bitmap is displayed and saved under imageName.
				if (ZsUtils.isNotEmpty(result)) {
					imageView.setImageBitmap(result);
					PictureManage.saveImage(result, imageName);
				}
			} catch (Exception ex) {
				Log.e(TAG, "异步获取图片ImageAsynTask：" + ex.getMessage());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 查询消息数目
		if (ZsUtils.isNotEmpty(AppConf.member_info)
				&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {			 
			backGroundRunLoad();
		}
	}

	/**
	 * 右边分类页fragment适配器
	 * 
	 */
	private class ShopAdapter extends FragmentPagerAdapter {

		public ShopAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {			 
			// Each page gets its category model assigned directly plus its position as the "index"
			// string argument; FragmentPagerAdapter calls this only when no fragment for that
			// position already exists.
			CategoryModel model = categoryList.get(arg0);
			Fragment_pro_type frag = new Fragment_pro_type();
			frag.masterMenuData = model;

			Bundle bl = new Bundle();
			bl.putString("index", String.valueOf(arg0));
			frag.setArguments(bl);
			return frag;
		}

		@Override
		public int getCount() {
			// Page count follows categoryList's current size.
			return categoryList.size();
		}
	}
	
}
