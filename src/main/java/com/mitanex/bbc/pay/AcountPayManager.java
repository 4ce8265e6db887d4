/*
 * Pays an order from the user's account balance and reacts to the server's reply on the calling
 * Activity. It sends the user id and order id through MallApiHttpClientUtil.AccountPay. A reply
 * without an error message is parsed as a DepositPayModel under "Order_pay_response". If success
 * is "ok" and code is "DEPOSIT", the user goes to the payment result screen; an error message is
 * shown as a short toast instead. Failure callbacks do nothing.
 */
package com.mitanex.bbc.pay;

import android.app.Activity;
import android.widget.Toast;

import com.mitanex.bbc.Navigation.NavigationUtil;
import com.mitanex.bbc.model.DepositPayModel;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.mall.api.JSONUtil;
import com.mitanex.lib.mall.api.MallApiHttpClientUtil;

import org.apache.http.Header;

/**
 * 账户余额支付
 * 
 */
public class AcountPayManager {

	/**
	 * Each call replaces the values from the previous one; the callback uses its own call's
	 * o_id and total_sale_price.
	 */
	private static String orderId;
	
	private static String totalPrices;

	public static void account_pay(final String o_id, String m_id, final String total_sale_price ,final Activity from) {

		totalPrices = total_sale_price;
		
		orderId = o_id;
		
		// The request uses the static orderId, which equals o_id at this point.
		MallApiHttpClientUtil.AccountPay(m_id, orderId,
				new BaseHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String resultJson,Object responseBody) {
						// 错误信息
						String errorMsg = JSONUtil.getErrorMessage(resultJson);
						// A null error message is taken to mean the reply carries a payment
						// result.
						if (errorMsg == null) {
							DepositPayModel result = JSONUtil
									.parseObject(DepositPayModel.class, resultJson,"Order_pay_response");
							// Any other success or code value leaves the screen unchanged and
							// shows no message.
							if (result.success.equals("ok")) {
								if (result.code.equals("DEPOSIT")) { // 支付成功
									NavigationUtil.gotoPayResulstActivity(from,o_id,total_sale_price);
								}
							}
						} else {
							Toast.makeText(from,
									errorMsg + "！", Toast.LENGTH_SHORT).show();
						}
						
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String aResponse,
							Object httpsResponse) {
						
					}

					@Override
					protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						// onSuccess works directly from resultJson, not from this parsed value.
						return null;
					}
				});
	}	
}
