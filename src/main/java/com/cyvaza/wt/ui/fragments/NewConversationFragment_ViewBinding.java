/*
 * Stores the InterceptRecyclerView and the MultiStateView found in a NewConversationFragment's
 * view into the fragment's fields, and nulls both fields when unbind is called.
 */
package com.cyvaza.wt.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.InterceptRecyclerView;

public class NewConversationFragment_ViewBinding<T extends NewConversationFragment> implements Unbinder {
    protected T target;

    public NewConversationFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong class, and the quoted
        // field name appears in that error.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", InterceptRecyclerView.class);
        target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mMultiStateView = null;

        // Once target is null, a repeated unbind throws IllegalStateException rather than running
        // twice.
        this.target = null;
    }
}
