/*
 * Shows a bottom dialog for picking a day from today onward on a month calendar, and then morning
 * or afternoon on a wheel. Two radio buttons act as tabs that swap the calendar and time layouts,
 * and their labels hold the choice: yyyy-MM-dd on the date radio and 上午 or 下午 on the time radio.
 * Clicking an allowed day stores it in selectedDate, writes it to the date radio and moves to the
 * time tab. The period wheel forces afternoon while the chosen day is today and the hour is 12 or
 * later. Confirm joins both labels and passes them to the listener.
 */
package com.lansabex.zdoaandroid.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.widgets.loopview.LoopView;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.common.ToastUtils;

import com.lansabex.zdoaandroid.widgets.loopview.OnItemSelectedListener;

public class DialogDaySelect extends Dialog {
	private Params params;

	public DialogDaySelect(Context context, int theme) {
		super(context, theme);
	}

	private void setParams(Params params) {
		this.params = params;
	}

	public static class Builder {
		private final Params params;
		private final Context context;

		/**
		 * Holds the chosen day as yyyy-MM-dd, the same shape as the first 10 characters of
		 * formatTime, so it can be compared with today by string equality.
		 */
		private String selectedDate;

        int selectedIndex=0;

		public Builder(Context context) {
			this.context = context;
			params = new Params();
		}

