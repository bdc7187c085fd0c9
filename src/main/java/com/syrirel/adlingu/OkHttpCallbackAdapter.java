/*
 * Turns OkHttp callbacks into a single AdDownloadListener.onComplete call. A failure sends an
 * empty AdEvent and a response sends an AdEvent wrapping the response; a null listener makes both
 * callbacks do nothing.
 */
package com.syrirel.adlingu;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OkHttpCallbackAdapter implements Callback {

    public AdDownloadListener listener;

    public OkHttpCallbackAdapter(AdDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener == null)
            return;

        listener.onComplete(new AdEvent());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (listener == null)
            return;

        try {
            listener.onComplete(new AdEvent(response));
        } catch (Throwable ignored) {
            // The catch also covers a throw from the listener itself, which is then called a
            // second time with an empty event.
            listener.onComplete(new AdEvent());
        }
    }
}
