/*
 * A bottom popup that lets the user pick a picture from the gallery or take one with the camera.
 * It then starts PictureSelector with mChooseImgFlag as the request code and closes itself. Each
 * button first checks runtime permissions through AndPermission. If they are missing, a HintDialog
 * explains why and, on its right button, asks for them and repeats the same picker setup once they
 * are granted. imgCount chooses between a single cropped pick and a multi pick without crop.
 * onDismissListener learns whether the popup closed by cancel (true) or by starting a picker while
 * imgCount is not -1 (false).
 */
package com.talnelin.domesticyto.view;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;

import com.lib.picture.PictureSelectionModel;
import com.lib.picture.PictureSelector;
import com.lib.picture.config.PictureMimeType;
import com.lxj.xpopup.core.BottomPopupView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.talnelin.domesticyto.R;

import java.util.List;

/**
 * 选择图片
 */
public class SelectPhotoDialog extends BottomPopupView {

    //图片选择类型，当imgCount为-1时，代表单选图片且需要裁剪，否则就是多选图片，不需要裁剪
    int imgCount = -1;

    /**
     * The context given to the constructor; it must be an Activity, because every picker call
     * casts it to one.
     */
    Context mContext;

    /**
     * Passed unchanged to every forResult call, so the host can tell which request a picked image
     * answers.
     */
    int mChooseImgFlag = -1;

    /**
     * Leaves imgCount at -1, so the gallery opens in single cropped mode.
     */
    public SelectPhotoDialog(@NonNull Context context, int chooseImgFlag) {
        super(context);
        this.mContext = context;
        this.mChooseImgFlag = chooseImgFlag;
    }

    /**
     * Any imgCount other than -1 switches the gallery to a multi pick capped at that number,
     * without crop.
     */
    public SelectPhotoDialog(@NonNull Context context, int chooseImgFlag, int imgCount) {
        super(context);
        this.mContext = context;
        this.mChooseImgFlag = chooseImgFlag;
        this.imgCount = imgCount;
    }

    /**
     * Receives true when the cancel button closed the popup, and false when a picker was started
     * while imgCount is not -1.
     */
    public interface onDismissListener {
        void dismiss(boolean isCancel);
    }

    onDismissListener onDismissListener;

