/*
 * Registration screen that only sets the register layout in onCreate; its fields for the phone
 * number, SMS code, passwords, buttons and countdown counter are declared but given no values or
 * listeners here.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.util.CustomProgress;

@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	private final int TIMEING = 1;
	private CustomProgress progressDialog;
	private EditText edt_regis_mobile;
	private EditText edt_regis_msgCode;
	private Button btn_msgCode;
	private Button btn_register_next;
	private Button btn_register_toLogin;
	/* 手机号码 */
	private String phoneNumber;
	int i = 59;
	protected Context context;
	private ImageView passwordHide;
	private ImageView passwordHideAgain;
	private EditText edt_regis_inPassword1;
	private EditText edt_regis_inPassword2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
	}
}
