/*
 * Screen that picks who may see a video from five options (public, private, visible range,
 * not-visible range, friends) and keeps the choice in VideoSettingPrefs as an int type 1 to 5.
 * Each option's check mark sits in imageViewList at index type-1, so setState shows at most one
 * mark. On resume the stored type is reloaded and the presenter loads labels; setLabelListData
 * caches them and, if any exist, asks for friends, and setMyFriendListData then rebuilds the
 * summary text for types 3 and 4 from selections stored in PrefsCache. Options 3 and 4 open
 * VideoSelectVisibleActivity, and a SaveTagEvent or VisibleRangeEvent closes this screen.
 */
package com.cyvaza.wt.ui.activities.video;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.SaveTagEvent;
import com.cyvaza.wt.data.events.VisibleRangeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.PrefsCache;
import unnamed.VideoSettingPrefs;
import unnamed.LabelFriendPresenter;
import unnamed.LabelFriendPresenterImpl;
import unnamed.FriendListLoadView;
import unnamed.Logger;

public class VideoVisibleRangeActivity extends BaseMvpActivity<FriendListLoadView,LabelFriendPresenter> implements FriendListLoadView{

    @BindView(R.id.public_txt)
    TextView publicTxt;
    @BindView(R.id.public_choose)
    ImageView publicChoose;
    @BindView(R.id.public_layout)
    RelativeLayout publicLayout;
    @BindView(R.id.private_txt)
    TextView privateTxt;
    @BindView(R.id.private_choose)
    ImageView privateChoose;
    @BindView(R.id.private_layout)
    RelativeLayout privateLayout;
    @BindView(R.id.range_txt)
    TextView rangeTxt;
    @BindView(R.id.range_layout)
    RelativeLayout rangeLayout;
    @BindView(R.id.not_range_txt)
    TextView notRangeTxt;
    @BindView(R.id.not_range_layout)
    RelativeLayout notRangeLayout;
    @BindView(R.id.visible_choose)
    ImageView visibleChoose;
    @BindView(R.id.notvisible_choose)
    ImageView notvisibleChoose;
    @BindView(R.id.select_person)
    TextView selectPerson;
    @BindView(R.id.visible_tag)
    TextView visibleTag;
    @BindView(R.id.notvisible_person)
    TextView notvisiblePerson;
    @BindView(R.id.notvisible_tag)
    TextView notvisibleTag;
    @BindView(R.id.friend_txt)
    TextView friendTxt;
    @BindView(R.id.friend_choose)
    ImageView friendChoose;
    @BindView(R.id.friend_layout)
    RelativeLayout friendLayout;
    /**
     * Filled by setMyFriendListData; getUserName matches selected uids against it.
     */
    private List<UserInfoEntity> userInfoEntityList = new ArrayList<>();//获取到的好友列表
    /**
     * Check marks in option order: index i belongs to type i+1, which setState relies on.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Currently chosen option, 1 to 5; starts as public and is overwritten from prefs by
     * onVisibleType.
     */
    private int type = 1;
    /**
     * getLabelName looks up glids here, so label names appear in summaries only after
     * setLabelListData has run.
     */
    private List<LabelListEntity> labelListEntityList = new ArrayList<LabelListEntity>();//获取到的标签列表
    /**
     * Opens the screen without extras; the starting option is read from VideoSettingPrefs.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VideoVisibleRangeActivity.class);
        context.startActivity(starter);
    }
    @Override
    public int getContentLayout() {
        return R.layout.content_video_visible_range;
    }

    @NonNull
    @Override
    public LabelFriendPresenter createPresenter() {
        return new LabelFriendPresenterImpl();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.title_activity_video_visible_range);
        // Confirm writes the current type. Types 3 and 4 chosen on this screen reach prefs only
        // through this button, and then the screen closes.
        addMenuLayout(R.string.visible_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettingPrefs.getInstance(VideoVisibleRangeActivity.this).setType(type);
                finish();
            }
        });
        // The add order fixes the type-to-mark mapping: public 1, private 2, range 3, not range 4,
        // friend 5.
        imageViewList.add(publicChoose);
        imageViewList.add(privateChoose);
        imageViewList.add(visibleChoose);
        imageViewList.add(notvisibleChoose);
        imageViewList.add(friendChoose);
        // Runs after the list is filled, so setState has marks to toggle.
        onVisibleType();
        // Both summaries stay hidden until setMyFriendListData shows one for type 3 or 4.
        visibleTag.setVisibility(View.INVISIBLE);
        notvisibleTag.setVisibility(View.INVISIBLE);
        // Cancel stores public (1) rather than the value the screen started with, then closes.
        addMenuLeftLayout(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("取消的话，设置为公开就好");
                VideoSettingPrefs.getInstance(VideoVisibleRangeActivity.this).setType(1);
                finish();
            }
        });
    }
    @Override
    public boolean navigationUp() {
        return false;
    }

    /**
     * Options 1, 2 and 5 are written to prefs at once. Options 3 and 4 only update type and the
     * mark and open the selector, so saving them is left to the confirm button.
     */
    @OnClick({R.id.public_layout, R.id.private_layout, R.id.range_layout, R.id.not_range_layout, R.id.friend_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.public_layout:
                type = 1;
                setChangeSelect(type);
                VideoSettingPrefs.getInstance(this).setType(type);
                break;
            case R.id.private_layout:
                type = 2;
                setChangeSelect(type);
                VideoSettingPrefs.getInstance(this).setType(type);
                break;
            case R.id.range_layout:
                type = 3;
                setChangeSelect(type);
                break;
            case R.id.not_range_layout:
                type = 4;
                setChangeSelect(type);
                break;
            case R.id.friend_layout:
                type = 5;
                setChangeSelect(type);
                VideoSettingPrefs.getInstance(this).setType(type);
                break;
        }
    }
    /**
     * Shows the mark for option i. Option 3 opens VideoSelectVisibleActivity with argument 2 and
     * option 4 with argument 1, so each range choice leads to the selector.
     */
    private void setChangeSelect(int i){
        if (i == 1) {
            setState(1);
        } else if (i == 2) {
            setState(2);
        } else if (i == 3) {
            setState(3);
            VideoSelectVisibleActivity.start(VideoVisibleRangeActivity.this,2);
        } else if (i == 4) {
            setState(4);
            VideoSelectVisibleActivity.start(VideoVisibleRangeActivity.this,1);
        } else if (i == 5) {
            setState(5);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * 根据返回type来选订状态
     */
    private void onVisibleType() {
        // For a stored value outside 1 to 5 no branch runs, so the marks are left as they were.
        type = VideoSettingPrefs.getInstance(VideoVisibleRangeActivity.this).getType();
        if (type == 1) {
            setState(type);
        } else if (type == 2) {
            setState(type);
        }  else if (type == 3) {
            setState(type);
        } else if (type == 4) {
            setState(type);
        } else if(type == 5){
            setState(type);
        }
    }
    /**
     * 设置选订状态
     *
     * @param state
     */
    private void setState(int state) {
        // Hides every mark and then shows only the one at index state-1; for example, state 3
        // shows visibleChoose at index 2. A state outside 1 to 5 hides them all.
        for (int i = 0; i < imageViewList.size(); i++) {
            imageViewList.get(i).setVisibility(View.INVISIBLE);
            if (state - 1 == i) {
                imageViewList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the type after returning from the selector, then starts the labels-then-friends
        // load chain.
        onVisibleType();
        getPresenter().loadLabels();
    }
    /**
     * Both events finish this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SaveTagEvent event) {
        Logger.log("收到保存标签的事件了,结束页面");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VisibleRangeEvent event) {
       finish();
    }

    @Override
    public void setMyFriendListData(List<UserInfoEntity> userInfoEntities) {
        // Fills the activity's own list with the caller's elements, then shares it through
        // PrefsCache under user_info_list.
        userInfoEntityList.clear();
        for (int i = 0; i < userInfoEntities.size(); i++) {
            userInfoEntityList.add(userInfoEntities.get(i));
        }
        Logger.log("用户的数据大小为:" + userInfoEntityList.size());
        PrefsCache.getInstance().put("user_info_list", userInfoEntityList);
        // Both summaries are cleared first, so a type other than 3 or 4 leaves them empty.
        visibleTag.setText("");
        notvisibleTag.setText("");
        Logger.log("显示的策略为:有用户的先显示用户，没有用户的显示标签名称，反正以用户优先");
        // Type 3 reads the visible-to selections and type 4 the hidden-from selections. Each
        // summary is label names followed by nicknames, and every name ends with 、.
        if(type == 3){
            List<Integer> uidList = new ArrayList<Integer>();
            uidList.clear();
            // The empty list made above is discarded; uidList becomes whatever is stored under
            // select_visible_list, cast without a check.
            uidList = (List<Integer>) PrefsCache.getInstance(this).get("select_visible_list");
            Logger.log("uidList的大小为:"+CollectionUtils.size(uidList));
            List<Integer> selectLabelList = new ArrayList<Integer>();
            selectLabelList.clear();
            selectLabelList = (List<Integer>) PrefsCache.getInstance(this).get("select_label_list_id");
            // The range mark and its summary are forced visible for type 3, whatever setState did
            // earlier.
            visibleChoose.setVisibility(View.VISIBLE);
            visibleTag.setVisibility(View.VISIBLE);
            visibleTag.setText("");
            visibleTag.setText(getLabelName(selectLabelList)+getUserName(uidList));
        }else if(type == 4){
            List<Integer> uidList = new ArrayList<Integer>();
            uidList.clear();
            uidList = (List<Integer>) PrefsCache.getInstance(this).get("unselect_visible_list");
            List<Integer> selectLabelList = new ArrayList<Integer>();
            selectLabelList.clear();
            selectLabelList = (List<Integer>) PrefsCache.getInstance(this).get("unselect_label_list_id");
            notvisibleChoose.setVisibility(View.VISIBLE);
            notvisibleTag.setVisibility(View.VISIBLE);
            notvisibleTag.setText("");
            notvisibleTag.setText(getLabelName(selectLabelList)+getUserName(uidList));
        }
    }
    /**
     * Joins the names of the labels whose glid is in selectLabelList, in labelListEntityList
     * order, each followed by 、. For example, labels A(1) and B(2) with selection [2,1] give
     * "A、B、". A glid listed twice in the selection appends that name twice.
     */
    private String getLabelName(List<Integer> selectLabelList){
        String name = "";
        if(CollectionUtils.isEmpty(selectLabelList)){
            name = "";
        }else{
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<labelListEntityList.size();i++){
                for(int j=0;j<selectLabelList.size();j++){
                    if(labelListEntityList.get(i).getGlid().equals(selectLabelList.get(j))){
                        sb.append(labelListEntityList.get(i).getName());
                        sb.append("、");
                    }
                }
            }
            Logger.log("结果为:"+sb.toString());
            name = sb.toString();
        }
        return name;
    }
    /**
     * Uses the same matching for friends by uid and gives nicknames in friend-list order, each
     * followed by 、. An empty friend list yields an empty string even when uids are selected.
     */
    private String getUserName(List<Integer> uidList){
        String name = "";
        if(CollectionUtils.isEmpty(uidList)){
            name = "";
        }else{
            StringBuilder sb = new StringBuilder();
            for(int i = 0;i<userInfoEntityList.size();i++){
                for(int j=0;j<uidList.size();j++){
                    if(userInfoEntityList.get(i).getUid() == uidList.get(j)){
                        sb.append(userInfoEntityList.get(i).getNickname());
                        sb.append("、");
                    }
                }
            }
            Logger.log("结果为:"+sb.toString());
            name = sb.toString();
        }
        return name;
    }

    @Override
    public void setLabelListData(List<LabelListEntity> labelListEntityData) {
        Logger.log("获取标签列表成功");
        // The list is replaced as a whole. A null or empty result leaves it empty and does not
        // request friends, so the summaries are not refreshed.
        labelListEntityList.clear();
        // Raw map from each label's glid to its getList() value; it is stored under
        // save_label_list_map next to the full list.
        Map labelMap = new HashMap();
        labelMap.clear();
        if(labelListEntityData!=null && labelListEntityData.size()>0){
            Logger.log("标签列表大小为:"+labelListEntityData.size());
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<labelListEntityData.size();i++){
                labelListEntityList.add(labelListEntityData.get(i));
                builder.append(labelListEntityData.get(i).getName());
                builder.append("、");
                //存起来，id和标签列表的友好
                labelMap.put(labelListEntityData.get(i).getGlid(),labelListEntityData.get(i).getList());
            }
            PrefsCache.getInstance(VideoVisibleRangeActivity.this).put("save_label_list",labelListEntityData);
            PrefsCache.getInstance(this).put("save_label_list_map",labelMap);
            // Friends load only after labels, so getLabelName has names to match when
            // setMyFriendListData runs.
            getPresenter().loadFriends();
        }
    }

    @Override
    public void setNetWorkError() {
        showErrorMsg(R.string.network_error);
    }
}
