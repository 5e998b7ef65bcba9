/*
 * Supplies Dagger with presenter objects; each provider constructs a new implementation and, where
 * the constructor wants them, passes in AccountApi, CommonApi or SettingsStore from
 * AppServiceModule. No provider is scoped, so Dagger builds a new presenter on every injection,
 * and presenters share nothing but the injected services. Each interface is tied to its
 * implementation class only here, so swapping an implementation means editing just the matching
 * provider.
 */
package unnamed;

import dagger.Provides;

/**
 * 用户交互操作组合模块
 *
 */
@dagger.Module
public class PresenterModule {

    /**
     * 添加朋友
     */
    @Provides
    public AddFriendPresenter provideAddFriendPresenter(){
        return new AddFriendPresenterImpl();
    }

    /**
     * 用户界面版本2
     */
    @Provides
    public UserInfoPresenter2 provideUserInfoPresenter2(AccountApi accountApi){
        return new UserInfoPresenterImpl2(accountApi);
    }

    /**
     * 手机绑定
     */
    @Provides
    public PhoneBindPresenter providePhoneBindPresenter(AccountApi accountApi, CommonApi commonApi, SettingsStore settingsStore){
        // The only provider here that needs three services; CommonApi and SettingsStore both come
        // from AppServiceModule, so any component injecting this presenter must also be able to
        // provide those two.
        return new PhoneBindPresenterImpl(accountApi,commonApi,settingsStore);
    }

    /**
     * 贡献列表
     */
    @Provides
    public ContributeListPresenter provideContributeListPresenter(AccountApi accountApi){
        return new ContributeListPresenterImpl(accountApi);
    }

    /**
     * 用户搜索
     */
    @Provides
    public UserSearchPresenter2 provideUserSearchPresenter2(){
        return new UserSearchPresenterImpl2();
    }

    /**
     * 朋友列表
     */
    @Provides
    public FriendListPresenter2 provideFriendListPresenter2(AccountApi accountApi){
        // FriendListPresenter2 is a different binding key from the FriendListPresenter that
        // UseCaseModule provides, so both modules can sit in one component without a
        // duplicate-binding error; the class used here is FriendListPresenterImpl.
        return new FriendListPresenterImpl(accountApi);
    }

    /**
     * 标签创建
     */
    @Provides
    public LabelCreatePresenter provideLabelCreatePresenter(){

        return new LabelCreatePresenterImpl();
    }

    /**
     * 付款
     */
    @Provides
    public PayPresenter providePayPresenter(AccountApi accountApi){
        return new PayPresenterImpl(accountApi);
    }

    /**
     * 邀请
     */
    @Provides
    public InvitePresenter provideInvitePresenter(){
        // Requests for InvitePresenter receive a LabelEditPresenter instance, so changes to that
        // class reach every InvitePresenter user.
        return new LabelEditPresenter();
    }

    /**
     * 黑名单
     */
    @Provides
    public BlacklistPresenter provideBlacklistPresenter(AccountApi accountApi){
        return new BlacklistPresenterImpl(accountApi);
    }

    /**
     * 新朋友
     */
    @Provides
    public NewFriendPresenter provideNewFriendPresenter(){
        return new NewFriendPresenterImpl();
    }

    /**
     * 群分享
     */
    @Provides
    public GroupSharePresenter provideGroupSharePresenter(){
        return new GroupSharePresenterImpl();
    }

    /**
     * 用户等级
     */
    @Provides
    public UserLevelPresenter provideUserLevelPresenter(AccountApi accountApi){
        return new UserLevelPresenterImpl(accountApi);
    }

    /**
     * 用户福利
     */
    @Provides
    public UserBenefitPresenter provideUserBenefitPresenter(AccountApi accountApi){
        return new UserBenefitPresenterImpl(accountApi);
    }

    /**
     * 联系人分享
     */
    @Provides
    public ContactsSharePresenter provideContactsSharePresenter(){
        return new ContactsSharePresenterImpl();
    }

    /**
     * 可能认识的人
     */
    @Provides
    public FriendRecommendPresenter provideFriendRecommendPresenter(){
        return new FriendRecommendPresenterImpl();
    }

    /**
     * 任务
     */
    @Provides
    public TaskPresenter provideTaskPresenter(AccountApi accountApi){
        return new TaskPresenterImpl(accountApi);
    }

    /**
     * 头像上传
     */
    @Provides
    public AvatarUploadPresenter provideAvatarUploadPresenter(AccountApi accountApi){
        return new AvatarUploadPresenterImpl(accountApi);
    }


    /**
     * 交换列表
     */
    @Provides
    public ExchangeListPresenter provideExchangeListPresenter(AccountApi accountApi){
        return new ExchangeListPresenterImpl(accountApi);
    }

    /**
     * 用户设置2
     */
    @Provides
    public UserSettingPresenter2 provideUserSettingPresenter2(AccountApi accountApi){
        // UserSettingPresenter2 is backed by UserSettingPresenterImpl, while UserSettingPresenter
        // below is backed by SettingSavePresenter; the two interfaces are separate keys and one
        // cannot be injected where the other is asked for.
        return new UserSettingPresenterImpl(accountApi);
    }

    /**
     * 用户意见反馈
     */
    @Provides
    public FeedbackPresenter provideFeedbackPresenter(AccountApi accountApi){
        return new FeedbackPresenterImpl(accountApi);
    }

    /**
     * 通知设置
     */
    @Provides
    public NotifySettingPresenter provideNotifySettingPresenter(AccountApi accountApi){
        return new NotifySettingPresenterImpl(accountApi);
    }

    /**
     * 设置保存
     */
    @Provides
    public UserSettingPresenter provideUserSettingPresenter(AccountApi accountApi){
        return new SettingSavePresenter(accountApi);
    }

    /**
     * 空白页
     */
    @Provides
    public EmptyPresenter provideEmptyPresenter(AccountApi accountApi){
        return new EmptyPresenterImpl(accountApi);
    }

    /**
     * 私密信息
     */
    @Provides
    public PrivacyInfoPresenter providePrivacyInfoPresenter(AccountApi accountApi){
        return new PrivacyInfoPresenterImpl(accountApi);
    }

    /**
     * 钻石规则
     */
    @Provides
    public DiamondRulePresenter provideDiamondRulePresenter(AccountApi accountApi){
        return new DiamondRulePresenterImpl(accountApi);
    }

    /**
     * 邀请朋友
     */
    @Provides
    public InviteFriendPresenter provideInviteFriendPresenter(AccountApi accountApi){
        return new InviteFriendPresenterImpl(accountApi);
    }

}
