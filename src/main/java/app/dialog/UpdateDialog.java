/*
 * Shows an app version prompt built from a VersionInfo: "V" plus the version, the release message
 * and an update button. When is_update equals "1" the close icon is hidden, and any other value
 * shows it. The update button calls the listener from setYesOnclickListener and does not dismiss.
 * That listener must be set before the dialog is shown, and it decides what happens next.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

import app.model.VersionInfo;

public class UpdateDialog extends Dialog {

    private TextView titleView;
    private ImageView closeView;
    private TextView messageView;
    private Button confirmButton;

    private VersionInfo version;


    private OnUpdateClickListener listener;

    public UpdateDialog(@NonNull Context context, VersionInfo version) {
        // Uses the CustomDialog style instead of the default dialog theme.
        super(context, R.style.CustomDialog);

        this.version = version;

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);

        Window window = getWindow();

        // Transparent so the layout's own background gives the dialog its shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);

        // Kept in fields because bindClickListeners, which runs afterwards, wires them.
        titleView = view.findViewById(R.id.tv_h_version);

        messageView = view.findViewById(R.id.tv_c_content);

        confirmButton = view.findViewById(R.id.button_f_confirm);

        closeView = view.findViewById(R.id.iv_c_close);

        // Compared as text, so getIs_update must be non-null. Example: "1" hides the close icon
        // and "0" shows it.
        if (version.getIs_update().equals("1")) {  // 强制更新

            closeView.setVisibility(View.GONE);
        } else { // 不强制更新

            closeView.setVisibility(View.VISIBLE);
        }

        // Example: a ver of "2.1" shows as "V2.1".
        titleView.setText("V" + version.getVer());

        messageView.setText(version.getMsg());

        // Runs last, after closeView and confirmButton have been found. Before that point both
        // fields would still be null.
        bindClickListeners();
    }


    private void bindClickListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open, so the listener must dismiss it if that is wanted.
                listener.onUpdate();
            }
        });

    }

    public interface OnUpdateClickListener {
        void onUpdate();
    }

    public void setYesOnclickListener(OnUpdateClickListener listener) {
        this.listener = listener;
    }
}
