/*
 * Connects MessageSearchActivity's layout to its fields. The constructor looks up each required
 * view by id and assigns it, and wires the cancel view to onClickCancel. unbind nulls those fields
 * and detaches the listener.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class MessageSearchActivity_ViewBinding<T extends MessageSearchActivity> implements Unbinder {
    protected T target;

    private View titleCancelView;

    public MessageSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mEmptyView = finder.findRequiredViewAsType(source, R.id.search_icon, "field 'mEmptyView'", TextView.class);
        target.mSearchEditText = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'mSearchEditText'", EditText.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The cancel view is kept so unbind can remove its listener.
        view = finder.findRequiredView(source, R.id.title_cancel, "method 'onClickCancel'");
        titleCancelView = view;
        // Clicks are debounced before reaching onClickCancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEmptyView = null;
        target.mSearchEditText = null;
        target.recyclerView = null;

        // Removing the listener stops the view from calling into the activity after unbind.
        titleCancelView.setOnClickListener(null);
        titleCancelView = null;

        this.target = null;
    }
}
