/*
 * Shows up to three top-ranked videos as cover photos with nicknames and icons, and passes taps on
 * them to a listener. Child views are looked up once in onFinishInflate, so the layout must supply
 * every id it reads. setData stores the items in headList, keeps the context used for color
 * lookups, and fills one, two or three slots depending on the list size. Click and long-click
 * handlers each hold a fixed slot index and read headList at that index when they fire, so
 * headList must hold an entry for the tapped slot at that moment.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.Logger;

/** 热门视频列表 */
public class HotVideoListView extends LinearLayout {

    /**
     * Set only by setData, not by the constructors; getColor reads it, so color lookups work only
     * after setData has run.
     */
    private Context context;                            //上下文对象
    /**
     * Holds the items from the last setData call; the click handlers index into it by slot, 0 to
     * 2.
     */
    private List<TopVideoDetailEntity> headList = new ArrayList<>();
    private ItemEventListener listener;
    private SimpleDraweeView firstPhoto;
    private SimpleDraweeView secondPhoto;
    private SimpleDraweeView thirdPhoto;
    private TextView firstNickName;
    private TextView twoNickName;
    private TextView thirdNickName;
    private View split;
    private ImageView firstImg;
    private ImageView twoImg;
    private ImageView thirdImg;

    public HotVideoListView(Context context) {
        super(context);
    }

    public HotVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotVideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getColor(int res) {
        return context.getResources().getColor(res);
    }

