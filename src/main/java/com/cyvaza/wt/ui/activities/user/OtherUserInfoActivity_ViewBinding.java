/*
 * Looks up the views of an OtherUserInfoActivity layout, stores them in the activity's fields, and
 * wires their clicks to the activity's handler methods. The constructor does all lookups through
 * the ButterKnife Finder and checks each view's type as it goes. Every clickable view gets a
 * DebouncingOnClickListener that forwards to a target method, and is also kept in a private field
 * of this class. unbind later uses those fields to detach the listeners, and it clears every field
 * it filled on the target. unbind may run only once per instance, because it nulls target and a
 * second call throws.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.com.zcw.togglebutton.ToggleButton;

/**
 * Holds the link between one activity instance and its views, from the constructor until unbind.
 */
public class OtherUserInfoActivity_ViewBinding<T extends OtherUserInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which also marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Each of these View fields holds one view that received a click listener in the constructor, so
   * unbind can remove that listener again.
   */
  private View view2131690534;

  private View view2131690524;

  private View view2131690527;

  private View view2131690530;

  private View view2131690532;

  private View view2131690517;

  private View view2131690640;

  private View view2131690539;

  private View view2131689777;

  private View view2131690515;

  private View view2131690510;

  private View view2131690540;

  private View view2131690520;

  /**
   * Fills the target's view fields in a fixed sequence; the first required view that is absent or
   * of the wrong type stops construction with an error naming the field in the description string.
   */
  public OtherUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one step; it is used for views
    // that only need a field and no click handler.
    target.userInfoLevel = finder.findRequiredViewAsType(source, R.id.user_info_level, "field 'userInfoLevel'", TextView.class);
    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", SimpleDraweeView.class);
    target.userInfoGetTxt = finder.findRequiredViewAsType(source, R.id.user_info_get_txt, "field 'userInfoGetTxt'", TextView.class);
    target.mGetNumView = finder.findRequiredViewAsType(source, R.id.user_info_get_num, "field 'mGetNumView'", TextView.class);
    target.userInfoSendTxt = finder.findRequiredViewAsType(source, R.id.user_info_send_txt, "field 'userInfoSendTxt'", TextView.class);
    target.mSendNumView = finder.findRequiredViewAsType(source, R.id.user_info_send_num, "field 'mSendNumView'", TextView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.mUserIdView = finder.findRequiredViewAsType(source, R.id.user_id, "field 'mUserIdView'", TextView.class);
    // Clickable views are first fetched as plain View objects, because the same reference is
    // needed for the listener and for the private field. castView then checks the type before the
    // view is stored in the target field.
    view = finder.findRequiredView(source, R.id.add_or_remove_from_black, "field 'addOrDeleteFromBlack' and method 'onClickRemoveBlack'");
    target.addOrDeleteFromBlack = finder.castView(view, R.id.add_or_remove_from_black, "field 'addOrDeleteFromBlack'", LinearLayout.class);
    // Keeping the reference here is what lets unbind reach this view after the target's own fields
    // have been nulled.
    view2131690534 = view;
    // The debouncing listener ignores further clicks that arrive while an earlier one is still
    // being handled, so a quick double tap cannot run onClickRemoveBlack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRemoveBlack();
      }
    });
    // This view, addgroupshield, addgroupdelete, addgroupreport and modify_user_info_layout all
    // call the same target.onClick(v). The clicked view is passed along so the activity can tell
    // them apart by id.
    view = finder.findRequiredView(source, R.id.addgroup_linearlayout, "field 'addgroup' and method 'onClick'");
    target.addgroup = finder.castView(view, R.id.addgroup_linearlayout, "field 'addgroup'", RelativeLayout.class);
    view2131690524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.addgroupshield, "field 'addgroupshield' and method 'onClick'");
    target.addgroupshield = finder.castView(view, R.id.addgroupshield, "field 'addgroupshield'", LinearLayout.class);
    view2131690527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.addgroupdelete, "field 'addgroupdelete' and method 'onClick'");
    target.addgroupdelete = finder.castView(view, R.id.addgroupdelete, "field 'addgroupdelete'", RelativeLayout.class);
    view2131690530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.addgroupreport, "field 'addgroupreport' and method 'onClick'");
    target.addgroupreport = finder.castView(view, R.id.addgroupreport, "field 'addgroupreport'", RelativeLayout.class);
    view2131690532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddgroupRootParent = finder.findRequiredViewAsType(source, R.id.addgroupRootParent, "field 'mAddgroupRootParent'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.contribution_user_layout, "field 'mContributionLayout' and method 'onClickContributionLayout'");
    // No cast is done here, so mContributionLayout is assigned as a plain View; a wrong view type
    // in the layout would not be caught at this point.
    target.mContributionLayout = view;
    view2131690517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContributionLayout();
      }
    });
    target.mContributionAvatarLayout = finder.findRequiredViewAsType(source, R.id.contribution_avatars_layout, "field 'mContributionAvatarLayout'", LinearLayout.class);
    target.shieldText = finder.findRequiredViewAsType(source, R.id.shield_text, "field 'shieldText'", TextView.class);
    // The share_dialog view is bound as a TextView, and a click on it calls shareDialog with no
    // argument.
    view = finder.findRequiredView(source, R.id.share_dialog, "field 'share_dialog' and method 'shareDialog'");
    target.share_dialog = finder.castView(view, R.id.share_dialog, "field 'share_dialog'", TextView.class);
    view2131690640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareDialog();
      }
    });
    target.blackText = finder.findRequiredViewAsType(source, R.id.black_desc, "field 'blackText'", TextView.class);
    view = finder.findRequiredView(source, R.id.activite_add_friend, "field 'mActiviteAddFriendText' and method 'onClickActiviteAddFriend'");
    target.mActiviteAddFriendText = finder.castView(view, R.id.activite_add_friend, "field 'mActiviteAddFriendText'", TextView.class);
    view2131690539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickActiviteAddFriend();
      }
    });
    // add_friend and activite_add_friend are separate views with separate handlers,
    // onClickAddFriend and onClickActiviteAddFriend.
    view = finder.findRequiredView(source, R.id.add_friend, "field 'mPassivityAddFriendText' and method 'onClickAddFriend'");
    target.mPassivityAddFriendText = finder.castView(view, R.id.add_friend, "field 'mPassivityAddFriendText'", TextView.class);
    view2131689777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.cancle_add, "field 'mCancleAddText' and method 'cancleAddOnClick'");
    target.mCancleAddText = finder.castView(view, R.id.cancle_add, "field 'mCancleAddText'", TextView.class);
    view2131690515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancleAddOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_txt, "field 'mChatText' and method 'onClickChat'");
    target.mChatText = finder.castView(view, R.id.chat_txt, "field 'mChatText'", TextView.class);
    view2131690510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChat();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_friend, "field 'mDeleteFriendText' and method 'onClickDelFriend'");
    target.mDeleteFriendText = finder.castView(view, R.id.delete_friend, "field 'mDeleteFriendText'", TextView.class);
    view2131690540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelFriend();
      }
    });
    target.emptyParentTips = finder.findRequiredViewAsType(source, R.id.emptyParentTips, "field 'emptyParentTips'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.modify_user_info_layout, "field 'modifyCommentLayout' and method 'onClick'");
    target.modifyCommentLayout = finder.castView(view, R.id.modify_user_info_layout, "field 'modifyCommentLayout'", RelativeLayout.class);
    view2131690520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three toggles are bound only as fields here and get no listener, so any change handling
    // for them has to be set up by the activity.
    target.topChatTogbtn = finder.findRequiredViewAsType(source, R.id.top_chat, "field 'topChatTogbtn'", ToggleButton.class);
    target.shieldToggle = finder.findRequiredViewAsType(source, R.id.shieldToggle, "field 'shieldToggle'", ToggleButton.class);
    target.blackToggle = finder.findRequiredViewAsType(source, R.id.blackToggle, "field 'blackToggle'", ToggleButton.class);
    // shield_split is stored as an uncast View, like mContributionLayout.
    target.shield_split = finder.findRequiredView(source, R.id.shield_split, "field 'shield_split'");
    target.mRelationViewParent = finder.findRequiredViewAsType(source, R.id.relationViewParent, "field 'mRelationViewParent'", LinearLayout.class);
  }

  /**
   * Releases everything the constructor set up: first the target's fields, then the click
   * listeners, and last this binder's link to the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of this method, a second unbind call fails here and does
    // not touch views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields keeps the activity from holding on to views after the layout is
    // gone.
    target.userInfoLevel = null;
    target.ivPhoto = null;
    target.userInfoGetTxt = null;
    target.mGetNumView = null;
    target.userInfoSendTxt = null;
    target.mSendNumView = null;
    target.userName = null;
    target.mUserIdView = null;
    target.addOrDeleteFromBlack = null;
    target.addgroup = null;
    target.addgroupshield = null;
    target.addgroupdelete = null;
    target.addgroupreport = null;
    target.mAddgroupRootParent = null;
    target.mContributionLayout = null;
    target.mContributionAvatarLayout = null;
    target.shieldText = null;
    target.share_dialog = null;
    target.blackText = null;
    target.mActiviteAddFriendText = null;
    target.mPassivityAddFriendText = null;
    target.mCancleAddText = null;
    target.mChatText = null;
    target.mDeleteFriendText = null;
    target.emptyParentTips = null;
    target.modifyCommentLayout = null;
    target.topChatTogbtn = null;
    target.shieldToggle = null;
    target.blackToggle = null;
    target.shield_split = null;
    target.mRelationViewParent = null;

    // Each anonymous listener refers to target, so it must be detached from its view. Otherwise
    // the view would keep the activity reachable and could still call its handlers.
    view2131690534.setOnClickListener(null);
    view2131690534 = null;
    view2131690524.setOnClickListener(null);
    view2131690524 = null;
    view2131690527.setOnClickListener(null);
    view2131690527 = null;
    view2131690530.setOnClickListener(null);
    view2131690530 = null;
    view2131690532.setOnClickListener(null);
    view2131690532 = null;
    view2131690517.setOnClickListener(null);
    view2131690517 = null;
    view2131690640.setOnClickListener(null);
    view2131690640 = null;
    view2131690539.setOnClickListener(null);
    view2131690539 = null;
    view2131689777.setOnClickListener(null);
    view2131689777 = null;
    view2131690515.setOnClickListener(null);
    view2131690515 = null;
    view2131690510.setOnClickListener(null);
    view2131690510 = null;
    view2131690540.setOnClickListener(null);
    view2131690540 = null;
    view2131690520.setOnClickListener(null);
    view2131690520 = null;

    // Cleared last, after all listener removals have succeeded, so a failure above leaves the
    // guard still able to report an active binding.
    this.target = null;
  }
}
