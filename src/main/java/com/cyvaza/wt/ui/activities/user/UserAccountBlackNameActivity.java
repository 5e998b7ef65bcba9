/*
 * 用户账号的黑名单页面：在 RecyclerView 中列出被拉黑的用户。initViews 先显示 PrefsCache 中 "blacklist" 键下的缓存列表，再让 presenter
 * 从服务端重新加载；结果通过 setUserblackNameListData 回来，整体替换列表，或者显示空数据底部视图。EventBus
 * 事件和基类中关系操作的成功回调会从适配器数据里删除条目，列表变空时显示底部视图或清除缓存。presenter 由 Dagger 注入，createPresenter
 * 直接返回注入的字段，所以必须先执行 initInjector。
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.BlackListEvent;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.DeleteFriendEvent;
import com.cyvaza.wt.ui.adapters.UserBlackNameAdapter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BlacklistPresenter;
import unnamed.BlackListView;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.PrefsCache;
import unnamed.PresenterModule;
import unnamed.UserActivityComponentImpl;
import unnamed.UserInfoManager;

/**
 * 用户账号——黑名单页面
 *
 */
public class UserAccountBlackNameActivity extends UserInfoRelationActivity<BlackListView, BlacklistPresenter> implements BlackListView {

    /**
     * 由 initInjector 中构建的组件注入，在注入前为 null。
     */
    @Inject
    BlacklistPresenter mUserAccountBlackNamePresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * 在 initViews 中创建；之后的回调和事件处理都默认它已经存在。
     */
    private UserBlackNameAdapter mAdapter;

    /**
     * 保存最近一次 createFootView 创建的视图，removeView 和黑名单删除事件会用它来移除或复用这个底部视图。
     */
    private View footView;//加载数据为空的数据视图


    @Override
    public int getContentLayout() {
        return R.layout.content_user_account_black_name;
    }

    @NonNull
    @Override
    public BlacklistPresenter createPresenter() {
        // 这里返回的是注入的字段，不会新建 presenter，所以在 initInjector 之前调用会得到 null。
        return mUserAccountBlackNamePresenter;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // 先调用 super，父类的注入先完成，然后由这个组件把 mUserAccountBlackNamePresenter 注入到本页面。
        UserActivityComponentImpl.builder().setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build()
                .inject(this);
    }


    @Override
    public void initViews() {

        super.initViews();

        //获取数据显示recyclerview
        recyclerView.setHasFixedSize(true);
        // 使用纵向线性列表；之前的 setHasFixedSize 表示列表内容变化时 RecyclerView 不会重新测量自身大小。
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserBlackNameAdapter(this);

        // 新建的适配器在挂到 RecyclerView 之前先清空一次。
        mAdapter.clear();
        recyclerView.setAdapter(mAdapter);

        //看看缓存是否有数据？
        List<UserInfoEntity> list = (List<UserInfoEntity>)
                PrefsCache.getInstance(UserAccountBlackNameActivity.this).get("blacklist");

        // 缓存为空或为 null 时不添加数据，列表保持空白，直到 loadBlacklist 返回结果。
        if (!CollectionUtils.isEmpty(list)) {
            mAdapter.addAll(list);
        }
        // 不管有没有缓存都会请求服务端；返回的数据会在 setUserblackNameListData 中替换掉上面的缓存数据。
        getPresenter().loadBlacklist();

    }

