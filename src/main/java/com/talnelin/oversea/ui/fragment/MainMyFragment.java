/*
 * Shows the "My" tab: a head image and status text, plus rows for about-us and customer phone.
 * Each time the fragment becomes visible, it reads the user id, name and head url from SpUtil and
 * caches the id in mUserId. onClick then uses that cached id to choose between the login screen
 * and the personal info screen. Clicks on the head image and the status text share one branch.
 */
package com.talnelin.oversea.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseFragmentEx;
import com.talnelin.oversea.ui.activity.MyAboutUsActivity;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.oversea.ui.activity.PersonalInfoActivity;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.utils.SpUtil;

public class MainMyFragment extends BaseFragmentEx implements View.OnClickListener {

    private RelativeLayout mRlAboutUs;
    private RelativeLayout mRlCustomerPhone;
    private ImageView mIvMyHead;
    private TextView mTvMyStatus;
    /**
     * Empty means logged out; it is refreshed on every onSupportVisible and read in onClick.
     */
    private String mUserId;

    public static MainMyFragment newInstance() {
        Bundle args = new Bundle();
        MainMyFragment fragment = new MainMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.oversea_fragment_main_my;
    }

    @Override
    protected void init(View view) {
        mRlAboutUs = (RelativeLayout) view.findViewById(R.id.rl_about_us);
        mRlCustomerPhone = (RelativeLayout) view.findViewById(R.id.rl_customer_phone);
        mIvMyHead = (ImageView) view.findViewById(R.id.iv_my_head);
        mTvMyStatus = (TextView) view.findViewById(R.id.tv_my_status);
        //沉浸式
        ImmersionBar.with(this)
                .titleBar(R.id.title_my)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        String userName = SpUtil.get(Constant.USER_NAME, "").toString();
        String headUrl = SpUtil.get(Constant.USER_HEAD_URL, "").toString();
        mUserId = SpUtil.get(Constant.USER_ID, "").toString();
        // With no stored id, the tab shows the login/register prompt and the default head,
        // whatever name or url may be stored.
        if (TextUtils.isEmpty(mUserId)) {
            mTvMyStatus.setText(R.string.oversea_login_register);
            mIvMyHead.setImageResource(R.drawable.my_default_head);
        } else {
            mTvMyStatus.setText(userName);
            RequestOptions options = RequestOptions.circleCropTransform();
            // The image is cropped to a circle, and if loading headUrl fails, for example when it
            // is empty, the default head drawable is shown instead.
            Glide.with(this).load(headUrl).error(R.drawable.my_default_head).apply(options).into(mIvMyHead);
        }

    }

    @Override
    protected void initListener() {
        mRlAboutUs.setOnClickListener(this);
        mRlCustomerPhone.setOnClickListener(this);
        mIvMyHead.setOnClickListener(this);
        mTvMyStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both views route the same way, so tapping the name or the picture behaves identically.
        if (id == R.id.iv_my_head || id == R.id.tv_my_status) {
            //跳转登录或者个人信息
            if (TextUtils.isEmpty(mUserId)) {
                startActivity(OverseaLoginActivity.class, null);
            } else {
                startActivity(PersonalInfoActivity.class, null);
            }
        } else if (id == R.id.rl_about_us) {
            startActivity(MyAboutUsActivity.class, null);
        } else if (id == R.id.rl_customer_phone) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: " + "4001895554"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
