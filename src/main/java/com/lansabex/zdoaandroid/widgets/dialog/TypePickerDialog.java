/*
 * Shows a bottom dialog with a title and one wheel of strings supplied by the caller, and returns
 * the chosen string. The caller fills the Builder through setItems, an optional start position and
 * a listener, then calls create. create loads the list into the LoopView and keeps the wheel in
 * Params. On confirm, getSelectedItem reads the wheel's current string for the listener.
 */
package com.lansabex.zdoaandroid.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.widgets.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class TypePickerDialog extends Dialog {
	private Params params;

	public TypePickerDialog(Context context, int theme) {
		super(context, theme);
	}

	private void setParams(Params params) {
		this.params = params;
	}

	public static class Builder {
		private String title;
		private final Params params;
		private final Context context;

		/**
		 * Reads the wheel that create stores in Params, so it only works once create has run.
		 */
		private final String getSelectedItem() {
			return params.itemView.getItemString();
		}

		public Builder(Context context) {
			this.context = context;
			params = new Params();
		}

		public TypePickerDialog create() {
			final TypePickerDialog dialog = new TypePickerDialog(context, params.darkTheme ? R.style.CommonDialog_Dark : R.style.CommonDialog);

			View view = LayoutInflater.from(context).inflate(R.layout.layout_common_picker, null);

			LoopView itemView = view.findViewById(R.id.item_view);
			itemView.setItems(params.items);
			itemView.refresh();
			// The start position is applied only to a non-empty list, since there is no item to
			// select otherwise.
			if (params.items.size() > 0) itemView.setCurrentPosition(params.selectedPosition);

			TextView textView = view.findViewById(R.id.item_title);
			textView.setText(title);

			view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener gets the string before the dialog closes, and must have been
					// set through setOnTypeSelectedListener.
					params.listener.onSelected(getSelectedItem());
					dialog.dismiss();
				}
			});
			view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// cancel, unlike dismiss, also runs any OnCancelListener set on the dialog.
					dialog.cancel();
				}
			});

			Window window = dialog.getWindow();
			window.getDecorView().setPadding(0, 0 ,0, 0);
			final WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(layoutParams);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.PickerAnim);
			dialog.setContentView(view);

			dialog.setCanceledOnTouchOutside(params.cancelable);
			dialog.setCancelable(params.cancelable);
			params.itemView = itemView;
			dialog.setParams(params);
			return dialog;
		}

		public Builder setItems(List<String> list,String dialogTitle)
		{
			this.title = dialogTitle;
			// Clearing first makes a second call replace the list instead of appending to it; the
			// title is stored on the builder, not in Params.
			this.params.items.clear();
			this.params.items.addAll(list);
			return this;
		}

		public Builder setOnTypeSelectedListener(TypePickerDialog.OnTypeSelectedListener listener)
		{
			params.listener = listener;
			return this;
		}

		/**
		 * A 0-based index into the items; the default of 0 selects the first one.
		 */
		public Builder setSelectedPosition(int selectedPosition)
		{
			params.selectedPosition = selectedPosition;
			return this;
		}
	}

	private static final class Params {
		/** 暗夜模式 */
		private boolean darkTheme = true;

		/** 是否可以取消 */
		private boolean cancelable = true;
		/** 选择回调接口 */
		private OnTypeSelectedListener listener;

		/** 当前数据 */
		private LoopView itemView;

		/** 选择初始Position */
		private int selectedPosition;

		/** 选择类型列表 */
		private final List<String> items = new ArrayList<>();
	}

	public interface OnTypeSelectedListener {
		void onSelected(String info);
	}
}
