/*
 * Opens picker dialogs and reports the user's choice as one string through StringResultListener.
 * The date and date-time pickers return integer arrays, which are zero-padded and joined into
 * dash-separated and colon-separated text. The day and type pickers pass their strings straight
 * through. Each method builds and shows its dialog, then returns at once, and the listener fires
 * later from the dialog's own selection callback.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;

import com.lansabex.zdoaandroid.widgets.dialog.DatePickerDialog;
import com.lansabex.zdoaandroid.widgets.dialog.DateTimePickerDialog;
import com.lansabex.zdoaandroid.widgets.dialog.DialogDaySelect;
import com.lansabex.zdoaandroid.widgets.dialog.TypePickerDialog;

import java.util.List;

public class DialogHelper {

    public interface StringResultListener {
        void onSelected(String s);
    }

    /**
     * Adds a leading zero only below 10: 7 becomes 07, 12 stays 12, and a four-digit value passes
     * through unchanged.
     */
    private static String padTwoDigits(int inNum) {
        return inNum < 10 ? "0" + inNum : "" + inNum;
    }

    public static void showDatePicker(Context context, StringResultListener listener) {
        new DatePickerDialog.Builder(context)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelected(int[] nums) {
                        // The first three array entries are padded and joined with dashes, so the
                        // array needs at least three entries.
                        listener.onSelected(
                                padTwoDigits(nums[0]) + "-"
                                        + padTwoDigits(nums[1]) + "-"
                                        + padTwoDigits(nums[2]));
                    }
                }).create().show();
    }

    public static void showDateTimePicker(Context context, int mode, StringResultListener listener) {
        new DateTimePickerDialog.Builder(context, mode)
                .setOnDateTimeSelectedListener(new DateTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onSelected(int[] nums) {
                        // Five entries are used: three joined with dashes, then a space, then two
                        // joined with a colon. This matches the yyyy-MM-dd HH:mm pattern used by
                        // TimeUtils.
                        listener.onSelected(
                                padTwoDigits(nums[0]) + "-"
                                        + padTwoDigits(nums[1]) + "-"
                                        + padTwoDigits(nums[2]) + " "
                                        + padTwoDigits(nums[3]) + ":"
                                        + padTwoDigits(nums[4])
                        );
                    }
                }).create().show();
    }

    public static void showDaySelect(Context context, StringResultListener listener) {
        Dialog dialog = new DialogDaySelect.Builder(context)
                .setOnDaySelectedListener(new DialogDaySelect.OnDaySelectedListener() {
                    @Override
                    public void onSelected(String s) {
                        listener.onSelected(s);
                    }
                })
                .create();

        dialog.setCanceledOnTouchOutside(true); //点击Dialog外部区域关闭Dialog
        dialog.setCancelable(true);        //允许取消Dialog
        dialog.show();
    }

    /*选择类型界面*/
    public static void showTypePicker(Context context, String title, String current, List<String> timeTypes, StringResultListener listener) {
        TypePickerDialog.Builder builder = new TypePickerDialog
                .Builder(context);
        // An empty current keeps index 0. A value missing from timeTypes makes indexOf return -1,
        // which is passed on as is. current must not be null.
        int selectedIndex = 0;
        if (!current.equals("")) {
            selectedIndex = timeTypes.indexOf(current);
        }
        builder
                .setItems(timeTypes, title)
                .setSelectedPosition(selectedIndex)
                .setOnTypeSelectedListener(new TypePickerDialog.OnTypeSelectedListener() {
                    @Override
                    public void onSelected(String string) {
                        listener.onSelected(string);
                    }
                })
                .create()
                .show();
    }

}
