/*
 * Binds AR model entries to round list cells that show a thumbnail plus overlays driven by each
 * entity's loading state: 1 shows a spinner, 2 shows a refresh icon, and anything else shows
 * neither. Callers change that state through setModelLoadingState or clearModelLoadingState, and
 * both rebind every row. Tapping the refresh icon marks the row as focused, shows the spinner at
 * once and passes the position to the registered listener.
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

public class ARFilterRoundModelAdapter extends BaseRecyclerAdapter<ARModelEntity> {
    private onModelItemClickListener mListener;
    /**
     * -1 means no row is focused; it is set when a refresh icon is tapped and read back through
     * getFocusItemIndex.
     */
    private int focusItem = -1;

    public ARFilterRoundModelAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public int getItemLayoutResId(ARModelEntity item, int viewType) {
        return R.layout.filter_model_round_list_item;

    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, final ARModelEntity entity, final int position) {

        ViewHolderHelper helper = viewHolder.getHelper();

        final SimpleDraweeView item_imageview = (SimpleDraweeView) helper.getView(R.id.model_item_image_view);
        final ProgressBar loading = (ProgressBar) helper.getView(R.id.asset_loading_progress);
        final ImageView refreshView = (ImageView) helper.getView(R.id.asset_loading_refresh);

        // An EMPTY_ENTITY row renders as a blank cell: the thumbnail and both overlays are gone
        // and no refresh listener is attached.
        if (entity.getEntityType() == ARModelEntity.EMPTY_ENTITY) {
            item_imageview.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
        } else {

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
                    // Without a listener the tap does nothing. The spinner is shown directly for
                    // immediate feedback, but the rebind scheduled by setFocusItem redraws both
                    // overlays from the entity's state. So the spinner only stays if that state
                    // becomes 1, for example through setModelLoadingState.
                    if (mListener != null) {
                        setFocusItem(position);
                        loading.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                        mListener.onModelRefreshClick(position);
                    }
                }
            });

            item_imageview.setVisibility(View.VISIBLE);
            item_imageview.setImageURI(entity.getImageUrl());
        }
    }

    public int getFocusItemIndex() {
        return focusItem;
    }

    public void setFocusItem(int focusItem) {
        this.focusItem = focusItem;
        notifyDataSetChanged();
    }

    public void setOnModelItemClickListener(onModelItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Updates only the first entity whose id equals modelId, and rebinds only when a match exists;
     * with an empty list or no match nothing happens.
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
     * Resets every loading (1) entity to 0 but keeps failed (2) ones, so their refresh icons
     * remain; it rebinds even when the list is empty.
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
    public interface onModelItemClickListener {
        void onModelRefreshClick(int position);
    }
}
