/*
 * Retrofit interface whose GET "stickers" path resolves against the base URL of the Retrofit
 * instance that creates it, emitting a StickersBean.
 */
package com.elrivik.com.model;

import com.elrivik.com.bean.StickersBean;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * 贴图接口，相对于 RetrofitHttp 的 baseUrl
 */
public interface StickersService {
    @GET("stickers")
    Observable<StickersBean> getStickers();
}
