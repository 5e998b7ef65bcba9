/*
 * Binds NearByWeTooerEntity items into rows showing the user's avatar, nickname, distance and
 * relative update time, plus a rounded video thumbnail for video items. Two optional listeners
 * receive events. IOnLongClickListener gets avatar taps and long presses on either the avatar or
 * the whole row, while IItemClickListener gets taps on the row. Both are read when the event
 * fires, so they can be set before or after binding.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.common.NearByWeTooerEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.TimeFormatUtil;
import unnamed.DensityUtils;
import unnamed.AvatarLoader;

public class NearbyWeTooerAdapter extends BaseRecyclerAdapter<NearByWeTooerEntity> {
    /**
     * Handles avatar taps and both long-press targets. While it is null, avatar taps do nothing
     * and long presses are not consumed.
     */
    private IOnLongClickListener listener ;
    private IItemClickListener iItemClickListener;
    public NearbyWeTooerAdapter(@NonNull Context context) {
        super(context, R.layout.nearbywetoo_item_layout);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final NearByWeTooerEntity nearByWeTooerEntity, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        SimpleDraweeView imageView = helper.getView(R.id.iv_photo) ;
        imageView.setImageURI(nearByWeTooerEntity.getUserInfo().getHeadimg());
        SimpleDraweeView video_iv = helper.getView(R.id.video_photo);
        // Only an isVideo value of exactly 1 shows the thumbnail; any other value hides it.
        if (nearByWeTooerEntity.getIsVideo() == 1) {
            // a recycled row may have hidden the view before
            video_iv.setVisibility(View.VISIBLE);
            AvatarLoader.loadRounded(video_iv, nearByWeTooerEntity.getLinkImg(), DensityUtils.dpToPx(4));
        }else video_iv.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 头像
                if (null != listener) {
                    listener.onImageClick(nearByWeTooerEntity, position);
                }
            }
        });
        ((TextView)helper.getView(R.id.tv_nick_name)).setText(nearByWeTooerEntity.getUserInfo().getNickname()); // 昵称
        TextView distance = (TextView) helper.getView(R.id.distance);
        // Distances above 1000 are shown divided by 1000 with a km suffix. Exactly 1000 stays on
        // the metre branch and shows as 1000m.
        if (nearByWeTooerEntity.getDistance() > 1000) { // 大于1000 换算成 公里
            distance.setText(nearByWeTooerEntity.getDistance() / 1000 + "km");
        } else {
            distance.setText(nearByWeTooerEntity.getDistance() + "m");
        }
        ((TextView)helper.getView(R.id.tv_update_time)).setText(TimeFormatUtil.formatRelative(nearByWeTooerEntity.getEndTime()));
        // The same long-press handling is bound on the avatar and on the root, so a long press on
        // either reports the same entity and bind-time position.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true, consuming the press, only when a listener exists; otherwise false
                // leaves default handling in place.
                if (null != listener) {
                    listener.onLongClick(nearByWeTooerEntity, position);
                    return true ;
                }
                return false;
            }
        });
        helper.getView(R.id.root).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    listener.onLongClick(nearByWeTooerEntity, position);
                    return true ;
                }
                return false;
            }
        });
        // Row taps go to iItemClickListener, which is separate from the avatar tap routed to
        // listener.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != iItemClickListener) {
                    iItemClickListener.onClick(nearByWeTooerEntity, position);
                }
            }
        });
    }

    public void setItemClickListener(IItemClickListener iItemClickListener) {
        this.iItemClickListener = iItemClickListener;
    }


    public interface IItemClickListener {
        void onClick(NearByWeTooerEntity entity, int position);
    }

    public void setListener(IOnLongClickListener listener) {
        this.listener = listener;
    }

    public interface IOnLongClickListener {
        void onImageClick(NearByWeTooerEntity entity, int position);// 点击头像
        void onLongClick(NearByWeTooerEntity entity, int position);
    }
}