    /**
     * Gives a photo square corners (radius 0) and, for ranks 0 to 2, a 3 dp border in that rank's
     * color; any other index leaves only the zero radius. setRoundingParams runs first because it
     * installs the params object that the following getRoundingParams calls read.
     */
    private void styleRankedPhoto(SimpleDraweeView draweeView, int index) {
        draweeView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(0.0F));
        if (index == 0) {
            draweeView.getHierarchy().getRoundingParams().setBorderColor(getColor(R.color.top_video_first_newitem_mask));
            draweeView.getHierarchy().getRoundingParams().setBorderWidth(DensityUtils.dpToPx(context, 3.0F));
        } else if (index == 1) {
            draweeView.getHierarchy().getRoundingParams().setBorderColor(getColor(R.color.top_video_second_newitem_mask));
            draweeView.getHierarchy().getRoundingParams().setBorderWidth(DensityUtils.dpToPx(context, 3.0F));
        } else if (index == 2) {
            draweeView.getHierarchy().getRoundingParams().setBorderColor(getColor(R.color.top_video_third_newitem_mask));
            draweeView.getHierarchy().getRoundingParams().setBorderWidth(DensityUtils.dpToPx(context, 3.0F));
        }
    }

    /**
     * Maps rank 0, 1 or 2 to the color resource laid over that rank's photo; any other index
     * returns 0.
     */
    private int getMaskColorRes(int index) {
        int res = 0;
        if (0 == index) {
            res = R.color.top_video_first_item_newmask;
        } else if (1 == index) {
            res = R.color.top_video_second_item_newmask;
        } else if (2 == index) {
            res = R.color.top_video_third_item_newmask;
        }
        return res;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes alter what the click handlers
     * report.
     */
    public List<TopVideoDetailEntity> getHeadList() {
        return headList;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstPhoto = (SimpleDraweeView) findViewById(R.id.first_photo);
        secondPhoto = (SimpleDraweeView) findViewById(R.id.second_photo);
        thirdPhoto = (SimpleDraweeView) findViewById(R.id.third_photo);

        firstNickName = findViewById(R.id.firstNickName);
        twoNickName = findViewById(R.id.twoNickName);
        thirdNickName = findViewById(R.id.thirdNickName);

        split = findViewById(R.id.split);
        firstImg = findViewById(R.id.firstImg);
        twoImg = findViewById(R.id.twoImg);
        thirdImg = findViewById(R.id.thirdImg);
        firstPhoto.setOnClickListener(new ClickListener(0));
        secondPhoto.setOnClickListener(new ClickListener(1));
        thirdPhoto.setOnClickListener(new ClickListener(2));

        firstPhoto.setOnLongClickListener(new LongClickListener(0));
        secondPhoto.setOnLongClickListener(new LongClickListener(1));
        thirdPhoto.setOnLongClickListener(new LongClickListener(2));
    }


    /**
     * Replaces the contents of headList with list, then fills slots by size: 1 fills only the
     * first slot, 2 fills the first two, and any other size fills all three from indexes 0 to 2.
     * So list needs at least one item, and at least three when its size is not 1 or 2; items after
     * the third are stored but not shown.
     */
    public void setData(Context context, List<TopVideoDetailEntity> list) {
        this.context = context;
        headList.clear();
        headList.addAll(list);
        // The split view appears only for exactly three items; with four items all three slots
        // still fill, but split stays hidden.
        if (headList.size() == 3) {
            split.setVisibility(VISIBLE);
        } else {
            split.setVisibility(GONE);
        }
        // Logs each item's image link before any view changes.
        for (TopVideoDetailEntity tvd : list) {
            Logger.log("地址为:" + tvd.getVideoInfo().getLinkImg());
        }
        if (list.size() == 1) {
            firstPhoto.setImageURI(Uri.parse(list.get(0).getVideoInfo().getLinkImg()));
            firstNickName.setText(list.get(0).getVideoInfo().getUserInfo().getNickname());
            styleRankedPhoto(firstPhoto, 0);
            // setOverlayImage(0, …) lays a flat layer in the rank's mask color over the photo.
            firstPhoto.getHierarchy().setOverlayImage(0, new ColorDrawable(getColor(getMaskColorRes(0))));
            secondPhoto.setVisibility(GONE);
            twoNickName.setVisibility(GONE);
            twoImg.setVisibility(GONE);
            thirdPhoto.setVisibility(GONE);
            thirdNickName.setVisibility(GONE);
            thirdImg.setVisibility(GONE);
        } else
        if (list.size() == 2) {
            firstPhoto.setImageURI(Uri.parse(list.get(0).getVideoInfo().getLinkImg()));
            firstNickName.setText(list.get(0).getVideoInfo().getUserInfo().getNickname());
            styleRankedPhoto(firstPhoto, 0);
            firstPhoto.getHierarchy().setOverlayImage(0, new ColorDrawable(getColor(getMaskColorRes(0))));
            secondPhoto.setVisibility(VISIBLE);
            twoNickName.setVisibility(VISIBLE);
            twoImg.setVisibility(VISIBLE);
            secondPhoto.setImageURI(Uri.parse(list.get(1).getVideoInfo().getLinkImg()));
            twoNickName.setText(list.get(1).getVideoInfo().getUserInfo().getNickname());
            styleRankedPhoto(secondPhoto, 1);
            secondPhoto.getHierarchy().setOverlayImage(0, new ColorDrawable(getColor(getMaskColorRes(1))));
            thirdPhoto.setVisibility(GONE);
            thirdNickName.setVisibility(GONE);
            thirdImg.setVisibility(GONE);
        } else {
            firstPhoto.setImageURI(Uri.parse(list.get(0).getVideoInfo().getLinkImg()));
            firstNickName.setText(list.get(0).getVideoInfo().getUserInfo().getNickname());
            styleRankedPhoto(firstPhoto, 0);
            firstPhoto.getHierarchy().setOverlayImage(0, new ColorDrawable(getColor(getMaskColorRes(0))));
            secondPhoto.setVisibility(VISIBLE);
            twoNickName.setVisibility(VISIBLE);
            twoImg.setVisibility(VISIBLE);
            secondPhoto.setImageURI(Uri.parse(list.get(1).getVideoInfo().getLinkImg()));
            twoNickName.setText(list.get(1).getVideoInfo().getUserInfo().getNickname());
            styleRankedPhoto(secondPhoto, 1);
            secondPhoto.getHierarchy().setOverlayImage(0, new ColorDrawable(getColor(getMaskColorRes(1))));
            thirdPhoto.setVisibility(VISIBLE);
            thirdNickName.setVisibility(VISIBLE);
            thirdImg.setVisibility(VISIBLE);
            thirdPhoto.setImageURI(Uri.parse(list.get(2).getVideoInfo().getLinkImg()));
            thirdNickName.setText(list.get(2).getVideoInfo().getUserInfo().getNickname());
            styleRankedPhoto(thirdPhoto, 2);
            thirdPhoto.getHierarchy().setOverlayImage(0, new ColorDrawable(getColor(getMaskColorRes(2))));
        }
    }


    /**
     * With no listener, clicks do nothing and long clicks are not consumed.
     */
    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the slot index (0 is the first slot) and the entity in headList at that index.
     */
    public interface ItemEventListener {

        void onItemClick(int index, TopVideoDetailEntity headEntity);

        void onLongClick(int index, TopVideoDetailEntity headEntity);
    }

    /**
     * Reads headList at click time, so the listener always gets the entry from the latest setData.
     */
    class ClickListener implements OnClickListener {

        private int position;


        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(position, headList.get(position));
            }
        }
    }

    /**
     * Returns true, consuming the long press, only when a listener received it; otherwise the
     * press is left unconsumed.
     */
    class LongClickListener implements OnLongClickListener {

        private int position;


        public LongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            boolean has = false;
            if (listener != null) {
                listener.onLongClick(position, headList.get(position));
                has=true;
            }
            return has;
        }
    }


}
