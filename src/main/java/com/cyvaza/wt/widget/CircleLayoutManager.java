/*
 * Lays RecyclerView items along an arc around a fixed origin and turns horizontal scrolling into
 * rotation around it. Item i sits at angle startOffset plus i times anglePerItem, and scrollOffset
 * holds the scrolled angle. An item is shown only while its angle minus scrollOffset lies between
 * minAngle and maxAngle. onLayoutChildren measures the first item to fix the size, origin and
 * radius, rebuilds the angle table and fills. scrollHorizontallyBy converts pixels to degrees,
 * turns the attached children and calls fillItems to recycle and add views.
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

public class CircleLayoutManager extends RecyclerView.LayoutManager{

    private static  int defaultItemSpacing = 30;            //每个Item相距的角度
    /**
     * Pixels of scroll per degree: 10 px of dx rotates the arc by 1 degree.
     */
    private static float scrollScale = 10.0f;
    /**
     * REFILL_START inserts new views at child index 0; it is used when dx is negative.
     */
    private static int REFILL_START = 1;
    private static int REFILL_END = 2;

    private int decoratedWidth;
    private int decoratedHeight;

    private int originX;                 //原点坐标
    private int originY;

    private int radius;                 //圈的半径

    private int anglePerItem;           //每个Item相距的角度
    private float scrollOffset;         //滚动的角度

    private int minAngle;              //最小算的角度
    private int maxAngle;              //最大角度

    private Context context;
    private int initialX = -1;
    private int initialY = -1;

    private int startOffset = 0;

    //标记所有的item是否被绑定好
    private SparseBooleanArray attachedFlags = new SparseBooleanArray();
    //每个item的角度
    private SparseArray<Float> itemAngles = new SparseArray<>();

    public CircleLayoutManager(Context context) {
        this.context = context;
        anglePerItem = defaultItemSpacing;
        scrollOffset = 0.0f;
        minAngle = -90;
        maxAngle = 90;
    }

    /**
     * radius times cos(90 - r) equals radius times sin(r); with radius 100, a rotation of 30 gives
     * 50 and a rotation of 0 gives 0.
     */
    private int getXOffset(float rotation) {
        return (int) (radius * Math.cos(Math.toRadians(90 - rotation)));
    }

    /**
     * Equals radius times (1 - cos r): rotation 0 gives 0, rotation 30 with radius 100 gives 13,
     * and rotation 90 gives 100, so items sit lower the farther they turn.
     */
    private  int getYOffset(float rotation) {
        return (int) (radius - radius * Math.sin(Math.toRadians(90 - rotation)));
    }

    /**
     * 充满容器
     */
    private void fillItems(RecyclerView.Recycler recycler, RecyclerView.State state, int refillMode) {
        //预布局时不处理
        if(state.isPreLayout()) {
            return;
        }

        //回收指定数组范围之外的条目
        for(int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if(itemAngles.get(position) - scrollOffset > maxAngle || itemAngles.get(position) - scrollOffset < minAngle) {
                //不需要显示，将其回收
                attachedFlags.put(position, false);
                removeAndRecycleView(child, recycler);
            }
        }

        for(int i = 0; i < getItemCount(); i++) {
            //复杂显示可见数据
            if((itemAngles.get(i) - scrollOffset <= maxAngle) && (itemAngles.get(i) - scrollOffset >= minAngle) && !attachedFlags.get(i)) {
                View view = recycler.getViewForPosition(i);
                measureChildWithMargins(view, 0, 0);
                if(refillMode == REFILL_START) {
                    addView(view, 0);
                } else {
                    addView(view);
                }

                //添加变换，类似动画绘制
                float rotation = itemAngles.get(i) - scrollOffset;
                int xOffset = getXOffset(rotation);
                int yOffset = getYOffset(rotation);

                view.setRotation(rotation);
                layoutDecorated(view, originX + xOffset, originY + yOffset, originX + xOffset + decoratedWidth, originY + yOffset + decoratedHeight);
                attachedFlags.put(i, true);

            }
        }
    }

    private void fillRefillEnd(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fillItems(recycler, state, REFILL_END);
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * Keeps scrollOffset between 0 and the angle of the last item.
     */
    private void clampScrollOffset() {
        if(scrollOffset < 0) {
            scrollOffset = 0;
        }

        if(scrollOffset > getMaxScrollOffset()) {
            scrollOffset = getMaxScrollOffset();
        }
    }

    private float getMaxScrollOffset() {
        // Angle of the last item; for example, 5 items at 30 degrees give 120.
        return (getItemCount() - 1) * anglePerItem;
    }

    public int getCurrentPosition() {
        // Nearest item to angle 0: an offset of 44 gives 1.47, which rounds to 1, and an offset of
        // 46 gives 2.
        return Math.round(scrollOffset / anglePerItem);
    }

    public int getCurrentOffset() {
        int index = getCurrentPosition();
        // Pixel scroll that would bring the nearest item to angle 0; with offset 44 and index 1
        // this is (30 - 44) * 10 = -140.
        return (int) ((index * anglePerItem - scrollOffset) * scrollScale);
    }

    private PointF computeScrollVectorForPosition(int targetPosition) {

        if(getChildCount() == 0) {
            return null;
        }

        int firstChildPos = getPosition(getChildAt(0));
        // Only the sign matters: -1 when the target lies before the first attached child,
        // otherwise 1, and null when there are no children.
        int direction = targetPosition < firstChildPos ? -1 : 1;
        return new PointF(direction, 0);

    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter drops the old views and restarts the scroll at 0.
        removeAllViews();
        scrollOffset = 0.0f;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        //如果没有item，直接返回
        if(getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0.0f;
        } else {
            //第一次加载数据的时候
            if (getChildCount() == 0) {

                //把view当做第一个正常放置的item加入
                View scrap = recycler.getViewForPosition(0);
                // Only the first fill, with no children attached, measures position 0; every item
                // is treated as having that decorated size.
                addView(scrap);
                measureChildWithMargins(scrap, 0, 0);

                //测量View的大小
                decoratedWidth = getDecoratedMeasuredWidth(scrap);
                decoratedHeight = getDecoratedMeasuredHeight(scrap);

                // Unless initialX or initialY has been set away from -1, the origin is centered
                // horizontally for the item width and placed at the top edge.
                originX = (initialX == -1) ? (getAvailableWidth() - decoratedWidth) / 2 : initialX;
                originY = (initialY == -1) ? 0 : initialY;

                radius = decoratedHeight;

                detachAndScrapView(scrap, recycler);

            }

            // Angles and flags are rebuilt on every layout, because all views are scrapped just
            // after and fillItems adds them back.
            float angle = startOffset;

            for(int i = 0; i < getItemCount(); i++) {
                itemAngles.put(i, angle);
                attachedFlags.put(i, false);
                angle += anglePerItem;
            }
            //清除原有布局
            detachAndScrapAttachedViews(recycler);
            clampScrollOffset();
            fillRefillEnd(recycler, state);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return CircleLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);

    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Computes the new offset in degrees; a scroll that would pass 0 or the maximum consumes
        // only the remainder. With 5 items at offset 115, dx 100 asks for 125 and consumes (120 -
        // 115) * 10 = 50 px.
        float scrollingOffset = dx / scrollScale + scrollOffset;
        int consumed;

        if(scrollingOffset < 0) {
            consumed = (int) (-scrollOffset * scrollScale);
        } else if (scrollingOffset > getMaxScrollOffset()) {
            consumed = (int) ((getMaxScrollOffset() - scrollOffset) * scrollScale);
        } else {
            consumed = dx;
        }

        float deltaAngle = consumed / scrollScale;
        scrollOffset += deltaAngle;

        for(int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Each attached child moves by the same angle change, starting from its current
            // rotation, before fillItems recycles the children that left the window.
            float rotation = view.getRotation() - deltaAngle;
            int xOffset = getXOffset(rotation);
            int yOffset = getYOffset(rotation);
            int left = originX + xOffset;
            int top = originY + yOffset;
            int right = originX + xOffset + decoratedWidth;
            int bottom = originY + yOffset + decoratedHeight;
            layoutDecorated(view, left, top, right, bottom);
            view.setRotation(rotation);
        }

        if(dx < 0) {
            fillItems(recycler, state, REFILL_START);
        } else {
            fillItems(recycler, state, REFILL_END);
        }

        // Returning less than dx tells RecyclerView that an end was reached.
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if(position < 0 || position > getItemCount() - 1) {
            return;
        }

        // Jumps without animation; positions outside the adapter are ignored, and layout runs
        // again only when the angle changes.
        float angle = anglePerItem * position;
        if(angle != scrollOffset) {
            scrollOffset = angle;
            clampScrollOffset();
            requestLayout();
        }

    }


}
