// Stand-in for the makeapp helper library's ViewUtil (not served).
package com.makeapp.android.util;

import android.app.Activity;
import android.view.View;

public class ViewUtil {
	public static void setViewOnClickListener(Activity activity, int id, View.OnClickListener listener) {
		activity.findViewById(id).setOnClickListener(listener);
	}
}
