/*
 * Declares calls that change the user's nickname, a custom name within a group, and a group's name
 * and introduction.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ProfileEditPresenter extends MvpPresenter<NickNameView> {
    void updateNickName(String nickName);

    void updateGroupCustomName(int groupId, String nickName);

    void updateGroupName(int groupId, String name, String introduce);

}
