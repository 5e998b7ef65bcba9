/*
 * Declares the presenter call that submits the view's feedback text.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface FeedbackPresenter extends MvpPresenter<FeedbackView> {
    void submitFeedback();
}
