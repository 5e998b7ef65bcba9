/*
 * Binds send-target rows from one common layout for both users and groups, taking the group's
 * avatar and name when a group entity is present and the user's otherwise. Names are shortened by
 * hand. The selection type also switches how the name view wraps: selected rows cap its width in
 * ems and ellipsize at the end, while unselected rows lift both limits.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class VideoSendNewAdapter extends BaseRecyclerAdapter<VideoSendEntity> {
	public IOnClickListener listener;

	public VideoSendNewAdapter(@NonNull Context context) {
		super(context, R.layout.send_video_common_layout);
	}

	@Override
	public void bindData(final RecyclerViewHolder viewHolder, final VideoSendEntity videoSendEntity, final int position) {
		ViewHolderHelper helper = viewHolder.getHelper();
		ImageView unselectImg = helper.getView(R.id.unselect_img);
		ImageView selectImg = helper.getView(R.id.select_img);
		RelativeLayout sendVideoLayout = helper.getView(R.id.send_video_layout);
		sendVideoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClick(viewHolder, videoSendEntity, position);
				}
			}
		});

		SimpleDraweeView photoImg = helper.getView(R.id.photo_img);

		// With no group entity the user entity is read, so an item must carry one or the other.
		if (videoSendEntity.getGroupInfoEntity() != null) {
			AvatarLoader.loadRounded(photoImg, videoSendEntity.getGroupInfoEntity().getHeadimg(), DensityUtils.dpToPx(5));
		} else {
			AvatarLoader.loadRounded(photoImg, videoSendEntity.getUserInfoEntity().getHeadimg(), DensityUtils.dpToPx(5));
		}

		TextView name = helper.getView(R.id.name);
		if (videoSendEntity.getGroupInfoEntity() != null) {
			// Names of 14 or more characters keep their first 14 and gain "..."; a 20-character
			// name shows 14 characters plus the dots, and a name of exactly 14 characters also
			// gets them.
			if (videoSendEntity.getGroupInfoEntity().getName().length() >= 14) {
				name.setText(videoSendEntity.getGroupInfoEntity().getName().substring(0, 14) + "...");
			} else {
				name.setText(videoSendEntity.getGroupInfoEntity().getName());
			}
		} else {
			if (videoSendEntity.getUserInfoEntity().getNickname().length() >= 14) {
				name.setText(videoSendEntity.getUserInfoEntity().getNickname().substring(0, 14) + "...");
			} else {
				name.setText(videoSendEntity.getUserInfoEntity().getNickname());
			}
		}

		if (videoSendEntity.getType() == 1) {
			unselectImg.setVisibility(View.VISIBLE);
			selectImg.setVisibility(View.GONE);
			// Resets the width cap and ellipsis that a selected row may have set earlier, since
			// row views are reused.
			name.setMaxWidth(Integer.MAX_VALUE);
			name.setEllipsize(null);
		} else if (videoSendEntity.getType() == 2) {
			unselectImg.setVisibility(View.GONE);
			selectImg.setVisibility(View.VISIBLE);
			// Limits the name to 12 ems and ellipsizes at the end; this applies on top of the
			// 14-character trim above.
			name.setMaxEms(12);
			name.setEllipsize(TextUtils.TruncateAt.END);
		}
	}


	public void setListener(IOnClickListener listener) {
		this.listener = listener;
	}


	public interface IOnClickListener {
		void onClick(RecyclerViewHolder viewHolder, VideoSendEntity videoSendEntity, int entity);
	}
}
