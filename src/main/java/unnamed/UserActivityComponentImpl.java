/*
 * Implements UserActivityComponent. A Builder collects an AppComponent and a PresenterModule, and
 * build() creates the component. The constructor then runs initialize() once to store every
 * provider and injector in fields. Three providers read services from AppComponent, and the 27
 * presenter providers come from per-presenter factories over the module, each feeding exactly one
 * MembersInjector. Each inject overload hands the given activity to its injector, so AppComponent
 * services are fetched only when a provider's get() runs during injection, not while building.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.MembersInjector;
import com.cyvaza.wt.ui.activities.user.AddFriendActivity;
import com.cyvaza.wt.ui.activities.user.AddFriendActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.CropImageUIActivty;
import com.cyvaza.wt.ui.activities.user.CropImageUIActivty_MembersInjector;
import com.cyvaza.wt.ui.activities.user.FriendCommendActivity;
import com.cyvaza.wt.ui.activities.user.FriendCommendActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserAccountBlackNameActivity;
import com.cyvaza.wt.ui.activities.user.UserAccountBlackNameActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserAttributeActivity;
import com.cyvaza.wt.ui.activities.user.UserAttributeActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserBenefitActivity;
import com.cyvaza.wt.ui.activities.user.UserBenefitActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserBenefitChangeActivity;
import com.cyvaza.wt.ui.activities.user.UserBenefitChangeActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserBenefitDiamondChangeActivity;
import com.cyvaza.wt.ui.activities.user.UserBenefitDiamondChangeActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserContactActivity;
import com.cyvaza.wt.ui.activities.user.UserContactActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserFriendActivity;
import com.cyvaza.wt.ui.activities.user.UserFriendActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserInfoActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserLanguageActivity;
import com.cyvaza.wt.ui.activities.user.UserLanguageActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserLevelActivity;
import com.cyvaza.wt.ui.activities.user.UserLevelActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserNewContactActivity;
import com.cyvaza.wt.ui.activities.user.UserNewContactActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserNewFriendActivity;
import com.cyvaza.wt.ui.activities.user.UserNewFriendActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserNotificationActivity;
import com.cyvaza.wt.ui.activities.user.UserNotificationActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserPhotoActivity;
import com.cyvaza.wt.ui.activities.user.UserPhotoActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserPrivacyActivity;
import com.cyvaza.wt.ui.activities.user.UserPrivacyActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserSaveTagActivity;
import com.cyvaza.wt.ui.activities.user.UserSaveTagActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserSearchActivity;
import com.cyvaza.wt.ui.activities.user.UserSearchActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserSettingActivity;
import com.cyvaza.wt.ui.activities.user.UserSettingActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserSettingBindPhoneActivity;
import com.cyvaza.wt.ui.activities.user.UserSettingBindPhoneActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserSettingFeedBackActivity;
import com.cyvaza.wt.ui.activities.user.UserSettingFeedBackActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserTagDetailActivity;
import com.cyvaza.wt.ui.activities.user.UserTagDetailActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.user.UserTaskActivity;
import com.cyvaza.wt.ui.activities.user.UserTaskActivity_MembersInjector;

/**
 * Fields are written only in initialize(), once per instance, and afterwards only read by the
 * inject overloads. Nothing is reset, so one instance can inject any number of activities.
 */
public final class UserActivityComponentImpl implements UserActivityComponent {
  /**
   * Backed by AppComponent.sessionStore() and handed to 19 of the 27 presenter factories; the
   * other 8 take only the module.
   */
  private Provider<AccountApi> accountApiProvider;

  /**
   * Each Provider and MembersInjector pair below belongs to one screen. The injector is created
   * from the provider declared just before it and is used by the matching inject overload.
   */
  private Provider<UserInfoPresenter2> userInfoProvider;

  private MembersInjector<UserInfoActivity> userInfoInjector;

  private Provider<ContributeListPresenter> userAttributeProvider;

  private MembersInjector<UserAttributeActivity> userAttributeInjector;

  private Provider<FriendListPresenter2> userFriendProvider;

