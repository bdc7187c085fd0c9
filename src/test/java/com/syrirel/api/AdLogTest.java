/*
 * Verifies AdLog's debug switch. With debug off nothing is logged for the tag; with debug on, long
 * messages are split into lines of at most 200 characters. The @After method resets the static
 * flag so it does not carry into other tests.
 */
package com.syrirel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLogTest {
    @After
    public void debugOff() {
        AdLog.setDebug(false);
    }

    @Test
    public void debugSplitsLongMessagesInto200CharLinesAndOffIsSilent() {
        StringBuilder message = new StringBuilder();
        // The message is 449 characters of repeating alphabet. With the trailing ":", the logged
        // text is 450, which splits into 200, 200 and 50.
        while (message.length() < 449) {
            message.append((char) ('a' + message.length() % 26));
        }
        AdLog.logError("AdLogTest", message);
        AdLog.logInfo("AdLogTest", "short", 1);
        assertTrue(ShadowLog.getLogsForTag("AdLogTest").isEmpty());

        AdLog.setDebug(true);
        AdLog.logError("AdLogTest", message);
        AdLog.logInfo("AdLogTest", "short", 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdLogTest");
        assertEquals(4, logs.size());
        // the joined message is 450 chars ("...:"): 200 + 200 + 50
        assertEquals(message + ":", logs.get(0).msg + logs.get(1).msg + logs.get(2).msg);
        assertEquals(200, logs.get(0).msg.length());
        assertEquals(200, logs.get(1).msg.length());
        // The final chunk keeps the ERROR level of the call that produced it.
        assertEquals(Log.ERROR, logs.get(2).type);
        // Each argument is followed by a colon, so "short" and 1 log as "short:1:".
        assertEquals("short:1:", logs.get(3).msg);
        assertEquals(Log.INFO, logs.get(3).type);
    }
}
