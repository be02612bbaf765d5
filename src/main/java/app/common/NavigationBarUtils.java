/*
 * Measures screen, status bar and navigation bar sizes in pixels. A navigation bar height counts
 * only when the activity shows a visible navigation bar background view and the platform reports a
 * navigation bar. It is zeroed when a brand-specific global setting says gesture navigation is on.
 * Several lookups reach hidden platform members by reflection or by resource name, each falling
 * back to a default when missing.
 */
package app.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 导航栏与屏幕尺寸相关工具
 */
public class NavigationBarUtils {

    // 导航栏可见时返回其高度，否则返回0
    public static int getNavigationBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        // 判断是否有导航栏
        boolean hasNavigationBarView = hasNavigationBarView(activity);
        // Two checks must both pass: the visible background view here, and hasNavigationBar inside
        // getNavigationBarHeightByResource. Otherwise the height is 0.
        if (hasNavigationBarView) {
            navigationBarHeight = NavigationBarUtils.getNavigationBarHeightByResource(activity);
        }

        return navigationBarHeight;
    }

    public static String getNavigationBarSettingKey() {
        String key = "";
        // Build.BRAND picks which Settings.Global key holds the gesture-navigation flag. An empty
        // or unrecognized brand falls back to the same key as the first listed brand.
        String brand = Build.BRAND;  // XIAOMI、HUAWEI、OPPO、VIVO

        if (TextUtils.isEmpty(brand)) {
            key = "navigationbar_is_min";
        } else {
            if (brand.equalsIgnoreCase("HUAWEI")) {
                key = "navigationbar_is_min";
            } else if (brand.equalsIgnoreCase("XIAOMI")) {
                key = "force_fsg_nav_bar";
            } else if (brand.equalsIgnoreCase("VIVO")) {
                key = "navigation_gesture_on";
            } else if (brand.equalsIgnoreCase("OPPO")) {
                key = "navigation_gesture_on";
            } else {
                key = "navigationbar_is_min";
            }
        }
        return key;
    }

    // 通过反射读取系统属性 qemu.hw.mainkeys
    private static String getEmulatorMainKeys() {
        String mainKeys = null;
        try {
            // SystemProperties is a hidden class, so it is reached by reflection. Any failure,
            // such as a missing class or method, leaves the result null, which hasNavigationBar
            // treats as no override.
            Method get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            mainKeys = (String) get.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable ignored) {
        }
        return mainKeys;
    }

    public static int getNavigationBarHeightByResource(Context context) {
        int result = 0;
        boolean hasNav = hasNavigationBar(context);
        if (hasNav) {
            Resources res = context.getResources();
            // The platform dimen navigation_bar_height is looked up by name. An id of 0 means it
            // does not exist, and the result stays 0.
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static int getNavBarHeightIfShown(Context context) {
        if (isNavigationBarGestureOn(context)) {
            // 手势导航 返回0
            return 0;
        } else {
            // The cast requires an Activity; any other Context throws ClassCastException here.
            return getNavigationBarHeight((Activity) context);
        }
    }

    // real height 获取屏幕原始尺寸高度，包括虚拟功能键高度
    public static int getScreenRealHeight(Context context) {
        int dpi = 0;
        Point point = new Point();
        // For a non-Activity context the point stays at 0,0 and the method returns 0. getRealSize
        // includes the navigation bar area.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);//包含虚拟键高度
        }
        dpi = point.y;

        return dpi;
    }

    public static int getScreenHeightWithoutNav(Context context) {
        if (context == null)
            return 0;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Logger.logDebug("getScreenHeightReally:", getScreenRealHeight(context) + "");
        Logger.logDebug("getScreenHeight:", dm.heightPixels + "");
        // Logger methods are empty, but their arguments are still evaluated, so these lines
        // compute each measurement one extra time.
        Logger.logDebug("getScreenHeightNav:", getNavBarHeightIfShown(context) + "");
        Logger.logDebug("getScreenHeightStatus:", getStatusBarHeight(context) + "");
        // A real height of 2400 with a visible 120-pixel bar and gestures off gives 2280. With
        // gesture navigation on, it gives 2400.
        return (getScreenRealHeight(context) - getNavBarHeightIfShown(context));
    }

    public static int getScreenWidth(Context context) {
        if (context == null)
            return 0;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the area available to the application, which can differ from the raw
        // display width when system bars sit at the side.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null)
            return 0;

        int statusBarHeight = -1;
        try {
            // The height is read from the internal dimen class by reflection. If any step fails,
            // the method returns -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    // 判断是否有导航栏
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        if (context == null)
            return hasNavigationBar;

        Resources rs = context.getResources();
        // config_showNavigationBar, when present, gives the platform default. The emulator
        // property qemu.hw.mainkeys then overrides it: "1" means hardware keys and so no bar, and
        // "0" forces a bar.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            hasNavigationBar = rs.getBoolean(id);
            String navBarOverride = getEmulatorMainKeys();
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } else {
            // Without that resource, the lack of a permanent menu key is taken to mean a
            // navigation bar exists.
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }

        return hasNavigationBar;
    }

    public static boolean hasNavigationBarView(Activity activity) {
        boolean show;
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) {
            show = false;
        } else {
            int visibility = view.getVisibility();
            // Only VISIBLE counts, since the other two visibility states are excluded.
            show = visibility != View.GONE && visibility != View.INVISIBLE;
        }
        return show;
    }

    public static boolean isNavigationBarGestureOn(Context context) {
        int gestureOn = 0;
        // A missing setting reads as 0, meaning gestures off; any nonzero value means on.
        gestureOn = Settings.Global.getInt(context.getContentResolver(), NavigationBarUtils.getNavigationBarSettingKey(), 0);
        return gestureOn != 0;
    }
}
