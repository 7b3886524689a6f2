/*
 * Lets overseas users log in or register by email, pick the interface language, or hand off to the
 * domestic login screen. The selected tab sets isLoginFlag, which decides which fields show, the
 * button's label and enabled state, and which request a click sends. The language choice is kept
 * as both a numeric type and a tag: eventBus relabels the views from the type, and the tag is sent
 * through setLan before each login or register request, which is chained to run only after that
 * call answers. Registration on RxBus in preInit is undone in onDestroy. A successful login stores
 * the user's fields in SpUtil and opens the main overseas screen.
 */
package com.talnelin.oversea.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.KeyboardUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.talnelin.oversea.R;
import com.talnelin.oversea.api.YTGApi;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.UserLoginBean;
import com.talnelin.oversea.utils.CommonUtils;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.oversea.widget.AgreementDialog;
import com.talnelin.oversea.widget.SelectLanguageDialog;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.module.language.CommSharedUtil;
import com.talnelin.resourelib.module.language.MultiLanguageUtil;
import com.talnelin.resourelib.module.language.OnChangeLanguageEvent;
import com.talnelin.resourelib.module.rxbus2.RxBus;
import com.talnelin.resourelib.module.rxbus2.Subscribe;
import com.talnelin.resourelib.module.rxbus2.ThreadMode;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;
import com.talnelin.resourelib.utils.ToolUtil;
import com.talnelin.resourelib.widget.BabushkaText;
import com.talnelin.resourelib.widget.StateButton;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

public class OverseaLoginActivity extends BaseActivityEx implements View.OnClickListener, OnTitleBarListener, CompoundButton.OnCheckedChangeListener {

    private TitleBar mTitleOverseaLogin;
    private TabLayout mTabLogin;
    private EditText mEtMail;
    private EditText mEtPwd;
    private EditText mEtPwdAgain;
    private TextView mTvSelectLanguage;
    private StateButton mSbLoginRegister;
    private StateButton mSbLoginHome;
    private LinearLayout mLlAgreement;
    private LinearLayout mLlPwdAgain;
    private View mVPwdAgain;
    /**
     * True while the first (login) tab is selected; onClick, onCheckedChanged and eventBus all
     * branch on it.
     */
    private boolean isLoginFlag = true;
    private TextView mTvSelect;
    private CheckBox mCbAgreement;
    private BabushkaText mBtAgreement;
    private SelectLanguageDialog mLanguageDialog;
    private LinearLayout mLlRoot;
    private NestedScrollView mScrollView;
    /**
     * Tag sent to the server by setLan; it must stay in step with mLanguageType through the
     * mappings in preInit and the two onSelect listeners.
     */
    private String languageTag = "zh_CN";
    /**
     * 1 is English, 2 simplified Chinese and 3 traditional Chinese; 0 is the default when nothing
     * is saved.
     */
    private int mLanguageType;
    private YTGApi mApiService;

    @Override
    protected void preInit() {
        super.preInit();
        // The isRegistered guard keeps a repeated preInit from registering this activity twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        mLanguageType = CommSharedUtil.getInstance(this).getInt("save_language", 0);
        // Only 1 and 3 change the tag, so the stored values 0 and 2 both keep the default "zh_CN".
        if (mLanguageType == 1) {
            languageTag = "en_US";
        } else if (mLanguageType == 3) {
            languageTag = "zh_TW";
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_oversea_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleOverseaLogin = (TitleBar) findViewById(R.id.title_oversea_login);
        mTabLogin = (TabLayout) findViewById(R.id.tab_login);
        mEtMail = (EditText) findViewById(R.id.et_email);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mEtPwdAgain = (EditText) findViewById(R.id.et_pwd_again);
        mLlAgreement = (LinearLayout) findViewById(R.id.ll_agreement);
        mLlPwdAgain = (LinearLayout) findViewById(R.id.ll_pwd_again);
        mSbLoginRegister = (StateButton) findViewById(R.id.sb_login_register);
        mVPwdAgain = findViewById(R.id.v_pwd_again);
        mTvSelect = (TextView) findViewById(R.id.tv_select);
        mTvSelectLanguage = (TextView) findViewById(R.id.tv_select_language);
        mCbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        mBtAgreement = (BabushkaText) findViewById(R.id.bt_agreement);
        mSbLoginHome = (StateButton) findViewById(R.id.sb_login_home);

        // Clearing first stops pieces from piling up if initView runs again; display then draws
        // the two coloured pieces as one text.
        mBtAgreement.reset();
        mBtAgreement.addPiece(new BabushkaText.Piece.Builder(getString(R.string.oversea_agree))
                .textColor(Color.parseColor("#999999"))
                .build());
        mBtAgreement.addPiece(new BabushkaText.Piece.Builder(getString(R.string.oversea_member_register))
                .textColor(Color.parseColor("#FF00B9"))
                .build());
        mBtAgreement.display();

        // Created here because the keyboard listener in initListener and the cleanup in onDestroy
        // both refer to this same instance.
        mLanguageDialog = new SelectLanguageDialog(this);
        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);
        mScrollView = (NestedScrollView) findViewById(R.id.scroll);
    }

