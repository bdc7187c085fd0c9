/*
 * Connects MyStickersFragment's RecyclerView field to the rv_image view and clears it again when
 * unbind is called.
 */
package com.elrivik.com.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivik.com.R;

public class MyStickersFragment_ViewBinding implements Unbinder {
  private MyStickersFragment target;

  @UiThread
  public MyStickersFragment_ViewBinding(MyStickersFragment target, View source) {
    this.target = target;

    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStickersFragment target = this.target;
    // The first unbind clears target, so calling unbind again throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImage = null;
  }
}
