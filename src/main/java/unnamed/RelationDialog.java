/*
 * Builds a popup of actions toward another user. It picks one of four layouts from the relation
 * state (1 friend, 0 not a friend, 2 my request pending, 3 their request pending) and from the
 * blacklist flag. Each popup is shown as soon as MaterialDialog.Builder.show() builds it. Click
 * handlers dismiss the current popup and then open a follow-up confirmation popup, start an
 * activity, or call RelationDialogListener. The shared changed flag records whether a
 * relation-altering action was confirmed. onDismiss reports that flag when the primary popup or
 * the low-balance pay popup closes. For any other state there is no dialog, so show() and
 * isShowing() do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity;
import com.cyvaza.wt.ui.activities.user.UserContactActivity;
import com.cyvaza.wt.ui.activities.user.UserInfoActivity;
import com.tencent.TIMConversationType;

/**
 * Implements OnDismissListener so the object can register itself on the primary popup and on the
 * pay popup.
 */
public class RelationDialog implements DialogInterface.OnDismissListener {

	/**
	 * Assigned in createDialog rather than the constructor. Click handlers read it to start
	 * activities and to reach the user preferences.
	 */
	private Activity activity;

	/**
	 * Assigned only in the friend or blacklisted branch, so setAvatarResource does nothing for the
	 * other states.
	 */
	private ImageView moreButton;

	/**
	 * Each action callback receives the userInfo field as it stands at click time, which the
	 * urge-update flow may have replaced with a refreshed entity.
	 */
	public interface RelationDialogListener {

		void onRelationDialogAddFriend(UserInfoEntity ui);

		void onRelationDialogPassApply(UserInfoEntity ui);

		void onRelationDialogCancleAdd(UserInfoEntity ui);

		void onRelationDialogDeleteFriend(UserInfoEntity ui);

		void onRelationDialogAddBlack(UserInfoEntity ui);

		void onRelationDialogDeleteBlack(UserInfoEntity ui);

		void onRelationDialogSendUpdate(UserInfoEntity ui);

		/**
		 * Receives the changed flag as it stands when a dismiss-registered popup closes.
		 */
		void onRelationDialogDismiss(boolean changed);

	}
	
	/**
	 * Starts as the constructor argument. It is overwritten when the urge-update flow reloads the
	 * user.
	 */
	private UserInfoEntity userInfo;

	private MaterialDialog dialog;

	private RelationDialogListener listener;

	/**
	 * Confirm buttons set this to true, and cancel, back or pay set it to false. show() resets it
	 * before displaying.
	 */
	private boolean changed = false;
	
	/**
	 * The dialog is already visible when createDialog returns, because createLayoutDialog shows
	 * it. A null result means the relation state was not recognized.
	 */
	public RelationDialog(Activity activity, final UserInfoEntity ui, RelationDialogListener listener) {
		this.userInfo=ui;
		this.listener = listener;
		this.dialog = createDialog(activity, ui);
		if (this.dialog != null) {
			adjustWindow(this.dialog);
		}
	}

