package com.elrivik.com.utils.ad;

/**
 * 激励视频回调（VideoManager 只把它作为参数类型）
 */
public interface IRewardVideoListener {
}
