/*
 * Creates a SoundVideoFragment_ViewBinding for the target and returns it as the Unbinder that
 * later clears those views.
 */
package com.cyvaza.wt.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoundVideoFragment_ViewBinder implements ViewBinder<SoundVideoFragment> {
  @Override
  public Unbinder bind(final Finder finder, final SoundVideoFragment target, Object source) {
    return new SoundVideoFragment_ViewBinding<>(target, finder, source);
  }
}
