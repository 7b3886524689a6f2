/*
 * Hosts a sent-orders fragment and a received-orders fragment in one container and switches
 * between them from a two-tab TabLayout. initTab creates the tabs with setTabNum titles showing a
 * zero count, and initView loads both fragments. The selection listener shows the fragment for the
 * tab position: 0 for sent, any other position for received. Reselecting a tab scrolls that
 * fragment's list to the top. shareWx builds a WeChat mini-program message about one waybill, with
 * a PNG thumbnail from getThumb, and sends it to a chat session through the shared SDK handle.
 */
package com.talnelin.domesticyto.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.fragment.MyOrderPickFragment;
import com.talnelin.domesticyto.fragment.MyOrderSendFragment;
import com.talnelin.resourelib.utils.SDKUtils;
import com.talnelin.resourelib.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MyOrderNewActivity extends BaseExActivity implements TabLayout.BaseOnTabSelectedListener {

    private TabLayout mTabOrder;
    public TabLayout.Tab mTabMySend;
    public TabLayout.Tab mTabMyPick;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_order_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTabOrder = findViewById(R.id.tab_order);
        initTab(mTabOrder);

        // Fragment order here matches tab order: the send fragment pairs with position 0 and the
        // pick fragment with position 1 in the tab callbacks.
        loadMultipleRootFragment(R.id.fl_container, 0,
                MyOrderSendFragment.newInstance(), MyOrderPickFragment.newInstance()
        );

    }

    @Override
    protected void initListener() {
        mTabOrder.addOnTabSelectedListener(this); //切换fragment
    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化选项卡
     */
    private void initTab(TabLayout mTabOrder) {
        //新建左右选项卡，默认已选中左边选项卡
        mTabMySend = mTabOrder.newTab();
        mTabMyPick = mTabOrder.newTab();

        // Both tabs start with a count of "0".
        setTabNum(mTabMySend,"我寄的","0");
        setTabNum(mTabMyPick,"我收的","0");

        // Tabs are added in send, pick order, which fixes their positions as 0 and 1.
        mTabOrder.addTab(mTabMySend);
        mTabOrder.addTab(mTabMyPick);
    }

    /**
     * 动态设置选项卡的标题与数量
     */
    public void setTabNum(TabLayout.Tab tab,String title,String num) {
        // Builds "title(num)" with two size spans, both in dp because the second constructor
        // argument is true. For example, title "AB" and num "3" give "AB(3)", with chars 0..2 at
        // 16dp and 2..5 at 13dp, so the bracketed count is drawn smaller.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(title);
        AbsoluteSizeSpan absoluteSizeSpan14sp = new AbsoluteSizeSpan(16,true);
        spannableString.setSpan(absoluteSizeSpan14sp, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append("(");
        spannableString.append(num);
        spannableString.append(")");
        AbsoluteSizeSpan absoluteSizeSpan12sp = new AbsoluteSizeSpan(13,true);
        spannableString.setSpan(absoluteSizeSpan12sp, title.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tab.setText(spannableString);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 shows the sent-orders fragment; any other position shows the received one.
        if (tab.getPosition() == 0) {
            showHideFragment(MyOrderSendFragment.newInstance());
        } else {
            showHideFragment(MyOrderPickFragment.newInstance());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            // Looks up the already loaded fragment by class and scrolls its order list back to the
            // first item.
            findFragment(MyOrderSendFragment.class).mRvMyOrder.smoothScrollToPosition(0);
        } else {
            findFragment(MyOrderPickFragment.class).mRvMyOrder.smoothScrollToPosition(0);
        }
    }

    public void shareWx(String userType, String id , String mailNo) {
        // Empty or null id and mailNo become "" so the concatenations below never insert the text
        // null.
        if(TextUtils.isEmpty(id)){
            id = "";
        }
        if(TextUtils.isEmpty(mailNo)){
            mailNo = "";
        }
        // When WeChat is not installed, only a short toast is shown and nothing is sent.
        if (!SDKUtils.api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信");
        } else {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = "https://share.example/#/packageDetail?id=" + id + "&mailNo=" + mailNo + "&userType=" +userType;
            miniProgram.miniprogramType = 0;
            miniProgram.userName = "MINI_PROGRAM_ORIGINAL_ID";  //小程序原始id
            StringBuilder sb = new StringBuilder();
            sb.append("/subPages/wayBill/shareWayBill?mailNo="+mailNo);
            // userType picks the query key for id: "0" gives id and "1" gives createTime. For
            // example, userType "1", id "42" and mailNo "M1" yield
            // /subPages/wayBill/shareWayBill?mailNo=M1&createTime=42.
            if("0".equals(userType)){
                sb.append("&id=");
            } else if("1".equals(userType)) {
                sb.append("&createTime=");
            }
            sb.append(id);
            miniProgram.path = sb.toString();   //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = "好友给您分享了一个快递信息，点击查看！"; // 小程序消息title
            msg.description = "分享了一个快递信息";   // 小程序消息desc
            msg.thumbData = getThumb(); //小图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            // WXSceneSession sends the message to a chat conversation rather than to moments or
            // favorites.
            req.scene = SendMessageToWX.Req.WXSceneSession;  //分享到会话
            SDKUtils.api.sendReq(req);
        }

    }

    private byte[] getThumb() {
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.share);
        //小图片
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // the full encoded image.
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return output.toByteArray();
    }
}
