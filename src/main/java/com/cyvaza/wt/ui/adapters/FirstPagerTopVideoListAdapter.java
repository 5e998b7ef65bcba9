/*
 * Binds the ranked top-video list. Each row shows the video's picture with a colour overlay and
 * the uploader's nickname. The first three positions also get a badge image and a numbered,
 * coloured rank label. Clicks and long clicks on a row are passed by position to an IOnItemClick
 * registered through setItemClickListener. The listener field is read when the tap happens, so it
 * can be set after rows are bound.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class FirstPagerTopVideoListAdapter extends BaseRecyclerAdapter<TopVideoDetailEntity> {

    private String currentPage;

    private Context mContext;

    private IOnItemClick mListener;

    /**
     * The layout id passed to the base class is 0; the row layout is returned by
     * getItemLayoutResId below.
     */
    public FirstPagerTopVideoListAdapter(@NonNull Context context) {
        super(context, 0);

        mContext = context;
    }

    /**
     * Shows the rank label only for the first three positions, numbered from one: position 0 reads
     * "1" and position 2 reads "3", while position 3 and later hide it. Both branches set
     * visibility so a recycled row drops an earlier label.
     */
    private void bindRandTextView(ViewHolderHelper viewHelper, int position) {
        TextView tv = (TextView) viewHelper.getView(R.id.tv_ranking);

        if (position > 2) {
            tv.setVisibility(View.GONE);
        }
        else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(position + 1));
            tv.setBackgroundDrawable(getRankingBackground(tv, position));
        }
    }

    /**
     * Resolves a colour resource id to its colour value through the stored context's resources;
     * used for both the image overlay and the rank background.
     */
    private int getColor(int colorResId) {
        return mContext.getResources().getColor(colorResId);
    }

    @Override
    public int getItemLayoutResId(TopVideoDetailEntity topVideoDetailEntity, int position) {
        return R.layout.first_pager_top_video_list_item;
    }

    /**
     * Example: position 5 gives 5 % 4 = 1, so the second mask colour. Case 0 keeps the default
     * first mask set above.
     */
    private int getImageOverlayResId(int position) {
        int maskResId = R.color.top_video_first_item_mask;

        // the mask colour cycles every four items
        switch (position % 4) {
            case 0:
                break;
            case 1:
                maskResId = R.color.top_video_second_item_mask;
                break;
            case 2:
                maskResId = R.color.top_video_third_item_mask;
                break;
            case 3:
                maskResId = R.color.top_video_fourth_item_mask;
                break;
        }

        return maskResId;

    }

    /**
     * Recolours the TextView's own background in place, mutated first so that other users of the
     * drawable keep their colour, and returns that same instance. Positions above 2 fall back to
     * the first colour.
     */
    private Drawable getRankingBackground(TextView tv, int position) {
        // The cast requires the rank label's background in the layout to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
        if (position == 0) {
            drawable.setColor(getColor(R.color.top_video_first_item));
        }
        else if (position == 1) {
            drawable.setColor(getColor(R.color.top_video_second_item));
        }
        else if (position == 2) {
            drawable.setColor(getColor(R.color.top_video_third_item));
        }
        else {
            drawable.setColor(getColor(R.color.top_video_first_item));
        }

        return drawable;
    }

    /**
     * Badge image for positions 0 to 2, each with its own drawable; every other row hides it so a
     * recycled view does not keep an earlier badge.
     */
    private void setTopImage(ImageView imgTop,int position){
        if (position == 0) {
            imgTop.setVisibility(View.VISIBLE);
            imgTop.setImageResource(R.drawable.top_video_first_item);
        }
        else if (position == 1) {
            imgTop.setVisibility(View.VISIBLE);
            imgTop.setImageResource(R.drawable.top_video_second_item);
        }
        else if (position == 2) {
            imgTop.setVisibility(View.VISIBLE);
            imgTop.setImageResource(R.drawable.top_video_third_item);
        }
        else {
            imgTop.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a row only when the entity has video info; with null video info nothing in the row is
     * set here. The nickname is read from the video's user info, which must be non-null on this
     * path.
     */
    @Override
    public void bindData(RecyclerViewHolder viewHolder, final TopVideoDetailEntity dataEntity, final int position) {
        final ViewHolderHelper viewHelper = viewHolder.getHelper();

        if (dataEntity.getVideoInfo() != null) {
            final VideoInfoEntity videoInfoEntity = dataEntity.getVideoInfo();

            SimpleDraweeView pictureView = (SimpleDraweeView) viewHelper.getView(R.id.video_image);
            pictureView.setImageURI(Uri.parse(videoInfoEntity.getLinkImg()));

            // Overlay layer 0 of the Fresco hierarchy is replaced with a flat ColorDrawable on
            // every bind, so the tint follows the row's current position.
            pictureView.getHierarchy().setOverlayImage(0, new ColorDrawable(getColor(getImageOverlayResId(position))));


            ImageView imgTop = (ImageView) viewHelper.getView(R.id.itemImg);
            viewHelper.setText(R.id.picture_info, videoInfoEntity.getUserInfo().getNickname());
            // The listener is looked up on each tap; the position reported is the one captured
            // when this row was bound.
            viewHelper.bindClickListener(R.id.root_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });

            viewHelper.bindLongClickListener(R.id.root_item, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (mListener != null) {
                        mListener.onItemLongClick(position);
                    }

                    // Returning true even without a listener consumes the long press, so the click
                    // listener does not also fire on release.
                    return true;
                }
            });

            setTopImage(imgTop,position);
            bindRandTextView(viewHelper, position);

        }
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public IOnItemClick getItemClickListener() {
        return mListener;
    }

    public void setItemClickListener(IOnItemClick listener) {
        this.mListener = listener;
    }

    /**
     * Both callbacks receive the position the row was bound at.
     */
    public interface IOnItemClick {

        void onItemClick(int position);

        void onItemLongClick(int position);
    }

}
