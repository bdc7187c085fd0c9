/*
 * Connects FeaturedStickerFragment's RecyclerView and ad container fields to the views in its
 * layout and clears them when unbind is called.
 */
package com.elrivik.com.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivik.com.R;

public class FeaturedStickerFragment_ViewBinding implements Unbinder {
  private FeaturedStickerFragment target;

  @UiThread
  public FeaturedStickerFragment_ViewBinding(FeaturedStickerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedStickerFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImage = null;
    target.adContainer = null;
  }
}
