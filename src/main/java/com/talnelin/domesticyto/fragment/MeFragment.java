/*
 * Profile tab that shows the user's name, avatar, points, voucher count, level and experience, and
 * routes taps to the related screens. onCreateView binds the views, registers the click ids and
 * pull-to-refresh, and loads the avatar when the user is logged in. onResume fills in the name
 * and, when logged in, shows the spinner and calls RefreshData. RefreshData merges three requests
 * into one stream and puts each reply into the matching counter according to its body type;
 * completion of the stream closes the spinner. onClick sends users without a token to login,
 * except for the about and customer-service entries.
 */
package com.talnelin.domesticyto.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.gyf.barlibrary.ImmersionBar;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.AboutActivity;
import com.talnelin.domesticyto.activity.FlowActivity;
import com.talnelin.domesticyto.activity.IDActivity;
import com.talnelin.domesticyto.activity.IntegralActivity;
import com.talnelin.domesticyto.activity.LoginActivity;
import com.talnelin.domesticyto.activity.MessageActivity;
import com.talnelin.domesticyto.activity.MyComplaintListActivity;
import com.talnelin.domesticyto.activity.UserActivity;
import com.talnelin.domesticyto.activity.VoucherActivity;
import com.talnelin.domesticyto.bean.response.UserExpResponse;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.domesticyto.bean.response.UserIntefralResponse;
import com.talnelin.domesticyto.bean.response.UserPointmallResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.CircleImageView;
import com.talnelin.domesticyto.view.HintDialog;
import com.talnelin.domesticyto.view.PullToRefresh.PullToRefreshBase;
import com.talnelin.domesticyto.view.PullToRefresh.PullToRefreshScrollView;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * PageName：MeFragment
 */
public class MeFragment extends BaseExFragment{
    private TextView tv_user_name;
    private UserInfo userInfo;
    private PullToRefreshScrollView ptrs_content;
    /**
     * Holds the last list returned by the point-mall request; only its size is shown.
     */
    private List<UserPointmallResponse> ppointmallList=new ArrayList<>();
    private TextView tv_qd_text;
    private ImageView iv_qd_img;
    private TextView tv_my_integral;
    private TextView tv_my_vouchers;
    private TextView tv_my_experience;
    private TextView tv_userLevel;
    private CircleImageView civ_heard;

