/*
 * Binds ranked TopVideoDetailEntity items into cells of video covers with the uploader's nickname,
 * and sizes each cell from the screen width. Position drives most of the styling. The first three
 * cells get a medal image, a coloured border, a 10 dp top margin and a visible divider; cells 3 to
 * 5 get a 15 dp margin, and later cells 5 dp. A coloured overlay cycles through six colours by
 * position modulo 6. Taps and long presses on the item view go to one optional OnItemClick
 * listener, together with the view and position.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.DensityUtils;
import unnamed.Logger;

/**
 * 排行视频adapter
 */

public class TopVideoNewAdapter extends BaseRecyclerAdapter<TopVideoDetailEntity> {

    private Context mContext;
    private OnItemClick mListener;
    /**
     * Stored for callers through its getter and setter; binding does not read it.
     */
    private String currentPage; // 记录当前的页面类型
    /**
     * Read once in the constructor, so every cell uses the screen width measured when the adapter
     * was created.
     */
    private int mScreenWidth;

    public TopVideoNewAdapter(@NonNull Context context) {
        super(context, 0);
        mContext = context;
        mScreenWidth = DensityUtils.getScreenWidth();
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final TopVideoDetailEntity entity, final int position) {
        // Entities without video info clear the recycled row's image, name and listeners, then
        // return early.
        ViewHolderHelper helper = holder.getHelper();
        if (entity.getVideoInfo() == null) {
            ((SimpleDraweeView) helper.getView(R.id.iv_photo)).setImageURI((Uri) null);
            helper.setText(R.id.nickName, "");
            helper.bindClickListener(R.id.top_view_item, (View.OnClickListener) null);
            helper.bindLongClickListener(R.id.top_view_item, (View.OnLongClickListener) null);
            return;
        }
        final VideoInfoEntity videoInfoEntity = entity.getVideoInfo();

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_photo);
        // Loads the video's cover image, not the user's avatar.
        simpleDraweeView.setImageURI(Uri.parse(videoInfoEntity.getLinkImg())); // 加载视频封面图
        helper.setText(R.id.nickName, videoInfoEntity.getUserInfo().getNickname()); // 昵称
        setImageResources((ImageView) helper.getView(R.id.itemImg), position);
        setSimpleDrawaeeViewBackground(simpleDraweeView, position); // 设置不同item的背景
        // 设置不同的item对应的上下间距
        RelativeLayout relativeLayout =  helper.getView(R.id.top_view_second);
        // Changes only the top margin. The width is set separately below on the same layout params
        // object.
        setLayoutParams(relativeLayout, position);

