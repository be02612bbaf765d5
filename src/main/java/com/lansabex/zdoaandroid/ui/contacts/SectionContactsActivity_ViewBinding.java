/*
 * Fills SectionContactsActivity's five view fields from the inflated layout, and clears them on
 * unbind. The constructor finds each id under source with Butter Knife's findRequiredViewAsType,
 * which fails with the field name if a view is missing or of the wrong type. unbind sets every
 * field to null and drops the activity reference, so a second call throws.
 */
package com.lansabex.zdoaandroid.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class SectionContactsActivity_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind. A null value means the bindings are already gone.
     */
    private SectionContactsActivity target;

    @UiThread
    public SectionContactsActivity_ViewBinding(SectionContactsActivity target, View source) {
        this.target = target;

        target.etSearchSectionContacts = Utils.findRequiredViewAsType(source, R.id.et_search_section_contacts, "field 'etSearchSectionContacts'", EditText.class);
        target.expandableListViewSectionContacts = Utils.findRequiredViewAsType(source, R.id.expandable_list_view_section_contacts, "field 'expandableListViewSectionContacts'", ExpandableListView.class);
        target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
        target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.emptyTxt, "field 'emptyTxt'", TextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionContactsActivity target = this.target;
        // Guards against a second unbind. The fields are nulled only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearchSectionContacts = null;
        target.expandableListViewSectionContacts = null;
        target.recyclerSearch = null;
        target.emptyTxt = null;
        target.llEmptyView = null;

        // Dropping the reference here is what makes any later unbind call throw.
        this.target = null;
    }
}
