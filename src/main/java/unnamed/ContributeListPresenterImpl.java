/*
 * Loads the contribution list for the uid the view reports, parses the response into
 * UserContributeListData and hands it to the view; on failure it dismisses the loading dialog and
 * shows the error.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.user.UserContributeListData;

public class ContributeListPresenterImpl extends MvpNullObjectBasePresenter<UserContributeView> implements ContributeListPresenter {
    AccountApi userService;
    public ContributeListPresenterImpl(AccountApi userService) {
        this.userService=userService;
    }

    @Override
    public void loadContributeList() {
        getView().showLoadingDialog();
        // The uid is read from the view when the call starts, and the second argument to
        // getContributionListText is always null here.
        int uid=getView().getUserUid();
        userService.getContributionListText(uid, null)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserContributeListData.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
            @Override
            protected void _next(@Nullable Object o) {
                // The cast assumes ObjectParseFunc produced UserContributeListData; a null result
                // is passed straight on to the view.
                handleContributeList((UserContributeListData) o);
            }

            @Override
            protected void _onError(Throwable e) {
                getView().dismissLoadingDialog();
                // Load failures report code 0 with the exception message, as the other list
                // loaders here do.
                getView().showError(e, 0, e.getMessage());
            }

            protected void handleContributeList(@Nullable UserContributeListData data) {
                getView().setUserContributeListData(data);
            }
        });
    }
}
