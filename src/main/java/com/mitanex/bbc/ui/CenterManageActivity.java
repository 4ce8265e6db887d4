/*
 * Shows and edits the signed-in member's profile: name, mobile number, avatar, plus links to the
 * address list and password change. onCreate starts a background lookup for the mobile number,
 * then binds views and fills the name and avatar from AppConf.member_info. Picking a new avatar
 * returns through onActivityResult, which uploads the image in UploadPicAsyncTask. That task's
 * onPostExecute then starts newPic, which logs in again with credentials read from local storage
 * to get the fresh picture URL. The avatar view is shared through AppConf.manage_my_picture_image,
 * so both the upload and the refresh read or write that one view.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.Base64;
import com.mitanex.bbc.util.CustomImageView;
import com.mitanex.bbc.util.PictureManage;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *
 * 用户信息管理
 */
public class CenterManageActivity extends BaseActivity implements View.OnClickListener {

    //日志输出
    private final String TAG = this.getClass().getSimpleName();
    private ImageView img_manage_back;//返回按钮
    /**
     * Request code sent to SelectCropPicBottomActivity and matched in onActivityResult; only this
     * code starts an avatar upload.
     */
    public static final int TO_SELECT_PHOTO = 3;//请求码
    private TextView txt_manage_my_name ;//显示用户名
    private TextView txt_manage_my_mobile;//显示用户手机
    private TextView txt_manage_my_email;//显示用户邮件
    private LinearLayout ll_manage_my_address;//收货地址
    private LinearLayout ll_manage_update_password;//修改密码
    private RelativeLayout rl_manage_my_picture;//会员头像
    private RelativeLayout rl_manage_my_name;//会员账户信息
    //进度圈
    private ProgressBar progressBar_center_manage;

    //会员头像 图片后缀
    private String imageSuffix="jpg";

