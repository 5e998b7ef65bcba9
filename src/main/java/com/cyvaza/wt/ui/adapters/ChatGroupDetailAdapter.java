/*
 * Binds group member cells in which the sign of the member's uid selects what the cell shows. A
 * positive uid shows the member's circular avatar, -1 shows an add icon and -2 shows a reduce
 * icon. Tapping any cell calls the listener with the uid as its type argument, so one callback
 * serves members, adding and removing.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.group.GroupNumberListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import com.bumptech.glide.Glide;

import unnamed.BaseRecyclerAdapter;
import unnamed.CircleTransformation;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class ChatGroupDetailAdapter extends BaseRecyclerAdapter<GroupNumberListEntity>{

    private IOnClickListener listener;
    private Context context;

    public ChatGroupDetailAdapter(@NonNull Context context) {
        super(context, R.layout.chatgroup_detail_layout);
        this.context = context;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final GroupNumberListEntity userInfoEntity, final int position) {

        ViewHolderHelper viewBinder = holder.getHelper();
        ImageView labelImg = viewBinder.getView(R.id.label_img);
        // Glide loads an image only for real members, and the head_empty placeholder shows while
        // the load runs.
        if (userInfoEntity.getUserInfo().getUid()>0) {
            Glide
                    .with(context)
                    .load(userInfoEntity.getUserInfo().getHeadimg())
                    .transform(new CircleTransformation(context)).placeholder(R.drawable.head_empty)
                    .into(labelImg);
        }


        FrameLayout all_layout = viewBinder.getView(R.id.root_layout);
        all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null) {
                    // The third argument is the uid itself: -1 for the add cell, -2 for the reduce
                    // cell, or the member's own id, such as 1024, otherwise.
                    listener.onAddOrReduceClick(userInfoEntity.getUserInfo(),position,userInfoEntity.getUserInfo().getUid());
                }
            }
        });

        ImageView add_img = viewBinder.getView(R.id.add);
        ImageView reduce_img = viewBinder.getView(R.id.reduce);

        // A uid of 0, or a negative value other than -1 and -2, matches no branch. The views then
        // keep the visibility left by the previously bound item.
        if (userInfoEntity.getUserInfo().getUid()>0) {
            labelImg.setVisibility(View.VISIBLE);
            add_img.setVisibility(View.GONE);
            reduce_img.setVisibility(View.GONE);
        } else if (userInfoEntity.getUserInfo().getUid()==-1){
            labelImg.setVisibility(View.GONE);
            add_img.setVisibility(View.VISIBLE);
            reduce_img.setVisibility(View.GONE);
        } else if (userInfoEntity.getUserInfo().getUid()==-2){
            labelImg.setVisibility(View.GONE);
            add_img.setVisibility(View.GONE);
            reduce_img.setVisibility(View.VISIBLE);
        }
    }

    public interface IOnClickListener {
        void onAddOrReduceClick(UserInfoEntity userInfoEntity,int index,int type);
    }
    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
