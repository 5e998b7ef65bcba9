/*
 * Butter Knife binding for ImagePreviewActivity. The constructor sets mImageView and the isOri
 * check box, and unbind sets both back to null.
 */
package com.cyvaza.wt.ui.activities.message;

import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class ImagePreviewActivity_ViewBinding<T extends ImagePreviewActivity> implements Unbinder {
  protected T target;

  public ImagePreviewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImageView = finder.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    // Both lookups are required, so a layout without R.id.isOri or R.id.image makes the
    // constructor fail.
    target.isOri = finder.findRequiredViewAsType(source, R.id.isOri, "field 'isOri'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.isOri = null;

    this.target = null;
  }
}
