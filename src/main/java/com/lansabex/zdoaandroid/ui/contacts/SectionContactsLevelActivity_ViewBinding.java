/*
 * Looks up each view that SectionContactsLevelActivity declares with @BindView by resource id and
 * assigns it to the matching field. On unbind it sets those fields back to null, so the activity
 * no longer holds its views.
 */
package com.lansabex.zdoaandroid.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

/**
 * Holds the bound activity until unbind clears it.
 */
public class SectionContactsLevelActivity_ViewBinding implements Unbinder {
    private SectionContactsLevelActivity target;

    /**
     * Each lookup checks that the id exists under source and is of the given class. If not, the
     * quoted field name is used in the error.
     */
    @UiThread
    public SectionContactsLevelActivity_ViewBinding(SectionContactsLevelActivity target, View source) {
        this.target = target;

        target.etSearchSectionContacts = Utils.findRequiredViewAsType(source, R.id.et_search_section_contacts, "field 'etSearchSectionContacts'", EditText.class);
        target.recyclerSection = Utils.findRequiredViewAsType(source, R.id.recycler_section, "field 'recyclerSection'", RecyclerView.class);
        target.recyclerPerson = Utils.findRequiredViewAsType(source, R.id.recycler_person, "field 'recyclerPerson'", RecyclerView.class);
        target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_emptyView, "field 'llEmptyView'", LinearLayout.class);
        target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionContactsLevelActivity target = this.target;
        // A second unbind finds target null and throws, so each binder can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchSectionContacts = null;
        target.recyclerSection = null;
        target.recyclerPerson = null;
        target.emptyTxt = null;
        target.llEmptyView = null;
        target.recyclerSearch = null;
        target.llTotal = null;
    }
}
