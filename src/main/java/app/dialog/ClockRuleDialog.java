/*
 * Shows the class time rules of an attendance schedule as a vertical list in a title-less dialog.
 * The constructor saves the rules and title and builds the view at once, so both must be ready
 * before construction. It shares its layout with ClockRecordDialog but hides the remark row and
 * binds each DutyClassTime through ClockRuleAdapter. The close icon or a tap outside dismisses it.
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
import com.lansabex.zdoaandroid.ui.clockin.adapter.ClockRuleAdapter;

import app.attendance.model.AttendanceData;

import java.util.List;

public class ClockRuleDialog extends Dialog {

    private String title;

    /**
     * Nested DutyClassTime entries of AttendanceData, shown one per row.
     */
    private List<AttendanceData.DutyClassTime> rules;


    public ClockRuleDialog(@NonNull Context context, String title, List<AttendanceData.DutyClassTime> rules) {
        super(context);

        this.rules = rules;

        this.title = title;

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clock_rule, null);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Requested before setContentView, which is the order the platform requires for window
        // features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);

        setCanceledOnTouchOutside(true);

        TextView titleView = view.findViewById(R.id.id_dcr_title);

        ImageView closeView = view.findViewById(R.id.id_dcr_close);

        RecyclerView rulesView = view.findViewById(R.id.id_dcr_recyclerview);

        RelativeLayout remarkLayout = view.findViewById(R.id.id_dcr_rl_remark);

        // GONE rather than INVISIBLE, so the hidden remark row leaves no gap below the list.
        remarkLayout.setVisibility(View.GONE);

        titleView.setText(title);

        // Needed before any row can appear, and a linear manager lays the rows out from top to
        // bottom.
        rulesView.setLayoutManager(new LinearLayoutManager(context));

        // Uses dialog_clock_rule_item as the row layout for each rule.
        ClockRuleAdapter adapter = new ClockRuleAdapter(R.layout.dialog_clock_rule_item, rules);

        rulesView.setAdapter(adapter);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
