/*
 * Implements AnimatorCompat.AnimatorBase on top of one platform ValueAnimator, forwarding every
 * setter, control call and query to it. Listeners are adapted so that start, end, cancel and
 * per-frame update callbacks reach the AnimatorBase listener without the animation object. Values,
 * duration and interpolator set before start shape the run. The current value is then read back
 * through getIntValue or getFloatValue, typically from the update callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * 使用ValueAnimator实现的兼容层
 */
class ValueAnimatorWrapper extends AnimatorCompat.AnimatorBase {
    /**
     * The single animator that every method forwards to, so one wrapper drives one animation.
     */
    final ValueAnimator animator = new ValueAnimator();

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void setFloatValues(float from, float to) {
        // Replaces any earlier values, so whichever of setFloatValues or setIntValues is called
        // last decides the value type.
        animator.setFloatValues(from, to);
    }

    @Override
    public void setIntValues(int from, int to) {
        animator.setIntValues(from, to);
    }

    @Override
    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    @Override
    public void addListener(final AnimatorCompat.AnimatorBase.Listener listener) {
        // Each call adds another adapter, so listeners accumulate; repeat callbacks are not
        // forwarded.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }
        });
    }

    @Override
    public void addUpdateListener(final AnimatorCompat.AnimatorBase.UpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fires once per animation frame, and the listener reads the value back through
                // getIntValue or getFloatValue.
                listener.onUpdate();
            }
        });
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public int getIntValue() {
        // Valid only after setIntValues, because the animated value is then an Integer; on a Float
        // the cast throws ClassCastException.
        return (int) animator.getAnimatedValue();
    }

    @Override
    public float getFloatValue() {
        // Likewise valid only after setFloatValues, when the animated value is a Float.
        return (float) animator.getAnimatedValue();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public float getAnimatedFraction() {
        return animator.getAnimatedFraction();
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }
}
