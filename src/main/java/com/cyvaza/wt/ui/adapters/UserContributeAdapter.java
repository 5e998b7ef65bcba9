/*
 * Binds UserContributeListData.LISTBean items by setting each row's contribute_img to the
 * contributing user's head image. The caller chooses the item layout, which must contain a
 * SimpleDraweeView with the id contribute_img; nothing else in the row is bound.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserContributeListData;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class UserContributeAdapter  extends BaseRecyclerAdapter<UserContributeListData.LISTBean>{
    public UserContributeAdapter(@NonNull Context context, int itemLayoutResId) {
        super(context, itemLayoutResId);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, UserContributeListData.LISTBean listBean, int position) {

        ViewHolderHelper helper = holder.getHelper();

        SimpleDraweeView iconImg =  helper.getView(R.id.contribute_img) ;
        iconImg.setImageURI(listBean.getUserInfo().getHeadimg());

    }
}
