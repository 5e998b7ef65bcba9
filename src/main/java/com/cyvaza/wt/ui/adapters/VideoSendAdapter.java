/*
 * Binds send-target rows that stand for either a single user or a group, each with an avatar, a
 * name and a selection marker, and forwards row clicks to a public listener. getItemLayoutResId
 * and bindData make the same choice: a present user entity wins, and otherwise a present group
 * entity is used, so each row's layout and its binding agree. The constructor passes 0 as the
 * layout id because the layout is picked per item.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

/**
 * 发送视频时显示的界面
 */
public class VideoSendAdapter extends BaseRecyclerAdapter<VideoSendEntity> {
	public IOnClickListener listener;

	public VideoSendAdapter(@NonNull Context context) {
		super(context, 0);
	}

	@Override
	public void bindData(final RecyclerViewHolder viewHolder, final VideoSendEntity videoSendEntity, final int position) {
		// Checked in the same order as getItemLayoutResId; an entity with neither a user nor a
		// group is left unbound.
		if (videoSendEntity.getUserInfoEntity() != null) {
			bindDataToUserInfo(viewHolder, videoSendEntity, position);
		} else if (videoSendEntity.getGroupInfoEntity() != null) {
			bindDataToGroup(viewHolder, videoSendEntity, position);
		}
	}

	private void bindDataToGroup(final RecyclerViewHolder viewHolder, final VideoSendEntity videoSendEntity, final int position) {
		ViewHolderHelper helper = viewHolder.getHelper();
		SimpleDraweeView userImg = helper.getView(R.id.user_img);
		TextView userName = helper.getView(R.id.user_name);
		ImageView unselectImg = helper.getView(R.id.unselect_img);
		ImageView selectImg = helper.getView(R.id.select_img);
		RelativeLayout layout = helper.getView(R.id.send_video_layout);

		userImg.setImageURI(videoSendEntity.getGroupInfoEntity().getHeadimg());
		userName.setText(videoSendEntity.getGroupInfoEntity().getName());

		// Type 1 shows the unselected marker and type 2 the selected one; any other value leaves
		// both markers as they were, which on a recycled row may be the previous item's state.
		if (videoSendEntity.getType() == 1) {
			unselectImg.setVisibility(View.VISIBLE);
			selectImg.setVisibility(View.GONE);
		} else if (videoSendEntity.getType() == 2) {
			unselectImg.setVisibility(View.GONE);
			selectImg.setVisibility(View.VISIBLE);
		}

		// Passes the holder, the entity and the bind-time position to the listener; nothing
		// happens on click when no listener is set.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClick(viewHolder, videoSendEntity, position);
				}
			}
		});

	}

	/**
	 * Same steps as bindDataToGroup, but the avatar and nickname are read from the user entity.
	 */
	private void bindDataToUserInfo(final RecyclerViewHolder viewHolder, final VideoSendEntity videoSendEntity, final int position) {
		ViewHolderHelper helper = viewHolder.getHelper();
		SimpleDraweeView userImg = helper.getView(R.id.user_img);
		TextView userName = helper.getView(R.id.user_name);
		ImageView unselectImg = helper.getView(R.id.unselect_img);
		ImageView selectImg = helper.getView(R.id.select_img);
		RelativeLayout layout = helper.getView(R.id.send_video_layout);

		userImg.setImageURI(videoSendEntity.getUserInfoEntity().getHeadimg());
		userName.setText(videoSendEntity.getUserInfoEntity().getNickname());
		if (videoSendEntity.getType() == 1) {
			unselectImg.setVisibility(View.VISIBLE);
			selectImg.setVisibility(View.GONE);
		} else if (videoSendEntity.getType() == 2) {
			unselectImg.setVisibility(View.GONE);
			selectImg.setVisibility(View.VISIBLE);
		}

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClick(viewHolder, videoSendEntity, position);
				}
			}
		});
	}


	@Override
	public int getItemLayoutResId(VideoSendEntity videoSendEntity, int position) {
		if (videoSendEntity.getUserInfoEntity() != null) {
			//单聊的会话数据
			return R.layout.send_video_layout;
		} else if (videoSendEntity.getGroupInfoEntity() != null) {
			// Group rows use their own layout, and both layouts must contain the ids looked up in
			// the bind methods, including send_video_layout.
			return R.layout.send_video_group_layout;
		}
		// Items with neither entity fall back to the base class's layout choice.
		return super.getItemLayoutResId(videoSendEntity, position);
	}

	public void setListener(IOnClickListener listener) {
		this.listener = listener;
	}


	public interface IOnClickListener {
		void onClick(RecyclerViewHolder viewHolder, VideoSendEntity videoSendEntity, int postion);
	}
}
