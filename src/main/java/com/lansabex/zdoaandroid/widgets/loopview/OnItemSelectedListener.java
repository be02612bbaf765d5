package com.lansabex.zdoaandroid.widgets.loopview;

/**
 * Told which item a LoopView settled on after the user scrolled or tapped it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index, String item);
}
