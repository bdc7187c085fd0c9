// Stand-in for TopOn's ATNativeDislikeListener (com.anythink SDK, not served here): the close
// control of a native ad.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity);
}
