/*
 * Binds the twelve view fields of TextureActivity by id, requiring each view to exist and have the
 * expected type, and clears them again in unbind. The one-argument constructor searches the
 * activity's decor view.
 */
package com.elrivik.com.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivik.com.R;

public class TextureActivity_ViewBinding implements Unbinder {
  private TextureActivity target;

  public TextureActivity_ViewBinding(TextureActivity target) {
    // Looks up the views in the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TextureActivity_ViewBinding(TextureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.llSticker = Utils.findRequiredViewAsType(source, R.id.ll_my_sticker, "field 'llSticker'", LinearLayout.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_my_photo, "field 'llPhoto'", LinearLayout.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_my_text, "field 'llText'", LinearLayout.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_Sort, "field 'llSort'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.rlBottomLayer = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layer, "field 'rlBottomLayer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TextureActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSticker = null;
    target.llPhoto = null;
    target.llText = null;
    target.llSort = null;
    target.llBack = null;
    target.ivImage = null;
    target.tvSave = null;
    target.rlTop = null;
    target.llBottom = null;
    target.rlContent = null;
    target.ivBackground = null;
    target.rlBottomLayer = null;
  }
}
