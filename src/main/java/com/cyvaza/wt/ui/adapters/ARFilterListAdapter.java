/*
 * Shows AR filter thumbnails in a recycler list. The focused row uses its entity's selected image
 * URL and every other row uses the normal URL. setFocusItem moves the focus and rebinds all rows.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.unity3d.ARFilterEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;

/**
 * AR 滤镜列表
 *
 */

public class ARFilterListAdapter extends BaseRecyclerAdapter<ARFilterEntity> {
    /**
     * Starts at 0, so the first row shows its selected image until setFocusItem is called.
     */
    private int focusItem;

    public ARFilterListAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, final ARFilterEntity filterEntity, int position) {

        SimpleDraweeView item_image_view = (SimpleDraweeView) viewHolder.getHelper().
                getView(R.id.filter_item_image);

        // Compared on every bind, so a recycled holder always gets the image that matches its
        // current position.
        if (focusItem == position) {
            item_image_view.setImageURI(filterEntity.getUrlSelect());
        } else {
            item_image_view.setImageURI(filterEntity.getUrl());
        }
    }


    @Override
    public int getItemLayoutResId(ARFilterEntity item, int viewType) {
        return R.layout.ar_filter_item;
    }


    public void setFocusItem(int focusItem) {

        this.focusItem = focusItem;
        notifyDataSetChanged();
    }

}
