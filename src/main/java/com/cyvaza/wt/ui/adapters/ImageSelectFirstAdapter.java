/*
 * Binds ImageAndVideoEntity items to selectable grid cells of image_select_layout and forwards
 * taps to an IOnClickListener. Each bind checks the entity against selectImgList to show the
 * selected or unselected marker, then draws an image thumbnail or a video thumbnail with its
 * duration. The list passed to the constructor is kept as given and shared with the caller.
 * setRefresh swaps it and redraws one position.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.ImageAndVideoEntity;
import com.cyvaza.wt.widget.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class ImageSelectFirstAdapter extends BaseRecyclerAdapter<ImageAndVideoEntity> {

    public interface IOnClickListener {
        void onClick(ViewHolderHelper viewBinder, ImageAndVideoEntity imageEntity, int position);

        void onClickPlayVideo(ViewHolderHelper viewBinder, ImageAndVideoEntity imageEntity, int position);
    }

    /**
     * The clear() runs on the field's own new ArrayList, since field initializers run right after
     * super(). The caller's list is then stored unchanged, so entries already in it show as
     * selected on the first bind.
     */
    public ImageSelectFirstAdapter(@NonNull Context context, List<ImageAndVideoEntity> selectImgList) {
        super(context, R.layout.image_select_layout);
        this.selectImgList.clear();
        this.selectImgList = selectImgList;
        this.mContext = context;
    }


    private List<ImageAndVideoEntity> selectImgList = new ArrayList<>();
    private boolean isChange = false;
    private Context mContext;
    private IOnClickListener listener;

    @Override
    public void bindData(RecyclerViewHolder holder, final ImageAndVideoEntity imageEntity, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();

        SquareImageView imageView = viewBinder.getView(R.id.image_name);
        final ImageView selectImg = viewBinder.getView(R.id.select_img);
        final ImageView unselectImg = viewBinder.getView(R.id.unselect_img);

        // Both markers are set on each bind because recycled cells would otherwise keep the
        // previous entity's state.
        if (selectImgList.contains(imageEntity)) {
            selectImg.setVisibility(View.VISIBLE);
            unselectImg.setVisibility(View.GONE);
        } else {
            selectImg.setVisibility(View.GONE);
            unselectImg.setVisibility(View.VISIBLE);
        }
        final RelativeLayout layout = viewBinder.getView(R.id.video_layout);
        final TextView videoTime = viewBinder.getView(R.id.video_time);
        // select type 1 is an image, 2 is a video
        if (imageEntity.getSelectType() == 1) {
            // For images, the file path is logged before loading.
            Logger.d("图片的路径为:" + imageEntity.getImagePath());
        }

        if (imageEntity.getSelectType() == 1) {
            Glide.with(mContext)
                    .load(new File(imageEntity.getImagePath()))
                    .placeholder(R.drawable.ic_default_avatar)
                    .centerCrop().into(imageView);

            layout.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);

        } else if (imageEntity.getSelectType() == 2) {

            // For videos, the file is wrapped in a file Uri and loaded center-cropped with no
            // placeholder. Until the frame loads, the cell can still show the thumbnail of the
            // recycled cell's previous entity.
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(imageEntity.getVideoPath())))
                    .centerCrop()
                    .into(imageView);

            // Videos never show a selection marker: INVISIBLE overrides the contains() result
            // above while keeping the markers' space in the layout.
            selectImg.setVisibility(View.INVISIBLE);
            unselectImg.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.VISIBLE);
            videoTime.setVisibility(View.VISIBLE);
            // The duration value is passed to setText as returned by getVideoDurtion, without
            // String.valueOf.
            videoTime.setText(imageEntity.getVideoDurtion());

        }


        final RelativeLayout image_select = viewBinder.getView(R.id.image_select);

        // The select type is read again at tap time. Type 2 calls onClickPlayVideo; every other
        // type, including 1, calls onClick.
        image_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (imageEntity.getSelectType() == 2) {
                        listener.onClickPlayVideo(viewBinder, imageEntity, position);
                    } else {
                        listener.onClick(viewBinder, imageEntity, position);
                    }

                }
            }
        });
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Rebinding only this position means other cells are not redrawn against the new list until
     * they scroll or are refreshed.
     */
    public void setRefresh(List<ImageAndVideoEntity> selectImgList, int position) {
        this.selectImgList = selectImgList;
        isChange = true;
        notifyItemChanged(position);
    }
}
