package com.brilerio.adapter.topon;

import static com.brilerio.adapter.topon.TopOnHost.extras;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.MediationInitCallback;
import com.brilerio.adapter.topon.ad.BrilerioInitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {
    private TopOnHost host;
    private final Callbacks cb = new Callbacks();

    @Before
    public void setUp() {
        host = new TopOnHost();
    }

    private void init(Object... serviceExtras) {
        BrilerioInitManager.getInstance().initSDK(host.activity, extras(serviceExtras), cb.as(MediationInitCallback.class));
    }

    @Test
    public void callersDuringAnInitGetItsAnswerOnceThenTheFastPath() {
        init("appId", "app");
        // These would fail an init of their own; they wait for the running one.
        init("appId", "");
        init();
        assertTrue(cb.names.isEmpty());
        TopOnHost.idle();
        assertEquals(asList("onSuccess", "onSuccess", "onSuccess"), cb.names);
        init();
        assertEquals(4, cb.names.size());
    }

    @Test
    public void aFailedInitIsTriedAgain() {
        init("appId", "");
        TopOnHost.idle();
        init("appId", "app");
        TopOnHost.idle();
        assertEquals(asList("onFail", "onSuccess"), cb.names);
    }
}
