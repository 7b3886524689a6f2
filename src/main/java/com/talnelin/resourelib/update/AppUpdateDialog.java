package com.talnelin.resourelib.update;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talnelin.resourelib.R;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.resourelib.module.download.DownLoadSubscriber;
import com.talnelin.resourelib.module.download.DownLoadUtil;
import com.talnelin.resourelib.utils.RuntimeRationale;
import com.talnelin.resourelib.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * Tells what is new in the newest version and updates the app: with storage allowed, the APK is
 * downloaded (progress shown) and handed to the installer. A forced update has no "later".
 */
public class AppUpdateDialog extends CenterPopupView {
    private final String mRemark;
    private final String mUrl;
    private final boolean mForce;
    private TextView mTvUpdate;

    public AppUpdateDialog(Context context, String remark, String url, boolean force) {
        super(context);
        mRemark = remark;
        mUrl = url;
        mForce = force;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_app_update;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_update_remark)).setText(mRemark);
        View later = findViewById(R.id.tv_update_later);
        later.setVisibility(mForce ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> dismiss());
        mTvUpdate = findViewById(R.id.tv_update_now);
        mTvUpdate.setOnClickListener(v -> AndPermission.with(getContext())
                .runtime()
                .permission(Permission.Group.STORAGE)
                .rationale(new RuntimeRationale())
                .onGranted(permissions -> download())
                .onDenied(permissions -> ToastUtils.showShort("存储权限获取失败，无法下载更新"))
                .start());
    }

    private void download() {
        mTvUpdate.setEnabled(false);
        DownLoadUtil.downLoadFile(mUrl).subscribe(new DownLoadSubscriber(getContext()) {
            @Override
            protected void _onStart() {
                mTvUpdate.setText("下载中 0%");
            }

            @Override
            protected void _onProgress(Integer percent) {
                mTvUpdate.setText("下载中 " + percent + "%");
            }

            @Override
            protected void _onNext(String path) {
                mTvUpdate.setText("立即安装");
                mTvUpdate.setEnabled(true);
                mTvUpdate.setOnClickListener(v -> ((BaseActivity) getContext()).checkIsAndroidO(path));
                ((BaseActivity) getContext()).checkIsAndroidO(path);
            }

            @Override
            protected void _onError(int code, String msg) {
                mTvUpdate.setText("重新下载");
                mTvUpdate.setEnabled(true);
                ToastUtils.showShort("下载失败");
            }
        });
    }
}
