/*
 * bind only passes the finder, target and source to a new ImageMulPreviewActivity_ViewBinding,
 * which is returned as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageMulPreviewActivity_ViewBinder implements ViewBinder<ImageMulPreviewActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ImageMulPreviewActivity target, Object source) {
    return new ImageMulPreviewActivity_ViewBinding<>(target, finder, source);
  }
}
