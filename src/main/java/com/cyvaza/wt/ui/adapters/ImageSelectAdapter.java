/*
 * Shows local images and videos as selectable grid cells in image_select_layout. bindData decides
 * each cell's markers by whether the entity is in the shared selectImgList, then draws either an
 * image thumbnail or a video thumbnail with its duration. Cell taps are forwarded to an
 * IOnClickListener, split by select type. setRefresh replaces the selection list and redraws a
 * single cell, so the list the caller holds is what decides the markers.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.ImageAndVideoEntity;
import com.cyvaza.wt.widget.SquareImageView;

import java.io.File;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class ImageSelectAdapter extends BaseRecyclerAdapter<ImageAndVideoEntity> {

    /**
     * Callers get the cell's ViewHolderHelper together with the entity and position, so they can
     * flip that cell's markers in place without waiting for a rebind.
     */
    public interface IOnClickListener {
        void onClick(ViewHolderHelper viewBinder, ImageAndVideoEntity imageEntity, int position);

        void onClickPlayVideo(ViewHolderHelper viewBinder, ImageAndVideoEntity imageEntity, int position);
    }

    /**
     * The caller's list is cleared before being stored, so no entity starts as selected. The
     * adapter and caller then share that one list object.
     */
    public ImageSelectAdapter(@NonNull Context context, List<ImageAndVideoEntity> selectImgList) {
        super(context, R.layout.image_select_layout);
        selectImgList.clear();
        this.mContext = context;
        this.selectImgList = selectImgList;
    }


    private List<ImageAndVideoEntity> selectImgList;
    private boolean isChange = false;
    private Context mContext;
    private IOnClickListener listener;

    @Override
    public void bindData(RecyclerViewHolder holder, final ImageAndVideoEntity imageEntity, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();

        final SquareImageView imageView = viewBinder.getView(R.id.image_name);
        final ImageView selectImg = viewBinder.getView(R.id.select_img);
        final ImageView unselectImg = viewBinder.getView(R.id.unselect_img);

        // contains() relies on ImageAndVideoEntity's equals, which is object identity unless that
        // class overrides it.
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

            Glide.with(mContext)
                    .load(new File(imageEntity.getImagePath()))
                    .placeholder(R.drawable.ic_default_avatar)
                    .centerCrop().into(imageView);

            layout.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);

        } else if (imageEntity.getSelectType() == 2) {
            // For videos the video file itself is given to Glide as the thumbnail source, with the
            // same placeholder and crop used for images.
            Glide.with(mContext)
                    .load(new File(imageEntity.getVideoPath()))
                    .placeholder(R.drawable.ic_default_avatar)
                    .centerCrop().into(imageView);

            // The markers become INVISIBLE rather than GONE, overriding the selection check above,
            // so videos show no selection state.
            selectImg.setVisibility(View.INVISIBLE);
            unselectImg.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.VISIBLE);
            videoTime.setVisibility(View.VISIBLE);
            videoTime.setText(String.valueOf(imageEntity.getVideoDurtion()));

        }


        // Any select type other than 1 or 2 leaves the thumbnail and overlay as the recycled cell
        // had them.
        final RelativeLayout image_select = viewBinder.getView(R.id.image_select);

        // A fresh listener is attached on every bind so the captured entity and position belong to
        // the item now in this cell.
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
     * After this call, bindData for every later bind reads the new list. Only the given position
     * is redrawn right away.
     */
    public void setRefresh(List<ImageAndVideoEntity> selectImgList, int position) {
        this.selectImgList = selectImgList;
        isChange = true;
        notifyItemChanged(position);
    }
}
