/*
 * Checks that both agreement links on the main screen open the same web page activity, each with
 * its own title and page address, and that the page's back control finishes it. The test clicks a
 * link on MainActivity and takes the intent that click started. It then builds
 * UserAgreementActivity from that intent, so the page gets the extras exactly as the app sent
 * them.
 */
package com.elrivik.com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {
    @Test
    public void mainScreenOpensAgreementAndPrivacyAndBackCloses() throws Exception {
        AppTestSupport.setUp();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Row i holds the expected title and loaded address for controls[i]. The first address
        // embeds the app_name string read from the running activity, so it follows whatever that
        // resource holds.
        String[][] pages = {
                {"用户协议", "http://protocol.docs-host.example/UserAgreement.html?app=" + main.get().getString(R.string.app_name)},
                {"隐私协议", "http://protocol.docs-host.example/privacy_Stickers.html?os=Android"}};
        int[] controls = {R.id.tv_agreement, R.id.tv_privacy};
        for (int i = 0; i < controls.length; i++) {
            main.get().findViewById(controls[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent from its own click.
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<UserAgreementActivity> page = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup();
            assertEquals(pages[i][0], ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
            // Robolectric's WebView shadow records the last URL given to loadUrl, so the address
            // is checked without any network access.
            assertEquals(pages[i][1], shadowOf((WebView) page.get().findViewById(R.id.webView)).getLastLoadedUrl());
            page.get().findViewById(R.id.rl_back).performClick();
            assertTrue(page.get().isFinishing());
            // The page is destroyed before the next loop pass builds a new one; the main screen is
            // reused across both passes.
            page.destroy();
        }
        main.destroy();
    }
}
