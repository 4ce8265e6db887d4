/*
 * Sends WeChat Pay requests through the WeChat open SDK and reports the payment result with
 * toasts. install_WxPay_PlugIn must run before toWXPayNoSign, because the payment thread uses the
 * static IWXAPI that it creates. toWXPayNoSign copies the pay parameters from a WXPayParamsModel
 * into a PayReq and sends it on a new thread. The SDK later delivers the result to onResp of a
 * handler instance, which toasts success or failure against the stored context.
 */
package com.mitanex.lib.Plugin;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.shop.WXPayParamsModel;

public class WxPayPlugin implements IWXAPIEventHandler{
	//定义接口对象
	private static IWXAPI iwxapi;
	/**
	 * Holds the application's context from install_WxPay_PlugIn, or the application context of the
	 * most recent toWXPayNoSign call, and onResp shows its toasts against it.
	 */
	private static Context iwxContext;
	
	/**
	 * 初始化
	 * @param context
	 */
	public static void install_WxPay_PlugIn(Context context){
		iwxContext=context;
		//创建支持一个和微信通信的对象
		iwxapi=WXAPIFactory.createWXAPI(context , "YOUR_WX_APP_ID",true);
		//将该app注册到微信
		iwxapi.registerApp("YOUR_WX_APP_ID");
	}
	/*
	 * 返回微信接口对象
	 */
	public static IWXAPI getWxPayObj(){
		
		return iwxapi;
	}
	
	/**
	 * 微信支付
	 * @param context
	 * @param req
	 */
	public static void toWXPayNoSign(Context context,final WXPayParamsModel req){
		// The application context is kept rather than the caller's, so the static field does not
		// hold on to an Activity after it closes.
		iwxContext=context.getApplicationContext();
		//判断重复支付
		if (req.prepayid == null || req.prepayid.length() == 0) { 

			// A null or empty prepay id is treated as an order that was already paid, and no
			// request is sent.
			Toast.makeText(iwxContext, "同一订单不能支付多次", Toast.LENGTH_LONG).show();; 
			return;
		}
		Runnable payRunnable = new Runnable() { 
			@Override
			public void run() { 
				//构造支付请求并发送给微信
				PayReq request = new PayReq();   
				request.appId = "YOUR_WX_APP_ID";   
				request.partnerId = req.partnerId;   
				request.prepayId = req.prepayid;   
				request.packageValue = req.packageName;   
				request.nonceStr = req.noncestr;   
				request.timeStamp = req.timestamp;   
				request.sign = req.sign;   
				AppConf.WX_PREPAY_ID=req.prepayid;
				iwxapi.sendReq(request); 
			}
		};
		Thread payThread=new Thread(payRunnable);
		payThread.start();
	}
	@Override
	public void onReq(BaseReq arg0) {
		
	}
	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled. Any other response type is ignored without a toast.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				Toast.makeText(iwxContext, "支付成功", Toast.LENGTH_LONG).show(); 
			} else {
				Toast.makeText(iwxContext, "支付失败", Toast.LENGTH_LONG).show(); 
			}
		}
		
	}

}
