// Stand-in for UnionPay's payment control UPPayAssistEx (not served). Billing: nothing is paid. Like the real control
// it answers through the activity's onActivityResult (request code 10) with the extra "pay_result"; here always "fail",
// posted to the main thread.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
	public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		final Activity activity = (Activity) context;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return 0;
	}
}
