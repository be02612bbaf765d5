/*
 * Builds a confirm/cancel dialog that either collects one line of text or only shows a tip
 * message, depending on the inputMode passed to the constructor. The view is built in the
 * constructor. The confirm button passes the edit text's content to the OnInputListener given
 * through setYesOnclickListener, which must be set before confirm can be tapped. Close and cancel
 * dismiss without calling the listener. Confirm does not dismiss, so the listener decides when the
 * dialog closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

import app.common.ToastUtils;

public class InputDialog extends Dialog {

    /**
     * Also acts as a mode switch: one exact title value changes the edit box into a phone number
     * field.
     */
    private String title;

    private String tipText;

    private boolean inputMode;

    private String hint;

    private OnInputListener listener;

    public InputDialog(@NonNull Context context, String title, String tipText, boolean inputMode, String hint) {
        super(context);

        this.title = title;

        this.tipText = tipText;

        this.inputMode = inputMode;

        this.hint = hint;

        initView(context);
    }

    private void initView(Context context) {
        View view  = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);

        // A tap outside does not close this dialog, so only close, cancel or the listener can end
        // it.
        this.setCanceledOnTouchOutside(false);

        TextView titleView = view.findViewById(R.id.id_dcr_title);

        ImageView closeView = view.findViewById(R.id.id_inpdl_close);

        TextView tipView = view.findViewById(R.id.id_inpdl_tip_view);

        TextView cancelView = view.findViewById(R.id.id_inpdl_cancel);

        TextView confirmView = view.findViewById(R.id.id_inpdl_confirm);

        EditText editText = view.findViewById(R.id.id_inpdl_edit_text);

        titleView.setText(title);

        // In input mode the edit box replaces the tip text. Otherwise the tip is shown and the
        // edit box is hidden.
        if (inputMode) {

            editText.setVisibility(View.VISIBLE);

            editText.setHint(hint);

            tipView.setVisibility(View.GONE);

            // Only this exact title switches the field to digit input with at most 11 characters,
            // and title must be non-null in input mode.
            if (title.equals("修改手机号")) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }

        } else {
            editText.setVisibility(View.GONE);

            tipView.setVisibility(View.VISIBLE);

            tipView.setText(tipText);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tipText of exactly "personInfo" skips the empty check, so empty input then
                // reaches the listener. Otherwise, in input mode, empty text shows the hint as a
                // toast and stops. tipText must be non-null here.
                if (!tipText.equals("personInfo")) {
                    if (inputMode && TextUtils.isEmpty(editText.getText().toString())) {

                        ToastUtils.showToast(context, hint);

                        return;
                    }
                }


                // In tip mode this still reads the text of the hidden edit box.
                listener.onInput(editText.getText().toString());
            }
        });
    }


    /**
     * Receives the entered text once confirm passes the empty check.
     */
    public interface OnInputListener {
        void onInput(String content);
    }

    public void setYesOnclickListener(OnInputListener listener) {
        this.listener = listener;
    }
}
