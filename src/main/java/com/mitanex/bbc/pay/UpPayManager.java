/*
 * Starts UnionPay payments for an order by posting the member id, order id and a payment_id to the
 * "fx.order.pay.params" method. The Wap path (payment_id 20) cuts a payment page URL out of the
 * raw response and opens it in an activity; the direct path (payment_id 23) parses the response,
 * stores the transaction number and trade number in static fields and hands the transaction number
 * to the UnionPay control. Each successful direct request overwrites those fields.
 */
package com.mitanex.bbc.pay;

import com.makeapp.android.util.ToastUtil;
import com.unionpay.UPPayAssistEx;
import com.mitanex.bbc.Navigation.NavigationUtil;
import com.mitanex.bbc.model.DMUpPayModel;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.http.DataAccess;
import com.mitanex.lib.mall.api.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 银联支付
 *
 * 成员变量 ① dUPPay_tn 直接支付 返回的 预支付订单流水号；② dUPPay_trade_no 直接支付 返回的交易号
 * 成员方法 ① Wap_UpPay 请求支付参数，打开返回的银联支付页面
 *         ② Driect_UpPay 请求支付参数，得到预支付订单流水号后拉起银联控件
 *         ③ uppay_start 直接支付 (提交 预支付订单流水号)
 */

public class UpPayManager {
	
	//银联Wap支付，返回支付页面
	public static void Wap_UpPay(String m_id ,String o_id,  final PayListActivity activity)
	{
		String methodName = "fx.order.pay.params";
		Map<String, String> params = new HashMap<>();
		params.put("m_id", m_id);
		params.put("oid",o_id ); 
		params.put("payment_id","20" ); 
		DataAccess.postJSONPayFromURLWithString(methodName, params,new BaseHttpResponseHandler() {

			@Override
			protected Object parseResponse(String responseBody, boolean isFailure) throws Throwable {
				return null;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object errorResponse) {
				
				String error = JSONUtil.getErrorMessage(rawJsonResponse);
				if (error == null) {
					//说明银联预支付订单提交成功
					String upay_url = null;
					if(rawJsonResponse.contains("{\"Order_pay_response\":"))
					{
						// 22 is the length of the marker {"Order_pay_response":, so the substring
						// starts right after it and drops the response's last character; for
						// {"Order_pay_response":X} the result is X.
						upay_url =rawJsonResponse.substring(rawJsonResponse.indexOf("{\"Order_pay_response\":")+22,rawJsonResponse.length()-1);
					}
					// Without the marker nothing is opened and no message is shown.
					if (null!=upay_url) 
					{
						NavigationUtil.gotoUpPayActivity(activity,upay_url);
					}
					
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable t, String arg3, Object arg4) 
			{
			}			
		});
	}
	
	  //银联直接支付，返回预支付交易流水号
		public static void Driect_UpPay(String m_id ,String o_id,  final PayListActivity activity)
		{
			String methodName = "fx.order.pay.params";
			Map<String, String> params = new HashMap<String, String>();
			params.put("m_id", m_id);
			params.put("oid",o_id ); 
			params.put("payment_id","23" ); 
			DataAccess.postJSONPayFromURLWithString(methodName, params, new BaseHttpResponseHandler() {
				
				@Override
				protected Object parseResponse(String responseBody, boolean isFailure) throws Throwable {
					return null;
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object errorResponse) {
					
					String error = JSONUtil.getErrorMessage(rawJsonResponse);
					if (error == null) {
						// Parses the whole response into DMUpPayModel; tn goes to the control and
						// trade_no is kept in the static field.
						DMUpPayModel upPayModle = JSONUtil.parseObject(DMUpPayModel.class,rawJsonResponse);
						//得到 银联预支付订单流水号
						String tn_forUPPay = upPayModle.Order_pay_response.tn;
						dUPPay_tn = tn_forUPPay;
						dUPPay_trade_no = upPayModle.Order_pay_response.trade_no;
						
						uppay_start(tn_forUPPay,activity);
						
					}
					else
					{
						// Only server-reported errors are shown; the onFailure handler below shows
						// nothing.
						ToastUtil.show(activity, error);
					}
					
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, Throwable t, String arg3, Object arg4) {
					
				}
			});
			
		}
		
		
		/**
		 * Public and static, so shared across the app; null until a direct request succeeds.
		 */
		public static String dUPPay_tn = null;
		public static String dUPPay_trade_no = null;
		
		private static void uppay_start(String uppay_tn,final PayListActivity activity)
		{
			String mode = "00"; // 00-银联正式环境 01-银联测试环境，该环境中不发生真实交易
			// Launches the UnionPay payment control from the given activity with the transaction
			// number.
			UPPayAssistEx.startPay(activity, null, null, uppay_tn, mode);
		}
}
