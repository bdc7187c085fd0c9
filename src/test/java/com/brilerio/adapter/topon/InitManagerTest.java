/*
 * Tests BrilerioInitManager.initSDK. Callers that arrive while an init runs wait for its result,
 * which is delivered on the main looper; after a success, later callers are answered at once, and
 * a failed init is started again on the next call. TopOnHost resets the singleton, and one
 * recorder takes every callback. The thread test swaps the manager's handler and pending list to
 * count posts and widen races.
 */
package com.brilerio.adapter.topon;

import static com.brilerio.adapter.topon.TopOnHost.extras;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import com.anythink.core.api.MediationInitCallback;
import com.brilerio.adapter.topon.ad.BrilerioInitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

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
        // Nothing is answered synchronously while an init is running; the answers come only when
        // the main looper runs.
        assertTrue(cb.names.isEmpty());
        TopOnHost.idle();
        assertEquals(asList("onSuccess", "onSuccess", "onSuccess"), cb.names);
        init();
        // After a success, a further call is answered at once, without idling the looper, so the
        // count goes from three to four.
        assertEquals(4, cb.names.size());
    }

    @Test
    public void aFailedInitIsTriedAgain() {
        init("appId", "");
        TopOnHost.idle();
        init("appId", "app");
        TopOnHost.idle();
        // The failure is not kept: the second call starts a new init and succeeds.
        assertEquals(asList("onFail", "onSuccess"), cb.names);
    }

    @Test
    public void simultaneousCallersOnThreadsAreEachAnsweredOnceByOneInit() throws Exception {
        for (int round = 0; round < 100; round++) {
            // Each round needs a fresh singleton so that its init runs again and goes through the
            // swapped handler and list.
            BrilerioInitManager.instance = null;
            BrilerioInitManager manager = BrilerioInitManager.getInstance();
            AtomicInteger inits = new AtomicInteger();
            manager.mainHandler = new Handler(getMainLooper()) {
                @Override
                public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                    // Android routes post, sendMessage and their delayed forms through
                    // sendMessageAtTime, so this counts the messages the manager sends to the main
                    // thread; one per round is expected.
                    inits.incrementAndGet();
                    return super.sendMessageAtTime(msg, uptimeMillis);
                }
            };
            // As unsafe as the ArrayList that the manager makes, with its read-to-write window
            // widened: adds that overlap lose one of the callbacks.
            manager.pendingCallbacks = new ArrayList<MediationInitCallback>() {
                @Override
                public boolean add(MediationInitCallback callback) {
                    List<MediationInitCallback> copy = new ArrayList<>(this);
                    copy.add(callback);
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                    clear();
                    return addAll(copy);
                }
            };
            AtomicIntegerArray answers = new AtomicIntegerArray(8);
            // Releases all eight threads together so that their initSDK calls overlap as much as
            // possible.
            CyclicBarrier start = new CyclicBarrier(8);
            List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());
            List<Thread> threads = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                int caller = i;
                MediationInitCallback callback = new MediationInitCallback() {
                    @Override
                    public void onSuccess() {
                        answers.incrementAndGet(caller);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        answers.incrementAndGet(caller);
                    }
                };
                Thread thread = new Thread(() -> {
                    try {
                        start.await();
                        manager.initSDK(host.activity, extras("appId", "app"), callback);
                    } catch (Throwable e) {
                        // An exception on these threads would not fail the test by itself, so each
                        // one is collected and the list is asserted empty below.
                        thrown.add(e);
                    }
                });
                thread.start();
                threads.add(thread);
            }
            for (Thread thread : threads) {
                thread.join();
            }
            // Every thread has returned, so each caller is registered before the main looper
            // delivers the answers.
            TopOnHost.idle();
            assertEquals("round " + round, Collections.emptyList(), thrown);
            assertEquals("round " + round, 1, inits.get());
            // Example: a lost callback shows as a 0 at that caller's index, and a double answer
            // shows as 2.
            assertEquals("round " + round, "[1, 1, 1, 1, 1, 1, 1, 1]", answers.toString());
        }
    }
}
