/*
 * Shows a list of PayrollRecord items as salary rows, each with a month title and an unread dot,
 * and supplies sticky year headers through the StickyHeader interface. Each record has a header
 * id: its header value if it is flagged as having a header, or -1 if not. Header holders show that
 * value formatted as a year. Row taps go to a listener that must be set with
 * setOnItemClickListener, and it receives the record's read flag, sid and position.
 */
package com.lansabex.zdoaandroid.ui.salary.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansabex.zdoaandroid.R;

import java.util.List;

import app.common.AppUtils;

import app.payroll.PayrollRecord;

import com.lansabex.zdoaandroid.widgets.stickyheader.StickyHeader;

public class MySalaryAdapter extends RecyclerView.Adapter<SalaryChildHolder> implements StickyHeader<SalaryHeaderHolder> {

    private List<PayrollRecord> items;
    private MySalaryAdapter.OnItemClickListener itemClickListener;

    public MySalaryAdapter(List<PayrollRecord> items) {
        super();
        this.items = items;
    }

    @Override
    public long getHeaderId(int position) {

        // Only records flagged by isHaveHeader supply a header id, and the value is their
        // getHeaderName long. Every other record returns -1.
        if (items.get(position).isHaveHeader()) {
            return items.get(position).getHeaderName();
        }

        return -1;
    }

    @Override
    public void onBindHeaderViewHolder(SalaryHeaderHolder salaryHeaderHolder, int i) {
        // The header value is used as a time and formatted with the "yyyy" pattern, then "年" is
        // appended to give the year label.
        long id = items.get(i).getHeaderName();
        salaryHeaderHolder.yearView.setText(AppUtils.formatTime(id, "yyyy") + "年");
    }


    @Override
    public void onBindViewHolder(@NonNull SalaryChildHolder holder, final int position) {
        final PayrollRecord item = items.get(position);

        // Only the exact string "1" counts as read. Both branches set visibility because recycled
        // holders keep the dot state from their previous item.
        if (item.getMessageRead().equals("1")) {
            holder.unreadDot.setVisibility(View.GONE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText(item.getMonth() + "月份工资单");

        // A new listener is attached on every bind and captures this item and position.
        // itemClickListener is called without a null check, so setOnItemClickListener must run
        // before any row is tapped.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(item.getMessageRead(), item.getSid(), position);
            }
        });
    }

    @Override
    public SalaryHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // SalaryHeaderHolder looks for tv_entrusted_period in this header layout.
        return new SalaryHeaderHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_main_entrusted, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // This defers to RecyclerView.Adapter, which returns NO_ID.
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public SalaryChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_salary, parent, false);
        return new SalaryChildHolder(view);
    }


    /**
     * The callback receives the record's raw read flag, so the receiver can tell whether the item
     * was unread before it was opened.
     */
    public interface OnItemClickListener {
        void onItemClick(String messageRead, int sid, int position);
    }

    public void setOnItemClickListener(MySalaryAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
