/*
 * Presenter contract for ConversationListView: it loads the chat conversation list, looks up
 * users, groups and friends, and changes friend and blacklist relations.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.tencent.TIMConversationType;

import java.util.List;

public interface ConversationListPresenter extends MvpPresenter<ConversationListView> {
	void loadConversations();
	/**
	 * The result goes to the caller's subscriber rather than to the view; loadGroupInfo and
	 * loadFriendList work the same way.
	 */
	void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber);
	void loadGroupInfo(int groupId, String groupImid, HttpBaseSubscriber<GroupInfoEntity> subscriber);
	void loadFriendList(HttpBaseSubscriber<List<UserInfoEntity>> subscriber);
	void setUpdate(int userId);
	void addInBlack(UserInfoEntity userInfoEntity);
	void deleteConversation(TIMConversationType type, String id);
	void removeFromBlack(UserInfoEntity userInfoEntity);
	/**
	 * Tells whether a conversation peer id belongs to the admin-notice account, so that
	 * loadConversations can leave it out.
	 */
	boolean isAdminConversation(String senderId);
	void addFriend(UserInfoEntity userInfoEntity);
	void deleteFriend(UserInfoEntity user);
	void passApply(UserInfoEntity userInfoEntity);
	void cancelRelation(UserInfoEntity userInfoEntity);
	
	/**
	 * In the implementation the lookup is asynchronous: the method returns null at once and the
	 * user arrives later through the view's handleGetUserInfoSuccess.
	 */
	UserInfoEntity getUserInfo(String userImId);
}
