/*
 * Builds the wallet screen from two AccountApi requests, the friend list and the money info,
 * joined with Observable.zip into one UserUpdateEntity for the view. The urge request goes through
 * UserRelationApi, and the user and money lookups go through UserRepository to subscribers
 * supplied by the caller. Each result is delivered on the main thread.
 */
package unnamed;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func2;
import rx.Observable;
import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.bo.user.UserUpdateEntity;

import java.util.List;

public class MyWalletPresenterImpl extends MvpNullObjectBasePresenter<UserUpdateView> implements MyWalletPresenter {
	
	private UserRelationApi dataManager;
	
	private AccountApi userManager;
	
	public MyWalletPresenterImpl(UserRelationApi dataManager, AccountApi userManager) {
		this.dataManager = dataManager;
		this.userManager = userManager;
	}
	
	@Override
	public void loadWalletInfo() {
		// These observables are only assembled here; no request is made until zip below is
		// subscribed.
		Observable<List<UserInfoEntity>> friendListObservable =
			userManager.getFriends()
				.compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
				.map(new GsonListFunc<>(UserInfoEntity.class));
		
		Observable<UserMoney> userMoneyObservable =
			userManager.getMyMoneyInfo()
				.compose(HttpResultTransformer.<UserMoney>createTransformer())
				.map(new ObjectParseFunc<>(UserMoney.class));
		
		
		getView().showLoadingDialog();
		// zip pairs the first friend list with the first money result and emits only when both
		// have arrived. An error in either one fails the whole load and runs _onError.
		Observable.zip(friendListObservable, userMoneyObservable, new Func2<List<UserInfoEntity>, UserMoney, UserUpdateEntity>() {
			@Override
			public UserUpdateEntity call(List<UserInfoEntity> userInfoEntities, UserMoney userMoney) {
				// Requests run on an IO scheduler and the combined entity is delivered on the
				// Android main thread.
				return new UserUpdateEntity(userInfoEntities, userMoney);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpBaseSubscriber<UserUpdateEntity>() {
			@Override
			protected void _next(@Nullable UserUpdateEntity userUpdateEntity) {
				onUpdateLoaded(userUpdateEntity);
			}
			
			@Override
			protected void _onError(Throwable e) {
				getView().dismissLoadingDialog();
				getView().showError(e, 0, e.getMessage());
			}
			
			protected void onUpdateLoaded(@Nullable UserUpdateEntity userUpdateEntity) {
				getView().dismissLoadingDialog();
				getView().setData(userUpdateEntity);
			}
		});
	}
	
	
	@Override
	public void setUpdate(int id) {
		getView().showLoadingDialog();
		// Same urge flow as in the conversation list: result unwrapped and parsed to Object,
		// dialog dismissed either way.
		dataManager.sendUrge(id)
			.compose(HttpResultTransformer.<Object>createTransformer())
			.map(new ObjectParseFunc<>())
			.compose(SchedulerTransformers.<Object>ioToMainThread())
			.subscribe(new HttpBaseSubscriber<Object>() {
				@Override
				protected void _next(@Nullable Object o) {
					getView().dismissLoadingDialog();
					getView().setUpdateSuccess(o);
				}
				
				@Override
				protected void _onError(Throwable e) {
					getView().dismissLoadingDialog();
					getView().showError(e, 0, e.getMessage());
				}
			});
	}
	
	
	@Override
	public void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber) {
		// Passes true with the numeric id, unlike NearbyPresenterImpl, which passes false.
		UserRepository.getUserInfo(true, userId, null)
			.compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
			.subscribe(subscriber);
	}
	
	@Override
	public void loadUserMoney(HttpBaseSubscriber<UserMoney> subscriber) {
		// No loading dialog is shown; the caller's subscriber handles every outcome.
		UserRepository.getMyMoney()
			.compose(SchedulerTransformers.<UserMoney>ioToMainThread())
			.subscribe(subscriber);
	}
}
