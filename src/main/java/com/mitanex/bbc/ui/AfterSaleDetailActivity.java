/*
 * Shows the details of one after-sale record, passed as the serializable intent extra "afterSale".
 * initUI reads that record first, because it stores the record's picture in the credentials
 * button's tag. initData then fills the text fields and builds the refund or return labels. The
 * button opens AfterSaleCredentialsActivity only when a picture exists.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.AfterSaleModel;
import com.mitanex.bbc.util.ZsUtils;

/**
 * 售后详情;
 */
public class AfterSaleDetailActivity extends BaseActivity {
	private AfterSaleModel afterSale;
	private ImageView imageAftersaleDetailBack;
	private SwipeRefreshLayout swipeLayout;
	private Button buttonApplyForDetailQuery;
	private TextView textApplyForDetailTitle;
	private TextView textAfterSaleDetailRefundStatus;
	private TextView textAftersaleDetailOId;
	private TextView textAftersaleDetailOrId;
	private TextView textAftersaleDetailOrReason;
	private TextView textAftersaleDetailName;
	private TextView textAftersaleDetailOrMoney;
	private TextView textAftersaleDetailOrBuyerMemo;
	private TextView textAftersaleDetailOrSellerMemo;
	private TextView textAftersaleDetailOrCreateTime;
	private TextView textAftersaleDetailOrUpdateTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_for_detail);
		initUI();
		initData();
	}

	/**
	 * 初始化控件
	 */
	public void initUI() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_apply_for_detail_container);
		// Pull-to-refresh only hides the spinner; nothing is reloaded, since all data comes from
		// the intent.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeLayout.setRefreshing(false);
			}
		});
		swipeLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray, R.color.gray);
		// This is read here rather than in initData, because the button setup below already needs
		// it.
		afterSale = (AfterSaleModel) getIntent().getSerializableExtra("afterSale");
		imageAftersaleDetailBack = (ImageView) findViewById(R.id.img_after_sale_detail_back);
		imageAftersaleDetailBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		textApplyForDetailTitle = (TextView) findViewById(R.id.txt_apply_for_detail_title);
		textAfterSaleDetailRefundStatus = (TextView) findViewById(R.id.txt_after_sale_detail_refund_status);
		textAftersaleDetailOId = (TextView) findViewById(R.id.txt_after_sale_detail_oid);
		textAftersaleDetailOrId = (TextView) findViewById(R.id.txt_after_sale_detail_or_id);
		textAftersaleDetailOrReason = (TextView) findViewById(R.id.txt_after_sale_detail_or_reason);
		textAftersaleDetailName = (TextView) findViewById(R.id.txt_after_sale_detail_m_name);
		textAftersaleDetailOrMoney = (TextView) findViewById(R.id.txt_after_sale_detail_or_money);
		textAftersaleDetailOrBuyerMemo = (TextView) findViewById(R.id.txt_after_sale_detail_or_buyer_memo);
		textAftersaleDetailOrSellerMemo = (TextView) findViewById(R.id.txt_after_sale_detail_or_seller_memo);
		textAftersaleDetailOrCreateTime = (TextView) findViewById(R.id.txt_after_sale_detail_or_create_time);
		textAftersaleDetailOrUpdateTime = (TextView) findViewById(R.id.txt_after_sale_detail_or_update_time);
		buttonApplyForDetailQuery = (Button) findViewById(R.id.btn_applyFor_detail_query);
		// The tag stores the picture so the click handler can test whether it exists; the handler
		// then passes the same value from afterSale.
		buttonApplyForDetailQuery.setTag(afterSale.getOr_picture());
		buttonApplyForDetailQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or missing picture shows a toast instead of opening the viewer.
				if (ZsUtils.isNotEmpty(v.getTag())) {
					Intent intent = new Intent(AfterSaleDetailActivity.this, AfterSaleCredentialsActivity.class);
					intent.putExtra("picture", afterSale.getOr_picture());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				} else {
					Toast.makeText(AfterSaleDetailActivity.this, "该单据没有上传凭证！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		if (ZsUtils.isNotEmpty(afterSale)) {
			textAftersaleDetailOId.setText(afterSale.getO_id());
			textAftersaleDetailOrId.setText(afterSale.getOr_return_sn());
			textAftersaleDetailOrReason.setText(afterSale.getOr_reason());
			textAftersaleDetailName.setText(afterSale.getM_name());
			// The amount is formatted by ZsUtils.isNumberTow and prefixed with "¥".
			textAftersaleDetailOrMoney.setText("¥" + ZsUtils.isNumberTow(afterSale.getOr_money()));
			textAftersaleDetailOrBuyerMemo.setText(afterSale.getOr_buyer_memo());
			textAftersaleDetailOrSellerMemo.setText(afterSale.getOr_seller_memo());
			textAftersaleDetailOrCreateTime.setText(afterSale.getOr_create_time());
			textAftersaleDetailOrUpdateTime.setText(afterSale.getOr_update_time());

			String returnStr = "";
			String statusStr = "";
			// The goods-return check comes second, so it wins when both statuses are set. For
			// example, if both refund_status and refund_goods_status are non-empty, the title is
			// "退货单详情". If neither is set, the labels are just "详情" and "单号：".
			if (ZsUtils.isNotEmpty(afterSale.getRefund_status())) {
				statusStr = "退款";
				returnStr = "退款单";
			}
			if (ZsUtils.isNotEmpty(afterSale.getRefund_goods_status())) {
				statusStr = "退货";
				returnStr = "退货单";
			}
			textApplyForDetailTitle.setText(returnStr + "详情");
			textAfterSaleDetailRefundStatus.setText(statusStr + "单号：");
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The same slide-out animation is used as on the credentials screen.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}
}
