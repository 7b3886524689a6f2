/*
 * Loads and saves the user's push-notification subscription, made of a master switch and four
 * checkboxes that choose which order events are notified. onCreate binds the views and posts LOAD
 * to handler, which shows a spinner and calls initData. initData fetches the saved state with a
 * querySubsribe request and applies it to the controls. Pressing save builds an XML body into the
 * shared Sendxml field, stops or resumes JPush to match the switch, and posts SAVE. The SAVE case
 * calls send to post the body as saveSubsribe and toasts the outcome. Both initData and the save
 * listener rewrite Sendxml, so each request builds its own body just before it is sent.
 */
package com.talnelin.client.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.talnelin.client.HTTP.HttpPostSend;
import com.talnelin.client.common.RedirectPage;
import com.talnelin.client.control.SwitchButton;
import com.talnelin.client.model.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示通知订阅界面
 * 初始化数据
 * 保存数据
 * 更新数据
 */
public class SubscribeActivity extends BaseActivity {

    /**
     * 声明控件
     */
    private Button btn_back, btn_saveback;
    /**
     * Master switch. It toggles llShow's visibility, and on save it sets the status value and
     * whether JPush is stopped or resumed.
     */
    private SwitchButton cb_subscribe;
    private CheckBox cb_jiedan, cb_lanshou, cb_paijian, cb_qianshou;
    /**
     * Container of the four event checkboxes; it is visible only while the master switch is on.
     */
    private LinearLayout llShow;
    /**
     * 声明发送的xml
     */
    private String Sendxml = "";
    /**
     * msg.what codes understood by handler: SAVE posts the built body, LOAD fetches the stored
     * subscription.
     */
    protected static final int SAVE = 0;
    protected static final int LOAD = 1;
    /**
     * Replaced by a new spinner each time handler processes LOAD or SAVE.
     */
    private ProgressDialog pDialog;

