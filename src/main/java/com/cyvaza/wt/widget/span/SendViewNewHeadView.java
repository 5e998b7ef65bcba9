/*
 * Header view for choosing a visibility type from 1 to 5 and for flipping an on/off switch row,
 * keeping the header icon, texts, checkmarks and the expandable option list consistent.
 * onFinishInflate looks up the views and wires the clicks. Clicking the top row opens or closes
 * the list. Clicking an option sets the type, stores it and clears cached selections for types 1,
 * 2 and 5, or opens VideoSelectVisibleActivity for types 3 and 4, and then redraws through
 * applyType. setPresenter must supply the activity before any click or refreshType, since those
 * paths read settings through it and report changes with setResultSelect.
 */
package com.cyvaza.wt.widget.span;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.ui.activities.video.VideoSelectVisibleActivity;
import com.cyvaza.wt.ui.activities.video.VideoSendActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.MutualListPresenter;
import unnamed.PrefsCache;
import unnamed.VideoSettingPrefs;

public class SendViewNewHeadView extends LinearLayout implements View.OnClickListener {

    /**
     * 公开可见
     */
    private ImageView publicChoose;

    /**
     * 私密可见
     */
    private ImageView privateChoose;

    /**
     * 取消特定可见
     */
    private ImageView notVisibleChoose;

    /**
     * 指定人群可见
     */
    private ImageView visibleChoose;

    /**
     * 朋友可见
     */
    private ImageView friendChoose;

    private ImageView noChoose;

    /**
     * 显示的图标
     */
    private ImageView publicVisibleIcon;
    /**
     * Holds all five checkmark icons, filled in onFinishInflate so hideChoosers can clear them in
     * one pass.
     */
    private List<ImageView> chooseIcons = new ArrayList<>();
    /**
     * 公开可见
     */
    private RelativeLayout publicLayout;

    /**
     * 私密可见
     */
    private RelativeLayout privateLayout;

    /**
     * 指定人群可见
     */
    private RelativeLayout rangeLayout;

    /**
     * 取消特定可见
     */
    private RelativeLayout notRangeLayout;

    /**
     * 朋友可见
     */
    private RelativeLayout friendLayout;

    /**
     * 私隐设置开关
     */
    private RelativeLayout videoShowRoot;

    /**
     * 可见区域
     */
    private TextView publicText;
    private TextView visibleText;

    /**
     * 分离线
     */
    private View showSplit;

    /**
     * 列表父类布局
     */
    private LinearLayout contentLayout;

    private MutualListPresenter presenter;

    /**
     * Last type picked by a click or setType; refreshType does not update it.
     */
    private int type = 1;

    private VideoSendActivity activity;

    /**
     * Every write in this class sets selected and checked to the same value, so isSelectionOn and
     * isChecked always agree.
     */
    private boolean selected = true;

    private boolean visibleFlag = true;

    /**
     * 是否展开
     */
    private boolean expanded = false;

    /**
     * 是否选中
     */
    private boolean checked = true;

    public SendViewNewHeadView(Context context) {
        super(context);
    }

    public SendViewNewHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendViewNewHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets the switch row to on before showing the type, so choosing any type also re-enables
     * it.
     */
    private void applyType(int type) {
        noChoose.setVisibility(VISIBLE);
        noChoose.setImageResource(R.drawable.ic_selected);
        checked = true;
        selected = true;
        // Each case sets the header icon and two texts, then hides every checkmark and shows only
        // the one on the public row. Any other value, such as 0, leaves the header as it was but
        // still resets the switch and collapses the list.
        switch (type) {
            case 1:
                publicVisibleIcon.setImageResource(R.drawable.public_see);
                markSelected();
                publicText.setText(R.string.public_see);
                visibleText.setText(R.string.public_see_desc);
                publicChoose.setVisibility(VISIBLE);
                hideChoosers();
                publicChoose.setVisibility(VISIBLE);
                break;
            case 2:
                publicVisibleIcon.setImageResource(R.drawable.privacy_see);
                markSelected();
                publicText.setText(R.string.private_see);
                visibleText.setText(R.string.private_see_desc);
                hideChoosers();
                publicChoose.setVisibility(VISIBLE);
                break;
            case 3:
                publicVisibleIcon.setImageResource(R.drawable.part_to_see);
                markSelected();
                publicText.setText(R.string.part_see);
                visibleText.setText(R.string.part_to_see_desc);
                hideChoosers();
                publicChoose.setVisibility(VISIBLE);
                break;
            case 4:
                publicVisibleIcon.setImageResource(R.drawable.not_to_see);
                markSelected();
                publicText.setText(R.string.part_not_see);
                visibleText.setText(R.string.part_to_not_see_desc);
                hideChoosers();
                publicChoose.setVisibility(VISIBLE);
                break;
            case 5:
                publicVisibleIcon.setImageResource(R.drawable.friend_see);
                markSelected();
                publicText.setText(R.string.friend_see);
                visibleText.setText(R.string.friend_see_desc);
                hideChoosers();
                publicChoose.setVisibility(VISIBLE);
                break;
        }
        // Collapsing here keeps expanded in step with the list; activity must already be set by
        // setPresenter.
        contentLayout.setVisibility(GONE);

        activity.setResultSelect();

        expanded = false;
    }

    private void markSelected() {
        selected = true;
    }

