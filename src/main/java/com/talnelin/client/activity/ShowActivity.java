/*
 * Shows the tracking history for the waybill number passed in the launching Intent under "Num",
 * and lets the user attach a remark to that number. onCreate must call findViews before
 * searchWayInfo: findViews stores the number in the static num and wires the title, list and
 * buttons that the lookup then fills. The lookup runs on a worker thread. It parses results
 * through WaybillSearchCon, builds the adapter into a field and posts message 1 or 2 to handler.
 * The handler closes the progress dialog and either attaches the adapter or shows a no-record
 * alert. The remark dialog writes into the WAYBILLNOS preferences, keyed by the waybill number.
 */
package com.talnelin.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.talnelin.client.common.DataValidate;
import com.talnelin.client.common.WaybillSearchCon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 1、初始化控件
 * 2、为控件绑定监听器
 * 3、弹出输入备注对话框，设置输入限制
 * 4、如果运单号已被保存过，则把备注保存到SharedPreferences，保存成功后关闭对话框
 * 5、为取消按钮绑定监听器
 * 6、关闭对话框
 */
public class ShowActivity extends BaseActivity {
    /**
     * 声明dialog
     */
    private Dialog dialog;
    /**
     * 备注图片
     */
    private ImageButton imgbtnRemark;
    /**
     * 声明dialog 的备注Edittext
     */
    private EditText etRemark;
    /**
     * 运单查询辅助类
     */
    private WaybillSearchCon con = new WaybillSearchCon();
    /**
     * dialog 的关闭按钮
     */
    private ImageButton imgClose;
    /**
     * dialog 的保存按钮
     */
    private Button btnSubmit;
    /**
     * List of tracking steps; it gets its adapter only in handler case 1, on the UI thread.
     */
    private ListView lvShow;
    /**
     * 显示运单信息的集合
     */
    private ArrayList<HashMap<String, String>> opList = null;
    /**
     * 声明ProgressDialog 对象
     */
    private ProgressDialog pDialog;
    /**
     * 备注文本
     */
    private TextView infoText;
    /**
     * 运单号标题
     */
    private TextView numText;
    /**
     * 返回按钮
     */
    private Button listBack;
    /**
     * 标题控件，显示运单号
     */
    private TextView process_title;

