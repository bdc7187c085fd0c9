/*
 * Builds Retrofit clients that turn calls into RxJava2 types and parse bodies with Gson, over an
 * OkHttp client that logs full request and response bodies and uses 10-second read and write
 * timeouts. getInstance returns one shared instance whose base URL comes from the "api.url" system
 * property, with a fallback default. newIntance builds a separate instance for any given base URL.
 * Callers get service proxies from create, or the Retrofit object itself from getBuild.
 */
package com.elrivik.com.RetrofitHttpUtils;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHttp {
    Context context;
    private  RetrofitHttp(){
        retrofit = new Retrofit.Builder().baseUrl(System.getProperty("api.url", "https://api.app.example/api/")).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).client(build()).build();
    }

    /**
     * Retrofit rejects a base URL that does not end in "/": ".../api" throws, while ".../api/"
     * works.
     */
    private  RetrofitHttp(String baseurl) {
        retrofit = new Retrofit.Builder().baseUrl(baseurl).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).client(build()).build();
    }

    /**
     * This holder class is initialized only on the first getInstance call, so the shared client is
     * built lazily and only once, even across threads.
     */
    private static final class SINGLE_INSTANCE {
        public static final RetrofitHttp _INSTANCE = new RetrofitHttp();
    }


    public static RetrofitHttp getInstance() {
        return SINGLE_INSTANCE._INSTANCE;
    }

    public static RetrofitHttp newIntance(String baseUrl) {
        return new RetrofitHttp(baseUrl);
    }

    private Retrofit retrofit;

    /**
     * Each instance builds its own OkHttpClient, so instances from newIntance share no connection
     * pool with the singleton.
     */
    private OkHttpClient build() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient
                .Builder()
                .addInterceptor(logging)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
    }


    public Retrofit getBuild() {
        return retrofit;
    }

    public <T> T create(Class<T> cls) {
        return retrofit.create(cls);
    }


}
