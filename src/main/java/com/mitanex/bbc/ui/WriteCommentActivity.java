/*
 * Screen for writing a comment: it loads the comment layout, closes when the back image is tapped,
 * and sends taps on the publish text to IssueListener.
 */
package com.mitanex.bbc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanex.bbc.R;

/**
 * 写评论界面
 */
public class WriteCommentActivity extends BaseActivity {
	/**
	 * Looked up from the comment layout in initUI, which needs setContentView to have run first.
	 */
	private ImageView img_writeComment_back;
	private EditText edt_comment_input;
	private TextView txt_comment_issue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_write);
		initUI();
		initData();
	}

	private void initUI() {
		img_writeComment_back = (ImageView) findViewById(R.id.img_writeComment_back);
		edt_comment_input =(EditText) findViewById(R.id.edt_comment_input);
		txt_comment_issue =(TextView) findViewById(R.id.txt_comment_issue);

		// Finishing pops this screen so the previous activity shows again.
		img_writeComment_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//返回按钮
				WriteCommentActivity.this.finish();
			}
		});
		// Taps on the publish text go to IssueListener's onClick.
		txt_comment_issue.setOnClickListener(new IssueListener());
	}

	private void initData() {

	}
	//发布评论
	class IssueListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {

		}
	}
}
