/*
 * Shows the user's stored profile and exports it as an image. The profile JSON is read from MMKV
 * and parsed with Gson once, in initView, and kept in userInfo for export and the send callback.
 * Tapping export checks storage permission first, asking for it if needed. The export then draws
 * the content layout into a bitmap and saves it as info.jpg under external storage. It records
 * that path in MMKV, asks the media scanner to index the file, and opens
 * ExportUserInfoVerifyActivity with the email. Export stops early when there is no profile or its
 * email is empty.
 */
package com.talnelin.client.activity.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.dalvoza.mutils.MUtils;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.base.CommonActivity;
import com.talnelin.client.activity.bean.LoginResponse;
import com.talnelin.client.activity.bean.SendMailResponse;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.client.activity.contract.ExportUserInfoContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.presenter.ExportUserInfoPresenter;
import com.talnelin.resourelib.utils.ToolUtil;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.view.titlebar.TitleBar;

import java.io.File;

public class ExportUserInfoActivity extends CommonActivity<ExportUserInfoPresenter>
        implements View.OnClickListener, ExportUserInfoContract.View {

    /**
     * Set by upDateView; it is null when no profile is stored, and exportInfo then refuses to run.
     */
    private UserInfo userInfo;
    private TextView tv_birthday;
    private TextView tv_export;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_mail;
    private TextView tv_area;
    private TextView tv_address;
    private LinearLayout ll_content;

    private TitleBar titleBar;

    /**
     * The same code is matched in onRequestPermissionsResult to pick out this request's answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_CODE = 0x155;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerClientComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_export_user_info;
    }

    @Override
    public void initView() {
        tv_birthday = getId(R.id.tv_birthday);
        tv_export = getId(R.id.tv_export);
        tv_name = getId(R.id.tv_name);
        tv_sex = getId(R.id.tv_sex);
        tv_mail = getId(R.id.tv_mail);
        tv_area = getId(R.id.tv_area);
        tv_address = getId(R.id.tv_address);
        ll_content = getId(R.id.ll_content);
        titleBar = getId(R.id.title_bar);

        addListener(tv_export);

        upDateView();
        titleBar.setTitle("个人信息预览");
    }
    /**
     * The return type is inferred from the assignment, so a view of another type throws
     * ClassCastException where it is assigned.
     */
    public <T extends View> T getId(int id) {
        return findViewById(id);
    }

    @Override
    public void addListener(View... views) {
        // Every view passed in gets this activity as its click listener, and onClick tells them
        // apart by id.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public LoginResponse getUser_2() {
        String user = MmkvManager.getInstance().getString("USER_INFO");

        LoginResponse userInfo = new Gson().fromJson(user, LoginResponse.class);

        // Gson returns null for a missing or empty string, so callers get an empty LoginResponse
        // instead of null.
        return null == userInfo ? new LoginResponse() : userInfo;
    }
    public UserInfo getUserDetils() {
        String userInfo = MmkvManager.getInstance().getString("USER_DETILS_INFO");

        UserInfo user = new Gson().fromJson(userInfo, UserInfo.class);
        // Unlike getUser_2, this returns null when nothing is stored or parsed.
        return null == user ? null : user;
    }

    private void upDateView() {
        userInfo = getUserDetils();

        if (userInfo != null) {
            // An empty nickname is shown as an empty string.
            tv_name.setText(TextUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName());
            tv_mail.setText(userInfo.getEmail());
            tv_address.setText(userInfo.getAddress());
            tv_birthday.setText(ToolUtil.DateFormatDay(userInfo.getBirthday()));
            // The area text is set only when a province name exists; otherwise the layout's text
            // stays as it is.
            if (!TextUtils.isEmpty(userInfo.getProvinceName())) {
                tv_area.setText(userInfo.getAllAddress());
            }
            if (userInfo.getSex() != null) {
                // The sex code is matched by its suffix, M or F, to one of two labels; any other
                // value, or null, leaves the field unchanged.
                if (userInfo.getSex().endsWith("M")) {
                    tv_sex.setText("男");
                } else if (userInfo.getSex().endsWith("F")) {
                    tv_sex.setText("女");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_export) {
            requestCameraRuntimePermissions();
        }
    }

    /**
     * 运行时权限处理
     */
    public void requestCameraRuntimePermissions() {
        // Only storage permission is checked here. If it is missing, storage and camera are
        // requested together and the answer arrives later in onRequestPermissionsResult; if it is
        // granted, export runs at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA_CODE);
        } else {
            exportInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA_CODE:
                // Only the first result (storage) must be 0 (PERMISSION_GRANTED). A storage denial,
                // or an empty result from a cancelled request, shows the error toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    exportInfo();
                } else {
                    Toast.makeText(this, getString(R.string.selector_permission_error), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 导出个人信息
     */
    private void exportInfo() {
        // An email is required, because the verify screen is opened with it.
        if(null == userInfo || TextUtils.isEmpty(userInfo.getEmail())){
            Toast.makeText(this, "邮箱地址为空，不能导出", Toast.LENGTH_SHORT).show();
            return;
        }
        // The drawing cache must be enabled and built before getDrawingCache, and createBitmap
        // then makes the saved image from that cache.
        ll_content.setDrawingCacheEnabled(true);
        ll_content.buildDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(ll_content.getDrawingCache(true));
        // The folder is created on first export if it does not exist yet.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yto";
        File filesPath = new File(path);
        if (!filesPath.exists()) {
            filesPath.mkdirs();
        }
        // The file name is fixed, so each export writes to the same path.
        String filePath = path + "/info.jpg";
        MUtils.imageUtil.saveBitmapFile(bitmap, filePath);

        // The path is saved under ExportUserInfoImage so that other screens can find the file.
        MmkvManager.getInstance().put("ExportUserInfoImage", "" + filePath);

        File file = new File(filePath);
        // The broadcast asks the media scanner to index the new file so it shows up in media
        // listings.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);

        //进入邮箱验证页面
        Intent intent1 = new Intent(this,ExportUserInfoVerifyActivity.class);
        intent1.putExtra("email",userInfo.getEmail());
        startActivity(intent1);
    }

    @Override
    public void sendSuccess(SendMailResponse sendMailResponse) {
        // The value flag decides between a success message naming the stored email and a failure
        // message.
        if(sendMailResponse.value) {
            showSuccessMessage("个人信息已发送至邮箱："+userInfo.getEmail());
        }else {
            showErrorMessage("发送失败");
        }

    }

}
