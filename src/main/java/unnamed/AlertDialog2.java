package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog: an AppCompat AlertDialog made by one builder, which the screens name Builder,
 * AlertDialogBuilder or DialogBuilder. show() tells whether the dialog is shown: a dialog made by
 * build() from the ad configuration has nothing to show when no house dialog is configured.
 */
public class AlertDialog2 {

    /** Null when there is nothing to show. */
    public final AlertDialog dialog;
    public final long delay;

    public AlertDialog2(AlertDialog dialog, long delay) {
        this.dialog = dialog;
        this.delay = delay;
    }

    /** Shows the dialog, after the delay if one is set. False if there is nothing to show. */
    public boolean show() {
        if (dialog == null) {
            return false;
        }
        if (delay <= 0) {
            dialog.show();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Context context = dialog.getContext();
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity == null || !activity.isFinishing()) {
                    dialog.show();
                }
            }, delay);
        }
        return true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Builder {

        public final AlertDialog.Builder builder;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            builder = new AlertDialog.Builder(context, themeResId);
        }

        public Context getContext() {
            return builder.getContext();
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        /** A null listener only closes the dialog. */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            builder.setOnKeyListener(listener);
            return this;
        }

        public AlertDialog2 create() {
            return new AlertDialog2(builder.create(), 0);
        }

        public AlertDialog2 show() {
            AlertDialog2 dialog = create();
            dialog.show();
            return dialog;
        }

        /** Creates and shows the dialog. */
        public Dialog buildDialog() {
            return show().dialog;
        }
    }

    public static class AlertDialogBuilder extends Builder {

        public AdConfigHelper.DialogConfig config;
        public long delay;
        /** Icon of the dialog; 0 for none. */
        public int mode;
        public boolean clickable = true;

        public AlertDialogBuilder(Context context) {
            super(context);
        }

        public AlertDialogBuilder(Context context, int themeResId) {
            super(context, themeResId);
        }

        public void setConfig(AdConfigHelper.DialogConfig config) {
            this.config = config;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        /** False: only a button closes the dialog. */
        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        /** The house dialog of the configuration; nothing to show without one. */
        public AlertDialog2 build() {
            if (config == null) {
                return new AlertDialog2(null, delay);
            }
            if (mode != 0) {
                builder.setIcon(mode);
            }
            builder.setTitle(config.title);
            builder.setMessage(config.message);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setCancelable(clickable);
            return new AlertDialog2(builder.create(), delay);
        }
    }

    public static class DialogBuilder extends Builder {

        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
