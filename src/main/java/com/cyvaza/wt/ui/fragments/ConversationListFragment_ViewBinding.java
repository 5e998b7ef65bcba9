/*
 * Binds the fragment's mConversationList field to the RecyclerView with id conversation_list in
 * the given source, and clears it in unbind so the fragment no longer holds the view.
 */
package com.cyvaza.wt.ui.fragments;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class ConversationListFragment_ViewBinding<T extends ConversationListFragment> implements Unbinder {
    protected T target;

    public ConversationListFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mConversationList = finder.findRequiredViewAsType(source, R.id.conversation_list, "field 'mConversationList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConversationList = null;

        this.target = null;
    }
}