        // 重新设置relativeLayout控件
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
        // The cell width is the screen width minus 20 dp, split in three with integer division.
        // For a 1080 px screen where 20 dp is 60 px, each cell is (1080 - 60) / 3 = 340 px.
        layoutParams.width = (mScreenWidth - DensityUtils.dpToPx(mContext, 20)) / 3;
        Logger.log("宽度为:" + layoutParams.width);
        relativeLayout.setLayoutParams(layoutParams);
        // 重新设置simpleDraweeView控件
        ViewGroup.MarginLayoutParams simpleParams = (ViewGroup.MarginLayoutParams)simpleDraweeView.getLayoutParams();
        // The cover gets the same width as its container cell.
        simpleParams.width = (mScreenWidth - DensityUtils.dpToPx(mContext, 20)) / 3;
        simpleDraweeView.setLayoutParams(simpleParams);
        helper.bindLongClickListener(R.id.top_view_item, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true, consuming the long press, only when a listener handles it.
                if (null != mListener) {
                    mListener.onLongClick(v, position);
                    return true;
                }
                return false;
            }
        });

        helper.bindClickListener(R.id.top_view_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) mListener.onItemClick(v, position);
            }
        });

        // 设置前三个item每个条目的分割线
        setSplitView(helper.getView(R.id.split), position);

        // Overlay layer 0 gets a flat colour chosen by position modulo 6, drawn over the cover
        // image.
        simpleDraweeView.getHierarchy().setOverlayImage(0, new ColorDrawable(getColor(getImageOverlayResId(position))));

    }


    /**
     * Positions 0 to 2 show their medal image. Every other position hides the view, which also
     * removes a medal left on a reused cell.
     */
    private void setImageResources(ImageView imageView, int index) {
        if (index == 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.top_video_first_item);
        } else if (index == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.top_video_second_item);
        } else if (index == 2) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.top_video_third_item);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置排行榜前三个item的条目背景 -- 边框
     *
     * @param position   0 代表第一条
     */
    private void setSimpleDrawaeeViewBackground(SimpleDraweeView controller, int position) {
        // The rounding params are reset with a zero corner radius on every bind; after that, only
        // the border colour and width change with position.
        controller.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(0f));
        if (position == 0) {
            controller.getHierarchy().getRoundingParams().setBorderColor(getColor(R.color.top_video_first_newitem_mask));
            controller.getHierarchy().getRoundingParams().setBorderWidth(DensityUtils.dpToPx(mContext, 3));
        } else if (position == 1) {
            controller.getHierarchy().getRoundingParams().setBorderColor(getColor(R.color.top_video_second_newitem_mask));
            controller.getHierarchy().getRoundingParams().setBorderWidth(DensityUtils.dpToPx(mContext, 3));
        } else if (position == 2) {
            controller.getHierarchy().getRoundingParams().setBorderColor(getColor(R.color.top_video_third_newitem_mask));
            controller.getHierarchy().getRoundingParams().setBorderWidth(DensityUtils.dpToPx(mContext, 3));
        } else {
            // Positions past 2 set the border colour and width to 0, so no border is drawn.
            controller.getHierarchy().getRoundingParams().setBorderColor(0);
            controller.getHierarchy().getRoundingParams().setBorderWidth(0);
        }
    }

    /**
     * The three ranges cover every int without overlap: below 3 gets 10 dp, 3 to 5 gets 15 dp and
     * above 5 gets 5 dp, each converted to pixels. Position 4, for example, gets 15 dp.
     */
    private void setLayoutParams(RelativeLayout layout, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        if (position < 3) {
            layoutParams.setMargins(0, DensityUtils.dpToPx(mContext, 10), 0, 0);
            layout.setLayoutParams(layoutParams);
        }

        if (position >= 3 && position < 6) {
            layoutParams.setMargins(0, DensityUtils.dpToPx(mContext, 15), 0, 0);
            layout.setLayoutParams(layoutParams);
        }

        if (position > 5) {
            layoutParams.setMargins(0, DensityUtils.dpToPx(mContext, 5), 0, 0);
            layout.setLayoutParams(layoutParams);
        }
    }


    /**
     * 设置每个条目前3个控件的分割线
     */
    private void setSplitView(View viewById, int position) {
        // Positions below 3 show the divider and every later position hides it.
        if (position < 3) {
            viewById.setVisibility(View.VISIBLE);
        }

        if (position > 2) {
            viewById.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayoutResId(TopVideoDetailEntity t, int position) {
        return R.layout.top_video_list_newitem;
    }

    public interface OnItemClick {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClick listener) {
        mListener = listener;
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

    // 获取图片上层的颜色
    private int getImageOverlayResId(int position) {
        // Starts at 0, but each remainder from 0 to 5 assigns a colour, so a non-negative position
        // always maps to one of six colours. Position 7, for example, gives remainder 1 and the
        // second colour.
        int resId = 0 ;
        int modResult = position % 6 ; // 镶边角标
        if (modResult == 0) {
            resId = R.color.top_video_first_item_newmask ;
        } else if (modResult == 1) {
            resId = R.color.top_video_second_item_newmask ;
        }else if (modResult == 2) {
            resId = R.color.top_video_third_item_newmask ;
        }else if (modResult == 3) {
            resId = R.color.top_video_fourth_item_newmask ;
        }else if (modResult == 4) {
            resId = R.color.top_video_five_item_newmask ;
        }else if (modResult == 5) {
            resId = R.color.top_video_six_item_newmask ;
        }
        return resId;
    }
}
