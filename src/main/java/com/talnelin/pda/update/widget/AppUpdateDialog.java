package com.talnelin.pda.update.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talnelin.pda.update.R;

/**
 * The update module's dialog: a title, a message, an optional update time and up to two buttons.
 */
public class AppUpdateDialog extends Dialog {

    private AppUpdateDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence updateTime;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(text);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(text);
            this.negativeListener = listener;
            return this;
        }

        public Dialog create() {
            final AppUpdateDialog dialog = new AppUpdateDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.update_dialog_app);
            ((TextView) dialog.findViewById(R.id.tv_update_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_update_message)).setText(message);
            TextView time = dialog.findViewById(R.id.tv_update_time);
            time.setText(updateTime);
            time.setVisibility(updateTime == null ? View.GONE : View.VISIBLE);
            button(dialog, R.id.tv_update_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, R.id.tv_update_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void button(final Dialog dialog, int id, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
            TextView button = dialog.findViewById(id);
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
