/*
 * Runs the search screen: a text box with a side icon, a search button that records the query and
 * opens the item list, and two tabs that host the history and hot-search activities. The icon's
 * tag string ("seach" or "del") is state shared by two listeners: the text watcher writes it and
 * the icon's click handler reads it, so clearing only happens while text is present. On search,
 * spaces are stripped, the history read through DataService is checked for that string, and only a
 * new string is put first in the list and written back comma-joined through MainApplication. All
 * setup runs inside one try block in initUI, so an exception is logged and the steps after it are
 * not run.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemListSlidingActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SeachEditActivity extends TabActivity {
	private final String TAG = getClass().getSimpleName();
	private ImageView img_seach_edit, imgSeachBack;
	private EditText edt_seach_edit;
	private Button btn_seach_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach_edit);
		initUI();
	}

	@SuppressLint("InflateParams")
	public void initUI() {
		try {
			img_seach_edit = (ImageView) findViewById(R.id.seach_edit_image);// 根据情况设置图片的显示形式
			edt_seach_edit = (EditText) findViewById(R.id.seach_edit_edit);// 输入框
			btn_seach_edit = (Button) findViewById(R.id.btn_seach_edit_Search);
			imgSeachBack = (ImageView) findViewById(R.id.img_seach_back);

			// 返回
			imgSeachBack.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			// 根据情况设置图片的显示形式（增加点击事件）
			img_seach_edit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The watcher below sets this tag. Before the first text change it has set
					// none, so the emptiness check runs before getTag().toString().
					if (ZsUtils.isNotEmpty(img_seach_edit.getTag())
							&& "del".equals(img_seach_edit.getTag().toString()))// 判断删除图片
					edt_seach_edit.setText("");
				}
			});

			// 输入内容变化时切换图标
			edt_seach_edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable arg0) {
					// Runs after every edit, including the setText("") from the clear icon, so
					// clearing also switches the icon back to search.
					if (arg0.length() == 0) {
						// 设置图标的样式
						img_seach_edit.setImageResource(R.drawable.search_btn_bg);
						img_seach_edit.setTag("seach");// 标识查询图片
					} else {
						// 设置图标的样式
						img_seach_edit.setImageResource(R.drawable.seach_btn_delete);
						img_seach_edit.setTag("del");// 标识删除图标
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});

			// 搜索
			btn_seach_edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Empty input, or input of spaces alone, only shows the toast.
					if (edt_seach_edit.getText().toString() != null && !"".equals(edt_seach_edit.getText().toString().replaceAll(" ", ""))) {
						DataService ds = new DataServiceImpl();
						// Only the SUCCESS entry is used as the history list. With any other key,
						// seachHistoryItem stays an empty list and the duplicate check below finds
						// nothing.
						Map<String, List<String>> map = ds.readSeachHistoryFromSDCard("seachHistory.txt");
						List<String> seachHistoryItem = new ArrayList<String>();
						if (map.containsKey("SUCCESS"))
							seachHistoryItem = map.get("SUCCESS");
						else {
							for (Map.Entry<String, List<String>> entry : map.entrySet()) {
								String key = entry.getKey();
								break;
							}
						}
						boolean isSet = false;
						String s = edt_seach_edit.getText().toString();
						// Example: input " a b " becomes "ab". That form is used for the duplicate
						// check, the saved history and both intent extras.
						String seachItemStr = s.replaceAll(" ", "");// 去掉所有空格
						// isSet becomes true when history already holds the space-free form.
						// So neither "a b" nor "ab" is saved again with "ab" stored.
						if (isSet == false && seachHistoryItem != null && seachHistoryItem.size() > 0) {
							for (String string : seachHistoryItem) {
								if (seachItemStr.equals(string)) {
									isSet = true;
									break;
								}
							}
						}
						if (isSet == false) {
							// 保存搜索历史到SDcard，逗号分隔（最多10条）
							StringBuffer sb = new StringBuffer("");
							// History is read again here through ZsUtils, and the new query is
							// added first so the newest search leads the list.
							List<String> listData = ZsUtils.getSdCard("seachHistory.txt");
							List<String> listDataNew = new ArrayList<String>();
							listDataNew.add(seachItemStr);
							if (ZsUtils.isNotEmpty(listData)) {
								// Old entries are copied from index 0 to 8 only, so the list holds
								// at most 10. With 12 stored entries, entries 0..8 follow the new
								// query and the rest are dropped.
								for (int i = 0; i < listData.size(); i++)
									if (i != 9)
										listDataNew.add(listData.get(i));
									else
										break;
							}
							if (ZsUtils.isNotEmpty(listDataNew)) {
								for (int i = 0; i < listDataNew.size(); i++) {
									if (i == listDataNew.size()) {// 不拼接逗号
										sb.append(listDataNew.get(i));
									} else {// 拼接逗号
										sb.append(listDataNew.get(i) + ",");
									}
								}
							}
							// Writes the joined string under the same file name that both readers
							// above use.
							MainApplication.thisApplication.writeOptToSDCard(sb.toString(), "seachHistory.txt", true);
						}

						// 这段代码可以隐藏键盘
						InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						// The soft keyboard is hidden only when the input method manager reports
						// it is active, using this view's window token.
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
						}

						// The list screen receives seachType "goodsName", and the cleaned query
						// serves as both the search parameter and the top menu title.
						Intent itemListActivity = new Intent(SeachEditActivity.this, ItemListSlidingActivity.class);
						itemListActivity.putExtra("seachType", "goodsName");
						itemListActivity.putExtra("typeParams", seachItemStr);
						itemListActivity.putExtra("itemListTopMenuTv", seachItemStr);
						startActivity(itemListActivity);
					} else {
						Toast.makeText(SeachEditActivity.this, "请输入商品名称！", Toast.LENGTH_SHORT).show();
					}
				}
			});

			TabHost tabHost;

			// Both tab indicators are inflated from the same minitab layout and differ only in
			// their label text. Each tab hosts a whole activity, started from its Intent.
			RelativeLayout historyTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.minitab, null);// 历史搜索
			TextView achievementsText = (TextView) historyTab.findViewById(R.id.txt_tab_label);
			achievementsText.setText("精品搜索");
			achievementsText.setTextColor(Color.parseColor("#696969"));
			RelativeLayout hotTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.minitab, null);// 热门搜索
			TextView stateText = (TextView) hotTab.findViewById(R.id.txt_tab_label);
			stateText.setText("热门搜索");
			stateText.setTextColor(Color.parseColor("#696969"));

			// getTabHost comes from TabActivity, which is why this class extends it rather than a
			// plain activity.
			tabHost = getTabHost();
			TabHost.TabSpec spec;
			Intent intent;
			intent = new Intent().setClass(this, SeachHistoryActivity.class);
			spec = tabHost.newTabSpec("historyTab").setIndicator(historyTab).setContent(intent);
			tabHost.addTab(spec);

			intent = new Intent().setClass(this, SeachHotActivity.class);
			spec = tabHost.newTabSpec("hotTab").setIndicator(hotTab).setContent(intent);
			tabHost.addTab(spec);

			tabHost.setCurrentTab(0);// 当前显示选项卡
		} catch (Exception e) {
			Log.e(TAG, "initUI()：" + e.getMessage());
		}
	}

	/**
	 * Replaces the default exit transition with a fade, and the back icon's finish() call goes
	 * through here too.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

}
