package com.elrivik.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.greenrobot.eventbus.EventBus;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import device.MediaStoreProvider;
import server.StickersServer;

/** What the start and the tests share: the stickers server, the media store, the permissions. */
public final class AppTestSupport {
    public static final File CATALOG = new File("stubs/catalog");
    /** One server per test JVM: RetrofitHttp keeps the first base URL that it reads. */
    public static StickersServer server;

    public static synchronized StickersServer startServer() throws IOException {
        if (server == null) {
            server = new StickersServer(CATALOG).start(0);
            System.setProperty("api.url", server.baseUrl());
        }
        return server;
    }

    /** Fresh state for each test: the server up, the media store registered, no sticky events. */
    public static void setUp() throws Exception {
        startServer();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        EventBus.getDefault().removeAllStickyEvents();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ButterKnife's click debounce is a static that a test ending on a click leaves shut (its
        // re-enable post goes with that test's looper); open it again.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Copies a catalog image into a folder of the external storage and returns the copy. */
    public static File sampleImage(String catalogPath, String folder, String name) throws IOException {
        File target = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        target.getParentFile().mkdirs();
        Files.copy(new File(CATALOG, catalogPath).toPath(), target.toPath());
        return target;
    }

    /** Runs the main looper until the condition holds (background threads post back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
