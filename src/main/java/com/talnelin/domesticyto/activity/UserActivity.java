/*
 * Shows the account screen. When logged in, it loads the avatar with Glide using the user token as
 * a request header, and it asks the server whether the account has a password. On each resume it
 * refreshes the displayed name from the stored user info. onClick sends each row to its screen:
 * profile editing, the ll_login_out target, setting or changing the password, policy pages in
 * WebViewActivity, and data export. Signing out, after a confirmation dialog, clears the stored
 * token, user info and login flag, opens MainActivity and finishes the activity.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.CircleImageView;
import com.talnelin.domesticyto.view.MDialog;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;

import retrofit2.Response;

public class UserActivity extends BaseExActivity {


    private LinearLayout ll_edit_user_data, ll_change_pwd;
    private TextView tv_name, tv_pwd, tv_login_out,mTvChild,tv_user_info,tv_other_info,mTvSecret,tv_export_info;
    private Button bt_sign_out;
    private CircleImageView civ_heard;
    private LinearLayout ll_login_out;
    /**
     * Set true only when the server answers true; it decides which FLAG value the password row
     * passes to FindPwdActivity, and stays false until then or if the call fails.
     */
    private boolean hasPwd;
    private UserInfo userInfo;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ll_edit_user_data = getId(R.id.ll_edit_user_data);
        ll_change_pwd = getId(R.id.ll_change_pwd);
        tv_name = getId(R.id.tv_name);
        bt_sign_out = getId(R.id.bt_sign_out);
        tv_pwd = getId(R.id.tv_pwd);
        civ_heard = getId(R.id.civ_heard);
        ll_login_out = getId(R.id.ll_login_out);
        tv_login_out = getId(R.id.tv_login_out);
        mTvSecret = getId(R.id.tv_secret);
        tv_user_info = getId(R.id.tv_user_info);
        tv_other_info = getId(R.id.tv_other_info);
        tv_export_info = getId(R.id.tv_export_info);

        tv_login_out.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mTvChild = getId(R.id.tv_child);
        addListener(mTvChild, tv_export_info,ll_edit_user_data, bt_sign_out, ll_change_pwd, ll_login_out,mTvSecret,tv_other_info,tv_user_info);
        // The avatar is requested only when logged in, with the token sent as the jwt-token
        // header. Memory and disk caches are both skipped, so each open fetches the image again,
        // and my_default_head is shown on error.
        if (isLogin()) {
            String url = "https://mec.example/api/fileshow";
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("jwt-token",getUserToken())
                    .build());
            Glide.with(this).load(glideUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.my_default_head).into(civ_heard);
        }
        // Runs whether or not the user is logged in; a true body relabels the row and sets hasPwd,
        // while false, null or a failure keep the default label.
        api.hasPwd(getUserToken())
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Boolean>>(this, true) {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        if (Boolean.TRUE.equals(response.body())){
                            tv_pwd.setText("修改密码");
                            hasPwd=true;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg, String backEnd) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume rather than only in initView picks up name changes made on other
        // screens when the user returns here.
        upDateUserInfo();
    }

    /**
     * Prefers the nickname and falls back to the username when the nickname is null or empty; a
     * null user info leaves the name view unchanged.
     */
    private void upDateUserInfo() {
        userInfo = getUser_2();
        if (userInfo == null){
            return;
        }
        if (TextUtils.isEmpty(userInfo.getNickName())){
            tv_name.setText(userInfo.getUsername());
        }else {
            tv_name.setText(userInfo.getNickName());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_edit_user_data://编辑用户信息
                startActivity(EditUserDataActivity.class);
                break;
            case R.id.ll_login_out://注销
                Intent intent=new Intent(UserActivity.this,LoginOutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_pwd://修改密码
                // FindPwdActivity receives FLAG 101 when hasPwd is true and 102 otherwise.
                if (hasPwd){
                    Intent intentL = new Intent(this, FindPwdActivity.class);
                    intentL.putExtra("FLAG", 101);
                    startActivity(intentL);
                }else {
                    Intent intentN = new Intent(this, FindPwdActivity.class);
                    intentN.putExtra("FLAG", 102);
                    startActivity(intentN);
                }
                break;
            case R.id.bt_sign_out://退出登录
                showMessageDialog(new MDialog.onDialogInit() {
                    @Override
                    public void convert(View v, MDialog dialog) {
                        dialog.setText(R.id.tv_title, "提示！");
                        dialog.setText(R.id.tv_message, "是否确认退出？");
                        dialog.setText(R.id.tv_right, "退出");
                        dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The left button only closes the dialog; the right button signs
                                // out.
                                if (view.getId()==R.id.tv_left){
                                    dialog.dismiss();
                                }else if (view.getId()==R.id.tv_right){
                                    dialog.dismiss();
                                    // The token and user info are overwritten with empty strings
                                    // and the login flag is set to false before MainActivity opens
                                    // with GoMe set; AppManager then finishes the current
                                    // activity.
                                    SpUtil.put("token", "");
                                    SpUtil.put("userInfo", "");
                                    Intent intent = new Intent();
                                    intent.setClass(UserActivity.this, MainActivity.class);
                                    intent.putExtra("GoMe",true);
                                    SpUtil.put("login", false);
                                    startActivity(intent);
                                    AppManager.getAppManager().finishActivity();
                                }
                            }
                        }, R.id.tv_left, R.id.tv_right);
                    }
                });

                break;
            // Each policy row opens WebViewActivity with its own URL; only the registration
            // agreement also sets IS_SHOW_RE_BUTTON.
            case R.id.tv_secret://注册协议
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("URL", WebViewActivity.REGISTERURL);
                intent1.putExtra("IS_SHOW_RE_BUTTON", true);
                startActivity(intent1);
                break;
            case R.id.tv_user_info://个人信息采集
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("URL", "https://mec.example/html/personal_info_collected.html");
                startActivity(intent2);
                break;
            case R.id.tv_other_info://个人信息共享给第三方服务机构
                Intent intent3 = new Intent(this, WebViewActivity.class);
                intent3.putExtra("URL", WebViewActivity.other_share_url);
                startActivity(intent3);
                break;
            case R.id.tv_child://儿童个人信息保护政策
                Intent intent4 = new Intent(this, WebViewActivity.class);
                intent4.putExtra("URL", WebViewActivity.child_protection_url);
                startActivity(intent4);
                break;
            case R.id.tv_export_info://导出个人信息
                startActivity(ExportUserInfoActivity.class);
                break;
            default:
                break;
        }

    }

}
