/*
 * Confirms cache clearing: OK deletes all goods_info rows through GoodsInfoDao, sets RESULT_OK and
 * closes, so CenterSetActivity (request code 3) then runs its own wipe. Cancel, or a touch no view
 * consumes, closes without setting a result.
 */
package com.mitanex.bbc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.mitanex.bbc.R;
import com.mitanex.bbc.ormlite.GoodsInfoDao;

/**清理缓存*/
public class CleanCacheBottomActivity  extends BaseActivity implements OnClickListener{
	private Button btn_clean_cache_cancel,btn_clean_cache_ok;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_cache_bottom);
		initUI();
	}
	
	private void initUI(){
		btn_clean_cache_ok=(Button)findViewById(R.id.btn_clean_cache_ok);
		btn_clean_cache_ok.setOnClickListener(this);
		
		btn_clean_cache_cancel=(Button)findViewById(R.id.btn_clean_cache_cancel);
		btn_clean_cache_cancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_clean_cache_ok){
			// Set before finish so the caller receives RESULT_OK.
			setResult(Activity.RESULT_OK);
			GoodsInfoDao goodsInfoDao=new GoodsInfoDao(this);
			goodsInfoDao.deleteAll("goods_info");//删除历史记录
			finish();
		}else if(v.getId()==R.id.btn_clean_cache_cancel){
			finish();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {//关闭当前Activity
		// Closes on any touch left unhandled by the buttons, returning the default canceled
		// result.
		finish();
		return super.onTouchEvent(event);
	}
	
	

}
