/*
 * Supplies the ButterKnife binder for RecordVideoFragment by returning a new
 * RecordVideoFragment_ViewBinding for the given target, finder and source.
 */
package com.cyvaza.wt.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordVideoFragment_ViewBinder implements ViewBinder<RecordVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, RecordVideoFragment target, Object source) {
    return new RecordVideoFragment_ViewBinding<>(target, finder, source);
  }
}
