/*
 * Centred privacy-consent popup shown from SplashActivity. onCreate assembles the notice from
 * styled text pieces. Both buttons close the popup, continue through the activity's jumpActivity
 * and store the choice under isUpdateSecret. Tapping the notice text opens the privacy page
 * through H5Utils.
 */
package com.talnelin.client.activity.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.h5.H5Utils;
import com.talnelin.client.activity.ui.SplashActivity;
import com.talnelin.resourelib.widget.BabushkaText;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.storage.MmkvManager;

public class SecretDialog extends CenterPopupView {

    private SplashActivity mActivity;

    public SecretDialog(Context context) {
        super(context);
        // Because of this cast, the popup can only be built with a SplashActivity context; any
        // other context throws ClassCastException.
        mActivity = (SplashActivity) context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        BabushkaText babushkaText = findViewById(R.id.bt_secret_content);
        // Cleared before adding, so the text holds only the pieces below.
        babushkaText.reset();
        babushkaText.addPiece(new BabushkaText.Piece.Builder("5.详细信息请您完整阅读")
                .textColor(getResources().getColor(R.color.color_1010))
                .build()
        );

        babushkaText.addPiece(new BabushkaText.Piece.Builder("《云帆快运隐私政策》")
                .textColor(getResources().getColor(R.color.text_blue))
                .build()
        );

        babushkaText.addPiece(new BabushkaText.Piece.Builder("。为方便您的查阅，您可以在登录APP后到“")
                .textColor(getResources().getColor(R.color.color_1010))
                .build()
        );

        // The only bold piece; it marks where the policy can be found in the app.
        babushkaText.addPiece(new BabushkaText.Piece.Builder("我-头像-隐私政策")
                .textColor(getResources().getColor(R.color.color_1010))
                .style(Typeface.BOLD)
                .build()
        );

        babushkaText.addPiece(new BabushkaText.Piece.Builder("”界面查看完整的隐私政策。\n")
                .textColor(getResources().getColor(R.color.color_1010))
                .build()
        );

        babushkaText.addPiece(new BabushkaText.Piece.Builder("如您点击“同意”，即视为您同意上述文件并开始接收我们的服务，允许我们按照上述文件收集、存储、共享和使用您的相关信息。如选择“不同意，仅浏览”模式后，我们只能为您提供基础信息浏览服务，可能无法确保互动、服务等功能完整使用。")
                .textColor(getResources().getColor(R.color.color_1010))
                .build()
        );
        // The pieces show only after display is called.
        babushkaText.display();

        // Both go on to the next screen; isUpdateSecret records consent, so after disagreeing the
        // next start asks again.
        findViewById(R.id.tv_secret_disagree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SecretDialog.this.dismiss();
                mActivity.jumpActivity();
                MmkvManager.getInstance().put("isUpdateSecret", false);
            }
        });
        // Agreeing mirrors the disagree handler, except that it stores true.
        findViewById(R.id.tv_secret_agree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SecretDialog.this.dismiss();
                mActivity.jumpActivity();
                MmkvManager.getInstance().put("isUpdateSecret", true);
            }
        });
        // The whole text is one click target, not just the blue title piece.
        babushkaText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐私条款
                String url = YtoAppUtils.getRegisterUrl(mActivity) + Math.random();
                H5Utils.toH5(mActivity, url);
            }
        });
    }

    /**
     * Caps the popup at 80% of the window width: 864 pixels on a 1080-pixel-wide window.
     */
    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getWindowWidth(mActivity) * 0.8);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_secret;
    }
}
