// Stand-in for TopOn's ATNativeImageView (com.anythink SDK, not served here): shows a solid
// placeholder colour instead of fetching the image.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        setBackgroundColor(0xFF1E88E5);
        setMinimumHeight((int) (100 * getResources().getDisplayMetrics().density));
    }
}
