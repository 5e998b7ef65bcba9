/*
 * Contract for loading mutual friends, a group list by id, and labels.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface MutualListPresenter extends MvpPresenter<MutualListView> {
    void loadMutualFriends();
    void loadGroupList(Integer groupId);
    void loadLabels();
}
