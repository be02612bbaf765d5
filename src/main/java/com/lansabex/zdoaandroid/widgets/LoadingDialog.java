/*
 * Builds a loading dialog. A Builder collects the message and the two cancel flags. create() then
 * inflates the loading layout, fills in the message, loads the loading drawable into the image
 * with Glide and applies the flags. create() only returns the dialog, so the caller must show it.
 */
package com.lansabex.zdoaandroid.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

import app.common.Logger;

import com.bumptech.glide.Glide;

public class LoadingDialog extends Dialog {


    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private boolean enabled = true;
        /**
         * Both cancel flags default to false, so unless they are changed the dialog ignores the
         * back key and touches outside it.
         */
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {

            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            View v = inflater
                    .inflate(R.layout.layout_loading_dialog, null);
            // Each create() call builds a new dialog with MyDialogStyle from the Builder's current
            // values, so one Builder can produce several dialogs.
            final LoadingDialog dialog = new LoadingDialog(context,
                    R.style.MyDialogStyle);
            ImageView load_img = v.findViewById(R.id.load_img);
            TextView txt_msg = v.findViewById(R.id.txt_msg);
            // With a null message the text view keeps whatever text the layout gives it.
            if (message != null) {
                txt_msg.setText(message);
            }
            // Logs, at verbose level, the class name of the Context that builds the dialog.
            Logger.logVerbose("LoadingDialog.create", context.getClass().getName());
            Glide.with(context).load(R.drawable.local_loading).into(load_img);
            dialog.setContentView(v);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            return dialog;
        }
    }
}
