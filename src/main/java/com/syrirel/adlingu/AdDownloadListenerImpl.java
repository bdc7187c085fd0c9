package com.syrirel.adlingu;

public class AdDownloadListenerImpl implements AdDownloadListener {


    @Override
    public void onDownloadComplete(AdEvent ad) {
        Logger.log(3, AdContext.class, new Object[]{"ad(type=3|6) complete download"});
    }

    public AdDownloadListenerImpl(AdContext adContext) {}
}
