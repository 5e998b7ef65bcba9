/*
 * Implements the empty presenter on Mosby's null-object base presenter and holds an injected
 * AccountApi.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class EmptyPresenterImpl2 extends MvpNullObjectBasePresenter<PlainView> implements EmptyPresenter2 {
    AccountApi api;

    public EmptyPresenterImpl2(AccountApi api) {
        this.api = api;

    }


}
