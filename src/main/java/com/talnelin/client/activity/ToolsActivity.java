/*
 * Tools page offering a support call, an update check, social sharing, a feature introduction and
 * feedback. onCreate inflates the layout, wires every button in init, stores this activity in
 * mContext for the listeners and shows the installed versionName. Tapping share creates the Umeng
 * social controller. onActivityResult forwards the Sina Weibo SSO result to that controller and
 * does nothing until it exists. Each other button starts its own flow: a confirmation dialog
 * before dialing, UmengUpdateAgent for updates, FeedbackAgent for feedback, or the introduction
 * page.
 */
package com.talnelin.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 1、更新客户端，使用友盟更新服务，获取服务器端数据。
 * 2、检查更新
 * 3、弹出更新的提示信息。
 * 4、取消不更新。
 * 5、初始化控件，UMServiceFactory 友盟分享类、UMSocialService 发送接口，收集用户反馈
 * 6、为后退按钮绑定监听器。
 * 7、点击后退按钮，关闭工具类界面。
 * 8、为打电话按钮绑定监听器。
 *
 */
public class ToolsActivity extends BaseActivity {

    private static final String TAG = "ToolsActivity";

    private Button btnback;

    private RelativeLayout btnPhone;

    private RelativeLayout btnShare;

    private RelativeLayout btnCheckUpdate;

    private RelativeLayout btnFeedback;

    private RelativeLayout btnIntroduction;


    /**
     * Recreated on every feedback tap.
     */
    private FeedbackAgent agent;

    /**
     * 分享，授权等操作的服务对象
     */
    private UMSocialService controller;


    //打电话上下文
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools);
        //设置背景图片
        setBgImage();
        init();
        // Assigned after init, but the listeners read it only on a click, which comes after
        // onCreate has returned.
        mContext = this;


        // If the package lookup fails, the label shows nothing after the "v " prefix.
        String code = "";
        try {
            code = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tv = (TextView) findViewById(R.id.tvCode);
        tv.setText("当前版本:v " + code);
    }

    /**
     * 新浪微博SSO授权的回调处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Before share has been tapped there is no controller, so results that arrive earlier are
        // not forwarded.
        if (controller == null) {
            return;
        }
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler sinaSsoHandler = controller.getConfig().getSinaSsoHandler();
        // Only results carrying request code 64132 go to the Sina SSO handler; other request codes
        // are left to the superclass call above.
        if(sinaSsoHandler != null && requestCode == 64132){
            sinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    public void init() {
        btnPhone = (RelativeLayout) findViewById(R.id.btnPhone);
        btnCheckUpdate = (RelativeLayout) findViewById(R.id.btnCheckUpdate);
        btnShare = (RelativeLayout) findViewById(R.id.btnShare);
        btnIntroduction = (RelativeLayout) findViewById(R.id.btnIntroduction);
        btnFeedback = (RelativeLayout) findViewById(R.id.btnFeedback);

        //关闭当前界面
        btnback = (Button) findViewById(R.id.back_btn);
        btnback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        //点击事件
        btnPhone.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                dialog.setTitle("联系客服");
                dialog.setMessage("您确定通过手机拨号方式联系客服吗?");
                // Not cancelable, so back and outside taps do not close it; only the two buttons
                // do.
                dialog.setCancelable(false);
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int buttonId) {
                                // ACTION_CALL places the call at once instead of opening the
                                // dialer, and the platform allows it only with the CALL_PHONE
                                // permission.
                                Intent Int_call = new Intent();
                                Int_call.setAction(Intent.ACTION_CALL);
                                Int_call.setData(Uri.parse("tel:021-55550100"));
                                startActivity(Int_call);

                            }
                        });

                // An empty listener is enough, because AlertDialog buttons dismiss the dialog
                // themselves.
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int buttonId) { //不做动作
                            }
                        });
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.show();
            }

        });

        btnCheckUpdate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // UmengUpdateAgent is static, so the Wi-Fi setting and listener set here stay in
                // place for later update checks as well.
                UmengUpdateAgent.update(mContext);
                UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也进行更新提醒
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                    @Override
                    public void onUpdateReturned(int updateStatus,
                                                 UpdateResponse updateInfo) {
                        // Status values not listed here produce no message.
                        switch (updateStatus) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                                break;
                            case 1: // has no update
                                Toast.makeText(mContext, "没有更新", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                            case 2: // none wifi
                                Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 3: // time out
                                Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                        }
                    }
                });

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new controller is fetched on each tap, keyed by MainActivity's class name, and
                // the whole share configuration below is applied again before opening.
                controller = UMServiceFactory.getUMSocialService(MainActivity.class.getName(), RequestType.SOCIAL);
                /*设置分享文字*/
                controller.setShareContent("速达手机客户端Android版是基于Android手机操作系统开发的快件服务性软件，免费为您提供快件跟踪,快速下单,派件范围查询等简单实用功能.一站式服务尽在速达手机客户端！免费下载地址:http://downloads.example/uploads/UploadFile/client.apk");
        /*设置分享图片*/
                controller.setShareMedia(new UMImage(ToolsActivity.this, BitmapFactory.decodeResource(getResources(),R.drawable.share)));
        /*关闭短信分享*/
                controller.getConfig().setShareSms(false);
        /*关闭邮件分享*/
                controller.getConfig().setShareMail(false);

                //在微信开放平台注册应用的AppID
                UMWXHandler.WX_APPID = "YOUR_WX_APPID";
                // This is the Sina SSO handler that onActivityResult later passes the
                // authorization result to.
                controller.getConfig().setSinaSsoHandler(new SinaSsoHandler());
                // WeChat is registered twice, first plainly and then with a handler set to post to
                // Moments.
                controller.getConfig().supportWXPlatform(ToolsActivity.this);
                //支持微信朋友圈
                controller.getConfig().supportWXPlatform(ToolsActivity.this, UMServiceFactory.getUMWXHandler(ToolsActivity.this).setToCircle(true));
                UMWXHandler.CONTENT_URL = "http://www.express.example/cn/service/Mobilephonesearch.html";

                //打开分享 参数2：true是显示直接点击平台
                controller.openShare(ToolsActivity.this, false);
            }


        });


        btnIntroduction.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Starts FunctionActivity on top of this page, which stays on the back stack.
                Intent intent = new Intent(ToolsActivity.this, FunctionActivity.class);
                startActivity(intent);
            }
        });

        btnFeedback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // startFeedbackActivity opens the feedback screen that the Umeng feedback library
                // supplies.
                agent = new FeedbackAgent(ToolsActivity.this);
                agent.startFeedbackActivity();
            }
        });
    }




}
