/*
 * Connects a ContactsFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, and routes clicks on ll_layout to onViewClicked through
 * a debouncing listener. unbind reverses all of this and may run only once for each binding.
 */
package com.lansabex.zdoaandroid.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.widgets.CharIndexView;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View viewLlLayout;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.recyclerAddressBook = Utils.findRequiredViewAsType(source, R.id.recycler_address_book, "field 'recyclerAddressBook'", RecyclerView.class);
    target.titleLeftRl = Utils.findRequiredViewAsType(source, R.id.title_left_rl, "field 'titleLeftRl'", RelativeLayout.class);
    target.sideBarContacts = Utils.findRequiredViewAsType(source, R.id.side_bar_contacts, "field 'sideBarContacts'", CharIndexView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
    target.etSearchContacts = Utils.findRequiredViewAsType(source, R.id.et_search_contacts, "field 'etSearchContacts'", EditText.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_layout, "method 'onViewClicked'");
    viewLlLayout = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAddressBook = null;
    target.titleLeftRl = null;
    target.sideBarContacts = null;
    target.tvIndex = null;
    target.titleTextview = null;
    target.etSearchContacts = null;
    target.recyclerSearch = null;
    target.emptyTxt = null;
    target.llEmptyView = null;

    // Removing the listener drops the view's reference to the fragment through it.
    viewLlLayout.setOnClickListener(null);
    viewLlLayout = null;
  }
}