    /**
     * 构造实例
     * @return
     */
    public static MeFragment newInstance() {
        // Creates the fragment with an empty argument bundle.
        Bundle args=new Bundle();
        MeFragment fragment=new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dark status-bar icons over a fully transparent bar; the same settings are applied again
        // in onHiddenChanged whenever this tab becomes visible.
        ImmersionBar.with(getActivity()).statusBarDarkFont(true).statusBarAlpha(0).init();
        view = inflater.inflate(R.layout.fragment_me, container, false);
        ptrs_content = (PullToRefreshScrollView) getViewId(R.id.ptrs_content);
        tv_user_name = (TextView) getViewId(R.id.tv_user_name);
        tv_qd_text = (TextView) getViewId(R.id.tv_qd_text);
        iv_qd_img = (ImageView) getViewId(R.id.iv_qd_img);
        tv_my_integral = (TextView) getViewId(R.id.tv_my_integral);
        tv_my_vouchers = (TextView) getViewId(R.id.tv_my_vouchers);
        tv_userLevel = (TextView) getViewId(R.id.tv_userLevel);
        tv_my_experience = (TextView) getViewId(R.id.tv_my_experience);
        civ_heard = (CircleImageView) getViewId(R.id.civ_heard);

        //设置监听
        addListener(R.id.ll_my_about,
                R.id.ll_my_complaints,
                R.id.ll_my_custom,
                R.id.ll_my_flow,
                R.id.ll_my_messages,
                R.id.ll_my_shiming,
                R.id.ll_voucher,
                R.id.ll_integral,
                R.id.fl_user_data,
                R.id.ll_exp,//经验
                R.id.ll_head//头像
        );
        // The pull gesture calls RefreshData, and the merged stream's onComplete closes the
        // header.
        ptrs_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                RefreshData();
            }
        });

        if (isLogin()) {

            // The avatar request carries the user token in a jwt-token header. Memory and disk
            // caching are both skipped, so each load fetches the image again, and the default head
            // drawable is shown on error.
            GlideUrl glideUrl = new GlideUrl("https://app.courier.example/api/fileshow",
                    new LazyHeaders.Builder()
                            .addHeader("jwt-token",getUserToken())
                            .build());
            Glide.with(getContext()).load(glideUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.my_default_head).into(civ_heard);
        }


        return view;
    }

    /**
     * mergeArray subscribes to all three requests and passes on each response as it arrives, in
     * any order, so onSuccess runs once per reply and cannot rely on order. The raw Response type
     * is used because the three body types differ.
     */
    public void RefreshData() {
        Flowable.mergeArray(
                api.getUserIntegral(getUserToken()),
                api.getUserPointmall(getUserToken(), 1),
                api.getUserExp(getUserToken())
        )
                .compose(RxSchedulersUtil.<Response>composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response>(getContext(), false) {
                    @Override
                    public void onSuccess(Response response) {
                        // A reply without a body changes no counter.
                        if (response.body() == null)
                            return;

                        Object body = response.body();

                        // Each reply is matched by body type: a points response sets the points
                        // text, any List is taken as the point-mall page 1 reply and sets the
                        // voucher count, and an experience response sets the level and experience.
                        // Example: a list of 3 entries shows "3".
                        if (body instanceof UserIntefralResponse) {
                            tv_my_integral.setText(((UserIntefralResponse) body).getAvailIntegral() + "");
                        } else if (body instanceof List) {
                            // The new list replaces the held one rather than being added to it.
                            ppointmallList=((List) body);
                            tv_my_vouchers.setText(ppointmallList.size()+"");
                        }else if (body instanceof UserExpResponse) {
                            tv_userLevel.setText(((UserExpResponse) body).getUserLevel()+"");
                            tv_my_experience.setText(((UserExpResponse) body).getResult()+"");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String detail) {
                        showToast(msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ptrs_content.onRefreshComplete();
                    }
                });
    }


    /**
     * 园卡用户提示弹窗
     */
    private void showYuanKaDialog() {
        // One-button hint dialog: the left button is hidden and the right button dismisses it.
        new HintDialog(getContext()).setTitle("温馨提示")
                .setMessage("尊敬的星河会员，您不是圆卡用户暂不能享受该服务哦~")
                .setRightText("确定")
                .setLeftButtonVisibility(View.GONE)
                .setMessageGravity(Gravity.LEFT)
                .setOnHintDialogClickListener(new HintDialog.onHintDialogClickListener() {
                    @Override
                    public void onClickListener(View v, HintDialog dialog) {
                        int id = v.getId();
                        if (id == R.id.tv_right) {
                            dialog.dismiss();
                        }
                    }
                }).buidle().show();
    }

    /**
     * Shows the signed-in state by hiding the sign-in text and switching the image, then puts the
     * scroll view into its refreshing state.
     */
    private void signedUpdateView() {
        tv_qd_text.setVisibility(View.GONE);
        iv_qd_img.setImageResource(R.drawable.my_yiqiandao);
        //刷新积分接口请求
        ptrs_content.setRefreshing();
    }

    /**
     * The name is refreshed on every resume, so changes made on other screens appear when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        upDateUserInfo();

        if (isLogin()) {
            // The spinner is shown and the data requested together; RefreshData's onComplete
            // closes it again.
            ptrs_content.setRefreshing();
            RefreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).statusBarAlpha(0).init();
        }
    }

    /**
     * 更新UI
     */
    private void upDateUserInfo() {
        if (isLogin()) {
            userInfo = getUser();
            if (userInfo != null) {
                if (TextUtils.isEmpty(userInfo.getNickName())) {
                    tv_user_name.setText(userInfo.getUsername());
                } else {
                    tv_user_name.setText(userInfo.getNickName());
                }
            } else {
                tv_user_name.setText("设个昵称吧");
            }
        }else {
            tv_my_integral.setText("--");
            tv_my_experience.setText("--");
            tv_my_vouchers.setText("--");
            tv_user_name.setText("登录/注册");
        }

    }

    @Override
    public void onClick(View v) {
        // Shared intent, used only by the branches that pass extras.
        Intent intent=new Intent();
        // Every id except about and customer service needs a non-empty token; without one the
        // login screen opens and nothing else runs.
        if (v.getId()!=R.id.ll_my_about && v.getId() !=R.id.ll_my_custom && TextUtils.isEmpty(getUserToken())) {
            startActivity(LoginActivity.class);
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_my_about) {//关于
            startActivity(AboutActivity.class);
        } else if (id == R.id.ll_my_complaints) {//我的投诉
            startActivity(MyComplaintListActivity.class);
        } else if (id == R.id.ll_my_custom) {//客服
            // ACTION_DIAL opens the dialer with the number filled in instead of placing the call.
            Intent intent_Call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
            intent_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent_Call);
        } else if (id == R.id.ll_my_flow) {//流量
            // The flow screen opens only when the stored user is marked isUnicomUser; any other
            // user, or no stored user, sees the hint dialog.
            if (getUser()!=null && getUser().isUnicomUser()) {
                startActivity(FlowActivity.class);
            }else {
                showYuanKaDialog();
            }
        } else if (id == R.id.ll_my_messages) {//消息
            startActivity(MessageActivity.class);
        } else if (id == R.id.ll_my_shiming) {//实名认证
            startActivity(IDActivity.class);
        } else if (id == R.id.ll_voucher) {//我的优惠券
            startActivity(VoucherActivity.class);
        } else if (id == R.id.ll_integral) {//我的积分
            // Points and experience both open IntegralActivity and are told apart by flag 0 or 1.
            intent.setClass(getContext(), IntegralActivity.class);
            intent.putExtra("flag",0);
            startActivity(intent);
        } else if (id == R.id.ll_head) {
            intent.setClass(getContext(), UserActivity.class);
            // Passes the level text shown on screen, which is empty until an experience reply has
            // set it.
            intent.putExtra("userLeve",tv_userLevel.getText().toString().trim());
            startActivity(intent);
            //等级
        } else if (id == R.id.ll_exp) {
            intent.setClass(getContext(), IntegralActivity.class);
            intent.putExtra("flag",1);
            startActivity(intent);
            //我的经验
        }
    }
}
