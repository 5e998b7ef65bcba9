/*
 * Fetches the user's exchange list from AccountApi, parses it into a UserExchangeList and hands it
 * to the view; the loading dialog opened at the start is dismissed on both success and failure.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.user.UserExchangeList;

public class ExchangeListPresenterImpl extends MvpNullObjectBasePresenter<ExchangeListView> implements ExchangeListPresenter {
    AccountApi userService;

    public ExchangeListPresenterImpl(AccountApi userService) {
        this.userService=userService;
    }

    @Override
    public void loadExchangeList() {
        getView().showLoadingDialog();
        userService.getExchangeList()
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserExchangeList.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        // A null parse result is passed to setExchangeListData as null.
                        handleExchangeList((UserExchangeList) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void handleExchangeList(@Nullable UserExchangeList list) {
                        getView().dismissLoadingDialog();
                        getView().setExchangeListData(list);
                    }
                });
    }
}
