/*
 * Supplies the ViewBinder for ImagePreviewActivity; bind returns a new
 * ImagePreviewActivity_ViewBinding for the given target, finder and source.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePreviewActivity_ViewBinder implements ViewBinder<ImagePreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, ImagePreviewActivity target, Object source) {
    return new ImagePreviewActivity_ViewBinding<>(target, finder, source);
  }
}
