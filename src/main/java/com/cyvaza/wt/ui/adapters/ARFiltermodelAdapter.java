/*
 * Binds AR model entries to list cells with a thumbnail, a spinner or refresh icon taken from each
 * entity's loading state, and a highlight background on the focused row. Loading state changes
 * through setModelLoadingState and clearModelLoadingState, and focus through setFocusItem; each of
 * these rebinds every row. Tapping a refresh icon focuses that row and reports its position to the
 * listener, leaving the overlays to the next rebind.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.unity3d.ARModelEntity;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

/**
 * AR 模型适配器
 *
 */

public class ARFiltermodelAdapter extends BaseRecyclerAdapter<ARModelEntity> {
    /**
     * -1 means no row carries the focus background, which is the state before any refresh tap or
     * setFocusItem call.
     */
    private int focusItem = -1;
    private onModelItemClickListener mListener;


    public ARFiltermodelAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public int getItemLayoutResId(ARModelEntity item, int viewType) {
        return R.layout.ar_filter_model_item;
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, final ARModelEntity entity, final int position) {

        ViewHolderHelper helper = viewHolder.getHelper();
        SimpleDraweeView item_imageview = (SimpleDraweeView) helper.getView(R.id.model_item_image_view);
        final ProgressBar loading = (ProgressBar) helper.getView(R.id.asset_loading_progress);
        final ImageView refreshView = (ImageView) helper.getView(R.id.asset_loading_refresh);

        // 1 = loading, 2 = loading failed
        if (entity.getModelLoadingState() == 1) {
            loading.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else if (entity.getModelLoadingState() == 2) {
            loading.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            refreshView.setImageResource(R.drawable.filter_refresh);
        } else {
            loading.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
        }

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the round-cell adapter, the overlays are not changed here; they follow
                // the entity's state on the rebind that setFocusItem triggers.
                if (mListener != null) {
                    setFocusItem(position);
                    mListener.onModelRefreshClick(position);
                }
            }
        });

        item_imageview.setImageURI(entity.getImageUrl());

        // Both branches set the background because holders are recycled; without the null case a
        // reused cell would keep an old highlight.
        if (focusItem == position) {
            item_imageview.setBackgroundResource(R.drawable.bg_ar_model_focus);
        } else {
            item_imageview.setBackground(null);
        }

    }


    public void setFocusItem(int focusItem) {
        this.focusItem = focusItem;
        notifyDataSetChanged();
    }

    public int getFocusItemIndex() {

        return focusItem;
    }


    /**
     * Changes only the first entity with a matching id, and rebinds only if one is found.
     */
    public void setModelLoadingState(int modelId, int entityState) {
        List<ARModelEntity> data = getData();
        if (!CollectionUtils.isEmpty(data)) {
            for (ARModelEntity entity : data) {
                if (entity.getId() == modelId) {
                    entity.setModelLoadingState(entityState);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Clears state 1 to 0 on every entity and leaves state 2, so failed rows still offer the
     * refresh icon.
     */
    public void clearModelLoadingState() {
        List<ARModelEntity> data = getData();
        if (!CollectionUtils.isEmpty(data)) {
            for (ARModelEntity entity : data) {
                if (entity.getModelLoadingState() == 1) {
                    entity.setModelLoadingState(0);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnModelItemClickListener(onModelItemClickListener listener) {
        mListener = listener;
    }

    public interface onModelItemClickListener {
        void onModelRefreshClick(int position);
    }
}
