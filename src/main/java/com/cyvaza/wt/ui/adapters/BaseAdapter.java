/*
 * Holds an in-memory list of contact members for a RecyclerView adapter and leaves view creation
 * and binding to subclasses. Every mutation calls notifyDataSetChanged, so the whole list rebinds.
 * Item ids come from each member's hashCode because the constructor enables stable ids.
 */
package com.cyvaza.wt.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.cyvaza.wt.data.bo.user.ContactModelEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import unnamed.CollectionUtils;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private ArrayList<ContactModelEntity.MembersEntity> items = new ArrayList<>();

    public BaseAdapter() {
        setHasStableIds(true);
    }

    public void add(ContactModelEntity.MembersEntity item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, ContactModelEntity.MembersEntity item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    // replaces the current items with the given collection
    public void addAll(Collection<ContactModelEntity.MembersEntity> list) {
        // A null collection is ignored and keeps the current items; an empty one clears them.
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Also replaces rather than appends: calling it with no arguments passes an empty list and
     * clears the adapter.
     */
    public void addAll(ContactModelEntity.MembersEntity... items) {
        addAll(Arrays.asList(items));
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<ContactModelEntity.MembersEntity> getData() {
        // When items exist, the live backing list is returned, so edits through it skip
        // notifyDataSetChanged. When the list is empty, a new detached list is returned instead.
        return CollectionUtils.isEmpty(items) ? new ArrayList<ContactModelEntity.MembersEntity>() : items;
    }


    public ContactModelEntity.MembersEntity getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    public void remove(ContactModelEntity.MembersEntity item) {
        items.remove(item);
        notifyDataSetChanged();
    }
}
