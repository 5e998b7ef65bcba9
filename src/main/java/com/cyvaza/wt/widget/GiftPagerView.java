/*
 * One page of a gift picker. It inflates gift_pager into itself and shows the given gifts in a
 * four-column RecyclerView grid through a GiftAdapter.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.ui.adapters.GiftAdapter;

import java.util.List;

public class GiftPagerView extends FrameLayout {

    RecyclerView recyclerView;
    List<GiftEntity> gifts;
    GiftAdapter adapter;

    public GiftPagerView(Context context, List<GiftEntity> gifts) {
        super(context);

        inflate(context, R.layout.gift_pager, this);

        this.gifts = gifts;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new GiftAdapter(context);
        // The adapter is filled once here. refresh() only calls notifyDataSetChanged, so it shows
        // whatever the adapter already holds and never calls addAll again.
        adapter.addAll(this.gifts);
        recyclerView.setAdapter(adapter);

    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
