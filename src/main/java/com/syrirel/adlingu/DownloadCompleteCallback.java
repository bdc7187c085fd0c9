/*
 * A download listener that only logs completion, ignoring both the event and the constructor's
 * manager.
 */
package com.syrirel.adlingu;

public class DownloadCompleteCallback implements AdDownloadListener {

    @Override
    public void onComplete(AdEvent event) {
        Logger.log(3, DownloadManager.class, new Object[]{"ad(type=3|6) complete download"});
    }

    public DownloadCompleteCallback(DownloadManager manager) {
    }
}
