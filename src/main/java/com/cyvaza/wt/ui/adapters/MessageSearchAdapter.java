/*
 * Binds a list of UserInfoEntity search results into rows that show the nickname and avatar.
 * Avatar taps and row long presses go to one OnClickItemChildListener, together with the entity
 * and its adapter position. The listener is optional and may be set at any time. Until it is set,
 * taps do nothing and long presses are left unconsumed.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;

public class MessageSearchAdapter extends BaseRecyclerAdapter<UserInfoEntity> {

    private Context mContext ;
    /**
     * Receives both avatar taps and row long presses. It is set through setOnclickChildListener
     * and read when the event fires, so a listener set after binding still gets events.
     */
    private OnClickItemChildListener mListener ;

    public MessageSearchAdapter(@NonNull Context context) {
        // Passes 0 as the layout id; the row layout is supplied by the getItemLayoutResId
        // override.
        super(context, 0);
        mContext = context ;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final UserInfoEntity userInfoEntity, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.name, userInfoEntity.getNickname());
        SimpleDraweeView avatarView = helper.getView(R.id.avatar) ;
        avatarView.setImageURI(Uri.parse(userInfoEntity.getHeadimg()));
        // The position is captured at bind time, so the callback reports the index the row had
        // when it was last bound.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) mListener.onClick(userInfoEntity, position);

            }
        });
        helper.bindLongClickListener(R.id.item_layout, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns true, consuming the long press, only when a listener handles it.
                // Otherwise false leaves the view's default long-press handling in place.
                if (null != mListener) {
                    mListener.onLongClick(userInfoEntity, position);
                    return true ;
                }
                return false;
            }
        });
    }


    @Override
    public int getItemLayoutResId(UserInfoEntity t, int position) {
        return R.layout.common_list_item;
    }

    private int getColor(int resId) {
        return mContext.getResources().getColor(resId);
    }


    private void bindPushUpdateButton(ViewHolderHelper helper, UserInfoEntity boardEntity, int position) {
        TextView textview = helper.getView(R.id.button);
    }

    private Drawable getPushUpdateBackground(TextView textView, UserInfoEntity boardEntity) {
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        if (boardEntity.getIsurge() == 0) {
            drawable.setColor(getColor(R.color.gray_9B9B));
        } else {
            drawable.setColor(getColor(R.color.bg_red_press));
        }
        return drawable;
    }

    public void setOnclickChildListener(OnClickItemChildListener listener) {
        mListener = listener;
    }

    public interface OnClickItemChildListener {
        void onClick(UserInfoEntity entity, int position);
        void onLongClick(UserInfoEntity entity, int position);
    }
}
