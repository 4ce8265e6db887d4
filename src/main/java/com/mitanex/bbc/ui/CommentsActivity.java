/*
 * Shows a comments list inside a swipe-to-refresh container, with a back button that closes the
 * screen using a slide animation. The adapter receives only the context and the progress dialog,
 * so this activity feeds it no data. A pull gesture only clears the spinner and reloads nothing.
 */
package com.mitanex.bbc.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.CommentsListItemAdapter;
import com.mitanex.bbc.util.CustomProgress;

public class CommentsActivity extends BaseActivity {
	private CustomProgress progressDialog;
	private SwipeRefreshLayout swipeLayout;
	private ImageView img_comments_back;
	private ListView lst_comments;
	private CommentsListItemAdapter commentsListItemAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments);
		initUI();
		initData();
	}

	public void initUI() {
		progressDialog = new CustomProgress(this);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_comments_container);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeLayout.setRefreshing(false); // 隐藏刷新进度圈
			}
		});
		// Four identical gray entries, so the spinner keeps one color through its whole cycle.
		swipeLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray, R.color.gray);
		img_comments_back = (ImageView) findViewById(R.id.img_comments_back);
		img_comments_back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		lst_comments = (ListView) findViewById(R.id.lst_comments);
	}

	public void initData() {
		// Created after initUI, because it needs the progress dialog built there and the list view
		// it is set on.
		commentsListItemAdapter = new CommentsListItemAdapter(this, progressDialog);
		lst_comments.setAdapter(commentsListItemAdapter);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}
}