	/**
	 * Reads the relation state and blacklist flag once, then builds the matching popup and wires
	 * its handlers. The handlers capture both uinfo and the userInfo field, and some paths use one
	 * while other paths use the other.
	 */
	private MaterialDialog createDialog(final Activity activity, final UserInfoEntity uinfo) {

		this.activity = activity;
		activity.getResources();
		int state = uinfo.getRelation().getState();
		final int inBlack = uinfo.getRelation().getInBlack();
		// 如果inBlack为1的话，不会影响别的按钮显示，只是需要显示解除黑名单的操作，和别的按钮都不能进行

		MaterialDialog dialog;
		// The blacklist check shares this first branch, so a blacklisted user gets the friend
		// layout whatever the state is. For example, state 3 with inBlack 1 lands here with chat,
		// share and update disabled.
		if (state == 1 || inBlack == 1) {
			// 是好友或者黑名单，弹出好友的对话框，黑名单的话，弹出解除黑名单的操作
			Logger.log("是好友或者黑名单，弹出好友的对话框，黑名单的话，弹出解除黑名单的操作,黑名单的话，那些操作都是不能进行的，都是");

			dialog = createLayoutDialog(activity, R.layout.relation_friend_layout);

			adjustWindow(dialog);
			// Only this primary popup and the pay popup report through onDismiss. The follow-up
			// confirmation popups register no dismiss listener.
			dialog.setOnDismissListener(this);

			SimpleDraweeView but = (SimpleDraweeView) dialog.findViewById(R.id.ivPhoto);

			// Loads the head image into the avatar view with a 4 dp corner radius.
			AvatarLoader.loadRounded(but, uinfo.getHeadimg(), DensityUtils.dpToPx(4.0F));
			// This final alias lets the anonymous listeners capture the popup so they can dismiss
			// it.
			final MaterialDialog dialogRef = dialog;
			but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogRef.dismiss();

					// The stored own uid decides which activity opens: the own profile screen when
					// it equals this user's uid, otherwise the other-user profile.
					int myuid = UserInfoPrefs.getInstance(RelationDialog.this.activity).getUid();
					if (myuid == RelationDialog.this.userInfo.getUid()) {
						//弹出自己
						UserInfoActivity.start(RelationDialog.this.activity);

					} else {
						OtherUserInfoActivity.start(RelationDialog.this.activity, RelationDialog.this.userInfo);
					}

				}
			});

			TextView nickname = (TextView) dialog.findViewById(R.id.user_name);
			String nick=uinfo.getNickname();
			nickname.setText(nick);

			ImageView chat = (ImageView) dialog.findViewById(R.id.chat);
			// The left and right corner drawables match the buttons' positions along the popup's
			// bottom edge.
			chat.setBackgroundResource(R.drawable.dialog_bottomleft_background);

			ImageView share = (ImageView) dialog.findViewById(R.id.share);
			share.setBackgroundResource(R.drawable.dialog_bottomright_background);

			ImageView update = (ImageView) dialog.findViewById(R.id.update);
			update.setBackgroundResource(R.drawable.dialog_normal_background);


			// setEnabled(false) is what keeps these buttons from responding, because their click
			// listeners are attached further down whatever inBlack is.
			if (inBlack == 1) {
				//在黑名单中，只需要显示解除黑名单的按钮就行
				Logger.log("黑名单的不可用,要用灰色的表示");
				chat.setBackgroundResource(R.drawable.dialog_blacknameleft_background);
				chat.setOnClickListener(null);
				chat.setEnabled(false);

				share.setBackgroundResource(R.drawable.dialog_blacknameright_background);
				share.setOnClickListener(null);
				share.setEnabled(false);

				update.setBackgroundResource(R.drawable.dialog_blacknamecenter_background);
				update.setOnClickListener(null);
				update.setEnabled(false);

			} else {
				// 是好友,刚好可以聊天，分享，催更新以及添加黑名单，解除好友,不是黑名单才能进行这些
				chat.setEnabled(true);
				share.setEnabled(true);
				update.setEnabled(true);
			}

			// Kept in a field so setAvatarResource can swap this button's image later.
			this.moreButton = (ImageView) dialog.findViewById(R.id.more);

			moreButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 弹出黑名单和删除好友的操作
					dialogRef.dismiss();
					// Dismisses the friend popup first, then opens a second popup holding the
					// delete-friend and blacklist options. Its text and handler depend on the
					// captured inBlack.
					final MaterialDialog dialog = createLayoutDialog(activity, R.layout.relationdialog_deleteorblackname);
					adjustWindow(dialog);
					TextView deleteFriend = (TextView) dialog.findViewById(R.id.deletefriend);
					deleteFriend.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final MaterialDialog deletedialog = dialog;
							deletedialog.dismiss();
							// This third-level popup only confirms the deletion. Nothing is sent
							// unless ok is pressed.
							final MaterialDialog dialog = createLayoutDialog(activity, R.layout.delete_friend_dialog);
							adjustWindow(dialog);
							dialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable.dialog_bottomleft_background);
							dialog.findViewById(R.id.ok).setBackgroundResource(R.drawable.dialog_bottomright_background);

							dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Cancelling here clears any earlier true value of the shared
									// flag.
									changed = false;
									dialog.dismiss();
								}
							});

							dialog.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The flag becomes true even when there is no network. In that
									// case only the popup closes, and neither the listener call
									// nor the event happens.
									changed = true;
									dialog.dismiss();

									if (NetworkUtil.isNetworkAvailable(RelationDialog.this.activity)) {
										RelationDialog.this.listener.onRelationDialogDeleteFriend(RelationDialog.this.userInfo);

										// Posts an event carrying the uid, imid and single-chat
										// type so the one-to-one conversation with this user is
										// removed.
										DeleteConversationEvent ev = new DeleteConversationEvent();
										ev.setUid(RelationDialog.this.userInfo.getUid());
										ev.setImid(RelationDialog.this.userInfo.getImid());
										ev.setConversationType(TIMConversationType.C2C);
										ev.setPeerType(1);//单聊
										EventBus.post(ev);

									}
								}
							});

						}
					});

					TextView addBlack = (TextView) dialog.findViewById(R.id.addblackname);

					// The same button is reused: for a blacklisted user it removes them from the
					// blacklist, and otherwise it adds them.
					if (inBlack == 1) {
						//黑名单的话，显示移出黑名单字样
						addBlack.setText(R.string.del_blackname);
						Logger.log("黑名单的，要解除黑名单的操作 ");
						addBlack.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The flag is set to true as soon as the confirmation opens. The
								// confirmation's cancel button sets it back to false.
								changed = true;
								dialog.dismiss();
								final MaterialDialog dialog = createLayoutDialog(activity, R.layout.addfriendblacklist);
								adjustWindow(dialog);

								TextView hint = (TextView) dialog.findViewById(R.id.hint);
								TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
								cancle.setBackgroundResource(R.drawable.dialog_bottomleft_background);
								TextView ok = (TextView) dialog.findViewById(R.id.ok);
								ok.setBackgroundResource(R.drawable.dialog_bottomright_background);

								// The hint is made by concatenating two localized strings around
								// the user's nickname.
								hint.setText(WtApp.getAppContext().getString(R.string.confirm_del) + uinfo.getNickname() + WtApp.getAppContext().getString(R.string.del_black_confirm));
								cancle.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										changed = false;
										dialog.dismiss();
									}
								});

								ok.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										changed = true;
										dialog.dismiss();

										// Reports the removal through the listener. No
										// conversation event is posted on this path.
										RelationDialog.this.listener.onRelationDialogDeleteBlack(RelationDialog.this.userInfo);
									}
								});
								
							}
						});
					} else {
						addBlack.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								changed = true;
								dialog.dismiss();
								final MaterialDialog dialog = createLayoutDialog(activity, R.layout.addfriendblacklist);
								adjustWindow(dialog);

								TextView hint = (TextView) dialog.findViewById(R.id.hint);
								TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
								cancle.setBackgroundResource(R.drawable.dialog_bottomleft_background);
								TextView ok = (TextView) dialog.findViewById(R.id.ok);
								ok.setBackgroundResource(R.drawable.dialog_bottomright_background);

								// For the add path the hint is a fixed string resource with no
								// nickname.
								hint.setText(R.string.addfriendblackhint);
								cancle.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										changed = false;
										dialog.dismiss();
									}
								});

								ok.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										changed = true;
										dialog.dismiss();
										// When offline this only logs. The listener and the
										// conversation-removal event run only when a network is
										// available.
										if (!NetworkUtil.isNetworkAvailable(RelationDialog.this.activity)) {
											Logger.log("没有网络");
										} else {

											RelationDialog.this.listener.onRelationDialogAddBlack(RelationDialog.this.userInfo);

											DeleteConversationEvent ev = new DeleteConversationEvent();
											ev.setUid(RelationDialog.this.userInfo.getUid());
											ev.setImid(RelationDialog.this.userInfo.getImid());
											ev.setConversationType(TIMConversationType.C2C);
											ev.setPeerType(1);//单聊
											EventBus.post(ev);

										}
									}
								});


							}
						});
					}

					// Backgrounds are set after both branches, so the top and bottom corner shapes
					// apply to either text variant.
					deleteFriend.setBackgroundResource(R.drawable.dialog_topleftandright_background);
					addBlack.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);
				}
			});

			// Opens a one-to-one chat with the entity passed to createDialog.
			chat.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dialogRef.dismiss();
					ChatMesActivity.start(activity, TIMConversationType.C2C, uinfo);
				}
			});
			update.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					//其实还是刷新下用户数据，然后在回调中显示催更新界面
					dialogRef.dismiss();
					// Reloads the user by imid and then decides in showUpdateDialog whether urging
					// is allowed. On success the fresh entity replaces userInfo. On error the
					// cached entry found by imid is used, and if none exists nothing is shown.
					UserInfoManager.loadUserInfo(RelationDialog.this.userInfo.getImid(), false, new UserInfoManager.UserInfoListener() {
						
						@Override
						public void onUserInfoSuccess(UserInfoEntity uinfo) {
							//弹出对话框
							RelationDialog.this.userInfo = uinfo;
							showUpdateDialog(activity,RelationDialog.this.userInfo);

						}
						
						@Override
						public void onUserInfoError(Throwable error) {
							UserInfoEntity ui = UserInfoManager.findUserByImid(RelationDialog.this.userInfo.getImid());
							if (ui != null) {
								RelationDialog.this.userInfo = ui;
								showUpdateDialog(activity,RelationDialog.this.userInfo);

							}
						}

					});
				}
			});
			
			share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//分享界面
					dialogRef.dismiss();
					// Starts the contact picker in vCard-share mode, carrying this user as the
					// card to share.
					UserContactActivity.start(RelationDialog.this.activity, UserContactActivity.SHARE_USER_VCARD_MODE, uinfo);
				}
			});

		} else if (state == 0) {//  1,已是好友 0,非好友但不能是黑名单 2,对方待验证 3,对方请求加我为好友， 我未处理
			// State 0 means not a friend. The only action is to request friendship, which marks
			// the flag changed before the listener runs.
			Logger.log("非好友但不能是黑名单，弹出非好友的对话框,可以添加好友,这个添加之后不能之弹土司，要更新关系");
			// "非好友但不能是黑名单，弹出非好友的对话框,可以添加好友,这个添加之后不能之弹土司，要更新关系"
			
			dialog = createLayoutDialog(activity, R.layout.add_applyfriend_layout);
			adjustWindow(dialog);
			dialog.setOnDismissListener(this);


			SimpleDraweeView but = (SimpleDraweeView) dialog.findViewById(R.id.ivPhoto);
			AvatarLoader.loadRounded(but, uinfo.getHeadimg(), DensityUtils.dpToPx(4.0F));
			final MaterialDialog dialogRef = dialog;
			but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogRef.dismiss();
					OtherUserInfoActivity.start(RelationDialog.this.activity, RelationDialog.this.userInfo);
				}
			});

			TextView nickname = (TextView) dialog.findViewById(R.id.user_name);
			String str=uinfo.getNickname();
			nickname.setText(str);

			// The whole row is the tap target, so its background takes the bottom corner shape.
			LinearLayout addlayout = (LinearLayout) dialog.findViewById(R.id.add_friendlayout);
			addlayout.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);

			addlayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changed = true;
					dialogRef.dismiss();

					RelationDialog.this.listener.onRelationDialogAddFriend(RelationDialog.this.userInfo);
				}
			});


		} else if (state == 2) {
			// State 2 means my request is pending. The popup offers cancelling the request through
			// the more button, chat, and share.
			Logger.log("我申请添加的,此时可以聊天或者分享，聊天由关系确认");
			// "我申请添加的,此时可以聊天或者分享，聊天由关系确认"
			
			dialog = createLayoutDialog(activity, R.layout.dialog_meadd_layout);
			adjustWindow(dialog);
			dialog.setOnDismissListener(this);


			SimpleDraweeView but = (SimpleDraweeView) dialog.findViewById(R.id.ivPhoto);
			AvatarLoader.loadRounded(but, uinfo.getHeadimg(), DensityUtils.dpToPx(4.0F));
			final MaterialDialog dialogRef = dialog;
			but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogRef.dismiss();
					OtherUserInfoActivity.start(RelationDialog.this.activity, RelationDialog.this.userInfo);
				}
			});
			TextView nickname = (TextView) dialog.findViewById(R.id.user_name);
			String str=uinfo.getNickname();
			nickname.setText(str);
			// This more button belongs to the state-2 layout. It is separate from the moreButton
			// field, so setAvatarResource does not reach it.
			ImageView more = (ImageView) dialog.findViewById(R.id.more);
			more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogRef.dismiss();
					Logger.log("弹出解除绑定的对话框");
					final MaterialDialog dialog = createLayoutDialog(activity, R.layout.relationdialog_canclefriend);
					adjustWindow(dialog);
					TextView canclefriend = (TextView) dialog.findViewById(R.id.canclefriend);
					canclefriend.setBackgroundResource(R.drawable.dialog_allround_background);
					canclefriend.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Logger.log("解除绑定了");

							// Unlike the other action callbacks, this one checks for a null
							// listener. It leaves the flag unchanged.
							if (RelationDialog.this.listener != null) {
								RelationDialog.this.listener.onRelationDialogCancleAdd(RelationDialog.this.userInfo);
							}
						}
					});
				}
			});


			ImageView chat = (ImageView) dialog.findViewById(R.id.chat);
			chat.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogRef.dismiss();
					
					ChatMesActivity.start(activity, TIMConversationType.C2C, uinfo);
				}
			});

			ImageView share = (ImageView) dialog.findViewById(R.id.share);
			share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogRef.dismiss();
					UserContactActivity.start(RelationDialog.this.activity, UserContactActivity.SHARE_USER_VCARD_MODE, uinfo);
				}
			});


			// These backgrounds are set after the listeners are attached and do not depend on the
			// contact flag below.
			chat.setBackgroundResource(R.drawable.dialog_bottomleft_background);
			share.setBackgroundResource(R.drawable.dialog_bottomright_background);


			// A value of 1 shows chat and 0 hides it. Any other value leaves the chat button's
			// visibility as inflated.
			int isincontact=uinfo.getRelation().getInCantacts();
			if(isincontact==1){
				//推荐好友来的，就是说再通讯录里面发现的
				Logger.log("可以聊天");
				chat.setVisibility(View.VISIBLE);

			}else if(isincontact==0){
				Logger.log("不可以聊天");

				chat.setVisibility(View.GONE);
			}
		} else if (state == 3) {
			// State 3 means the other user asked to add me. It reuses the state-0 layout but
			// relabels the button and calls the pass-apply callback instead.
			Logger.log("对方添加我为好友，我只需要通过");
			// "对方添加我为好友，我只需要通过"
			
			dialog = createLayoutDialog(activity, R.layout.add_applyfriend_layout);
			adjustWindow(dialog);
			dialog.setOnDismissListener(this);

			SimpleDraweeView but = (SimpleDraweeView) dialog.findViewById(R.id.ivPhoto);
			AvatarLoader.loadRounded(but, uinfo.getHeadimg(), DensityUtils.dpToPx(4.0F));
			final MaterialDialog dialogRef = dialog;
			but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogRef.dismiss();
					OtherUserInfoActivity.start(RelationDialog.this.activity, RelationDialog.this.userInfo);
				}
			});
			TextView nickname = (TextView) dialog.findViewById(R.id.user_name);
			String str=uinfo.getNickname();
			nickname.setText(str);

			TextView addfriend = (TextView) dialog.findViewById(R.id.add_friend);
			addfriend.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);
			LinearLayout addlayout = (LinearLayout) dialog.findViewById(R.id.add_friendlayout);
			addlayout.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);
			addfriend.setText(R.string.addfriend);
			addlayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changed = true;
					dialogRef.dismiss();
					RelationDialog.this.listener.onRelationDialogPassApply(RelationDialog.this.userInfo);
					
				}
			});

		} else {
			// For an unrecognized state no popup is built, so show() and isShowing() later do
			// nothing.
			dialog = null;
		}

		return dialog;
	}

	/**
	 * Inflates the layout as the custom view without wrapping it in a scroll view. The popup can
	 * be cancelled by back or an outside tap, and it is displayed before being returned.
	 */
	private static MaterialDialog createLayoutDialog(final Activity activity, final int layoutRes) {

		return new MaterialDialog.Builder(activity)
				.customView(layoutRes, false)
				.cancelable(true)
				.canceledOnTouchOutside(true)
				.show();
	}

	/**
	 * Returns quietly when the activity or user is null. An urge flag of 1 opens a confirmation
	 * with a cost hint. Any other value shows a short message built from the nickname.
	 */
	private void showUpdateDialog(final Activity activity, final UserInfoEntity uinfo) {
		if (activity == null || uinfo == null) {
			return;
		}

		int isupdate=uinfo.getIsurge();
		if(isupdate==1){

			final MaterialDialog updatedialog = createLayoutDialog(activity, R.layout.main_update_layout);
			adjustWindow(updatedialog);

			updatedialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					updatedialog.dismiss();
				}
			});

			TextView update_hint = (TextView) updatedialog.findViewById(R.id.update_hint);
			// The hint is HTML so that Html.fromHtml can render the img tag, whose src is built
			// from a drawable resource id, as an inline image through the factory's image getter.
			// It is appended to update_hint rather than replacing its text.
			String hint=this.activity.getString(R.string.confirm_send)+"「"+uinfo.getNickname()+"」"+"10个"+"<img src=\""+R.drawable.ic_diamond_big_icon+ this.activity.getString(R.string.update_hint_ta);
			update_hint.append(Html.fromHtml(hint, ImageGetterFactory.createImageGetter(activity),null));

			updatedialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable.dialog_bottomleft_background);
			updatedialog.findViewById(R.id.update).setBackgroundResource(R.drawable.dialog_bottomright_background);
			updatedialog.findViewById(R.id.update).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changed = true;
					updatedialog.dismiss();


					// The balance must be strictly above 10 to send. For example 11 calls
					// onRelationDialogSendUpdate, while 10 or less opens the top-up popup.
					int money=UserInfoPrefs.getInstance(activity).getUserMoney();
					if(money>10){
						//可以发送消息
						listener.onRelationDialogSendUpdate(uinfo);
					}else{
						//余额不足
						
						final MaterialDialog dialog = createLayoutDialog(activity, R.layout.main_update_layout_pay);
						adjustWindow(dialog);
						// Registering here means closing the pay popup reports the flag. Cancel,
						// back and pay all set it to false first.
						dialog.setOnDismissListener(RelationDialog.this);
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								changed = false;
							}
						});
						dialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable.dialog_bottomleft_background);
						dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								changed = false;
								dialog.dismiss();
							}
						});

						dialog.findViewById(R.id.pay).setBackgroundResource(R.drawable.dialog_bottomright_background);
						dialog.findViewById(R.id.pay).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Leaving to top up does not count as a change. The account pay
								// screen starts after the popup closes.
								changed = false;
								dialog.dismiss();

								UserAccountPayActivity.start(activity);
							}
						});
					}
				}
			});
		}else{
			// Shown when the refreshed user cannot currently be urged. Nothing else changes.
			String hint=uinfo.getNickname()+activity.getString(R.string.nownot_update);
			DialogUtil.showMessage(this.activity, hint);
			Logger.log("不能催更新");
		}
	}

	/**
	 * Requires both a user and a built dialog. It resets the flag, redisplays, and returns this
	 * for chaining.
	 */
	public RelationDialog show() {
		if (userInfo != null && dialog != null) {
			changed = false;
			dialog.show();
		}

		return this;
	}

	/**
	 * Sets the image of the more button, not the avatar view. It does nothing unless the friend or
	 * blacklisted layout was built.
	 */
	public void setAvatarResource(@DrawableRes int resId) {
		if (moreButton != null) {
			moreButton.setImageResource(resId);
		}
	}

	/**
	 * Sets the window width to four fifths of the screen width, so a 1080-pixel-wide screen gives
	 * 864 pixels. The window is centered, and its transparent background lets the layout's rounded
	 * drawables show as the popup's edges.
	 */
	protected void adjustWindow(MaterialDialog dialog) {

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = dialog.getContext().getResources().getDisplayMetrics();//获取屏幕尺寸

		lp.width = d.widthPixels * 4 / 5;

		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * False when no dialog was built.
	 */
	public boolean isShowing() {
		return dialog != null ? dialog.isShowing() : false;
	}

	/**
	 * The dialog argument is ignored. Whichever registered popup closes, the same shared flag is
	 * reported.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.listener != null) {
			this.listener.onRelationDialogDismiss(changed);
		}
	}


}
