/*
 * Wires the main screens and fragments: initialize builds presenter providers and members
 * injectors, and each inject method passes its screen to the matching injector. Two providers draw
 * on the AppComponent, one for its UserRelationApi and one for its AccountApi session store. The
 * conversation-list, first-page and AR-video presenters take the repository, the main-update
 * presenter takes both, and the may-know, nearby and top-video presenters take only the
 * DomainModule. MainActivity is the one screen with no injector of its own.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.MembersInjector;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.common.MainUpdateActivity;
import com.cyvaza.wt.ui.activities.common.MainUpdateActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.common.MayKnownWeTooerActivity;
import com.cyvaza.wt.ui.activities.common.MayKnownWeTooerActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.common.TopVideoNewActivity;
import com.cyvaza.wt.ui.activities.common.TopVideoNewActivity_MembersInjector;
import com.cyvaza.wt.ui.fragments.ARVideoFragment;
import com.cyvaza.wt.ui.fragments.ARVideoFragment_MembersInjector;
import com.cyvaza.wt.ui.fragments.ConversationListFragment;
import com.cyvaza.wt.ui.fragments.ConversationListFragment_MembersInjector;
import com.cyvaza.wt.ui.fragments.FirstPageFragment;
import com.cyvaza.wt.ui.fragments.FirstPageFragment_MembersInjector;

import dagger.internal.MembersInjectors;

/**
 * Component for the main screens and fragments. It draws UserRelationApi and UserRepository from
 * AppComponent and builds presenters from DomainModule.
 */
public final class CommonComponentImpl implements MainComponent {
  private Provider<UserRelationApi> repositoryProvider;
  private Provider<ConversationListPresenter> conversationServiceProvider;
  private MembersInjector<ConversationListFragment> conversationListInjector;
  private Provider<FriendVideoPresenter> firstPageServiceProvider;
  private MembersInjector<FirstPageFragment> firstPageInjector;
  private Provider<ArFilterContract> videoServiceProvider;
  private MembersInjector<ARVideoFragment> arVideoInjector;
  private Provider<AccountApi> sessionStoreProvider;
  private Provider<MyWalletPresenter> mainUpdateServiceProvider;
  private MembersInjector<MainUpdateActivity> mainUpdateInjector;
  private Provider<MayKnownPresenter> mayKnownServiceProvider;
  private MembersInjector<MayKnownWeTooerActivity> mayKnownInjector;
  private Provider<NearbyPresenter> nearbyServiceProvider;
  private MembersInjector<NearbyWeTooActivity> nearbyInjector;
  private Provider<TopVideoContract>
      topVideoServiceProvider;
  private MembersInjector<TopVideoNewActivity> topVideoInjector;

  /**
   * Reached only from Builder.build once both fields are set; the assert is active only when Java
   * assertions are enabled.
   */
  private CommonComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters, since create would otherwise capture a null field: repositoryProvider precedes
   * the three presenters that take it, sessionStoreProvider precedes mainUpdateServiceProvider,
   * and every injector follows its provider. No DoubleCheck wrapping is applied here, so this
   * component caches nothing itself.
   */
  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new Factory<UserRelationApi>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public UserRelationApi get() {
            // Every get makes a fresh call to the AppComponent. A null result raises a
            // NullPointerException with this message rather than reaching a presenter.
            return Preconditions.checkNotNull(
                component.repository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.conversationServiceProvider =
        ProvideConversationListPresenterFactory.create(
            builder.commonModule, repositoryProvider);
    this.conversationListInjector =
        ConversationListFragment_MembersInjector.create(conversationServiceProvider);
    this.firstPageServiceProvider =
        ProvideFriendVideoPresenterFactory.create(
            builder.commonModule, repositoryProvider);
    this.firstPageInjector = FirstPageFragment_MembersInjector.create(firstPageServiceProvider);
    this.videoServiceProvider =
        ProvideArFilterPresenterFactory.create(
            builder.commonModule, repositoryProvider);
    this.arVideoInjector = ARVideoFragment_MembersInjector.create(videoServiceProvider);
    // Built the same way as repositoryProvider, but for the AccountApi returned by sessionStore().
    // Its only user in this component is the main-update presenter.
    this.sessionStoreProvider =
        new Factory<AccountApi>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public AccountApi get() {
            return Preconditions.checkNotNull(
                component.sessionStore(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The main-update presenter is the only one here given two AppComponent-backed providers,
    // repository first and session store second, in the argument order of this factory's create.
    this.mainUpdateServiceProvider =
        ProvideMyWalletPresenterFactory.create(
            builder.commonModule, repositoryProvider, sessionStoreProvider);
    this.mainUpdateInjector =
        MainUpdateActivity_MembersInjector.create(mainUpdateServiceProvider);
    this.mayKnownServiceProvider =
        ProvideMayKnownPresenterFactory.create(builder.commonModule);
    this.mayKnownInjector = MayKnownWeTooerActivity_MembersInjector.create(mayKnownServiceProvider);
    this.nearbyServiceProvider = ProvideNearbyPresenterFactory.create(builder.commonModule);
    this.nearbyInjector = NearbyWeTooActivity_MembersInjector.create(nearbyServiceProvider);
    this.topVideoServiceProvider =
        ProvideTopVideoPresenterFactory.create(builder.commonModule);
    this.topVideoInjector = TopVideoNewActivity_MembersInjector.create(topVideoServiceProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    // Dagger's no-op injector leaves the activity untouched, so this call injects nothing; it
    // still satisfies the MainComponent method for MainActivity.
    MembersInjectors.<MainActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(MainUpdateActivity activity) {
    mainUpdateInjector.injectMembers(activity);
  }

  @Override
  public void inject(MayKnownWeTooerActivity activity) {
    mayKnownInjector.injectMembers(activity);
  }

  @Override
  public void inject(NearbyWeTooActivity activity) {
    nearbyInjector.injectMembers(activity);
  }

  @Override
  public void inject(TopVideoNewActivity activity) {
    topVideoInjector.injectMembers(activity);
  }

  /**
   * The three fragment overloads work like the activity ones, each delegating to an injector whose
   * presenter provider takes the repository.
   */
  @Override
  public void inject(ARVideoFragment fragment) {
    arVideoInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ConversationListFragment fragment) {
    conversationListInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FirstPageFragment fragment) {
    firstPageInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DomainModule commonModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Each setter rejects null straight away via checkNotNull and returns the builder, so calls
     * chain in any order before build.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder domainModule(DomainModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    /**
     * An unset DomainModule becomes a new default instance. A missing AppComponent makes build
     * throw IllegalStateException, since both AppComponent-backed providers read it.
     */
    public MainComponent build() {
      if (commonModule == null) {
        this.commonModule = new DomainModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CommonComponentImpl(this);
    }
  }
}
