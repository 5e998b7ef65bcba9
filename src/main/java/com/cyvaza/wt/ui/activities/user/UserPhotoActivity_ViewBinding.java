/*
 * Assigns the activity's SimpleDraweeView avatar field by id when constructed, throwing if the
 * view is missing or of another type. unbind clears the field and the target, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;

public class UserPhotoActivity_ViewBinding<T extends UserPhotoActivity> implements Unbinder {
  protected T target;

  public UserPhotoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userPhoto = finder.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userPhoto = null;

    this.target = null;
  }
}