  private MembersInjector<UserFriendActivity> userFriendInjector;

  private Provider<PayPresenter> userAccountPayProvider;

  private MembersInjector<UserAccountPayActivity> userAccountPayInjector;

  private Provider<BlacklistPresenter> userAccountBlackNameProvider;

  private MembersInjector<UserAccountBlackNameActivity> userAccountBlackNameInjector;

  private Provider<UserLevelPresenter> userLevelProvider;

  private MembersInjector<UserLevelActivity> userLevelInjector;

  private Provider<UserBenefitPresenter> userBenefitProvider;

  private MembersInjector<UserBenefitActivity> userBenefitInjector;

  private Provider<TaskPresenter> taskProvider;

  private MembersInjector<UserTaskActivity> userTaskInjector;

  private Provider<AvatarUploadPresenter> avatarUploadProvider;

  private MembersInjector<UserPhotoActivity> userPhotoInjector;

  private Provider<AddFriendPresenter> addFriendProvider;

  private MembersInjector<AddFriendActivity> addFriendInjector;

  /**
   * This provider and settingsStoreProvider wrap AppComponent accessors like accountApiProvider
   * does. Their only reader is phoneBindProvider.
   */
  private Provider<CommonApi> commonApiProvider;

  private Provider<SettingsStore> settingsStoreProvider;

  private Provider<PhoneBindPresenter> phoneBindProvider;

  private MembersInjector<UserSettingBindPhoneActivity> userSettingBindPhoneInjector;

  /**
   * Supplies ExchangeListPresenter, and its only reader is the injector for
   * UserBenefitChangeActivity.
   */
  private Provider<ExchangeListPresenter> userBindPhoneProvider;

  private MembersInjector<UserBenefitChangeActivity> userBenefitChangeInjector;

  private Provider<UserSearchPresenter2> userSearchProvider;

  private MembersInjector<UserSearchActivity> userSearchInjector;

  private Provider<UserSettingPresenter2> userSettingProvider;

  private MembersInjector<UserSettingActivity> userSettingInjector;

  private Provider<FeedbackPresenter> feedbackProvider;

  private MembersInjector<UserSettingFeedBackActivity> userSettingFeedBackInjector;

  private Provider<NotifySettingPresenter> userNotificationProvider;

  private MembersInjector<UserNotificationActivity> userNotificationInjector;

  /**
   * Built from ProvideUserSettingPresenterFactory and injected into UserLanguageActivity.
   * UserSettingActivity uses the separate UserSettingPresenter2 provider declared above.
   */
  private Provider<UserSettingPresenter> userLanguageProvider;

  private MembersInjector<UserLanguageActivity> userLanguageInjector;

  /**
   * Supplies CropImageUIActivty through cropImageInjector.
   */
  private Provider<EmptyPresenter> emptyProvider;

  private MembersInjector<CropImageUIActivty> cropImageInjector;

  private Provider<PrivacyInfoPresenter> privacyInfoProvider;

  private MembersInjector<UserPrivacyActivity> userPrivacyInjector;

  private Provider<DiamondRulePresenter> diamondRuleProvider;

  /**
   * Declaration continues on the next line.
   */
  private MembersInjector<UserBenefitDiamondChangeActivity>
      userBenefitDiamondChangeInjector;

  private Provider<InviteFriendPresenter> inviteFriendProvider;

  private MembersInjector<AddNewFriendActivity> addNewFriendInjector;

  private Provider<LabelCreatePresenter> labelCreateProvider;

  private MembersInjector<UserSaveTagActivity> userSaveTagInjector;

  /**
   * Feeds UserTagDetailActivity, not an invitation screen; AddNewFriendActivity uses
   * inviteFriendProvider instead.
   */
  private Provider<InvitePresenter> invitePresenterProvider;

  private MembersInjector<UserTagDetailActivity> userTagDetailInjector;

  private Provider<NewFriendPresenter> newFriendProvider;

  private MembersInjector<UserNewFriendActivity> userNewFriendInjector;

  private Provider<GroupSharePresenter> groupShareProvider;

  private MembersInjector<UserContactActivity> userContactInjector;

