/*
 * Declares the work behind a FriendVideoListView: it loads top, hot, friend and own video lists,
 * caches user, friend, group, contact, account and wallet data, changes friend and blacklist
 * relations, and reacts to upload and video-read events.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoDetailInfoWrapEntity;
import com.cyvaza.wt.data.events.FileUploadSuccessEvent;
import com.cyvaza.wt.data.events.VideoReadedEvent;

import java.util.List;

public interface FriendVideoPresenter extends MvpPresenter<FriendVideoListView> {
	void loadTopVideo();
	void updateStatus(int status);
	void loadApplyList();
	void loadMyVideoList();
	void passApply(final UserInfoEntity userInfoEntity);
	void cacheUserInfo(Integer uid);
	void cacheMyFriendApplies();
	void loadCachedVideoLists();
	void cacheContacts();
	void cacheAccountInfo();
	void cacheDiamondPricesAndMoney();
	void removeFromBlacklist(UserInfoEntity userInfoEntity);
	void applyFriend(UserInfoEntity userInfoEntity);
	void addToBlacklist(UserInfoEntity userInfoEntity);
	void cancelFriendApply(UserInfoEntity userInfoEntity);
	/**
	 * Results go to the caller's subscriber instead of the view.
	 */
	void loadUserInfoByName(String name, HttpBaseSubscriber<UserInfoEntity> subscriber);
	/**
	 * Combines a list of video detail wrappers with the given video list.
	 */
	void mergeVideoDetails(List<FriendVideoListEntity> videoList, List<VideoDetailInfoWrapEntity> list);
	/**
	 * Looks up a video by id in the list passed in, not in any stored list.
	 */
	FriendVideoListEntity findVideo(List<FriendVideoListEntity> videoList, int id);
	void markAddMeFriendsRead(List<AddMeFriendEntity> friendList);
	void postUnreadVideoCount(int unreadLikeCount, int unreadCommentCount);
	void loadStorageUrl(int videoId, String field);
	void loadHotVideos(int page, int size);
	void onFileUploaded(FileUploadSuccessEvent e);
	/**
	 * Takes the read event together with the list it applies to.
	 */
	void markVideoRead(VideoReadedEvent e, List<FriendVideoListEntity> videoList);
	void deleteFriend(UserInfoEntity userInfoEntity);
	/**
	 * Works on the list passed in by the caller.
	 */
	void regroupVideoList(List<FriendVideoListEntity> videoList);
	void refreshAll();
	void loadFriendVideoList();
	void cacheFriendList();
	void cacheMutualFriends();
	void loadMyMoney();
	void refreshFeed();
	void cacheMyGroups();
	void showStoredUserInfo();
	void setTopVideo(TopVideoEntity topVideoEntity);
	void loadTaskList();
}
