package com.talnelin.domesticyto.minterface;

/**
 * Answer of a permission request.
 */
public interface onPermissionListener {

    void onPermissionOk();

    void onPermissionCancel();
}