  private Provider<ContactsSharePresenter> contactsShareProvider;

  private MembersInjector<UserNewContactActivity> userNewContactInjector;

  private Provider<FriendRecommendPresenter> friendRecommendProvider;

  private MembersInjector<FriendCommendActivity> friendCommendInjector;

  /**
   * Only build() calls this private constructor, and it passes its own Builder, so the assert
   * cannot fail on that path. The assert is also checked only when the JVM runs with assertions
   * enabled.
   */
  private UserActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The only way to obtain a Builder, since the Builder constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here, because each factory receives the value its provider fields hold at that
   * moment. accountApiProvider, commonApiProvider and settingsStoreProvider must be assigned
   * before the presenter factories that take them. Each presenter provider must also be assigned
   * before its injector, or that injector is handed a null. builder.userModule is never null here,
   * because build() supplies a default before the constructor runs.
   */
  private void initialize(final Builder builder) {
    this.accountApiProvider =
        new Factory<AccountApi>() {
          // Copies the builder's AppComponent when this factory object is created, so later setter
          // calls on the same Builder do not change what it reads.
          private final AppComponent appComponent = builder.appComponent;

          // Calls sessionStore() anew on each get() and keeps no result. A null return throws
          // NullPointerException with the message below, which surfaces while an activity is being
          // injected rather than when the component is built.
          public AccountApi get() {
            return Preconditions.checkNotNull(
                appComponent.sessionStore(),
                "Cannot return null from a non-@Nullable component method");
          }

          // Delegates to get(), so this path applies the same null check.
          public Object b() {
            return get();
          }
        };
    // None of the presenter providers is wrapped in a caching provider here. Each injection
    // therefore asks the factory again instead of reusing an earlier presenter.
    this.userInfoProvider =
        ProvideUserInfoPresenter2Factory.create(builder.userModule, accountApiProvider);
    // The injector keeps the provider, not a presenter, and requests one each time injectMembers
    // runs.
    this.userInfoInjector = UserInfoActivity_MembersInjector.create(userInfoProvider);
    this.userAttributeProvider =
        ProvideContributeListPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userAttributeInjector =
        UserAttributeActivity_MembersInjector.create(userAttributeProvider);
    this.userFriendProvider =
        ProvideFriendListPresenter2Factory.create(builder.userModule, accountApiProvider);
    this.userFriendInjector = UserFriendActivity_MembersInjector.create(userFriendProvider);
    this.userAccountPayProvider =
        ProvidePayPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userAccountPayInjector =
        UserAccountPayActivity_MembersInjector.create(userAccountPayProvider);
    this.userAccountBlackNameProvider =
        ProvideBlacklistPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userAccountBlackNameInjector =
        UserAccountBlackNameActivity_MembersInjector.create(userAccountBlackNameProvider);
    this.userLevelProvider =
        ProvideUserLevelPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userLevelInjector = UserLevelActivity_MembersInjector.create(userLevelProvider);
    this.userBenefitProvider =
        ProvideUserBenefitPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userBenefitInjector = UserBenefitActivity_MembersInjector.create(userBenefitProvider);
    this.taskProvider =
        ProvideTaskPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userTaskInjector = UserTaskActivity_MembersInjector.create(taskProvider);
    this.avatarUploadProvider =
        ProvideAvatarUploadPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userPhotoInjector = UserPhotoActivity_MembersInjector.create(avatarUploadProvider);
    // One of eight presenter factories that take only the module, so this presenter draws on no
    // AppComponent service through this wiring.
    this.addFriendProvider =
        ProvideAddFriendPresenterFactory.create(
            builder.userModule);
    this.addFriendInjector = AddFriendActivity_MembersInjector.create(addFriendProvider);
    // Same pattern as accountApiProvider, reading apiService() on each get() and rejecting a null
    // result.
    this.commonApiProvider =
        new Factory<CommonApi>() {
          private final AppComponent appComponent = builder.appComponent;

          public CommonApi get() {
            return Preconditions.checkNotNull(
                appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
          }

          public Object b() {
            return get();
          }
        };
    // Reads configStore() on each get() and, with the two providers above, completes what the
    // phone bind presenter is given.
    this.settingsStoreProvider =
        new Factory<SettingsStore>() {
          private final AppComponent appComponent = builder.appComponent;

          public SettingsStore get() {
            return Preconditions.checkNotNull(
                appComponent.configStore(),
                "Cannot return null from a non-@Nullable component method");
          }

          public Object b() {
            return get();
          }
        };
    // Must stay after the three AppComponent-backed assignments, because it captures their current
    // field values. The other presenter factories take at most the account provider.
    this.phoneBindProvider =
        ProvidePhoneBindPresenterFactory.create(
            builder.userModule, accountApiProvider, commonApiProvider, settingsStoreProvider);
    this.userSettingBindPhoneInjector =
        UserSettingBindPhoneActivity_MembersInjector.create(phoneBindProvider);
    // Although the field is named userBindPhoneProvider, it yields ExchangeListPresenter, and its
    // injector fills UserBenefitChangeActivity.
    this.userBindPhoneProvider =
        ProvideExchangeListPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userBenefitChangeInjector =
        UserBenefitChangeActivity_MembersInjector.create(userBindPhoneProvider);
    this.userSearchProvider =
        ProvideUserSearchPresenter2Factory.create(builder.userModule);
    this.userSearchInjector = UserSearchActivity_MembersInjector.create(userSearchProvider);
    this.userSettingProvider =
        ProvideUserSettingPresenter2Factory.create(builder.userModule, accountApiProvider);
    this.userSettingInjector = UserSettingActivity_MembersInjector.create(userSettingProvider);
    this.feedbackProvider =
        ProvideFeedbackPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userSettingFeedBackInjector =
        UserSettingFeedBackActivity_MembersInjector.create(feedbackProvider);
    this.userNotificationProvider =
        ProvideNotifySettingPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userNotificationInjector =
        UserNotificationActivity_MembersInjector.create(userNotificationProvider);
    // Uses ProvideUserSettingPresenterFactory rather than the ProvideUserSettingPresenter2Factory
    // behind userSettingProvider, so the language and settings screens get different presenter
    // types.
    this.userLanguageProvider =
        ProvideUserSettingPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userLanguageInjector =
        UserLanguageActivity_MembersInjector.create(userLanguageProvider);
    // CropImageUIActivty is injected with an EmptyPresenter built from the module and the account
    // provider.
    this.emptyProvider =
        ProvideEmptyPresenterFactory.create(
            builder.userModule, accountApiProvider);
    this.cropImageInjector = CropImageUIActivty_MembersInjector.create(emptyProvider);
    this.privacyInfoProvider =
        ProvidePrivacyInfoPresenterFactory.create(builder.userModule, accountApiProvider);
    this.userPrivacyInjector = UserPrivacyActivity_MembersInjector.create(privacyInfoProvider);
    this.diamondRuleProvider =
        ProvideDiamondRulePresenterFactory.create(builder.userModule, accountApiProvider);
    this.userBenefitDiamondChangeInjector =
        UserBenefitDiamondChangeActivity_MembersInjector.create(diamondRuleProvider);
    this.inviteFriendProvider =
        ProvideInviteFriendPresenterFactory.create(
            builder.userModule, accountApiProvider);
    this.addNewFriendInjector = AddNewFriendActivity_MembersInjector.create(inviteFriendProvider);
    // From here to the end, every presenter factory takes only the module.
    this.labelCreateProvider =
        ProvideLabelCreatePresenterFactory.create(builder.userModule);
    this.userSaveTagInjector = UserSaveTagActivity_MembersInjector.create(labelCreateProvider);
    this.invitePresenterProvider =
        ProvideInvitePresenterFactory.create(builder.userModule);
    this.userTagDetailInjector = UserTagDetailActivity_MembersInjector.create(invitePresenterProvider);
    this.newFriendProvider =
        ProvideNewFriendPresenterFactory.create(builder.userModule);
    this.userNewFriendInjector = UserNewFriendActivity_MembersInjector.create(newFriendProvider);
    this.groupShareProvider =
        ProvideGroupSharePresenterFactory.create(builder.userModule);
    this.userContactInjector = UserContactActivity_MembersInjector.create(groupShareProvider);
    this.contactsShareProvider =
        ProvideContactsSharePresenterFactory.create(builder.userModule);
    this.userNewContactInjector =
        UserNewContactActivity_MembersInjector.create(contactsShareProvider);
    this.friendRecommendProvider =
        ProvideFriendRecommendPresenterFactory.create(builder.userModule);
    this.friendCommendInjector =
        FriendCommendActivity_MembersInjector.create(friendRecommendProvider);
  }

  /**
   * Each override only forwards to the injector stored in initialize(). Because initialize() runs
   * inside the constructor, no override can be reached before the wiring is complete.
   */
  @Override
  public void inject(AddFriendActivity activity) {
    addFriendInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddNewFriendActivity activity) {
    addNewFriendInjector.injectMembers(activity);
  }

  @Override
  public void inject(CropImageUIActivty activity) {
    cropImageInjector.injectMembers(activity);
  }

  /**
   * Filled through the FriendRecommendPresenter provider, the last one wired in initialize().
   */
  @Override
  public void inject(FriendCommendActivity activity) {
    friendCommendInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserAccountBlackNameActivity activity) {
    userAccountBlackNameInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserAccountPayActivity activity) {
    userAccountPayInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserAttributeActivity activity) {
    userAttributeInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserBenefitActivity activity) {
    userBenefitInjector.injectMembers(activity);
  }

  /**
   * Uses the injector built over userBindPhoneProvider, which supplies the exchange list
   * presenter.
   */
  @Override
  public void inject(UserBenefitChangeActivity activity) {
    userBenefitChangeInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserBenefitDiamondChangeActivity activity) {
    userBenefitDiamondChangeInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserContactActivity activity) {
    userContactInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserFriendActivity activity) {
    userFriendInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    userInfoInjector.injectMembers(activity);
  }

  /**
   * Wired to the UserSettingPresenter provider, not the UserSettingPresenter2 one that
   * inject(UserSettingActivity) uses.
   */
  @Override
  public void inject(UserLanguageActivity activity) {
    userLanguageInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserLevelActivity activity) {
    userLevelInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserNewContactActivity activity) {
    userNewContactInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserNewFriendActivity activity) {
    userNewFriendInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserNotificationActivity activity) {
    userNotificationInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserPhotoActivity activity) {
    userPhotoInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserPrivacyActivity activity) {
    userPrivacyInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserSaveTagActivity activity) {
    userSaveTagInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserSearchActivity activity) {
    userSearchInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserSettingActivity activity) {
    userSettingInjector.injectMembers(activity);
  }

  /**
   * This screen's presenter factory was given the account, common API and settings providers, the
   * widest set of AppComponent services among these screens.
   */
  @Override
  public void inject(UserSettingBindPhoneActivity activity) {
    userSettingBindPhoneInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserSettingFeedBackActivity activity) {
    userSettingFeedBackInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserTagDetailActivity activity) {
    userTagDetailInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserTaskActivity activity) {
    userTaskInjector.injectMembers(activity);
  }

  /**
   * Setters may be called in any order and more than once, and the last value wins. build() reads
   * both fields when it is called.
   */
  public static final class Builder {
    /**
     * Optional, because build() puts in a new PresenterModule when none was set.
     */
    private PresenterModule userModule;

    /**
     * Required, because build() throws IllegalStateException while it is still null.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Rejects null immediately with NullPointerException. An unset AppComponent therefore reaches
     * build() only when this setter was never called.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Also rejects null at once. Pass a module only to replace the default instance.
     */
    public Builder setUserModule(PresenterModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * Defaults the module first, then checks the AppComponent. For a builder with neither set, the
     * call throws IllegalStateException with the message "unnamed.AppComponent must be set". Each
     * call creates a new component with its own providers, while repeated calls reuse the same
     * module and AppComponent objects.
     */
    public UserActivityComponent build() {
      if (userModule == null) {
        this.userModule = new PresenterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserActivityComponentImpl(this);
    }
  }
}
