/*
 * A horizontal RecyclerView layout manager that places items in one row, each a fixed itemStep
 * apart, and enlarges the item nearest the centre. onLayoutChildren measures the first item to
 * derive the size, step, centring and top offsets, records each position's unscrolled offset in
 * itemOffsets, then calls fillLayout. fillLayout recycles children outside the visible band and
 * lays out newly visible ones at offset - scrollOffset + centerOffset. scrollHorizontallyBy clamps
 * the shared scrollOffset to 0..getMaxScrollOffset, shifts and rescales the attached children,
 * then refills. All items are laid out at the first item's measured size.
 */
package com.cyvaza.wt.widget;

import android.support.v7.widget.LinearSmoothScroller;
import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

public class ScrollZoomLayoutManager extends RecyclerView.LayoutManager {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 子view 宽高
     */
    private int itemWidth, itemHeight;

    /**
     * RecyclerView 的 Scroll 偏移量
     */
    private int scrollOffset;

    /**
     * item 居中显示时的水平偏移量
     */
    private int centerOffset;

    /**
     * item 布局的 top 值
     */
    private int topOffset;

    /**
     * 每一个 item 布局的步长
     */
    private int itemStep;

    /**
     * 自定义 item 布局的 top 值
     */
    private int customTop = -1;

    /**
     * item 与 item 之间的间距
     */
    private int spacing = 0;

    /**
     * item 的缩放系数
     */
    private float scaleFactor;

    /**
     * 判断该 view 是否显示的标志位
     */
    private SparseBooleanArray visibleFlags = new SparseBooleanArray();

    /**
     * 子view 边界 用于实现子 view 的循环利用, key 为 view 在数据源中的位置,
     * 因为子 view 需要复用, 而添加到 RecyclerView 内的第position 个 view 随时都会变, 所以需要用数据源中的位置参数
     */
    private SparseArray<Integer> itemOffsets = new SparseArray<>();

    public ScrollZoomLayoutManager(Context context, int spacing) {
        this.context = context;
        this.scrollOffset = 0;
        this.spacing = spacing;
        // 1.2 is the scale of an item sitting exactly at the centre.
        this.scaleFactor = 1.2f;
    }


    // 滚动时的缩放效果
    private float computeScale(int x) {
        int scaleDistance = itemWidth;
        // Subtracting the centred left edge turns x into a distance from the centre. The scale
        // then falls linearly from scaleFactor at 0 to 1.0 at itemWidth or beyond; with itemWidth
        // 200 and distance 50 it is 1 + 0.2/200*150 = 1.15.
        x -= (getLayoutWidth() - itemWidth) / 2;
        x = Math.abs(x);
        float s = 1.0f + (scaleFactor - 1.0f) / scaleDistance * (scaleDistance - (x > scaleDistance ? scaleDistance
                : x));
        return s;
    }

