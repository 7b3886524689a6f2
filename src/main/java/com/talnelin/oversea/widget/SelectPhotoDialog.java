package com.talnelin.oversea.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 选择照片 (相册 / 拍照): the domestic dialog; the picked image comes back to the activity with
 * the request code given.
 */
public class SelectPhotoDialog extends com.talnelin.domesticyto.view.SelectPhotoDialog {

    public SelectPhotoDialog(@NonNull Context context, int chooseImgFlag) {
        super(context, chooseImgFlag);
    }
}
