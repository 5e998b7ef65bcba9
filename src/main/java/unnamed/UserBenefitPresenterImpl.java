/*
 * Fetches the user's tickets from AccountApi, parses them into a UserBenefitEntity and passes it
 * to the view, dismissing the loading dialog opened at the start on both outcomes.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.user.UserBenefitEntity;

/**
 * As a Mosby null-object presenter, getView() yields a no-op view while none is attached, so
 * callbacks that arrive late do not throw.
 */
public class UserBenefitPresenterImpl extends MvpNullObjectBasePresenter<UserBenefitView> implements UserBenefitPresenter {
    AccountApi userService;

    public UserBenefitPresenterImpl(AccountApi userService) {
        this.userService=userService;
    }

    @Override
    public void loadUserBenefit() {
        getView().showLoadingDialog();
        userService.getMyTickets()
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserBenefitEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        // The cast assumes ObjectParseFunc returned a UserBenefitEntity; a null
                        // result reaches setUserBenefitInfo as null.
                        handleUserBenefit((UserBenefitEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());

                    }


                    protected void handleUserBenefit(@Nullable UserBenefitEntity entity) {
                        getView().dismissLoadingDialog();
                        getView().setUserBenefitInfo(entity);
                    }
                });
    }
}
