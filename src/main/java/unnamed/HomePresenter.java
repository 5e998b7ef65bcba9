/*
 * Presenter contract for the home screen, which shows conversations and video rooms and reports
 * the device location.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface HomePresenter extends MvpPresenter<ConversationAndRoomListView> {
	void loadConversationList();
	void uploadLocation(float detailLatitude, float detailLongitude);
	void setNeedRefresh(boolean needRefresh);
	void loadVideoRoomList();
}
