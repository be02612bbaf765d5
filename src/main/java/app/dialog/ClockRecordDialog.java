/*
 * Lists a day's duty records in a title-less dialog that reuses the clock rule layout, with its
 * remark row switched on. The constructor saves the title and list, then builds the view
 * immediately, so both must be ready at construction. Records go to ClockRecordAdapter with a
 * per-row item layout inside a vertical RecyclerView. The close icon or a tap outside dismisses
 * the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.clockin.adapter.ClockRecordAdapter;

import app.attendance.model.DutyInfo;

import java.util.List;

public class ClockRecordDialog extends Dialog {

    private String title;

    private List<DutyInfo> records;

    public ClockRecordDialog(@NonNull Context context, String title, List<DutyInfo> records) {
        super(context);

        this.title = title;

        this.records = records;

        initView(context);
    }

    private void initView(Context context) {
        // Same layout and view ids as ClockRuleDialog. The two differ only in remark row
        // visibility, item layout and adapter.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clock_rule, null);

        // Transparent so the inflated layout's own background gives the dialog its shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);

        setCanceledOnTouchOutside(true);

        TextView titleView = view.findViewById(R.id.id_dcr_title);

        ImageView closeView = view.findViewById(R.id.id_dcr_close);

        RecyclerView recordsView = view.findViewById(R.id.id_dcr_recyclerview);

        RelativeLayout remarkLayout = view.findViewById(R.id.id_dcr_rl_remark);

        // Shown here but hidden in ClockRuleDialog, which shares this layout.
        remarkLayout.setVisibility(View.VISIBLE);

        // A RecyclerView displays no rows without a layout manager, and LinearLayoutManager stacks
        // them vertically by default.
        recordsView.setLayoutManager(new LinearLayoutManager(context));

        // Each DutyInfo is bound using dialog_clock_record_item as its row layout.
        ClockRecordAdapter adapter = new ClockRecordAdapter(R.layout.dialog_clock_record_item, records);

        recordsView.setAdapter(adapter);

        // Set after the adapter, but all of this runs before the dialog is shown, so the order has
        // no visible effect.
        titleView.setText(title);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
