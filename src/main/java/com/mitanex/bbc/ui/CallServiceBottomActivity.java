/*
 * Shows the shop's customer service phone number in a bottom panel and returns RESULT_OK only when
 * the OK button is clicked. The number is read from AppConf.commonInfo, and any touch that reaches
 * the activity closes it.
 */
package com.mitanex.bbc.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.util.ZsUtils;

public class CallServiceBottomActivity extends BaseActivity implements View.OnClickListener { 
	private Button btn_call_service_cancel,btn_call_service_ok;
	private TextView txt_call_service_bottom;
	
     @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.call_service_bottom);
        
        initUI();
    } 

     private void initUI(){
    	 try{
    		 btn_call_service_cancel = (Button)findViewById(R.id.btn_call_service_cancel);
    		 btn_call_service_ok = (Button)findViewById(R.id.btn_call_service_ok);
    		 txt_call_service_bottom = (TextView)findViewById(R.id.txt_call_service_bottom);
    		 // The OK button shows the number only when both commonInfo and its phone value are
    		 // non-empty; otherwise both buttons show a no-number message. Exceptions here are
    		 // caught and ignored.
    		 if(ZsUtils.isNotEmpty(AppConf.commonInfo)&&ZsUtils.isNotEmpty(AppConf.commonInfo.getGY_SHOP_SERVER_PHONE())){
    			 txt_call_service_bottom.setText(getText(R.string.call_service_tv) + "" + AppConf.commonInfo.getGY_SHOP_SERVER_PHONE());
    			 btn_call_service_ok.setText(AppConf.commonInfo.getGY_SHOP_SERVER_PHONE());
    		 }else{
    			 btn_call_service_cancel.setText("暂无客服电话！");
    			 btn_call_service_ok.setText("暂无客服电话!");
    		 }
    	 }catch(Exception e){
    		 
    	 }
     }
     
     
     @Override
    public boolean onTouchEvent(MotionEvent event) {
		// Every touch event that reaches the activity closes it, whatever the touch position or
		// action.
		finish();
		return super.onTouchEvent(event); 
    }
    
    @Override
	public void onClick(View v) {
    	if(v.getId()==R.id.btn_call_service_ok){
			// Lets the launching activity tell OK apart from cancel, since cancel and touches
			// finish with no result set.
			setResult(RESULT_OK);
			finish();
		}else if(v.getId()==R.id.btn_call_service_cancel){
			finish(); 
		}
	}
}
