/*
 * MVP view that supplies feedback text and receives the submission result.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface FeedbackView extends LoadingView, ErrorView, MvpView {

    void feedBackSuccess(Object data);

    String getFeedBackText();


}
