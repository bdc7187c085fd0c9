/*
 * Opens the about screen, checks that the version text reads exactly 1.0.4.T, then taps the back
 * row and expects the screen to finish.
 */
package com.elrivik.com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elrivik.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsVersionAndBackCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.4.T", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // performClick runs the listener at once, so isFinishing can be checked straight after it.
        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
