/*
 * Looks up the about screen's views in source, fills the target's three view fields and attaches
 * click listeners that forward to target.onClick. The four clickable views are kept so unbind can
 * detach their listeners and drop every reference. Each binding can be unbound only once.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserSettingAboutActivity_ViewBinding<T extends UserSettingAboutActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the four clickable views only so that unbind can clear their listeners.
   */
  private View view2131690050;

  private View view2131690053;

  private View view2131690061;

  private View view2131690062;

  public UserSettingAboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is absent, and the description text names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.about_us_weibo, "field 'weibo_layout' and method 'onClick'");
    target.weibo_layout = finder.castView(view, R.id.about_us_weibo, "field 'weibo_layout'", RelativeLayout.class);
    view2131690050 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us_phone, "field 'phone_layout' and method 'onClick'");
    target.phone_layout = finder.castView(view, R.id.about_us_phone, "field 'phone_layout'", RelativeLayout.class);
    view2131690053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version label has no listener, so it is not kept for unbind.
    target.aboutUsVersion = finder.findRequiredViewAsType(source, R.id.about_us_version, "field 'aboutUsVersion'", TextView.class);
    // praise and feedback only receive click handling and are not assigned to any field on the
    // target.
    view = finder.findRequiredView(source, R.id.praise, "method 'onClick'");
    view2131690061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'onClick'");
    view2131690062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weibo_layout = null;
    target.phone_layout = null;
    target.aboutUsVersion = null;

    view2131690050.setOnClickListener(null);
    view2131690050 = null;
    view2131690053.setOnClickListener(null);
    view2131690053 = null;
    view2131690061.setOnClickListener(null);
    view2131690061 = null;
    view2131690062.setOnClickListener(null);
    view2131690062 = null;

    // Clearing target marks this binding as already unbound.
    this.target = null;
  }
}
