/*
 * Bridges ButterKnife's binding lookup to ARVideoFragment_ViewBinding, creating one binding per
 * bind call; the returned Unbinder releases it.
 */
package com.cyvaza.wt.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ARVideoFragment_ViewBinder implements ViewBinder<ARVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, ARVideoFragment target, Object source) {
    return new ARVideoFragment_ViewBinding<>(target, finder, source);
  }
}
