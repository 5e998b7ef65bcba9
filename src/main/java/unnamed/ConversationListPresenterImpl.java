/*
 * Builds the conversation list from the local TIMManager conversations and fetches each one's
 * latest message asynchronously. User, group and friend lookups go through HttpResultTransformer
 * and a parse function, then switch to the main thread and feed subscribers supplied by the
 * caller. Friend and blacklist changes go through UserInfoManager. Their subscriptions are
 * registered with addSubscription, and each outcome is reported to the view.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.message.CommonConversation;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class ConversationListPresenterImpl extends SubscriptionPresenter<ConversationListView> implements ConversationListPresenter {
	
	private UserRelationApi dataManager;
	private GroupApi conversationManager;
	private static String TAG = "ConversationListPresenterImpl";
	
	public ConversationListPresenterImpl(UserRelationApi dataManager){
		this.dataManager = dataManager;
		// The group API comes from ServiceLocator, while the relation API is passed in by the
		// constructor's caller.
		conversationManager = ServiceLocator.getInstance().getGroupApi();
	}
	
	@Override
	public void loadConversations() {
		//获取会话列表
		List<CommonConversation> weTooConversationList = new ArrayList<>();
		// The count is read once and conversations are then fetched by index from 0 to count - 1.
		long count = TIMManager.getInstance().getConversationCount();
		for (long i = 0; i < count; ++i) {
			TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
			// System, Invalid and admin-notice conversations are dropped. For example, a peer of
			// "weteoadminnotice" in any letter case is left out.
			if (conversation.getType() != TIMConversationType.System
				&& conversation.getType() != TIMConversationType.Invalid
				&& !isAdminConversation(conversation.getPeer())) {
				CommonConversation wtConversation = new CommonConversation(conversation);
				weTooConversationList.add(wtConversation);
				// Asks for one latest message per kept conversation. These callbacks are not
				// awaited, so updateMessage calls are not ordered relative to initListData below.
				conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>(){
					@Override
					public void onError(int code, String msg){
						Logger.error("getConversation error " + msg);
					}
					@Override
					public void onSuccess(List<TIMMessage> msgs){
						// A conversation with no messages produces no update at all.
						if (msgs == null || msgs.size() == 0) return;
						getView().updateMessage(msgs.get(0));
					}
				});
			}
		}
		Logger.error("getConversation onSuccess " + weTooConversationList.size());
		getView().initListData(weTooConversationList);
	}
	
	@Override
	public void setUpdate(int userId){
		getView().showLoadingDialog();
		// Sends the urge request, unwraps the HTTP result and parses it to a plain Object. The
		// loading dialog is dismissed on both success and error.
		dataManager.sendUrge(userId)
			.compose(HttpResultTransformer.<Object>createTransformer())
			.map(new ObjectParseFunc<>())
			.compose(SchedulerTransformers.<Object>ioToMainThread())
			.subscribe(new HttpBaseSubscriber<Object>(){
				@Override
				protected void _next(@Nullable Object o){
					getView().dismissLoadingDialog();
					getView().setUpdateSuccess(o);
				}
				@Override
				protected void _onError(Throwable e){
					getView().dismissLoadingDialog();
					getView().showError(e, 0, e.getMessage());
				}
			});
	}


	@Override
	public void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber){
		// Looks up by numeric id with false and no IM id, while getUserInfo below passes true, 0
		// and an IM id.
		UserRepository.getUserInfo(false, userId, null)
			.compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
			.subscribe(subscriber);
	}

	@Override
	public void loadGroupInfo(int groupId, String groupImid, HttpBaseSubscriber<GroupInfoEntity> subscriber){

		// The request sends 0 instead of groupId and identifies the group only by groupImid.
		conversationManager.getGroupInfo(0, groupImid)
			.compose(HttpResultTransformer.<GroupInfoEntity>createTransformer())
			.map(new ObjectParseFunc<>(GroupInfoEntity.class))
			.compose(SchedulerTransformers.<GroupInfoEntity>ioToMainThread())
			.subscribe(subscriber);
	}

	@Override
	public void loadFriendList(final HttpBaseSubscriber<List<UserInfoEntity>> subscriber){
		// The friend list comes from the group API's getMembers call and is parsed into a
		// UserInfoEntity list.
		conversationManager.getMembers()
			.compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
			.map(new GsonListFunc<>(UserInfoEntity.class))
			.compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
			.subscribe(subscriber);
	}

	@Override
	public void addInBlack(UserInfoEntity userInfoEntity){
		// The UserInfoManager subscription is registered with addSubscription, unlike the load
		// methods, which leave the subscriber to the caller.
		addSubscription(UserInfoManager.addToBlacklist(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener(){
			@Override
			public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity){
				getView().addInBlackSuccess();
			}

			@Override
			public void onUserInfoChangeError(Throwable e){
				getView().showError(e, 0, e.getMessage());
			}
		}));
	}

	@Override
	public void deleteConversation(TIMConversationType type, String id){
		// Deletes the conversation and its locally stored messages through the IM SDK, and does
		// not tell the view.
		TIMManager.getInstance().deleteConversationAndLocalMsgs(type, id);
	}

	@Override
	public void removeFromBlack(UserInfoEntity userInfoEntity){

	}

	@Override
	public boolean isAdminConversation(String senderId){
		// The comparison ignores letter case. A null senderId gives false, because
		// equalsIgnoreCase returns false for null.
		return "WeTooAdminNotice".equalsIgnoreCase(senderId);
	}

	@Override
	public void addFriend(UserInfoEntity userInfoEntity){
		addSubscription(UserInfoManager.applyFriend(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener(){
			@Override
			public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity){
				// The view receives the relation value that UserInfoManager returns on the updated
				// entity.
				getView().setAddFriendSuccess(userInfoEntity.getRelation());
			}

			@Override
			public void onUserInfoChangeError(Throwable e){
				getView().showError(e, 0, e.getMessage());
			}
		}));
	}

	@Override
	public void deleteFriend(UserInfoEntity user){
		addSubscription(UserInfoManager.deleteFriend(user, getView(), new UserInfoManager.UserInfoChangeListener(){
			@Override
			public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity){
				// A successful delete is reported to the view with null rather than a relation.
				getView().setDeleteFriendSuccess(null);
			}

			@Override
			public void onUserInfoChangeError(Throwable e){
				getView().showError(e, 0, e.getMessage());
			}
		}));
	}

	@Override
	public void passApply(UserInfoEntity userInfoEntity){
		addSubscription(UserInfoManager.passApply(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener(){
			@Override
			public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity){
				getView().passApply(userInfoEntity.getRelation());
			}

			@Override
			public void onUserInfoChangeError(Throwable e){
				getView().showError(e, 0, e.getMessage());
			}
		}));
	}

	@Override
	public void cancelRelation(UserInfoEntity userInfoEntity){
		addSubscription(UserInfoManager.cancelFriendApply(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener(){
			@Override
			public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity){
				getView().cancleRetionSuccess(userInfoEntity.getRelation());
			}

			@Override
			public void onUserInfoChangeError(Throwable e){
				getView().showError(e, 0, e.getMessage());
			}
		}));
	}

	@Override
	public UserInfoEntity getUserInfo(String userImId){
		// The subscription is not registered with addSubscription, and the method returns before
		// the request finishes.
		UserRepository.getUserInfo(true, 0, userImId)
			.compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
			.subscribe(new HttpBaseSubscriber<UserInfoEntity>(){
				@Override
				protected void _next(@Nullable UserInfoEntity userInfoEntity){
					onUserInfoLoaded(userInfoEntity);
				}
				@Override
				protected void _onError(Throwable e){
					getView().showError(e, 0, e.getMessage());
				}
				protected void onUserInfoLoaded(@Nullable UserInfoEntity userInfoEntity){
					// A null user is ignored silently, while a failed request is shown as an
					// error.
					if (userInfoEntity != null) {
						getView().handleGetUserInfoSuccess(userInfoEntity);
					}
				}
			});
		return null;
	}
	
	
}
