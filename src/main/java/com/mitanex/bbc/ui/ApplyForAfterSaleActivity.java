/*
 * Form for applying for a refund or a return on one order. onCreate reads the "requestType" and
 * "order" extras, sets the title and whether the logistics-number field is shown, pre-fills the
 * amount with the order's paid amount, and lists the order's goods. It then starts
 * RefundReasonTask to fetch the reasons for the type code. The reason button opens a dialog
 * listing those reasons. Submit builds the selected-goods string, checks the reason, the goods and
 * the amount in that order, and then runs RefunseApplyTask, which closes the screen on SUCCESS.
 */
package com.mitanex.bbc.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.AfterSaleItemAdapter;
import com.mitanex.bbc.adapter.RefundReasonListItemAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.OrderDetailModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 申请退款（requestType "refund"）/ 退货（"return"），extra "order" 为订单详情
 */
public class ApplyForAfterSaleActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Initial text of the reason button; on submit, a button still showing this text counts as no
	 * reason chosen.
	 */
	private static final String REASON_HINT = "请选择原因";
	private String requestType;
	private OrderDetailModel order;
	private AfterSaleItemAdapter mAdapter;
	private List<String> listReason = new ArrayList<String>();
	private Button btn_reason;
	private EditText edt_money, edt_logi_no, edt_memo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_for_after_sale);
		requestType = getIntent().getStringExtra("requestType");
		order = (OrderDetailModel) getIntent().getSerializableExtra("order");
		// Any requestType other than "return", including null, is handled as a refund.
		boolean isReturn = "return".equals(requestType);
		((TextView) findViewById(R.id.txt_apply_for_after_sale_title)).setText(isReturn ? "申请退货" : "申请退款");
		findViewById(R.id.img_apply_for_after_sale_back).setOnClickListener(this);
		findViewById(R.id.btn_apply_for_after_sale_submit).setOnClickListener(this);
		btn_reason = (Button) findViewById(R.id.btn_apply_for_after_sale_reason);
		btn_reason.setText(REASON_HINT);
		btn_reason.setOnClickListener(this);
		edt_money = (EditText) findViewById(R.id.edt_apply_for_after_sale_money);
		edt_logi_no = (EditText) findViewById(R.id.edt_apply_for_after_sale_logi_no);
		// The logistics-number field is shown only for returns.
		edt_logi_no.setVisibility(isReturn ? View.VISIBLE : View.GONE);
		edt_memo = (EditText) findViewById(R.id.edt_apply_for_after_sale_memo);
		// Without an order extra no goods adapter is set, so submit can never pass the goods
		// check.
		if (order != null) {
			edt_money.setText(order.getO_pay());
			mAdapter = new AfterSaleItemAdapter(this, order.getListGoodsInfo(), requestType);
			((ListView) findViewById(R.id.lst_apply_for_after_sale_goods)).setAdapter(mAdapter);
		}
		new RefundReasonTask().execute();
	}

	/**
	 * Type code sent to the server, "2" for a return and "1" otherwise; both the reason lookup and
	 * the submit use it.
	 */
	private String getTypeCode() {
		return "return".equals(requestType) ? "2" : "1";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_apply_for_after_sale_back) {
			finish();
		} else if (v.getId() == R.id.btn_apply_for_after_sale_reason) {
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ListView listView = new ListView(this);
			// listReason stays empty until RefundReasonTask succeeds, so tapping before then opens
			// an empty list. The adapter is given the current button text, the dialog and the
			// button itself.
			listView.setAdapter(new RefundReasonListItemAdapter(this, listReason, btn_reason.getText().toString(), dialog, btn_reason));
			dialog.setContentView(listView);
			dialog.show();
		} else if (v.getId() == R.id.btn_apply_for_after_sale_submit) {
			// Joins pdt_id:oi_nums for each selected goods item with commas; for example, two
			// selected items give "101:2,105:1".
			StringBuffer inputNum = new StringBuffer("");
			if (mAdapter != null && mAdapter.getData() != null) {
				for (GoodsInfo goodsInfo : mAdapter.getData()) {
					if (goodsInfo.isSelected()) {
						inputNum.append((inputNum.length() > 0 ? "," : "") + goodsInfo.getPdt_id() + ":" + goodsInfo.getOi_nums());
					}
				}
			}
			// Only the first failing check is reported: reason first, then goods, then amount.
			if (REASON_HINT.equals(btn_reason.getText().toString())) {
				Toast.makeText(this, REASON_HINT + "！", Toast.LENGTH_SHORT).show();
			} else if (inputNum.length() == 0) {
				Toast.makeText(this, "请选择商品！", Toast.LENGTH_SHORT).show();
			} else if (ZsUtils.isEmpty(edt_money.getText().toString())) {
				Toast.makeText(this, "请输入金额！", Toast.LENGTH_SHORT).show();
			} else {
				new RefunseApplyTask(inputNum.toString()).execute();
			}
		}
	}

	class RefundReasonTask extends AsyncTask<Void, Void, Map<String, List<String>>> {
		@Override
		protected Map<String, List<String>> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			return dataService.getRefunseReason(getTypeCode());
		}

		@Override
		protected void onPostExecute(Map<String, List<String>> resultMap) {
			// Reasons are appended to listReason, which the dialog adapter reads each time the
			// dialog is opened.
			if (resultMap.containsKey("SUCCESS")) {
				listReason.addAll(resultMap.get("SUCCESS"));
			} else {
				Toast.makeText(ApplyForAfterSaleActivity.this, ZsUtils.getErrorMsgByMap(resultMap), Toast.LENGTH_SHORT).show();
			}
		}
	}

	class RefunseApplyTask extends AsyncTask<Void, Void, Map<String, String>> {
		private String inputNum;

		public RefunseApplyTask(String inputNum) {
			this.inputNum = inputNum;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = progressDialog.show(ApplyForAfterSaleActivity.this, "提交中...", true, null);
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			// received is "1" for a return and "0" for a refund, and the same value fills two
			// consecutive parameters; an empty string is passed after the logistics number.
			String received = "return".equals(requestType) ? "1" : "0";
			return dataService.refunseApply(order.getO_id(), AppConf.member_info.getM_id(), edt_money.getText().toString(),
					received, received, edt_logi_no.getText().toString(), "", edt_memo.getText().toString(),
					getTypeCode(), btn_reason.getText().toString(), inputNum);
		}

		@Override
		protected void onPostExecute(Map<String, String> resultMap) {
			progressDialog.dismiss();
			// On success show a toast and close; otherwise show the server's message and keep the
			// form so it can be submitted again.
			if (resultMap.containsKey("SUCCESS")) {
				Toast.makeText(ApplyForAfterSaleActivity.this, "申请提交成功！", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(ApplyForAfterSaleActivity.this, ZsUtils.getErrorMsgByMap(resultMap), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish slides this screen out to the right.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
