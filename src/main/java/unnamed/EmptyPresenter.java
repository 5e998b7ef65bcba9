package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Presenter contract with no operations beyond attaching a PlainViewH.
 */
public interface EmptyPresenter extends MvpPresenter<PlainViewH> {
}
