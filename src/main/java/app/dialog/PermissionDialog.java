/*
 * Asks the user to confirm a permission request. The constructor builds a title-less dialog with a
 * fixed title and the caller's message, and wires the close, cancel and confirm views through
 * method references. Close and cancel only dismiss. Confirm calls the OnConfirmListener and does
 * not dismiss, so setOnConfirmListener must be called before the dialog is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

public class PermissionDialog extends Dialog {

    private OnConfirmListener listener;

    public PermissionDialog(@NonNull Context context, String message) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);

        Window window = getWindow();

        // getWindow may return null, so the transparent background is applied only when a window
        // exists.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }


        // Requested before setContentView, as the platform requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);

        setCanceledOnTouchOutside(true);

        // The layout reuses the title, close and tip view ids seen in the input dialog layout.
        TextView titleView = view.findViewById(R.id.id_dcr_title);

        ImageView closeView = view.findViewById(R.id.id_inpdl_close);

        TextView messageView = view.findViewById(R.id.id_inpdl_tip_view);

        TextView cancelView = view.findViewById(R.id.id_pd_cancel);

        TextView confirmView = view.findViewById(R.id.id_pd_confirm);

        titleView.setText("权限获取提示");

        messageView.setText(message);

        // Method references keep each handler as a named private method below.
        closeView.setOnClickListener(this::onCloseClick);

        cancelView.setOnClickListener(this::onCancelClick);

        confirmView.setOnClickListener(this::onConfirmClick);

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // Leaves any dismissal to the listener.
        listener.onConfirm();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

}
