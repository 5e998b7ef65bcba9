/*
 * Header for starting a group video chat: it lists the chosen participants in a single-column
 * RecyclerView and opens a search screen when the search area is tapped. onFinishInflate finds the
 * child views. setView must then be called with the activity to build the adapter and seed it with
 * the current user, looked up by imid. setNewData removes entries, and getSelectChatData reads the
 * adapter's list back.
 */
package com.cyvaza.wt.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.adapters.ChatHeadListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.UserInfoPrefs;
import unnamed.UserInfoManager;
import unnamed.Logger;

/**
 * 发起群聊头部信息 删除 获取
 */

public class VideoChatGroupHeaderView extends LinearLayout {
    private FrameLayout searchLayout;
    private TextView searchText;
    private RecyclerView recyclerView;
    private ChatHeadListAdapter adapter;
    private List<UserInfoEntity> selectedUsers = new ArrayList<>();
    private Activity activity;


    public VideoChatGroupHeaderView(Context context) {
        super(context);
    }

    public VideoChatGroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChatGroupHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatHeadListAdapter getAdapter() {
        // Returns the adapter, which stays null until setView runs.
        return adapter != null ? adapter : null;
    }

    /**
     * Returns null before setView, otherwise the list from the adapter's getData.
     */
    public List<UserInfoEntity> getSelectChatData() {
        return adapter != null ? adapter.getData() : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchLayout = (FrameLayout) findViewById(R.id.search_layout);
        searchText = (TextView) findViewById(R.id.search_text);
        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("去搜索页面");
                // Uses the activity stored by setView, so a tap before setView passes null.
                DensityUtils.openSearch(activity);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
    }

    public void setNewData(int position) {
        // -1 means nothing to remove; any other position must lie inside the adapter's list, and
        // setView must already have created the adapter.
        if (position != -1) {
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyDataSetChanged();

        }
    }


    public void setView(Activity activity) {
        // Clearing first keeps a repeat call from adding the current user twice.
        selectedUsers.clear();
        this.activity = activity;
        adapter = new ChatHeadListAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        recyclerView.setAdapter(adapter);
        // If no user matches the stored imid, the adapter starts empty.
        UserInfoEntity entity = UserInfoManager.findUserByImid(UserInfoPrefs.getInstance(activity).getImid());
        if (entity != null) {
            selectedUsers.add(entity);
        }
        adapter.addAll(selectedUsers);

    }
}
