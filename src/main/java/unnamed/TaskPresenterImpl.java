/*
 * Loads two kinds of task data for a TaskView through an AccountApi supplied to the constructor.
 * Both methods show a loading dialog and run the API result through HttpResultTransformer,
 * ObjectParseFunc and the scheduler transformer. On success they close the dialog before handing
 * the parsed entity to the view. On failure they close it and show the error with code 0. The
 * class extends Mosby's MvpNullObjectBasePresenter instead of SubscriptionPresenter, and the
 * subscriptions returned by subscribe are not kept.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.user.TaskCpusEntity;
import com.cyvaza.wt.data.bo.user.UserTaskEntity;

public class TaskPresenterImpl extends MvpNullObjectBasePresenter<TaskView> implements TaskPresenter {
    /**
     * Set only by the constructor; a null api makes both loads throw NullPointerException once
     * called.
     */
    AccountApi userApi;

    public TaskPresenterImpl(AccountApi userApi) {
        this.userApi = userApi;
    }



    @Override
    public void loadUserTask() {
        getView().showLoadingDialog();
        userApi.getTaskList()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(UserTaskEntity.class))
                .compose(SchedulerTransformers.<UserTaskEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserTaskEntity>() {
                    @Override
                    protected void _next(@Nullable UserTaskEntity entity) {
                        onSuccess(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }



                    // onSuccess is a helper of this subscriber, not an override; the entity may be
                    // null and is passed on as is.
                    protected void onSuccess(@Nullable UserTaskEntity result) {
                        getView().dismissLoadingDialog();
                        getView().setUserTaskStatus(result);
                    }
                });
    }

    @Override
    public void loadTaskCpus(String code) {
        getView().showLoadingDialog();
        // The code string goes to getTaskCups unchanged, and the response is parsed as a single
        // TaskCpusEntity.
        userApi.getTaskCups(code)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(TaskCpusEntity.class))
                .compose(SchedulerTransformers.<TaskCpusEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<TaskCpusEntity>() {
                    @Override
                    protected void _next(@Nullable TaskCpusEntity entity) {
                        onSuccess(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }



                    protected void onSuccess(@Nullable TaskCpusEntity result) {
                        getView().dismissLoadingDialog();
                        getView().setTakeCpusSuccess(result);
                    }
                });
    }
}
