/*
 * Binds contribution ranking rows, each with an avatar, a nickname, a rank number and the
 * contribution count. Taps and long presses on the avatar go to the optional IOnClickListener with
 * the row's data and bound position.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.ContributionEntity;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class ContributionListAdapter extends BaseRecyclerAdapter<ContributionEntity> {

    private IOnClickListener listener;

    public interface IOnClickListener{
        void onClickListener(ContributionEntity data, int position);

        void onLongClickListener(ContributionEntity data, int position);
    }

    public ContributionListAdapter(@NonNull Context context) {
        super(context, R.layout.contribution_list_item);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final ContributionEntity data, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();

        SimpleDraweeView avatar = (SimpleDraweeView) viewBinder.getView(R.id.avatar);
        // The avatar is rounded using 4 dp converted to pixels; getUserInfo() is dereferenced
        // here, so every entity needs user info.
        AvatarLoader.loadRounded(avatar, data.getUserInfo().getHeadimg(), DensityUtils.dpToPx(4.0F));

        viewBinder.setText(R.id.nickname, data.getUserInfo().getNickname());

        // The rank is the position plus 4, so the row at position 0 reads "4" and the row at
        // position 2 reads "6".
        viewBinder.setText(R.id.contribution_ranking, String.valueOf(position+4));

        viewBinder.setText(R.id.contribution_count, String.valueOf(data.getNum()));

        //点击用户头像，监听
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener(data, position);
                }
            }
        });

        // Returns true, consuming the long press, only when a listener is set; otherwise false
        // lets the press fall through to normal handling.
        avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClickListener(data, position);
                    return true;
                }
                return false;
            }
        });
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
