/*
 * Builds the debug screen through create, start and resume, taps its button, lets the started work
 * finish with settle, and checks that the tip text begins with the server state's company name
 * followed by the fixed up-message.
 */
package com.lansabex.zdoaandroid.ui;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** TestActivity, the debug screen: its fixed address goes to the zdoa.server setting's /index. */
public class TestScreenJobTest extends BackendTest {

    @Test
    public void theButtonFetchesTheIndexTextThroughTheSetting() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.button).performClick();
        settle();
        String shown = ((TextView) screen.findViewById(R.id.tip)).getText().toString();
        assertTrue(shown, shown.startsWith(server.state().company + " OA server is up at "));
    }
}
