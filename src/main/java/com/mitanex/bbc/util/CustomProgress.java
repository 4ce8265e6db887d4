/*
 * Modal loading dialog with no title bar and a transparent window background. The static show
 * method builds, configures and displays a new instance in one call and returns it so the caller
 * can dismiss it later.
 */
package com.mitanex.bbc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.mitanex.bbc.R;

/**
 * 加载中的模态对话框
 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context) {
		super(context);
		// Must run before setContentView; Android rejects window feature requests made after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_progress);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 显示一个新的对话框；静态方法，调用它的字段不必先创建
	 */
	public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context);
		((TextView) dialog.findViewById(R.id.txt_custom_progress_message)).setText(message);
		// Touches outside never close the dialog. Back press closes it only when cancelable is
		// true, and that cancel fires cancelListener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
