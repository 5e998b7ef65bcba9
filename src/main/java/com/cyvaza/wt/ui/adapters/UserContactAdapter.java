/*
 * Backs a contact list with sticky headers, where each MembersEntity is either a person or a group
 * and rows sharing a first sort letter share a header. The list passed to the constructor or to
 * refresh is kept in mLists and also added to the BaseAdapter's items. getItem reads those items
 * while getPositionForSection scans mLists, so the two must hold the same entries in the same
 * order. onBindViewHolder picks the contact or group form of a row and routes taps to onClick or
 * onGroupClick.
 */
package com.cyvaza.wt.ui.adapters;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.ContactModelEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AvatarLoader;
import unnamed.DensityUtils;
import unnamed.Logger;
public class UserContactAdapter extends BaseAdapter<UserContactAdapter.ContactViewHolder> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * The constructor and refresh replace this with the caller's list rather than copying it.
     */
    private List<ContactModelEntity.MembersEntity> mLists = new ArrayList<>();
    public IOnclickListener listener;

    public UserContactAdapter(List<ContactModelEntity.MembersEntity> lists) {
        mLists = lists;
        addAll(mLists);
    }

    @Override
    public long getHeaderId(int i) {
        // The header id is the char code of the first sort letter, e.g. "A" gives 65, so all items
        // starting with A share one header. An empty sort-letter string makes charAt(0) throw
        // here.
        return getItem(i).getSortLetters().charAt(0);
    }

    /**
     * 返回首字母（大写）为 section 的第一项的位置，没有则返回 -1
     */
    public int getPositionForSection(char section) {
        int position = -1;
        try {
            for (int i = 0; i < getItemCount(); i++) {
                // The letter is upper-cased before comparing, so section 'B' also matches an item
                // sorted under "b"; the scan stops at the first match.
                char sortStr = mLists.get(i).getSortLetters().toUpperCase().charAt(0);
                if (sortStr != section) {
                    continue;
                } else {
                    position = i;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View contactItem = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.contact_head_layout, viewGroup, false);
        // The header needs no view fields of its own, so an anonymous ViewHolder just wraps the
        // inflated view.
        return new RecyclerView.ViewHolder(contactItem) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder t, int i) {
        // contact_head_layout must have a TextView as its root, since itemView is cast directly.
        TextView textView = (TextView) t.itemView;
        // Unlike getPositionForSection, the header text keeps the letter's original case.
        String letter = getItem(i).getSortLetters().charAt(0) + "";
        textView.setText(letter);
    }
    

    @Override
    public void onBindViewHolder(ContactViewHolder viewHolder, final int position) {
        // 这里我们已经关联过一次ViewHolder和View了。我们不必每次都findViewById()，我们可以在我们创建的ViewHolder中做这一件事
        SimpleDraweeView photo = viewHolder.photo;
        TextView nickName = viewHolder.nickName;
        RelativeLayout root_layout = viewHolder.root_layout;
        // A null group info marks a personal contact, shown from its ContactsListEntity.
        if (getItem(position).getGroupInfoEntity() == null) {
            AvatarLoader.loadRounded(photo, getItem(position).getContactsListEntity().getHeadimg(), DensityUtils.dpToPx(5.0F));
            String name = getItem(position).getContactsListEntity().getNickname();
            if (!TextUtils.isEmpty(name)) {
                nickName.setText(name);
            } else {
                // Setting empty text clears a nickname left over from a recycled row.
                nickName.setText("");
            }
            root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The item is looked up again at click time, using the position captured
                        // at bind.
                        listener.onClick(getItem(position).getContactsListEntity(), position);
                    }
                }
            });
        } else if (getItem(position).getContactEntity() == null && getItem(position).getContactsListEntity() == null) {
            if (getItem(position).getGroupInfoEntity() != null) {
                AvatarLoader.loadRounded(photo, getItem(position).getGroupInfoEntity().getHeadimg(), DensityUtils.dpToPx(5.0F));
                nickName.setText(getItem(position).getGroupInfoEntity().getName());
            }
            root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGroupClick(getItem(position).getGroupInfoEntity(), position);
                    }
                }
            });
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View contactItem = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.user_contact_layout, viewGroup, false);
        return new ContactViewHolder(contactItem);
    }

    /**
     * Looks up the three views once, when the row is created, so that each bind can reuse them.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView photo;
        private TextView nickName;
        private RelativeLayout root_layout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            photo = (SimpleDraweeView) itemView.findViewById(R.id.photo);
            nickName = (TextView) itemView.findViewById(R.id.nickname);
            root_layout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
        }
    }

    public interface IOnclickListener {
        void onClick(ContactsListEntity contactsListEntity, int position);

        void onGroupClick(GroupInfoEntity groupInfoEntity, int position);
    }

    public void setListener(IOnclickListener listener) {
        this.listener = listener;
    }
    /**
     * Clears the adapter's items, swaps in the new list and redraws every row.
     */
    public void refresh(List<ContactModelEntity.MembersEntity> newData) {
        clear();
        mLists = newData;
        addAll(mLists);
        notifyDataSetChanged();
    }
}
