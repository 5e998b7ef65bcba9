/*
 * MVP view that receives the list of video room numbers.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.videochat.VideoRoomNumberEntity;

import java.util.List;

public interface VideoRoomView extends LoadingView, ErrorView, MvpView {

    void setVideoRoomNumberList(List<VideoRoomNumberEntity> data);
}
