// Stand-in for TopOn's ATRewardVideoAutoLoadListener (com.anythink SDK, not served here).
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String unitId);

    void onRewardVideoAutoLoadFail(String unitId, AdError adError);
}
