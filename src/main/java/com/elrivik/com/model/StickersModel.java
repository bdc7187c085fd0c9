/*
 * Fetches sticker data. getSticker builds the StickersService call from RetrofitHttp, runs the
 * request on the io scheduler and delivers the result or error to the given observer on the
 * Android main thread.
 */
package com.elrivik.com.model;

import com.elrivik.com.RetrofitHttpUtils.RetrofitHttp;
import com.elrivik.com.bean.StickersBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class StickersModel {
    // 在 io 线程请求，结果回到主线程
    public void getSticker(DisposableObserver<StickersBean> observer) {
        // The caller keeps its observer reference and disposes it to stop the request.
        RetrofitHttp.getInstance().create(StickersService.class).getStickers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }
}
