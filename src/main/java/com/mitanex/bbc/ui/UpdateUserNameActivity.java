/*
 * Lets a logged-in member change the account's user name. The confirm button rejects an empty name
 * or one outside 4 to 20 characters, then, when the device is online, starts an AsyncTask. That
 * task sends the member id, the new name and the member type through DataServiceImpl.changeName
 * while the shared progress dialog is shown. On success the cached member record in AppConf takes
 * the new name and the screen closes; otherwise the first key of the result map is shown in a
 * toast.
 */
package com.mitanex.bbc.ui;

import android.os.AsyncTask;
import android.os.Bundle;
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

public class UpdateUserNameActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();

	private EditText edtUpdateName;

	private Button btnUpdateNameConfirm;

	private CustomProgress progressDialog;

	private ImageView imgUpdateUsernameBack;

	// 更新用户名
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.update_username);
		super.onCreate(savedInstanceState);
		initUI();
	}

	// 初始化
	private void initUI() {
		progressDialog = new CustomProgress(this);
		// 返回键的单击事件
		imgUpdateUsernameBack = (ImageView) findViewById(R.id.img_updateMobile_back);
		imgUpdateUsernameBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 编辑框
		edtUpdateName = (EditText) findViewById(R.id.edt_updateName);
		// 允许自动换行显示
		edtUpdateName.setHorizontallyScrolling(false);

		// 确认按钮的单击事件
		btnUpdateNameConfirm = (Button) findViewById(R.id.btn_updateUsername_confirm);
		btnUpdateNameConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String m_name = edtUpdateName.getText().toString();
				// The bounds are inclusive: "abc" (3 characters) is too short, "abcd" is accepted,
				// and 21 characters is too long. length counts UTF-16 units, so a character
				// outside the Basic Multilingual Plane counts as two.
				if (ZsUtils.isEmpty(m_name)) {
					Toast.makeText(UpdateUserNameActivity.this, "请输入用户名！",
							Toast.LENGTH_SHORT).show();
				} else if (m_name.length() < 4) {
					Toast.makeText(UpdateUserNameActivity.this, "用户名长度不能过短！",
							Toast.LENGTH_SHORT).show();
				} else if (m_name.length() > 20) {
					Toast.makeText(UpdateUserNameActivity.this, "用户名长度不能过长！",
							Toast.LENGTH_SHORT).show();
				} else {
					loadUpdateName(m_name);
				}

			}
		});

	}

	/**
	 * 更新用户名
	 * 
	 * @param m_name
	 */
	private void loadUpdateName(String m_name) {
		// Without a connection no request is made, and the typed name stays in the field.
		if (MainApplication.thisApplication.isConnected()) {
			new updateNameAsyncTask(m_name).execute();
		} else {
			Toast.makeText(UpdateUserNameActivity.this, "很抱歉,当前您的网络请求超时！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 更新用户名
	 */
	class updateNameAsyncTask extends
			AsyncTask<Void, Void, Map<String, String>> {

		/**
		 * Kept on the task so that onPostExecute can store the same name in AppConf after the
		 * server accepts it.
		 */
		private String m_name;

		public updateNameAsyncTask(String m_name) {
			this.m_name = m_name;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The returned dialog replaces the field's value, so the later dismiss acts on the
			// dialog that is shown.
			progressDialog = progressDialog.show(UpdateUserNameActivity.this,
					"请等待..", true, null);
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			Log.i(TAG, "修改用户名");
			DataService dataService = new DataServiceImpl();
			Map<String, String> resultMap = new HashMap<String, String>();
			try {
				// Without a member record or id no request is made, and the empty map reaches
				// onPostExecute, which then shows a toast holding only the exclamation mark.
				if (ZsUtils.isNotEmpty(AppConf.member_info)
						&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					resultMap = dataService.changeName(
							AppConf.member_info.getM_id(), m_name,
							AppConf.member_info.getType());
				}
			} catch (Exception e) {
				Log.e(TAG, "修改用户名失败", e);
				// When the call throws, resultMap was never reassigned, so this key goes into the
				// empty map created above.
				resultMap.put("修改失败", "");
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, String> resultMap) {
			super.onPostExecute(resultMap);

			progressDialog.dismiss();

			// Unlike the mobile and password screens, any non-empty SUCCESS value counts as
			// success here; its text is not compared to "success".
			if (resultMap.containsKey("SUCCESS")
					&& ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {

				Toast.makeText(UpdateUserNameActivity.this, "修改成功！",
						Toast.LENGTH_SHORT).show();
				// The cached member record changes only after the server reports success, so a
				// failed request leaves the cached name as it was.
				AppConf.member_info.setM_name(m_name);
				finish();
			} else {
				// 请求异常
				String errorMsg = "";
				Iterator<Map.Entry<String, String>> it = resultMap.entrySet()
						.iterator();
				if (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					errorMsg = entry.getKey();
				}
				Toast.makeText(UpdateUserNameActivity.this, errorMsg + "！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void finish() {
		// Both the back image and a successful save close the screen through here, with the slide
		// animation in place of the default.
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
