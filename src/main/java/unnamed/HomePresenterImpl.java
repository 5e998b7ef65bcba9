/*
 * Feeds ConversationAndRoomListView in three ways. It loads conversations from
 * ConversationListManager and puts one extra entry first. It loads the video-room list, which the
 * isLoading and needRefresh flags limit to one request at a time and to when a refresh is wanted.
 * It reports the location in the background and ignores any failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;
import com.cyvaza.wt.data.message.CommonConversation;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl extends SubscriptionPresenter<ConversationAndRoomListView> implements HomePresenter {
	
	/**
	 * True while a video-room request is running, so another call cannot start a second request.
	 */
	private boolean isLoading = false;
	/**
	 * Starts true, so the first load always runs. It is cleared after a successful load and set
	 * again only through setNeedRefresh.
	 */
	private boolean needRefresh = true;
	
	@Override
	public void loadConversationList(){
		// Each call asks ConversationListManager for the list once.
		ConversationListManager.getInstance().loadConversations(new ConversationListManager.ConversationLoadCallback() {
			@Override
			public void onError(Throwable e) {
				getView().showError(e, 11, e.getMessage());
			}
			
			@Override
			public void onLoaded(List<CommonConversation> conversations) {
				List<CommonConversation> conversationList = new ArrayList<CommonConversation>();
				// Index 0 always holds a conversation built from an empty UserInfoEntity, ahead of
				// the loaded ones. For example, 3 loaded conversations reach the view as a list of
				// 4.
				UserInfoEntity videoChat = new UserInfoEntity();
				CommonConversation commonConversation = new CommonConversation(videoChat);
				conversationList.add(0, commonConversation);
				conversationList.addAll(conversations);
				getView().onGetConversationList(conversationList);
			}
		});
	}
	
	Handler handler = new Handler(Looper.getMainLooper());
	boolean enabled = true;
	
	
	@Override
	public void uploadLocation(float latitude, float longitude){
		// Uses ioToIo, so the callbacks do not run on the main thread; that is why they touch no
		// view.
		ServiceLocator.getInstance().getUserRelationApi().reportPosition(latitude, longitude)
			.compose(HttpResultTransformer.<Object>createTransformer())
			.map(new ObjectParseFunc<>())
			.compose(SchedulerTransformers.<Object>ioToIo())
			.subscribe(new HttpBaseSubscriber<Object>() {
				@Override
				protected void _next(@Nullable Object o) {
					Logger.debug("上报位置信息成功");
				}
				
				@Override
				protected void _onError(Throwable e) {
					//这边不提示错误，用户无感知
				}
			});
	}
	
	@Override
	public void setNeedRefresh(boolean needRefresh){
		this.needRefresh = needRefresh;
	}
	
	@Override
	public void loadVideoRoomList(){
		// For example, two calls before the first response lead to one request. After a success,
		// further calls do nothing until setNeedRefresh(true) is called.
		if (!isLoading && needRefresh) {
			isLoading = true;
			addSubscription(VideoRoomRepository.getVideoRoomList()
				.compose(SchedulerTransformers.<List<VideoChatInviteEntity>>ioToMainThread())
				.subscribe(new HttpBaseSubscriber<List<VideoChatInviteEntity>>(){
					@Override
					protected void _next(@Nullable List<VideoChatInviteEntity> invites){
						onVideoRoomListLoaded(invites);
					}
					@Override
					protected void _onError(Throwable e){
						// An error resets only isLoading and leaves needRefresh set, so the next
						// call tries again.
						isLoading = false;
					}
					
					protected void onVideoRoomListLoaded(@Nullable List<VideoChatInviteEntity> invites){
						isLoading = false;
						needRefresh = false;
						getView().onGetVideoRoomList(invites);
					}
				}));
		}
	}
}
