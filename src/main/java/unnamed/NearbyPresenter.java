/*
 * Presenter contract for nearby users: it adds location-based lookup, video paging and user lookup
 * to the friend actions.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.List;

public interface NearbyPresenter extends FriendActionPresenter<NearbyUserView>{
	void loadNearbyUsers(float latitude, float longitude);
	void loadUserVideos(int userId,int page,HttpBaseSubscriber<List<VideoInfoEntity>> subscriber);
	void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber);
}
