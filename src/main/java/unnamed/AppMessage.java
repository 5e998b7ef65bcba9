/*
 * Builds a short on-screen message from a layout whose view contains a text view with id
 * android.R.id.message. The message's background colour and display duration come from a Style.
 * The static make overloads all lead to one builder, which fills in the text and records whether
 * the view was inflated. setAnimations attaches enter and exit animations, while show and hide
 * pass the message to AppMessageManager for its activity. isShowing and getLayoutParams report the
 * view's state and the params used to place it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cyvaza.wt.R;

public class AppMessage {
    /**
     * The three preset styles differ only in background colour, and each uses a duration of 3000.
     */
    public static final Style STYLE_ERROR = new Style(3000, R.color.app_msg_error);
    public static final Style STYLE_GRAY = new Style(3000, R.color.app_msg_gray);
    public static final Style STYLE_SUCCESS = new Style(3000, R.color.app_msg_success);
    int gravity = 0;
    Animation inAnim;
    Animation outAnim;
    private final Activity activity;
    private ViewGroup container;
    private View view;
    /**
     * The builder overwrites this with the style's duration, so the 3000 default only holds for an
     * instance made through the public constructor.
     */
    private int duration = 3000;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * True when the view came from a layout id; isShowing uses it to choose how to test whether
     * the message is up.
     */
    private boolean inflated;

    public AppMessage(final Activity context) {
        activity = context;
    }

    /**
     * Make a message that just contains a text view.
     *
     * @param context The context to use.  Usually your
     *                {@link android.app.Activity} object.
     * @param text    The text to show.  Can be formatted text.
     */
    public static AppMessage make(final Activity context,
                                  final CharSequence text, final Style style) {

        // Delegates with the default app_msg layout resource.
        return make(context, text, style, R.layout.app_msg);
    }

    public static AppMessage make(final Activity context,
                                  final CharSequence text, final Style style, final int customView) {

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the view starts with no parent, which isShowing reads as
        // not showing.
        final View view = inflater.inflate(customView, null);
        return make(context, text, style, view, true);
    }

    /**
     * @param view     should has text with id {@link android.R.id#message}, or will cause
     *                 NPE
     * @param inflated Whether the view is inflate from a layout id.
     */
    private static AppMessage make(final Activity context,
                                   final CharSequence text, final Style style, final View view,
                                   final boolean inflated) {

        // Passes a text size of 0, which the next overload treats as keeping the layout's own text
        // size.
        return make(context, text, style, view, inflated, 0);
    }

    private static AppMessage make(final Activity context, final CharSequence text,
                                   final Style style, final View view, final boolean inflated, final float textSize) {

        final AppMessage result = new AppMessage(context);
        view.setBackgroundResource(style.backgroundRes);
        final TextView tv = (TextView) view.findViewById(android.R.id.message);
        // A zero or negative size leaves the text view as the layout set it.
        if (textSize > 0) {
            tv.setTextSize(textSize);
        }
        tv.setText(text);
        result.view = view;
        // The duration is copied from the style here, replacing the field's default.
        result.duration = style.duration;
        result.inflated = inflated;
        return result;
    }

    public static void cancel(final Activity context) {
        // Both cancel methods just delegate to AppMessageManager, one for a given activity and one
        // for all.
        AppMessageManager.clear(context);
    }

    public static void cancelAll() {
        AppMessageManager.clearAll();
    }

    public AppMessage setAnimations(final int enterAnim, final int exitAnim) {
        // Loads both animation resources against the activity and delegates, so the ids must name
        // view animations.
        return setAnimations(AnimationUtils.loadAnimation(activity, enterAnim),
                AnimationUtils.loadAnimation(activity, exitAnim));
    }

    public AppMessage setAnimations(final Animation inAnimation,
                                    final Animation outAnimation) {
        inAnim = inAnimation;
        outAnim = outAnimation;
        // Returns this so the call can be chained with show, as DialogUtil does.
        return this;
    }

    public void show() {
        // show and hide only hand the message to the activity's AppMessageManager; the view itself
        // is not touched here.
        AppMessageManager.getInstance(activity).add(this);
    }

    public boolean isShowing() {
        // An inflated view counts as showing once it has a parent; a view that was not inflated is
        // judged by its visibility instead.
        if (inflated) {
            return view != null && view.getParent() != null;
        } else {
            return view.getVisibility() == View.VISIBLE;
        }
    }

    public void hide() {
        AppMessageManager.getInstance(activity).remove(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        // Created on first use and then cached, with the full parent width and the height wrapped
        // to the content.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    public boolean isInflated() {
        return inflated;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public static class Style {
        private final int duration;
        private final int backgroundRes;

        public Style(final int duration, final int backgroundRes) {
            this.duration = duration;
            this.backgroundRes = backgroundRes;
        }

        @Override
        public boolean equals(final Object o) {
            // Two styles are equal when both their duration and background resource match,
            // whatever their identity.
            if (o instanceof Style) {
                final Style s = (Style) o;
                return s.duration == duration
                        && s.backgroundRes == backgroundRes;
            } else {
                return false;
            }
        }
    }
}
