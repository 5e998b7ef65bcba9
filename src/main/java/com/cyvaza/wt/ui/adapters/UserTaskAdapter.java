/*
 * Adapter for task entities whose bindData is empty, so every row shows the given layout exactly
 * as inflated.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvaza.wt.data.bo.user.UserTaskEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;

public class UserTaskAdapter extends BaseRecyclerAdapter<UserTaskEntity> {
    public UserTaskAdapter(@NonNull Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, UserTaskEntity data, int position) {

    }


}
