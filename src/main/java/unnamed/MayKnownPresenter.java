/*
 * Presenter contract for the "may know" friend suggestions: it loads the list, pages through a
 * user's videos and sends friend requests.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.List;

public interface MayKnownPresenter extends MvpPresenter<MayKnownFriendView>{
	void loadMayKnownList();
	void loadUserVideos(int userId,int page,HttpBaseSubscriber<List<VideoInfoEntity>> subscriber);
	void addFriend(UserInfoEntity userInfoEntity,int type);
}