		public DialogDaySelect create() {
			final DialogDaySelect daySelect = new DialogDaySelect(context, params.darkTheme ? R.style.CommonDialog_Dark : R.style.CommonDialog);
			View view = LayoutInflater.from(context).inflate(R.layout.layout_time_pick, null);

			final RadioButton dateRadio = view.findViewById(R.id.radioButton_date);
			final RadioButton timeRadio = view.findViewById(R.id.radioButton_time);

			final ImageView preButton = view.findViewById(R.id.imageView_pre);
			final TextView titleText = view.findViewById(R.id.textView_date_select);
			final ImageView  nextButton= view.findViewById(R.id.imageView_next);
			final CalendarView mCalendarView = view.findViewById(R.id.calendarView);

			final LinearLayout dateLayout = view.findViewById(R.id.layout_calendar);
			final LinearLayout timeLayout = view.findViewById(R.id.layout_time);

			final TextView confirm= view.findViewById(R.id.textView_confirm);
            final Calendar calendar = Calendar.getInstance();
            final LoopView  periodView = view.findViewById(R.id.period_view);
			List<String> periodList = new ArrayList<>();
			periodList.add("上午");
			periodList.add("下午");
			periodView.setItems(periodList);

			//切割当前时间
			String time = formatTime(System.currentTimeMillis());
			// formatTime gives yyyy-MM-dd HH:mm:ss, so characters 11-12 are the hour and 14-15 the
			// minutes; a time part of 14:05:09 gives hour "14" and min "05".
			String hour = time.substring(11,13);
			String min = time.substring(14,16);
			int length = time.length();
			String sec = time.substring(17,length-1);


			// 已过中午 12 点则默认选中下午
			if(!(hour.substring(0,1)).contains("0") && (Integer.parseInt(hour)>=12 && !(Integer.parseInt(hour)==12 && min.equals("00") && sec.equals("00")))) {
				// Reached only when the first hour digit is not 0 and the hour is 12 or more: 14
				// selects 下午 at position 1, while 09 or 11 keep position 0, 上午.
				periodView.setCurrentPosition(1);
				timeRadio.setText("下午");
			}
			periodView.refresh();

			// The title uses the calendar's current year and month without padding, so March shows
			// as 3月.
			String date = mCalendarView.getCurYear()+"年"+mCalendarView.getCurMonth()+"月";
			titleText.setText(date);
			dateRadio.setChecked(true);
			dateLayout.setVisibility(View.VISIBLE);
			timeRadio.setChecked(false);

			// Month and day are padded to two digits so that selectedDate matches formatTime's
			// yyyy-MM-dd prefix in the later equality checks; an unpadded 3 would never equal
			// "03".
			String month;
			if(mCalendarView.getCurMonth()<10){
				month = "0"+mCalendarView.getCurMonth();
			}else{
				month = "" + mCalendarView.getCurMonth();
			}
			String day;
			if(mCalendarView.getCurDay()<10){
				day = "0"+mCalendarView.getCurDay();
			}else{
				day = "" + mCalendarView.getCurDay();
			}
			String timeSelect = mCalendarView.getCurYear() + "-" + month + "-" + day;
			selectedDate = timeSelect;
			dateRadio.setText(timeSelect);

			// Each radio listener shows its own layout when checked and the other layout when
			// unchecked, so both listeners leave the same state whichever one fires.
			dateRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						dateLayout.setVisibility(View.VISIBLE);
						timeLayout.setVisibility(View.GONE);
					}else{
						dateLayout.setVisibility(View.GONE);
						timeLayout.setVisibility(View.VISIBLE);
					}


				}
			});

			timeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						dateLayout.setVisibility(View.GONE);
						timeLayout.setVisibility(View.VISIBLE);
					}else{
						dateLayout.setVisibility(View.VISIBLE);
						timeLayout.setVisibility(View.GONE);
					}
				}
			});

			preButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCalendarView.scrollToPre(true);
				}
			});

			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCalendarView.scrollToNext(true);
				}
			});

			mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
				@Override
				public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar1) {

				}

				@Override
				public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
					// The title follows every selection, clicked or not; selectedDate takes only a
					// clicked day that passes the past-day check below, as the date radio does.
					String date = calendar.getYear()+"年"+calendar.getMonth()+"月";
					titleText.setText(date);
					String month;
					if(calendar.getMonth()<10){
						month = "0"+calendar.getMonth();
					}else{
						month = "" + calendar.getMonth();
					}
					String day;
					if(calendar.getDay()<10){
						day= "0"+calendar.getDay();
					}else{
						day = "" + calendar.getDay();
					}
					// Padded the same way as the first date, so the string can be compared with
					// formatTime's date part.
					String pickedDate = calendar.getYear() + "-" + month + "-" + day;
					if(isClick){

						Calendar today = Calendar.getInstance();

						// Rejects days before today by year, then month, then day; the library
						// month starts at 1, hence Calendar.MONTH + 1. A rejected day leaves
						// selectedDate and dateRadio at the earlier day.
						if(calendar.getYear()<today.get(Calendar.YEAR)){
							ToastUtils.showToast(context,"仅可选择当前之后的时间");
						}else if(calendar.getYear()<=today.get(Calendar.YEAR) && calendar.getMonth()<today.get(Calendar.MONTH)+1){
							ToastUtils.showToast(context,"仅可选择当前之后的时间");
						}else if(calendar.getYear()<=today.get(Calendar.YEAR) && calendar.getMonth()<=today.get(Calendar.MONTH)+1 && calendar.getDay()<today.get(Calendar.DAY_OF_MONTH)){
							ToastUtils.showToast(context,"仅可选择当前之后的时间");

						}else{
							// The current time is read again on each click, so the noon test uses
							// the moment of the click.
							String currentTime = formatTime(System.currentTimeMillis());
							selectedDate = pickedDate;
							// Any day other than today resets the wheel to morning; for today, the
							// wheel moves to afternoon once the hour is 12 or later and otherwise
							// keeps its position.
							if(!selectedDate.equals(currentTime.substring(0,10))){
								periodView.setCurrentPosition(0);
								timeRadio.setText("上午");
							}else{
								String hour = currentTime.substring(11,13);
								String min = currentTime.substring(14,16);
								String sec = currentTime.substring(17,currentTime.length()-1);

								if(!(hour.substring(0,1)).contains("0") && Integer.parseInt(hour)>=12 && !(Integer.parseInt(hour)==12 && min.equals("00") && sec.equals("00"))) {
									periodView.setCurrentPosition(1);
									timeRadio.setText("下午");
								}
							}

							dateRadio.setText(selectedDate);
							// Unchecking the date radio and checking the time radio switches to
							// the time layout, leading the user from the day to the period.
							dateRadio.setChecked(false);
							timeRadio.setChecked(true);
						}

					}

				}
			});
			// Runs on each wheel selection; index is overwritten with 1 when the check below
			// forces afternoon, so the label set after it matches the wheel.
			periodView.setListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index, String item) {
					String currentTime =formatTime(System.currentTimeMillis());

					// 今天已过中午时只能选下午
					if(selectedDate.equals(currentTime.substring(0,10))) {
						// Only reached when selectedDate equals today's yyyy-MM-dd prefix; any
						// other day skips this check, so morning stays selectable.
						String hour = currentTime.substring(11,13);
						String min = currentTime.substring(14,16);
						String sec = currentTime.substring(17,currentTime.length()-1);

						if(!(hour.substring(0,1)).contains("0") && Integer.parseInt(hour)>=12 && !(Integer.parseInt(hour)==12 && min.equals("00") && sec.equals("00"))) {
							periodView.setCurrentPosition(1);
							timeRadio.setText("下午");
							index=1;
						}
					}


					// The label follows the final index: 0 gives 上午, any other value gives 下午.
					if(index==0){
						timeRadio.setText("上午");
					}else{
						timeRadio.setText("下午");
					}
				}
			});

			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					daySelect.dismiss();
					// The result is the two labels joined by "/", for example yyyy-MM-dd/下午; the
					// listener must have been set through setOnDaySelectedListener.
					params.listener.onSelected(dateRadio.getText()+"/"+timeRadio.getText());
				}
			});

			// Removes the decor padding and makes the window full width and content height,
			// anchored at the bottom with the PickerAnim animation.
			Window window = daySelect.getWindow();
			window.getDecorView().setPadding(0, 0 ,0, 0);
			final WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(layoutParams);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.PickerAnim);
			daySelect.setContentView(view);

			daySelect.setCanceledOnTouchOutside(params.cancelable);
			daySelect.setCancelable(params.cancelable);
			// Kept in Params alongside the dialog; only the builder's listeners read the wheel.
			params.periodView = periodView;
			daySelect.setParams(params);
			return daySelect;
		}

		public Builder setOnDaySelectedListener(OnDaySelectedListener listener) {
			params.listener = listener;
			return this;
		}
	}

	/**
	 * 将时间戳转换为时间
	 */
	private static String formatTime( long millis){
		// SimpleDateFormat built from a pattern uses the default locale and time zone, and the
		// fixed-width pattern gives the positions that the substring calls depend on.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(millis));

	}

	private static final class Params {
		/** 暗夜模式 */
		private boolean darkTheme = true;
		/** 是否可以取消 */
		private boolean cancelable = true;
		/** 选择回调接口 */
		private OnDaySelectedListener listener;

		/** 当前数据 */
		private LoopView periodView;
	}

	public interface OnDaySelectedListener {
		void onSelected(String dateInfo);
	}
}
