/*
 * Shows the hot-search tab content by building rows of buttons at runtime inside ll_seach_hot from
 * lst_Data. Each entry supplies a button label at index 0 and a category parameter at index 1.
 * onCreate calls initUI before initData because initData adds its rows to the container found in
 * initUI, and getListData supplies lst_Data before the loop reads it. Tapping a button opens the
 * item list filtered by that category and closes this screen.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemListSlidingActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 热门搜索
 * 
 */
public class SeachHotActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	private LinearLayout ll_seach_hot;
	/**
	 * Each element is a pair: [0] is the label shown and [1] is the category parameter kept as the
	 * button's tag.
	 */
	private List<String[]> lst_Data;// 分类数据源

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach_hot);
		initUI();
		initData();
	}

	public void initUI() {
		ll_seach_hot = (LinearLayout) findViewById(R.id.ll_seach_hot);
	}

	public void initData() {
		try {
			getListData();
			if (lst_Data != null && lst_Data.size() > 0) {
				LinearLayout layout_content_row = null;
				for (int i = 0; i < lst_Data.size(); i++) {
					// A new horizontal row starts at each index divisible by 4 (0, 4, 8...), so a
					// row holds up to four buttons.
					if (i == 0 || i % 4 == 0) {
						layout_content_row = new LinearLayout(this);// 每个分类按钮父布局（一行）
						LayoutParams layoutParams_content_row = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layout_content_row.setLayoutParams(layoutParams_content_row);
						layout_content_row.setOrientation(LinearLayout.HORIZONTAL);// 水平方向
					}

					Button items_btn = new Button(this);// 每个分类按钮布局
					items_btn.setText(lst_Data.get(i)[0]);
					items_btn.setTextSize(13);
					items_btn.setTextColor(Color.parseColor("#696969"));// 字体颜色
					items_btn.setGravity(Gravity.CENTER);// 居中显示
					items_btn.setBackgroundColor(Color.parseColor("#00000000"));// 透明色
					// The weight of 1.0 shares each row's width evenly among its buttons.
					// Separators carry no weight and keep their wrapped width.
					LayoutParams layoutItems_Group = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
					items_btn.setLayoutParams(layoutItems_Group);
					items_btn.setTag(lst_Data.get(i)[1]);// 分类参数
					items_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent itemListActivity = new Intent(SeachHotActivity.this, ItemListSlidingActivity.class);
							itemListActivity.putExtra("seachType", "cate");
							// The parameter is read back from the tag of the clicked view, so each
							// listener needs no captured index.
							itemListActivity.putExtra("typeParams", view.getTag().toString());
							startActivity(itemListActivity);
							finish();
						}
					});
					layout_content_row.addView(items_btn);

					// A bar follows each button except the fourth in a row: for i = 3, (3+1) % 4
					// == 0, so no bar is added, while i = 0, 1 and 2 each get one.
					if (i == 0 || (i + 1) % 4 != 0) {// 每行第四个后不添加|
						TextView textView_line_column = new TextView(this);// 分隔线
						textView_line_column.setText("|");
						textView_line_column.setTextSize(15);
						textView_line_column.setTextColor(Color.parseColor("#A9A9A9"));// 字体颜色
						textView_line_column.setGravity(Gravity.CENTER);// 居中显示
						textView_line_column.setBackgroundColor(Color.parseColor("#00000000"));// 透明色
						LayoutParams layoutparams_line_column = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						textView_line_column.setLayoutParams(layoutparams_line_column);
						layout_content_row.addView(textView_line_column);
					}

					// A row is attached once it is full (i = 3, 7, ...) or at the last item, so a
					// partial final row is still shown. With 6 items, rows are added at i = 3 and
					// i = 5.
					if ((i != 0 && (i + 1) % 4 == 0) || (i + 1) == lst_Data.size())
						ll_seach_hot.addView(layout_content_row);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public void getListData() {
		lst_Data = new ArrayList<String[]>();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
