/*
 * Shows a centered popup for rating a courier on an order, either as a new review or as a
 * read-only view of a saved one. The constructor takes the flag, the optional saved comment and
 * the ids, then fills the shared tag tables. onCreate binds the views and listeners, onShow picks
 * the editable or read-only mode, and the submit button gathers star, checked tags and remark into
 * a call on the host activity. In read-only mode an idle callback restores the saved tag checks
 * after the list has been laid out.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.OrderDetailsNewActivity;
import com.talnelin.domesticyto.adapter.EmpEvaluateTagAdapter;
import com.talnelin.domesticyto.bean.response.OrderCommentResponse;
import com.talnelin.resourelib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateEmpDialog extends CenterPopupView{

    private OrderDetailsNewActivity mActivity;
    /**
     * Tag texts keyed by star value 1 to 5, used when mFlag is 0; static, so shared by every
     * dialog instance.
     */
    private static final SparseArray<List<String>> mReceiveEmpEvaluate = new SparseArray<>();
    /**
     * Tag texts keyed by star value 1 to 5, used for any mFlag other than 0.
     */
    private static final SparseArray<List<String>> mSendEmpEvaluate = new SparseArray<>();

    private int mFlag = -1;  // 0 receive goods,1 send goods
    private RatingBar mRbEmpStar;
    private TextView mTvEmpState;
    private RecyclerView mRvEvaluateTag;
    private EditText mEtEvaluate;
    private TextView mTvLeft;
    private TextView mTvRight;
    private View mVLine;
    private EmpEvaluateTagAdapter mEmpEvaluateTagAdapter;
    /**
     * Non-null means an existing review is being viewed, which switches the dialog to read-only
     * mode.
     */
    private OrderCommentResponse mCommentResponse;
    private String mOrderId;
    private String mEmpCode;

    public EvaluateEmpDialog(Context context, int flag,OrderCommentResponse response,String orderId,String empCode) {
        super(context);
        // The host must be an OrderDetailsNewActivity, because submission calls its orderComment;
        // any other Context throws ClassCastException here.
        mActivity = (OrderDetailsNewActivity) context;
        mFlag = flag;
        mCommentResponse = response;
        mOrderId = orderId;
        mEmpCode = empCode;
        // Each construction puts the same keys again, which replaces the earlier lists, so the
        // static tables keep the same content.
        initData();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_evaluate_emp_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRbEmpStar = (RatingBar) findViewById(R.id.rb_emp_star);
        mTvEmpState = (TextView) findViewById(R.id.tv_emp_state);
        mRvEvaluateTag = (RecyclerView) findViewById(R.id.rv_evaluate_tag);
        mEtEvaluate = (EditText) findViewById(R.id.et_evaluate);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mVLine = findViewById(R.id.v_line);

        mRbEmpStar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // A fractional rating is truncated, for example 3.5 becomes 3, which then selects
                // the label and the tag list.
                int star = (int) ratingCount;
                if (star > 0){
                    mTvEmpState.setText(showStarLevelContent(star));
                    mRvEvaluateTag.setVisibility(View.VISIBLE);
                    mEtEvaluate.setVisibility(View.VISIBLE);
                    // With a saved comment, onShow has already loaded the tags, so they are not
                    // reloaded on a rating change.
                    if (mCommentResponse == null){
                        showEvaluateTags(star);
                    }
                }

            }
        });
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs a star of at least 1; otherwise a toast asks for a rating and
                // the dialog stays open.
                int star = (int) mRbEmpStar.getStar();
                if (star <= 0){
                    ToastUtils.showShort("请选择评价星级");
                    return;
                }
                String label = "";
                StringBuilder labels = new StringBuilder();
                List<String> tagContent = getTagsContent(star);
                if (tagContent != null && !tagContent.isEmpty()) {
                    // Tag i is matched to list child i, so this expects the children to be
                    // CheckBoxes in the same order as tagContent.
                    for (int i = 0; i < tagContent.size(); i++) {
                        CheckBox childAt = (CheckBox) mRvEvaluateTag.getChildAt(i);
                        boolean checked = childAt.isChecked();
                        if (checked){
                            String s = tagContent.get(i);
                            // Each checked tag gets a leading comma, and the first comma is
                            // removed afterwards; for example, checking tags 0 and 2 gives ",A,C"
                            // and then "A,C". With no tag checked, the label is an empty string.
                            labels.append(",").append(s);
                        }
                    }
                    String ls = labels.toString();
                    label = ls.replaceFirst(",", "");
                }
                String remark = mEtEvaluate.getText().toString().trim();
                // Flag 0 sends 1 for both type arguments and flag 1 sends 2 for both; with any
                // other flag nothing is sent, but the dialog still closes.
                if (mFlag == 0){
                    mActivity.orderComment(star,1,mOrderId,1,mEmpCode,remark,label);
                }else if (mFlag == 1){
                    mActivity.orderComment(star,2,mOrderId,2,mEmpCode,remark,label);
                }
                dismiss();
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
        int star;
        // Read-only mode shows the saved star and remark, turns the left button into a close
        // button, and hides the submit button and its divider.
        if (mCommentResponse != null) {
            star = mCommentResponse.getStar();
            mRbEmpStar.setStar(star);
            mRbEmpStar.setClickable(false);
            String remark = mCommentResponse.getRemark();
            mEtEvaluate.setText(remark);
            mEtEvaluate.setEnabled(false);
            mTvLeft.setText("知道了");
            mTvRight.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
            showEvaluateTags(star);
        } else {
            mRbEmpStar.setClickable(true);
            mEtEvaluate.setEnabled(true);
            mTvRight.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);
            mRvEvaluateTag.setClickable(true);
        }
        // Check and lock the saved tags once the tag list has been laid out
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mCommentResponse != null){
                    String tags = mCommentResponse.getTags();
                    int star =  mCommentResponse.getStar();
                    if (!TextUtils.isEmpty(tags)){
                        String[] split = tags.split(",");
                        List<String> tagContent = getTagsContent(star);
                        for (String s : split) {
                            // The whole saved tag string is trimmed and searched, so a list tag is
                            // checked whenever its text appears anywhere in that string. Every
                            // child is disabled either way.
                            String startTag = tags.trim();
                            for (int i = 0; i < tagContent.size(); i++) {
                                String checkTag = tagContent.get(i);
                                CheckBox childAt = (CheckBox) mRvEvaluateTag.getChildAt(i);
                                if (startTag.contains(checkTag)){
                                    childAt.setChecked(true);
                                }
                                childAt.setEnabled(false);
                            }
                        }
                    }else{
                        // With no saved tags, all children are only disabled so the review cannot
                        // be changed.
                        int childCount = mRvEvaluateTag.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            CheckBox childAt = (CheckBox) mRvEvaluateTag.getChildAt(i);
                            childAt.setEnabled(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 初始化评价标签数据
     */
    private void initData(){
        mReceiveEmpEvaluate.put(1,new ArrayList<>(Arrays.asList("未提前预约","上门取件慢","服务态度差","未规范着装","未标准收费","未规范包装")));
        mReceiveEmpEvaluate.put(2,new ArrayList<>(Arrays.asList("未提前预约","上门取件慢","服务态度差","未规范着装","未标准收费")));
        mReceiveEmpEvaluate.put(3,new ArrayList<>(Arrays.asList("未提前预约","上门取件慢","服务态度差","未规范着装")));
        mReceiveEmpEvaluate.put(4,new ArrayList<>(Arrays.asList("提前预约","取件迅速","服务态度好","标准收费","安全专业")));
        mReceiveEmpEvaluate.put(5,new ArrayList<>(Arrays.asList("提前预约","取件迅速","服务态度好","标准收费","安全专业","热情友好")));
        mSendEmpEvaluate.put(1,new ArrayList<>(Arrays.asList("派送不及时","外包装破损","不送货上门","虚假签收","乱丢包裹")));
        mSendEmpEvaluate.put(2,new ArrayList<>(Arrays.asList("不送货上门","送前没预约","外包装破损","着装不规范","态度恶劣")));
        mSendEmpEvaluate.put(3,new ArrayList<>(Arrays.asList("速递一般","送前没预约","外包装完好","不送货上门","态度差")));
        mSendEmpEvaluate.put(4,new ArrayList<>(Arrays.asList("速度快","外包装完好","送前预约","态度好","着装规范","小鲜肉")));
        mSendEmpEvaluate.put(5,new ArrayList<>(Arrays.asList("速度快","外包装完好","很专业","态度好","非常热情","小鲜肉","很帅")));
    }

    /**
     * 根据星级显示评论标签
     * @param star 评论星级
     */
    private void showEvaluateTags(int star) {
        mEmpEvaluateTagAdapter = new EmpEvaluateTagAdapter();
        mRvEvaluateTag.setAdapter(mEmpEvaluateTagAdapter);
        mEmpEvaluateTagAdapter.setNewData(getTagsContent(star));
    }

    /**
     * 获取标签集合
     */
    private List<String> getTagsContent(int star){
        // Returns null for a star outside 1 to 5, because neither table has that key.
        return mFlag == 0?mReceiveEmpEvaluate.get(star):mSendEmpEvaluate.get(star);
    }


    /**
     * Maps stars 1 to 5 to satisfaction labels, from very dissatisfied to very satisfied, and any
     * other value to an empty string.
     */
    private String showStarLevelContent(int star) {
        String content = "";
        if (star == 1) {
            content = "非常不满意";
        } else if (star == 2) {
            content = "不满意";
        } else if (star == 3) {
            content = "一般";
        } else if (star == 4) {
            content = "满意";
        } else if (star == 5){
            content = "非常满意";
        }
        return content;
    }
}
