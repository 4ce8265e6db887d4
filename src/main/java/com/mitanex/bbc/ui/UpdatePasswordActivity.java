/*
 * Lets a logged-in member change the account password. The confirm button validates the three
 * fields in a fixed order and shows one toast for the first rule broken: the old password must be
 * filled, the new password and its confirmation must be filled, both must be at least six
 * characters, and the two must match. When the device is online it then starts an AsyncTask that
 * sends the member id, old password and new password through DataServiceImpl.editMemberPassword
 * while the shared progress dialog is shown. After a "success" reply, the screen closes, the
 * login-name history is passed back to storage, the activities are finished and MainActivity is
 * started. Other replies appear as a toast.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpdatePasswordActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();
	private EditText edt_oldPassword, edt_newPassword, edt_confirm_password;
	private Button btn_updatePassword_confirm;
	private ImageView img_center_updatePassword_back;
	private CustomProgress progressDialog;
	private SwipeRefreshLayout swipeLayout;

	/**
	 * 初始化设置
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		initUI();
	}

	/**
	 * 初始化控件.
	 */
	private void initUI() {
		progressDialog = new CustomProgress(this);
		//刷新控件
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_update_password_container);
		//刷新设置
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refreshing is switched off as soon as the gesture fires, so pulling down shows
				// the indicator only briefly and reloads nothing.
				swipeLayout.setRefreshing(false);
			}
		});
		//刷新颜色变换
		swipeLayout.setColorSchemeResources(R.color.gray,
				R.color.gray, R.color.gray, R.color.gray);
		
		//原密码
		edt_oldPassword = (EditText) findViewById(R.id.edt_oldPassword);
		//新密码
		edt_newPassword = (EditText) findViewById(R.id.edt_newPassword);
		//确认新密码
		edt_confirm_password = (EditText) findViewById(R.id.edt_confirm_password);
		//保存密码
		btn_updatePassword_confirm = (Button) findViewById(R.id.btn_updatePassword_confirm);
		btn_updatePassword_confirm
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 原始密码
						String original_password = edt_oldPassword.getText()
								.toString();
						// 新密码
						String new_password = edt_newPassword.getText()
								.toString();
						// 确认密码
						String new_password2 = edt_confirm_password.getText()
								.toString();
						// 原密码为空
						if (ZsUtils.isEmpty(original_password)) {
							Toast.makeText(UpdatePasswordActivity.this,
									"请输入原始密码！", Toast.LENGTH_SHORT).show();
						}
						// 新密码为空
						else if (ZsUtils.isEmpty(new_password)) {
							Toast.makeText(UpdatePasswordActivity.this,
									"请输入新密码！", Toast.LENGTH_SHORT).show();
						}
						// 确认密码为空
						else if (ZsUtils.isEmpty(new_password2)) {
							Toast.makeText(UpdatePasswordActivity.this,
									"请输入确认密码！", Toast.LENGTH_SHORT).show();
						}
						// 密码少于6位
						else if (new_password.length() < 6) {
							Toast.makeText(UpdatePasswordActivity.this,
									"密码不可少于6位！", Toast.LENGTH_SHORT).show();
						}
						// 密码少于6位
						else if (new_password2.length() < 6) {
							Toast.makeText(UpdatePasswordActivity.this,
									"密码不可少于6位！", Toast.LENGTH_SHORT).show();
						}
						// 新密码与确认密码不一致
						else if (!new_password.equals(new_password2)) {
							Toast.makeText(UpdatePasswordActivity.this,
									"新密码与确认密码不一致！", Toast.LENGTH_SHORT).show();
						}
						// 通过验证
						else {
							// new_password2 is sent; at this point it equals new_password, so both
							// carry the same value.
							LoadEditMemberPasswordAsyncTask(original_password,
									new_password2);
						}

					}
				});

		// 返回键回事件
		img_center_updatePassword_back = (ImageView) findViewById(R.id.img_center_updatePassword_back);
		img_center_updatePassword_back
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

	}

	/**
	 * 保存密码(异步)
	 * 
	 * @param original_password
	 * @param new_password2
	 */
	private void LoadEditMemberPasswordAsyncTask(String original_password,
			String new_password2) {
		// When offline, no task is created and the typed passwords stay in the fields.
		if (MainApplication.thisApplication.isConnected()) {
			new EditMemberPasswordAsyncTask(original_password, new_password2)
					.execute();
		} else {
			Toast.makeText(UpdatePasswordActivity.this, "很抱歉，当前您的网络请求超时！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 保存密码
	 */
	class EditMemberPasswordAsyncTask extends
			AsyncTask<Void, Void, Map<String, String>> {

		private String original_password;
		private String new_password;

		public EditMemberPasswordAsyncTask(String original_password,
				String new_password) {
			this.original_password = original_password;
			this.new_password = new_password;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog returned by show is kept in the field so that onPostExecute dismisses the
			// one actually on screen.
			progressDialog = progressDialog.show(UpdatePasswordActivity.this,
					"请等待...", true, null);
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			Log.i(TAG, "修改密码：");
			DataService dataService = new DataServiceImpl();
			// The map stays empty when there is no member or member id.
			// The failure branch then shows a toast with no message text.
			// When the call throws, the map holds a failure message instead.
			Map<String, String> resultMap = new HashMap<String, String>();
			try {
				if (ZsUtils.isNotEmpty(AppConf.member_info)
						&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					resultMap = dataService.editMemberPassword(
							AppConf.member_info.getM_id(), original_password,
							new_password);
				}
			} catch (Exception e) {
				Log.e(TAG, "修改密码失败", e);
				resultMap.put("修改失败", "");
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, String> resultMap) {
			super.onPostExecute(resultMap);

			progressDialog.dismiss();

			if (resultMap.containsKey("SUCCESS")
					&& ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				String resultStr = resultMap.get("SUCCESS");
				// Only the exact value "success" counts. Any other non-empty SUCCESS value shows
				// the failure toast and keeps the form open.
				if ("success".equals(resultStr)) {
					Toast.makeText(UpdatePasswordActivity.this, "修改成功！",
							Toast.LENGTH_SHORT).show();
					// finish is called before the rest of this block, so the slide animation is
					// requested but the code below still runs, with this activity as the context
					// for the new Intent.
					finish();
					// The history is read from loginNameHistory.txt and split on "@;@". Only the
					// first entry is kept, and it is ignored when it is empty or the literal text
					// "null", which leaves userName null.
					List<String> listData = ZsUtils.getSdCard(
							"loginNameHistory.txt", "@;@");
					String userName = null;
					if (ZsUtils.isNotEmpty(listData) && listData.size() > 0) {
						if (ZsUtils.isNotEmpty(listData.get(0))
								&& !"null".equals(listData.get(0))) {
							userName = listData.get(0);
						}
					}
					// The kept first name, or null when none was usable, is handed back to
					// writeOptToSDCard for the same file name.
					MainApplication.thisApplication.writeOptToSDCard(userName,
							"loginNameHistory.txt", true);
					MainApplication.finishAllActivity(true, true);
					// MainActivity receives isShowIndex as a String extra, not an int, so any
					// reader must fetch it with getStringExtra.
					Intent intent = new Intent(UpdatePasswordActivity.this,
							MainActivity.class);
					intent.putExtra("isShowIndex", "4");
					startActivity(intent);
				} else {
					Toast.makeText(UpdatePasswordActivity.this, "修改失败！",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// 请求异常
				String errorMsg = "";
				// As in the other update screens, the first key becomes the message and the value
				// stored under it is ignored.
				Iterator<Map.Entry<String, String>> it = resultMap.entrySet()
						.iterator();
				if (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					errorMsg = entry.getKey();
				}
				Toast.makeText(UpdatePasswordActivity.this, errorMsg + "！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void finish() {
		// All exits, from the back image or after a successful save, pass here and get the
		// slide-in-left, slide-out-right transition.
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
          super.finish();    //销毁此activity
          super.onRestoreInstanceState(savedInstanceState);
    }

}
