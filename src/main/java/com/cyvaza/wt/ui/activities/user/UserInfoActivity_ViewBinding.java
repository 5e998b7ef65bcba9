/*
 * Connects the views of a UserInfoActivity screen to the activity's fields and sends their clicks
 * to its onClick method. The constructor looks up each view by id in source through the Finder and
 * checks it against the field's type. For each clickable view it also keeps the view in a private
 * field and installs a DebouncingOnClickListener that forwards to target.onClick. unbind undoes
 * all of this: it nulls the activity's fields, detaches every stored listener and drops the
 * target. After that the binding is spent, so unbind may run only once.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.UserContributeLayout;

/**
 * The type parameter lets the same binding serve UserInfoActivity or a subclass of it; target
 * stays set from construction until unbind.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View field holds a view that got a click listener, so unbind can detach it later
   * without going through the activity's fields.
   */
  private View userInfoShareView;

  private View ivPhotoView;

  private View attributeLayoutView;

  private View addpersonLayoutView;

  private View myfrendLayoutView;

  private View accountpayLayoutView;

  private View blacknameLayoutView;

  private View mylevelLayoutView;

  private View userbenefitLayoutView;

  private View usertaskLayoutView;

  private View taskStateView;

  private View shareDialogView;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class fails here during
   * binding. The quoted description string only names the field or method in that error message.
   */
  public UserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.backLayout = finder.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", FrameLayout.class);
    target.userInfoLevel = finder.findRequiredViewAsType(source, R.id.user_info_level, "field 'userInfoLevel'", TextView.class);
    // Clickable views are fetched once as plain Views and then cast, so the same instance is both
    // stored in the activity field and given the listener.
    view = finder.findRequiredView(source, R.id.user_info_share, "field 'userInfoShare' and method 'onClick'");
    target.userInfoShare = finder.castView(view, R.id.user_info_share, "field 'userInfoShare'", ImageView.class);
    userInfoShareView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views on this screen share one target.onClick, which has to tell them
        // apart by p0's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'", SimpleDraweeView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userInfoGetTxt = finder.findRequiredViewAsType(source, R.id.user_info_get_txt, "field 'userInfoGetTxt'", TextView.class);
    target.userInfoGetNum = finder.findRequiredViewAsType(source, R.id.user_info_get_num, "field 'userInfoGetNum'", TextView.class);
    target.userInfoSendTxt = finder.findRequiredViewAsType(source, R.id.user_info_send_txt, "field 'userInfoSendTxt'", TextView.class);
    target.userInfoSendNum = finder.findRequiredViewAsType(source, R.id.user_info_send_num, "field 'userInfoSendNum'", TextView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userId = finder.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    // contributeView is bound as a plain View with no cast, so any view class at split_first is
    // accepted.
    target.contributeView = finder.findRequiredView(source, R.id.split_first, "field 'contributeView'");
    view = finder.findRequiredView(source, R.id.attribute_layout, "field 'attributeLayout' and method 'onClick'");
    target.attributeLayout = finder.castView(view, R.id.attribute_layout, "field 'attributeLayout'", LinearLayout.class);
    attributeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addperson_layout, "field 'addpersonLayout' and method 'onClick'");
    target.addpersonLayout = finder.castView(view, R.id.addperson_layout, "field 'addpersonLayout'", LinearLayout.class);
    addpersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myfrend_layout, "field 'myfrendLayout' and method 'onClick'");
    target.myfrendLayout = finder.castView(view, R.id.myfrend_layout, "field 'myfrendLayout'", LinearLayout.class);
    myfrendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accountpay_layout, "field 'accountpayLayout' and method 'onClick'");
    target.accountpayLayout = finder.castView(view, R.id.accountpay_layout, "field 'accountpayLayout'", LinearLayout.class);
    accountpayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.blackname_layout, "field 'blacknameLayout' and method 'onClick'");
    target.blacknameLayout = finder.castView(view, R.id.blackname_layout, "field 'blacknameLayout'", LinearLayout.class);
    blacknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mylevel_layout, "field 'mylevelLayout' and method 'onClick'");
    target.mylevelLayout = finder.castView(view, R.id.mylevel_layout, "field 'mylevelLayout'", LinearLayout.class);
    mylevelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userbenefit_layout, "field 'userbenefitLayout' and method 'onClick'");
    target.userbenefitLayout = finder.castView(view, R.id.userbenefit_layout, "field 'userbenefitLayout'", LinearLayout.class);
    userbenefitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.usertask_layout, "field 'usertaskLayout' and method 'onClick'");
    target.usertaskLayout = finder.castView(view, R.id.usertask_layout, "field 'usertaskLayout'", LinearLayout.class);
    usertaskLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // taskState is a TextView that shows text and is also clickable, so it gets both a field and a
    // listener.
    view = finder.findRequiredView(source, R.id.task_state, "field 'taskState' and method 'onClick'");
    target.taskState = finder.castView(view, R.id.task_state, "field 'taskState'", TextView.class);
    taskStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This cast fails during binding if the layout puts a different class than
    // UserContributeLayout at user_contribute_view.
    target.userContributeLayout = finder.findRequiredViewAsType(source, R.id.user_contribute_view, "field 'userContributeLayout'", UserContributeLayout.class);
    target.friend_count = finder.findRequiredViewAsType(source, R.id.friend_count, "field 'friend_count'", TextView.class);
    target.message_count = finder.findRequiredViewAsType(source, R.id.message_count, "field 'message_count'", TextView.class);
    // share_dialog is bound only for its click and has no field in the activity, so
    // shareDialogView is the only reference to it here.
    view = finder.findRequiredView(source, R.id.share_dialog, "method 'onClick'");
    shareDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws, which signals a double unbind.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbind; any later code that
    // reads these fields sees null.
    target.backLayout = null;
    target.userInfoLevel = null;
    target.userInfoShare = null;
    target.ivPhoto = null;
    target.userInfoGetTxt = null;
    target.userInfoGetNum = null;
    target.userInfoSendTxt = null;
    target.userInfoSendNum = null;
    target.userName = null;
    target.userId = null;
    target.contributeView = null;
    target.attributeLayout = null;
    target.addpersonLayout = null;
    target.myfrendLayout = null;
    target.accountpayLayout = null;
    target.blacknameLayout = null;
    target.mylevelLayout = null;
    target.userbenefitLayout = null;
    target.usertaskLayout = null;
    target.taskState = null;
    target.userContributeLayout = null;
    target.friend_count = null;
    target.message_count = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable.
    userInfoShareView.setOnClickListener(null);
    userInfoShareView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    attributeLayoutView.setOnClickListener(null);
    attributeLayoutView = null;
    addpersonLayoutView.setOnClickListener(null);
    addpersonLayoutView = null;
    myfrendLayoutView.setOnClickListener(null);
    myfrendLayoutView = null;
    accountpayLayoutView.setOnClickListener(null);
    accountpayLayoutView = null;
    blacknameLayoutView.setOnClickListener(null);
    blacknameLayoutView = null;
    mylevelLayoutView.setOnClickListener(null);
    mylevelLayoutView = null;
    userbenefitLayoutView.setOnClickListener(null);
    userbenefitLayoutView = null;
    usertaskLayoutView.setOnClickListener(null);
    usertaskLayoutView = null;
    taskStateView.setOnClickListener(null);
    taskStateView = null;
    shareDialogView.setOnClickListener(null);
    shareDialogView = null;

    // Clearing target last is what makes the next unbind call throw.
    this.target = null;
  }
}
