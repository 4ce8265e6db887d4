/*
 * Lets a logged-in member replace the mobile number on the account. A click on the confirm button
 * checks that both fields are filled and that each number passes the 11-digit format check. When
 * the device is online it then starts an AsyncTask, which sends the member id and both numbers
 * through DataServiceImpl.changeMobile on a background thread. The task shows the shared progress
 * dialog before the call and dismisses it afterwards, then reads the result map: a SUCCESS value
 * of "success" closes the screen, and anything else is reported in a toast. Every close goes
 * through the overridden finish, which plays a slide animation.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UpdateMobileActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();
	private EditText edtNewMobile, edtOldMobile;
	private Button btnUpdateMobileConfirm;
	/**
	 * Created in initUI, then replaced in onPreExecute by the dialog that show returns;
	 * onPostExecute dismisses whatever the field holds at that point.
	 */
	private CustomProgress progressDialog;
	private ImageView imgUpdateMobileBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_mobile);
		initUI();
	}

	/**
	 * 初始化控件.
	 */
	private void initUI() {
		progressDialog = new CustomProgress(this);
		//新手机号码
		edtNewMobile = (EditText) findViewById(R.id.edt_newMobile);
		edtOldMobile = (EditText) findViewById(R.id.edt_oldMobile);
		btnUpdateMobileConfirm = (Button) findViewById(R.id.btn_updateMobile_confirm);
		// 单击事件
		btnUpdateMobileConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String old_mobile = edtOldMobile.getText().toString();
				String new_mobile = edtNewMobile.getText().toString();
				if (ZsUtils.isEmpty(old_mobile)) {
					Toast.makeText(UpdateMobileActivity.this, "请输入原手机号码", Toast.LENGTH_SHORT).show();
				} else if (ZsUtils.isEmpty(new_mobile)) {
					Toast.makeText(UpdateMobileActivity.this, "请输入新的手机号码", Toast.LENGTH_SHORT).show();
				} else {
					// The && stops at the first number that fails, so a bad old number gives one
					// error toast and the new number is never checked; nothing is sent unless both
					// numbers pass.
					boolean isNeedLogin = (judgePhoneNums(old_mobile)
							&& judgePhoneNums(new_mobile)) ? true : false;
					if (isNeedLogin == true) {
						loadUpdateMobileAsyncTask(old_mobile, new_mobile);
					}
				}

			}
		});
		// 返回键回事件
		imgUpdateMobileBack = (ImageView) findViewById(R.id.img_updateMobile_back);
		imgUpdateMobileBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 验证复合手机号码格式
	 * 
	 * @param phoneNums
	 * @return
	 */
	private boolean judgePhoneNums(String phoneNums) {

		// Both tests must pass: "13812345678" has 11 characters and matches the pattern, while
		// "1381234567" fails the length test and "12812345678" fails the pattern.
		if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
			return true;
		} else {
			Toast.makeText(UpdateMobileActivity.this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
			return false;
		}

	}

	/**
	 * 验证手机长度
	 * 
	 * @param str
	 * @param length
	 * @return
	 */
	@SuppressLint("NewApi")
	public static boolean isMatchLength(String str, int length) {
		// Callers pass the text of an EditText, so str is a non-null string here; an empty string
		// returns false before any length comparison.
		if (str.isEmpty()) {
			return false;
		} else {
			return str.length() == length ? true : false;
		}
	}

	/**
	 * 验证手机是否合法
	 * 
	 * @param mobileNums
	 * @return
	 */
	public static boolean isMobileNO(String mobileNums) {

		// matches requires the whole string to fit the pattern: a 1, then one of 3, 7, 5 or 8,
		// then exactly nine digits, which makes eleven digits in all.
		String telRegex = "[1][3758]\\d{9}";
		if (TextUtils.isEmpty(mobileNums))
			return false;
		else
			return mobileNums.matches(telRegex);
	}

	/**
	 * 修改手机号码
	 * 
	 * @param old_mobile
	 * @param new_mobile
	 */
	private void loadUpdateMobileAsyncTask(String old_mobile, String new_mobile) {
		// With no connection no task is started and only a toast appears, so both fields keep
		// their contents for another try.
		if (MainApplication.thisApplication.isConnected()) {
			new UpdateMobileAsyncTask(old_mobile,new_mobile).execute();
		} else {
			Toast.makeText(UpdateMobileActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 修改手机号码(异步)
	 */
	class UpdateMobileAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

		private String old_mobile;
		private String new_mobile;
		public UpdateMobileAsyncTask(String old_mobile, String new_mobile) {
			this.old_mobile = old_mobile;
			this.new_mobile = new_mobile;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show returns the dialog it displays, and that dialog is stored back in the field so
			// that onPostExecute dismisses this same instance.
			progressDialog = progressDialog.show(UpdateMobileActivity.this, "请等待...", true, null);
		}

		@Override
		protected Map<String, String> doInBackground(Void... arg0) {
			Log.e(TAG, "修改手机号码");
			DataService dataService = new DataServiceImpl();
			// The map stays empty when there is no member or member id; onPostExecute then finds
			// neither a SUCCESS entry nor an error key. When the call throws, it holds a generic error key.
			Map<String, String> resultMap = new HashMap<String, String>();
			try {
				// Both the member record and its id must be present; AppConf.member_info is read
				// here on the background thread.
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					resultMap = dataService.changeMobile(AppConf.member_info.getM_id(), old_mobile, new_mobile);
				}
			} catch (Exception e1) {
				Log.e(TAG, "修改手机号码失败", e1);
				resultMap = new HashMap<String, String>();
				resultMap.put("修改失败", "");
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, String> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			// Success needs a SUCCESS key with a non-empty value, and that value must equal
			// "success". Any other non-empty value shows the failure toast and leaves the screen
			// open.
			if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				String resultStr = resultMap.get("SUCCESS");
				if("success".equals(resultStr)){
					Toast.makeText(UpdateMobileActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
				else{
					Toast.makeText(UpdateMobileActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				// 请求异常
				String errorMsg = "";
				// Only the first key that the map's iterator yields is used as the message. For
				// example, {"修改失败": ""} produces that key followed by an exclamation mark. With
				// several entries, the key chosen depends on the map's iteration order.
				Iterator<Map.Entry<String, String>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					errorMsg = entry.getKey();
				}
				Toast.makeText(UpdateMobileActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	public void finish(){
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
}