    private void hideChoosers() {
        for (int i = 0; i < chooseIcons.size(); i++) {
            chooseIcons.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the four cached selection keys. It is called only when type 1, 2 or 5 is chosen, so
     * picking type 3 or 4 keeps them.
     */
    private void clearSelectionCache() {
        PrefsCache.getInstance(activity).remove("select_visible_list");
        PrefsCache.getInstance(activity).remove("select_label_list_id");
        PrefsCache.getInstance(activity).remove("unselect_visible_list");
        PrefsCache.getInstance(activity).remove("unselect_label_list_id");
    }

    /**
     * Re-applies the type stored in VideoSettingPrefs to the views. A stored value outside 1 to 5
     * leaves the header texts unchanged, and the type field keeps its old value.
     */
    public void refreshType() {
        int t = VideoSettingPrefs.getInstance(activity).getType();
        applyType(t);
        if (t != 0) {
            selected = true;
        }
        activity.setResultSelect();
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelectionOn() {
        return selected;
    }

    public int getType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        // Only these rows are routed here; the public row gets its own listener at the end of
        // onFinishInflate.
        switch (v.getId()) {
            case R.id.friend_layout:
                type = 5;
                VideoSettingPrefs.getInstance(activity).setType(type);
                clearSelectionCache();
                applyType(type);
                break;
            case R.id.private_layout:
                type = 2;
                VideoSettingPrefs.getInstance(activity).setType(type);
                clearSelectionCache();
                applyType(type);
                break;
            case R.id.range_layout:
                // The two range types open VideoSelectVisibleActivity (argument 2 for type 3, 1
                // for type 4) without storing the type or clearing the cache, and then update the
                // header at once.
                type = 3;
                VideoSelectVisibleActivity.start(activity, 2);
                applyType(type);
                break;
            case R.id.not_range_layout:
                type = 4;
                VideoSelectVisibleActivity.start(activity, 1);
                applyType(type);
                break;
            case R.id.video_show_root:
                // This switch is independent of the type. Turning it off also makes the public
                // row's next click, while the list is open, only close the list.
                if (selected) {
                    noChoose.setImageResource(R.drawable.ic_un_select);
                    selected = false;
                    checked = false;
                } else {
                    noChoose.setImageResource(R.drawable.ic_selected);
                    selected = true;
                    checked = true;
                }
                activity.setResultSelect();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        publicChoose = findViewById(R.id.public_choose);
        privateChoose = findViewById(R.id.private_choose);
        visibleChoose = findViewById(R.id.visible_choose);
        notVisibleChoose = findViewById(R.id.notvisible_choose);
        friendChoose = findViewById(R.id.friend_choose);
        noChoose = findViewById(R.id.no_choose);
        noChoose.setVisibility(VISIBLE);
        publicVisibleIcon = findViewById(R.id.public_visible);
        publicText = findViewById(R.id.public_txt);
        visibleText = findViewById(R.id.visible_text);

        chooseIcons.add(publicChoose);
        chooseIcons.add(privateChoose);
        chooseIcons.add(visibleChoose);
        chooseIcons.add(notVisibleChoose);
        chooseIcons.add(friendChoose);

        publicLayout = findViewById(R.id.public_layout);
        privateLayout = findViewById(R.id.private_layout);
        privateLayout.setOnClickListener(this);

        rangeLayout = findViewById(R.id.range_layout);
        rangeLayout.setOnClickListener(this);

        notRangeLayout = findViewById(R.id.not_range_layout);
        notRangeLayout.setOnClickListener(this);

        friendLayout = findViewById(R.id.friend_layout);
        friendLayout.setOnClickListener(this);

        videoShowRoot = findViewById(R.id.video_show_root);
        videoShowRoot.setOnClickListener(this);

        showSplit = findViewById(R.id.show_split);

        contentLayout = findViewById(R.id.four_content_layout);

        findViewById(R.id.bottom_split).setVisibility(GONE);
        findViewById(R.id.first_split).setVisibility(VISIBLE);

        publicLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three states. If the list is open and the switch is on, type 1 is
                // picked. If the list is open and the switch is off, the list only closes. If the
                // list is closed, it opens with the header previewing the public type.
                if (expanded && checked) {
                    Logger.log("选择了类型为1");
                    type = 1;
                    VideoSettingPrefs.getInstance(activity).setType(type);
                    clearSelectionCache();
                    applyType(type);
                    contentLayout.setVisibility(GONE);
                    expanded = false;
                    //选中公开可见
                    publicChoose.setVisibility(VISIBLE);
                } else if (expanded) {
                    contentLayout.setVisibility(GONE);
                    expanded = false;
                } else {
                    contentLayout.setVisibility(VISIBLE);
                    expanded = true;
                    // All checkmarks are hidden while the list is open, so none shows until
                    // applyType runs again.
                    hideChoosers();
                    publicVisibleIcon.setImageResource(R.drawable.public_see);
                    publicText.setText(R.string.public_see);
                    visibleText.setText(R.string.public_see_desc);
                }
            }
        });
    }

    /**
     * presenter is only stored here; activity is used for prefs, caches and the result callbacks.
     */
    public void setPresenter(MutualListPresenter presenter, VideoSendActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    /**
     * Sets only the field read by getType; the views are not changed.
     */
    public void setType(int type) {
        this.type = type;
    }
}
