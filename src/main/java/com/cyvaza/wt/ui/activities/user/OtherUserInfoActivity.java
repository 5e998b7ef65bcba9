/*
 * Shows another user's profile (avatar, nickname, level, ID, received and sent counts, top
 * contributors) together with the actions the current relationship allows: chat, send, accept or
 * cancel a request, delete friend, blacklist, message shielding, deleting the conversation,
 * reporting and sharing. The static start overloads pack a uid, an imid or a serialized user into
 * the intent. initData and initValue read those extras back, and commonRequest picks which of the
 * three drives the presenter load. Every load ends in onGetUserInfo, which stores mUserInfo and
 * calls setupUserInfo; that calls showRelation, whose controlGroupChat call sets row and button
 * visibility from the RelationEntity plus the entry flags type and fromBlack. Presenter success
 * callbacks reapply the new relation the same way and post bus events so other screens refresh,
 * while bus subscriptions reload the profile on friendship or network changes.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.com.zcw.togglebutton.ToggleButton;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.ContributionEntity;
import com.cyvaza.wt.data.bo.user.ContributionListEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.ContactEvent;
import com.cyvaza.wt.data.events.CreateGroupSuccess;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.DeleteConversationEventInUserCenter;
import com.cyvaza.wt.data.events.DeleteFriendEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.data.events.UserShieldEvent;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupSelectFriendActivity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.message.ViewImageMessageActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.CollectionUtils;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.StatusBarUtils;
import unnamed.DensityUtils;
import unnamed.AvatarLoader;
import unnamed.ShareHelper;
import unnamed.UserInfoManager;
import unnamed.UserInfoPresenter;
import unnamed.UserInfoPresenterImpl;
import unnamed.UserRelationView;
import unnamed.HttpBaseSubscriber;
import unnamed.ReportDialog;
import unnamed.ShareDialog;
import unnamed.Logger;

public class OtherUserInfoActivity extends BaseMvpActivity<UserRelationView, UserInfoPresenter> implements UserRelationView {
	private static final String TYPE = "type";
	private static final String PARAM_USER_INFO = "other_user_info";
	private static final String PARAM_UID = "uid";
	private static final String PARAM_IMID = "imid";
	private static final String FROMTYPE = "fromtype";
	private static final String FROMCHATMESSAGEACTIVITZ = "fromchatmessageActivity";
	/**
	 * The profile being shown and the target of every presenter action (add, delete, blacklist,
	 * report, share); replaced by each onGetUserInfo call, and null until loaded unless a
	 * serialized user came in the intent.
	 */
	UserInfoEntity mUserInfo;
	@BindView(R.id.contribution_avatars_layout) LinearLayout mContributionAvatarLayout;
	@BindView(R.id.contribution_user_layout) View mContributionLayout;
	@BindView(R.id.user_info_send_txt) TextView userInfoSendTxt;
	@BindView(R.id.user_info_get_txt) TextView userInfoGetTxt;
	@BindView(R.id.ivPhoto) SimpleDraweeView ivPhoto;
	@BindView(R.id.user_info_send_num) TextView mSendNumView;
	@BindView(R.id.user_info_get_num) TextView mGetNumView;
	@BindView(R.id.user_name) TextView userName;
	@BindView(R.id.user_info_level) TextView userInfoLevel;
	@BindView(R.id.user_id) TextView mUserIdView;
	@BindView(R.id.top_chat) ToggleButton topChatTogbtn;
	@BindView(R.id.addgroup_linearlayout) RelativeLayout addgroup;
	@BindView(R.id.add_or_remove_from_black) LinearLayout addOrDeleteFromBlack;
	@BindView(R.id.emptyParentTips) LinearLayout emptyParentTips;
	@BindView(R.id.addgroupRootParent) LinearLayout mAddgroupRootParent;
	@BindView(R.id.addgroupshield) LinearLayout addgroupshield;
	@BindView(R.id.addgroupdelete) RelativeLayout addgroupdelete;
	@BindView(R.id.black_desc) TextView blackText;
	@BindView(R.id.addgroupreport) RelativeLayout addgroupreport;
	@BindView(R.id.shieldToggle) ToggleButton shieldToggle;
	@BindView(R.id.blackToggle) ToggleButton blackToggle;
	@BindView(R.id.shield_split) View shield_split;
	@BindView(R.id.shield_text) TextView shieldText;
	@BindView(R.id.chat_txt) TextView mChatText;
	@BindView(R.id.cancle_add) TextView mCancleAddText;
	@BindView(R.id.delete_friend) TextView mDeleteFriendText;
	@BindView(R.id.modify_user_info_layout) RelativeLayout modifyCommentLayout;
	@BindView(R.id.relationViewParent) LinearLayout mRelationViewParent;

	@BindView(R.id.activite_add_friend)
	TextView mActiviteAddFriendText;//激活添加好友
	@BindView(R.id.share_dialog)
	TextView share_dialog;
	@BindView(R.id.add_friend) TextView mPassivityAddFriendText;//被动添加好友
    /*标示是从什么入口过来*/
	private int type = 0; //1.表示IM会话列表进
	/**
	 * Set from the fromBlack extra; in controlGroupChat a value of 1 selects the blacklist-list
	 * layouts for a blacklisted user.
	 */
	private int fromBlack =0;
	private int fromChatMessageActivity = 0;
	/**
	 * When 2, conversation-delete events get type 1, and onBackPressed may post a delete before
	 * leaving.
	 */
	private int fromType = 0; //2表示从IM进来
	/**
	 * Last list passed to showContributionAvatar; handed to ContributionListActivity when the
	 * avatar strip is tapped.
	 */
	List<ContributionEntity> mContributionList;
	/**
	 * Mirrors the relation's inImBlack value; addGroupShield uses it to choose between the shield
	 * confirmation dialog and an immediate unshield.
	 */
	private boolean isShield; //是否在我的屏蔽列表中
	/**
	 * Mirrors the relation's inBlack value, set in showRelation; addOrRemoveBlackName reads it to
	 * choose between removing and the add confirmation.
	 */
	protected boolean isBlack; //是否在黑名单中
	/**
	 * Built once from the report list and shown again on later taps instead of being rebuilt.
	 */
	private ReportDialog mReportDialog;
	private boolean isBackToHome;
	/**
	 * Uid from the intent, -1 when the extra is absent; commonRequest ignores both 0 and -1.
	 */
	int mUid;
	/**
	 * Account id from the intent; when non-null it takes precedence over mUid and the serialized
	 * user in commonRequest.
	 */
	String mImid;

	/**
	 * Sends clicks on the operations-area rows to the matching helper; the report row goes through
	 * a cached reason list first.
	 */
	@OnClick({R.id.modify_user_info_layout, R.id.addgroup_linearlayout, R.id.addgroupshield, R.id.addgroupdelete, R.id.addgroupreport})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modify_user_info_layout:
				showSuccessMsg("去我的备注界面，正在开发中");
				break;
			case R.id.addgroup_linearlayout:
				addGroup();
				break;
			case R.id.addgroupshield:
				addGroupShield();
				break;
			case R.id.addgroupdelete:
				//删除聊天记录
				deleteConvertion();
				break;
			case R.id.addgroupreport:
				// Report reasons come from the PrefsCache key reportlist. A missing or empty list
				// triggers a presenter load that answers in onReport; a cached list reuses the
				// existing dialog, or writes the list back and builds a new dialog.
				List<ReportEntity> list = (List<ReportEntity>) PrefsCache.getInstance(this).get("reportlist");
				if (list == null || list.size() == 0) {
					getPresenter().loadReportList();
				} else {
					if (mReportDialog != null) {
						mReportDialog.show();
					} else {
						PrefsCache.getInstance(this).put("reportlist", list);
						openReportDialog(list);
					}
				}
				break;
		}
	}

	/**
	 * 发送删除会话事件
	 *
	 * @param entity
	 */
	private void deleteRealConvertion(UserInfoEntity entity) {
		// Builds a one-to-one (C2C) conversation-delete event for this user and posts it on the
		// bus. Type 1 is set only when fromType is 2, and peer type is always 1. Unlike
		// deleteRealConvetion, this one stays on the current screen.
		DeleteConversationEvent event = new DeleteConversationEvent();
		event.setUid(entity.getUid());
		event.setImid(entity.getImid());
		event.setConversationType(TIMConversationType.C2C); //c2c

		if (fromType == 2) {
			Logger.log("需要结束页面的");
			event.setType(1);
		}
		event.setPeerType(1);
		EventBus.post(event);
	}

	/**
	 * 删除会话并回到主界面
	 *
	 * @param entity
	 */
	private void deleteRealConvetion(UserInfoEntity entity) {
		// Posts the same conversation-delete event as deleteRealConvertion, then a
		// DeleteConversationEventInUserCenter, then starts MainActivity; it is reached from the
		// delete-chat confirmation.
		DeleteConversationEvent event = new DeleteConversationEvent();
		event.setUid(entity.getUid());
		event.setImid(entity.getImid());
		event.setConversationType(TIMConversationType.C2C); //c2c
		if (fromType == 2) {
			//IM的进来
			Logger.log("需要结束页面的");
			event.setType(1);
		}
		event.setPeerType(1);
		EventBus.post(event);

		EventBus.post(new DeleteConversationEventInUserCenter());
		MainActivity.start(this);
	}

	/**
	 * 添加小组
	 */
	private void addGroup() {
		// Opens friend selection for a new chat group seeded with this user's uid;
		// onEventMainThread(CreateGroupSuccess) finishes this screen once a group is created.
		ChatGroupSelectFriendActivity.start(this, mUserInfo.getUid());
	}

	/**
	 * Chat plus the accept-request button. goneALl runs first so only these two stay visible, and
	 * the accept button gets 20dp top and bottom margins.
	 */
	private void onlyAdd() {
		goneALl();
		mRelationViewParent.setVisibility(View.VISIBLE);
		mChatText.setVisibility(View.VISIBLE);
		mPassivityAddFriendText.setVisibility(View.VISIBLE);
		MarginLayoutParams layoutParams = (MarginLayoutParams) mPassivityAddFriendText.getLayoutParams();

		layoutParams.topMargin = DensityUtils.dpToPx(this, 20);
		layoutParams.bottomMargin = DensityUtils.dpToPx(this, 20);
		mPassivityAddFriendText.setLayoutParams(layoutParams);
	}

	/**
	 * Friend layout: chat plus delete friend, with 20dp vertical margins on the delete button; the
	 * blacklisted-friend branches of controlGroupChat set that button's top margin back to 0.
	 */
	private void myFriend() {
		goneALl();
		mRelationViewParent.setVisibility(View.VISIBLE);
		mChatText.setVisibility(View.VISIBLE);
		mDeleteFriendText.setVisibility(View.VISIBLE);
		MarginLayoutParams layoutParams = (MarginLayoutParams) mDeleteFriendText.getLayoutParams();
		layoutParams.topMargin = DensityUtils.dpToPx(this, 20);
		layoutParams.bottomMargin = DensityUtils.dpToPx(this, 20);
		mDeleteFriendText.setLayoutParams(layoutParams);

	}

	/**
	 * Layout for a pending request from the other user: chat plus accept, the same arrangement and
	 * margins as onlyAdd.
	 */
	private void otherAddMe() {
		goneALl();
		mRelationViewParent.setVisibility(View.VISIBLE);
		mChatText.setVisibility(View.VISIBLE);
		mPassivityAddFriendText.setVisibility(View.VISIBLE);
		MarginLayoutParams layoutParams = (MarginLayoutParams) mPassivityAddFriendText.getLayoutParams();
		layoutParams.topMargin = DensityUtils.dpToPx(this, 20);
		layoutParams.bottomMargin = DensityUtils.dpToPx(this, 20);
		mPassivityAddFriendText.setLayoutParams(layoutParams);

	}

	/**
	 * Layout for my own pending request: chat plus cancel request, with 20dp vertical margins on
	 * the cancel button.
	 */
	private void myAddOther() {
		goneALl();
		mRelationViewParent.setVisibility(View.VISIBLE);
		mChatText.setVisibility(View.VISIBLE);
		mCancleAddText.setVisibility(View.VISIBLE);
		MarginLayoutParams layoutParams = (MarginLayoutParams) mCancleAddText.getLayoutParams();

		layoutParams.topMargin = DensityUtils.dpToPx(this, 20);
		layoutParams.bottomMargin = DensityUtils.dpToPx(this, 20);
		mCancleAddText.setLayoutParams(layoutParams);
	}

	/**
	 * Blacklist fallback: hides every operations row and the chat and accept buttons, then shows
	 * only the operations area holding the blacklist row.
	 */
	private void blackName() {
		goneGroupAll();
		mChatText.setVisibility(View.GONE);//不能聊天
		mPassivityAddFriendText.setVisibility(View.GONE);
		mAddgroupRootParent.setVisibility(View.VISIBLE);
		addOrDeleteFromBlack.setVisibility(View.VISIBLE);
	}


	/**
	 * Hides all five relation buttons (accept, cancel, delete, chat, send request), so each layout
	 * helper starts from none and shows only its own.
	 */
	private void goneALl() {
		mPassivityAddFriendText.setVisibility(View.GONE); //被动添加好友
		mCancleAddText.setVisibility(View.GONE);
		mDeleteFriendText.setVisibility(View.GONE);
		mChatText.setVisibility(View.GONE);
		mActiviteAddFriendText.setVisibility(View.GONE);
	}


	/**
	 * 处理互为好友，对方是自己的好友，自己是对方的好友，对方对自己设置黑名单，我也是对方黑名单的情况
	 *
	 * @param entity
	 */
	private void controlGroupChat(RelationEntity entity) {
		if (type == 0) {
			/*其他入口过来*/
			mAddgroupRootParent.setVisibility(View.GONE);
			emptyParentTips.setVisibility(View.GONE);
			Logger.log("hello", "其他入口");
			// Blacklisted user from a non-IM entry: three sub-cases by state and fromBlack, and
			// each clears both button sets before showing its own.
			if (entity.getInBlack() == 1) {
				Logger.log("hello", "黑名单");
				// Blacklisted with no relation and not opened from the blacklist list:
				// send-request button plus the blacklist row.
				if (entity.getState() == 0 && fromBlack == 0) {
					Logger.log("hello", "既是黑名单也没有任何关系,黑名单的需要显示");
					goneGroupAll();
					goneALl();
					mRelationViewParent.setVisibility(View.VISIBLE);
					mActiviteAddFriendText.setVisibility(View.VISIBLE);
					mAddgroupRootParent.setVisibility(View.VISIBLE);
					addOrDeleteFromBlack.setVisibility(View.VISIBLE);

				} else if (entity.getState() == 0 && fromBlack == 1) {
					// Opened from the blacklist list: the relation button area is hidden entirely
					// and only the blacklist row remains.
					Logger.log("hello", "黑名单列表进来的");
					goneGroupAll();
					goneALl();
					mRelationViewParent.setVisibility(View.GONE);
					mAddgroupRootParent.setVisibility(View.VISIBLE);
					addOrDeleteFromBlack.setVisibility(View.VISIBLE);

				} else if (entity.getState() == 1) {
					/*好友的关系，对方是我的好友，我也是对方的好友并且是黑名单*/
					Logger.log("对方是我的好友，并且也是黑名单，不会出现非好友而且是黑名单的情况，因为加黑名单一定是好友之间的,因此应该显示删除黑名单和删除好友的选项");
					// Blacklisted friend: delete friend plus the blacklist row; the delete
					// button's top margin is set to 0 here, replacing the 20dp that myFriend sets.
					goneGroupAll();
					goneALl();
					mRelationViewParent.setVisibility(View.VISIBLE);

					mAddgroupRootParent.setVisibility(View.VISIBLE);
					mDeleteFriendText.setVisibility(View.VISIBLE);
					addOrDeleteFromBlack.setVisibility(View.VISIBLE);
					MarginLayoutParams layoutParams = (MarginLayoutParams) mDeleteFriendText.getLayoutParams();
					layoutParams.topMargin = 0;
					mDeleteFriendText.setLayoutParams(layoutParams);
				} else {
					// Any other state while blacklisted, for example 2 or 3, falls back to the
					// bare blacklist row.
					blackName();
				}
			} else {
				Logger.log("不是黑名单的");
				// These checks are independent ifs, not an else chain: a mutual friend whose state
				// is also 1 runs the same friend layout twice, with the same result.
				if (entity.getIsFriendTwo() == 1) {
					Logger.log("hello", "互为好友");
					mAddgroupRootParent.setVisibility(View.VISIBLE);
					setVisibleBlackName();
					myFriend();
					emptyParentTips.setVisibility(View.GONE);
				}

				// States 3 and 2 show the matching pending-request buttons and reveal
				// emptyParentTips, which the friend branches hide.
				if (entity.getState() == 3) {
					Logger.log("hello", "别人添加我的");
					otherAddMe();
					emptyParentTips.setVisibility(View.VISIBLE);
				}
				if (entity.getState() == 2) {
					Logger.log("hello", "我添加别人的");
					myAddOther();
					emptyParentTips.setVisibility(View.VISIBLE);
				}
				if (entity.getState() == 1) {
					Logger.log("hello", "对方是我的好友");
					mAddgroupRootParent.setVisibility(View.VISIBLE);
					setVisibleBlackName();
					myFriend();
					emptyParentTips.setVisibility(View.GONE);
				}
				// No relation: the operations area is hidden and only the send-request button and
				// the tips view show.
				if (entity.getState() == 0) {
					Logger.log("hello", "没有任何关系");
					//只显示加好友
					mAddgroupRootParent.setVisibility(View.GONE);
					goneALl();
					mRelationViewParent.setVisibility(View.VISIBLE);
					mActiviteAddFriendText.setVisibility(View.VISIBLE);
					mDeleteFriendText.setVisibility(View.GONE);
					emptyParentTips.setVisibility(View.VISIBLE);

				}
			}
		} else if (type == 1) { //IM和会话列表入口
			// IM or conversation-list entry (type 1).
			Logger.log("hello", "IM和会话列表入口, 这里需要考虑黑名单进入入口 ");
			emptyParentTips.setVisibility(View.GONE);
			if (entity.getInBlack() == 1) { //黑名单
				emptyParentTips.setVisibility(View.GONE);
				Logger.log("IM里面进入黑名单");
				mAddgroupRootParent.setVisibility(View.VISIBLE);

				// Every operations row is hidden before the blacklist row is shown, so only that
				// row survives unless a later check rebuilds the area.
				for (int i = 0; i < mAddgroupRootParent.getChildCount(); i++) {
					mAddgroupRootParent.getChildAt(i).setVisibility(View.GONE);
				}
				addOrDeleteFromBlack.setVisibility(View.VISIBLE);
                /*对方是我的好友，并且也是黑名单*/
				if (entity.getState() == 1) {
					// Blacklisted friend from IM: delete-friend button with top margin 0 next to
					// the blacklist row.
					goneALl();
					mDeleteFriendText.setVisibility(View.GONE);
					mDeleteFriendText.setVisibility(View.VISIBLE);
					MarginLayoutParams layoutParams = (MarginLayoutParams) mDeleteFriendText.getLayoutParams();
					layoutParams.topMargin = 0;
					mDeleteFriendText.setLayoutParams(layoutParams);
				}

				// This check runs after the state-1 check and rebuilds the layout from scratch, so
				// it overrides it: relation area, delete friend and the blacklist row.
				if (fromBlack == 1) { //黑名单列表进入
					Logger.log("hello", "黑名单列表进来的");
					goneGroupAll();
					goneALl();
					mRelationViewParent.setVisibility(View.VISIBLE);
					mDeleteFriendText.setVisibility(View.VISIBLE);
					mAddgroupRootParent.setVisibility(View.VISIBLE);
					addOrDeleteFromBlack.setVisibility(View.VISIBLE);
				}

				// State 0 runs last and also rebuilds, leaving the send-request button and an
				// operations area whose rows are all hidden.
				if (entity.getState() == 0) {
					goneGroupAll();
					goneALl();
					mRelationViewParent.setVisibility(View.VISIBLE);
					mActiviteAddFriendText.setVisibility(View.VISIBLE);
					mAddgroupRootParent.setVisibility(View.VISIBLE);
				}
				emptyParentTips.setVisibility(View.GONE);
			} else {
				// Mutual friends from IM get every operations row except remark and top chat, the
				// shield toggle synced to inImBlack, and the friend buttons.
				if (entity.getIsFriendTwo() == 1) {
					Logger.log("hello", "互为好友");
					mAddgroupRootParent.setVisibility(View.VISIBLE);
					openFriendShip();
					if (entity.getInImBlack() == 1) {
						shieldToggle.setToggleOn();
					} else {
						shieldToggle.setToggleOff();
					}
					myFriend();


				} else {
					// Not mutual friends: the area starts hidden. States 2 and 3 reopen it through
					// setGroupAndBlackInvisible and sync the shield toggle. State 1 shows the
					// friend layout with the blacklist row. State 0 keeps the area hidden and
					// shows the send-request button.
					mAddgroupRootParent.setVisibility(View.GONE);
					if (entity.getState() == 2) {
						Logger.log("hello", "我添加别人的,需要显示屏蔽，删除聊天和举报以及聊天和解除添加");
						myAddOther();
						setGroupAndBlackInvisible();
						showShield(entity);
						emptyParentTips.setVisibility(View.VISIBLE);
					}

					if (entity.getState() == 3) {
						Logger.log("hello", "别人添加我的. 需要显示屏蔽，删除聊天和举报以及聊天和添加");
						setGroupAndBlackInvisible();
						otherAddMe();
						showShield(entity);
					}
					if (entity.getState() == 1) {
						Logger.log("hello", "对方是我的好友");
						mAddgroupRootParent.setVisibility(View.VISIBLE);
						setVisibleBlackName();
						myFriend();
					}
					if (entity.getState() == 0) {
						Logger.log("hello", "没有任何关系,需要显示加好友对话框");
						mAddgroupRootParent.setVisibility(View.GONE);
						goneALl();
						mRelationViewParent.setVisibility(View.VISIBLE);
						mActiviteAddFriendText.setVisibility(View.VISIBLE);
						mDeleteFriendText.setVisibility(View.GONE);
						emptyParentTips.setVisibility(View.VISIBLE);
					}
					// This final call leaves emptyParentTips hidden in the non-friend IM branch,
					// whatever the state checks above set.
					emptyParentTips.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 互为好友要组成一个组合模块
	 */
	private void openFriendShip() {
		// Shows the operations area with every child visible except the remark row and the
		// top-chat row, matched by view id.
		mAddgroupRootParent.setVisibility(View.VISIBLE);
		for (int i = 0; i < mAddgroupRootParent.getChildCount(); i++) {
			if (mAddgroupRootParent.getChildAt(i).getId() != R.id.modify_user_info_layout
					&& mAddgroupRootParent.getChildAt(i).getId() != R.id.top_chat_layout) {
				mAddgroupRootParent.getChildAt(i).setVisibility(View.VISIBLE);
			} else {
				mAddgroupRootParent.getChildAt(i).setVisibility(View.GONE);
			}
		}
	}


	/**
	 * 显示屏蔽状态
	 *
	 * @param entity
	 */
	private void showShield(RelationEntity entity) {
		// Syncs only the shield toggle's look to inImBlack (1 on, any other value off); isShield
		// is left to showRelation.
		if (entity.getInImBlack() == 1) {
			shieldToggle.setToggleOn();
		} else {
			shieldToggle.setToggleOff();
		}
	}

	private void setVisibleBlackName() {
		// Shows the operations area and the blacklist row without touching the other rows.
		mAddgroupRootParent.setVisibility(View.VISIBLE);
		addOrDeleteFromBlack.setVisibility(View.VISIBLE);
	}

	private void setGroupAndBlackInvisible() {
		// Pending-request layout for the operations area: every child is shown, then the group,
		// top-chat, remark and blacklist rows are hidden again, leaving rows such as shield,
		// delete chat and report.
		shield_split.setVisibility(View.GONE);
		mAddgroupRootParent.setVisibility(View.VISIBLE);
		for (int i = 0; i < mAddgroupRootParent.getChildCount(); i++) {
			mAddgroupRootParent.getChildAt(i).setVisibility(View.VISIBLE);
		}
		mAddgroupRootParent.findViewById(R.id.addgroup_linearlayout).setVisibility(View.GONE);
		mAddgroupRootParent.findViewById(R.id.top_chat_layout).setVisibility(View.GONE);
		mAddgroupRootParent.findViewById(R.id.modify_user_info_layout).setVisibility(View.GONE);
		mAddgroupRootParent.findViewById(R.id.add_or_remove_from_black).setVisibility(View.GONE);
	}

	/**
	 * 显示解除黑名单的对话框
	 */
	private void showBlackAction() {
		// Blacklist-removal dialog built from a custom layout; its delete button dismisses the
		// dialog and asks the presenter to remove, with success returning in
		// deleteInBlackListSuccess.
		View view = LayoutInflater.from(this).inflate(R.layout.otheruserinfo_delblack, null);
		MaterialDialog dialog = new MaterialDialog.Builder(this).customView(view, false).build();
		dialog.show();
		// The listeners are attached after show(); the dialog is captured by both lambdas so
		// either button can dismiss it.
		view.findViewById(R.id.delblack).setOnClickListener((View v) -> {
			dialog.dismiss();
			getPresenter().removeFromBlacklist(mUserInfo);
		});
		view.findViewById(R.id.cancle).setOnClickListener((View v) -> dialog.dismiss());
	}

	/**
	 * 显示私聊更多按钮
	 */
	private void showMoreAction() {
		// Friends (state 1) toggle blacklist membership directly; a blacklisted non-friend gets
		// the removal dialog; any other case does nothing.
		RelationEntity relation = mUserInfo.getRelation();
		/*0:没有关系，1：好友，2：我加别人，3：别人添加我*/
		if (relation.getState() == 1) {
			showFriendBlackOp();
		} else if (relation.getInBlack() == 1) {
			showBlackAction();
		}
	}

	@OnClick(R.id.delete_friend)
	public void onClickDelFriend() {
		// Confirmation before deleting the friend; only OK reaches the presenter, and the result
		// comes back in deleteFriendSuccess.
		MaterialDialog dialog = createMaterialDialog(R.layout.delete_friend_dialog);
		setCommonDialog(dialog);
		dialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable.dialog_bottomleft_background);
		dialog.findViewById(R.id.ok).setBackgroundResource(R.drawable.dialog_bottomright_background);
		dialog.findViewById(R.id.cancle).setOnClickListener((View v) -> dialog.dismiss());
		dialog.findViewById(R.id.ok).setOnClickListener((View v) -> {
			dialog.dismiss();
			getPresenter().deleteFriend(mUserInfo);
		});
	}

	/**
	 * 如果是好友则显示解除好友关系并加入到黑名单
	 * 显示解除关系并加入到黑名单的按钮
	 */
	private void showFriendBlackOp() {
		// Flips blacklist membership with no confirmation: inBlack 1 removes and 0 adds; any other
		// value does nothing.
		if (mUserInfo.getRelation().getInBlack() == 1) {
			Logger.log("解除黑名单");
			getPresenter().removeFromBlacklist(mUserInfo);
		} else if (mUserInfo.getRelation().getInBlack() == 0) {
			Logger.log("加入黑名单");
			getPresenter().addToBlacklist(mUserInfo);
		}
	}

	/**
	 * 判断关系状态
	 *
	 * @param entity 关系实体
	 */
	private void showRelation(RelationEntity entity) {
		// Caches the blacklist and shield flags, syncs the blacklist toggle, then lays out the
		// screen. Every success callback that changes the relation comes through here. An
		// inImBlack value other than 0 or 1 leaves isShield unchanged.
		if (entity.getInBlack() == 1) {
			isBlack = true;
			blackToggle.setToggleOn();
		} else {
			isBlack = false;
			blackToggle.setToggleOff();
		}
		if (entity.getInImBlack() == 0) {
			isShield = false;
		} else if (entity.getInImBlack() == 1) {
			isShield = true;
		}
		controlGroupChat(entity);
	}


	/**
	 * 初始化toolbar控件和其他的东西
	 */
	private void initToolbarView() {
		// Reads the intent extras and wires the toggles before any request is made, because
		// commonRequest depends on mImid.
		initValue(getIntent());
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.user_info));
		StatusBarUtils.setStatusBarLightMode(this, true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.user_info_back);
		// Custom back button added to the toolbar; its click goes through onBackPressed so the
		// fromType handling applies.
		LinearLayout backLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.otheruserinfoback, null);
		((FrameLayout) backLayout.findViewById(R.id.back_layout)).setOnClickListener(v -> OtherUserInfoActivity.this.onBackPressed());
		int margin = (int) TypedValue.applyDimension(1, 14.0F, this.getResources().getDisplayMetrics());
		Toolbar.LayoutParams backParam = new Toolbar.LayoutParams(-2, -2);
		backParam.gravity = 19;
		backParam.leftMargin = margin;
		Toolbar mToolbar = getToolbar();
		mToolbar.addView(backLayout, backParam);
		mToolbar.setBackgroundColor(getResources().getColor(R.color.user_info));
		View title = getLayoutInflater().inflate(R.layout.user_info_title_layout, mToolbar, false);
		Toolbar.LayoutParams titleParam = new Toolbar.LayoutParams(-2, -2);
		titleParam.gravity = 17;
		mToolbar.addView(title, titleParam);
		setTitle("");

		// Removes any toolbar child with the back_img id, so the custom back layout added above is
		// the only back control.
		for (int i = 0; i < mToolbar.getChildCount(); i++) {
			if (mToolbar.getChildAt(i).getId() == R.id.back_img) {
				mToolbar.removeView(mToolbar.getChildAt(i));
			}
		}
		// Starts the profile load only after the toolbar is built, so the result fills a finished
		// header.
		commonRequest();


		share_dialog.setOnClickListener((View v) -> showShareDialog());
	}

	/**
	 * Picks the load source in priority order: imid, then a uid other than 0 or -1, then the
	 * serialized user. Each path first draws any locally known avatar so the header is not blank
	 * while the request runs. Example: start(ctx, 42) leaves mImid null and sets mUid to 42, so
	 * the cached uid-42 user supplies the avatar and getUserInfo(42) runs.
	 */
	private void commonRequest() {
		if (mImid != null) {
			UserInfoEntity userInfoEntity = UserInfoManager.findUserByImid(mImid);
			if (userInfoEntity != null) {
				if (userInfoEntity.getHeadimg() != null) {
					AvatarLoader.loadRounded(ivPhoto, userInfoEntity.getHeadimg(), DensityUtils.dpToPx(4));
				}
			}
			getPresenter().loadUserInfoByAccount(mImid);
		} else if (mUid != 0 && mUid != -1) {
			UserInfoEntity userInfoEntity = UserInfoManager.getCachedUserByUid(mUid);
			if (userInfoEntity != null) {
				if (userInfoEntity.getHeadimg() != null) {

					AvatarLoader.loadRounded(ivPhoto, userInfoEntity.getHeadimg(), DensityUtils.dpToPx(4));
				}
			}
			getUserInfo(mUid);
		} else {
			if (mUserInfo != null) {
				if (mUserInfo.getHeadimg() != null) {
					AvatarLoader.loadRounded(ivPhoto, mUserInfo.getHeadimg(), DensityUtils.dpToPx(4));
				}
			}
			getUserInfo(mUserInfo.getUid());
		}
	}

	/**
	 * Loads by uid through the presenter. Success shows the result and writes it to the
	 * UserInfoManager cache; failure falls back to the cached user for that uid, and shows nothing
	 * if there is none.
	 */
	private void getUserInfo(final int mUid) {
		getPresenter().loadUserInfo(mUid, new HttpBaseSubscriber<UserInfoEntity>() {
			@Override
			protected void _onError(Throwable e) {
				UserInfoEntity userInfo = UserInfoManager.getCachedUserByUid(mUid);
				if (userInfo != null) {
					onGetUserInfo(userInfo);
				}
			}

			@Override
			protected void _next(@Nullable UserInfoEntity info) {
				onGetUserInfo(info);
				UserInfoManager.saveUserInfo(info);
			}
		});
	}

	private void showShareDialog() {
		// Share target 6 opens UserContactActivity in SHARE_USER_VCARD_MODE with this user; every
		// other target asks the presenter for share data, which comes back in onGetShareInfo.
		ShareDialog.create(this, (position) -> {
			switch (position) {
				case 6:
					UserContactActivity.start(this, UserContactActivity.SHARE_USER_VCARD_MODE, mUserInfo);
					break;
				default:
					getPresenter().shareInfo(position, mUserInfo.getUid());
					break;
			}
		}).show();
	}

	private void openReportDialog(List<ReportEntity> list) {
		// Builds and shows the report dialog and keeps it in mReportDialog for reuse; picking a
		// reason reports this user through reportVideo.
		mReportDialog = new ReportDialog(this, list, entity -> {
			reportVideo(entity);
		}).setOnShowListener((DialogInterface dialogInterface) -> {
		}).setOnDismissListener((DialogInterface dialogInterface) -> {
			dialogInterface.dismiss();
		}).show();
	}

	/**
	 * 申请加好友
	 *
	 * @param
	 */
	@Override
	public void addUserSuccess(RelationEntity entity) {
		// Request sent: lay out again, store the new relation, and set isUseDefault so a later
		// back press uses plain back handling.
		showRelation(entity);
		mUserInfo.setRelation(entity);
		isUseDefault = true;
		/*抛出相关事件,添加好友成功*/
		EventBus.post(new ContactEvent(mUserInfo.getImid(), entity));


	}

	/**
	 * 移出黑名单成功
	 */
	@Override
	public void deleteInBlackListSuccess(RelationEntity entity) {
		// Blacklist removal succeeded: lay out again and notify listeners through ContactEvent.
		showRelation(entity);
		mUserInfo.setRelation(entity);
		/*抛出相关事件*/
		EventBus.post(new ContactEvent(mUserInfo.getImid(), entity));
	}

	/**
	 * 加入黑名单成功
	 *
	 * @param entity
	 */
	@Override
	public void addInBlackSuccess(RelationEntity entity) {
		// Posts the conversation delete right away. isUseDefault false makes a later back press
		// with fromType 2 post it again through cusTomBack.
		showRelation(entity);
		mUserInfo.setRelation(entity);
		isUseDefault = false;
		deleteRealConvertion(mUserInfo);
		EventBus.post(new ContactEvent(mUserInfo.getImid(), entity));

	}


	/**
	 * 解除屏蔽成功
	 *
	 * @param entity 新的关系
	 */
	@Override
	public void delImBlackListSuccess(RelationEntity entity) {
		//解除屏蔽功能
		Logger.log("OtherUsrerInfo:解除屏蔽成功，其值为:" + entity.getInImBlack());
		// Server unshield success: clears isShield, turns the toggle off and lays out again; the
		// UserShieldEvent lets other screens update, and the user is written back to the cache.
		showSuccessMsg(R.string.del_shield_success);
		isShield = false;
		shieldToggle.setToggleOff();
		mUserInfo.setRelation(entity);
		showRelation(entity);
		//屏蔽功能要通知其他动态界面修改值
		EventBus.post(new UserShieldEvent(mUserInfo.getImid(),
				entity, mUserInfo.getUid()));
		UserInfoManager.saveUserInfo(mUserInfo);

	}

	/**
	 * 获取用户信息
	 *
	 * @param userInfoEntity 用户信息实体
	 */
	@Override
	public void onGetUserInfo(UserInfoEntity userInfoEntity) {
		// Every profile load lands here. The chat button is shown when inCantacts is 1, but
		// setupUserInfo runs next and its relation layout can hide it again.
		mUserInfo = userInfoEntity;
		if (mUserInfo.getRelation() != null && mUserInfo.getRelation().getState() == 1) {
			mAddgroupRootParent.setVisibility(View.VISIBLE);
		} else {
			mAddgroupRootParent.setVisibility(View.VISIBLE);
		}
		if (userInfoEntity.getRelation() != null && userInfoEntity.getRelation().getInCantacts() == 1) {
			Logger.log("可以聊天的");
			mChatText.setVisibility(View.VISIBLE);
		}
		setupUserInfo();
	}

	private void initToolbarView(Intent intent) {
		// Used by onNewIntent: reads the extras and reloads without rebuilding the toolbar, which
		// initToolbarView() already set up.
		initValue(intent);
		commonRequest();
	}

	private void initValue(Intent intent) {
		// The top-chat toggle only changes its own look. The shield and blacklist toggles always
		// call addGroupShield and addOrRemoveBlackName, whatever the new state is; those methods
		// decide from isShield and isBlack.
		topChatTogbtn.setOnToggleChanged((boolean on) -> {
			if (on) {
				Logger.log("打开了置顶聊天");
				topChatTogbtn.setToggleOn();
			} else {
				Logger.log("关闭了置顶聊天");
				topChatTogbtn.setToggleOff();
			}
		});
		//消息屏蔽
		shieldToggle.setOnToggleChanged((boolean on) -> addGroupShield());
		//黑名单
		blackToggle.setOnToggleChanged((boolean on) -> addOrRemoveBlackName());
		mImid = intent.getStringExtra(PARAM_IMID);

		// Each flag changes only when its extra is present. After onNewIntent, fromType,
		// fromChatMessageActivity and fromBlack keep their earlier values if the new intent lacks
		// them; only type is reset there.
		if (intent.hasExtra(TYPE))
			this.type = intent.getIntExtra(TYPE, 0);
		if (intent.hasExtra(FROMTYPE))
			this.fromType = intent.getIntExtra(FROMTYPE, 0);
		if (intent.hasExtra(FROMCHATMESSAGEACTIVITZ))
			this.fromChatMessageActivity = intent.getIntExtra(FROMCHATMESSAGEACTIVITZ, 0);
		if (intent.hasExtra("fromBlack"))
			this.fromBlack = intent.getIntExtra("fromBlack", 0);
	}

	/**
	 * 添加和删除黑名单
	 */
	private void addOrRemoveBlackName() {
		// Removal needs no confirmation; adding asks first. Cancel switches the toggle back off,
		// because the toggle has already moved.
		if (isBlack) {//在黑名单中，删除
			getPresenter().removeFromBlacklist(mUserInfo);
		} else {//添加到黑名单
			MaterialDialog dialog = createMaterialDialog(R.layout.addfriendblacklist);
			setCommonDialog(dialog);
			TextView hint = (TextView) dialog.findViewById(R.id.hint);
			TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
			cancle.setBackgroundResource(R.drawable.dialog_bottomleft_background);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			ok.setBackgroundResource(R.drawable.dialog_bottomright_background);
			hint.setText(R.string.addfriendblackhint);
			cancle.setOnClickListener((View v) -> {
				dialog.dismiss();
				blackToggle.setToggleOff();
			});
			ok.setOnClickListener((View v) -> {
				dialog.dismiss();
				//加入到黑名单
				getPresenter().addToBlacklist(mUserInfo);
			});
		}
	}

	/**
	 * 删除聊天记录
	 */
	private void deleteConvertion() {
		final MaterialDialog dialog = createMaterialDialog(R.layout.chatgroupdeleteconvertion, true);
		setCommonDialog(dialog);
		TextView hint = (TextView) dialog.findViewById(R.id.hint);
		TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
		cancle.setBackgroundResource(R.drawable.dialog_bottomleft_background);
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		ok.setBackgroundResource(R.drawable.dialog_bottomright_background);
		// The hint is the two string resources with the nickname between them.
		hint.setText(getString(R.string.delother) + mUserInfo.getNickname() + getString(R.string.converin_record));
		cancle.setOnClickListener((View v) -> dialog.dismiss());
		ok.setOnClickListener((View view) -> {
			dialog.dismiss();
			deleteRealConvetion(mUserInfo);
		});
	}

	/**
	 * 消息 屏蔽 对应的操作
	 */
	private void addGroupShield() {
		// Shielding first adds the user to the IM SDK blacklist and calls the server through the
		// presenter only on success; the answer comes in setAddImBlackListSuccess. Unshielding
		// does the same with the delete calls and shows no confirmation dialog.
		if (!isShield) {
			Logger.log("添加屏蔽");
			final MaterialDialog dialog = createMaterialDialog(R.layout.chatgroupshield, true);
			setCommonDialog(dialog);
			TextView hint = (TextView) dialog.findViewById(R.id.hint);
			TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
			cancle.setBackgroundResource(R.drawable.dialog_bottomleft_background);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			ok.setBackgroundResource(R.drawable.dialog_bottomright_background);
			hint.setText(R.string.shield_desc);
			// The toggle has already flipped on tap, so cancel restores it from isShield.
			cancle.setOnClickListener((View v) -> {
				if (isShield) {
					shieldToggle.setToggleOn();
				} else {
					shieldToggle.setToggleOff();
				}
				dialog.dismiss();
			});
			ok.setOnClickListener((View v) -> {
				dialog.dismiss();
				//先在IM中屏蔽，成功后再通知服务端
				List<String> user = new ArrayList<>();
				// The IM SDK call takes a list of account ids; here it holds just this user's
				// imid.
				user.add(mUserInfo.getImid());
				TIMFriendshipManager.getInstance().addBlackList(user, new TIMValueCallBack<List<TIMFriendResult>>() {
					@Override
					public void onError(int i, String s) {
						Logger.log("添加屏蔽失败");
						showErrorMsg(getString(R.string.add_shield_failed));
					}

					@Override
					public void onSuccess(List<TIMFriendResult> timFriendResults) {
						Logger.log("添加屏蔽成功");
						getPresenter().addToImBlacklist(mUserInfo.getUid());
					}

				});
			});

		} else {
			Logger.log("解除屏蔽");
			List<String> user = new ArrayList<>();
			user.add(mUserInfo.getImid());
			TIMFriendshipManager.getInstance().delBlackList(user, new TIMValueCallBack<List<TIMFriendResult>>() {
				@Override
				public void onError(int i, String s) {
					Logger.log("解除屏蔽失败");
					showErrorMsg(getString(R.string.del_shield_failed));
				}


				@Override
				public void onSuccess(List<TIMFriendResult> timFriendResults) {
					Logger.log("解除屏蔽成功,在调用服务端解除屏蔽");
					// The server unshield is requested only after the IM SDK call succeeds; the
					// result returns in delImBlackListSuccess.
					getPresenter().removeFromImBlacklist(mUserInfo.getUid());
				}

			});

		}
	}

	/**
	 * 隐藏操作区的所有子项
	 */
	private void goneGroupAll() {
		// Hides the shield divider and every operations child but keeps the area itself visible,
		// so callers can then show just the rows they need.
		shield_split.setVisibility(View.GONE);
		mAddgroupRootParent.setVisibility(View.VISIBLE);
		for (int i = 0; i < mAddgroupRootParent.getChildCount(); i++) {
			mAddgroupRootParent.getChildAt(i).setVisibility(View.GONE);

		}
	}

	private void setupUserInfo() {
		// Nothing is drawn until a user has been loaded.
		if (mUserInfo == null) {
			return;
		}
		setNickname(mUserInfo.getNickname());
		setLevel(mUserInfo.getLevel());
		AvatarLoader.loadRounded(ivPhoto, mUserInfo.getHeadimg(), DensityUtils.dpToPx(4));
		// Counts above 1000 are shown in whole thousands by integer division: 2500 becomes 2k,
		// 1999 becomes 1k, and exactly 1000 stays 1000.
		if (mUserInfo.getCups()>1000) {mGetNumView.setText(mUserInfo.getCups()/1000+"k");} else {mGetNumView.setText(String.valueOf(mUserInfo.getCups()));}
		if (mUserInfo.getGift()>1000){mSendNumView.setText(mUserInfo.getGift()/1000+"k");}else {mSendNumView.setText(String.valueOf(mUserInfo.getGift()));}
		mUserIdView.setText("ID：" + mUserInfo.getSuid());
		// Draws the contributor avatars carried in the profile right away; loadContributionList
		// then refreshes them through setContributionList.
		showContributionAvatar(mUserInfo.getContributionList());
		RelationEntity relation = mUserInfo.getRelation();
		Logger.log(relation);
		// The relation layout runs only when the profile carries a relation; otherwise the
		// visibility set in onGetUserInfo stays.
		if (relation != null) {
			showRelation(relation);
		}
		getPresenter().loadContributionList(mUserInfo.getUid());
	}

	/**
	 * 显示贡献排行榜头像列表
	 *
	 * @param contributionList
	 */
	private void showContributionAvatar(List<ContributionEntity> contributionList) {
		// The list is stored even when empty, for the contribution-list screen; an empty or null
		// list returns before the strip is touched, leaving it as it was.
		mContributionList = contributionList;

		if (CollectionUtils.isEmpty(contributionList)) {
			return;
		}
		mContributionLayout.setVisibility(View.VISIBLE);
		mContributionAvatarLayout.removeAllViews();
		// Takes at most the first three entries. An entry without user info adds no avatar, so
		// fewer than three may appear.
		for (int i = 0; i < contributionList.size() && i < 3; i++) {
			addContributionAvatar(contributionList.get(i));
		}
	}

	/**
	 * 添加贡献头像
	 *
	 * @param contributionEntity 一个贡献实体
	 */
	private void addContributionAvatar(ContributionEntity contributionEntity) {
		UserInfoEntity userInfo = contributionEntity.getUserInfo();
		if (userInfo != null) {
			SimpleDraweeView thumb = (SimpleDraweeView) getLayoutInflater().inflate(R.layout.user_info_avatar_item,
					mContributionAvatarLayout, false);
			mContributionAvatarLayout.addView(thumb);

			AvatarLoader.loadRounded(thumb, userInfo.getHeadimg(), DensityUtils.dpToPx(this, 4));
		}
	}


	@Override
	public int getContentLayout() {
		return R.layout.otheruser_new_info;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The serialized user and the uid are read here, before initViews; the imid and the entry
		// flags are read later in initValue.
		mUserInfo = (UserInfoEntity) getIntent().getSerializableExtra(PARAM_USER_INFO);
		mUid = getIntent().getIntExtra(PARAM_UID, -1);
	}


	@Override
	public void initViews() {
		super.initViews();
		// The toolbar and the load come first; the contribution strip is then hidden and cleared
		// until data arrives.
		initToolbarView();
		mContributionLayout.setVisibility(View.GONE);
		mContributionAvatarLayout.removeAllViews();
		showPicture();
	}

	/**
	 * 点击查看图片
	 */
	private void showPicture() {
		// Tapping the avatar opens the image viewer on the head image at index 0; taps are ignored
		// until a user is loaded.
		ivPhoto.setOnClickListener((View v) -> {
			if (mUserInfo == null) {
				return;
			}
			ArrayList<String> urls = new ArrayList<>();
			urls.add(mUserInfo.getHeadimg());
			ViewImageMessageActivity.start(this, urls, 0);
		});
	}


	@Override
	@NonNull
	public UserInfoPresenter createPresenter() {
		return new UserInfoPresenterImpl();
	}

	@Override
	public boolean hasToolbarDividerLine() {
		return false;
	}


	@OnClick(R.id.contribution_avatars_layout)
	public void onClickContributionLayout() {
		// Uses mUserInfo's uid, so it needs a loaded user.
		ContributionListActivity.start(this, mUserInfo.getUid(), mContributionList);
	}

	@Override
	public void setContributionList(@Nullable ContributionListEntity contributionListEntity) {
		showContributionList(contributionListEntity);
	}

	private void showContributionList(@Nullable ContributionListEntity contributionListEntity) {
		// A null list hides the strip; otherwise showContributionAvatar redraws it from the list.
		mContributionAvatarLayout.removeAllViews();
		if (contributionListEntity == null) {
			mContributionLayout.setVisibility(View.GONE);
			return;
		}
		showContributionAvatar(contributionListEntity.getLIST());

	}

	public void setNickname(String nickname) {
		userName.setText(nickname);
	}

	public void setLevel(int level) {
		// For example, level 12 is shown as LV12.
		userInfoLevel.setText(String.format("LV%d",level));
	}


	/**
	 * The start overloads put TYPE, FROMTYPE and FROMCHATMESSAGEACTIVITZ only when non-zero, so
	 * the receiver keeps its default 0 through the hasExtra checks.
	 */
	public static void start(Context context, int uid) {
		start(context, uid, 0);
	}

	public static void start(Context context, int uid, int type) {
		Intent intent = new Intent(context, OtherUserInfoActivity.class);
		intent.putExtra(PARAM_UID, uid);
		if (type != 0)
			intent.putExtra(TYPE, type);
		context.startActivity(intent);
	}

	public static void start(Context context, UserInfoEntity userInfo) {
		start(context, userInfo, 0, 0);

	}

	public static void start(Context context, UserInfoEntity userInfo, int fromtype) {
		start(context, userInfo, 0, fromtype);
	}

	public static void start(Context context, UserInfoEntity userInfo, int type, int fromtype) {
		Intent intent = new Intent(context, OtherUserInfoActivity.class);
		intent.putExtra(PARAM_USER_INFO, userInfo);
		if (type != 0)
			intent.putExtra(TYPE, type);
		if (fromtype != 0)
			intent.putExtra(FROMTYPE, fromtype);
		context.startActivity(intent);
	}

	public static void start(Context context, String imid) {
		start(context, imid, 0);
	}


	public static void start(Context context, String imid, int type) {
		start(context, imid, type, 0, 0);
	}

	public static void start(Context context, String imid, int type, int fromChatMessageActivity, int fromtype) {
		Intent intent = new Intent(context, OtherUserInfoActivity.class);
		intent.putExtra(PARAM_IMID, imid);
		if (type != 0)
			intent.putExtra(TYPE, type);
		if (fromChatMessageActivity != 0)
			intent.putExtra(FROMCHATMESSAGEACTIVITZ, fromChatMessageActivity);
		if (fromtype != 0)
			intent.putExtra(FROMTYPE, fromtype);
		context.startActivity(intent);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.log("执行onNewIntent方法了");
		// type is cleared before reading, so a new intent without the extra returns to the default
		// entry layout; mUid becomes -1 when its extra is absent.
		type = 0;
		if (intent.hasExtra(TYPE))
			this.type = intent.getIntExtra(TYPE, 0);
		Logger.log("onNewIntent中type=" + type);
		mUserInfo = (UserInfoEntity) intent.getSerializableExtra(PARAM_USER_INFO);
		mUid = intent.getIntExtra(PARAM_UID, -1);
		// Uses the overload that does not rebuild the toolbar, then clears the contribution strip
		// and rebinds the avatar tap, as initViews does.
		initToolbarView(intent);
		mContributionLayout.setVisibility(View.GONE);
		mContributionAvatarLayout.removeAllViews();
		showPicture();
	}

	@Override
	public void onBackPressed() {
		// Only fromType 2 can add work on back: when isUseDefault is false, cusTomBack posts the
		// conversation delete before the usual back handling.
		if (fromType == 1) {

			super.onBackPressed();
		} else if (fromType == 2) {
			if (isUseDefault) {
				super.onBackPressed();
			} else {
				cusTomBack();   //点击物理回退键跟事件一样
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void cusTomBack() {
		// A back press at fromType 2 posts a conversation-delete event for the shown user.
		deleteRealConvertion(mUserInfo);
	}


	/**
	 * 通过好友申请成功
	 *
	 * @param entity
	 */
	@Override
	public void passApplySuccess(RelationEntity entity) {
		// Request accepted: lay out again and broadcast the new relation.
		showRelation(entity);
		mUserInfo.setRelation(entity);
		EventBus.post(new ContactEvent(mUserInfo.getImid(), entity));
	}

	/**
	 * 取消添加
	 *
	 * @param entity
	 */
	@Override
	public void cancleRetionSuccess(RelationEntity entity) {
		// Pending request cancelled: the same relayout and broadcast.
		Logger.log("解除好友关系成功");
		showRelation(entity);
		mUserInfo.setRelation(entity);
		EventBus.post(new ContactEvent(mUserInfo.getImid(), entity));
	}

	@Override
	public void setAddImBlackListSuccess(RelationEntity entity) {
		//添加屏蔽功能
		Logger.log("OtherUsrerInfo:添加屏蔽成功,其值为:" + entity.getInImBlack());
		// Server shield success: marks the user shielded, forces the toggle on, lays out again,
		// notifies other screens and caches the user.
		showSuccessMsg(R.string.shield_success);
		mUserInfo.setRelation(entity);
		isShield = true;
		shieldToggle.setToggleOn();
		showRelation(entity);
		//屏蔽功能要通知其他动态界面修改值
		EventBus.post(new UserShieldEvent(mUserInfo.getImid(), entity, mUserInfo.getUid()));
		UserInfoManager.saveUserInfo(mUserInfo);
	}

	@Override
	public void deleteFriendSuccess(RelationEntity entity) {

		// Both events go out before the branch, so contact lists update whatever the entry point.
		EventBus.post(new ContactEvent(mUserInfo.getImid(), entity));
		EventBus.post(new DeleteFriendEvent(mUserInfo.getImid()));

		// From IM (fromType 2) the screen leaves: the conversation delete is posted, and
		// isUseDefault false makes onBackPressed call cusTomBack, which posts it a second time
		// before back runs and finish closes the activity.
		if (fromType == 2) {
			Logger.log("IM里面的删除");
			deleteRealConvertion(mUserInfo);
			isUseDefault = false;
			onBackPressed();
			finish();

		} else {
			// Elsewhere the screen stays and redraws with the new relation; isUseDefault true
			// keeps later back presses plain.
			Logger.log("正常情况下的删除");
			deleteRealConvertion(mUserInfo);
			showRelation(entity);
			mUserInfo.setRelation(entity);
			isUseDefault = true;

		}


	}

	@OnClick(R.id.cancle_add)
	public void cancleAddOnClick() {
		// Withdraws my pending request; the answer returns in cancleRetionSuccess.
		getPresenter().cancelRelation(mUserInfo);
	}

	@OnClick(R.id.black_desc)
	public void onClickActiviteAddFriend() {
		// Bound to the black_desc view; sends a friend request for the shown user, answered in
		// addUserSuccess.
		getPresenter().applyFriend(mUserInfo);
	}

	@OnClick(R.id.add_friend)
	public void onClickAddFriend() {
		// Accepts the other user's pending request; answered in passApplySuccess.
		getPresenter().passApply(mUserInfo);
	}

	@OnClick(R.id.chat_txt)
	public void onClickChat() {
		// Opens a one-to-one chat with the shown user.
		ChatMesActivity.start(this, TIMConversationType.C2C, mUserInfo);
	}

	@OnClick(R.id.add_or_remove_from_black)
	public void onClickRemoveBlack() {
		// Same path as the blacklist toggle, so isBlack decides between direct removal and the add
		// confirmation.
		addOrRemoveBlackName();
	}

	@OnClick(R.id.shield_text)
	public void shareDialog() {
		// Bound to shield_text; opens the same share dialog as the toolbar share button.
		showShareDialog();
	}


	/**
	 * 创建小组成功后关闭页面
	 *
	 * @param createGroupSuccess
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CreateGroupSuccess createGroupSuccess) {
		// Closes this screen once a group has been created, which the addGroup flow leads to.
		Logger.log("创建小组成功");
		finish();
	}

	/**
	 * 举报
	 *
	 * @param list
	 */
	@Override
	public void onReport(List<ReportEntity> list) {
		// Presenter answer to the report-list load: reuse an existing dialog, or cache a non-empty
		// list under reportlist and open a new one; an empty list shows nothing.
		if (mReportDialog != null) {
			mReportDialog.show();
		} else {
			if (!CollectionUtils.isEmpty(list)) {
				PrefsCache.getInstance(this).put("reportlist", list);
				openReportDialog(list);
			}
		}
	}

	/**
	 * 举报用户
	 */

	private void reportVideo(ReportEntity reportEntity) {
		// Sends the uid with the chosen reason's id; success comes back in userReportSuccess.
		getPresenter().reportUser(mUserInfo.getUid(), reportEntity.getRtid());
	}

	/**
	 * 举报成功
	 */

	@Override
	public void userReportSuccess() {
		showSuccessMsg(getString(R.string.report_success));
	}

	@Override
	public void onGetShareInfo(int target, ShareInviteEntity entity) {
		// Passes the share target and the presenter's share data to ShareHelper.
		ShareHelper.share(this, target, entity);
	}

	/*好友/黑名单状态改变时刷新界面*/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FriendShipChangeEvent event) {
		// Reloads only while the network is available; the NetworkChangeEvent handler reloads
		// separately when a connection returns.
		if (NetworkUtil.isNetworkAvailable(WtApp.getAppContext())) {
			eventChange();
		}
	}

	private void eventChange() {
		// Needs a loaded user with an imid but loads by uid. Errors are ignored; success shows and
		// caches the result, as getUserInfo does.
		if (mUserInfo != null && mUserInfo.getImid() != null) {
			getPresenter().loadUserInfo(mUserInfo.getUid(), new HttpBaseSubscriber<UserInfoEntity>() {
				@Override
				protected void _onError(Throwable e) {
				}

				@Override
				protected void _next(@Nullable UserInfoEntity info) {
					onGetUserInfo(info);
					UserInfoManager.saveUserInfo(info);
				}
			});
		}
	}

	/*网络恢复时重新加载用户信息*/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NetworkChangeEvent event) {
		if (event.isNetWorkAvailable()) {
			// Prefers a positive uid from the intent, otherwise the imid; a user opened only by
			// serialized entity (mUid -1, mImid null) is not reloaded here.
			if (mUid > 0) {
				getPresenter().loadUserInfo(mUid, new HttpBaseSubscriber<UserInfoEntity>() {
					@Override
					protected void _onError(Throwable e) {
					}

					@Override
					protected void _next(@Nullable UserInfoEntity info) {
						onGetUserInfo(info);
						UserInfoManager.saveUserInfo(info);
					}
				});
			} else if (!TextUtils.isEmpty(mImid)) {
				getPresenter().loadUserInfoByAccount(mImid);
			}
		}
	}
}
