/*
 * Static helpers that drive a View's elevation through the StateListAnimator and outline APIs,
 * which exist from API 21 on: one gives the view a bounds-shaped outline, one installs a fixed
 * state-to-elevation table, and one inflates an animator named by the view's style attributes.
 */
package unnamed;

import android.support.design.R;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ViewStateListAnimatorHelper {

    /**
     * Holds one attribute, so the stateListAnimator value sits at index 0 of the TypedArray read
     * below.
     */
    private static final int[] STATE_LIST_ANIMATOR_ATTRS = new int []{android.R.attr.stateListAnimator};


    /**
     * 设置轮廓提供者界限
     */
    public static void setBoundsOutlineProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }


    /**
     * 设置浮动高度
     */
    public static void applyStateListElevation(View view, float elevation) {
        // The first matching state set wins, and a negative id means that state must be absent;
        // with elevation 4, enabled+collapsible+collapsed gives 4, enabled+collapsible+expanded
        // gives 0, enabled but not collapsible gives 4, and a disabled view falls through to the
        // empty set, 0.
        final StateListAnimator sla = new StateListAnimator();
        sla.addState(new int[]{
                        android.R.attr.enabled,
                        R.attr.state_collapsible,
                        R.attr.state_collapsed
                }, ObjectAnimator.ofFloat(view, "elevation", elevation));
        sla.addState(new int[]{
                        android.R.attr.enabled,
                        R.attr.state_collapsible,
                        -R.attr.state_collapsed
                }, ObjectAnimator.ofFloat(view, "elevation", 0f));
        sla.addState(new int[]{
                        android.R.attr.enabled,
                        -R.attr.state_collapsible
                }, ObjectAnimator.ofFloat(view, "elevation", elevation));
        // Must stay last: the empty set matches every state and would hide any entry added after
        // it.
        sla.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", 0f));
        view.setStateListAnimator(sla);
    }

    /**
     * 从样式属性加载状态列表动画并赋值给视图
     */
    public static void applyStateListAnimator(View view, AttributeSet attrs, int defStyle, int defStyleRes) {
        Context context = view.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, STATE_LIST_ANIMATOR_ATTRS, defStyle, defStyleRes);
        try {
            if (typedArray.hasValue(0)) {
                StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(
                        context, typedArray.getResourceId(0, 0));
                view.setStateListAnimator(stateListAnimator);
            }
        } finally {
            // Runs in finally so the TypedArray is recycled even if inflating the animator throws.
            typedArray.recycle();
        }
    }
}
