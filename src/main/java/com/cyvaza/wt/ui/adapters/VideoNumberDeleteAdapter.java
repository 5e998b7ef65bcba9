/*
 * Binds user rows showing a rounded avatar, a nickname and a selected or unselected marker, and
 * reports row clicks to a registered listener. Marker state comes from a list of user ids handed
 * in through setRefresh, which also turns marker updating on and redraws every row. Until then
 * bindData leaves both markers as the layout or a recycled row had them.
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
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.LinkedList;
import java.util.List;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

/**
 * 红蓝点以及对应的头像和昵称
 */
public class VideoNumberDeleteAdapter extends BaseRecyclerAdapter<UserInfoEntity> {
	//默认是不选中的，在界面上显示为选中的用户id
	private List<Integer> uidDelList = new LinkedList<>();
	/**
	 * Stays false until setRefresh runs; while it is false, bindData does not touch marker
	 * visibility.
	 */
	private boolean isChange;

	public VideoNumberDeleteAdapter(@NonNull Context context) {
		super(context, R.layout.video_number_add_delete_layout);
	}

	@Override
	public void bindData(RecyclerViewHolder viewHolder, final UserInfoEntity userInfoEntity, final int position) {
		final ViewHolderHelper helper = viewHolder.getHelper();
		SimpleDraweeView userImg = helper.getView(R.id.user_img);
		TextView userName = helper.getView(R.id.user_name);
		final ImageView unselectImg = helper.getView(R.id.unselect_img);
		final ImageView selectImg = helper.getView(R.id.select_img);
		RelativeLayout videoAddOrdeleteLayout = helper.getView(R.id.video_addordeletee_layout);

		AvatarLoader.loadRounded(userImg, userInfoEntity.getHeadimg(), DensityUtils.dpToPx(5));
		userName.setText(userInfoEntity.getNickname());
		// The position captured here is the one from bind time, and it is passed unchanged to the
		// listener.
		videoAddOrdeleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClick(helper, userInfoEntity, position);
				}

			}
		});
		if (isChange) {
			// A row whose uid is in the list shows the selected marker and hides the unselected
			// one; every other row shows the reverse.
			if (uidDelList.contains(userInfoEntity.getUid())) {
				selectImg.setVisibility(View.VISIBLE);
				unselectImg.setVisibility(View.GONE);
			} else {
				selectImg.setVisibility(View.GONE);
				unselectImg.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 控制红蓝点的显示
	 */
	public void setRefresh(List<Integer> uidDelList) {
		isChange = true;
		// Keeps the caller's list itself, so later edits to that list show up at the next bind.
		this.uidDelList = uidDelList;
		notifyDataSetChanged();
	}

	private IOnclickListener listener;

	public void setListener(IOnclickListener listener) {
		this.listener = listener;
	}

	public interface IOnclickListener {
		void onClick(ViewHolderHelper helper, UserInfoEntity userInfoEntity, int position);
	}
}
