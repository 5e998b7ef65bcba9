/*
 * Binds label rows showing the label name, its members' nicknames, and swipe-menu delete and edit
 * buttons, with taps passed to an IOnClickListener. A label is marked selected when its glid is in
 * the glids list. Selection marks are set only once isChange is true, which happens when the
 * constructor gets a non-empty list or when setRefresh is called. Each bind also posts a
 * main-thread task that stores the content view's height in itemHeight, which getTotalHeight uses.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class HeadViewAdapter extends BaseRecyclerAdapter<LabelListEntity> {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IOnClickListener listener;
    private List<Integer> glids;
    /**
     * Height in pixels of a row's content view, written by the task posted in bindData; 0 until
     * the first such task runs.
     */
    private int itemHeight;
    private boolean isChange;
    private int totalHeight;


    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Counts one row more than there are labels, e.g. 4 labels at 120px each give (4 + 1) * 120 =
     * 600.
     */
    public int getTotalHeight() {
        return (getData().size() + 1) * itemHeight;
    }

    /**
     * glids must be non-null, as its size is read here; the layout id 0 is replaced by
     * getItemLayoutResId.
     */
    public HeadViewAdapter(@NonNull Context context, List<Integer> glids) {
        super(context, 0);
        this.glids = glids;

        if (glids.size() > 0) {
            isChange = true;
        }

    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, final LabelListEntity labelListEntity, final int position) {
        Logger.log("bindData:");
        final ViewHolderHelper viewHelper = viewHolder.getHelper();
        TextView text = (TextView) viewHelper.getView(R.id.label_name);
        TextView listText = (TextView) viewHelper.getView(R.id.label_name_list);
        text.setText(labelListEntity.getName());
        StringBuilder sb = new StringBuilder();

        if (!CollectionUtils.isEmpty(labelListEntity.getList())) {
            // Each nickname is followed by the separator, so members A and B give "A、B、"; an empty
            // list leaves the text empty.
            for (int i = 0; i < labelListEntity.getList().size(); i++) {

                sb.append(labelListEntity.getList().get(i).getNickname());
                sb.append("、");
            }
        }
        listText.setText(sb.toString());

        final View smContentView = viewHelper.getView(R.id.smContentView);
        smContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                    listener.onClick(viewHelper, labelListEntity, position);
                }
            }
        });

        // Delete and edit live inside the menu view and are looked up in it by id.
        LinearLayout smMenuView = (LinearLayout) viewHelper.getView(R.id.smMenuView);
        TextView delete = (TextView) smMenuView.findViewById(R.id.btDelete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {

                    listener.onDeleteLabelClick(labelListEntity, position);
                }
            }
        });
        TextView edit = (TextView) smMenuView.findViewById(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {

                    listener.onEditListener(labelListEntity, position);
                }
            }
        });

        // measure the item once it has been laid out
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.log("item的高度为:" + smContentView.getHeight());
                // Every row writes this one field, so it ends up holding the height seen by
                // whichever posted task ran last.
                itemHeight = smContentView.getHeight();

            }
        });
        ImageView selectImage = (ImageView) viewHelper.getView(R.id.select_img);
        // When isChange is false the select image's selected state is not set here.
        if (isChange) {
            if (glids.contains(labelListEntity.getGlid())) {
                selectImage.setSelected(true);
            } else {
                selectImage.setSelected(false);
            }
        }


    }

    @Override
    public int getItemLayoutResId(LabelListEntity labelListEntity, int position) {

        return R.layout.label_head_item;
    }

    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the selection list, turns on selection marks and rebinds every row so the marks
     * follow the new list.
     */
    public void setRefresh(List<Integer> list) {
        this.glids = list;
        isChange = true;

        notifyDataSetChanged();
    }

    public interface IOnClickListener {
        void onClick(ViewHolderHelper viewHelper, LabelListEntity labelList, int position);

        void onDeleteLabelClick(LabelListEntity labelListEntity, int position);

        void onEditListener(LabelListEntity labelListEntity, int position);

    }


}
