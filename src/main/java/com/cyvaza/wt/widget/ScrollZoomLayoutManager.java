package com.cyvaza.wt.widget;

import android.support.v7.widget.LinearSmoothScroller;
import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

public class ScrollZoomLayoutManager extends RecyclerView.g {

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
        this.scaleFactor = 1.2f;
    }


    // 滚动时的缩放效果
    private float computeScale(int x) {
        int scaleDistance = itemWidth;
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
        if (z() == 0) {
            return null;
        }
        // Only the first child's position is compared, so any target before it scrolls left and
        // everything else scrolls right.
        final int firstChildPos = d(i(0));
        final int direction = targetPosition < firstChildPos ? -1 : 1;
        return new PointF(direction, 0);
    }

    @Override
    public RecyclerView.h a() {
        return new RecyclerView.h(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void a(RecyclerView.a_2 oldAdapter, RecyclerView.a_2 newAdapter) {
        // Changing the adapter drops all views and returns to the start.
        x();
        scrollOffset = 0;
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.q state, int position) {
        LinearSmoothScroller smoothScroller = new
                PositionSmoothScroller(context) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return getScrollVector(targetPosition);
                    }
                };
        smoothScroller.setTargetPosition(position);
        a(smoothScroller);
    }

    /**
     * 滑动到哪一个 view. 通过这个函数我们能够得到当前选中的 view 的下标
     * @return 返回当前选中的 view
     */
    public int getCurrentPosition() {
        // This rounds to the nearest step. With scrollOffset 350 and itemStep 240 it gives 1, and
        // getOffsetToNearest then returns -110.
        return Math.round( (float)scrollOffset / (float)itemStep);
    }


    /**
     * 返回对齐到最近的 item 所需滚动的距离
     */
    public int getOffsetToNearest() {
        return -scrollOffset + getCurrentPosition() * itemStep;
    }


    @Override
    public void c(RecyclerView.m recycler, RecyclerView.q state) {
        if (J() == 0) {
            a(recycler);
            scrollOffset = 0;
        } else {
            View scrap;
            // 测量第一个元素, 得到 item 的尺寸和布局参数
            if (z() == 0) {
                scrap = recycler.c(0);
                b(scrap);
                a(scrap, 0, 0);
                itemWidth = f(scrap);
                itemHeight = g(scrap);
                // The step leaves room for half of the extra width a scaled item gains. With
                // itemWidth 200, spacing 20 and scaleFactor 1.2 it is 240, and the cast truncates
                // any fraction.
                itemStep = (int) (itemWidth * (1 + (scaleFactor - 1) / 2) + spacing);
                centerOffset = (getLayoutWidth() - itemWidth) / 2;
                // customTop of -1 means the item is centred vertically.
                topOffset = customTop == -1 ? ( getLayoutHeight() - itemHeight) / 2 : customTop;
                a(scrap, recycler);
            }

            // 确定每一个 item 的初始位置.
            int offset = 0;
            for (int i = 0; i < J(); i++) {
                itemOffsets.put(i, offset);
                visibleFlags.put(i, false);
                offset += itemStep;
            }
            a(recycler);

            // Clamping here keeps the stored offset in range if J() has dropped since the last
            // layout.
            clampScrollOffset();
            fillLayout(recycler, state);
        }
    }


    /**
     * 获取控件显示的宽
     */
    private int getLayoutWidth() {
        return C() - G() - E();
    }


    /**
     * 获取控件显示的高
     */
    private int getLayoutHeight() {
        return D() - H() - F();
    }
    /**
     * 填充整个布局
     */
    private void fillLayout(RecyclerView.m recycler, RecyclerView.q state) {
        if (state.a()) {
            return;
        }
        //循环已经显示的 view . 看它是否需要移除, 如果需要则移除
        for (int i = 0; i < z(); i++) {
            View childView = i(i);
            int index = d(childView);

            // An item counts as visible while its left edge lies between -itemWidth - E() and
            // getLayoutWidth().
            if (itemOffsets.get(index) - scrollOffset + centerOffset > getLayoutWidth()
                    || itemOffsets.get(index) - scrollOffset + centerOffset < -itemWidth - E()) {
                visibleFlags.put(index, false);
                b(childView, recycler);
            }
        }

        for (int i = 0; i < J(); i++) {
            if (itemOffsets.get(i) - scrollOffset + centerOffset <= getLayoutWidth()
                    && itemOffsets.get(i) - scrollOffset + centerOffset >= -itemWidth - E()) {
                if (!visibleFlags.get(i)) {
                    View childView = recycler.c(i);
                    a(childView, 0, 0);
                    b(childView);

                    float s = computeScale(itemOffsets.get(i) - scrollOffset + centerOffset);
                    childView.setRotation(0);
                    int l = itemOffsets.get(i) - scrollOffset + centerOffset;
                    int t = topOffset;
                    int r = itemOffsets.get(i) + itemWidth - scrollOffset + centerOffset;

                    int b = topOffset + itemHeight;
                    a(childView, l, t, r, b);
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
        // This is 0 when J() is 1, so a single item cannot scroll.
        return itemStep * (J() - 1);
    }


    @Override
    public int a(int d, RecyclerView.m recycler, RecyclerView.q state) {
        // delta is trimmed so scrollOffset stays within 0..getMaxScrollOffset(). The amount
        // actually consumed is returned, which lets the scroll stop at the edges.
        int delta = d;
        if (scrollOffset + delta < 0) {
            delta = -scrollOffset;
        } else if (scrollOffset + delta > getMaxScrollOffset()) {
            delta = getMaxScrollOffset() - scrollOffset;
        }
        scrollOffset += delta;
        for (int i = 0; i < z(); i++) {
            View view = i(i);

            float s = computeScale(view.getLeft());

            int l = view.getLeft() - delta;
            int r = view.getRight() - delta;
            int t = view.getTop();
            int b = view.getBottom();
            a(view, l, t, r, b);
            view.setScaleX(s);
            view.setScaleY(s);
        }
        fillLayout(recycler, state);
        return delta;
    }

    @Override
    public void e(int position) {
        if (position < 0 || position > J() - 1) {
            return;
        }
        // This jumps straight to the item's offset without animating; indexes outside 0..J()-1 are
        // ignored.
        int move = position * itemStep;
        if (move != scrollOffset) {
            scrollOffset = move;
            clampScrollOffset();
            s();
        }
    }

    @Override
    public boolean f() {
        return true;
    }

}
