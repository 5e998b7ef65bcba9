/*
 * Shows one image per filter entity in a fixed item layout, loading each entity's asset image URL
 * into a Fresco view.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.unity3d.U3dFilterEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class FilterListAdapter extends BaseRecyclerAdapter<U3dFilterEntity> {
    public FilterListAdapter(@NonNull Context context) {
        // Layout 0 is passed since getItemLayoutResId always returns the filter item layout.
        super(context, 0);
    }

    @Override
    public int getItemLayoutResId(U3dFilterEntity item, int position) {
        return R.layout.filter_list_item;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, U3dFilterEntity data, int position) {
        ViewHolderHelper helper = holder.getHelper();
        SimpleDraweeView filterImageView = (SimpleDraweeView) helper.getView(R.id.filter_item_view);
        // Position 0 gets an empty URI string instead of its entity's asset image URL, whatever
        // that entity holds.
        if(position == 0){
            filterImageView.setImageURI("");
        }else{
            filterImageView.setImageURI(data.getAssetImageUrl());
        }
    }
}