    @Override
    protected void initData() {
        // Assigned before any request is built; userLogin and userRegister use it without a null
        // check.
        mApiService = HttpFactory.getInstance().provideService(YTGApi.class);
        // Called directly rather than posted, so the stored language is applied at start; with a
        // stored 0 no branch in eventBus matches and the layout's own texts stay.
        eventBus(new OnChangeLanguageEvent(mLanguageType));
    }

    @Override
    protected void initListener() {
        mTitleOverseaLogin.setOnTitleBarListener(this);
        setOnClickListener(this, R.id.sb_login_register, R.id.sb_login_home, R.id.tv_select_language);

        mTabLogin.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换登录/注册界面
                if (tab.getPosition() == 0) {
                    // The login tab needs no agreement, so the button is enabled at once, and the
                    // checkbox is cleared so that returning to the register tab requires checking
                    // it again.
                    isLoginFlag = true;
                    mLlAgreement.setVisibility(View.GONE);
                    mLlPwdAgain.setVisibility(View.GONE);
                    mVPwdAgain.setVisibility(View.GONE);
                    mSbLoginRegister.setText(R.string.oversea_login);
                    mSbLoginRegister.setEnabled(true);
                    mEtPwd.setHint(R.string.oversea_hint_input_pwd);
                    if (mCbAgreement.isChecked()) {
                        mCbAgreement.setChecked(false);
                    }
                } else {
                    isLoginFlag = false;
                    mLlAgreement.setVisibility(View.VISIBLE);
                    mLlPwdAgain.setVisibility(View.VISIBLE);
                    mVPwdAgain.setVisibility(View.VISIBLE);
                    mSbLoginRegister.setText(R.string.oversea_register_text);
                    // The register button stays disabled until the agreement checkbox is checked;
                    // onCheckedChanged turns it back on.
                    mSbLoginRegister.setEnabled(false);
                    mEtPwd.setHint(R.string.oversea_hint_new_pwd);
                }
                // Runs after isLoginFlag is set, because eventBus picks the button label and
                // password hint from it and overwrites the resource texts set just above for
                // language types 1 to 3.
                OnChangeLanguageEvent changeLanguageEvent = new OnChangeLanguageEvent(mLanguageType);
                eventBus(changeLanguageEvent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Routes checkbox changes to onCheckedChanged, which only acts on the register tab.
        mCbAgreement.setOnCheckedChangeListener(this);

        //软键盘隐藏，则恢复位置
        KeyboardUtils.registerSoftInputChangedListener(this, mLanguageDialog, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of 0 means the keyboard is hidden, so the root slides back to 0;
                // otherwise it is lifted by 20 pixels. An OvershootInterpolator with tension 0
                // adds no overshoot past the target.
                if (height == 0) {
                    mLlRoot.animate().translationY(0).setInterpolator(new OvershootInterpolator(0))
                            .setDuration(300)
                            .start();
                } else {
                    mLlRoot.animate()
                            .translationY(-20)
                            .setDuration(250)
                            .setInterpolator(new OvershootInterpolator(0))
                            .start();
                }
            }
        });

        mLanguageDialog.setOnSelectListener(new SelectLanguageDialog.OnSelectListener() {
            @Override
            public void onSelect(String language, String languageTag) {
                mTvSelectLanguage.setText(language);
                OverseaLoginActivity.this.languageTag = languageTag;
                // A tag that matches none of the three keeps the previous mLanguageType, so the
                // language update below reapplies the old language.
                if (OverseaLoginActivity.this.languageTag.equals("zh_CN")) {
                    //简体中文
                    mLanguageType = 2;
                } else if (OverseaLoginActivity.this.languageTag.equals("zh_TW")) {
                    //繁体中文
                    mLanguageType = 3;
                } else if (OverseaLoginActivity.this.languageTag.equals("en_US")) {
                    //英文
                    mLanguageType = 1;
                }
                MultiLanguageUtil.getInstance().updateLanguage(mLanguageType);
                mLanguageDialog.dismiss();
            }
        });

        mBtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither an outside touch nor the back key closes the agreement dialog;
                // agreementDialogDismiss is what ticks the checkbox.
                new XPopup.Builder(OverseaLoginActivity.this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(new AgreementDialog(OverseaLoginActivity.this)).show();
            }
        });
    }

    /**
     * Runs on the main thread when an OnChangeLanguageEvent is posted on RxBus, and is also called
     * directly from initData and on each tab switch. getTabAt assumes at least two tabs exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnChangeLanguageEvent event) {
        int languageType = event.languageType;
        if (languageType == 1) {
            //切换英文
            mTabLogin.getTabAt(0).setText("Login");
            mTabLogin.getTabAt(1).setText("Register");
            mTitleOverseaLogin.setTitle("Login/Register");
            mTitleOverseaLogin.setLeftTitle("Back");
            mEtMail.setHint("please input e-mail");
            mEtPwd.setHint("please input password");
            mEtPwdAgain.setHint("please input password again");
            mTvSelect.setText("LanguageSelect");
            mTvSelectLanguage.setText("English");
            // The labels depend on isLoginFlag, so this method must run again after a tab switch,
            // as onTabSelected does.
            mSbLoginRegister.setText(isLoginFlag ? "Login" : "Register");
            mSbLoginHome.setText("DomesticUserLogin");
        } else if (languageType == 2) {
            //切换中文
            mTabLogin.getTabAt(0).setText("账号登录");
            mTabLogin.getTabAt(1).setText("注册");
            mTitleOverseaLogin.setTitle("登录/注册");
            mTitleOverseaLogin.setLeftTitle("返回");
            mEtMail.setHint("请输入邮箱");
            mEtPwd.setHint(isLoginFlag ? "请输入密码" : "大小写字母和数字结合,8-12位");
            mEtPwdAgain.setHint("确认密码");
            mTvSelect.setText("语言选择");
            mTvSelectLanguage.setText("中文");
            mSbLoginRegister.setText(isLoginFlag ? "登录" : "注册");
            mSbLoginHome.setText("国内版用户登录");
        } else if (languageType == 3) {
            //切换繁体
            mTabLogin.getTabAt(0).setText("賬號登錄");
            mTabLogin.getTabAt(1).setText("註冊");
            mTitleOverseaLogin.setTitle("登錄/註冊");
            mTitleOverseaLogin.setLeftTitle("返回");
            mEtMail.setHint("請輸入郵箱");
            mEtPwd.setHint(isLoginFlag ? "請輸入密碼" : "大小寫字母和數字結合,8-12位");
            mEtPwdAgain.setHint("確認密碼");
            mTvSelect.setText("語言選擇：");
            mTvSelectLanguage.setText("繁體");
            mSbLoginRegister.setText(isLoginFlag ? "登陸" : "註冊");
            mSbLoginHome.setText("國內版用戶登錄");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the guarded register in preInit, and the keyboard listener is
        // removed before super.onDestroy while the content view can still be found.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        KeyboardUtils.removeLayoutChangeListener((FrameLayout) findViewById(android.R.id.content), mLanguageDialog);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // All three fields are read and trimmed on every click, even for the language and
        // domestic-login buttons that don't use them.
        String email = mEtMail.getText().toString().trim();
        String password = mEtPwd.getText().toString().trim();
        String pwdAgain = mEtPwdAgain.getText().toString().trim();
        int id = v.getId();
        if (id == R.id.sb_login_register) {
            //登录注册
            Map<String, String> paramMap;
            if (isLoginFlag) {
                // Checks run in order and the first failure shows a toast and returns, so no
                // request is sent.
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(R.string.oversea_input_all_msg);
                    return;
                }
                if (!ToolUtil.isEmail(email)) {
                    ToastUtils.showShort(R.string.oversea_email);
                    return;
                }
                //用户登录
                paramMap = new HashMap<>(3);
                paramMap.put("userName", email);
                paramMap.put("type", "2");
                // The password's bytes, in the platform's default charset, go through
                // CommonUtils.base64Encode2String before sending.
                paramMap.put("password", CommonUtils.base64Encode2String(password.getBytes()));
                userLogin(paramMap);
            } else {
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password) || TextUtils.isEmpty(pwdAgain)) {
                    ToastUtils.showShort(R.string.oversea_input_all_msg);
                    return;
                }

                if (!ToolUtil.isEmail(email)) {
                    ToastUtils.showShort(R.string.oversea_email);
                    return;
                }

                // The register path adds the CommonUtils.isPwdRegular check and requires both
                // passwords to be equal after trimming.
                if (!CommonUtils.isPwdRegular(password)) {
                    ToastUtils.showShort(R.string.oversea_hint_new_pwd);
                    return;
                }

                if (!password.equals(pwdAgain)) {
                    ToastUtils.showShort(R.string.oversea_two_pwd_not_same);
                    return;
                }

                // The register map holds only the user name and encoded password, with no "type"
                // entry as in login.
                paramMap = new HashMap<>(3);
                paramMap.put("userName", email);
                paramMap.put("password", CommonUtils.base64Encode2String(password.getBytes()));
                userRegister(paramMap);
            }
        } else if (id == R.id.tv_select_language) {
            //选择语言
            new XPopup.Builder(this)
                    .hasShadowBg(false)
                    .atView(v)
                    .asCustom(new SelectLanguageDialog(this)
                            .setOnSelectListener(new SelectLanguageDialog.OnSelectListener() {
                                @Override
                                public void onSelect(String language, String languageTag) {
                                    mTvSelectLanguage.setText(language);
                                    OverseaLoginActivity.this.languageTag = languageTag;
                                    if (OverseaLoginActivity.this.languageTag.equals("zh_CN")) {
                                        //简体中文
                                        mLanguageType = 2;
                                    } else if (OverseaLoginActivity.this.languageTag.equals("zh_TW")) {
                                        //繁体中文
                                        mLanguageType = 3;
                                    } else if (OverseaLoginActivity.this.languageTag.equals("en_US")) {
                                        //英文
                                        mLanguageType = 1;
                                    }
                                    SpUtil.put("language", languageTag);
                                    MultiLanguageUtil.getInstance().updateLanguage(mLanguageType);
                                }
                            })).show();
        } else if (id == R.id.sb_login_home) {
            //国内版用户登录
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction("com.talnelin.domesticyto.activity.LoginActivity");
            startActivity(intent);
        }
    }

    /**
     * Sends setLan with the current tag on the io scheduler, ignores its body, then in flatMap
     * sends the login request. The cookie header is read from SpUtil only once setLan has
     * answered.
     */
    private void userLogin(Map<String, String> paramMap) {
        mApiService.setLan(languageTag)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, Publisher<BaseEntity<UserLoginBean>>>() {
                    @Override
                    public Publisher<BaseEntity<UserLoginBean>> apply(ResponseBody responseBody) throws Exception {
                        Map<String, String> headMap = new HashMap<>(1);
                        headMap.put("cookie", SpUtil.get("JSESSIONID", "").toString());
                        return mApiService.userLogin(paramMap, headMap);
                    }
                })
                .compose(RxSchedulersUtil.<BaseEntity<UserLoginBean>>composeFlowable())
                .subscribe(new BaseHttpSubscriber<UserLoginBean>(this, true) {
                    @Override
                    public void onSuccess(BaseEntity<UserLoginBean> response) {
                        // Status 0 counts as success; any other status shows the server's message
                        // and stays on this screen.
                        if (response.status == 0) {
                            //登录成功
                            // 保存userId
                            UserLoginBean data = response.data;
                            SpUtil.put(Constant.USER_ID, data.id);
                            SpUtil.put(Constant.USER_HEAD_URL, data.url);
                            SpUtil.put(Constant.USER_NAME, data.userName);
                            SpUtil.put(Constant.CUSTOMER_CODE, data.cstCode);
                            //标识：国内或海外
                            SpUtil.put(ToolUtil.JUMP_DOMESTIC_OVERSEA, ToolUtil.LOGIN_OVERSEA);
                            // bugly
                            CrashReport.setUserId("国际" + data.id);
                            // The main screen is started after finishActivity, with the
                            // "login_success" value passed in the bundle.
                            AppManager.getAppManager().finishActivity();
                            //登录成功，跳转首页
                            Bundle bundle = new Bundle();
                            bundle.putInt("login_success", 2000);
                            startActivity(MainOverseaActivity.class, bundle);
                        } else {
                            ToastUtils.showShort(response.message);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    /**
     * Same setLan chaining as userLogin, but the register request carries no cookie header.
     */
    private void userRegister(Map<String, String> paramMap) {
        mApiService.setLan(languageTag)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, Publisher<BaseEntity<String>>>() {
                    @Override
                    public Publisher<BaseEntity<String>> apply(ResponseBody responseBody) throws Exception {
                        return mApiService.userRegister(paramMap);
                    }
                })
                .compose(RxSchedulersUtil.<BaseEntity<String>>composeFlowable())
                .subscribe(new BaseHttpSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(BaseEntity<String> response) {
                        if (response.status == 0) {
                            //注册成功
                            ToastUtils.showShort(response.message);
                            // Selecting the login tab fires onTabSelected, which sets login mode,
                            // re-enables the button and clears the checkbox before the fields are
                            // emptied.
                            mTabLogin.getTabAt(0).select();
                            mEtMail.setText("");
                            mEtPwd.setText("");
                            mEtPwdAgain.setText("");
                        } else {
                            ToastUtils.showShort(response.message);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    /**
     * Ticks the checkbox only if it is unchecked, so onCheckedChanged fires once and enables the
     * register button while on the register tab.
     */
    public void agreementDialogDismiss() {
        if (!mCbAgreement.isChecked()) {
            mCbAgreement.setChecked(true);
        }
    }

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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // On the login tab the button stays enabled whatever the checkbox state.
        if (!isLoginFlag) {
            mSbLoginRegister.setEnabled(isChecked);
        }
    }
}
