/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent. While the text can
 * still move, it asks the parent not to intercept touches, and it drops that request when the
 * finger lifts.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextScrollTouchListener implements View.OnTouchListener {
    private EditText editText;

    public EditTextScrollTouchListener(EditText editText) {
        this.editText = editText;
    }

    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Visible text height is the view height minus the compound padding at top and bottom.
        int height = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // Example: 600 px of laid-out text in a 200 px visible area gives a range of 400. A range
        // of 0 means all the text fits.
        int scrollRange = editText.getLayout().getHeight() - height;
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == editText.getId() && canScroll(editText)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Releases the parent on finger up, so the next gesture starts with normal
            // interception again.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event to the EditText's own handling, so cursor placement and
        // scrolling still work.
        return false;
    }
}
