/*
 * Binds folder rows that each show three things: a centre-cropped cover thumbnail, the folder name
 * and the number of entries in the folder. Glide loads the cover from the cover entry's image file
 * when it has an image path. Otherwise it loads the video file, leaving Glide to decode a frame as
 * the thumbnail. Row clicks go to an IOnClickListener set through setListener.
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
import com.cyvaza.wt.data.bo.video.FolderEntity;

import java.io.File;

import unnamed.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class FolderAdapter extends BaseRecyclerAdapter<FolderEntity> {
    private IOnClickListener listener;
    private Context mContext;

    public FolderAdapter(@NonNull Context context) {
        super(context, R.layout.folder_layout);
        mContext = context;
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, final FolderEntity folderEntity, final int position) {
        final ViewHolderHelper viewHelper = viewHolder.getHelper();
        ImageView imageView = (ImageView) viewHelper.getView(R.id.image);
        // An image path takes priority. The video branch needs getVideoPath to be non-null
        // whenever the image path is null, since new File(null) throws a NullPointerException.
        if (folderEntity.getImageAndVideoEntity().getImagePath() != null) {
            Logger.log("说明是图片");
            Glide.with(mContext)
                    .load(new File(folderEntity.getImageAndVideoEntity().getImagePath()))
                    .centerCrop()
                    .into(imageView);
        } else {
            Logger.log("说明是视频，需要第一帧图片,利用Glide直接加载");
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(folderEntity.getImageAndVideoEntity().getVideoPath())))
                    .centerCrop()
                    .into(imageView);
        }
        TextView name = (TextView) viewHelper.getView(R.id.name);
        name.setText(folderEntity.getName());
        TextView size = (TextView) viewHelper.getView(R.id.size);
        // The count is the size of the folder's entry list, e.g. a folder holding 12 files shows
        // "12"; the list must be non-null.
        int mSize = folderEntity.getImageAndVideoEntityList().size();
        size.setText(String.valueOf(mSize));
        RelativeLayout relativeLayout = (RelativeLayout) viewHelper.getView(R.id.root_layout);
        // The listener is read when clicked. It also receives the view helper, so the host can
        // change this row's views directly.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClickListener(viewHelper, folderEntity, position);
                }
            }
        });

    }


    public IOnClickListener getListener() {
        return listener;
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }

    public interface IOnClickListener {
        void onClickListener(ViewHolderHelper viewHelper, FolderEntity labelList, int position);
    }


}
