/*
 * ViewGroup that lays out adapter-supplied item views in a grid of square cells, a fixed number of
 * columns wide. setAdapter builds one child per adapter item and registers an observer that
 * rebuilds all children whenever the adapter reports a change. onMeasure sizes every child to the
 * same square from the available width, and onLayout places child i at row i / columnCount and
 * column i % columnCount using those measured sizes. Item clicks are routed to the listener with
 * the adapter item and position.
 */
package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvaza.wt.R;

import unnamed.Logger;

/**
 * @desc 方格排列item类，继承自ViewGroup
 * 设计思想及原则：
 * <p/>
 * 1. 遵守控件的实现规则；
 * <p/>
 * 2. 需要实现该控件的结构和效果：{@link #onLayout(boolean, int, int, int, int)}；
 * <p/>
 * 3. 测量控件的宽和高：{@link #onMeasure(int, int)}；
 * <p/>
 * 4. 支持match_parent、wrap_content及exactly设置宽高；
 */
public class GridItemLayout extends ViewGroup {
    /**
     * Both onMeasure and onLayout divide by this, so it must be at least 1.
     */
    private int columnCount; // 列数
    private int columnPadding; // 间距

    /**
     * The adapter supplies both the child views and the items passed to the click listener.
     */
    private BaseAdapter adapter;
    private GridItemLayout.OnItemClickListener onItemClickListener;
    // 要记得反注册；
    private DataSetObserver dataSetObserver;

    public interface OnItemClickListener {
        void onItemClick(Object item, View view, int position);
    }

    public GridItemLayout(Context context) {
        this(context, null);
    }

    public GridItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); // style > theme

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridItemLayout, defStyleAttr, 0);

        // Attribute index 0 is the column count (default 3), index 1 the gap in pixels between
        // cells, used both across and down (default 10).
        columnCount = typedArray.getInt(0, 3);
        columnPadding = typedArray.getDimensionPixelSize(1, 10);

        Logger.log(
                "GridItemLayout",
                new Object[]{String.format("mColumn=%d; mColumnPadding=%d", columnCount, columnPadding)}
        );

        // The TypedArray is released right after both values are read.
        typedArray.recycle();
    }

    private void resetViews() {
        removeAllViews();

        invalidate();
    }

    private void addItemViews() {
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            final int position = i;

            // A fresh view is requested for every item with no convertView, since all children are
            // discarded on each rebuild.
            final View itemView = adapter.getView(position, null, this);
            // MATCH_PARENT here is not the final size; onMeasure forces every child to an exact
            // square.
            LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        Object item = null;

                        try {
                            // A failing getItem is caught and the listener still fires, with a
                            // null item.
                            item = adapter.getItem(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        onItemClickListener.onItemClick(item, itemView, position);
                    }
                }
            });

            addView(itemView, itemParams);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.log("GridItemLayout", new Object[]{"onLayout changed=" + changed});

        for (int i = 0, len = getChildCount(); i < len; i++) {
            View child = getChildAt(i);

            // Example with 3 columns: child 4 goes to row 1, column 1.
            int row = i / columnCount;
            int column = i % columnCount;

            // 被调用时，确定childView在父View中的大小
            int cl = column * (child.getMeasuredWidth() + columnPadding) + getPaddingLeft();
            // With measured 103 px cells, a 10 px gap and no padding, child 4 lands at left 113,
            // top 113.
            int ct = row * (child.getMeasuredHeight() + columnPadding) + getPaddingTop();
            int cr = cl + child.getMeasuredWidth();
            int cb = ct + child.getMeasuredHeight();

            Logger.log("GridItemLayout", new Object[]{String.format("cl=%d; ct=%d; cr=%d; cb=%d", cl, ct, cr, cb)});

            // 指定子View摆放位置
            child.layout(cl, ct, cr, cb);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();

        // Rounds up: 7 children in 3 columns give 2 + 1 = 3 rows.
        int row = childCount / columnCount + (childCount % columnCount == 0 ? 0 : 1);
        // Example: width 330, no padding, 3 columns, 10 px gap gives (330 - 20) / 3 = 103 px per
        // cell.
        int childWidth = (width - getPaddingLeft() - getPaddingRight() - (columnCount - 1) * columnPadding) / columnCount;
        int childHeight = childWidth;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // Each child gets an exact size: the cell side plus this view's own padding.
            measureChild(child,
                    // 给子View设置宽：每列宽度 + 左右padding
                    MeasureSpec.makeMeasureSpec(childWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY),
                    // 给子View设置高：宽度 + 上下padding
                    MeasureSpec.makeMeasureSpec(childHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY)
            );
        }

        // With an EXACTLY height the spec size is kept; otherwise the height is computed from the
        // rows, and width always comes from the spec.
        if (MeasureSpec.AT_MOST == modeHeight || MeasureSpec.UNSPECIFIED == modeHeight) {
            /**
             * 如果heightMeasureSpec，类型不是Exactly ，那么就通过计算得到的宽度和高度 ，给它设 置
             * match_parent 或者 wrap_content 的效果都会触发这段代码
             **/
            height = (childHeight * row + getPaddingTop() + getPaddingBottom()) + columnPadding * Math.max(row - 1, 0);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Rebuilds every child on any data change; only onChanged is handled.
     */
    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();

            resetViews();

            addItemViews();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            // Null is rejected before the old observer is touched, so a failed call leaves the
            // previous adapter attached.
            throw new NullPointerException("adapter may not be null");
        }

        // 反注册前面的观察者
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;

        // 让观察者观察adapter变化
        dataSetObserver = new AdapterDataObserver();
        // Registering before the first build means later changes trigger a full rebuild through
        // AdapterDataObserver.
        this.adapter.registerDataSetObserver(dataSetObserver);

        resetViews();
        addItemViews();
    }

    public void setOnItemClickListener(GridItemLayout.OnItemClickListener onItemClickListener) {
        // Read at click time, so it may be set before or after the adapter.
        this.onItemClickListener = onItemClickListener;
    }
}
