/*
 * A second-level picker that shows the pictures and videos of one folder, passed in the starting
 * intent, and lets the user pick up to nine. initViews reads the folder, sorts its entries with
 * VideoAndImageCompare and hands them to a four-column grid. Taps keep selectList and resultList
 * in step, as in the first-level screen. Sending posts a SendImageEvent with finish type 1 and
 * closes this screen; receiving that same event type also closes it.
 */
package com.cyvaza.wt.ui.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.video.FolderEntity;
import com.cyvaza.wt.data.bo.video.ImageAndVideoEntity;
import com.cyvaza.wt.data.events.SendImageEvent;
import com.cyvaza.wt.ui.activities.video.VideoPreviewActivity;
import com.cyvaza.wt.ui.adapters.ImageSelectSubAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.Logger;
import unnamed.PlainView;
import unnamed.UserSearchPresenter;
import unnamed.UserSearchPresenterImpl;
import unnamed.ViewHolderHelper;

/**
 * 选择发送图片二级
 */
public class ImageSelectSubActivity extends BaseMvpActivity<PlainView, UserSearchPresenter> implements PlainView  {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.sendImageText)
    TextView sendImageText;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.content_image_select)
    RelativeLayout contentImageSelect;
    private List<ImageAndVideoEntity> list = new ArrayList<>();
    private List<ImageAndVideoEntity> selectList = new ArrayList<>();
    private ArrayList<String> resultList = new ArrayList<>();
    private ImageSelectSubAdapter adapter;

    /**
     * Intent extra key under which the FolderEntity travels as a serializable extra.
     */
    private static final String FOLDERENTITY = "folderEntity";

    private FolderEntity folderEntity;

    /**
     * Started with startActivity, so no result comes back to the caller.
     */
    public static void start(Activity activity, FolderEntity folderEntity) {
        Intent intent = new Intent(activity, ImageSelectSubActivity.class);
        intent.putExtra(FOLDERENTITY, folderEntity);
        activity.startActivity(intent);
    }

    @NonNull
    @Override
    public UserSearchPresenter createPresenter() {
        return new UserSearchPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_image_select_sub;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without the extra, the list stays empty and no title is set, giving an empty grid.
        list.clear();
        if(getIntent().hasExtra(FOLDERENTITY)) {
            folderEntity  = (FolderEntity)getIntent().getSerializableExtra(FOLDERENTITY);
            setTitle(folderEntity.getName());
            // list is replaced by the list object the folder returns, and that object is what gets
            // sorted below.
            list = folderEntity.getImageAndVideoEntityList();
        }
        recyclerView.setHasFixedSize(true);
        adapter = new ImageSelectSubAdapter(this, selectList);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Same toggle as the first-level screen: unselecting sets type 1 and removes the path,
        // selecting sets type 2 and adds it, and a tenth selection is refused with the limit
        // message.
        adapter.setListener(new ImageSelectSubAdapter.IOnClickListener() {
            @Override
            public void onClick(ViewHolderHelper helper, ImageAndVideoEntity item, int position) {
                ImageView selectView = (ImageView) helper.getView(R.id.select_img);
                ImageView unSelectView = (ImageView) helper.getView(R.id.unselect_img);
                if (selectList.contains(item)) {
                    item.setType(1);
                    selectView.setVisibility(View.GONE);
                    unSelectView.setVisibility(View.VISIBLE);
                    selectList.remove(item);
                    resultList.remove(item.getImagePath());
                } else {                                //不在选择的里面
                    if(selectList.size() >= 9) {        //选择的个数已经达到9了
                        showErrorMsg(R.string.select_image_max);
                        return;
                    }
                    selectView.setVisibility(View.VISIBLE);
                    unSelectView.setVisibility(View.GONE);
                    item.setType(2);
                    selectList.add(item);
                    resultList.add(item.getImagePath());
                }
                //更新发送按钮图片和内容
                if (selectList.size() > 0) {
                    // For example, with two items selected the button reads 发送(2); at zero it
                    // returns to the plain send text and preview is disabled.
                    sendImageText.setText(String.format("发送(%d)", selectList.size()));
                    sendImageText.setBackgroundResource(R.drawable.send_image);
                    preview.setEnabled(true);
                } else if (selectList.size() == 0) {
                    sendImageText.setText(R.string.send);
                    sendImageText.setBackgroundResource(R.drawable.send_image_enable);
                    preview.setEnabled(false);
                }
            }

            @Override
            public void onClickPlayVideo(ViewHolderHelper helper, ImageAndVideoEntity item, int position) {
                // While any picture is selected, tapping a video shows the error dialog.
                // Otherwise, files over 20,971,520 bytes (20 × 1024 × 1024) get the size message,
                // and smaller ones open VideoPreviewActivity.
                if(selectList.size() > 0) {
                    final MaterialDialog dialog = createMaterialDialog(R.layout.select_video_error, true);
                    ImageSelectSubActivity.this.setCommonDialog(dialog);
                    TextView okView  = (TextView)dialog.findViewById(R.id.ok);
                    okView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    okView.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);
                } else if(item.getVideoSize() > 20 * 1024 * 1024 ) {
                    showErrorMsg(R.string.send_videofile_max);
                } else {
                    VideoPreviewActivity.start(ImageSelectSubActivity.this, item.getVideoPath());
                }
            }
        });
        sendImageText.setBackgroundResource(R.drawable.send_image_enable);

        // Sorting happens before the adapter receives the list, so the grid shows the comparator's
        // order.
        VideoAndImageCompare comparator = new VideoAndImageCompare();
        Collections.sort(list, comparator);

        adapter.addAll(list);
        sendImageText.setOnClickListener(new NoDoubleClickListener());
    }

    @OnClick({R.id.preview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview:
                previewImage();
                break;
        }
    }

    /**
     * An empty selection does nothing; otherwise the selected paths open in the multi-image
     * preview.
     */
    private void previewImage() {
        if (selectList.size() == 0) {
            return;
        }
        //显示大图
        ImageMulPreviewActivity.start(this, resultList);
    }

    private void sendImage() {
        // The check is on selectList, which the tap handler keeps the same size as resultList.
        // Finish type 1 is set so that a receiver applying the finish-on-1 rule, as both pickers'
        // handlers do, also closes.
        if (selectList.size() == 0) {
            return;
        }
        SendImageEvent event = new SendImageEvent();
        event.setOriginal(false);
        event.setResultList(resultList);
        event.setSendType(1);
        event.setFinishType(1);
        EventBus.post(event);
        finish();
    }

    /**
     * Closes this screen when an event with finish type 1 is delivered; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendImageEvent event) {
        switch (event.getFinishType()) {
            case 1: //关闭
                finish();
                break;
        }
    }

    /**
     * A five-second guard around sendImage: a tap counts only if 5000 ms have passed since the
     * last accepted tap, and refused taps do not restart the window.
     */
    class NoDoubleClickListener implements View.OnClickListener {

        private long lastClickTime = 0l;

        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();

            if((nowTime - this.lastClickTime) < 5 * 1000) {
                Logger.log("点击太频繁");
            } else {
                lastClickTime = nowTime;
                Logger.log("发送图片了");
                sendImage();
            }
        }
    }

}
