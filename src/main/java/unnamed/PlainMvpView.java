/*
 * Mosby MvpView that adds nothing beyond LoadingView and ErrorView.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface PlainMvpView extends LoadingView, ErrorView, MvpView {

}
