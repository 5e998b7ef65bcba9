/*
 * User profile contract: user info, count data, share info keyed by int type, system config, task
 * status, and a task result.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.SystemConfigEntity;
import com.cyvaza.wt.data.bo.user.TaskCpusEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoNumbEntity;
import com.cyvaza.wt.data.bo.user.UserTaskEntity;

public interface UserInfoView extends LoadingView, ErrorView, MvpView {
    void setUserInfoData(UserInfoEntity userInfoEntity);
    void setUserInfoNums(UserInfoNumbEntity userInfoNumbEntity);
    /**
     * Failure path for user info; it takes no argument, so the cause is not passed.
     */
    void setUserInfoFailure();
    void onGetShareInfo(int type, ShareInviteEntity entity);
    void setSystemConfig(SystemConfigEntity systemConfigEntity);
    void setUserTaskStatus(UserTaskEntity userTaskEntity);
    void setTakeCpusSuccess(TaskCpusEntity taskCpusEntity);
}
