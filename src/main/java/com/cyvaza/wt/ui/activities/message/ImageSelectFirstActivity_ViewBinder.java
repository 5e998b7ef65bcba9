/*
 * Creates the view binding for an ImageSelectFirstActivity; the returned Unbinder holds the bound
 * views and later releases them.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageSelectFirstActivity_ViewBinder implements ViewBinder<ImageSelectFirstActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageSelectFirstActivity target, Object source) {
    return new ImageSelectFirstActivity_ViewBinding<>(target, finder, source);
  }
}
