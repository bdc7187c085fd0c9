// Stand-in for TopOn's ATNativeMaterial (com.anythink SDK, not served here): the content of a
// self-rendered native ad.
package com.anythink.nativead.api;

import android.view.View;

public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    String getMainImageUrl();

    String getVideoUrl();

    /**
     * The network's own media view, or null when it has none.
     */
    View getAdMediaView(Object... objects);
}
