/*
 * Wires VideoVisibleRangeActivity's views for Butter Knife. The constructor looks up each required
 * view by id from source, stores it on the target, and routes the five option layouts to the
 * target's onClick. unbind reverses this by clearing the fields and detaching the listeners. The
 * binding has to exist before the activity reads its view fields, and unbind works only once.
 */
package com.cyvaza.wt.ui.activities.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class VideoVisibleRangeActivity_ViewBinding<T extends VideoVisibleRangeActivity> implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The five clickable layouts are kept here so unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View view2131690108;

  private View view2131690116;

  private View view2131690120;

  private View view2131690126;

  private View view2131690112;

  public VideoVisibleRangeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Holds each clickable view while it is looked up, cast, stored and given its listener.
    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type, so the layout and the fields must match.
    target.publicTxt = finder.findRequiredViewAsType(source, R.id.public_txt, "field 'publicTxt'", TextView.class);
    target.publicChoose = finder.findRequiredViewAsType(source, R.id.public_choose, "field 'publicChoose'", ImageView.class);
    // Clickable layouts are found and cast in two steps so that the same View can also be kept for
    // listener removal.
    view = finder.findRequiredView(source, R.id.public_layout, "field 'publicLayout' and method 'onClick'");
    target.publicLayout = finder.castView(view, R.id.public_layout, "field 'publicLayout'", RelativeLayout.class);
    view2131690108 = view;
    // DebouncingOnClickListener forwards a click to onClick but drops repeat clicks that arrive
    // together, so one tap opens the selector once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.privateTxt = finder.findRequiredViewAsType(source, R.id.private_txt, "field 'privateTxt'", TextView.class);
    target.privateChoose = finder.findRequiredViewAsType(source, R.id.private_choose, "field 'privateChoose'", ImageView.class);
    view = finder.findRequiredView(source, R.id.private_layout, "field 'privateLayout' and method 'onClick'");
    target.privateLayout = finder.castView(view, R.id.private_layout, "field 'privateLayout'", RelativeLayout.class);
    view2131690116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rangeTxt = finder.findRequiredViewAsType(source, R.id.range_txt, "field 'rangeTxt'", TextView.class);
    view = finder.findRequiredView(source, R.id.range_layout, "field 'rangeLayout' and method 'onClick'");
    target.rangeLayout = finder.castView(view, R.id.range_layout, "field 'rangeLayout'", RelativeLayout.class);
    view2131690120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notRangeTxt = finder.findRequiredViewAsType(source, R.id.not_range_txt, "field 'notRangeTxt'", TextView.class);
    view = finder.findRequiredView(source, R.id.not_range_layout, "field 'notRangeLayout' and method 'onClick'");
    target.notRangeLayout = finder.castView(view, R.id.not_range_layout, "field 'notRangeLayout'", RelativeLayout.class);
    view2131690126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check marks and summary texts only get fields; none of them gets a click listener.
    target.visibleChoose = finder.findRequiredViewAsType(source, R.id.visible_choose, "field 'visibleChoose'", ImageView.class);
    target.notvisibleChoose = finder.findRequiredViewAsType(source, R.id.notvisible_choose, "field 'notvisibleChoose'", ImageView.class);
    target.selectPerson = finder.findRequiredViewAsType(source, R.id.select_person, "field 'selectPerson'", TextView.class);
    target.visibleTag = finder.findRequiredViewAsType(source, R.id.visible_tag, "field 'visibleTag'", TextView.class);
    target.notvisiblePerson = finder.findRequiredViewAsType(source, R.id.notvisible_person, "field 'notvisiblePerson'", TextView.class);
    target.notvisibleTag = finder.findRequiredViewAsType(source, R.id.notvisible_tag, "field 'notvisibleTag'", TextView.class);
    target.friendTxt = finder.findRequiredViewAsType(source, R.id.friend_txt, "field 'friendTxt'", TextView.class);
    target.friendChoose = finder.findRequiredViewAsType(source, R.id.friend_choose, "field 'friendChoose'", ImageView.class);
    // friend_layout gets the same onClick as the other options; onClick tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.friend_layout, "field 'friendLayout' and method 'onClick'");
    target.friendLayout = finder.castView(view, R.id.friend_layout, "field 'friendLayout'", RelativeLayout.class);
    view2131690112 = view;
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
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.publicTxt = null;
    target.publicChoose = null;
    target.publicLayout = null;
    target.privateTxt = null;
    target.privateChoose = null;
    target.privateLayout = null;
    target.rangeTxt = null;
    target.rangeLayout = null;
    target.notRangeTxt = null;
    target.notRangeLayout = null;
    target.visibleChoose = null;
    target.notvisibleChoose = null;
    target.selectPerson = null;
    target.visibleTag = null;
    target.notvisiblePerson = null;
    target.notvisibleTag = null;
    target.friendTxt = null;
    target.friendChoose = null;
    target.friendLayout = null;

    // Each listener is removed so the views stop calling back into the activity. The order differs
    // from binding, but all five are detached.
    view2131690108.setOnClickListener(null);
    view2131690108 = null;
    view2131690112.setOnClickListener(null);
    view2131690112 = null;
    view2131690116.setOnClickListener(null);
    view2131690116 = null;
    view2131690120.setOnClickListener(null);
    view2131690120 = null;
    view2131690126.setOnClickListener(null);
    view2131690126 = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
