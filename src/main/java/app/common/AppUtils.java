/*
 * Static helpers for an Android app: launching dialer, SMS and package-installer intents,
 * measuring and deleting the cache directories, parsing and formatting times, reading version and
 * status-bar values, toggling the soft keyboard and debouncing clicks. getCacheSize and clearCache
 * walk the same internal and external cache directories. The first sums them through getFolderSize
 * and formatFileSize, and the second removes them through deleteDirectory. The two click checks
 * keep static timestamps, so each call both tests and updates a time shared by every caller in the
 * process.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一个APP常用的工具类
 */
public class AppUtils {

    public static List<Activity> activities = new ArrayList<Activity>();

    /**
     * 拨打电话
     *
     * @param context     上下文
     * @param phoneNumber 电话号码
     */
    public static void dialPhone(Context context, String phoneNumber) {

        // DIAL only opens the dialer with the number filled in and does not place the call.
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        Intent call = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phoneNumber));
        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(call);
    }

    /**
     * 发送短信
     *
     * @param phoneNumber    要发送的电话号码
     * @param messageContent 要发送的短信内容
     */
    public static void sendSms(Context context, String messageContent, String phoneNumber) {

        Uri uri = Uri.parse("smsto:"
                + phoneNumber);
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number. The
        // sms_body extra pre-fills the text.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra("sms_body", messageContent);
        context.startActivity(sendIntent);
    }


    /** 清除缓存 */
    public static void clearCache(Context context) {
        // Removes the internal cache directory itself along with its contents. The external cache
        // is touched only when external storage is mounted.
        deleteDirectory(context.getCacheDir());
        // 判断是否有外部存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 按指定格式解析时间字符串，返回秒级时间戳，失败时返回0
     */
    public static long parseTimestamp(String dateTime,String patten){
        long longTimestamp;
        try {
            SimpleDateFormat sfInputFull = new SimpleDateFormat(patten);
            // getTime gives milliseconds, so dividing by 1000 truncates to whole seconds. A bad
            // pattern, null input or unparsable text all fall through to 0.
            longTimestamp = sfInputFull.parse(dateTime).getTime();
            return longTimestamp/1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatTime(long ms, String pattern) {

        // ms is milliseconds since the epoch, rendered in the device's default time zone and
        // locale.
        Date dat = new Date(ms);

        SimpleDateFormat ft = new SimpleDateFormat(pattern);

        return ft.format(dat);
    }

    /**
     * 判断两个时间相差是否在一分钟以内
     */
    public static boolean isWithinOneMinute(Date startDate,Date endDate){
        long start = startDate.getTime();
        long end = endDate.getTime();
        // Integer division truncates, so a 59.9 s gap counts as 59 and returns true. An end before
        // the start gives a negative value and also returns true.
        long second=(end-start)/1000;
        Logger.logInfo("kiki-----second",second+"");
        if(second<60)return true;
         return false;
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File f) {
        long size = 0;
        try {
            File[] fileList = f.listFiles();
            // listFiles returns null for a plain file or unreadable path, and the resulting
            // exception is caught. In that case the size gathered so far is returned, which is 0
            // for a plain file or a null f.
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // Recursion makes the total the byte sum of every file under f.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(double fileS) {
        // Worked example: 3,145,728 bytes gives kb 3072 and mb 3.0, with gb below 1, so the result
        // is 3.00M. Anything under one megabyte returns 0.0M. Gigabyte and terabyte sizes get two
        // decimals with GB or TB.
        double kb = fileS / 1024;
        if (kb < 1) {
            return "0.0M";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(kb));
            return "0.0M";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(mb));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"M";
        }

        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(gb));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"GB";
        } else {
            BigDecimal bg = new BigDecimal(tb);
            return bg.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString()+"TB";
        }
    }


    /**
     * 获取当前应用的包信息，失败时返回null
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package; any exception yields null instead of propagating.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Reads the framework's status_bar_height resource id by reflection on the internal
            // R$dimen class, then resolves it to pixels.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reflection failed or produced 0, a 44dp height converted by DensityUtil.dp2px is used
        // instead.
        if (statusBarHeight == 0) {
            statusBarHeight = DensityUtil.dp2px(context, 44.0F);
        }
        return statusBarHeight;
    }

    /**
     * 将给定的毫秒，换算成中文的描述
     */
    public static String getTimeAgo(long timeMillis) {

        // 距今的毫秒数
        long elapsedMillis = System.currentTimeMillis() - timeMillis;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Worked example: 90 minutes elapsed gives days 0, hours 1 and minutes 30, so the result
        // is 1小时前. The largest nonzero unit wins and the rest is dropped.
        long days = elapsedMillis / (1000 * 60 * 60 * 24);
        long hours = (elapsedMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (elapsedMillis % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (elapsedMillis % (1000 * 60)) / 1000;
        // Years and months use 365- and 30-day approximations. Under one second elapsed, or a time
        // in the future, makes every unit zero or negative and returns an empty string.
        if (days >= 365) {
            Double y = Math.floor(days / 365);
            return "" + y.intValue() + "年前";
        } else if (days >= 30 && days < 365) {
            Double y = Math.floor(days / 30);
            return "" + y.intValue() + "月前";
        } else if (days < 30 && days > 0) {
            return days + "天前";
        } else if (hours < 30 && hours > 0) {
            return hours + "小时前";
        } else if (minutes < 60 && minutes > 0) {
            return minutes + "分钟前";
        } else if (seconds < 60 && seconds > 0) {
            return seconds + "秒前";
        }
        return "";
    }

    /**
     * 描述：获取Application的缓存大小.
     *
     * @param context the context
     * @return the cache size 获取到的应用缓存大小
     */
    public static String getCacheSize(Context context) {

        //计算应用内部缓存大小
        long cache = getFolderSize(context.getCacheDir());

        //判断是否有外部存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The external cache bytes are added only when storage is mounted. The sum goes
            // through formatFileSize, so totals under one megabyte show as 0.0M.
            cache += getFolderSize(context.getExternalCacheDir());
        }
        return formatFileSize(cache);
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. Returns false at
     * the first child that cannot be removed, and for a null dir.
     */
    private static boolean deleteDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * 描述：获得当前应用的版本名称.
     *
     * @param context the context
     * @return the version name
     */
    public static String getVersionNameSafe(Context context) {
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags 0 is enough to read versionName. A lookup failure returns the fixed message
            // instead of throwing.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "没有找到当前应用的版本号！";
    }

    /**
     * 获取当前程序的版本号
     */
    public static String getVersionName(Context context) {
        // Unlike getVersionNameSafe, this reads a field of getPackageInfo's result directly, so a
        // failed lookup surfaces as a NullPointerException.
        return getPackageInfo(context).versionName;
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token identifies which window's input to close; flags 0 requests no
            // special hide behavior.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is requested only if the view actually took focus.
        if (imm != null && v.requestFocus()) {
            // SHOW_IMPLICIT marks the request as not directly asked for by the user.
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // 判断软键盘
    public static boolean isKeyboardShowing(Activity context) {
        int decorHeight = context.getWindow().getDecorView().getHeight();
        Rect visibleFrame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // DecorView 高度与可见区域底部之差超过导航栏高度时认为软键盘已弹出
        int hiddenHeight = decorHeight - visibleFrame.bottom;
        int navId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navHeight = navId > 0 ? context.getResources().getDimensionPixelSize(navId) : 0;
        return hiddenHeight > navHeight;
    }

    /**
     * 调用系统的安装
     */
    public static void installApk(String filePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Granting temporary permission to provide the FileProvider
            // setFlags replaces all flags, so NEW_TASK is added after the grant flag rather than
            // set, keeping both.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri photoURI = FileProvider.getUriForFile(context, getPackageInfo(context).packageName + ".fileprovider", new File(filePath));
            intent.setDataAndType(photoURI, "application/vnd.android.package-archive");
        } else {

            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // The first call compares against 0 and returns false. Each call records its time even
        // when it reports a fast click, so clicks spaced under 2000 ms apart keep returning true.
        long timeD = time - lastClickTime;
        boolean fast = timeD < 2000;
        lastClickTime = time;
        return fast;
    }

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastFastClickTime;
        // Same rule as isFastDoubleClick with a 1000 ms window and its own separate timestamp.
        boolean fast = timeD < 1000;
        lastFastClickTime = time;
        return fast;
    }

    /**
     * Epoch-millisecond time of the last isFastDoubleClick call, shared process-wide.
     */
    private static long lastClickTime = 0;

    private static long lastFastClickTime = 0;
}
