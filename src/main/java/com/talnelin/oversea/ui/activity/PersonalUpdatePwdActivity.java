/*
 * Lets a logged-in user change their password. initData loads the stored user name and id, and the
 * button handler trims and checks the three fields in a fixed order, stopping at the first failure
 * with a toast. Only then does it build the request map. updatePassword sends the map through
 * mApiService with the stored session value as a cookie header. A zero status closes the screen
 * with a success toast; any other status or a failure shows the returned message.
 */
package com.talnelin.oversea.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.utils.CommonUtils;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonalUpdatePwdActivity extends BaseActivityEx implements View.OnClickListener {

    private TitleBar mTitleUpdatePwd;
    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private EditText mEtNewPwdAgain;
    /**
     * Read from SpUtil in initData and sent as userName and id; neither is reloaded later in this
     * class.
     */
    private String mUserName;
    private String mUserID;

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_personal_update_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleUpdatePwd = findViewById(R.id.title_update_pwd);
        mEtOldPwd = findViewById(R.id.et_old_pwd);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        mEtNewPwdAgain = findViewById(R.id.et_new_pwd_again);
    }

    @Override
    protected void initData() {
        mUserName = SpUtil.get(Constant.USER_NAME, "").toString();
        mUserID = SpUtil.get(Constant.USER_ID, "").toString();
    }

    @Override
    protected void initListener() {
        mTitleUpdatePwd.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        setOnClickListener(this, R.id.sb_update_pwd);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sb_update_pwd) {
            // Trimming means surrounding spaces never reach the checks or the server: " abc " is
            // checked and sent as "abc".
            String oldPwd = mEtOldPwd.getText().toString().trim();
            String newPwd = mEtNewPwd.getText().toString().trim();
            String newPwdAgain = mEtNewPwdAgain.getText().toString().trim();

            // Emptiness is checked first, so a blank field never reaches isPwdRegular.
            if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdAgain)) {
                ToastUtils.showShort(R.string.oversea_input_not_empty);
                return;
            }
            // Only the new password goes through isPwdRegular; the old one is sent as typed, after
            // trimming.
            if (!CommonUtils.isPwdRegular(newPwd)) {
                ToastUtils.showShort(R.string.oversea_hint_new_pwd);
                return;
            }

            // Compared after trimming, so "abc" and " abc " count as the same password and are
            // rejected.
            if (oldPwd.equals(newPwd)) {
                ToastUtils.showShort(R.string.oversea_new_old_pwd_same);
                return;
            }

            // The repeat must match exactly; because it is checked last, a mismatch is reported
            // only after the other checks pass.
            if (!newPwd.equals(newPwdAgain)) {
                ToastUtils.showShort(R.string.oversea_two_pwd_not_same);
                return;
            }

            Map<String, String> params = new HashMap<>(3);
            params.put("userName", mUserName);
            // Both passwords are Base64-encoded from their bytes in the default charset, so "abc"
            // is sent as "YWJj".
            params.put("password", CommonUtils.base64Encode2String(oldPwd.getBytes()));
            params.put("newPassword", CommonUtils.base64Encode2String(newPwd.getBytes()));
            params.put("id", mUserID);

            updatePassword(params);
        }
    }

    /**
     * 修改密码
     *
     * @param params 参数
     */
    private void updatePassword(Map<String, String> params) {
        Map<String, String> headerParams = new HashMap<>(1);
        // The header named cookie carries whatever is stored under JSESSIONID, or an empty string
        // when nothing is stored.
        headerParams.put("cookie", SpUtil.get("JSESSIONID", "").toString());

        mApiService.updatePassword(params, headerParams)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseHttpSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(BaseEntity<String> entity) {
                        // Zero is the only status treated as success; the screen is closed first
                        // and the success toast shown after.
                        if (entity.status == 0) {
                            // 返回上一层
                            AppManager.getAppManager().finishActivity();
                            // 提示更改密码成功
                            ToastUtils.showShort(R.string.oversea_pwd_update_success);
                        } else {
                            // A non-zero status shows the server's own message text.
                            ToastUtils.showShort(entity.message);
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // Failures reported by BaseHttpSubscriber arrive here as a message string
                        // and are shown unchanged.
                        ToastUtils.showShort(errorMessage);
                    }
                });
    }
}
