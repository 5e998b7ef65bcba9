/*
 * Lists phone contacts under sticky letter headers, with an invite button on each row. The rows
 * live both in mLists and in the base adapter's item store. The constructor and refresh keep the
 * two pointing at the same entries so their positions match. A per-contact flag read from
 * FlagStore decides whether the button shows as sent or as an active invite that calls the
 * registered listener.
 */
package com.cyvaza.wt.ui.adapters;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.ContactModelEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlagStore;
public class ContactAdapter extends BaseAdapter<ContactAdapter.ContactViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public OnContactsFriendListener mContactsFriendListener;

    public void setContactsFriendListener(OnContactsFriendListener contactsFriendListener) {
        mContactsFriendListener = contactsFriendListener;
    }

    public interface OnContactsFriendListener {
        void onInviteContact(ContactModelEntity.MembersEntity membersEntity, int position);
    }

    /**
     * Read by getPositionForSection using the same positions as getItem. That holds only while
     * this list is replaced together with the base items.
     */
    private List<ContactModelEntity.MembersEntity> mLists = new ArrayList<ContactModelEntity.MembersEntity>();

    public ContactAdapter(List<ContactModelEntity.MembersEntity> lists) {
        this.mLists = lists;
        addAll(mLists);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        ImageView imageView = holder.imageView;
        TextView name = holder.name;

        name.setText(getItem(position).getContactEntity().getName());
        final TextView actionButton = holder.btn_action;
        // The sent state clears the click listener and the background explicitly, because a
        // recycled holder may still carry those of an invitable row.
        if (FlagStore.getFlag(getItem(position).getContactEntity().getKey())) {
            actionButton.setOnClickListener(null);
            actionButton.setBackgroundDrawable(null);
            actionButton.setText(R.string.invite_send);
        } else {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContactsFriendListener.onInviteContact(getItem(position), position);
                }
            });
            actionButton.setBackgroundResource(R.drawable.btn_gray_selector);
            actionButton.setText(R.string.invite);
        }

    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the numeric char value of the first sort letter; for example, 'B' gives
        // 66. Consecutive rows starting with the same letter therefore share one header. Sort
        // letters must be non-empty, or charAt throws.
        return getItem(position).getSortLetters().charAt(0);
    }

    /**
     * Scans linearly and returns the first row whose upper-cased sort letters start with the given
     * char, or -1 when no row matches. For rows starting A, B, C, C, asking for 'C' returns 2.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mLists.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_head_layout, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The header layout's root view must itself be a TextView, or this cast throws.
        TextView textView = (TextView) viewholder.itemView;
        textView.setText(String.valueOf(getItem(position).getSortLetters().charAt(0)));
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_friend_contact_item, parent, false);
        return new ContactViewHolder(view);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView name;
        private TextView btn_action;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.btn_action = (TextView) itemView.findViewById(R.id.btn_action);
        }
    }

    /**
     * clear() runs first so that the new entries replace the base items instead of being appended
     * to them.
     */
    public void refresh(List<ContactModelEntity.MembersEntity> newList) {
        clear();
        mLists = newList;
        addAll(mLists);
        notifyDataSetChanged();
    }
}