    public void setOnDismissListener(SelectPhotoDialog.onDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * No listener call happens here, so the popup closing any way other than through the button
     * handlers tells onDismissListener nothing.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * BottomPopupView uses this layout as the popup content; it must contain the three button ids
     * looked up in onCreate.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_select_photo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_photo_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onDismissListener) onDismissListener.dismiss(true);
                dismiss();
            }
        });
        findViewById(R.id.tv_photo_album).setOnClickListener(new OnClickListener() { //授权相册
            @Override
            public void onClick(View v) {
                // Without storage permission the gallery is not opened; the else branch explains
                // the need and requests it instead.
                if (AndPermission.hasPermissions(mContext, Permission.Group.STORAGE)) {
                    PictureSelectionModel pictureSelectionModel = PictureSelector.create((Activity) mContext).openGallery(PictureMimeType.ofImage());
                    // Example: imgCount -1 gives one cropped image; imgCount 9 gives up to nine
                    // uncropped images, and the listener hears false at once, before the picker
                    // returns.
                    if (imgCount == -1) {
                        pictureSelectionModel.selectionMode(1);
                        pictureSelectionModel.enableCrop(true);
                    } else {
                        pictureSelectionModel.maxSelectNum(imgCount);
                        pictureSelectionModel.enableCrop(false);
                        //单选裁剪了就不需要了
                        if (null != onDismissListener) onDismissListener.dismiss(false);
                    }
                    // Compression is on and the camera entry inside the gallery is off in both
                    // modes; the popup closes right after the picker is launched.
                    pictureSelectionModel.compress(true)
                            .isCamera(false)
                            .isDragFrame(true)
                            .forResult(mChooseImgFlag);
                    dismiss();
                } else {
                    // Explains why storage access is needed before the system permission prompt
                    // appears.
                    new HintDialog(mContext)
                            .setTitle("储存权限申请")
                            .setMessage("为了访问相册以识别图片中的地址，示例快运App需要您的存储权限")
                            .setLeftText("取消")
                            .setRightText("去开启")
                            .setOnHintDialogClickListener((view, dialog) -> {
                                // The hint closes on either button; only the right one, labelled
                                // through setRightText, goes on to request permission.
                                dialog.dismiss();
                                if (view == dialog.right) {
                                    AndPermission.with(mContext)
                                            .runtime()
                                            .permission(Permission.Group.STORAGE)
                                            .onGranted(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    // Repeats the picker setup from the granted branch
                                                    // above, so a change to one copy must also be made
                                                    // in the other.
                                                    PictureSelectionModel pictureSelectionModel = PictureSelector.create((Activity) mContext).openGallery(PictureMimeType.ofImage());
                                                    if (imgCount == -1) {
                                                        pictureSelectionModel.selectionMode(1);
                                                        pictureSelectionModel.enableCrop(true);
                                                    } else {
                                                        pictureSelectionModel.maxSelectNum(imgCount);
                                                        pictureSelectionModel.enableCrop(false);
                                                        //单选裁剪了就不需要了
                                                        if (null != onDismissListener) {
                                                            onDismissListener.dismiss(false);
                                                        }
                                                    }
                                                    pictureSelectionModel.compress(true)
                                                            .isCamera(false)
                                                            .isDragFrame(true)
                                                            .forResult(mChooseImgFlag);
                                                    dismiss();
                                                }
                                            })
                                            .onDenied(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                }
                                            })
                                            .start();
                                }
                            }).buidle().show();
                }
            }
        });
        findViewById(R.id.tv_take_photo).setOnClickListener(new OnClickListener() { //授权拍照
            @Override
            public void onClick(View v) {
                // Taking a photo needs both camera and storage permission; both are checked and
                // requested together.
                if (AndPermission.hasPermissions(getContext(), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                    // Camera shots are always cropped, whatever imgCount is, and the result comes
                    // back under the same mChooseImgFlag.
                    PictureSelector.create((Activity) mContext)
                            .openCamera(PictureMimeType.ofImage())
                            .enableCrop(true)
                            .compress(true)
                            .isDragFrame(true)
                            .forResult(mChooseImgFlag);
                    // The listener hears false only when imgCount is not -1, as on the gallery
                    // path.
                    if (null != onDismissListener && imgCount != -1)
                        onDismissListener.dismiss(false);
                    dismiss();
                } else {
                    // Same hint flow as for the gallery, asking for camera and storage in one
                    // runtime request.
                    new HintDialog(getContext())
                            .setTitle("相机和储存权限申请")
                            .setMessage("为了拍照识别地址，示例快运App需要您的相机和存储权限")
                            .setLeftText("取消")
                            .setRightText("去开启")
                            .setOnHintDialogClickListener((view, dialog) -> {
                                dialog.dismiss();
                                if (view == dialog.right) {
                                    AndPermission.with(mContext)
                                            .runtime()
                                            .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                                            .onGranted(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    // Same launch as the direct branch above; keep the
                                                    // two in step.
                                                    PictureSelector.create((Activity) mContext)
                                                            .openCamera(PictureMimeType.ofImage())
                                                            .enableCrop(true)
                                                            .compress(true)
                                                            .isDragFrame(true)
                                                            .forResult(mChooseImgFlag);
                                                    if (null != onDismissListener && imgCount != -1) {
                                                        onDismissListener.dismiss(false);
                                                    }
                                                    dismiss();
                                                }
                                            })
                                            .onDenied(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                }
                                            })
                                            .start();
                                }
                            }).buidle().show();
                }
            }
        });

    }

}
