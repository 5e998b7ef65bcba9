/*
 * Provides Dagger with further presenters and contracts, most built with no arguments and two
 * built around a UserRelationApi. None of the providers is scoped, so Dagger calls the method
 * again for every injection and callers never share an instance.
 */
package unnamed;

import dagger.Provides;

/**
 * 应用用例层模块
 *
 */
@dagger.Module
public class UseCaseModule {

    /**
     * 聊天
     */
    @Provides
    public ChatPresenter provideChatPresenter(UserRelationApi userRelationApi){
        return new ChatPresenterImpl();
    }

    /**
     * 搜索添加
     */
    @Provides
    public FriendListPresenter provideFriendListPresenter(){
        // Requests for FriendListPresenter receive a NullFriendListPresenter instance.
        return new NullFriendListPresenter();
    }

    /**
     * 群成员管理
     */
    @Provides
    public GroupManageContract provideGroupManagePresenter(){
        return new GroupManagePresenter();
    }

    /**
     * 用户管理
     */
    @Provides
    public UserActionPresenter provideUserActionPresenter(UserRelationApi userRelationApi){
        // The UserActionPresenter binding is backed by UserFriendPresenterImpl, which receives the
        // injected UserRelationApi.
        return new UserFriendPresenterImpl(userRelationApi);
    }

    /**
     * 共同好友
     */
    @Provides
    public MutualFriendContract provideMutualFriendPresenter(){
        return new MutualFriendPresenter();
    }

    /**
     * 图片压缩
     */
    @Provides
    public ImageCompressPresenter provideImageCompressPresenter(UserRelationApi userRelationApi){
        return new ImageCompressPresenterImpl(userRelationApi);
    }

    /**
     * 群资料
     */
    @Provides
    public GroupInfoContract provideGroupInfoPresenter(){
        return new GroupInfoPresenter();
    }

    /**
     * 群号码
     */
    @Provides
    public GroupNumberContract provideGroupNumberPresenter(){
        return new GroupNumberPresenter();
    }

}
