/*
 * Lets the member change their email address. initUI shows the current email from
 * AppConf.member_info, or a red placeholder when there is none, and wires the confirm button.
 * Confirm requires a non-empty value that passes isEmail and differs from the displayed old text,
 * then starts EditMemberEmailAsyncTask after a network check. The task sends the member id and new
 * email through DataService; a SUCCESS value containing "true" updates AppConf.member_info and
 * closes the screen, and any other result shows a toast.
 */
package com.mitanex.bbc.ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邮箱修改界面
 */
public class UpdateEmailActivity extends BaseActivity
{
	private final String	TAG	= this.getClass().getSimpleName();

	private TextView		txtOldEmail;
	private EditText		edtNewEmail;
	private Button			btnConfirmEmail;
	private ImageView		imgUpdateEmailBack;

	/**
	 * Replaced by the return value of show() in onPreExecute, and that instance is dismissed in
	 * onPostExecute.
	 */
	private CustomProgress	customProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.update_email);

		initUI();
		initData();
	}

	private void initUI()
	{
		// 等待提示框
		customProgress = new CustomProgress(this);

		this.txtOldEmail = (TextView) this.findViewById(R.id.txt_oldEmail);
		this.edtNewEmail = (EditText) this.findViewById(R.id.edt_newEmail);

		// 判断有无邮箱数据
		if (ZsUtils.isNotEmpty(AppConf.member_info.getM_email()))
		{
			this.txtOldEmail.setText(AppConf.member_info.getM_email());
		}
		else
		{
			this.txtOldEmail.setText("\u6682\u65e0\u90ae\u7bb1\uff0c\u53ef\u5728\u4e0b\u65b9\u6dfb\u52a0\uff01");
			this.txtOldEmail.setTextColor(Color.RED);
		}

		this.btnConfirmEmail = (Button) this.findViewById(R.id.btn_updateEmail_confirm);
		this.btnConfirmEmail.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				final String new_email = edtNewEmail.getText().toString();
				if (ZsUtils.isEmpty(new_email))
				{
					Toast.makeText(UpdateEmailActivity.this, "\u8bf7\u8f93\u5165\u65b0\u7684\u90ae\u7bb1\uff01", Toast.LENGTH_SHORT).show();
				}
				else if (!isEmail(new_email))
				{
					Toast.makeText(UpdateEmailActivity.this, "\u90ae\u7bb1\u683c\u5f0f\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
				}
				else if (new_email.equals(txtOldEmail.getText().toString()))
				{
					Toast.makeText(UpdateEmailActivity.this, "\u4e24\u6b21\u8f93\u5165\u7684\u90ae\u7bb1\u4e0d\u80fd\u4e00\u81f4\uff01", Toast.LENGTH_SHORT).show();
				}
				else
				{
					LoadEditMemberEmailAsyncTask(new_email);
				}
			}
		});
		this.imgUpdateEmailBack = (ImageView) this.findViewById(R.id.img_updateEmail_back);
		this.imgUpdateEmailBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				finish();
			}
		});
	}

	private void initData()
	{
	}

	/** 启动异步线程 */
	private void LoadEditMemberEmailAsyncTask(String new_email)
	{
		// Without a connection no request is made and only a toast is shown.
		if (MainApplication.thisApplication.isConnected())
		{
			new EditMemberEmailAsyncTask(new_email).execute();
		}
		else
		{
			Toast.makeText(this, "\u5f88\u62b1\u6b49\uff0c\u5f53\u524d\u60a8\u7684\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff01", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 关闭界面时设置切换动画
	 */
	@Override
	public void finish()
	{
		// Every close through finish() plays the slide transition.
		super.finish();
		this.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	/**
	 * 恢复状态时直接关闭界面
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Finishes a restored instance at once; super.finish() skips the override, so no slide
		// transition plays.
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 修改邮箱异步类
	 * 
	 */
	class EditMemberEmailAsyncTask extends AsyncTask<Void, Void, Map<String, String>>
	{
		/**
		 * Kept so a successful result can write the new address into AppConf.member_info.
		 */
		private String	new_email;

		public EditMemberEmailAsyncTask(String new_email)
		{
			this.new_email = new_email;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// show() returns the dialog that onPostExecute dismisses, so it replaces the field.
			customProgress = customProgress.show(UpdateEmailActivity.this, "\u8bf7\u7b49\u5f85...", true, null);
		}

		@Override
		protected Map<String, String> doInBackground(Void... params)
		{
			Log.i(TAG, "\u4fee\u6539\u5bc6\u7801\uff1a");
			DataService dataService = new DataServiceImpl();
			Map<String, String> resultMap = new HashMap<String, String>();
			try
			{
				// 判断是否有会员数据
				if (ZsUtils.isNotEmpty(AppConf.member_info)
						&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id()))
				{
					resultMap = dataService.editMemberEmail(AppConf.member_info.getM_id(), new_email);
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "editMemberEmail failed", e);
				// This key is used as the error message text by onPostExecute.
				resultMap.put("修改失败", "");
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, String> result)
		{
			super.onPostExecute(result);
			customProgress.dismiss();
			// 判断数据是否加载成功
			if (result.containsKey("SUCCESS")&& ZsUtils.isNotEmpty(result.get("SUCCESS")))
			{
				if (result.get("SUCCESS").contains("true"))
				{
					Toast.makeText(UpdateEmailActivity.this, "\u4fee\u6539\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
					// 修改个人数据
					AppConf.member_info.setM_email(this.new_email);
					finish();
				}
				else
				{
					Toast.makeText(UpdateEmailActivity.this, "\u4fee\u6539\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				// Otherwise the first key is shown as the error with a suffix added; an empty map
				// shows only the suffix.
				String errorMsg = "";
				// 取第一条错误信息
				for (Map.Entry<String, String> entry : result.entrySet())
				{
					errorMsg = entry.getKey();
					break;
				}
				Toast.makeText(UpdateEmailActivity.this,
						errorMsg + "\uff01", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 验证邮箱输入是否合法
	 * 
	 * @param strEmail
	 * @return
	 */
	public boolean isEmail(String strEmail)
	{
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		// matches() requires the whole string to fit the pattern, not just part of it.
		return m.matches();
	}
}
