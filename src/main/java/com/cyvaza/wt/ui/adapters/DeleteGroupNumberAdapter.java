/*
 * Lists group members with avatar, nickname and a selected or unselected mark, chosen by whether
 * the member's uid is in the list given to the constructor or to setRefresh. Taps on the avatar
 * and on the row go to the optional IOnClickListener together with the row's view helper, so the
 * caller can flip the marks directly. setRefresh swaps in a new uid list and rebinds every row.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.LinkedList;
import java.util.List;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class DeleteGroupNumberAdapter extends BaseRecyclerAdapter<UserInfoEntity>{
    private IOnClickListener listener;
    /**
     * The constructor replaces this empty list with its argument and keeps that reference, so
     * changes the caller later makes to the same list show at the next bind.
     */
    private List<Integer> uidList = new LinkedList<>();
    /**
     * Set true by the constructor and by setRefresh.
     */
    private boolean isChange;

    public interface IOnClickListener {
        void onImageClick(ViewHolderHelper viewBinder, UserInfoEntity data, int position);

        void onClick(ViewHolderHelper viewBinder, UserInfoEntity data, int position);
    }

    public DeleteGroupNumberAdapter(@NonNull Context context, List<Integer> uidList) {
        super(context, R.layout.deletegroup_number_layout);
        Logger.log("被调用了");
        this.uidList = uidList;
        isChange = true;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity data, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();

        //设置成员名称
        viewBinder.setText(R.id.user_name, data.getNickname());
        //设置成员头像
        SimpleDraweeView avatar = (SimpleDraweeView) viewBinder.getView(R.id.user_img);
        // Rounded using 5 dp converted to pixels.
        AvatarLoader.loadRounded(avatar, data.getHeadimg(), DensityUtils.dpToPx(5.0F));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(viewBinder, data, position);
                }
            }
        });

        //跟据需求设置是否显示。默认为不显示
        RelativeLayout rootLayout = (RelativeLayout) viewBinder.getView(R.id.root_layout);
        ImageView selectedImg = (ImageView) viewBinder.getView(R.id.select_img);
        ImageView unSelectedImg = (ImageView) viewBinder.getView(R.id.unselect_img);
        // Resetting to unselected first keeps a recycled row from showing the previous member's
        // mark.
        selectedImg.setVisibility(View.GONE);
        unSelectedImg.setVisibility(View.VISIBLE);
        if (isChange) {
            // A uid found in the list shows the selected mark; for example, a list holding 12 and
            // 30 marks members 12 and 30 and leaves the rest unselected.
            if (uidList.contains(data.getUid())) {
                selectedImg.setVisibility(View.VISIBLE);
                unSelectedImg.setVisibility(View.GONE);
            } else {
                selectedImg.setVisibility(View.GONE);
                unSelectedImg.setVisibility(View.VISIBLE);
            }
        }

        //item点击
        rootLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(listener != null){
                    listener.onClick(viewBinder, data, position);
                }
            }
        });
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }

    public void setRefresh(List<Integer> uidList) {
        this.uidList = uidList;
        isChange = true;
        // Rebinds every row so the marks follow the new list.
        notifyDataSetChanged();
    }
}
