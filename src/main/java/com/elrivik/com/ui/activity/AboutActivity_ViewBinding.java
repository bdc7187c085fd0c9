/*
 * Binds AboutActivity's three view fields and the back-area click handler from a view tree, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that tree.
 * Each lookup is required, so a missing id fails during construction.
 */
package com.elrivik.com.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivik.com.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View rlBackView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    // The back view is stored so unbind can remove this listener. The debouncing listener forwards
    // the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvVersion = null;
    target.image = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
