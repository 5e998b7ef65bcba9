/*
 * Loads the current user's level from the account API, parses it into a UserLevelEntity and hands
 * it to the view on the main thread. The loading dialog opens before the request; failure closes
 * it and shows the error. Mosby's null-object base presenter gives callbacks a do-nothing view
 * when none is attached.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.user.UserLevelEntity;

public class UserLevelPresenterImpl extends MvpNullObjectBasePresenter<UserLevelView> implements UserLevelPresenter {
    AccountApi api;

    public UserLevelPresenterImpl(AccountApi api) {
        this.api = api;

    }

    @Override
    public void loadUserLevel() {
        getView().showLoadingDialog();
        api.getMyLevel()
                .compose(HttpResultTransformer.<UserLevelEntity>createTransformer())
                .map(new ObjectParseFunc<UserLevelEntity>(UserLevelEntity.class))
                .compose(SchedulerTransformers.<UserLevelEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserLevelEntity>() {
                    @Override
                    protected void _next(@Nullable UserLevelEntity userLevelEntity) {
                        showUserLevel(userLevelEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }
                    //加载出来的数据
                    protected void showUserLevel(@Nullable UserLevelEntity userLevelEntity) {
                        // The parsed level, which may be null, goes straight to the view.
                        getView().setuserLevelInfo(userLevelEntity);

                    }
                });
    }


}
