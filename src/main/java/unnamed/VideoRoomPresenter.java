/*
 * Contract for a VideoRoomView presenter that loads a room's member list by id.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface VideoRoomPresenter extends MvpPresenter<VideoRoomView>{
    void loadRoomMembers(int roomId);
}
