/*
 * Binds TopVideoDetailEntity items into a single row layout that shows the video's cover image and
 * the uploader's nickname. For each row with video info, bindData loads the image, sets the
 * nickname, sends taps and long presses on top_view_item to the OnItemClick listener, and lays a
 * color overlay chosen by position over the image. The listener and the current-page string are
 * plain fields that callers set. The listener is read when a click happens, not when the row is
 * bound.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class TopVideoNewDataAdapter extends BaseRecyclerAdapter<TopVideoDetailEntity> {
    private Context mContext;
    /**
     * Callback for taps and long presses on a row, given the touched view and the position
     * captured when the row was bound.
     */
    public interface OnItemClick{
        void onItemClick(View view,int position);
        void onLongClick(View view , int position);
    }
    private OnItemClick mListener;
    public String getCurrentPage() {
        return currentPage;
        }

    public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

    /**
     * Only stored and returned through the getter and setter; nothing in this adapter reads it.
     */
    private String currentPage;
    public TopVideoNewDataAdapter( @NonNull Context context) {
        // layout id 0: the layout comes from getItemLayoutResId
        super(context, 0);
        this.mContext = context;
    }

    @Override
    public void bindData(final RecyclerViewHolder holder, TopVideoDetailEntity data, final int position) {
        // Items whose video info is null get a cleared row: no image, no nickname, no listeners.
        if (data.getVideoInfo() != null) {
            ViewHolderHelper helper = holder.getHelper();
            final VideoInfoEntity videoInfo = data.getVideoInfo();
            SimpleDraweeView iv_photo = helper.getView(R.id.iv_photo);
            iv_photo.setImageURI(Uri.parse(videoInfo.getLinkImg()));

            helper.setText(R.id.nickName,videoInfo.getUserInfo().getNickname());
            helper.bindLongClickListener(R.id.top_view_item, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press counts as handled only when a listener exists, so with no
                    // listener the event is passed on.
                    boolean isSuccess = false;
                    if (mListener != null) {
                        isSuccess = true;
                        mListener.onLongClick(v, position);
                    }
                    return isSuccess;
                }
            });

            helper.bindClickListener(R.id.top_view_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
            // The overlay color depends only on position, so a row gets the same mask each time it
            // is rebound.
            iv_photo.getHierarchy().setOverlayImage(0,new ColorDrawable(getColor(getImageOverlayResId(position))));
        } else {
            ViewHolderHelper helper = holder.getHelper();
            SimpleDraweeView iv_photo = helper.getView(R.id.iv_photo);
            // Clearing the image, text and listeners keeps a recycled row from showing or reacting
            // for a previous item.
            iv_photo.setImageURI((Uri) null);
            helper.setText(R.id.nickName, "");
            View itemView = helper.getView(R.id.top_view_item);
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
        }
    }


    /**
     * Maps a position to one of six mask colors, repeating every six rows; e.g. position 0 gives
     * the fourth mask, 3 the first, and 7 (7 % 6 = 1) the fifth.
     */
    private int getImageOverlayResId(int postion){
        int result = 0;
        switch (postion%6){
            case 0:
                result = R.color.top_video_fourth_item_newmask;
                break;
            case 1:
                result = R.color.top_video_five_item_newmask;
                break;
            case 2:
                result = R.color.top_video_six_item_newmask;
                break;
            case 3:
                result = R.color.top_video_first_item_newmask;
                break;
            case 4:
                result = R.color.top_video_second_item_newmask;
                break;
            case 5:
                result = R.color.top_video_third_item_newmask;
                break;
        }
        return result;
    }
    @Override
    public int getItemLayoutResId(TopVideoDetailEntity data, int type) {
        return R.layout.top_video_list_newitem_head;
    }

    public void setOnItemClickListener(OnItemClick mListener) {
        this.mListener = mListener;
    }

    /**
     * Resolves a color resource id to its color value through the context passed to the
     * constructor.
     */
    private int  getColor(int colorResId){
        return mContext.getResources().getColor(colorResId);
    }



}
