/*
 * Loads a path or URL string into an ImageView with Glide, with the request tied to the given
 * context's lifecycle.
 */
package com.elrivik.com.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    // 路径或网址都可以
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
