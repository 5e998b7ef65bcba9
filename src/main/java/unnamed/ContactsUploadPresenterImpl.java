/*
 * Uploads contacts through ContactUploader on an IO thread and records success in LoginPrefs.
 * setContactsUploaded triggers a filter initialisation in Unity3DManager. The class keeps no view
 * state.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.WtApp;

/**
 * attachView and detachView are overridden without calling super,
 * so no view is kept.
 */
public class ContactsUploadPresenterImpl extends MvpNullObjectBasePresenter<PlainView>  implements ContactsUploadPresenter {
	ServiceEndpoint contactManager;
	UserRelationApi dataManager;

	/**
	 * Both dependencies are taken from the ServiceLocator singleton instead of being passed in by
	 * the caller.
	 */
	public ContactsUploadPresenterImpl(){
		contactManager = ServiceLocator.getInstance().getServiceEndpoint();
		dataManager = ServiceLocator.getInstance().getUserRelationApi();
	}

	@Override
	public void uploadContacts(){
		// The upload result is switched to the main thread before either callback runs.
		ContactUploader.uploadContacts()
			.compose(SchedulerTransformers.<String>ioToMainThread())
			.subscribe(new HttpBaseSubscriber<String>(){
				@Override
				protected void _next(@Nullable String result){
					onUploaded(result);
				}

				@Override
				protected void _onError(Throwable e){
					// A failure is only logged, so the uploaded flag in LoginPrefs keeps its
					// previous value.
					Logger.debug("上传通讯录失败");
				}

				protected void onUploaded(@Nullable String result){
					// The flag is set whatever string the upload returns, including null.
					LoginPrefs.getInstance(WtApp.getAppContext()).setIsUploadContacts(true);
					Logger.debug("上传通讯录成功");
				}
			});
	}

	public void bindView(PlainView view){

	}

	@Override
	public void attachView(PlainView view){
		bindView(view);
	}

	@Override
	public void setContactsUploaded(){
		// This does not touch the LoginPrefs flag; it only asks Unity3DManager to initialise
		// filters with true.
		Unity3DManager.getInstance().initFilters(true);
	}

	@Override
	public void detachView(boolean retainInstance){
	}

}
