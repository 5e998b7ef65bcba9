/*
 * Contract for a FriendDeleteView presenter: it loads friends, loads labels into a subscriber the
 * caller gives, and deletes a label by id.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.LabelListEntity;

import java.util.List;

public interface FriendLabelPresenter extends MvpPresenter<FriendDeleteView> {
    void loadFriends();

    void loadLabels(HttpBaseSubscriber<List<LabelListEntity>> labelListEntityHttpBaseSubscriber);

    void deleteLabel(Integer labelId);
}
