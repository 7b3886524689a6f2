/*
 * Shows the logged-in user's name and circular avatar, or a login prompt when no user id is
 * stored, and offers password change and logout. initData reads the user id, name and avatar URL
 * from SpUtil and keeps the id in mUserId. onClick later uses that id to choose between the
 * password screen and the login screen. Logging out asks for confirmation, then removes the stored
 * user fields and closes the screen.
 */
package com.talnelin.oversea.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.talnelin.oversea.R;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.SpUtil;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar mTitlePersonal;
    private ImageView mIvMyHead;
    private TextView mTvMyStatus;
    /**
     * An empty string means no one is logged in; it is set in initData and read by onClick.
     */
    private String mUserId;

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_personal_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitlePersonal = findViewById(R.id.title_personal);
        mIvMyHead = findViewById(R.id.iv_my_head);
        mTvMyStatus = findViewById(R.id.tv_my_status);
    }

    @Override
    protected void initData() {
        String userName = SpUtil.get(Constant.USER_NAME, "").toString();
        String userHeadUrl = SpUtil.get(Constant.USER_HEAD_URL, "").toString();
        // 获取用户ID
        mUserId = SpUtil.get(Constant.USER_ID, "").toString();

        // An empty id selects the logged-out state, so the login/register prompt and the bundled
        // default head are shown even if a name or URL is still stored.
        if (TextUtils.isEmpty(mUserId)) {
            mTvMyStatus.setText(R.string.oversea_login_register);
            mIvMyHead.setImageResource(R.drawable.my_default_head);
        } else {
            mTvMyStatus.setText(userName);
            // circleCropTransform crops the avatar into a circle, and if loading the URL fails
            // Glide shows the default head drawable instead.
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(this).load(userHeadUrl).error(R.drawable.my_default_head).apply(options).into(mIvMyHead);
        }
    }

    @Override
    protected void initListener() {
        mTitlePersonal.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // The back button closes the screen through AppManager; the title and right
                // buttons do nothing.
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        // One listener serves both the password row and the logout button, and onClick tells them
        // apart by view id.
        setOnClickListener(this, R.id.rl_personal_pwd, R.id.sb_login_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_personal_pwd) {
            // Without a user id the password row opens the login screen instead, since a password
            // change needs an account.
            if (!TextUtils.isEmpty(mUserId)) {
                startActivity(PersonalUpdatePwdActivity.class, null);
            } else {
                startActivity(OverseaLoginActivity.class, null);
            }
        } else if (v.getId() == R.id.sb_login_out) {
            // Cancel has a null listener, so it only dismisses the dialog; the stored data is
            // touched only in onConfirm.
            new XPopup.Builder(this).asConfirm(getResources().getString(R.string.oversea_hint), getResources().getString(R.string.oversea_hint_login_out), getString(R.string.oversea_cancel), getString(R.string.oversea_sure), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // 清除sp文件中存储的用户信息
                    SpUtil.remove(Constant.USER_ID);
                    SpUtil.remove(Constant.USER_HEAD_URL);
                    SpUtil.remove(Constant.USER_NAME);
                    // The customer code is cleared together with the user fields, so no value from
                    // the previous account stays under these keys.
                    SpUtil.remove(Constant.CUSTOMER_CODE);
                    AppManager.getAppManager().finishActivity();
                }
            }, null, false).show();
        }
    }
}
