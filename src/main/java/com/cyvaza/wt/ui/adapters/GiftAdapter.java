/*
 * Binds a gift picker in which each cell shows the gift's large image, its price, and a check mark
 * on the gift whose gid matches GiftSelector.selectedGift. The selection lives in a static field,
 * so any code reading GiftSelector shares it and it outlives this adapter instance. Tapping a cell
 * stores that gift there and rebinds the whole list so the mark moves.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.common.GiftEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.GiftSelector;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class GiftAdapter extends BaseRecyclerAdapter<GiftEntity> {

    public GiftAdapter(@NonNull Context context) {
        super(context, R.layout.gift_item);
    }

    @Override
    public void bindData(final RecyclerViewHolder viewHolder, final GiftEntity giftEntity, int position) {
        ViewHolderHelper viewHelper = viewHolder.getHelper();
        SimpleDraweeView imageView = (SimpleDraweeView) viewHelper.getView(R.id.gift_image);
        imageView.setImageURI(giftEntity.getImgLarge());
        // Concatenating with "" turns the numeric price into text; the gift_name view shows the
        // price.
        viewHelper.setText(R.id.gift_name, "" + giftEntity.getPrice());

        ImageView selected = (ImageView) viewHelper.getView(R.id.gift_selected);
        // With no gift selected every mark is hidden; each branch sets visibility so recycled
        // cells lose a stale mark.
        if (GiftSelector.selectedGift != null) {
            if (GiftSelector.selectedGift.getGid() == giftEntity.getGid()) {
                selected.setVisibility(View.VISIBLE);
            }
            else {
                selected.setVisibility(View.GONE);
            }
        }
        else {
            selected.setVisibility(View.GONE);
        }

        viewHelper.bindClickListener(R.id.gift_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is re-read at tap time rather than taken from the bind. NO_POSITION
                // means the holder is no longer tied to an item, and the tap is ignored.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                GiftSelector.selectedGift = getItem(position);
                // A full refresh is used because both the previously and the newly selected cells
                // must redraw.
                notifyDataSetChanged();
            }
        });
    }
}
