/*
 * Runs the update flow on top of AppVersionManager. The dialog overload of checkAppUpdate compares
 * the installed version code in the request with the server's softwareVersionNo. When the server's
 * is higher, it shows a non-cancelable dialog offering ignore or upgrade; the other overload only
 * reports new or no-new to an ICheckAppUpdateView. Upgrading requests storage write permission,
 * downloads behind a progress dialog, then installs at once or asks first, depending on
 * upgradeMode. The singleton keeps the latest AppVersion, dialogs and callbacks in fields, so a
 * newer check overwrites what earlier dialogs and updateApp read.
 */
package com.talnelin.pda.update.presenters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.talnelin.pda.update.R;
import com.talnelin.pda.update.UpdateAgent;
import com.talnelin.pda.update.managers.AppVersionManager;
import com.talnelin.pda.update.models.AppVersion;
import com.talnelin.pda.update.models.ManageRequest;
import com.talnelin.pda.update.presenters.interfaces.ExitInterface;
import com.talnelin.pda.update.presenters.interfaces.ICheckAppUpdateView;
import com.talnelin.pda.update.utils.AppUtils;
import com.talnelin.pda.update.widget.AppUpdateDialog;
import com.talnelin.pda.update.widget.ProgressDialogZL;

import java.util.List;

public class AppUpdatePresenter {
    private static final String TAG = "AppUpdatePresenter";
    /**
     * Bound to the main looper so progress that arrives on the io thread can be posted to the
     * progress dialog.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    
    private static AppUpdatePresenter mInstance;
    private ProgressDialogZL mProgressDialog;
    /**
     * Set only when a newer version is found, and read later by the dialogs, updateApp and
     * downloadSuccess.
     */
    private AppVersion appVersion;
    /**
     * Kept so that a second check does not stack another update dialog over one that is still
     * showing.
     */
    private Dialog mUpdateDialog;
    
    private ICheckAppUpdateView mICheckAppUpdateView;
    private ManageRequest versionRequest;
    /**
     * May be null, in which case exitApp does nothing.
     */
    private ExitInterface mExitInterface;
    
    private static class SingletonHolder{
        private static AppUpdatePresenter sInstance = new AppUpdatePresenter();
    }
    
    private AppUpdatePresenter(){}
    
    public static AppUpdatePresenter getInstance(){
        return SingletonHolder.sInstance;
    }
    
    /**
     * 检查APP更新
     * @param context 上下文
     * @param  checkUpdate 更新方式，true 自动更新，false直接进入系统
     * @param mExitInterface 不更新时退出系统的回调
     */
    public void checkAppUpdate(final Context context, ExitInterface mExitInterface, final boolean checkUpdate, final ManageRequest appVersionRequest){

        // When checkUpdate is false, nothing is requested and the exit callback is not stored.
        if (!checkUpdate) {
            return;
        }
        
        // Stored before the request, because the dialogs shown later call it through exitApp.
        this.mExitInterface = mExitInterface;
        
        //检查更新
        AppVersionManager.getInstance(context).checkAppVersion(appVersionRequest, new AppVersionManager.OnCallListener() {
            @Override
            public void onCall(Object object) {
                AppVersion appVersion = (AppVersion) object;
                // A null result, whether from an error or empty data, ends the check silently with
                // no dialog.
                if (appVersion == null) {
                    return;
                }
    
                // The request's version code must be a decimal integer string. With an installed
                // "12" and a server value of 13, the dialog appears; with 13 against 13, nothing
                // happens.
                int oldVersionCode = Integer.parseInt(appVersionRequest.getVerionCode());
                if (oldVersionCode >= appVersion.getSoftwareVersionNo()) {
                    return;
                }

                // The fields change only when a newer version exists, so an up-to-date check
                // leaves earlier state untouched.
                versionRequest = appVersionRequest;
                AppUpdatePresenter.this.appVersion = appVersion;
                showUpdateDialog(context);
            }
        });
    }

    /**
     * @params mICheckAppUpdateView 检查结果的监听接口
     */
    public void checkAppUpdate(final Context context, final ICheckAppUpdateView mICheckAppUpdateView, final ManageRequest appVersionRequest){
        //检查更新
        if (mICheckAppUpdateView == null) {
            // Without a view there is nobody to report to, so no request is made.
            return;
        }
        this.mICheckAppUpdateView = mICheckAppUpdateView;
        AppVersionManager.getInstance(context).checkAppVersion(appVersionRequest, new AppVersionManager.OnCallListener() {
            @Override
            public void onCall(Object object) {
                AppVersion appVersion = (AppVersion) object;

                // A failed or empty check is reported as no new version, the same as an up-to-date
                // one.
                if (appVersion == null) {
                    mICheckAppUpdateView.onCheckSuccessNoNew();
                    return;
                }

                int oldVersionCode = Integer.parseInt(appVersionRequest.getVerionCode());
                // Only a strictly higher server number counts as new; equal or lower numbers
                // report no new version.
                if (oldVersionCode < appVersion.getSoftwareVersionNo()) {
                    AppUpdatePresenter.this.appVersion = appVersion;
                    mICheckAppUpdateView.onCheckSuccessNew(AppUpdatePresenter.this.appVersion);
                } else {
                    mICheckAppUpdateView.onCheckSuccessNoNew();
                }
            }
        });
    }
    
