/*
 * Binds ranked TopVideoDetailEntity items into list rows. Each row shows the uploader's avatar,
 * nickname, relative first-upload time, ticket and like counts, and a rank badge numbered from the
 * adapter position. The badge colour comes from getRankingBackground, which gives the first three
 * positions their own colours and every later position gray. Taps and long presses on the item
 * view go to one optional OnItemClick listener, together with the view and position.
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
import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.TimeFormatUtil;

/**
 * 排行视频adapter
 */

public class TopVideoAdapter extends BaseRecyclerAdapter<TopVideoDetailEntity> {

    private Context mContext ;
    private OnItemClick mListener ;
    /**
     * Stored for callers and returned through getCurrentPage and setCurrentPage; binding does not
     * read it.
     */
    private String currentPage ; // 记录当前的页面类型

    public TopVideoAdapter(@NonNull Context context) {
        // Passes 0 as the layout id; the row layout comes from the getItemLayoutResId override.
        super(context, 0);
        mContext = context ;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final TopVideoDetailEntity entity, final int position) {
        // Entities with no video info return before any view in the row is touched.
        if (entity.getVideoInfo() == null) return;
        ViewHolderHelper helper = holder.getHelper();
        final VideoInfoEntity videoInfoEntity = entity.getVideoInfo();
         ((SimpleDraweeView)helper.getView(R.id.iv_photo)).setImageURI(Uri.parse(videoInfoEntity.getUserInfo().getHeadimg()));
        helper.setText(R.id.tv_nick_name, videoInfoEntity.getUserInfo().getNickname()); // 昵称
        helper.setText(R.id.tv_update_time, TimeFormatUtil.formatRelative(videoInfoEntity.getFirstTime())); // 时间
        helper.setText(R.id.v_ticket_num, String.valueOf(entity.getGiftNum())); // 票数

        //指定发出的赞数
        helper.setText(R.id.like_num, String.valueOf(entity.getLikeNum()));

        bindRandTextView(helper, position);
        helper.bindLongClickListener(R.id.top_view_item, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true, consuming the long press, only when a listener is set.
                if (null != mListener) {
                    mListener.onLongClick(v, position);
                    return true ;
                }
                return false;
            }
        });
        // Click and long click both target the top_view_item view and report the bind-time
        // position.
        helper.bindClickListener(R.id.top_view_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) mListener.onItemClick(v, position);
            }
        });
    }


    /**
     * 展示榜单名次
     */
    private void bindRandTextView(ViewHolderHelper viewHolderHelper, int index) {
        TextView rankingTextView = (TextView)viewHolderHelper.getView(R.id.tv_ranking) ;
        rankingTextView.setVisibility(View.VISIBLE) ;
        // The rank is position plus one, so position 0 shows 1 and position 9 shows 10.
        rankingTextView.setText(String.valueOf(index + 1));
        rankingTextView.setBackgroundDrawable(getRankingBackground(rankingTextView, index));
    }


    @Override
    public int getItemLayoutResId(TopVideoDetailEntity t, int position) {
        return R.layout.top_video_list_item;
    }

    public interface OnItemClick {
        void onItemClick(View view, int position) ;
        void onLongClick(View view, int position) ;
    }

    public void setOnItemClickListener(OnItemClick listener) {
        mListener = listener ;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }


    private int getColor(int resId) {
        return mContext.getResources().getColor(resId);
    }

    /**
     * 根据位置获取榜单TextView的背景
     */
    private Drawable getRankingBackground(TextView textView, int position) {
        // mutate gives this view its own drawable state. Setting the colour here therefore does
        // not recolour other views that share the same background resource.
        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
        // Positions 0, 1 and 2 get the first, second and third colours; any later position, for
        // example 5, falls to gray.
        if (position == 0) drawable.setColor(getColor(R.color.top_video_first_item));
        else if (position == 1) drawable.setColor(getColor(R.color.top_video_second_item));
        else if (position == 2) drawable.setColor(getColor(R.color.top_video_third_item));
        else drawable.setColor(getColor(R.color.gray_9B9B));
        return drawable;
    }
}
