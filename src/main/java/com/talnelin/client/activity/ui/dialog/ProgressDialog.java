/*
 * Builds a loading dialog in CBDialogBuilder's progress style, tinted with the app's primary
 * colour, using the normal animation, and not closed by a touch outside.
 */
package com.talnelin.client.activity.ui.dialog;

import android.content.Context;

import com.talnelin.client.activity.R;
import com.talnelin.view.dialog.CBDialogBuilder;

public class ProgressDialog extends CBDialogBuilder {

    public ProgressDialog(Context context) {
        super(context, DIALOG_STYLE_PROGRESS_AVLOADING, 0.5f);
        setProgressIndicatorColor(context.getResources().getColor(R.color.colorPrimary));
        setTouchOutSideCancelable(false);
        setProgressIndicator(13);
        setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_NORMAL);
    }
}
