/*
 * Builds a Dialog around the dialog_loading layout with a chained builder, the only way to get one
 * because the constructor is private. The builder holds the message, its visibility and
 * cancelability until create, which inflates the layout and applies all three at once.
 */
package com.alvatra.dplight.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvatra.dplight.R;

/**
 * A dialog with a spinning progress bar and, when asked, a message under it.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class DialogBuilder {

        private final Context context;

        private String message;

        private boolean showMessage;

        /**
         * Defaults to true, so the back key dismisses the dialog unless setCancelable(false) is
         * called before create.
         */
        private boolean cancelable = true;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentView(R.layout.dialog_loading);
            TextView messageView = (TextView) dialog.findViewById(R.id.loading_message);
            messageView.setText(message);
            // GONE rather than INVISIBLE, so a hidden message takes no room under the progress
            // bar. The text is still set while it is hidden.
            messageView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
