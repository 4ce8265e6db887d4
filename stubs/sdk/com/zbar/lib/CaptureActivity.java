// Stand-in for zbar's scanner screen com.zbar.lib.CaptureActivity (not served). Camera: it scans nothing and sets no
// result, so a caller gets RESULT_CANCELED with no data when it is closed.
package com.zbar.lib;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
