/*
 * Base class for screens that change the relationship with another user. RelationDialog reports
 * the user's choice through the listener callbacks, and each callback forwards the UserInfoEntity
 * to the matching presenter method. The presenter answers through the FriendActionView success
 * methods, which log, show a message or post an event. Subclasses supply the presenter through
 * BaseMvpActivity.
 */
package com.cyvaza.wt.ui.activities.user;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.DeleteFriendEvent;

import unnamed.EventBus;
import unnamed.FriendActionPresenter;
import unnamed.FriendActionView;
import unnamed.Logger;
import unnamed.RelationDialog;

//用户的关系操作抽离 加入黑名单 申请加好友 删除这个好友 等
public abstract class UserInfoRelationActivity<V extends FriendActionView, P extends FriendActionPresenter<V>> extends BaseMvpActivity<V, P>
    implements FriendActionView, RelationDialog.RelationDialogListener {

  /**
   * Holds the dialog from the most recent showRelationShipDialog call and is replaced on each
   * call.
   */
  protected RelationDialog mRelationDialog; //好友关系dialog

  /**
   * The activity is passed both as the context and as the listener, so every dialog choice comes
   * back to the onRelationDialog callbacks below.
   */
  protected void showRelationShipDialog(UserInfoEntity user) {
    // 显示dialog
    mRelationDialog = new RelationDialog(this, user, this).show();
  }

  @Override
  public void onRelationDialogDismiss(boolean isSucccess) {
    Logger.log("对话框解散了");
  }

  @Override
  public void onRelationDialogDeleteFriend(UserInfoEntity user) {
    getPresenter().deleteFriend(user);
  }

  @Override
  public void onRelationDialogAddBlack(UserInfoEntity user) {
    getPresenter().addToBlacklist(user);
  }

  @Override
  public void onRelationDialogAddFriend(UserInfoEntity user) {
    getPresenter().addFriend(user);
  }

  @Override
  public void onRelationDialogCancleAdd(UserInfoEntity user) {
    getPresenter().cancelApply(user);
  }

  @Override
  public void onRelationDialogDeleteBlack(UserInfoEntity user) {
    getPresenter().removeFromBlacklist(user);
  }

  @Override public void onRelationDialogPassApply(UserInfoEntity user) {
    getPresenter().passApply(user);
  }

  @Override
  public void onRelationDialogSendUpdate(UserInfoEntity user) {
    // Only the user's uid reaches the presenter here, while the other actions pass the whole
    // entity.
    getPresenter().sendUpdateInfo(user.getUid());
  }

  /**
   * On success a DeleteFriendEvent carrying the user's imid is posted so subscribers elsewhere can
   * react; a null entity posts nothing.
   */
  @Override
  public void deleteFriendSuccess(UserInfoEntity userEntity) {
    if (userEntity != null) {
      Logger.log("删除好友成功");
      EventBus.post(new DeleteFriendEvent(userEntity.getImid()));
    }
  }

  /**
   * Success only logs here and shows no message to the user.
   */
  @Override
  public void addInBlackSuccess(UserInfoEntity userEntity) {
    if (userEntity != null) {
      Logger.log("加入黑名单成功");
    }
  }

  @Override
  public void addFriendSuccess(UserInfoEntity userEntity) {
    Logger.log("申请添加好友成功");
    if(userEntity != null) {
      showSuccessMsg(R.string.addfriendsuccess);
    }
  }

  @Override public void cancelApplySuccess(UserInfoEntity userEntity) {
    if(userEntity != null) {
      Logger.log("解除添加好友成功");
      showSuccessMsg(getString(R.string.cancleaddfriend));
    }
  }

  @Override public void deleteFromBlackSuccess(UserInfoEntity userEntity) {
    if (userEntity != null) {
      Logger.log("删除黑名单成功");
    }
  }

  @Override public void passApplySuccess(UserInfoEntity userEntity) {
    Logger.log("通过别人的好友添加");
    if(userEntity != null) {
      showSuccessMsg(getString(R.string.alrady_add_friend_success));
    }
  }

  /**
   * No entity comes back for this action, so the message is always shown.
   */
  @Override public void sendUpdateInfoSuccess() {
    Logger.log("发送催更新成功,这里需要请求一次用户的钱数方便下次催更新是否可用");
    // 提示用户已经成功催促更新
    showSuccessMsg(getString(R.string.update_new_tips));
  }

}
