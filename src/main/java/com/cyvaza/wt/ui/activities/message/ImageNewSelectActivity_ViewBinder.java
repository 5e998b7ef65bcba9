/*
 * Supplies the ViewBinder for ImageNewSelectActivity; bind returns a new
 * ImageNewSelectActivity_ViewBinding for the given target, finder and source.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageNewSelectActivity_ViewBinder implements ViewBinder<ImageNewSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageNewSelectActivity target, Object source) {
    return new ImageNewSelectActivity_ViewBinding<>(target, finder, source);
  }
}
