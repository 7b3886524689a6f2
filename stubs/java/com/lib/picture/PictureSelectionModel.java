/*
 * Stand-in for the picture selector's com.lib.picture.PictureSelectionModel, which the Maven
 * registry does not serve. Written from the app's calls: forResult opens the system's image picker
 * (gallery) or camera for a result; cropping, compression and the picker's look are not offered.
 */
package com.lib.picture;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class PictureSelectionModel {
    private final Activity mActivity;
    private final boolean mCamera;
    private boolean mSingle;
    private int mMaxSelectNum = 1;

    PictureSelectionModel(Activity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    /** 1 picks a single picture. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSingle = selectionMode == 1;
        return this;
    }

    /** More than 1 lets the gallery pick several pictures. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    /** The result comes back to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Intent intent;
        if (mCamera) {
            // Without EXTRA_OUTPUT the camera returns the picture as a bitmap in the "data" extra.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !mSingle && mMaxSelectNum > 1);
        }
        mActivity.startActivityForResult(intent, requestCode);
    }
}
