/*
 * Shows face images from resource ids. A tap posts a FaceImageViewEvent carrying that resource id
 * on the EventBus instead of calling a listener, so the adapter keeps no reference to whatever
 * handles the choice.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.common.FaceEntity;
import com.cyvaza.wt.data.events.FaceImageViewEvent;

import unnamed.BaseRecyclerAdapter;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class FaceAdapter extends BaseRecyclerAdapter<FaceEntity> {

    public FaceAdapter(@NonNull Context context) {
        super(context, R.layout.face_item);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final FaceEntity data, int position) {
        ViewHolderHelper viewBinder = holder.getHelper();
        ImageView faceImageView = (ImageView) viewBinder.getView(R.id.face_images);
        faceImageView.setImageResource(data.getResId());
        faceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("点击的图片的id为:"+data.getResId());
                // Subscribers receive only the resource id, not the entity or its position.
                EventBus.post(new FaceImageViewEvent(data.getResId()));
            }
        });
    }
}
