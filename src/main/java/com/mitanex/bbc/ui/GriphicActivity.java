/*
 * Fragment that renders the goods description HTML held in the static AppConf.goodsInfo_app_desc
 * inside a WebView, so that field must be set before this view is created.
 */
package com.mitanex.bbc.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.util.ZsUtils;

/**
 * A Fragment despite its name, it shows AppConf.goodsInfo_app_desc (HTML) in a WebView.
 */
public class GriphicActivity extends Fragment {
	private View mView;
	private WebView wv_griphic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.item_list_pagedetail_griphic, container, false);
		wv_griphic = (WebView) mView.findViewById(R.id.wv_griphic);
		String html = AppConf.goodsInfo_app_desc;
		// A null or empty value, or the literal text "null", is replaced by a placeholder
		// paragraph.
		if (ZsUtils.isEmpty(html) || "null".equals(html)) {
			html = "<p>该商品暂无图文详情！</p>";
		}
		// Using API_URL as the base URL lets relative image and link paths in the HTML resolve
		// against it.
		wv_griphic.loadDataWithBaseURL(AppConf.API_URL, html, "text/html", "utf-8", null);
		return mView;
	}
}