    /**
     * Builds the prompt from the stored appVersion, so that field must already be set.
     */
    private void showUpdateDialog(final Context context) {

        // If the earlier update dialog is still visible, it stays as it is and no new one is
        // built.
        if (mUpdateDialog != null && mUpdateDialog.isShowing()){
            return;
        }

        AppUpdateDialog.Builder builder = new AppUpdateDialog.Builder(context);
        builder.setTitle(String.format(context.getString(R.string.update_app_found_new_version_title),
                appVersion.getSoftwareVersion()));
        builder.setMessage(appVersion.getVersionDesc());
        builder.setUpdateTime(String.format(context.getString(R.string.update_app_found_new_version_update_time),appVersion.getCreateTime()));

        builder.setPositiveButton(R.string.update_app_ignore_this_version, new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                // String.valueOf lets upgradeMode be a number or a string. The value "0" blocks
                // ignoring: the force flag is set and a must-upgrade dialog offers only exit or
                // update. Other modes simply close the prompt.
                if ("0".equals(String.valueOf(appVersion.getUpgradeMode()))) {
                    UpdateAgent.getInstance().setForceUpdate(true);

                    AppUpdateDialog.Builder builder = new AppUpdateDialog.Builder(context);
                    builder.setTitle(R.string.update_app_must_upgrade_title);
                    builder.setMessage(R.string.update_app_must_upgrade_content);
                    // This button leaves the app through the stored exit callback.
                    builder.setPositiveButton(R.string.update_app_must_upgrade_Negative, new DialogInterface.OnClickListener() {    //退出
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    exitApp();
                                }
                            });
                    // This button starts the download directly, without the permission request
                    // used by the first dialog.
                    builder.setNegativeButton(R.string.update_app_must_upgrade_Positive, new DialogInterface.OnClickListener() {      //更新并安装
                                public void onClick(DialogInterface dialog, int which) {
                                    updateApp(context);
                                    dialog.dismiss();
                                }
                            });
                    Dialog mustUpgradeDialog = builder.create();
                    // Non-cancelable, so the back key cannot skip the choice.
                    mustUpgradeDialog.setCancelable(false);
                    mustUpgradeDialog.show();
                }
                // The first prompt closes in every mode, after the must-upgrade dialog, if any,
                // has been shown.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.update_app_upgrade_now, new android.content.DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                // The prompt stays open until permission is granted, so after a denial the user
                // can tap again or ignore.
                requestPermission(context, dialog);
            }
        });

        mUpdateDialog = builder.create();
        mUpdateDialog.setCancelable(false);
        mUpdateDialog.show();
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE at runtime, which the download to external storage needs.
     * When granted, it starts the download and closes the prompt; when denied, it only shows a
     * toast.
     */
    private void requestPermission(final Context context, final DialogInterface dialog) {

        AndPermission.with(context)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> strings) {
                        updateApp(context);
                        dialog.dismiss();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> strings) {
                        Toast.makeText(context, "存储权限获取失败，无法下载更新", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
    }
    
    /**
     * Needs appVersion set by a successful check. Each call creates a new progress dialog and
     * replaces the field, and a retry from downloadFailed does the same.
     */
    public void updateApp(final Context context){
        mProgressDialog = new ProgressDialogZL(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgress(0);
        mProgressDialog.show();
        
        AppVersionManager.getInstance(context).downloadApk(appVersion.getFilePath(), new AppVersionManager.OnDownloadListener() {
            @Override
            public void onDownloadProgress(final long downloadSize, final long totalSize) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Multiplying before dividing keeps precision in long arithmetic: 32768 of
                        // 131072 bytes gives 3276800 / 131072 = 25 percent.
                        mProgressDialog.setProgress((int) (downloadSize * 100 / totalSize));
                    }
                });
            }
            
            @Override
            public void onDownloadSuccess(String filePath) {
                downloadSuccess(context, filePath);
            }
            
            @Override
            public void onDownloadFail() {
                downloadFailed(context);
            }
        });
    }
    
    private void exitApp() {
        if (mExitInterface != null){
            mExitInterface.exitApp();
        }
    }
    
    private void downloadFailed(final Context context) {
        // Hides the progress dialog before the failure prompt appears.
        mProgressDialog.hide();
        
        AppUpdateDialog.Builder builder = new AppUpdateDialog.Builder(context);
        builder.setTitle(R.string.update_app_install_tip_download_title);
        builder.setMessage(R.string.update_app_install_tip_download_failed);
        
        builder.setNegativeButton(R.string.update_app_install_tip_download_failed_continue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Retries the download while a version is known, and otherwise exits.
                if (appVersion != null) {
                    dialog.dismiss();
                    updateApp(context);
                } else {
                    dialog.dismiss();
                    exitApp();
                }
            }
        });
        // Ignoring after a failed download leaves the app through the exit callback instead of
        // returning to it.
        builder.setPositiveButton(R.string.update_app_ignore_this_version, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitApp();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
    
    private void downloadSuccess(final Context context, final String filePath) {
        mProgressDialog.hide();
        // When upgradeMode equals the string "0", installation starts at once with no prompt;
        // otherwise the user is asked first.
        if ("0".equals(appVersion.getUpgradeMode())) {
            AppUtils.installApp(context, filePath);
        } else {
            AppUpdateDialog.Builder builder = new AppUpdateDialog.Builder(context);
            builder.setTitle(R.string.update_app_install_tip_title);
            builder.setMessage(R.string.update_app_install_tip_content);
            builder.setNegativeButton(R.string.update_app_install_tip_positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The prompt is not dismissed here, so it is still there if the user comes
                    // back from the installer.
                    AppUtils.installApp(context, filePath);
                }
            });
            builder.setPositiveButton(R.string.update_app_install_tip_negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Declining installation exits only in mode "0"; in other modes the prompt
                    // simply closes.
                    if ("0".equals(String.valueOf(appVersion.getUpgradeMode()))){
                        exitApp();
                    }
                }
            });
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
