/*
 * MVP view that receives the user's task status and the result of a take-cpus request.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.TaskCpusEntity;
import com.cyvaza.wt.data.bo.user.UserTaskEntity;

public interface TaskView extends LoadingView, ErrorView, MvpView {
    void setUserTaskStatus(UserTaskEntity userTaskEntity);

    void setTakeCpusSuccess(TaskCpusEntity taskCpusEntity);



}
