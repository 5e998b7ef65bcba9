/*
 * Creates the ButterKnife binding for an ImageSelectActivity; the returned Unbinder releases the
 * views and click listeners it set.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageSelectActivity_ViewBinder implements ViewBinder<ImageSelectActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ImageSelectActivity target, Object source) {
    return new ImageSelectActivity_ViewBinding<>(target, finder, source);
  }
}
