/*
 * Its one public field holds a CallBack, which is a non-static inner class.
 */
package com.mitanex.bbc.model;

public class UpPayCallBackModel
{
	public CallBack Order_pay_callback_response;
	
	
	public class CallBack
	{
		/**回调0成功，1失败*/
		public String orderStatus;
	}
}
