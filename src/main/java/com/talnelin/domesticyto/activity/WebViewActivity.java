/*
 * Shows a web page in a WebView that is built in code, loads the address from the "URL" intent
 * extra and passes it the user token as a query value and as cookies. initView reads the extras,
 * builds the WebView and sets its clients. initData then sets cookies, registers this activity as
 * "JSInterface" and loads the page, so it depends on the WebView from initView. When the
 * privacy-policy address comes with IS_SHOW_BUTTON, agree and disagree buttons return the choice
 * to the caller. IS_SHOW_RE_BUTTON adds a withdraw action that clears the stored login and reopens
 * MainActivity.
 */
package com.talnelin.domesticyto.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.domesticyto.view.HintDialog;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WebViewActivity extends BaseActivity {
    /**
     * Result extra key: the boolean under it is true when the user tapped agree and false when
     * they tapped disagree.
     */
    public static final String REGISTERURL_RESULT = "REGISTERURL_RESULT" ;//注册协议结果
    /**
     * Intent extra keys, read as booleans that default to false.
     */
    public static final String IS_SHOW_BUTTON = "IS_SHOW_BUTTON";//注册协议是否显示按钮
    public static final String IS_SHOW_RE_BUTTON = "IS_SHOW_RE_BUTTON";//是否显示撤回按钮

    public static final String WEB_HOST = "http://web.courier.example/favicon.ico";
    /**
     * Math.random runs once when the class loads, so this constant keeps the same random suffix
     * for that whole period; the equality check in initView matches only an extra equal to this
     * exact string.
     */
    public static final String REGISTERURL =  "https://web.courier.example/html/newPrivacyPolicy2.html?d=" + Math.random();//隐私协议
    public static final String JFGZURL = WEB_HOST +  "#/pointsRule";//积分规则
    public static final String DJGZURL = WEB_HOST +  "#/gradeRule";//等级规则
    public static final String feedbackURL = "https://web.courier.example/h5#/subPages/feedBack/feedBack";//意见反馈网址
    public static final String mailingURL = "https://web.courier.example/h5#/subPages/create/reserve";
    public static final String customerURL = "http://chat.courier.example/client/?platform=site#";
    public static final String stageURL = "http://web.courier.example/favicon.ico#/stage";//阶段
    public static final String other_share_url = "https://web.courier.example/html/data_sharing.html?d=" + Math.random();//第三方共享
    public static final String personal_info_url = "https://web.courier.example/html/personal_info_collected.html";// 收集个人信息明示
    public static final String child_protection_url = "https://web.courier.example/html/childrenRule.html?d=" + Math.random();//儿童保护条例
    public static final String freightURL = "https://web.courier.example/h5#/subPages/freight/freight";//运费
    public static final String address_url = "https://web.courier.example/h5#/subPages/address/list";
    public static final String nearOrg = "https://web.courier.example/h5#/subPages/site/index";//附近机构

    /**
     * Holds the final address to load, including any miniToken, and syncCookie also uses it as the
     * cookie scope.
     */
    private String URL = "";

    private WebView mWebView;

    private LinearLayout mLlWebView;
    private TextView mTvDisagree;// 不同意
    private TextView mTvAgree;// 同意
    private LinearLayout mLlButtonLayout;

    private ProgressBar mProgress;
    private TitleBar mTitleWebView;

    /**
     * Optional in the layout; initView sets it up only when findViewById finds it.
     */
    protected TitleBar tb_title; //  标题栏

    @Override
    public int getContentViewResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tb_title = findViewById(R.id.tb_title);
        if (tb_title != null) {
            tb_title.setBackgroundColor(getResources().getColor(com.talnelin.resourelib.R.color.color_F2F2F2));
            tb_title.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    finish();
                }

                @Override
                public void onTitleClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                }
            });
        }
        mTitleWebView = findViewById(R.id.title_webview);
        mProgress = findViewById(R.id.progress);
        mLlWebView = findViewById(R.id.ll_web_view);
        mLlButtonLayout = findViewById(R.id.ll_button_layout);
        mTvDisagree = findViewById(R.id.tv_disagree);
        mTvAgree = findViewById(R.id.tv_agree);
        // Both buttons finish the activity through setRegisterRssult with a boolean result.
        mTvDisagree.setOnClickListener(view -> setRegisterRssult(false));
        mTvAgree.setOnClickListener(view -> setRegisterRssult(true));
        // The "URL" extra is required, because the next line calls endsWith on it.
        URL =  getIntent().getStringExtra("URL");
        // Any address not ending in ".html" gets the token added; for example, the freight page
        // becomes its address plus "?miniToken=" and the token. REGISTERURL ends with its random
        // "d" value, so it also gets the token.
        if(!URL.endsWith(".html")){
            URL = URL + "?miniToken=" + getUserToken();
        }
        isShowBotton = getIntent().getBooleanExtra(IS_SHOW_BUTTON, false);
        isShowReButton = getIntent().getBooleanExtra(IS_SHOW_RE_BUTTON, false);
        // The original extra is read again here because URL may already carry the miniToken suffix
        // and would no longer equal REGISTERURL.
        if (REGISTERURL.equals(getIntent().getStringExtra("URL")) && isShowBotton){
            mLlButtonLayout.setVisibility(View.VISIBLE);
        }else {
            mLlButtonLayout.setVisibility(View.GONE );
        }
        if(isShowReButton){
            mTitleWebView.setRightTitle("撤回");
            mTitleWebView.setRightColor(Color.parseColor("#5AA6FB"));
        }

        // Must come before initWebChromeClient, which sets clients on the mWebView created here.
        initWebView();

        initWebChromeClient();
    }

    private boolean isShowBotton;
    private boolean isShowReButton;
    /**
     * 隐私协议-设置 是否接受
     * @param isAccept
     */
    private void setRegisterRssult(boolean isAccept){
        // Returns the choice as RESULT_OK with REGISTERURL_RESULT, so the caller has to read the
        // boolean to tell agree from disagree.
        Intent mIntent = new Intent();
        mIntent.putExtra(REGISTERURL_RESULT, isAccept);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    private void initWebView() {
        // Made in code and added to mLlWebView at the end of this method; onDestroy removes and
        // destroys it.
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.setVerticalScrollBarEnabled(false);

        WebSettings settings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed content mode setting exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置定位的数据库路径
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        //开启DomStorage缓存, 支持js，需要后期开启。持久化 解决地图不显示问题
        settings.setDomStorageEnabled(true);
        //开启定位
        settings.setGeolocationEnabled(true);


        mLlWebView.addView(mWebView);
    }

    private ValueCallback<Uri[]> mUploadCallBack;

    private void initWebChromeClient() {
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The crash reporter's JavaScript monitor is switched on again at every progress
                // update of every page.
                CrashReport.setJavascriptMonitor(view, true);
                // Once progress passes 80 the bar is hidden, and no code here shows it again, so
                // later page loads have no visible bar.
                if(newProgress > 80){
                    mProgress.setVisibility(View.GONE);
                }else {
                    mProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar shows the page's own title, replacing any title set before
                // loading.
                mTitleWebView.setTitle(title);

            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app takes over the chooser; the stored callback must
                // later get a value, as clearUploadMessage does with null.
                mUploadCallBack = filePathCallback;
                selectPicture();
                return true;
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location access to every origin that asks, and the third argument true
                // tells the WebView to remember that grant.
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        };
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {


            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returns the default decision, so links keep loading inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any page whose certificate fails
                // validation.
                handler.cancel();
            }
        });
    }
    /**
     * Annotated so page scripts can call it through the "JSInterface" object added in initData.
     */
    @JavascriptInterface
    public void selectPicture() {
    }

    @Override
    protected void initListener() {
        mTitleWebView.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Left click steps back through the WebView history first and only closes the
                // screen when there is no history left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    AppManager.getAppManager().finishActivity();
                }
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Right click opens the withdraw confirmation; its text is set only when
                // IS_SHOW_RE_BUTTON was true.
                showLoginOutDialog();
            }
        });
    }

    private void showLoginOutDialog() {
        new HintDialog(WebViewActivity.this).
                setTitle("温馨提示").setMessage("撤回同意协议将自动退出示例快递APP，是否确定执行撤回操作").setLeftText("取消").setRightText("确定").
                setOnHintDialogClickListener((view, mDialog) -> {
                    // On confirm, the stored token and user info are cleared and login is set to
                    // false before MainActivity starts with GoMe=true, then this activity is
                    // closed.
                    if (view.getId() == R.id.tv_right) {

                        mDialog.dismiss();
                        SpUtil.put("token","");
                        SpUtil.put("userInfo","");
                        Intent mIntent1 = new Intent();
                        mIntent1.setClass(WebViewActivity.this , MainActivity.class);
                        mIntent1.putExtra("GoMe",true);
                        SpUtil.put("login",false);
                        startActivity(mIntent1);
                        AppManager.getAppManager().finishActivity();

                    } else if (view.getId() == R.id.tv_left) {
                        mDialog.dismiss();
                    }
                }).buidle().show();
    }

    //加载数据
    @Override
    protected void initData() {
        // Cookies are set before loadUrl so the first request already carries them.
        syncCookie();//同步cookie
        // 设置与Js交互的权限
        mWebView.addJavascriptInterface(this, "JSInterface");
        mWebView.loadUrl(URL);
    }

    /**
     * Returns null when no user JSON is stored; otherwise Gson parses it again on every call.
     */
    protected UserInfo getUser_2() {
        String userInfoJson = (String) SpUtil.get("userInfo", "");
        if (TextUtils.isEmpty(userInfoJson)) return null;
        return new Gson().fromJson(userInfoJson, UserInfo.class);
    }
    protected String getUserToken() {
        return (String) SpUtil.get("token", "");
    }
    /**
     * 同步cookie
     */
    public  boolean  syncCookie(){
        // Each setCookie call adds one name=value pair for the URL, so three calls build up
        // source, androidToken and, when available, username.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(URL, "source=ANDROID");
        cookieManager.setCookie(URL, "androidToken=" + getUserToken());
        Boolean aBoolean = (boolean) SpUtil.get("login", false);
        // The username cookie is set only when the login flag is true and stored user info exists;
        // getUser_2 parses the JSON twice here.
        if (aBoolean && getUser_2() != null)
            cookieManager.setCookie(URL, "username=" + getUser_2().getUsername());
        String cookieStr = cookieManager.getCookie(URL);
        // Before API 21, cookies have to be pushed through CookieSyncManager to reach the WebView.
        if(Build.VERSION.SDK_INT<21){
            CookieSyncManager.createInstance(this).sync();
        }
        // Returns true when any cookie is present for URL after the writes above.
        if(!TextUtils.isEmpty(cookieStr)){
            return true;
        }else {
            return false;
        }
    }
    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before it is stopped and destroyed, and the field
        // is cleared afterwards, so any later use of mWebView in this activity would throw.
        mLlWebView.removeView(mWebView);
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void clearDiskCache(){
        // subscribeOn(io) runs this block on an io scheduler thread; it calls the page's show
        // function through a javascript: URL with a fixed string, then completes.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            mWebView.loadUrl("javascript:show('来自手机内的内容！！！')");
            emitter.onComplete();
        }).observeOn(AndroidSchedulers.mainThread())

                .subscribeOn(Schedulers.io())
                .subscribe( new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) { }
                    @Override
                    public void onNext(String string) { }
                    @Override
                    public void onError(Throwable e) { }
                    @Override
                    public void onComplete() { }
                } );
    }


    @Override
    public void onBackPressedSupport() {
        // The system back action works like the title bar's left button: it steps back in web
        // history first.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }

    private void clearUploadMessage() {
        if (mUploadCallBack != null) {
            // Passing null tells the WebView the chooser was cancelled, and clearing the field
            // keeps the same callback from being answered twice.
            mUploadCallBack.onReceiveValue(null);
            mUploadCallBack = null;
        }
    }
}
