/*
 * Asks the user to confirm leaving: OK finishes with RESULT_OK for the caller's onActivityResult,
 * while cancel finishes with the default cancelled result.
 */
package com.mitanex.bbc.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.mitanex.bbc.R;

public class ExitSystemBottomActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_exit_system_ok;
	private Button btn_exit_system_cancel;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_system_bottom);
		initUI();
	}

	private void initUI() {
		btn_exit_system_ok = (Button) findViewById(R.id.btn_exit_system_ok);
		btn_exit_system_ok.setOnClickListener(this);
		btn_exit_system_cancel = (Button) findViewById(R.id.btn_exit_system_cancel);
		btn_exit_system_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_exit_system_ok) {
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == R.id.btn_exit_system_cancel) {
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no child view consumes, such as one outside the buttons, closes the
		// screen without setting a result.
		finish();
		return super.onTouchEvent(event);
	}
}