    /**
     * Filled by newPic from the saved login file. If the file has fewer than two entries, or an
     * entry is empty or the literal text null, the field keeps its previous value, initially the
     * empty string.
     */
    private String userName="";
    private String userPassword="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_manage);
        //请求手机号码
        LoadShowMobile();
        // The mobile task is already started, but AsyncTask delivers onPostExecute on the main
        // thread only after onCreate returns, so txt_manage_my_mobile is bound by then.
        initUI();
    }

    /**
     * 请求手机号码
     */
    private void LoadShowMobile(){
        // When offline, the mobile text is never set and keeps whatever the layout gives it.
        if(MainApplication.thisApplication.isConnected()){
            new showMobileAsyncTask().execute();
        }else{
            Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 初始化界面
     */
    private void initUI(){
        //用户名称
        txt_manage_my_name = (TextView) findViewById(R.id.txt_manage_my_name);
        //显示手机号码
        txt_manage_my_mobile = (TextView) findViewById(R.id.txt_manage_my_mobile);
        //返回
        img_manage_back = (ImageView) findViewById(R.id.img_center_set_back);
        //收货地址
        ll_manage_my_address = (LinearLayout) findViewById(R.id.ll_manage_my_address);
        //修改密码
        ll_manage_update_password = (LinearLayout) findViewById(R.id.ll_manage_update_password);
        //头像
        rl_manage_my_picture = (RelativeLayout) findViewById(R.id.rl_manage_my_picture);
        //用户名
        rl_manage_my_name=(RelativeLayout) findViewById(R.id.rl_manage_my_name);
        //头像视图赋给全局变量
        AppConf.manage_my_picture_image = (CustomImageView)findViewById(R.id.img_manage_my_picture);
        //进度圈
        progressBar_center_manage = (ProgressBar)findViewById(R.id.pBar_center_manage);
        //添加监听器
        img_manage_back.setOnClickListener(this);
        ll_manage_my_address.setOnClickListener(this);
        ll_manage_update_password.setOnClickListener(this);
        rl_manage_my_picture.setOnClickListener(this);
        rl_manage_my_name.setOnClickListener(this);

        //判断会员对象是否存在
        if(ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
            //显示用户名
            txt_manage_my_name.setText(AppConf.member_info.getM_name());
        }

        //显示用户头像
        String picture = ZsUtils.isNotEmpty(AppConf.member_info) ? AppConf.member_info.getM_pic() : null;
        // The avatar view was stored in AppConf above so onActivityResult can read it back later.
        // A cached picture URL is shown only when non-empty; otherwise the layout's default image
        // stays.
        if (ZsUtils.isNotEmpty(picture)) {
            String imageUrlFull = picture;
            WebCachImagePlugin.displayImage(AppConf.manage_my_picture_image,imageUrlFull);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_center_set_back) {//返回
            finish();
        }else if (v.getId() == R.id.rl_manage_my_name){//用户名
            Toast.makeText(CenterManageActivity.this,"用户名作为登录名不可修改~",Toast.LENGTH_SHORT).show();
        }else if(v.getId() == R.id.rl_manage_my_picture){//更换头像
            //跳入选择图片视图
            Intent selectPicBottomIntent=new Intent(this, SelectCropPicBottomActivity.class);
            // The chosen result returns to onActivityResult under TO_SELECT_PHOTO.
            startActivityForResult(selectPicBottomIntent, TO_SELECT_PHOTO);
        }else if (v.getId() == R.id.ll_manage_my_address) {//收货地址
            Intent intent = new Intent(CenterManageActivity.this, AddressListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }else if(v.getId() == R.id.ll_manage_update_password){//修改密码
            //判断用户是否登录
            if (ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id())) {
                // An empty member_info or an empty member id counts as logged out, so login opens
                // instead of the password screen.
                Intent intent = new Intent(CenterManageActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }else {
                Intent intent = new Intent(CenterManageActivity.this, UpdatePasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        }
    }

    /**
     * 处理选择头像后返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case TO_SELECT_PHOTO:
                        // The image is read from the shared avatar view in AppConf, not from the
                        // returned Intent. The upload therefore sends whatever that view shows at
                        // this moment, and nothing is sent if it has no drawable.
                        if(ZsUtils.isNotEmpty(AppConf.manage_my_picture_image.getDrawable())){
                            loadUploadPicAsyncTask(AppConf.manage_my_picture_image.getDrawable());
                        }
                        break;
                    default:
                        break;
                }
            }
            // Reached only when nothing above threw; any exception skips the super call and is
            // only logged.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }

    }

    /**
     * 上传、修改头像
     * @param drawable
     */
    private void loadUploadPicAsyncTask(Drawable drawable){
        if(MainApplication.thisApplication.isConnected()){
            new UploadPicAsyncTask(drawable).execute();
        }else{
            Toast.makeText(this,"很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 修改、更新头像功能
     */
    class UploadPicAsyncTask extends AsyncTask<Void,Void,Map<String, OtherParams>> {
        /**
         * Drawable captured on the main thread and converted to bytes later in doInBackground.
         */
        private Drawable drawable;

        public UploadPicAsyncTask(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_center_manage.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, OtherParams> doInBackground(Void... params) {
            Log.i(TAG, "上传、修改会员头像");
            DataService dataService = new DataServiceImpl();
            Map<String, OtherParams> resultMap = new HashMap<String, OtherParams>();
            try {
                String or_picture="";

                // With no drawable or no bytes, or_picture stays the empty string and is still
                // sent to uploadMemberPic.
                if(ZsUtils.isNotEmpty(drawable)){

                    //根据图片获取byte数组
                    byte[] or_picture_bytes= PictureManage.drawableToByte(drawable);
                    if(ZsUtils.isNotEmpty(or_picture_bytes)){
                        //base64编码
                        or_picture = Base64.encode(or_picture_bytes);
                        // Builds a data URI with the fixed suffix, for example
                        // "data:image/jpg;base64," followed by the Base64 text of the bytes.
                        or_picture ="data:image/"+imageSuffix+";base64,"+or_picture;
                    }
                }
                // Without member_info, resultMap stays the empty HashMap. onPostExecute then finds
                // no SUCCESS key and shows the error message for that map.
                if(ZsUtils.isNotEmpty(AppConf.member_info)){
                    resultMap=dataService.uploadMemberPic(AppConf.member_info.getM_id(),or_picture);
                }
            }catch (Exception e){
                Log.e(TAG, "上传、修改会员头像"+e.getMessage());
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, OtherParams> resultMap) {
            super.onPostExecute(resultMap);
            // The refresh is started before the result is checked, so the avatar is reloaded from
            // the server whether or not the upload succeeded.
            progressBar_center_manage.setVisibility(View.GONE);
            //请求最新图片
            getNewPic();
            // A SUCCESS entry toasts its sub_msg only when status is the string "true"; any other
            // status shows nothing.
            if(resultMap.containsKey("SUCCESS")){
                //获取返回值对象
                OtherParams otherParams =resultMap.get("SUCCESS");

                if(ZsUtils.isNotEmpty(otherParams)){
                    if("true".equals(otherParams.getStatus())){
                        Toast.makeText(CenterManageActivity.this,otherParams.getSub_msg(),Toast.LENGTH_LONG).show();
                    }
                }
            }else{
                // Any map without a SUCCESS key, including one left empty by an exception in
                // doInBackground, is turned into a message by ZsUtils.
                String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
                Toast.makeText(CenterManageActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 获取最新图片
     */
    private void getNewPic(){
        if(MainApplication.thisApplication.isConnected()){
            new newPic().execute();
        }else{
            Toast.makeText(this,"很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gets the member's current picture by logging in again with the saved credentials, because
     * the upload result itself carries no picture URL here.
     */
    class newPic extends AsyncTask<Void,Void,Map<String, MemberModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_center_manage.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, MemberModel> doInBackground(Void... params) {
            Log.i(TAG, "上传、修改会员头像");
            DataService dataService = new DataServiceImpl();
            Map<String, MemberModel> resultMap = new HashMap<String, MemberModel>();
            //获取本地存器储的登录信息
            List<String> listData = ZsUtils.getSdCard("loginNameHistory.txt", "@;@");

            if (ZsUtils.isNotEmpty(listData)) {
                // The file is split on "@;@" and needs at least two parts: index 0 is the user
                // name, index 1 the password.
                if (listData.size() > 1) {
                    //用户名
                    if (ZsUtils.isNotEmpty(listData.get(0)) && !"null".equals(listData.get(0))) {
                        userName = listData.get(0);
                    }
                    //密码
                    if (ZsUtils.isNotEmpty(listData.get(1)) && !"null".equals(listData.get(1))) {
                        userPassword = listData.get(1);
                    }
                }
            }

            // Runs even when no credentials were read, in which case the previous or empty
            // userName and userPassword are sent.
            return dataService.memberLogin(userName, userPassword);
        }

        @Override
        protected void onPostExecute(Map<String, MemberModel> resultMap) {
            super.onPostExecute(resultMap);
            progressBar_center_manage.setVisibility(View.GONE);
            //显示用户头像
            MemberModel member = ZsUtils.isNotEmpty(resultMap) ? resultMap.get("SUCCESS") : null;
            // Prefers the picture from the fresh login result, then falls back to the cached
            // member_info picture, and shows nothing when both are empty.
            String picture = ZsUtils.isNotEmpty(member) ? member.getM_pic()
                    : (ZsUtils.isNotEmpty(AppConf.member_info) ? AppConf.member_info.getM_pic() : null);
            if (ZsUtils.isNotEmpty(picture)) {
                String imageUrlFull = picture;
                WebCachImagePlugin.displayImage(AppConf.manage_my_picture_image,imageUrlFull);
            }
        }
    }
    /**
     * 显示手机号码
     */
    class showMobileAsyncTask extends AsyncTask<Void, Void, Map<String, MemberModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, MemberModel> doInBackground(Void... params) {
            Log.i(TAG, "查询手机号码");
            DataService dataService = new DataServiceImpl();
            Map<String, MemberModel> resultMap = new HashMap<String, MemberModel>();
            try {
                // A null member_info throws here; the exception is caught and the empty map is
                // returned.
                resultMap = dataService.showMobile(AppConf.member_info.getM_id());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, MemberModel> resultMap) {
            super.onPostExecute(resultMap);

            // 验证是否为空
            String mobile = ZsUtils.isNotEmpty(AppConf.member_info) ? AppConf.member_info.getMobile() : null;
            // The text shown is read from AppConf.member_info. When it holds no mobile, the
            // placeholder text is shown instead.
            if (ZsUtils.isNotEmpty(mobile)) {
                txt_manage_my_mobile.setText(mobile);
            }else{
                txt_manage_my_mobile.setText("暂无手机号码");
            }
        }
    }

    /**
     * 替换动画
     */
    @Override
    public void finish() {
        super.finish();
        // Every close through this override uses the platform slide-in-left and slide-out-right
        // pair.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Calling super.finish() skips this class's finish(), so a restored instance closes
        // without the custom slide animation.
        super.finish();
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 加载网络图片
     */

    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Synchronized list of URIs already faded in, so each URI animates only on its first
         * completed load.
         */
        private List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 ms the first time its URI completes loading;
                    // later loads of the same URI show without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
