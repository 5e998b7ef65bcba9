/*
 * Full-screen pager preview of selected image paths, with a toggle for sending originals and a
 * send action. start puts the list in the intent, and initViews reads it into the static
 * selectList, builds the pager and shows the count. Sending posts a SendImageEvent with the list
 * and the original flag and closes the screen. A received SendImageEvent with finish type 1 also
 * closes it.
 */
package com.cyvaza.wt.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.events.SendImageEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.PlainView;
import unnamed.SettingsPresenter;
import unnamed.SettingsPresenterImpl;

public class ImageMulPreviewActivity extends BaseMvpActivity<PlainView, SettingsPresenter> implements PlainView {
    /**
     * true means send compressed: sendImage sets original to the opposite of this flag, so with no
     * tap the images go out with original false.
     */
    private boolean hasShrink = true;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.content_image_mul_preview)
    RelativeLayout contentImageMulPreview;
    @BindView(R.id.finish)
    ImageView finishImg;
    @BindView(R.id.choose_check)
    ImageView chooseCheck;
    @BindView(R.id.sendText)
    TextView sendText;
    /**
     * Static, so it outlives this activity and is shared by every instance; initViews replaces it
     * only when the intent carries the extra, and otherwise reuses the previous list.
     */
    public static List<String> selectList = new ArrayList<>();
    public static final String SELECTLIST="selectlist";


    @NonNull
    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenterImpl();
    }


    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_image_mul_preview;
    }

    @Override
    public void initViews() {
        super.initViews();
        if(getIntent().hasExtra(SELECTLIST)){
            selectList=getIntent().getStringArrayListExtra(SELECTLIST);
            Logger.log("选中图片的大小为 ："+selectList.size());
            // finish() does not return from initViews: with an empty list the pager is still set
            // up empty and the label shows 0 before the screen closes.
            if (selectList.size()==0){
                finish();
            }

        }
        // The adapter keeps this list reference, so a later reassignment of selectList does not
        // reach it.
        viewPager.setAdapter(new ImageAdapter(selectList,this));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageSelected(int position) {
                Logger.log("位置为:"+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        finishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageMulPreviewActivity.this.finish();
            }
        });
        // Formats the image count into the image_send string; for example, three selected paths
        // give a count of 3.
        sendText.setText(String.format(getString(R.string.image_send),selectList.size()));
    }

    /**
     * Creates one zoomable PhotoView per path on demand, as ViewPager calls instantiateItem and
     * destroyItem when pages enter and leave its retained range.
     */
    class ImageAdapter extends PagerAdapter {

        private Context mContext;

        /**
         * Shadows the activity's static list; the constructor replaces this empty list.
         */
        private List<String> selectList=new ArrayList<>();
        
        public ImageAdapter(List<String> selectList, Context context){
            this.selectList = selectList;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return selectList.size();
        }

        /**
         * instantiateItem returns the view itself as the page key, so an identity check is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ImageMulPreviewActivity.this);
            photoView.a();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads the path string asynchronously and shows ic_default_avatar until the
            // image arrives.
            Glide.with(mContext).load(selectList.get(position)).placeholder(R.drawable.ic_default_avatar).into(photoView);
            container.addView(photoView);
            return photoView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
            // object is the PhotoView returned by instantiateItem, so it can be cast back and
            // removed.
            container.removeView((View) object);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate runs, so the window is already full screen for anything
        // the base class does.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.choose_check, R.id.sendText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_check:
                if (hasShrink) {//不压缩
                    // The first tap sets hasShrink false and shows the checked icon, so a send
                    // then carries original true; a second tap reverts both.
                    hasShrink = false;
                    chooseCheck.setImageResource(R.drawable.choose_checked);
                } else {
                    hasShrink = true;
                    chooseCheck.setImageResource(R.drawable.choose_unchecked);
                }
                break;
            case R.id.sendText:
                sendImage();
                break;
            default:
                break;
        }
    }

    /**
     * 是否压缩发送图片
     */
    private void sendImage() {
        SendImageEvent event=new SendImageEvent();
        event.setResultList(selectList);
        event.setSendType(1);
        event.setFinishType(1);
        if (hasShrink){
            event.setOriginal(false);
        }else {
            event.setOriginal(true);
        }
        EventBus.post(event);
        finish();
    }

    /**
     * 接收广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendImageEvent event) {
        // Any SendImageEvent with finish type 1, including one this screen posted itself, closes
        // the preview; MAIN thread mode delivers it on the UI thread.
        if (event.getFinishType()==1){
            finish();
        }
    }

    public static  void start(Context context,List<String> selectList){
        Intent starter=new Intent(context,ImageMulPreviewActivity.class);
        // The cast requires a Serializable list such as an ArrayList; any other List type throws
        // ClassCastException here.
        starter.putExtra(SELECTLIST, (Serializable) selectList);
        context.startActivity(starter);
    }

}
