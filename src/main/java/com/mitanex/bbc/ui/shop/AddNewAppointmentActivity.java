/*
 * Collects a service booking (contact name, phone, car type, plate number, booking time, service
 * type and shop) and submits it to the data service. On create it builds the views, a date-time
 * picker limited to the coming year and a bottom popup for choosing the service type, then starts
 * a background task that preloads the member's default shop. The user can replace that shop by
 * picking one in NearbyShopListActivity, whose result arrives in onActivityResult. On submit,
 * checkParameters validates the inputs into the shared requestParams map, and
 * SaveUserAppointAsyncTask adds the member id, sends the request and closes the screen on success.
 */
package com.mitanex.bbc.ui.shop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.shop.MerchantShopModel;
import com.mitanex.bbc.model.shop.MyDefaultShopModelResponse;
import com.mitanex.bbc.model.shop.SaveUserAppointmentSuccessResponse;
import com.mitanex.bbc.ui.BaseActivity;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.bbc.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Y预约时间：yyyy-MM-dd HH:mm
 * Y联系人姓名：
 * Y联系电话
 * Y车辆类型
 * Y车辆车牌号
 * Y预约类型：0、维护保养；1、洗车；2、安装
 * Y门店编号
 * N取车备注
 */
public class AddNewAppointmentActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AddNewAppointmentActivity.class.getSimpleName();
    /**
     * Codes sent as the t_type parameter; checkParameters rejects any value at or below
     * SERVICE_TYPE_NONE, so -1 marks that no type has been picked yet.
     */
    private static final int SERVICE_TYPE_MAINTAIN = 0;
    private static final int SERVICE_TYPE_WASHING = 1;
    private static final int SERVICE_TYPE_INSTALLMENT = 2;
    private static final int SERVICE_TYPE_NONE = -1;


    /**
     * Filled by checkParameters on the UI thread, then read and extended with m_id by
     * SaveUserAppointAsyncTask in the background; the submit button stays disabled from launch
     * until onPostExecute, so the map is not cleared while a save is running.
     */
    private Map<String, String> requestParams;
    private EditText edtForMemberName;
    private EditText edtForMemberPhoneNum;
    private EditText edtForMemberCarType;
    private EditText edtForMemberCarnumber;
    private EditText edtForMemberMessages;

    private TextView txtForSubmitServiceAppointment;
    private TextView txtForUserSelectedShop;
    private TextView txtForServiceTypeName;


    private TextView txtForWashing;
    private TextView txtForMaintain;
    private TextView txtForinstallment;

    /**
     * Shop the booking goes to, set either by the default-shop task or by a result from the shop
     * list; whichever assignment happens last wins, and checkParameters requires it to be
     * non-null.
     */
    private MerchantShopModel defaultShopModel;
    /**
     * Updated as soon as an option in the popup is tapped, not on confirm; Cancel leaves the
     * tapped value in place, so it still goes into the request even though the label was not
     * changed.
     */
    private int serviceType = SERVICE_TYPE_NONE;

    // Popup窗口
    private PopupWindow popupWindow;
    /**
     * Inflated once in initPopWindow and reused by popupWindow every time it is shown.
     */
    private View pop;

    private TextView txtForBookingTime;
    private CustomDatePicker customDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_appointment);
        initUI();
        initData();
    }

    private void initUI() {
        findViewById(R.id.img_center_myorder_back).setOnClickListener(this);
        txtForServiceTypeName = (TextView) $(R.id.txt_for_select_service_type);
        txtForServiceTypeName.setOnClickListener(this);

        txtForUserSelectedShop = (TextView) $(R.id.txt_user_selected_shop);
        $(R.id.ll_select_service_shop).setOnClickListener(this);

        txtForSubmitServiceAppointment = (TextView) $(R.id.txt_submit_appointment);
        txtForSubmitServiceAppointment.setOnClickListener(this);

        initOtherControls();
        initDatePicker();
        initPopWindow();

    }

    private void initOtherControls() {
        edtForMemberName = (EditText) $(R.id.edt_for_member_name);
        edtForMemberPhoneNum = (EditText) $(R.id.edt_for_member_phone_num);
        edtForMemberCarType = (EditText) $(R.id.edt_for_member_car_type);
        edtForMemberCarnumber = (EditText) $(R.id.edt_for_member_car_number);
        edtForMemberMessages = (EditText) $(R.id.edt_for_member_message);
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        txtForBookingTime = (TextView) $(R.id.txt_for_booking_time);
        $(R.id.ll_set_booking_time).setOnClickListener(this);
        // Locale.CHINA keeps the formatted text independent of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        txtForBookingTime.setText(now);
        // The current time is both the initial label text and the earliest selectable value; the
        // end value is 365L * 24 * 3600 * 1000 = 31,536,000,000 ms later, and the L suffix keeps
        // the product in long arithmetic, since as an int it would overflow past 2,147,483,647.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Only the label keeps the chosen time; checkParameters reads it back as b_time,
                // so the text must stay in the same pattern.
                txtForBookingTime.setText(time);
            }
        }, now, sdf.format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000))); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行; a year ahead (the fixed end 2020-12-31 23:59 had passed, leaving only now)
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

    }

    private void initPopWindow() {
        pop = LayoutInflater.from(AddNewAppointmentActivity.this).inflate(R.layout.view_for_bottom_menu, null);
        pop.findViewById(R.id.txt_btn_cancel).setOnClickListener(this);
        pop.findViewById(R.id.txt_btn_confirm).setOnClickListener(this);
        txtForMaintain = (TextView) pop.findViewById(R.id.txt_btn_maintain);
        txtForMaintain.setOnClickListener(this);
        txtForinstallment = (TextView) pop.findViewById(R.id.txt_btn_installment);
        txtForinstallment.setOnClickListener(this);
        txtForWashing = (TextView) pop.findViewById(R.id.txt_btn_washing);
        txtForWashing.setOnClickListener(this);

        // The final true makes the popup focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    }

    private void initData() {
        // Runs asynchronously; until it finishes, defaultShopModel stays null, and a submit shows
        // the choose-shop toast unless the user has already picked a shop manually.
        new GetUserDefaultShopAsyncTask(0).execute();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha How transparent it is.
     *                1表示不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole activity window through its alpha attribute; showPopWindow
        // passes 0.5 and the dismiss listener passes 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from both the activity layout and the popup's inflated view, since every
        // listener registered in initUI and initPopWindow is this activity.
        switch (v.getId()) {
            case R.id.img_center_myorder_back:
                finish();
                break;
            case R.id.ll_set_booking_time:
                // Opens the picker at the time currently shown, so reopening it starts at the last
                // chosen value.
                customDatePicker.show(txtForBookingTime.getText().toString());
                break;
            case R.id.txt_for_select_service_type:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopWindow(v);
                }
                break;
            case R.id.ll_select_service_shop:
                selectDefaultShop();
                break;
            case R.id.txt_submit_appointment:
                // Created lazily and cleared on each submit, so keys from an earlier failed
                // validation don't carry over.
                if (requestParams == null) {
                    requestParams = new HashMap<>();
                }
                requestParams.clear();
                if (checkParameters(requestParams)) {
                    // Disabled before the task starts, so repeated taps cannot launch a second
                    // save; the task's onPostExecute enables it again.
                    txtForSubmitServiceAppointment.setEnabled(false);
                    new SaveUserAppointAsyncTask(0).execute();
                }
                break;
            case R.id.txt_btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.txt_btn_confirm:
                // Confirm only relabels the chooser from serviceType, which was already set when
                // an option was tapped; -1 falls to the default prompt text.
                popupWindow.dismiss();
                switch (serviceType) {
                    case SERVICE_TYPE_MAINTAIN:
                        txtForServiceTypeName.setText("保养");
                        break;
                    case SERVICE_TYPE_WASHING:
                        txtForServiceTypeName.setText("洗车");
                        break;
                    case SERVICE_TYPE_INSTALLMENT:
                        txtForServiceTypeName.setText("安装");
                        break;
                    default:
                        txtForServiceTypeName.setText("请选择保养类型");
                        break;
                }
                break;
            case R.id.txt_btn_maintain:
                // Each option highlights itself with the global background color and white text
                // and resets the other two to white with black text, so exactly one appears
                // selected.
                txtForMaintain.setBackgroundColor(getResources().getColor(R.color.global_bg_color));
                txtForMaintain.setTextColor(getResources().getColor(R.color.white));
                txtForinstallment.setBackgroundColor(getResources().getColor(R.color.white));
                txtForinstallment.setTextColor(getResources().getColor(R.color.black));
                txtForWashing.setBackgroundColor(getResources().getColor(R.color.white));
                txtForWashing.setTextColor(getResources().getColor(R.color.black));
                serviceType = SERVICE_TYPE_MAINTAIN;
                break;
            case R.id.txt_btn_installment:
                txtForMaintain.setBackgroundColor(getResources().getColor(R.color.white));
                txtForMaintain.setTextColor(getResources().getColor(R.color.black));
                txtForinstallment.setBackgroundColor(getResources().getColor(R.color.global_bg_color));
                txtForinstallment.setTextColor(getResources().getColor(R.color.white));
                txtForWashing.setBackgroundColor(getResources().getColor(R.color.white));
                txtForWashing.setTextColor(getResources().getColor(R.color.black));
                serviceType = SERVICE_TYPE_INSTALLMENT;
                break;
            case R.id.txt_btn_washing:
                txtForMaintain.setBackgroundColor(getResources().getColor(R.color.white));
                txtForMaintain.setTextColor(getResources().getColor(R.color.black));
                txtForinstallment.setBackgroundColor(getResources().getColor(R.color.white));
                txtForinstallment.setTextColor(getResources().getColor(R.color.black));
                txtForWashing.setBackgroundColor(getResources().getColor(R.color.global_bg_color));
                txtForWashing.setTextColor(getResources().getColor(R.color.white));
                serviceType = SERVICE_TYPE_WASHING;
                break;
        }
    }

    /**
     * Checks in a fixed order (name, phone, car type, plate, time, service type, optional message,
     * shop) and stops at the first missing value with a toast, returning false. Keys added before
     * that point stay in params until the next clear. For example, with a name filled in and an
     * empty phone, params holds only name and the phone prompt is shown.
     */
    private boolean checkParameters(Map<String, String> params) {
        boolean bRet = false;

        //Y联系人姓名：
        //Y联系电话
        //Y车辆类型
        //Y车辆车牌号
        //Y预约时间：yyyy-MM-dd HH:mm
        //Y预约类型：0、维护保养；1、洗车；2、安装
        //Y门店编号
        //N取车备注
        String content = edtForMemberName.getText().toString();
        if (ZsUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入用户名称", Toast.LENGTH_SHORT).show();
            return bRet;
        } else {
            params.put("name", content);
        }
        content = edtForMemberPhoneNum.getText().toString();
        if (ZsUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入用户电话号码", Toast.LENGTH_SHORT).show();
            return bRet;
        } else {
            params.put("mobile", content);
        }
        content = edtForMemberCarType.getText().toString();
        if (ZsUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入用户汽车类型", Toast.LENGTH_SHORT).show();
            return bRet;
        } else {
            params.put("t_car", content);
        }
        content = edtForMemberCarnumber.getText().toString();
        if (ZsUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入用户汽车车牌号", Toast.LENGTH_SHORT).show();
            return bRet;
        } else {
            params.put("t_car_id", content);
        }
        content = txtForBookingTime.getText().toString();
        if (ZsUtils.isEmpty(content)) {
            Toast.makeText(this, "请选择预约时间", Toast.LENGTH_SHORT).show();
            return bRet;
        } else {
            params.put("b_time", content);
        }
        // SERVICE_TYPE_NONE is -1, so any picked code from 0 to 2 passes and is sent as its
        // decimal string; washing, for example, is sent as "1".
        if (serviceType <= SERVICE_TYPE_NONE) {
            Toast.makeText(this, "请选择服务类型", Toast.LENGTH_SHORT).show();
            return bRet;
        } else {
            params.put("t_type", String.valueOf(serviceType));
        }
        content = edtForMemberMessages.getText().toString();
        // The remark t_mono is the only optional field and is added only when not empty.
        if (ZsUtils.isNotEmpty(content)) {
            params.put("t_mono", content);
        }

        if (defaultShopModel == null) {
            Toast.makeText(this, "请选择享受服务的门店", Toast.LENGTH_SHORT).show();
            return bRet;
        } else {
            params.put("mer_id", defaultShopModel.getMer_id());
        }
        bRet = true;
        return bRet;
    }

    private void selectDefaultShop() {
        Intent it = new Intent();
        // Opens the shop list for a result, reusing the request code defined by
        // CenterMyDefaultShopActivity.
        it.setClass(AddNewAppointmentActivity.this, NearbyShopListActivity.class);
        startActivityForResult(it, CenterMyDefaultShopActivity.REQUEST_CODE_FOR_SELECT_SHOP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is compared, not requestCode, so any child returning
        // RESULT_CODE_FOR_SELECT_SHOP with the extra replaces the shop; all other results go to
        // the superclass.
        if (CenterMyDefaultShopActivity.RESULT_CODE_FOR_SELECT_SHOP == resultCode) {
            if (data != null && data.hasExtra("extra_user_select_default_shop")) {
                // The extra holds a serialized MerchantShopModel, which becomes the shop sent as
                // mer_id.
                defaultShopModel = (MerchantShopModel) data.getSerializableExtra("extra_user_select_default_shop");
                txtForUserSelectedShop.setText(defaultShopModel.getMer_name());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 从底部弹出选择保养类型的菜单
     *
     * @param popupBtn 被点击的按钮
     */
    private void showPopWindow(View popupBtn) {

        //设置菜单弹出：从底部推出，进入的时间，退出的时间
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        // The popup is anchored at the bottom of the first child of the content frame; because
        // outside touches are allowed, tapping outside it dismisses it and fires the listener set
        // below.
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_go_style);
        popupWindow.setOutsideTouchable(true);
        //设置参数，透明度什么的
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The activity window drops to half opacity while the popup gets a translucent black
        // background of alpha 0xb0, which is 176 of 255.
        backgroundAlpha(0.5f);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // The listener is set again on each show and restores full opacity on every way of
        // dismissing: cancel, confirm, an outside touch or a second tap on the type label.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {

                backgroundAlpha(1f);

            }
        });

    }

    // 获取用户经常选择的店铺

    class GetUserDefaultShopAsyncTask extends AsyncTask<Void, Void,
            Map<String, MyDefaultShopModelResponse>> {
        private int type = 0;

        public GetUserDefaultShopAsyncTask(int type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog comes from the base class; the dialog stays up until onPostExecute
            // dismisses it, which it does in both branches.
            progressDialog = progressDialog.show(AddNewAppointmentActivity.this, "加载中...", true, null);
        }

        @Override
        protected Map<String, MyDefaultShopModelResponse> doInBackground(Void... params) {
            Log.e(TAG, "获取门店列表");
            DataService dataService = new DataServiceImpl();
            Map<String, MyDefaultShopModelResponse> resultMap = new HashMap<String, MyDefaultShopModelResponse>();
            try {
                Map<String, String> paramsMap = new HashMap<>();
                // Without a logged-in member no request is made and the empty map is returned, so
                // the user has to pick the shop manually.
                if (ZsUtils.isNotEmpty(AppConf.member_info)) {
                    paramsMap.put("m_id", AppConf.member_info.getM_id());
                    resultMap = dataService.getUserDefaultShop(paramsMap);
                }
            } catch (Exception e) {
                // Any exception is only logged and the map stays empty, so onPostExecute still
                // runs and closes the dialog.
                Log.e(TAG, "dataService.getShopList(page, pageSize):" + e.getMessage());
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, MyDefaultShopModelResponse> resultMap) {
            super.onPostExecute(resultMap);

            // The service returns a map keyed either by "SUCCESS" or by an error message. An empty
            // map, when no member is logged in or the call threw, takes the error branch and shows
            // no toast.
            if (resultMap.containsKey("SUCCESS")) {
                if (ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
                    MyDefaultShopModelResponse result = resultMap
                            .get("SUCCESS");
                    if (result != null) {
                        // The default shop sits in the response's O2o_mer_introduce_response
                        // field; assigning it here overwrites any shop the user picked before the
                        // task finished.
                        defaultShopModel = result.O2o_mer_introduce_response;
                        txtForUserSelectedShop.setText(defaultShopModel.getMer_name());
                    }
                }
            } else {
                String errorMsg = "";
                // Only the first key is used as the message; if several are present, HashMap gives
                // no fixed order, so which one shows is not defined.
                for (Map.Entry<String, MyDefaultShopModelResponse> entry : resultMap.entrySet()) {
                    //只取第一个错误信息
                    errorMsg = entry.getKey();
                    break;
                }
                if (ZsUtils.isNotEmpty(errorMsg)) {
                    Toast.makeText(AddNewAppointmentActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
            progressDialog.dismiss();
        }
    }

    // 增加服务预约
    class SaveUserAppointAsyncTask extends AsyncTask<Void, Void,
            Map<String, SaveUserAppointmentSuccessResponse>> {
        private int type = 0;

        public SaveUserAppointAsyncTask(int type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = progressDialog.show(AddNewAppointmentActivity.this, "加载中...", true, null);
        }

        @Override
        protected Map<String, SaveUserAppointmentSuccessResponse> doInBackground(Void... params) {
            Log.e(TAG, "获取门店列表");
            DataService dataService = new DataServiceImpl();
            Map<String, SaveUserAppointmentSuccessResponse> resultMap = new HashMap<String, SaveUserAppointmentSuccessResponse>();
            try {
                if (ZsUtils.isNotEmpty(AppConf.member_info)) {
                    // m_id is added here in the background after validation; without a logged-in
                    // member nothing is sent and the map stays empty.
                    requestParams.put("m_id", AppConf.member_info.getM_id());
                    resultMap = dataService.saveMemberServiceAppointment(requestParams);
                }
            } catch (Exception e) {
                Log.e(TAG, "dataService.getShopList(page, pageSize):" + e.getMessage());
                // A thrown call is reported through the same key-as-message convention, so the
                // user sees the fixed save-failed text as a toast.
                resultMap.put("保存失败", null);
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, SaveUserAppointmentSuccessResponse> resultMap) {
            super.onPostExecute(resultMap);
            // Enabled again first, so the user can retry after any outcome that leaves the screen
            // open.
            txtForSubmitServiceAppointment.setEnabled(true);
            if (resultMap.containsKey("SUCCESS")) {
                // Only SUCCESS with a non-empty response closes the screen; a SUCCESS key with an
                // empty value shows nothing and keeps the form open.
                if (ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
                    Toast.makeText(AddNewAppointmentActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                String errorMsg = "";
                for (Map.Entry<String, SaveUserAppointmentSuccessResponse> entry : resultMap.entrySet()) {
                    //只取第一个错误信息
                    errorMsg = entry.getKey();
                    break;
                }
                Toast.makeText(AddNewAppointmentActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
            // Closes the loading dialog opened in onPreExecute on both the success and error
            // paths.
            progressDialog.dismiss();
        }
    }
}
