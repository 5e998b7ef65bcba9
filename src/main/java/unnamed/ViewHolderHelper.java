/*
 * Caches the child views of one root view by id and offers chainable setters for text, visibility
 * and click listeners. Instances come from the static create methods; the one-argument form takes
 * its context from the root view and its config from the shared HolderConfigProvider instance.
 * Every setter goes through findCachedView, so the first call for an id searches the view tree and
 * later calls read the cache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 缓存子view的viewholder辅助类
 */
public class ViewHolderHelper {

    /**
     * Keyed by view id; a stored null reads back like a missing entry, so an id not found is
     * searched again on the next call.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    private View rootView;
    private HolderConfig config;

    private Context context;

    private ViewHolderHelper(Context context, View rootView ,HolderConfig config) {
        this.context = context;
        this.rootView = rootView;
        this.config = config;
    }

    private ViewHolderHelper(Context context, View rootView) {
        this(context, rootView, HolderConfigProvider.getInstance().getConfig());
    }

    /**
     * 构建函数 需要传进来context rootView
     * @param context    上下文
     * @param rootView    rootview
     * @param config    配置
     * @return holder
     */
    public static ViewHolderHelper create(Context context, View rootView ,HolderConfig config) {
        return new ViewHolderHelper(context, rootView ,config);
    }

    /**
     * 构建函数 需要传进来rootView, context取自rootView
     * @param rootView    rootview
     * @return    holder
     */
    public static ViewHolderHelper create(View rootView) {
        return new ViewHolderHelper(rootView.getContext(), rootView);
    }

    private String emptyIfNull(String string) {
        // Turns null into an empty string, so the TextView never receives null.
        return TextUtils.isEmpty(string) ? "" : string;
    }

    public ViewHolderHelper bindClickListener(int viewId, View.OnClickListener listener) {
        findCachedView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolderHelper bindLongClickListener(int viewId, View.OnLongClickListener listener) {
        findCachedView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public ViewHolderHelper setText(int viewId, String text) {
        ((TextView) findCachedView(viewId)).setText(emptyIfNull(text));
        return this;
    }

    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        // Hidden views use GONE rather than INVISIBLE, so they take no layout space.
        findCachedView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T getView(int id) {
        return findCachedView(id);
    }


    protected <T extends View> T findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result, not here.
        return (T) view;
    }
}