    /**
     * 动态加载
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe);
        //初始化控件
        cb_subscribe = (SwitchButton) findViewById(R.id.cb_subscribe);
        btn_saveback = (Button) findViewById(R.id.btn_saveback);
        llShow = (LinearLayout) findViewById(R.id.ll_subscribe);
        cb_jiedan = (CheckBox) findViewById(R.id.cb_jiedan);
        cb_lanshou = (CheckBox) findViewById(R.id.cb_lanshou);
        cb_paijian = (CheckBox) findViewById(R.id.cb_paijian);
        cb_qianshou = (CheckBox) findViewById(R.id.cb_qianshou);
        btn_back = (Button) findViewById(R.id.btn_back);
        //设置背景图片
        setBgImage();

        //发送消息
        Message message = new Message();
        //设置传送的信息
        message.what = LOAD;
        //发送消息
        handler.sendMessage(message);

        //绑定监听器
        cb_subscribe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Unchecking only hides the checkboxes. Their checked states are kept and still
                // read by the save listener.
                if (cb_subscribe.isChecked()) {
                    llShow.setVisibility(View.VISIBLE);
                } else {
                    llShow.setVisibility(View.GONE);
                }

            }
        });

        //绑定返回监听
        btn_back.setOnClickListener(new View.OnClickListener() {

            // Goes to MainActivity through RedirectPage.redifPage with the value 2, rather than
            // finishing this page.
            @Override
            public void onClick(View v) {
                //跳转到首页
                startActivity(RedirectPage.redifPage(
                        2, getApplicationContext(),
                        MainActivity.class));

            }
        });

        //绑定保存监听
        btn_saveback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a comma list of event codes from the checked boxes: jiedan 1, lanshou 3,
                // paijian 7, qianshou 11. For example, lanshou plus qianshou gives ",3,11", which
                // is trimmed below to "3,11"; with nothing checked the list stays empty.
                String jsStr = "";
                if (cb_jiedan.isChecked()) {
                    jsStr = "1";
                }
                if (cb_lanshou.isChecked()) {
                    jsStr += ",3";
                }
                if (cb_paijian.isChecked()) {
                    jsStr += ",7";
                }
                if (cb_qianshou.isChecked()) {
                    jsStr += ",11";
                }
                // Only jiedan adds a code without a leading comma, so a leading comma appears
                // exactly when jiedan is unchecked but some other box is checked.
                if (jsStr.startsWith(",")) {
                    jsStr = jsStr.substring(1);
                }
                // Status is 1 with the switch on and 0 with it off. Push is resumed or stopped
                // locally before the server is contacted, whatever the save result turns out to
                // be.
                int jsStatus = 1;
                if (cb_subscribe.isChecked()) {
                    //恢复推送
                    JPushInterface.resumePush(getApplicationContext());
                    jsStatus = 1;

                } else {
                    //停止推送
                    JPushInterface.stopPush(getApplicationContext());
                    jsStatus = 0;
                }
                //封装数据
                Sendxml = "<subsribe><id>"
                        + userId
                        + "</id><messageType>3</messageType><orderType>"
                        + jsStr
                        + "</orderType><status>"
                        + jsStatus
                        + "</status></subsribe>";
                //发送消息
                Message message = new Message();
                //设置传送的信息
                message.what = SAVE;
                //发送消息
                handler.sendMessage(message);

            }
        });

    }

    /**
     * Handler 对象
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each branch shows a fresh spinner and then performs its request within this same
            // handler call.
            String title = "通知订阅";
            switch (msg.what) {
                case SAVE:
                    String result = null;
                    String text = "正在保存,请稍后!";
                    //创建ProgressDialog对象
                    pDialog = createProgressDialog(title, text);
                    //设置样式为旋转的进度条
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialog.show();
                    result = send();
                    // Only the exact RESULT value SUCCESS counts as saved; any other value gives
                    // the failure toast.
                    if (result.equals("SUCCESS")) {
                        // After a successful save, userId is also set as the JPush alias with no
                        // tags, so pushes can target this user.
                        Toast.makeText(SubscribeActivity.this, "保存成功!",
                                Toast.LENGTH_SHORT).show();
                        //设置别名,让服务器明白哪一个客户收到推送的消息
                        JPushInterface.setAliasAndTags(getApplicationContext(),userId,null);
                    } else {
                        Toast.makeText(SubscribeActivity.this, "保存失败!",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case LOAD:
                    String text1 = "正在加载,请稍后!";
                    //创建ProgressDialog对象
                    pDialog = createProgressDialog(title, text1);
                    //设置样式为旋转的进度条
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialog.show();
                    // initData runs inside this handler call, so it can set the switch, checkboxes
                    // and visibility directly.
                    initData();
                    break;
            }
        }
    };

    /**
     * 进行网络通信方法
     */
    public String send() {
        // Posts Sendxml as saveSubsribe and replaces the raw response with its RESULT field. If
        // posting or parsing throws, the stack trace is printed and whatever result holds at that
        // point is returned.
        HttpPostSend send = new HttpPostSend();
        String result = "";
        try {
            result = send.postSend(Sendxml, "saveSubsribe");
            JSONObject jsonobject = new JSONObject(result);
            result = jsonobject.getString("RESULT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void initData() {
        Subscribe su = new Subscribe();
        HttpPostSend send = new HttpPostSend();
        String value = "";
        JSONObject jsonobject = null;
        // The query body carries only the user id. It overwrites Sendxml, which is why the save
        // listener rebuilds the full body before each SAVE.
        Sendxml = "<subsribe><id>" + userId + "</id></subsribe>";
        try {
            String result = send.postSend(Sendxml, "querySubsribe");
            jsonobject = new JSONObject(result);
            value = jsonobject.getString("RESULT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The controls keep their defaults when the request or JSON parse failed (jsonobject still
        // null) or the server answered NOORDER.
        if (jsonobject != null && !value.equals("NOORDER")) {
            try {
                //读取订阅信息
                su.setLoginId(jsonobject.getString("loginId"));
                su.setCreateTime(jsonobject.getString("createTime"));
                su.setModifyTime(jsonobject.getString("modifyTime"));
                su.setMessageType(jsonobject.getString("messageType"));
                su.setMessageContacts(jsonobject.getString("messageContacts"));
                su.setInformChannelTypes(jsonobject
                        .getString("informChannelTypes"));
                // status arrives as a string; "true" in any letter case maps to 1, and anything
                // else maps to 0.
                if (Boolean.parseBoolean(jsonobject.getString("status"))) {
                    su.setStatus(1);
                } else {
                    su.setStatus(0);
                }

            } catch (JSONException e) {
                // A missing field throws at its getString, so the setters after it are skipped for
                // this response.
                e.printStackTrace();
            }

            // Status 0 hides the group and leaves the switch as it is. Any other status turns the
            // switch on and restores the checkboxes from informChannelTypes.
            if (su.getStatus() == 0) {
                llShow.setVisibility(View.GONE);
            } else {
                cb_subscribe.setChecked(true);
                llShow.setVisibility(View.VISIBLE);
                String sARR = su.getInformChannelTypes();
                // jiedan is checked only when code 1 itself is listed (11 is qianshou). The other
                // options are checked when their code appears anywhere.
                if (("," + sARR + ",").contains(",1,")) {
                    cb_jiedan.setChecked(true);
                }
                if (sARR.contains("3")) {
                    cb_lanshou.setChecked(true);
                }
                if (sARR.contains("7")) {
                    cb_paijian.setChecked(true);
                }
                // Example: "3,11" checks lanshou and qianshou, while jiedan stays unchecked
                // because ",3,11," contains no ",1,".
                if (sARR.contains("11")) {
                    cb_qianshou.setChecked(true);
                }
            }
        }
    }

}
