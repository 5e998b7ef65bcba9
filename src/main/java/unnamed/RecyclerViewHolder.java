/*
 * Pairs a RecyclerView item view with a ViewHolderHelper that caches its child views; the helper
 * is either built from the item view or supplied by the caller.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private ViewHolderHelper helper;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        helper = ViewHolderHelper.create(itemView);
    }

    public RecyclerViewHolder(View itemView, ViewHolderHelper helper) {
        super(itemView);
        this.helper = helper;
    }

    public ViewHolderHelper getHelper() {
        return helper;
    }
}
