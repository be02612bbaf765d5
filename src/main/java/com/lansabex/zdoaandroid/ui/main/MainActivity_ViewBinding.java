/*
 * Fills the view fields of MainActivity from an inflated view hierarchy, and clears them again.
 * The constructor resolves each id with findRequiredViewAsType, which throws when a view is
 * missing or has the wrong type, so the layout must contain all seven ids. unbind sets every field
 * to null and may be called only once.
 */
package com.lansabex.zdoaandroid.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.widgets.NoScrollViewPager;
import com.lansabex.zdoaandroid.widgets.bottomtabview.BottomBarItem;
import com.lansabex.zdoaandroid.widgets.bottomtabview.BottomBarLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the lookup fails.
    target.viewPageMain = Utils.findRequiredViewAsType(source, R.id.viewPage_main, "field 'viewPageMain'", NoScrollViewPager.class);
    target.bottomBarItemHomeMain = Utils.findRequiredViewAsType(source, R.id.bottom_bar_item_home_main, "field 'bottomBarItemHomeMain'", BottomBarItem.class);
    target.bottomBarItemClassifyMain = Utils.findRequiredViewAsType(source, R.id.bottom_bar_item_classify_main, "field 'bottomBarItemClassifyMain'", BottomBarItem.class);
    target.bottomBarItemShopCartMain = Utils.findRequiredViewAsType(source, R.id.bottom_bar_item_shop_cart_main, "field 'bottomBarItemShopCartMain'", BottomBarItem.class);
    target.bottomBarItemMeMain = Utils.findRequiredViewAsType(source, R.id.bottom_bar_item_me_main, "field 'bottomBarItemMeMain'", BottomBarItem.class);
    target.bottomBarLayoutHomeMain = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout_home_main, "field 'bottomBarLayoutHomeMain'", BottomBarLayout.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, MainActivity code that reads these fields gets null.
    target.viewPageMain = null;
    target.bottomBarItemHomeMain = null;
    target.bottomBarItemClassifyMain = null;
    target.bottomBarItemShopCartMain = null;
    target.bottomBarItemMeMain = null;
    target.bottomBarLayoutHomeMain = null;
    target.tvMain = null;
  }
}
