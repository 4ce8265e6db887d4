/*
 * Shows one product's comments as a paged, pull-to-refresh list, with the average rating and a
 * bottom bar for buy-now, add-to-cart and favorite. onCreate runs initUI, which reads the product
 * fields from the launching Intent, wires the buttons and starts the first comment query; initData
 * then creates the list and the Handler. Three AsyncTask subclasses make the network calls in
 * doInBackground, then update views and shared AppConf state (member info, cart lines, favorites,
 * the confirm list) in onPostExecute. Every task shows and dismisses the one progressDialog field.
 * Service results are maps keyed "SUCCESS" on success, or keyed by the error text otherwise.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.CommentAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.GoodsComment;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * @ClassName: GoodsCommentListActivity
 * @Description: 商品评论列表界面
 */
public class GoodsCommentListActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();

    private Handler mHandler;
    private XListView xlst_comment;
    /**
     * Backing list handed to CommentAdapter. It is cleared and appended in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<GoodsComment> lst_Data;
    /**
     * The page most recently returned by the comment query.
     */
    private List<GoodsComment> lst_DataMore;
    private CommentAdapter mAdapter;

    private ImageView img_comment_back;
    private ImageView img_comment_writeComment;
    private Button btn_comment_nowBuy;
    private Button btn_comment_shoucang;
    private Button btn_comment_toShopcar;
    
    //商品评论平均分
    private String avg_score;
    /**
     * Kept as a string, so every change goes through Integer.valueOf and back. Pull-to-refresh
     * resets it to "1", and load-more moves it up by one.
     */
    private String page = "1";			//当前页码
    private String pageSize = "10";		//每页显示数量
    
    private String pdt_id;  //(请求参数)pdt_id
    private String num;     //(请求参数)商品数量
    private String stock;   //产品库存
    private String g_id;    //商品id
    private String g_on_sale;//是否在售(instock：下架)
    private String mobile_show;//是否在app端显示(0:不显示)
    private String typeParams;//判断是从哪个界面进来
    /**
     * Filled from the "min_num" extra and compared with num before any purchase.
     */
    private String smallNum;//最小起拍数
    private LinearLayout ll_comment_buttom;
    private RatingBar ratingBar_comment;
    private TextView txt_commentCount;
    private CustomProgress progressDialog;
    private Resources resources;
    
    /**
     * Formats the last-refresh time that onLoad hands to the list header.
     */
    @SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        // The query started in initUI touches lst_Data only in onPostExecute, which runs on the
        // main thread after onCreate returns, so the list created in initData already exists by
        // then.
        initUI();
        initData();
    }

    /**
     * @Title: initUI 
     * @Description: 初始化UI 
     * @return void 返回类型
     * @throws
     */
    public void initUI() {
    	try {
    		progressDialog = new CustomProgress(this);
    		resources = getBaseContext().getResources();
	    	ll_comment_buttom = (LinearLayout) findViewById(R.id.ll_comment_buttom);
	    	btn_comment_shoucang = (Button) findViewById(R.id.btn_comment_shoucang);
	    	// The tag holds the favorite state as the string "true" or "false". The click handler
	    	// reads it to choose add or remove, and onResume may overwrite it.
	    	btn_comment_shoucang.setTag("false");
	        img_comment_back = (ImageView) findViewById(R.id.img_comment_back);
	        img_comment_writeComment = (ImageView) findViewById(R.id.img_comment_writeComment);
	        btn_comment_nowBuy = (Button) findViewById(R.id.btn_comment_nowBuy);
	        btn_comment_toShopcar = (Button) findViewById(R.id.btn_comment_toShopcar);
	        xlst_comment = (XListView) findViewById(R.id.lst_comment_xListView);    //listview
	        ratingBar_comment = (RatingBar) findViewById(R.id.ratingBar_comment);    //平均分
	        txt_commentCount = (TextView) findViewById(R.id.txt_commentCount);  //分数
	        // 允许加载更多
	        xlst_comment.setPullLoadEnable(true);
	        //绑定事件
	        // 写评论按钮点击事件
	        img_comment_writeComment.setOnClickListener(new WriteCommentListener());
	        img_comment_back.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	GoodsCommentListActivity.this.finish();
	            }
	        });
	        //立即购买按钮点击事件
	        btn_comment_nowBuy.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	addOrNowBuy("nowBuy");
	            }
	        });
	        //取商品信息中的数据
	        Intent intent = getIntent();
	        // Each extra is read as a string and stays null if the caller did not supply it.
	        // addOrNowBuy checks these fields before it uses them.
	        pdt_id = intent.getStringExtra("pdt_id");
	        num = intent.getStringExtra("num");
	        stock = intent.getStringExtra("stock");
	        g_id = intent.getStringExtra("g_id");
	        g_on_sale = intent.getStringExtra("g_on_sale");
	        mobile_show = intent.getStringExtra("mobile_show");
	        typeParams = intent.getStringExtra("typeParams");
	        smallNum = intent.getStringExtra("min_num");
	        //从特定界面进来时，隐藏掉购买组件
	        if("-101".equals(typeParams)) {
	        	// For typeParams "-101" or "-102", the whole bottom bar is hidden, including buy,
	        	// cart and favorite.
	        	ll_comment_buttom.setVisibility(View.GONE);
	        } else if("-102".equals(typeParams)) {
	        	ll_comment_buttom.setVisibility(View.GONE);
	        }
	        //加入到购物车点击事件
	        btn_comment_toShopcar.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	addOrNowBuy("addToCart");
	            }
	        });
	        //收藏按钮点击事件
	        btn_comment_shoucang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No member, or a member with an empty m_id, is treated as not logged in and
					// sent to LoginActivity.
					if(ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id())) {
						//转到登录界面
				        Intent intent = new Intent(GoodsCommentListActivity.this, LoginActivity.class);
				        startActivity(intent);
				        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					} else {
						//收藏或移除异步任务
						if(ZsUtils.isNotEmpty(v.getTag())) {
							// A tag of "false" means the product is not yet a favorite, so the
							// click adds it. Any other tag value removes it.
							String str = v.getTag().toString();
							if("false".equals(str)) {
								//添加
								loadItemCollectAddAsyncTask(g_id, true);
							} else {
								//移除
								loadItemCollectAddAsyncTask(g_id, false);
							}
						}
					}
				}
			});
	        //查询商品评论集合异步任务
	        loadQueryGoodsInfoCommentAsyncTask(true, null);
    	} catch (Exception e) {
    		// Any exception is logged, and the rest of the setup after the failing step is
    		// skipped.
    		Log.e(TAG, e.getMessage());
    	}
    }

    /**
     * @Title: initData 
     * @Description: 初始化Data 
     * @return void 返回类型
     */
    public void initData() {
        lst_Data = new ArrayList<GoodsComment>();
        // Posts the delayed reloads for onRefresh and onLoadMore on the main thread.
        mHandler = new Handler();
    }
    
	@Override
	public void onResume() {
		super.onResume();
		//设置是否收藏
        try {
        	// Recomputes the favorite state from AppConf.listItemCollect every time the screen
        	// comes back. If that list is empty, the button keeps whatever state it already had.
        	if(ZsUtils.isNotEmpty(AppConf.listItemCollect)) {
        		boolean b = false;
        		// Sets b when any entry's g_id matches. There is no break, so the whole list is
        		// scanned.
        		for(ItemCollect itemCollect : AppConf.listItemCollect) {
        			if(ZsUtils.isNotEmpty(itemCollect) && g_id.equals(itemCollect.getG_id())) {
        				b = true;
        			}
        		}
        		if(b) {
        			Drawable drawable = resources.getDrawable(R.drawable.shoucang_liang);
    		        // setCompoundDrawables draws a drawable at its current bounds, so the bounds
    		        // are set to its intrinsic minimum size first.
    		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    		        btn_comment_shoucang.setCompoundDrawables(null, drawable, null, null);
    		        btn_comment_shoucang.setTag("true");
    		        btn_comment_shoucang.setText("已收藏");
        		} else {
        			Drawable drawable = resources.getDrawable(R.drawable.shoucang_hei);
    		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    		        btn_comment_shoucang.setCompoundDrawables(null, drawable, null, null);
    		        btn_comment_shoucang.setTag("false");
    		        btn_comment_shoucang.setText("收藏");
        		}
        	}
		} catch (Resources.NotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
	}

    /**
     * @Title: fillListView 
     * @Description: 给ListView不同的数据 
     * @param @param b
     * @return void 返回类型
     * @throws
     */
    private void fillListView(boolean b) {
    	// With b true, this shows the average score and builds the adapter the first time. With b
    	// false, it only tells the existing adapter that lst_Data changed.
    	try {
    		if(b) {
        		//初始化listview
        		float rating = 0.0f;
        		try {
        			if(ZsUtils.isNotEmpty(avg_score)) {
        				rating = Float.valueOf(avg_score);
        				// The text is the score times 20, cut to an int. For example, "4.5" gives
        				// rating 4.5 and text "90", and "4.37" gives 87.4, shown as "87".
        				txt_commentCount.setText(String.valueOf((int) (Float.valueOf(avg_score).floatValue() * 20.0f)));
            		}
    			} catch (NumberFormatException e) {
					e.printStackTrace();
					// A non-numeric score leaves the bar at 0 and the count text unchanged.
					rating = 0.0f;
				}
        		//设置商品整体评分(平均分)
        		ratingBar_comment.setRating(rating);
        		// The adapter wraps lst_Data itself, so a later addAll or clear followed by
        		// notifyDataSetChanged updates the rows.
        		mAdapter = new CommentAdapter(this, lst_Data);
        		xlst_comment.setAdapter(mAdapter);
        		//设置监听器
        		xlst_comment.setXListViewListener(this);
        	} else {
        		// Reached on later calls, after the adapter already exists.
        		mAdapter.notifyDataSetChanged();
        	}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
    }
    
    /**
     * @Title: addOrNowBuy 
     * @Description: 加入或立即购买公共部分
     * @return void 返回类型
     * @throws
     */
    public void addOrNowBuy(String type) {
    	// The checks run in order: login, pdt_id, num, stock, sale and app flags, minimum
    	// quantity, then num plus the quantity already in the cart against stock. Only when all of
    	// them pass does the cart task start, and type ("nowBuy" or "addToCart") is passed through
    	// to it.
    	try {
    		if(ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id())) {
    			//转到登录界面
		        Intent intent = new Intent(GoodsCommentListActivity.this, LoginActivity.class);
		        startActivity(intent);
		        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    		} else {
	        	if(ZsUtils.isEmpty(pdt_id)) {
	        		Toast.makeText(GoodsCommentListActivity.this, "该商品没有规格信息，不能购买！", Toast.LENGTH_SHORT).show();
	        	} else if(ZsUtils.isEmpty(num)) {
	        		Toast.makeText(GoodsCommentListActivity.this, "请选择商品数量！", Toast.LENGTH_SHORT).show();
	        	} else if(ZsUtils.isEmpty(stock) || ZsUtils.isEmpty(num)) {
	        		// By this point num is non-empty, so this branch fires when stock is empty.
	        		Toast.makeText(GoodsCommentListActivity.this, "库存不足！", Toast.LENGTH_SHORT).show();
	        	} else {
	        		if(ZsUtils.isNotEmpty(g_on_sale) && "instock".equals(g_on_sale)) {
	        			Toast.makeText(GoodsCommentListActivity.this, "该商品已下架，无法购买！", Toast.LENGTH_SHORT).show();
	        		} else if(ZsUtils.isNotEmpty(g_on_sale) && "0".equals(mobile_show)) {
	        			// The mobile_show "0" test is reached only when g_on_sale is non-empty.
	        			Toast.makeText(GoodsCommentListActivity.this, "该商品无法在app上购买！", Toast.LENGTH_SHORT).show();
	        		} else if(Integer.valueOf(smallNum)>Integer.valueOf(num)) {
	        			// Integer.valueOf throws NumberFormatException on a null or non-numeric
	        			// smallNum or num. The catch below only logs it. For example, smallNum "5"
	        			// with num "3" shows this toast.
	        			Toast.makeText(this, "该商品最小起拍数为" + smallNum + "!", Toast.LENGTH_SHORT).show();
	        		} else {
	        			//如果加入到购物车就要先判断购物车数量
	        			int carSum = 0;
	        			// Only add-to-cart counts the quantity already in the cart. Buy-now
	        			// compares num alone with stock.
	        			if("addToCart".equals(type)) {
		        			if(ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
		        		        for(CarGoodsInfoModel goods : AppConf.listOrderItem) {
		        		        	if(pdt_id.equals(goods.getPdt_id())) {
		        		        		// carSum takes the pdt_nums of the last cart line with
		        		        		// this pdt_id; the lines are not summed.
		        		        		carSum = Integer.valueOf(goods.getPdt_nums());
		        		        	}
		        		        }
		        		    }
	        			}
	        			//判断是否超过库存
	        			if((Integer.valueOf(num) + carSum) > Integer.valueOf(stock)) {
	        				// For example, num 3 with 8 already in the cart and stock 10 gives 11
	        				// > 10, so this toast is shown and no request is sent.
	        				Toast.makeText(GoodsCommentListActivity.this, "库存不足！", Toast.LENGTH_SHORT).show();
	        			} else {
	        				loadAddGoodsInfoToCarAsyncTask(type);
	        			}
	        		}
	        	}
    		}
		} catch (NumberFormatException e) {
			// Only number parsing failures are caught here.
			Log.e(TAG, e.getMessage());
		}
    }
    
    /**
     * @Title: loadAddGoodsInfoToCarAsyncTask 
     * @Description: 添加商品到购物车异步任务
     * @return void 返回类型
     * @throws
     */
    private void loadAddGoodsInfoToCarAsyncTask(String type) {
    	// When there is no connection, a toast is shown and no task is created.
    	if(MainApplication.thisApplication.isConnected()) {
    		new AddGoodsInfoToCarAsyncTask(type).execute();
    	} else {
    		Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * @Title: loadQueryGoodsInfoCommentAsyncTask 
     * @Description: 查询商品评论集合异步任务
     * @return void 返回类型
     * @throws
     */
    private void loadQueryGoodsInfoCommentAsyncTask(boolean bool, String type) {
    	if(MainApplication.thisApplication.isConnected()) {
    		new QueryGoodsInfoCommentAsyncTask(bool, type).execute();
    	} else {
    		Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
    		// No request runs in this branch, but the pull-to-refresh and load-more indicators are
    		// still stopped, so they don't keep spinning.
    		onLoad();
    	}
    }
    
    /**
     * bool true marks the first load, which shows the progress dialog, fetches the average score
     * and builds the adapter. With bool false, a type of "onRefresh" means pull-to-refresh and a
     * null type means load-more.
     */
    class QueryGoodsInfoCommentAsyncTask extends AsyncTask<Void, Void, Map<String, List<GoodsComment>>> {
        
    	public boolean bool = false;
    	public String type;
    	
        public QueryGoodsInfoCommentAsyncTask(boolean bool, String type) {
        	this.bool = bool;
        	this.type = type;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first load shows the dialog. Refresh and load-more rely on the list's own
            // indicators.
            if(bool) {
            	progressDialog = progressDialog.show(GoodsCommentListActivity.this, "加载中...", true, null);
            }
        }

        @Override
        protected Map<String, List<GoodsComment>> doInBackground(Void... params) {
            Log.i(TAG, "查询商品评论：");
            DataService dataService = new DataServiceImpl();
            Map<String, List<GoodsComment>> resultMap = new HashMap<String, List<GoodsComment>>();   //返回map
            try {
            	//请求参数:
            	//g_id:商品编号
            	if(ZsUtils.isNotEmpty(g_id)) {
            		if(bool) {
            			// The average is fetched only on the first load. It is stored in avg_score
            			// from this background thread and read later by fillListView on the main
            			// thread.
            			Map<String, String> map = dataService.getGoodsInfoCommentAvg(g_id);
                		if(ZsUtils.isNotEmpty(map) && map.containsKey("SUCCESS") && ZsUtils.isNotEmpty(map.get("SUCCESS"))) {
                			avg_score = map.get("SUCCESS");
                		}
            		}
            		// page and pageSize are read at the moment this runs, after onRefresh or
            		// onLoadMore has already changed page.
            		resultMap = dataService.getGoodsInfoComment(g_id, page, pageSize);
            	}
    		} catch (Exception e) {
    			// On an exception, the empty map is returned. onPostExecute sends it to the error
    			// branch with an empty message.
    			Log.e(TAG, e.getMessage());
    		}
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, List<GoodsComment>> resultMap) {
            super.onPostExecute(resultMap);
            //执行结束关闭
            progressDialog.dismiss();
            // Recreated for each result, so it only ever holds the latest page.
            lst_DataMore = new ArrayList<GoodsComment>();
            if (resultMap.containsKey("SUCCESS")) {
            	if(ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size()>0) {
            		if(ZsUtils.isNotEmpty(type)) {
            			//刷新是要先清notify的
            			if("onRefresh".equals(type)) {
            				// A refresh clears the old rows before the first page is added, so
            				// that page replaces them instead of being appended.
            				lst_Data.clear();
                			lst_DataMore.clear();
            			}
            		}
                	lst_DataMore = resultMap.get("SUCCESS");
                	lst_Data.addAll(lst_DataMore);
                	//如果是第一次，初始化ListView
                	if(bool) {
                		// The first load builds the adapter. Later loads only notify it.
                		fillListView(bool);
                	} else {
                		mAdapter.notifyDataSetChanged();
                	}
            	} else {
            		if(!bool && type == null) {
            			// Only load-more rolls page back by one, so the next scroll asks for the
            			// same page again. For example, if page "3" comes back empty, page returns
            			// to "2", and the next load-more requests "3" again.
            			page = String.valueOf(Integer.valueOf(page) - 1);
            		}
            		Toast.makeText(GoodsCommentListActivity.this, "没有更多评论了！", Toast.LENGTH_SHORT).show();
            	}
            } else {
            	// Failure maps carry the error text as their key, so the first key becomes the
            	// message.
            	String errorMsg = "";
            	Iterator<Map.Entry<String, List<GoodsComment>>> it = resultMap.entrySet().iterator();
            	if (it.hasNext()) {
            		Map.Entry<String, List<GoodsComment>> entry = it.next();
            		errorMsg = entry.getKey();
            	}
            	// The service's empty-data text is replaced with wording for a first load or for a
            	// load-more.
            	if("查询数据为空".equals(errorMsg)) {
            		if(bool) {
            			errorMsg = "该商品没有评论";
            		} else {
            			errorMsg = "未查询到更多评论";
            		}
            	}
            	if(!bool && type == null) {
            		page = String.valueOf(Integer.valueOf(page) - 1);
            	}
            	Toast.makeText(GoodsCommentListActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
            }
            // Stops the list indicators after every result, whether it succeeded or failed.
            onLoad();
        }
    }
    
    
    /**
     * type is "addToCart" or "nowBuy". Any other value leaves the result map empty, which reaches
     * the error branch.
     */
    class AddGoodsInfoToCarAsyncTask extends AsyncTask<Void, Void, Map<String, List<CarGoodsInfoModel>>> {
        
    	private String type;
    	
        public AddGoodsInfoToCarAsyncTask(String type) {
        	this.type = type;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = progressDialog.show(GoodsCommentListActivity.this, "正在加入购物车...", true, null);
        }

        @Override
        protected Map<String, List<CarGoodsInfoModel>> doInBackground(Void... params) {
            Log.i(TAG, "加入购物车：");
            DataService dataService = new DataServiceImpl();
            Map<String, List<CarGoodsInfoModel>> resultMap = new HashMap<String, List<CarGoodsInfoModel>>();   //返回map
            try {
            	//请求参数:
            	//m_id:会员编号
            	//pdt_id：产品ID
            	//pdt_nums:数量
            	//fc_id:赠品类型ID
                if(ZsUtils.isNotEmpty(AppConf.member_info)) {
                	// Add-to-cart always calls addCarGoodsInfo, with both trailing parameters
                	// null.
                	if("addToCart".equals(type)) {    //加入购物车
                		resultMap = dataService.addCarGoodsInfo(AppConf.member_info.getM_id(), pdt_id, num, null, null);
                	} else if("nowBuy".equals(type)) {    //立即购买
                		//判断购物车是否有商品，如果有商品先判断当前的这个商品在不在购物车
                		//如果在购物车，先更新，否则直接加入购物车就会报错
                		boolean b = false;
                		//判断购物车是否有该商品
                		if(ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
                	        // Looks for a non-gift cart line with the same pdt_id; a non-gift line
                	        // has goodsType not "2" and an empty fc_id. A match is edited to num
                	        // instead of being added again.
                	        for(CarGoodsInfoModel carGoodsInfo : AppConf.listOrderItem) {
                	        	//如果不是赠品
                				if(!"2".equals(carGoodsInfo.getGoodsType()) && !ZsUtils.isNotEmpty(carGoodsInfo.getFc_id())) {
                					//并且集合对象不为空
                					if(ZsUtils.isNotEmpty(carGoodsInfo)) {
                						//有id
                						if(ZsUtils.isNotEmpty(carGoodsInfo.getPdt_id())) {
                							if(carGoodsInfo.getPdt_id().equals(pdt_id)) {
                        						//如果有则更新购物车
                        						b = true;
                        					}
                						}
                					}
                				}
                	        }
                		}
                		//如果有该商品
                		if(b) {
                			//更新成功：重新请求购物车列表
                        	if(dataService.editCarGoodsInfo(AppConf.member_info.getM_id(), pdt_id, num, null).containsKey("SUCCESS")) {
                        		// After a successful edit, the cart is requested again with a
                        		// "g_id,pdt_id,num" string; for example, g_id "12", pdt_id "34"
                        		// and num "2" give "12,34,2". That result is not kept here, and
                        		// only the "SUCCESS" key with a null list is returned.
                        		StringBuffer sgp = new StringBuffer("");
			        			sgp.append(g_id);
			        			sgp.append("," + pdt_id);
			        			sgp.append("," + num);
			        			dataService.getCarGoodsInfo(AppConf.member_info.getM_id(), sgp.toString());
                        		resultMap.put("SUCCESS", null);
                        	} else {
                        		//更新失败：返回失败信息
                        		resultMap.put("修改购物车失败！", null);
                        	}
                		} else {
                			//否则新加入购物车
                        	resultMap = dataService.addCarGoodsInfo(AppConf.member_info.getM_id(), pdt_id, num, null, null);
                		}
                	} 
                }
    		} catch (Exception e) {
    			Log.e(TAG, e.getMessage());
    		}
            // With no member_info, the empty map is returned and handled as an error.
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, List<CarGoodsInfoModel>> resultMap) {
            super.onPostExecute(resultMap);
            //执行结束关闭
            progressDialog.dismiss();
            if (resultMap.containsKey("SUCCESS")) {
            	if("addToCart".equals(type)) {    //加入购物车
            		Toast.makeText(GoodsCommentListActivity.this, "加入购物车成功！", Toast.LENGTH_SHORT).show();
            	} else if("nowBuy".equals(type)) {    //立即购买
            		//立即购买的确认集合只存放当前产品编号
            		AppConf.confirmListOrderItem.clear();
            		// The confirm list is cleared first, so the order screen holds only this
            		// pdt_id and no other cart lines.
            		AppConf.confirmListOrderItem.add(pdt_id);
            		//跳转到结算界面
            		Intent intent = new Intent(GoodsCommentListActivity.this, OrderActivity.class);
        			startActivity(intent);
        			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            	} 
            } else {
            	String errorMsg = "";
            	Iterator<Map.Entry<String, List<CarGoodsInfoModel>>> it = resultMap.entrySet().iterator();
            	if (it.hasNext()) {
            		Map.Entry<String, List<CarGoodsInfoModel>> entry = it.next();
            		errorMsg = entry.getKey();
            	}
            	// Adds a full-width exclamation mark only when the message has neither the ASCII
            	// nor the full-width one. For example, "修改购物车失败！" stays unchanged, and an empty
            	// message becomes "！".
            	if(!errorMsg.contains("!") && !errorMsg.contains("！")) {
            		errorMsg += "！";
            	}
            	Toast.makeText(GoodsCommentListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @ClassName: WriteCommentListener
     * @Description: 写评论按钮点击事件，功能暂未开放
     */
    class WriteCommentListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            Toast.makeText(GoodsCommentListActivity.this, "此功能暂时未开放！", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // Runs 200 ms later on the main thread. It empties the list and redraws at once so the old
        // rows disappear, resets page to "1", then queries with type "onRefresh".
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //在这里先清空集合
            	lst_Data.clear();
            	mAdapter.notifyDataSetChanged();
            	page = "1";
                //获取服务器端数据，刷新ListView
                loadQueryGoodsInfoCommentAsyncTask(false, "onRefresh");
            }
        }, 200);
    }
    
    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //页码加一
                if(MainApplication.thisApplication.isConnected()) {
                    // page moves up only when connected. When offline, the loader shows a toast
                    // and stops the indicators, and page stays where it was.
                    page = String.valueOf(Integer.valueOf(page) + 1);
                }
                //获取服务器端数据，刷新ListView
                loadQueryGoodsInfoCommentAsyncTask(false, null);
            }
        }, 200);
    }
    
    /**
     * @Title: onLoad 
     * @Description: 当工作结束的时候，调用停止刷新
     * @return void 返回类型
     * @throws
     */
    private void onLoad() {
        // Stops both indicators and stamps the header with the current time formatted by sdf.
        xlst_comment.stopRefresh();
        xlst_comment.stopLoadMore();
        xlst_comment.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
    }
    
    /**
     * @Title: loadItemCollectAddAsyncTask 
     * @Description: 收藏或移除异步任务
     * @param @param g_id
     * @param @param b
     * @return void 返回类型
     * @throws
     */
    private void loadItemCollectAddAsyncTask(String g_id, boolean b) {
    	// Uses the same connectivity check as the other loaders: offline, only a toast is shown.
    	if(MainApplication.thisApplication.isConnected()) {
    		new ItemCollectAddAsyncTask(g_id, b).execute();
    	} else {
    		Toast.makeText(GoodsCommentListActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
    	}
    }

    /**
     * @ClassName: ItemCollectAddAsyncTask
     * @Description: 商品收藏加入或移除异步任务
     */
    class ItemCollectAddAsyncTask extends AsyncTask<Void, Void, Map<String, OtherParams>> {
    	/**
    	 * Set from the constructor argument and used for the request instead of the activity's
    	 * g_id field.
    	 */
    	private String g_id;
    	/**
    	 * true adds the product to favorites, false removes it.
    	 */
    	private boolean b;
    	/**
    	 * Favorites list fetched again in the background. It stays null if there is no member or
    	 * the fetch does not return "SUCCESS", and it is copied into AppConf.listItemCollect on
    	 * the main thread.
    	 */
    	private List<ItemCollect> latestCollect;
    	
    	public ItemCollectAddAsyncTask(String g_id, boolean b) {
    		this.g_id = g_id;
    		this.b = b;
    	}
    	
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        	String message = "";
        	if(b) {
        		message = "添加中...";
        	} else {
        		message = "移除中...";
        	}
            progressDialog = progressDialog.show(GoodsCommentListActivity.this, message, true, null);
        }

        @Override
        protected Map<String, OtherParams> doInBackground(Void... params) {
            Log.i(TAG, "加入或删除收藏：");
            DataService dataService = new DataServiceImpl();
            Map<String, OtherParams> resultMap = new HashMap<String, OtherParams>();   //返回map
    		try {
    			if(ZsUtils.isNotEmpty(AppConf.member_info)) {
    				if(b) {
    					//调用收藏接口
    					resultMap = dataService.itemCollectAdd(AppConf.member_info.getM_id(), g_id);
    				} else {
    					//移除收藏
    					resultMap = dataService.itemCollectDelete(AppConf.member_info.getM_id(), g_id);
    				}
    				
    				//重新查询收藏集合
    				Map<String, List<ItemCollect>> resultItemCollect = dataService.itemCollectListGet(AppConf.member_info.getM_id(), "1", "10000");
    				// The list is fetched again after the add or remove whatever that call
    				// returned, using page "1" with size "10000".
    				if(ZsUtils.isNotEmpty(resultItemCollect) && resultItemCollect.containsKey("SUCCESS")) {
    					latestCollect = resultItemCollect.get("SUCCESS");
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
            //执行结束关闭
            progressDialog.dismiss();
            // The shared favorites list is replaced before the add or remove result is checked, so
            // it changes even when that result is a failure.
            if (latestCollect != null) {
            	AppConf.listItemCollect.clear();
            	AppConf.listItemCollect.addAll(latestCollect);
            }
            if (resultMap.containsKey("SUCCESS")) {
            	OtherParams otherParams = resultMap.get("SUCCESS");
            	// The button changes only when the status is exactly "true". Any other status
            	// leaves it unchanged and shows no message.
            	if(ZsUtils.isNotEmpty(otherParams.getStatus()) && "true".equals(otherParams.getStatus())) {
	            	if(b) {
	            		Drawable drawable = resources.getDrawable(R.drawable.shoucang_liang);
		    	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		    	        btn_comment_shoucang.setCompoundDrawables(null, drawable, null, null);
		    	        btn_comment_shoucang.setTag("true");
		    	        btn_comment_shoucang.setText("已收藏");
	            	} else {
	            		Drawable drawable = resources.getDrawable(R.drawable.shoucang_hei);
		    	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		    	        btn_comment_shoucang.setCompoundDrawables(null, drawable, null, null);
		    	        btn_comment_shoucang.setTag("false");
		    	        btn_comment_shoucang.setText("收藏");
	            	}
            	}
            } else {
            	String errorMsg = "";
            	Iterator<Map.Entry<String, OtherParams>> it = resultMap.entrySet().iterator();
            	if (it.hasNext()) {
            		Map.Entry<String, OtherParams> entry = it.next();
            		errorMsg = entry.getKey();
            	}
            	// The first key of a failure map is the error text, and a full-width exclamation
            	// mark is always appended to it.
            	Toast.makeText(GoodsCommentListActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
	public void finish() {
		super.finish();
		// Every call to finish, including the back button on the title bar, closes with the
		// platform's slide-left and slide-right transition.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
    
	/** 
	 * 恢复状态时直接关闭当前界面
	 * @param savedInstanceState
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle) 
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Calls super.finish directly, which skips the overridden finish and its transition, so a
		// screen being restored closes at once without that animation.
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}
}
