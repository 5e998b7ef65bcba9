/*
 * Implements VideoActivityComponent. A Builder takes a ProvidersModule and an AppComponent,
 * build() makes the component, and the constructor's single initialize() call wires five presenter
 * providers and six members injectors into fields. Every provider comes from a factory over the
 * module alone. Each inject overload forwards the given activity to its injector, which requests a
 * presenter from its provider during injection.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.MembersInjector;
import com.cyvaza.wt.ui.activities.video.VideoLocationActivity;
import com.cyvaza.wt.ui.activities.video.VideoLocationActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.video.VideoNotVisibleFriendActivity;
import com.cyvaza.wt.ui.activities.video.VideoNotVisibleFriendActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.video.VideoNumberAddOrDeleteActivity;
import com.cyvaza.wt.ui.activities.video.VideoNumberAddOrDeleteActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.video.VideoSelectVisibleActivity;
import com.cyvaza.wt.ui.activities.video.VideoSelectVisibleActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.video.VideoSendActivity;
import com.cyvaza.wt.ui.activities.video.VideoSendActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.video.VideoVisibleFriendActivity;
import com.cyvaza.wt.ui.activities.video.VideoVisibleFriendActivity_MembersInjector;

public final class VideoActivityComponentImpl implements VideoActivityComponent {
  /**
   * Supplies LabelListPresenter to VideoNotVisibleFriendActivity.
   */
  private Provider<LabelListPresenter> notVisibleFriendProvider;

  private MembersInjector<VideoNotVisibleFriendActivity> notVisibleFriendInjector;

  /**
   * Shared by two injectors, the visible friend one and the select visible one, so both screens
   * receive a FriendLabelPresenter from the same provider.
   */
  private Provider<FriendLabelPresenter> visibleFriendProvider;

  private MembersInjector<VideoVisibleFriendActivity> visibleFriendInjector;

  /**
   * Despite the field name, this provider supplies MainPresenter, and its only reader is the
   * injector for VideoLocationActivity.
   */
  private Provider<MainPresenter> locationProvider;

  private MembersInjector<VideoLocationActivity> locationInjector;

  private Provider<FriendListPresenter3> friendListProvider;

  private MembersInjector<VideoNumberAddOrDeleteActivity> numberAddOrDeleteInjector;

  private Provider<MutualListPresenter> mutualListProvider;

  private MembersInjector<VideoSendActivity> sendInjector;

  /**
   * Has no provider field of its own and reuses visibleFriendProvider.
   */
  private MembersInjector<VideoSelectVisibleActivity> selectVisibleInjector;

  private VideoActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each injector must be created after the provider it wraps, because it captures the field's
   * current value. This applies in particular to selectVisibleInjector, which is built last from
   * visibleFriendProvider and would receive a null if moved above that assignment.
   */
  private void initialize(final Builder builder) {
    this.notVisibleFriendProvider =
        ProvideLabelListPresenterFactory.create(builder.videoModule);
    this.notVisibleFriendInjector = VideoNotVisibleFriendActivity_MembersInjector.create(notVisibleFriendProvider);
    this.visibleFriendProvider =
        ProvideFriendLabelPresenterFactory.create(builder.videoModule);
    this.visibleFriendInjector = VideoVisibleFriendActivity_MembersInjector.create(visibleFriendProvider);
    this.locationProvider =
        ProvideMainPresenterFactory.create(builder.videoModule);
    this.locationInjector = VideoLocationActivity_MembersInjector.create(locationProvider);
    this.friendListProvider =
        ProvideFriendListPresenter3Factory.create(builder.videoModule);
    this.numberAddOrDeleteInjector =
        VideoNumberAddOrDeleteActivity_MembersInjector.create(friendListProvider);
    this.mutualListProvider =
        ProvideMutualListPresenterFactory.create(
            builder.videoModule);
    this.sendInjector = VideoSendActivity_MembersInjector.create(mutualListProvider);
    this.selectVisibleInjector = VideoSelectVisibleActivity_MembersInjector.create(visibleFriendProvider);
  }

  @Override
  public void inject(VideoLocationActivity activity) {
    locationInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideoNotVisibleFriendActivity activity) {
    notVisibleFriendInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideoNumberAddOrDeleteActivity activity) {
    numberAddOrDeleteInjector.injectMembers(activity);
  }

  /**
   * Fills VideoSelectVisibleActivity from the same FriendLabelPresenter provider that
   * inject(VideoVisibleFriendActivity) uses.
   */
  @Override
  public void inject(VideoSelectVisibleActivity activity) {
    selectVisibleInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideoSendActivity activity) {
    sendInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideoVisibleFriendActivity activity) {
    visibleFriendInjector.injectMembers(activity);
  }

  public static final class Builder {
    /**
     * Typed ProvidersModule despite its name, and replaced by a new instance in build() when left
     * unset.
     */
    private ProvidersModule videoModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Rejects null at once with NullPointerException; build() still requires that this setter was
     * called.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder providersModule(ProvidersModule videoModule) {
      this.videoModule = Preconditions.checkNotNull(videoModule);
      return this;
    }

    /**
     * Defaults the module, then throws IllegalStateException with the message
     * "unnamed.AppComponent must be set" when no AppComponent was given. Each call returns a new
     * component over the same module object.
     */
    public VideoActivityComponent build() {
      if (videoModule == null) {
        this.videoModule = new ProvidersModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new VideoActivityComponentImpl(this);
    }
  }
}
