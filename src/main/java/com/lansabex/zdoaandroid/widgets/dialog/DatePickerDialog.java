/*
 * Builds a dialog anchored to the bottom of the screen, with three wheels for year, month and day,
 * and reports the chosen date as ints. Builder.create inflates the layout, fills each LoopView
 * with zero-padded number strings from numberRange, and starts the wheels on today's date. The
 * month and year listeners rebuild the day list so its length fits the chosen month and leap year.
 * The wheels are stored in the shared Params, which getSelectedValues reads on confirm, so it only
 * works after create has run.
 */
package com.lansabex.zdoaandroid.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.widgets.loopview.LoopView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.lansabex.zdoaandroid.widgets.loopview.OnItemSelectedListener;

public class DatePickerDialog extends Dialog {
	private Params params;

	public DatePickerDialog(Context context, int theme) {
		super(context, theme);
	}

	private void setParams(Params params) {
		this.params = params;
	}

	public static class Builder {
		private final Params params;
		private final Context context;

		/** 从 start 开始生成 end 个数字字符串，小于 10 的补 0 */
		private static List<String> numberRange(int start, int end) {
			// end sizes the array, so it is a count, not a last value: start 7 and end 3 give
			// "07", "08", "09".
			String[] a = new String[end];
			for (int i = start; i < start + end; i++) {
				a[i - start] = (i < 10 ? "0" : "") + i;
			}
			return Arrays.asList(a);
		}

		/**
		 * Parses each wheel's current item, so "03" becomes 3; the result is {year, month, day}
		 * with the month counted from 1.
		 */
		private final int[] getSelectedValues() {
			return new int[] {
					Integer.parseInt(params.yearView.getItemString()),
					Integer.parseInt(params.monthView.getItemString()),
					Integer.parseInt(params.dayView.getItemString())
			};
		}

		/**
		 * Calendar.MONTH counts from 0, so adding 1 gives the month as the wheel shows it, 1 for
		 * January.
		 */
		private int getCurrentMonth() {
			Calendar calendar = Calendar.getInstance();
			return calendar.get(Calendar.MONTH) + 1;
		}

		public Builder(Context context) {
			this.context = context;
			params = new Params();
		}

		/** 年份列表的中心年份，为 0 时取当前年份 */
        int year=0;
		public DatePickerDialog create() {
			final DatePickerDialog dialog = new DatePickerDialog(context, params.darkTheme ? R.style.CommonDialog_Dark : R.style.CommonDialog);
			View view = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, null);

            final Calendar calendar = Calendar.getInstance();
            final LoopView dayView = view.findViewById(R.id.day_view);
			// Sets the day count from today's month, using the same table as the month listener
			// but with months counted from 1.
			if (getCurrentMonth()==1 || getCurrentMonth()==3 || getCurrentMonth()==5 || getCurrentMonth()==7 || getCurrentMonth()==8 || getCurrentMonth()==10 || getCurrentMonth()==12)
				dayView.setItems(numberRange(1, 31));
			else if (getCurrentMonth()==2) {
                    int year = calendar.get(Calendar.YEAR);

                    // Leap rule: divisible by 4 but not by 100, or divisible by 400; a year
                    // divisible by 100 but not by 400 gets 28 days.
                    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
	                    dayView.setItems(numberRange(1, 29));
                    else
	                    dayView.setItems(numberRange(1, 28));
			}else{
				dayView.setItems(numberRange(1, 30));
			}
            // Day items start with "01" at position 0, so today's day of the month minus 1 selects
            // it.
            dayView.setCurrentPosition(calendar.get(Calendar.DAY_OF_MONTH)-1);
            dayView.refresh();


			if(year==0) {
				year = calendar.get(Calendar.YEAR);
			}
			final LoopView yearView = view.findViewById(R.id.year_view);
			// Ten years, from year-5 to year+4; position 5 is the centre year itself.
			yearView.setItems(numberRange(year - 5, 10));
			yearView.setCurrentPosition(5);
			yearView.refresh();

			final LoopView monthView = view.findViewById(R.id.month_view);
			monthView.setItems(numberRange(1, 12));
			// Calendar.MONTH is 0-based and item "01" sits at index 0, so the raw value selects
			// the current month.
			monthView.setCurrentPosition(calendar.get(Calendar.MONTH));
			monthView.refresh();
			monthView.setListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index, String item) {
					// index starts at 0, so 0, 2, 4, 6, 7, 9 and 11 are the 31-day months;
					// February here takes the year shown on the year wheel.
					if (index==0 || index==2 || index==4 || index==6 || index==7 || index==9 ||index==11)
						dayView.setItems(numberRange(1, 31));
					else if (index==1) {

						int year = Integer.parseInt(yearView.getItemString());

						if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
							dayView.setItems(numberRange(1, 29));
						else
							dayView.setItems(numberRange(1, 28));
					}else{
						dayView.setItems(numberRange(1, 30));
					}

					// Once the list is replaced, the selection goes back to today's day of the
					// month, not to the day chosen before.
					dayView.setCurrentPosition(calendar.get(Calendar.DAY_OF_MONTH)-1);
				}
			});
			// Applies the leap rule to the new year and rebuilds the day list from the month
			// wheel's 0-based index, so February in a non-leap year loses day 29; the day position
			// is not reset here.
			yearView.setListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index, String item) {
					int y=Integer.parseInt(item);

					if ((y % 4 == 0 && y % 100 != 0) || (y % 400 == 0)) {
						if(monthView.getSelectedItem()==1)
							dayView.setItems(numberRange(1, 29));
						else if (monthView.getSelectedItem()==0 || monthView.getSelectedItem()==2 || monthView.getSelectedItem()==4 || monthView.getSelectedItem()==6 || monthView.getSelectedItem()==7 ||monthView.getSelectedItem()==9 ||monthView.getSelectedItem()==11)
							dayView.setItems(numberRange(1, 31));
						else
							dayView.setItems(numberRange(1, 30));
					}else{
						if(monthView.getSelectedItem()==1)
							dayView.setItems(numberRange(1, 28));
						else if (monthView.getSelectedItem()==0 || monthView.getSelectedItem()==2 || monthView.getSelectedItem()==4 || monthView.getSelectedItem()==6 || monthView.getSelectedItem()==7 ||monthView.getSelectedItem()==9 ||monthView.getSelectedItem()==11)
							dayView.setItems(numberRange(1, 31));
						else
							dayView.setItems(numberRange(1, 30));
					}
				}
			});
			view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Dismisses first, then hands {year, month, day} to the listener, which must
					// have been set through setOnDateSelectedListener.
					params.listener.onSelected(getSelectedValues());
				}
			});
			view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// Drops the decor padding and makes the window full width and content height, anchored
			// at the bottom with the PickerAnim animation.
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
			// Kept so that getSelectedValues can read the wheels after create has returned.
			params.yearView = yearView;
			params.monthView = monthView;
			params.dayView = dayView;
			dialog.setParams(params);
			return dialog;
		}

		public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
			params.listener = listener;
			return this;
		}
	}

	private static final class Params {
		/** 暗夜模式 */
		private boolean darkTheme = true;
		/** 是否可以取消 */
		private boolean cancelable = true;
		/** 选择回调接口 */
		private OnDateSelectedListener listener;

		/** 当前数据 */
		private LoopView yearView;
		private LoopView monthView;
		private LoopView dayView;
	}

	public interface OnDateSelectedListener {
		void onSelected(int[] dateInfo);
	}
}
