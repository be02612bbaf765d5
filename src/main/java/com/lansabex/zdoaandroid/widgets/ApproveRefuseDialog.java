/*
 * Shows a title-less modal dialog on a transparent background, with a text field, a live character
 * counter, and close and confirm controls. initView inflates R.layout.dialog_approve once, from
 * the constructor, and wires all handlers. The close icon only dismisses the dialog. The confirm
 * control passes the typed text to the OnApproveListener stored by setYesOnclickListener. Touching
 * outside does not close the dialog, and the confirm handler does not close it either, so the
 * listener decides whether to dismiss.
 */
package com.lansabex.zdoaandroid.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

/**
 * 审批
 */

public class ApproveRefuseDialog extends Dialog {

    private OnApproveListener listener;

    public ApproveRefuseDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_approve, null);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);    //去除窗口背景
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);    //去除标题

        // requestWindowFeature has to run before this call, because the window rejects feature
        // requests once content has been set.
        this.setContentView(view);
        this.setCanceledOnTouchOutside(false);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvYes = view.findViewById(R.id.tv_yes);
        final EditText etContent = view.findViewById(R.id.et_content);
        final TextView tvLimit = view.findViewById(R.id.tv_limit);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // The counter is display only: 12 typed characters show 12/100, and nothing here
                // stops input beyond 100.
                tvLimit.setText(length + "/" + "100");
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener has to be set before the user taps confirm, because it is called
                // without a null check. The text is passed as it is and may be empty.
                listener.onApprove(etContent.getText().toString());
            }
        });

    }

    public void setYesOnclickListener(OnApproveListener listener) {
        this.listener = listener;
    }

    public interface OnApproveListener {
        void onApprove(String content);
    }
}
