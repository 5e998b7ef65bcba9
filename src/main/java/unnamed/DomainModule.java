/*
 * Builds presenter objects for Dagger, passing in the UserRelationApi and AccountApi that
 * AppServiceModule supplies wherever a constructor takes them. No provider here carries a scope
 * annotation, so Dagger calls it again for every injection and each injection point gets a new
 * presenter.
 */
package unnamed;

import dagger.Provides;

/**
 * 领域层模块
 */
@dagger.Module
public class DomainModule {

    /**
     * 会话列表
     */
    @Provides
    public ConversationListPresenter provideConversationListPresenter(UserRelationApi userRelationApi){
        return new ConversationListPresenterImpl(userRelationApi);
    }

    /**
     * 我的钱包
     */
    @Provides
    public MyWalletPresenter provideMyWalletPresenter(UserRelationApi userRelationApi,AccountApi accountApi){
        // The constructor takes UserRelationApi first and AccountApi second; keep that order if
        // either signature changes.
        return new MyWalletPresenterImpl(userRelationApi,accountApi);
    }

    /**
     * 可能认识
     */
    @Provides
    public MayKnownPresenter provideMayKnownPresenter(){
        return new MayKnownPresenterImpl();
    }

    /**
     * 朋友视频
     */
    @Provides
    public FriendVideoPresenter provideFriendVideoPresenter(UserRelationApi userRelationApi){
        // Requests for FriendVideoPresenter are filled with a FriendVideoPresenter2 instance.
        return new FriendVideoPresenter2(userRelationApi);
    }

    /**
     * 附近的人
     */
    @Provides
    public NearbyPresenter provideNearbyPresenter(){
        return new NearbyPresenterImpl();
    }

    /**
     * ar滤镜
     */
    @Provides
    public ArFilterContract provideArFilterPresenter(UserRelationApi userRelationApi){
        return new ArFilterPresenter(userRelationApi);
    }

    /**
     * 热点视频
     */
    @Provides
    public TopVideoContract provideTopVideoPresenter(){
        return new TopVideoPresenter();
    }
}
