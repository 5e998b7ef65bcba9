/*
 * Loads suggested users and pages of a user's videos from UserRelationApi, each parsed with
 * GsonListFunc and delivered on the main thread. The suggestion list goes to the view, and video
 * pages go to a subscriber supplied by the caller. Friend requests go through UserInfoManager, and
 * the caller's type value is passed back to the view on success.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.List;

public class MayKnownPresenterImpl extends SubscriptionPresenter<MayKnownFriendView> implements MayKnownPresenter {
	private UserRelationApi dataManager;
	
	public MayKnownPresenterImpl(){
		dataManager = ServiceLocator.getInstance().getUserRelationApi();
	}
	
	@Override
	public void loadMayKnownList(){
		getView().showLoadingDialog();
		// Registered with addSubscription. The dialog opened just above is dismissed on both
		// paths.
		addSubscription(dataManager.getMayKnownList()
			.compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
			.map(new GsonListFunc<>(UserInfoEntity.class))
			.compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
			.subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>(){
				@Override
				protected void _next(@Nullable List<UserInfoEntity> userInfoEntityList){
					onMayKnownLoaded(userInfoEntityList);
				}
				
				@Override
				protected void _onError(Throwable e){
					getView().dismissLoadingDialog();
					getView().showError(e, 0, e.getMessage());
				}
				
				protected void onMayKnownLoaded(@Nullable List<UserInfoEntity> friendEntityList){
					getView().dismissLoadingDialog();
					// The list is passed on as delivered, so the view may receive null.
					getView().setmayKnownList(friendEntityList);
				}
			}));
	}
	
	@Override
	public void loadUserVideos(int userId, int page, HttpBaseSubscriber<List<VideoInfoEntity>> subscriber){
		// The subscriber belongs to the caller and is not added with addSubscription.
		dataManager.getVideoList(userId, page)
			.compose(HttpResultTransformer.<List<VideoInfoEntity>>createTransformer())
			.map(new GsonListFunc<>(VideoInfoEntity.class))
			.compose(SchedulerTransformers.<List<VideoInfoEntity>>ioToMainThread())
			.subscribe(subscriber);
	}
	
	@Override
	public void addFriend(UserInfoEntity userInfoEntity, final int type){
		addSubscription(UserInfoManager.applyFriend(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener(){
			@Override
			public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity){
				getView().addFriendSuccess(userInfoEntity,type);
			}
			
			@Override
			public void onUserInfoChangeError(Throwable e){
				getView().showError(e, 0, e.getMessage());
			}
		}));
		
	}
}
