/*
 * Binds ImageActivity's views. The constructor fills rvImage, tvTitle and adContainer from their
 * ids and routes clicks on ll_back and tv_cancel to onViewClicked through debouncing listeners.
 * unbind clears the fields and listeners and may run only once.
 */
package com.elrivik.com.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivik.com.R;

/**
 * ButterKnife binding for ImageActivity. Back and cancel both reach onViewClicked with the
 * clicked view, which tells them apart by id.
 */
public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  private View llBackView;

  private View tvCancelView;

  public ImageActivity_ViewBinding(ImageActivity target) {
    // With no source view given, lookups search the window's decor view, so the content view must
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from the layout or has the wrong view type.
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The debouncing listener ignores clicks that arrive before the previous click has finished
    // posting, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    // A second unbind fails here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImage = null;
    target.tvTitle = null;
    target.adContainer = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
