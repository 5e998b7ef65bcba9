/*
 * Presenter contract for a SetupView exposing load, refresh and cancel actions.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ActionPresenter extends MvpPresenter<SetupView> {
  void load();
  void refresh();
  void cancel();
}