    /**
     * 运单号
     */
    private static String num = "";
    /**
     * 声明 SharedPreferences 对象
     */
    private SharedPreferences sp = null;

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the waybillSearch analytics event each time this page is created.
        MobclickAgent.onEvent(this, "waybillSearch");
        setContentView(R.layout.list);
        setBgImage();
        //初始化控件
        findViews();
        //查询显示信息
        searchWayInfo();
    }


    /**
     * 在另外一个线程中查询运单信息，
     * 线程通过发送Message 更新UI 界面。
     */
    private void searchWayInfo() {
        // num is static, so it holds the value read by the most recent findViews; the title shows
        // it before the lookup starts.
        process_title.setText(num);
        //创建对象
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("运单查询");
        pDialog.setMessage("加载中...");
        pDialog.setIndeterminate(true);
        // 设置ProgressDialog的图标
        pDialog.setIcon(R.drawable.waiticon);
        // The indeterminate spinner stays up until handler receives message 1 or 2 and cancels it.
        pDialog.show();
        //启动线程
        new Thread() {
            @Override
            public void run() {
                try {
                    //示例运单号不查询，直接提示无记录
                    if (num.equals("1111111111") || num.equals("1234567890")) {
                        // Message 2 is the no-record path, so these sample numbers get the same
                        // alert as a lookup that found nothing.
                        handler.sendEmptyMessage(2);
                    } else {
                        //解析xml文件
                        opList = con.parserXml(num);
                        // A null list from parserXml counts as no record. A non-null list, even an
                        // empty one, is shown as-is through message 1.
                        if (opList != null) {
                            //设置适配器
                            buildSimpleAdapter(opList);
                            //发送消息
                            handler.sendEmptyMessage(1);
                        } else {
                            //发送消息
                            handler.sendEmptyMessage(2);
                        }
                    }

                } catch (ClassCastException c) {
                    //发送消息
                    handler.sendEmptyMessage(2);
                }
            }

        }.start();
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        //初始化控件
        listBack = (Button) findViewById(R.id.list_back);
        process_title = (TextView) findViewById(R.id.wayBillNo);
        imgbtnRemark = (ImageButton) findViewById(R.id.imgbtnRemark);
        lvShow = (ListView) findViewById(R.id.lvShow);
        //绑定监听器
        listBack.setOnClickListener(backListener);
        imgbtnRemark.setOnClickListener(remarkListener);
        //取得启动本页面的Intent对象
        final Intent intent = getIntent();
        //取出传递过来的运单号
        num = intent.getStringExtra("Num");
    }

    /**
     * 创建一个Handler，这个Handler的作用是更新Activity的用户界面
     */
    public Handler handler = new Handler() {
        // The field initializer runs before onCreate, so the handler exists before the worker
        // thread can post to it.
        @Override
        public void handleMessage(Message msg) {
            // what 1 means the adapter field is ready, and 2 means there is nothing to show; any
            // other value is ignored.
            switch (msg.what) {
                case 1:
                    //关闭ProgressDialog对象所代表的进度条
                    pDialog.cancel();
                    //设置适配器
                    lvShow.setAdapter(adapter);
                    // adapter was assigned by buildSimpleAdapter on the worker thread before
                    // message 1 was sent, so this case sees the new instance.
                    break;
                case 2:
                    //关闭ProgressDialog对象所代表的进度条
                    pDialog.cancel();
                    //创建对话框构造器
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShowActivity.this);
                    //对话框的提示信息
                    builder.setMessage("未找到走件流程记录!");
                    //创建对话框
                    builder.create().show();
                    // The alert has no buttons, so it closes only through the dialog's default
                    // dismissal.
                    break;
            }
        }
    };

    /**
     * 创建SimpleAdapter对象作为ListView显示内容的适配器
     */
    SimpleAdapter adapter = null;

    /**
     * 构建SimpleAdapter对象
     */
    private void buildSimpleAdapter(ArrayList<HashMap<String, String>> opList) {
        // Each row's HashMap values for time, orgName and detail fill R.id.time, R.id.orgname and
        // R.id.detail in R.layout.show; the two arrays must stay in the same order.
        adapter = new SimpleAdapter(
                this,
                opList,
                R.layout.show, //列表每一项的布局
                new String[]{"time", "orgName", "detail"}, //使用time,orgName,detail文本显示每一项的内容
                new int[]{R.id.time, R.id.orgname, R.id.detail}); //time,orgname,detail用于显示每一项内容的文本控件ID
    }

    /**
     * 备注的监听器
     */
    private View.OnClickListener remarkListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Each tap builds a new Dialog and view and replaces the dialog, imgClose, etRemark
            // and btnSubmit fields, so the listeners below act on the latest instances.
            dialog = new Dialog(ShowActivity.this, R.style.dialog);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.remarkdialog, (ViewGroup) findViewById(R.id.layout_myview));
            //初始化Dialog的控件
            imgClose = (ImageButton) layout.findViewById(R.id.imgClose);
            etRemark = (EditText) layout.findViewById(R.id.etRemark);
            btnSubmit = (Button) layout.findViewById(R.id.btnCommit);
            dialog.setContentView(layout);
            //显示对话框
            dialog.show();
            //如果用户点击了Dialog的保存按钮
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取得保存运单号的SharedPreferences
                    sp = getSharedPreferences("WAYBILLNOS", Context.MODE_PRIVATE);
                    //运单号已保存过时才保存备注
                    if (sp.contains(num)) {
                        // Reached only when num is already a key in WAYBILLNOS; otherwise the save
                        // click does nothing and the dialog stays open.
                        String key = etRemark.getText().toString();
                        if (key != null && "".equals(key)) {
                            Toast.makeText(getApplicationContext(), "备注为空", Toast.LENGTH_SHORT).show();
                        } else if (DataValidate.validate(key)) {
                            // DataValidate.validate returning true is treated as the remark
                            // containing special characters, and nothing is saved.
                            Toast.makeText(getApplicationContext(), "备注中包含特殊字符", Toast.LENGTH_SHORT).show();
                        } else {
                            // Overwrites any earlier remark for this number. commit writes
                            // synchronously before the dialog is cancelled and the success toast
                            // shows.
                            sp.edit().putString(num.trim(), key).commit();
                            dialog.cancel();
                            Toast.makeText(getApplicationContext(), "备注成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            //如果用户点击了Dialog的关闭按钮
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭Dialog
                    dialog.cancel();
                }
            });
        }
    };

    /**
     * 返回的监听器
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            //关闭当前页
            finish();
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics library can time the
        // user's visit to this page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
