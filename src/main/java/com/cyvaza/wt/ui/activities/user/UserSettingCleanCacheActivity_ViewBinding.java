/*
 * Wires the clean-cache screen's four views into the activity's fields through Butter Knife, then
 * clears them again on unbind. The constructor looks up each view by id in the given source and
 * fails if one is absent. unbind nulls the same four fields and can run only once.
 */
package com.cyvaza.wt.ui.activities.user;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.ProgressCircle;

public class UserSettingCleanCacheActivity_ViewBinding<T extends UserSettingCleanCacheActivity> implements Unbinder {
  protected T target;

  public UserSettingCleanCacheActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressCircle.class);
    target.cleanCacheProgress = finder.findRequiredViewAsType(source, R.id.clean_cache_progress, "field 'cleanCacheProgress'", TextView.class);
    target.cleanCacheText = finder.findRequiredViewAsType(source, R.id.clean_cache_text, "field 'cleanCacheText'", TextView.class);
    target.cleanCacheDone = finder.findRequiredViewAsType(source, R.id.clean_cache_done, "field 'cleanCacheDone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing,
    // so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress = null;
    target.cleanCacheProgress = null;
    target.cleanCacheText = null;
    target.cleanCacheDone = null;

    this.target = null;
  }
}
