/*
 * One page of a face picker. It inflates face_pager into itself and shows the given faces in a
 * six-column RecyclerView grid through a FaceAdapter.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.common.FaceEntity;
import com.cyvaza.wt.ui.adapters.FaceAdapter;

import java.util.List;

public class FacePagerView extends FrameLayout {

    RecyclerView recyclerView;
    List<FaceEntity> faces;
    FaceAdapter adapter;

    public FacePagerView(Context context, List<FaceEntity> faces) {
        super(context);

        inflate(context, R.layout.face_pager, this);

        this.faces = faces;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        adapter = new FaceAdapter(context);
        // The adapter is filled once here. refresh() only calls notifyDataSetChanged and never
        // calls addAll again.
        adapter.addAll(faces);
        recyclerView.setAdapter(adapter);

    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
