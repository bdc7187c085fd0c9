/*
 * Flips the stored isReward boolean on each call. A missing key reads as true, so the first call
 * stores false.
 */
package com.elrivik.com.utils;

import android.app.Activity;

import com.elrivik.com.utils.ad.IRewardVideoListener;

public class VideoManager {
    // 切换奖励状态标记
    public void rewardVideoTipDialog(final Activity activity, IRewardVideoListener rewardVideoListener) {
        SharepreferenceUtils.putBoolean(activity, "isReward",
                !SharepreferenceUtils.getBoolean("isReward", activity));
    }
}
