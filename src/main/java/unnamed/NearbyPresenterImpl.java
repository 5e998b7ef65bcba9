/*
 * Finds users near a given position through UserRelationApi and shows them to NearbyUserView after
 * a short delay on the main looper. Non-empty results are also cached in PrefsCache. Video pages
 * and user lookups go straight to subscribers supplied by the caller. The friend actions are
 * inherited from FriendActionPresenterImpl.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.NearByWeTooerEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.List;

public class NearbyPresenterImpl extends FriendActionPresenterImpl<NearbyUserView> implements NearbyPresenter {
	private UserRelationApi dataManager;
	/**
	 * Tied to the main looper, so delayed rendering happens on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	
	public NearbyPresenterImpl(){
		dataManager = ServiceLocator.getInstance().getUserRelationApi();
	}
	
	@Override
	public void loadNearbyUsers(float latitude, float longitude){
		// The result is parsed into NearByWeTooerEntity items and delivered on the main thread.
		// The subscription is not registered with a base class.
		dataManager.getNearbyFriends(latitude, longitude)
			.compose(HttpResultTransformer.<List<NearByWeTooerEntity>>createTransformer())
			.map(new GsonListFunc<>(NearByWeTooerEntity.class))
			.compose(SchedulerTransformers.<List<NearByWeTooerEntity>>ioToMainThread())
			.subscribe(new HttpBaseSubscriber<List<NearByWeTooerEntity>>(){
				@Override
				protected void _next(@Nullable final List<NearByWeTooerEntity> nearbyList){
					onNearbyLoaded(nearbyList);
				}
				
				@Override
				protected void _onError(Throwable e){
					// On failure the dialog is dismissed and a network error is shown, with no
					// cached list loaded.
					getView().dismissLoadingDialog();
					getView().showNetWorkError();
				}
				
				protected void onNearbyLoaded(@Nullable final List<NearByWeTooerEntity> nearbyList){
					getView().dismissLoadingDialog();
					// Rendering waits 500 ms after the dialog is dismissed. The list is final so
					// that the delayed Runnable can read it.
					handler.postDelayed(new Runnable(){
						@Override
						public void run(){
							// A null or empty result shows the empty view and leaves the cached
							// "nearbywetoolist" entry unchanged.
							if(CollectionUtils.isEmpty(nearbyList)) {
								getView().showEmptyView();
							} else {
								getView().setData(nearbyList);
								PrefsCache.getInstance(WtApp.getAppContext()).put("nearbywetoolist",nearbyList);
							}
						}
					},500);
				}
			});
	}
	@Override
	public void loadUserVideos(int userId, int page, HttpBaseSubscriber<List<VideoInfoEntity>> subscriber){
		dataManager.getVideoList(userId, page)
			.compose(HttpResultTransformer.<List<VideoInfoEntity>>createTransformer())
			.map(new GsonListFunc<>(VideoInfoEntity.class))
			.compose(SchedulerTransformers.<List<VideoInfoEntity>>ioToMainThread())
			.subscribe(subscriber);
	}
	
	@Override
	public void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber){
		// Passes false with the numeric id, the same call as
		// ConversationListPresenterImpl.loadUserInfo.
		UserRepository.getUserInfo(false, userId, null)
			.compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
			.subscribe(subscriber);
	}
}
