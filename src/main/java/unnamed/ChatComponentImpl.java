/*
 * Wires the chat and group-message screens: initialize builds one presenter provider and one
 * members injector per screen, eight pairs in all, and each inject method passes its activity to
 * the matching injector. Three presenters, for the chat, message-search and image-preview screens,
 * take the shared UserRelationApi provider. The other five are built from the module alone. The
 * Builder supplies a UseCaseModule, which defaults to a new one, and a required AppComponent.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.MembersInjector;
import com.cyvaza.wt.ui.activities.message.ChatGroupAddFriendActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupAddFriendActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.message.ChatGroupMesDetailActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupMesDetailActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.message.ChatGroupNumberDeleteActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupNumberDeleteActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.message.ChatGroupSelectFriendActivity;
import com.cyvaza.wt.ui.activities.message.ChatGroupSelectFriendActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.message.ImagePreviewActivity;
import com.cyvaza.wt.ui.activities.message.ImagePreviewActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.message.MessageSearchActivity;
import com.cyvaza.wt.ui.activities.message.MessageSearchActivity_MembersInjector;
import com.cyvaza.wt.ui.activities.message.ViewImageMessageActivity;
import com.cyvaza.wt.ui.activities.message.ViewImageMessageActivity_MembersInjector;

/**
 * Component for the chat and group message screens. Only UserRelationApi comes from AppComponent,
 * and all presenters come from UseCaseModule.
 */
public final class ChatComponentImpl implements ChatComponent {
  private Provider<UserRelationApi> repositoryProvider;
  private Provider<ChatPresenter> chatServiceProvider;
  private MembersInjector<ChatMesActivity> chatMesInjector;
  private Provider<UserActionPresenter>
      searchServiceProvider;
  private MembersInjector<MessageSearchActivity> messageSearchInjector;
  private Provider<ImageCompressPresenter> previewServiceProvider;
  private MembersInjector<ImagePreviewActivity> imagePreviewInjector;
  private Provider<FriendListPresenter> viewImageServiceProvider;
  private MembersInjector<ViewImageMessageActivity> viewImageInjector;
  private Provider<GroupManageContract> detailServiceProvider;
  private MembersInjector<ChatGroupMesDetailActivity> chatDetailInjector;
  private Provider<MutualFriendContract> selectServiceProvider;
  private MembersInjector<ChatGroupSelectFriendActivity> selectFriendInjector;
  private Provider<GroupInfoContract> deleteServiceProvider;
  private MembersInjector<ChatGroupNumberDeleteActivity> deleteInjector;
  private Provider<GroupNumberContract>
      addFriendServiceProvider;
  private MembersInjector<ChatGroupAddFriendActivity> addFriendInjector;

  /**
   * Only Builder.build calls this, after making sure both builder fields are set; the assert runs
   * only with Java assertions enabled.
   */
  private ChatComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * repositoryProvider is assigned first because chatServiceProvider, searchServiceProvider and
   * previewServiceProvider capture it in create. After that, each injector must follow the
   * provider it takes, or it would hold a null. None of these providers is wrapped in DoubleCheck,
   * so this component adds no caching, and how often a presenter is made depends on its factory.
   */
  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new Factory<UserRelationApi>() {
          // The AppComponent is copied from the builder once here, and the Factory keeps using
          // that reference for every get.
          private final AppComponent component = builder.appComponent;

          @Override
          public UserRelationApi get() {
            // Each get calls the AppComponent again. If it yields null, checkNotNull throws a
            // NullPointerException with this message instead of passing null into a presenter.
            // With AppComponentImpl the result is its one cached repository, since that side wraps
            // it in DoubleCheck.
            return Preconditions.checkNotNull(
                component.repository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.chatServiceProvider =
        ProvideChatPresenterFactory.create(
            builder.chatModule, repositoryProvider);
    this.chatMesInjector = ChatMesActivity_MembersInjector.create(chatServiceProvider);
    this.searchServiceProvider =
        ProvideUserActionPresenterFactory.create(
            builder.chatModule, repositoryProvider);
    this.messageSearchInjector =
        MessageSearchActivity_MembersInjector.create(searchServiceProvider);
    this.previewServiceProvider =
        ProvideImageCompressPresenterFactory.create(
            builder.chatModule, repositoryProvider);
    this.imagePreviewInjector =
        ImagePreviewActivity_MembersInjector.create(previewServiceProvider);
    // viewImageServiceProvider, like the four group providers below, is made from the module
    // alone, so these screens get nothing from the AppComponent.
    this.viewImageServiceProvider =
        ProvideFriendListPresenterFactory.create(builder.chatModule);
    this.viewImageInjector =
        ViewImageMessageActivity_MembersInjector.create(viewImageServiceProvider);
    this.detailServiceProvider =
        ProvideGroupManagePresenterFactory.create(builder.chatModule);
    this.chatDetailInjector =
        ChatGroupMesDetailActivity_MembersInjector.create(detailServiceProvider);
    this.selectServiceProvider = ProvideMutualFriendPresenterFactory.create(builder.chatModule);
    this.selectFriendInjector =
        ChatGroupSelectFriendActivity_MembersInjector.create(selectServiceProvider);
    this.deleteServiceProvider = ProvideGroupInfoPresenterFactory.create(builder.chatModule);
    this.deleteInjector = ChatGroupNumberDeleteActivity_MembersInjector.create(deleteServiceProvider);
    this.addFriendServiceProvider =
        ProvideGroupNumberPresenterFactory.create(builder.chatModule);
    this.addFriendInjector =
        ChatGroupAddFriendActivity_MembersInjector.create(addFriendServiceProvider);
  }

  /**
   * Like the seven inject methods after it, this one only delegates to the injector that
   * initialize built for the screen, whose presenter provider was fixed at construction.
   */
  @Override
  public void inject(ChatGroupAddFriendActivity activity) {
    addFriendInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChatGroupMesDetailActivity activity) {
    chatDetailInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChatGroupNumberDeleteActivity activity) {
    deleteInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChatGroupSelectFriendActivity activity) {
    selectFriendInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChatMesActivity activity) {
    chatMesInjector.injectMembers(activity);
  }

  @Override
  public void inject(ImagePreviewActivity activity) {
    imagePreviewInjector.injectMembers(activity);
  }

  @Override
  public void inject(MessageSearchActivity activity) {
    messageSearchInjector.injectMembers(activity);
  }

  @Override
  public void inject(ViewImageMessageActivity activity) {
    viewImageInjector.injectMembers(activity);
  }

  /**
   * Holds the inputs for initialize. Each setter rejects null at once through checkNotNull and
   * returns the builder, so calls can be chained in any order before build.
   */
  public static final class Builder {
    private UseCaseModule chatModule;
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder useCaseModule(UseCaseModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    /**
     * An unset UseCaseModule is replaced by a new default instance, but the AppComponent has no
     * fallback. Without it, build throws IllegalStateException, because repositoryProvider reads
     * it.
     */
    public ChatComponent build() {
      if (chatModule == null) {
        this.chatModule = new UseCaseModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ChatComponentImpl(this);
    }
  }
}
