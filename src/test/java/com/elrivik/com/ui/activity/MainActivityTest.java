package com.elrivik.com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeAdView;
import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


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
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        FrameLayout adContainer = activity.findViewById(R.id.ad_container);
        assertTrue(adContainer.getChildAt(0) instanceof ATNativeAdView);
        View close = adContainer.findViewById(R.id.close);
        controller.destroy();
        // destroyed with the screen: its close control no longer reaches the screen's listener
        close.performClick();
        assertEquals(1, adContainer.getChildCount());
    }

    @Test
    public void featuredLoadFailureShowsToast() throws Exception {
        int port = AppTestSupport.server.port();
        AppTestSupport.server.stop();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
            RecyclerView grid = controller.get().findViewById(R.id.rv_image);
            assertEquals(0, grid.getAdapter().getItemCount());
            controller.destroy();
        } finally {
            AppTestSupport.server.start(port);
        }
    }
}
