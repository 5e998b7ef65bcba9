/*
 * Presenter contract for the wallet screen: it loads wallet data and the money balance, sends an
 * urge and looks up a user.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;

public interface MyWalletPresenter extends MvpPresenter<UserUpdateView> {
	void loadWalletInfo();
	void setUpdate(int id);
	void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber);
	void loadUserMoney(HttpBaseSubscriber<UserMoney> subscriber);
}
