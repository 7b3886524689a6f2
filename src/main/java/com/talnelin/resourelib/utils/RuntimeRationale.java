/*
 * Implements the AndPermission Rationale to explain why runtime permissions are needed: permission
 * names are turned into readable text, joined one per line into a string-resource message, and
 * shown in a dialog whose buttons resume or cancel the pending request.
 */
package com.talnelin.resourelib.utils;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;
import com.talnelin.resourelib.R;

import java.util.List;

/**
 * 采用默认style对话框
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        // The resource string is a format with one argument, which receives the newline-joined
        // names.
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));

        // Non-cancelable, so the only ways out are the two buttons, and each one resolves the
        // request with execute or cancel.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton("重新申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        executor.cancel();
                    }
                })
                .show();
    }
}
