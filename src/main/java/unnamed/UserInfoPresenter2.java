/*
 * Contract for a user profile view: tasks, user details, share info, system config, task data and
 * counts.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface UserInfoPresenter2 extends MvpPresenter<UserInfoView> {
    void loadUserTask();
    void loadUserInfo(String imid);

    void loadShareInfo(int shareId);

    void loadSystemConfig();

    void loadTaskCpus(String task_id);

    void loadUserInfoNums();
}
