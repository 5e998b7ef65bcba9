/*
 * Mosby view contract whose single own callback signals that deleting a group number succeeded.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface DeleteGroupNumberView extends LoadingView, ErrorView, MvpView {
    void setDeleteGroupNumberSuccess();
}