    /**
     * 返回滚动到目标位置的方向向量
     */
    private PointF getScrollVector(int targetPosition) {
        // The scroller gets null when nothing is attached. Otherwise the target is compared with
        // the position of child 0: -1 means left and 1 means right.
        if (getChildCount() == 0) {
            return null;
        }
        final int firstChildPos = getPosition(getChildAt(0));
        final int direction = targetPosition < firstChildPos ? -1 : 1;
        return new PointF(direction, 0);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Old views are dropped and the scroll reset, so the new adapter starts at item 0.
        removeAllViews();
        scrollOffset = 0;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new
                LinearSmoothScroller(context) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return getScrollVector(targetPosition);
                    }
                };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * 滑动到哪一个 view. 通过这个函数我们能够得到当前选中的 view 的下标
     * @return 返回当前选中的 view
     */
    public int getCurrentPosition() {
        // The result is rounded to the nearest step; with itemStep 260 and scrollOffset 400,
        // round(1.54) gives 2.
        return Math.round( (float)scrollOffset / (float)itemStep);
    }


    /**
     * 返回对齐到最近的 item 所需滚动的距离
     */
    public int getOffsetToNearest() {
        // The result is a signed distance: 2*260 - 400 = 120, where positive means scrolling
        // further forward.
        return -scrollOffset + getCurrentPosition() * itemStep;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // With no items, every view goes to scrap and the scroll resets.
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
        } else {
            View scrap;
            // 测量第一个元素, 得到 item 的尺寸和布局参数
            if (getChildCount() == 0) {
                // Sizes are measured only when nothing is attached, and later layouts reuse the
                // stored values.
                scrap = recycler.getViewForPosition(0);
                addView(scrap);
                measureChildWithMargins(scrap, 0, 0);
                itemWidth = getDecoratedMeasuredWidth(scrap);
                itemHeight = getDecoratedMeasuredHeight(scrap);
                // The step is the width plus half the extra width added by scaling, plus spacing;
                // width 200, factor 1.2 and spacing 40 give 200*1.1 + 40 = 260.
                itemStep = (int) (itemWidth * (1 + (scaleFactor - 1) / 2) + spacing);
                centerOffset = (getLayoutWidth() - itemWidth) / 2;
                // A customTop of -1 selects vertical centring.
                topOffset = customTop == -1 ? ( getLayoutHeight() - itemHeight) / 2 : customTop;
                // The measuring view goes back to scrap, so fillLayout can fetch it again.
                detachAndScrapView(scrap, recycler);
            }

            // 确定每一个 item 的初始位置.
            int offset = 0;
            for (int i = 0; i < getItemCount(); i++) {
                // Offsets ignore scrolling, so item i sits at i*itemStep: 0, 260, 520 and so on.
                itemOffsets.put(i, offset);
                visibleFlags.put(i, false);
                offset += itemStep;
            }
            // With every view scrapped and every flag false, fillLayout re-adds each visible item
            // at the current scroll.
            detachAndScrapAttachedViews(recycler);

            // Clamping here keeps the stored offset in range if getItemCount() has dropped since the last
            // layout.
            clampScrollOffset();
            fillLayout(recycler, state);
        }
    }


    /**
     * 获取控件显示的宽
     */
    private int getLayoutWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }


    /**
     * 获取控件显示的高
     */
    private int getLayoutHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }
    /**
     * 填充整个布局
     */
    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes add and remove nothing.
        if (state.isPreLayout()) {
            return;
        }
        //循环已经显示的 view . 看它是否需要移除, 如果需要则移除
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int index = getPosition(childView);

            // An item counts as visible while its left edge lies between -itemWidth - getPaddingLeft() and
            // getLayoutWidth().
            if (itemOffsets.get(index) - scrollOffset + centerOffset > getLayoutWidth()
                    || itemOffsets.get(index) - scrollOffset + centerOffset < -itemWidth - getPaddingLeft()) {
                visibleFlags.put(index, false);
                removeAndRecycleView(childView, recycler);
            }
        }

        // This pass adds each position inside the band that is not yet flagged, and the flag stops
        // a later fill from adding it twice.
        for (int i = 0; i < getItemCount(); i++) {
            if (itemOffsets.get(i) - scrollOffset + centerOffset <= getLayoutWidth()
                    && itemOffsets.get(i) - scrollOffset + centerOffset >= -itemWidth - getPaddingLeft()) {
                if (!visibleFlags.get(i)) {
                    View childView = recycler.getViewForPosition(i);
                    measureChildWithMargins(childView, 0, 0);
                    addView(childView);

                    float s = computeScale(itemOffsets.get(i) - scrollOffset + centerOffset);
                    childView.setRotation(0);
                    int l = itemOffsets.get(i) - scrollOffset + centerOffset;
                    int t = topOffset;
                    // r is always l + itemWidth, so every item gets the first item's width.
                    int r = itemOffsets.get(i) + itemWidth - scrollOffset + centerOffset;

                    int b = topOffset + itemHeight;
                    layoutDecorated(childView, l, t, r, b);
                    visibleFlags.put(i, true);
                    // 对每个 View 进行缩放
                    childView.setScaleX(s);
                    childView.setScaleY(s);
                }
            }
        }
    }



    // 处理边界情况的方法, 防止滑到边界的时候, 到不了正确的位置.
    private void clampScrollOffset() {
        // With 5 items and a step of 260, the allowed range is 0..1040.
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (scrollOffset > getMaxScrollOffset()) {
            scrollOffset = getMaxScrollOffset();
        }
    }


    /**
     * 获取最大 滚动 的距离
     */
    private int getMaxScrollOffset() {
        // This is 0 when getItemCount() is 1, so a single item cannot scroll.
        return itemStep * (getItemCount() - 1);
    }


    @Override
    public int scrollHorizontallyBy(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int delta = d;
        // d is clamped so scrollOffset stays in range, and the clamped amount is returned as what
        // was consumed; with offset 1000, max 1040 and d 100, delta is 40.
        if (scrollOffset + delta < 0) {
            delta = -scrollOffset;
        } else if (scrollOffset + delta > getMaxScrollOffset()) {
            delta = getMaxScrollOffset() - scrollOffset;
        }
        scrollOffset += delta;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            // The scale is computed from the left edge before the shift.
            float s = computeScale(view.getLeft());

            // Content moves opposite to the scroll, so a positive delta moves the children left.
            int l = view.getLeft() - delta;
            int r = view.getRight() - delta;
            int t = view.getTop();
            int b = view.getBottom();
            layoutDecorated(view, l, t, r, b);
            view.setScaleX(s);
            view.setScaleY(s);
        }
        // The children are refilled against the updated scrollOffset, dropping views pushed out
        // and adding views pulled in.
        fillLayout(recycler, state);
        return delta;
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions outside 0..getItemCount()-1 are ignored.
        if (position < 0 || position > getItemCount() - 1) {
            return;
        }
        // Only scrollOffset changes here; views move when requestLayout leads to onLayoutChildren.
        int move = position * itemStep;
        if (move != scrollOffset) {
            scrollOffset = move;
            clampScrollOffset();
            requestLayout();
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

}
