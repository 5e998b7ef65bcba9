/*
 * View binder that fills three view fields of a ContributionHeaderItemView from a source at
 * construction and clears them again on unbind.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.ContributionHeaderItemView;

public class ContributionHeaderItemViewBinding<T extends ContributionHeaderItemView> implements Unbinder {
  protected T target;

  public ContributionHeaderItemViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups make a missing id or a wrong view type fail at binding time instead of
    // leaving a null field.
    target.mAvatarView = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", SimpleDraweeView.class);
    target.mNicknameView = finder.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameView'", TextView.class);
    target.mContributionCountView = finder.findRequiredViewAsType(source, R.id.contribution_count, "field 'mContributionCountView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mNicknameView = null;
    target.mContributionCountView = null;

    this.target = null;
  }
}
