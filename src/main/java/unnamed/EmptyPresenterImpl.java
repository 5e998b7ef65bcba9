/*
 * Presenter for a PlainView with no operations; it only keeps the AccountApi passed to its
 * constructor.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class EmptyPresenterImpl extends MvpNullObjectBasePresenter<PlainView> implements EmptyPresenter {
    private AccountApi userApi;

    public EmptyPresenterImpl(AccountApi userApi) {
        this.userApi = userApi;
    }
}
