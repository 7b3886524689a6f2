/*
 * Fills the popup body with styled text pieces: gray notice text, a blue policy title and a bold
 * in-app menu path. A tap anywhere on that text opens WebViewActivity. Either button closes the
 * popup, calls SplashActivity.jumpActivity and then writes the choice under "isUpdateSecret", the
 * key SplashActivity reads when its animation ends. The popup's width is capped relative to the
 * window.
 */
package com.talnelin.client.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.SplashActivity;
import com.talnelin.domesticyto.activity.WebViewActivity;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.widget.BabushkaText;

/**
 * Privacy consent popup shown by SplashActivity. Both buttons lead to the same next screen; only
 * agreeing is remembered.
 */
public class SecretDialog extends CenterPopupView {
    /**
     * Kept so the buttons and the text click can call back into the splash screen and start
     * activities from it.
     */
    private SplashActivity mActivity;

    public SecretDialog(Context context) {
        super(context);
        // The cast throws ClassCastException unless the popup is built with a SplashActivity as
        // its context.
        mActivity=(SplashActivity)context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        BabushkaText babushkaText = (BabushkaText)findViewById(R.id.bt_secret_content);
        babushkaText.reset();
        BabushkaText.Piece piece =new BabushkaText.Piece.Builder("5.详细信息请您完整阅读")
                .textColor(getResources().getColor(R.color.color_1010))
                .build();
        babushkaText.addPiece(piece);

        // This is the only blue piece, but the click listener set below covers the whole text
        // view, not just this title.
        piece =new BabushkaText.Piece.Builder("《示例物流隐私政策》")
                .textColor(getResources().getColor(R.color.text_blue))
                .build();
        babushkaText.addPiece(piece);

        piece =new BabushkaText.Piece.Builder("。为方便您的查阅，您可以在登录APP后到“")
                .textColor(getResources().getColor(R.color.color_1010))
                .build();
        babushkaText.addPiece(piece);

        // Bold, so the menu path where the policy can be found again stands out from the
        // surrounding text.
        piece =new BabushkaText.Piece.Builder("我-头像-隐私政策")
                .textColor(getResources().getColor(R.color.color_1010))
                .style(Typeface.BOLD)
                .build();
        babushkaText.addPiece(piece);

        piece =new BabushkaText.Piece.Builder("”界面查看完整的隐私政策。\n")
                .textColor(getResources().getColor(R.color.color_1010))
                .build();
        babushkaText.addPiece(piece);
        piece =new BabushkaText.Piece.Builder("如您点击“同意”，即视为您同意上述文件并开始接收我们的服务，允许我们按照上述文件收集、存储、共享和使用您的相关信息。如选择“不同意，仅浏览”模式后，我们只能为您提供基础信息浏览服务，可能无法确保互动、服务等功能完整使用。")
                .textColor(getResources().getColor(R.color.color_1010))
                .build();
        babushkaText.addPiece(piece);
        babushkaText.display();

        findViewById(R.id.tv_secret_disagree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Browsing goes on, but no consent is stored, so the next start asks again.
                dismiss();
                mActivity.jumpActivity();
                SpUtil.put("isUpdateSecret",false);
            }
        });
        findViewById(R.id.tv_secret_agree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mActivity.jumpActivity();
                // Storing true makes SplashActivity skip this popup and jump straight on at every
                // later launch.
                SpUtil.put("isUpdateSecret",true);
            }
        });

        babushkaText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is passed as the "URL" extra, taken from WebViewActivity's
                // REGISTERURL constant.
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("URL", WebViewActivity.REGISTERURL);
                mActivity.startActivity(intent);
            }
        });

    }

    @Override
    protected int getMaxWidth() {
        // The width cap is 80% of the window width, truncated to an int; for example, a 1080 px
        // window gives 864 px.
        return (int) (XPopupUtils.getWindowWidth(mActivity) *
                0.8);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_secret;
    }
}
