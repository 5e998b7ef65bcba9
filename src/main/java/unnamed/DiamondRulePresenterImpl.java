/*
 * Drives a DiamondRuleView through three separate AccountApi calls: fetching the diamond rule
 * list, exchanging a ticket for diamonds and loading the user's ticket benefits. Each method shows
 * the loading dialog first and dismisses it on both success and failure before it passes on the
 * result or the error. Every response goes through HttpResultTransformer, is parsed in a map step,
 * then passes the scheduler transformer before subscribing. The Subscription returned by subscribe
 * is never stored, and the view is reached through Mosby's getView(), which yields a no-op view
 * while none is attached.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.user.DiamondRuleListEntity;
import com.cyvaza.wt.data.bo.user.UserBenefitEntity;

import java.util.List;

public class DiamondRulePresenterImpl extends MvpNullObjectBasePresenter<DiamondRuleView> implements DiamondRulePresenter {
    private AccountApi userService;

    public DiamondRulePresenterImpl(AccountApi userService) {
        this.userService = userService;
    }

    @Override
    public void loadDiamondRules() {
        getView().showLoadingDialog();
        userService.getDiamondRules()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<>(DiamondRuleListEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        // Unchecked cast; a null list reaches setDiamondRuleList unchanged.
                        handleDiamondRules((List<DiamondRuleListEntity>) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        // On failure the view's rule list is left as it was, and only the error is
                        // shown.
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void handleDiamondRules(@Nullable List<DiamondRuleListEntity> list) {
                        getView().dismissLoadingDialog();
                        getView().setDiamondRuleList(list);
                    }


                });
    }


    @Override
    public void exchangeTicketForDiamond(int ticketId) {
        getView().showLoadingDialog();
        userService.exchangeTicketDiamond(ticketId)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        getView().dismissLoadingDialog();
                        getView().setTicketDiamondSuccess(o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }


                });
    }

    @Override
    public void loadUserBenefit() {
        getView().showLoadingDialog();
        // Same request, parsing and dialog handling as UserBenefitPresenterImpl.loadUserBenefit,
        // with the result going to setUserBenefitInfo on this view.
        userService.getMyTickets()
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserBenefitEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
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
