/*
 * Edits the user's profile: nickname, email, detailed address, sex, birthday and a
 * province/city/district area. On start it reads a JSON UserInfo from MMKV storage, fills the
 * form, and copies the values into one UserInfoRequest. Every picker and listener then updates
 * that request in place. Save validates the form and hands the request to the presenter. When the
 * presenter reports 1, the request is copied back into UserInfo, written under the same storage
 * key and the screen closes; a successful clear also closes it.
 */
package com.talnelin.client.activity.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.base.CommonActivity;
import com.talnelin.client.activity.bean.SelectAreaBean;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.client.activity.bean.UserInfoRequest;
import com.talnelin.client.activity.contract.UsertInfoEditActivityContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.presenter.UsertInfoEditActivityPresenter;
import com.talnelin.client.activity.ui.widget.PopAreaSelect;
import com.talnelin.resourelib.utils.ToolUtil;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.mvp.storage.MmkvManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UsertInfoEditActivity extends CommonActivity<UsertInfoEditActivityPresenter> implements UsertInfoEditActivityContract.View, PopAreaSelect.onAreaSelectListener {

    @BindView(R.id.tv_address_select)
    TextView mTvSelectArea;  // 选择区域

    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;  //选择生日

    @BindView(R.id.et_name)
    EditText mEtName; // 昵称

    @BindView(R.id.et_email)
    EditText mEtEmail; //邮箱

    @BindView(R.id.et_deatils_address)
    EditText mEtDeatilsAddress; //详细地址

    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;

    @BindView(R.id.bt_ok)
    Button mBtOk; //保存

    @BindView(R.id.bt_clear)
    Button mBtClear;

    /**
     * Created in initView; the chosen area comes back through areaSelect.
     */
    private PopAreaSelect popAreaSelect;
    private TimePickerView datePickerView; //日期选择器
    /**
     * Stays null until a stored profile is loaded in upDateView or a save succeeds.
     */
    private UserInfo userInfo;
    /**
     * The single request object shared by the sex listener, the date picker, the area popup,
     * upDateView and saveUserInfo.
     */
    private UserInfoRequest userInfoRequest = new UserInfoRequest(); //用户信息

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Dagger fills mPresenter here, which onClick and saveUserInfo rely on.
        DaggerClientComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void initView() {
        setTitle("个人资料");
        // These four views are the ones onClick compares against.
        addListener(mTvSelectArea, mTvBirthday, mBtOk, mBtClear);
        popAreaSelect = new PopAreaSelect(this);
        popAreaSelect.setHotCotyVISIBLE(false);
        popAreaSelect.setOnAreaSelectListener(this);
        // Registered before upDateView runs, so the check() calls there also pass through this
        // listener and write "M" or "F" into the request; any other id leaves sex unchanged.
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_man) {
                    userInfoRequest.setSex("M");
                } else if (checkedId == R.id.rb_girl) {
                    userInfoRequest.setSex("F");
                }
            }
        });
        upDateView();

    }

    @Override
    public void onClick(View v) {
        // Each branch hides the soft keyboard first.
        if (v == mTvSelectArea) { //选择区域
            hideInput();
            // The popup is anchored on the ll_content view of this layout.
            popAreaSelect.showAtLocation(findViewById(R.id.ll_content));

        } else if (v == mTvBirthday) { //选择日期
            hideInput();
            showDatePop();

        } else if (v == mBtOk) { //确定按钮
            hideInput();
            saveUserInfo();
        } else if (v == mBtClear) { //清除按钮
            hideInput();
            mPresenter.clearUserInfo();
        }
    }

    private void showDatePop() {
        hideInput();
        // Built once on first use and reused on later opens.
        if (datePickerView == null) {
            //时间选择器
            datePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    mTvBirthday.setText(getTime(date));
                    // The label shows yyyy-MM-dd, e.g. 2000-01-31, while the request stores that
                    // string passed through ToolUtil.requsetDateFormat; saveUserInfo only checks
                    // that this stored value is not empty.
                    userInfoRequest.setBirthday(ToolUtil.requsetDateFormat(getTime(date)));
                }
            }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .isDialog(false)//是否显示为对话框样式
                    .addOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("pvTime", "onCancelClickListener");
                        }
                    }).build();
        }

        datePickerView.show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single message. For
     * example, a valid name, email, area and birthday with address "abcd" reach the length test
     * and fail because 4 < 5. Sex, area and birthday are already on the request, so only the three
     * trimmed texts are copied in once all checks pass.
     */
    private void saveUserInfo() {
        String name = mEtName.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String address = mEtDeatilsAddress.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showErrorMessage("昵称不能为空");
            return;
        }

        if (TextUtils.isEmpty(email)) {
            showErrorMessage("邮箱不能为空");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            showErrorMessage("详细地址不能为空");
            return;
        }

        if (!ToolUtil.isEmail(email)) {
            showErrorMessage("请输入正确的邮箱");
            return;
        }

        // Whether an area was picked is judged by the city code alone, which areaSelect sets.
        if (TextUtils.isEmpty(userInfoRequest.getCityCode())) {
            showErrorMessage("请选择地区");
            return;
        }

        if (TextUtils.isEmpty(userInfoRequest.getBirthday())) {
            showErrorMessage("请选择生日");
            return;
        }

        // Length is counted after trimming, so spaces around the text do not count toward the 5.
        if (address.length() < 5) {
            showErrorMessage("详细地址不能小于5个字符");
            return;
        }

        userInfoRequest.setNickName(name);
        userInfoRequest.setEmail(email);
        userInfoRequest.setAddress(address);

        // The outcome comes back through onSaveUserInfoSuccess.
        mPresenter.saveuserinfo(userInfoRequest);
    }

    @Override
    public void onSaveUserInfoSuccess(Integer integer) {

        // Only a result of 1 counts as saved; any other value leaves the screen open with no
        // message.
        if (integer == 1) {
            showSuccessMessage("保存成功");

            // Null here means nothing was stored when the screen opened.
            if (userInfo == null) {
               userInfo = new UserInfo();
            }

            userInfo.setValue(userInfoRequest);
            //保存在本地
            MmkvManager.getInstance().put("USER_DETILS_INFO", new Gson().toJson(userInfo));
            finish();
        }

    }

    private void upDateView() {
        String s = MmkvManager.getInstance().getString("USER_DETILS_INFO", "");

        // The empty default means no stored profile, so the form stays blank and the request keeps
        // its initial state.
        if (TextUtils.isEmpty(s)) return;

        userInfo = new Gson().fromJson(s, UserInfo.class);

        if (userInfo != null) {
            mEtName.setText(TextUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName());
            mEtEmail.setText(userInfo.getEmail());
            mEtDeatilsAddress.setText(userInfo.getAddress());
            mTvBirthday.setText(ToolUtil.DateFormatDay(userInfo.getBirthday()));

            // With no province name the area label shows a prompt instead of the full address.
            if (TextUtils.isEmpty(userInfo.getProvinceName())) {
                mTvSelectArea.setText("请选择");
            }else {
                mTvSelectArea.setText(userInfo.getAllAddress());
            }

            // Done before the sex handling below, so the explicit setSex and the listener writes
            // triggered by check() come after whatever setValue sets.
            userInfoRequest.setValue(userInfo);
            //选择性别
            if (userInfo.getSex() == null) {
                userInfoRequest.setSex("M");
            } else {

                if (userInfo.getSex().endsWith("M")) {
                    mRgSex.check(R.id.rb_man);
                } else if (userInfo.getSex().endsWith("F")) {
                    mRgSex.check(R.id.rb_girl);
                }

            }

        }
    }

    private String getTime(Date date) {
        // A new formatter on each call; the pattern gives four-digit year, two-digit month and
        // day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void areaSelect(SelectAreaBean selectAreaBean) {
        // The label joins province, city and district names with single spaces.
        mTvSelectArea.setText(selectAreaBean.povName + " " + selectAreaBean.cityName + " " + selectAreaBean.regionName);

        // All six code and name fields are overwritten, so a new pick fully replaces the earlier
        // one.
        userInfoRequest.setProvinceCode(selectAreaBean.povCode);
        userInfoRequest.setProvinceName(selectAreaBean.povName);
        userInfoRequest.setCityCode(selectAreaBean.cityCode);
        userInfoRequest.setCityName(selectAreaBean.cityName);

        userInfoRequest.setDistrictCode(selectAreaBean.regionCode);
        userInfoRequest.setDistrictName(selectAreaBean.regionName);
    }

    @Override
    public void onClearSuccess() {
        // Only closes the screen; this method itself does not touch the stored profile.
        finish();
    }

}
