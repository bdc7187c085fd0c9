/*
 * Tests the main screen: the featured grid fills from the local stickers server and a native ad
 * view sits in the ad container. When the server is stopped, a toast naming the loopback address
 * appears and the grid stays empty. Recreating the screen must keep one fragment per tab. The
 * server object is static and shared, so the failure test restarts it on its old port in a finally
 * block, keeping it up for the tests that follow even if an assertion fails.
 */
package com.elrivik.com.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeAdView;
import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;
import com.elrivik.com.ui.fragment.FeaturedStickerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void startShowsFeaturedStickersAndNativeAd() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.rv_image);
        // The featured items arrive asynchronously; exactly three are expected.
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        FrameLayout adContainer = activity.findViewById(R.id.ad_container);
        assertTrue(adContainer.getChildAt(0) instanceof ATNativeAdView);
        // The close control is looked up before destroy, while the ad view is still reachable from
        // the screen.
        View close = adContainer.findViewById(R.id.close);
        controller.destroy();
        // destroyed with the screen: its close control no longer reaches the screen's listener
        close.performClick();
        // After destroy the tap does nothing to the container, which still holds the ad view.
        assertEquals(1, adContainer.getChildCount());
    }

    @Test
    public void featuredLoadFailureShowsToast() throws Exception {
        int port = AppTestSupport.server.port();
        AppTestSupport.server.stop();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The failure text carries the request's host, the loopback address 127.0.0.1.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
            RecyclerView grid = controller.get().findViewById(R.id.rv_image);
            assertEquals(0, grid.getAdapter().getItemCount());
            controller.destroy();
        } finally {
            AppTestSupport.server.start(port);
        }
    }

    @Test
    public void recreatedScreenKeepsOneCopyOfEachTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_mine).performClick();
        // Idling lets the tab switch commit before recreating, so the mine fragment is part of the
        // saved state.
        shadowOf(getMainLooper()).idle();
        controller.recreate();
        controller.get().findViewById(R.id.rb_featured).performClick();
        shadowOf(getMainLooper()).idle();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        // Exactly two fragments after recreation means the restored ones were reused rather than
        // joined by new copies, and only the featured one is visible.
        assertEquals(2, fragments.size());
        for (Fragment fragment : fragments) {
            assertEquals(fragment instanceof FeaturedStickerFragment, !fragment.isHidden());
        }
        controller.destroy();
    }
}
