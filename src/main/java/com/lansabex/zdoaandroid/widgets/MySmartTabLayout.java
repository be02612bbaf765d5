/*
 * SmartTabLayout subclass whose constructors only pass their arguments through; it changes nothing
 * but the text view built for each default tab.
 */
package com.lansabex.zdoaandroid.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MySmartTabLayout extends SmartTabLayout {
    public MySmartTabLayout(Context context) {
        super(context);
    }

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TextView createDefaultTabView(CharSequence title) {
        // Keeps the tab view the parent builds and resets its typeface to Typeface.DEFAULT,
        // replacing any typeface the parent set on it.
        TextView t = super.createDefaultTabView(title);
        t.setTypeface(Typeface.DEFAULT);
        return t;
    }
}