    /**
     * 每次调用都重新 inflate 一个视图，并覆盖 footView，所以 footView 始终指向最新创建的那个。
     */
    private View createFootView() {

        footView = LayoutInflater.from(this).inflate(R.layout.nodata_view, null);
        TextView tv = (TextView) footView.findViewById(R.id.nodata_text);
        tv.setText(R.string.no_blackname);
        ImageView imgView = (ImageView) footView.findViewById(R.id.nodata_img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imgView.getLayoutParams();
        // 把提示图片往下推 150dp，由 DensityUtils 换算成像素，让图片不贴着列表顶部显示。
        params.topMargin = DensityUtils.dpToPx(UserAccountBlackNameActivity.this, 150.0f);
        imgView.setLayoutParams(params);

        return footView;
    }

    /**
     * 先移除旧的底部视图并清空数据，再根据新数据决定显示列表还是空数据提示，因此重复调用也不会叠加旧条目。
     */
    @Override
    public void setUserblackNameListData(List<UserInfoEntity> data) {

        //加载数据
        mAdapter.removeFooterView(footView);
        mAdapter.getData().clear();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();

        // 返回 null 或空列表时显示空数据视图，并删除 "blacklist" 缓存，避免下次打开页面又显示已经过期的条目。
        if (data == null || data.size() == 0) {

            mAdapter.addFooterView(createFootView());
            Logger.debug("删除缓存");
            PrefsCache.getInstance(this).remove("blacklist");
        } else {

            mAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();

            // 只有在有数据时才设置监听器：点击打开用户详情页，长按弹出关系操作对话框，点击头像不做任何处理。
            mAdapter.setListener(new UserBlackNameAdapter.IOnclickListener() {
                @Override
                public void onImageClick(UserInfoEntity userEntity) {

                }

                @Override
                public void onClick(UserInfoEntity userEntity) {

                    Intent intent = new Intent(UserAccountBlackNameActivity.this, OtherUserInfoActivity.class);
                    intent.putExtra("imid", userEntity.getImid());
                    // fromBlack 传 1，告诉 OtherUserInfoActivity 这次是从黑名单页面打开的。
                    intent.putExtra("fromBlack", 1);
                    startActivity(intent);
                }

                @Override
                public void onLongClick(UserInfoEntity userEntity, int position) {

                    // 长按时先用 uid 向服务端同步该用户最新的屏蔽和黑名单状态，再弹出对话框。
                    if (userEntity != null) {
                        popupRelationDialog(userEntity.getUid(), userEntity.getImid());
                    }
                }
            });
        }
    }

    /**
     * 每次调用都会通过 createFootView 新建并添加一个底部视图。
     */
    @Override
    public void setEmptyView() {
        mAdapter.addFooterView(createFootView());
    }

    /**
     * 同步屏蔽或者黑名单状态，再展示dialog
     */
    private void popupRelationDialog(int useId, final String imid) {

        // 请求成功且返回的用户不为 null 时才弹出对话框；请求失败时先显示错误信息，再用 UserInfoManager 中按 imid 查到的本地用户信息弹出对话框。
        getPresenter().loadUserInfo(useId, new HttpBaseSubscriber<UserInfoEntity>() {
            @Override
            protected void _next(@Nullable UserInfoEntity userInfo) {
                if (userInfo != null) {
                    showRelationShipDialog(userInfo);
                }
            }

            @Override
            protected void _onError(Throwable e) {

                showError(e, 0, e.getMessage());
                UserInfoEntity userInfo = UserInfoManager.findUserByImid(imid);
                showRelationShipDialog(userInfo);

            }

        });
    }

    /**
     * 移除缺省页面
     */
    private void removeView() {
        // footView 还没创建过时不做任何处理。
        if (footView != null) {

            mAdapter.removeFooterView(footView);
        }
    }

    /**
     * 从黑名单中删除联系人的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlackListEvent event) {

        Logger.info("黑名单事件，分为删除和添加 actiontype = " + event.getActionType());

        int uid = event.getUid();//拉黑的放失效的UID

        String type = event.getActionType();
        // 这里只处理 "BLACKLIST_DEL"；添加黑名单在 addInBlackSuccess 中通过重新加载整个列表来处理。
        if (type.equals("BLACKLIST_DEL")) {

            // 按 uid 匹配并删除条目；删除后列表为空时，如果之前创建过 footView 就复用它，否则新建一个。
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (uid == mAdapter.getData().get(i).getUid()) {
                    Logger.debug("位置为:" + i);

                    mAdapter.getData().remove(i);
                    mAdapter.notifyItemChanged(i);//刷新动画
                    mAdapter.notifyDataSetChanged();//刷新动画
                    if (mAdapter.getData().size() == 0) {

                        Logger.debug("没有黑名单了");
                        if (footView == null) {
                            mAdapter.addFooterView(createFootView());
                        } else {
                            mAdapter.addFooterView(footView);
                        }
                    }
                }
            }
        }
    }


    /**
     * 删除好友后
     */
    @Override
    public void deleteFriendSuccess(UserInfoEntity userInfoEntity) {

        super.deleteFriendSuccess(userInfoEntity);

        // -1 表示没有找到。循环会一直走到最后，所以最后一个匹配的位置生效：如果下标 1 和 3 的 imid 相同，location 为 3，只删除这一条。
        int location = -1;

        for (int i = 0; i < mAdapter.getData().size(); i++) {

            if (TextUtils.equals(userInfoEntity.getImid(), mAdapter.getData().get(i).getImid())) {
                location = i;
            }
        }

        if (location != -1) {
            mAdapter.getData().remove(location);
            mAdapter.notifyItemRemoved(location);
            mAdapter.notifyDataSetChanged();
            // 这里只在列表变空时清除缓存，不会添加空数据视图。
            if (mAdapter.getData().size() == 0) {

                PrefsCache.getInstance(WtApp.getAppContext()).remove("blacklist");//清空缓存
            }
        }

    }

    /**
     * 添加黑名单
     */
    @Override
    public void addInBlackSuccess(UserInfoEntity userInfoEntity) {

        // 不在本地插入新条目，而是重新加载整个黑名单，新数据由 setUserblackNameListData 替换显示。
        super.addInBlackSuccess(userInfoEntity);
        //这里加载，重新加载黑名单列表
        getPresenter().loadBlacklist();
    }


    @Override
    public void deleteFromBlackSuccess(UserInfoEntity userInfoEntity) {

        super.deleteFromBlackSuccess(userInfoEntity);
        // 只有在列表已经为空时才清除缓存，适配器里的数据在这里不会改动。
        if (mAdapter.getData().size() == 0) {
            PrefsCache.getInstance(WtApp.getAppContext()).remove("blacklist");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteFriendEvent event) {
        String imid = event.getImid();

        int location = -1;
        for (int i = 0; i < mAdapter.getData().size(); i++) {

            // 匹配规则和 deleteFriendSuccess 相同，最后一个 imid 相同的条目会被删除。
            if (imid.equals(mAdapter.getData().get(i).getImid())) {
                location = i;
            }
        }

        if (location != -1) {
            mAdapter.getData().remove(location);
            mAdapter.notifyItemRemoved(location);
            mAdapter.notifyDataSetChanged();
        }
        // 无论刚才有没有删除条目，只要列表为空就先移除旧的底部视图，再添加新建的一个，避免出现两个空数据提示。
        if (mAdapter.getData().size() == 0) {
            removeView();
            mAdapter.addFooterView(createFootView());
        }
    }

    /**
     * 关闭当前会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEvent event) {

        int type = event.getType();

        // 只有 type 为 1 时才关闭页面，其他类型忽略。
        if (type == 1) {

            finish();
        }
    }
}
