/*
 * Shows each contact's name with an invite button whose state comes from a stored flag looked up
 * by the contact's key. When the flag is false, tapping the button passes the contact and its
 * bound position to the listener set through setOnContactsFriendListener. When it is true, the
 * button shows the sent text and has no click handler.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.ContactEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.FlagStore;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class ContactsFriendAdapter extends BaseRecyclerAdapter<ContactEntity> {

    public interface OnContactsFriendListener {
        void onInviteContact(ContactEntity contact, int position);
    }

    /**
     * Must be set before an uninvited row's button is tapped, because the click handler calls it
     * directly.
     */
    OnContactsFriendListener mContactsFriendListener;

    public ContactsFriendAdapter(@NonNull Context context) {
        super(context, R.layout.add_friend_contact_item);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final ContactEntity contact, final int position) {
        final ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.name, contact.getName());
        TextView actionBtn = (TextView) helper.getView(R.id.btn_action);

        // Both branches set the click listener, the background and the text, so a recycled row
        // never keeps the other state's handler or look.
        boolean bInvited = FlagStore.getFlag(contact.getKey());
        if (bInvited) {
            actionBtn.setOnClickListener(null);
            actionBtn.setBackgroundDrawable(null);
            actionBtn.setText(R.string.invite_send);
        } else {
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContactsFriendListener.onInviteContact(contact, position);
                }
            });
            actionBtn.setBackgroundResource(R.drawable.btn_gray_selector);
            actionBtn.setText(R.string.invite);
        }
    }

    public void setOnContactsFriendListener(OnContactsFriendListener onContactsFriendListener) {
        this.mContactsFriendListener = onContactsFriendListener;
    }
}
