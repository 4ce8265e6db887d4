/*
 * Shows a product's basic parameters in a fragment. onCreateView inflates the layout, initUI finds
 * the LinearLayout container, and setBasicMessage appends a bold title and one text block to it.
 * The text is built from AppConf.goodsInfo_productParams, a semicolon-separated string read each
 * time the view is created.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.util.ZsUtils;

public class BasicIntroduceActivity extends Fragment
{
	private final String TAG =this.getClass().getSimpleName(); 
	private View mView;
	private LinearLayout ll_basicIntroduce;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"---onCreate(basicIntroduce)---");
    }
    
	
	/**
     * 创建视图
     */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.item_list_pagedetai_basicintroduce, container, false);
		initUI();
		initData();
		return mView;
	}

	private void initUI()
	{
		ll_basicIntroduce=(LinearLayout)mView.findViewById(R.id.ll_basicIntroduce);
	}

	private void initData()
	{
		//动态添加基本信息
		setBasicMessage();
	}
	
		/**
		 * 动态添加商品基本信息
		 */
		@SuppressLint("RtlHardcoded")
		public void setBasicMessage()
		{
				TextView textView_Title = new TextView(mView.getContext());
				textView_Title.setText("基本信息");
				textView_Title.setTextSize(18);
				textView_Title.setTextColor(Color.parseColor("#696969"));
				textView_Title.setPadding(10, 10, 0, 5);
				LinearLayout.LayoutParams layoutParams_textView_Title = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				layoutParams_textView_Title.setMargins(15, 15, 0, 0);
				textView_Title.setLayoutParams(layoutParams_textView_Title);
				textView_Title.getPaint().setFakeBoldText(true); //加粗
				
				StringBuffer sb=new StringBuffer();
				
				// The literal string "null" is treated like an empty value, so it also gets the
				// no-information message.
				if( ZsUtils.isNotEmpty( AppConf.goodsInfo_productParams ) && !"null".equals(AppConf.goodsInfo_productParams)){
					// For example, "a;b" becomes the lines a and b, each followed by a blank line,
					// framed by leading and trailing newlines. A trailing semicolon adds no empty
					// item, because split drops trailing empty strings.
					String[] productParamArray = AppConf.goodsInfo_productParams.split(";");
					//判断是否有值
					if(ZsUtils.isNotEmpty(productParamArray)){
							sb.append("\n");
						for( String param : productParamArray ){
							sb.append( param + "\r\n" );
							sb.append("\n");
						}
						sb.append("\n");
						sb.append("\n");
						sb.append("\n");
					}
				}else{
					sb.append("\n  该商品暂无产品信息！");
				}
				TextView textView_key = new TextView(mView.getContext());
				textView_key.setText(sb.toString());
				textView_key.setTextSize(14);
				textView_key.setTextColor(Color.parseColor("#696969"));
				textView_key.setPadding(15, 0, 0, 0); //设置内边距
				textView_key.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
				
				// The title is added first so it sits above the parameter text. Each onCreateView
				// inflates a fresh layout, so these views are added once per created view.
				ll_basicIntroduce .addView(textView_Title); 
				ll_basicIntroduce .addView(textView_key); 
		}
	
		
}
