// Stand-in for the makeapp helper library's TextViewUtil (not served): sets the text of the TextView with the given id.
package com.makeapp.android.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class TextViewUtil {
	public static void setText(View parent, int id, CharSequence text) {
		((TextView) parent.findViewById(id)).setText(text);
	}

	public static void setText(Activity activity, int id, CharSequence text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
