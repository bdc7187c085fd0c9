package com.syrirel.adlingu;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OkHttpCallbackAdapter implements Callback {

    public AdDownloadListener listener;

    public OkHttpCallbackAdapter(AdDownloadListener l) {
        listener = l;
    }

    @Override
    public void onFailure(Call c, IOException e) {
        if (listener == null)
            return;

        listener.onComplete(new AdEvent());
    }

    @Override
    public void onResponse(Call c, Response r) {
        if (listener == null)
            return;

        try {
            listener.onComplete(new AdEvent(r));
        } catch (Throwable ig) {
            listener.onComplete(new AdEvent());
        }
    }
}
