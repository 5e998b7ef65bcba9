package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Presenter contract with no operations beyond attaching a PlainView.
 */
public interface EmptyPresenter extends MvpPresenter<PlainView> {
}
