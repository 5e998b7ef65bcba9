/*
 * Supplies the view-binding factory for ImageSelectSubActivity: bind passes the target, finder and
 * source to a new ImageSelectSubActivity_ViewBinding, which does all the lookups.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageSelectSubActivity_ViewBinder implements ViewBinder<ImageSelectSubActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageSelectSubActivity target, Object source) {
    return new ImageSelectSubActivity_ViewBinding<>(target, finder, source);
  }
}
