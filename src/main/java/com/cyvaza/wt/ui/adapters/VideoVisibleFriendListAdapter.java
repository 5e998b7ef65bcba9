/*
 * Binds friend rows with an avatar, a nickname and a selectable marker whose state is the
 * wrapper's type, 1 for not chosen and 2 for chosen. A click first notifies the listener and then
 * flips the type and the marker in place, so the wrapper objects themselves hold the selection.
 * Every touch on a row also fires onTouchClick.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class VideoVisibleFriendListAdapter extends BaseRecyclerAdapter<UserInfoEntityWrap> {
	private IOnClickListener listener;

	public VideoVisibleFriendListAdapter(@NonNull Context context) {
		super(context, R.layout.video_visible_friend_list);
	}

	@Override
	public void bindData(RecyclerViewHolder viewHolder, final UserInfoEntityWrap userInfoEntityWrap, final int position) {
		final ViewHolderHelper helper = viewHolder.getHelper();
		helper.setText(R.id.user_name, userInfoEntityWrap.getUserInfoEntity().getNickname());
		AvatarLoader.loadRounded(helper.<SimpleDraweeView>getView(R.id.user_img), userInfoEntityWrap.getUserInfoEntity().getHeadimg(), DensityUtils.dpToPx(5));
		RelativeLayout layout = helper.getView(R.id.video_visible_layout);

		final ImageView selectImg = helper.getView(R.id.select_img);
		// Any other type value leaves the marker's selected state untouched.
		if (userInfoEntityWrap.getType() == 1) {
			Logger.log("没有被选中的");
			selectImg.setSelected(false);
		} else if (userInfoEntityWrap.getType() == 2) {
			Logger.log("选中的");
			selectImg.setSelected(true);
		}

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The listener runs before the toggle, so it still sees the type from before this
				// click.
				if (listener != null) {
					listener.onClick(helper, userInfoEntityWrap, position);
				}

				if (userInfoEntityWrap.getType() == 1) {
					userInfoEntityWrap.setType(2);
					selectImg.setSelected(true);
				} else if (userInfoEntityWrap.getType() == 2) {
					userInfoEntityWrap.setType(1);
					selectImg.setSelected(false);
				}
			}
		});
		// Returns false so the touch is not consumed and the click listener above still gets the
		// tap; onTouchClick fires for every touch event, not once per tap.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (listener != null) {
					listener.onTouchClick();
				}
				return false;
			}
		});
	}

	public void setListener(IOnClickListener listener) {
		this.listener = listener;
	}

	public interface IOnClickListener {
		void onClick(ViewHolderHelper helper, UserInfoEntityWrap userInfoEntityWrap, int postion);

		void onTouchClick();
	}

}
