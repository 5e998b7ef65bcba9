// Stand-in for the third-party multi-state layout (com.kennyc.view.MultiStateView): a FrameLayout that
// shows one of its content / loading / empty / error views. The app calls it with obfuscated names:
// a() = content, b() = loading, c() = empty, d() = error, a(int) = getView(state).
// Optional layout attributes (res-auto) msv_loadingView / msv_emptyView / msv_errorView name layouts to inflate.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private int mViewState = VIEW_STATE_CONTENT;
    private boolean mAnimateLayoutChanges;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the msv_loadingView, msv_emptyView or msv_errorView attribute is absent, this stub
        // fills in a ProgressBar or a centred TextView inside a FrameLayout. The library inflates
        // only the layouts that are named, so a state without a layout has a null view there.
        mLoadingView = inflateOr(attrs, "msv_loadingView", new ProgressBar(context));
        mEmptyView = inflateOr(attrs, "msv_emptyView", defaultText(context, "empty_text"));
        mErrorView = inflateOr(attrs, "msv_errorView", defaultText(context, "error_text"));
        addStateView(mLoadingView);
        addStateView(mEmptyView);
        addStateView(mErrorView);
        if (attrs != null) {
            mViewState = attrs.getAttributeIntValue(RES_AUTO, "msv_viewState", VIEW_STATE_CONTENT);
        }
        setView();
    }

    private View inflateOr(AttributeSet attrs, String name, View fallback) {
        int layout = attrs == null ? 0 : attrs.getAttributeResourceValue(RES_AUTO, name, 0);
        return layout != 0 ? LayoutInflater.from(getContext()).inflate(layout, this, false) : fallback;
    }

    private static View defaultText(Context context, String idName) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setId(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
        FrameLayout box = new FrameLayout(context);
        box.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }

    private void addStateView(View view) {
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != mLoadingView && child != mEmptyView && child != mErrorView) {
            mContentView = child;
        }
        super.addView(child, index, params);
        setView();
    }

    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_LOADING:
                return mLoadingView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            default:
                return mContentView;
        }
    }

    public View a(int state) {
        return getView(state);
    }

    public View getErrorView() {
        return mErrorView;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /** Whether state changes should fade; this stand-in switches views without animating. */
    public void setAnimateLayoutChanges(boolean animate) {
        mAnimateLayoutChanges = animate;
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        if (state != mViewState) {
            mViewState = state;
            setView();
        }
    }

    /** Shows the content. */
    public void a() {
        setViewState(VIEW_STATE_CONTENT);
    }

    /** Shows the loading view. */
    public void b() {
        setViewState(VIEW_STATE_LOADING);
    }

    /** Shows the empty view. */
    public void c() {
        setViewState(VIEW_STATE_EMPTY);
    }

    /** Shows the error view. */
    public void d() {
        setViewState(VIEW_STATE_ERROR);
    }

    private void setView() {
        for (int state = VIEW_STATE_CONTENT; state <= VIEW_STATE_LOADING; state++) {
            View view = getView(state);
            if (view != null) {
                view.setVisibility(state == mViewState ? View.VISIBLE : View.GONE);
            }
        }
    }
}
