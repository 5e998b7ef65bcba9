/*
 * Shows a contact list that mixes letter-index rows with contact rows in one adapter. An item
 * whose ContactsListEntity uid is negative is an index row: getItemLayoutResId gives it
 * contact_head_layout, and bindData writes its sort letter into the nickname view. Any other uid
 * gives a user_newcontact_layout row with a photo, a nickname and a tap that calls
 * IOnclickListener.onClick with the contact and its position. Both methods test the same uid
 * condition, so the chosen layout matches the binding.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.ContactsListEntityWrap;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class UserNewContactAdapter
        extends BaseRecyclerAdapter<ContactsListEntityWrap> {
    private IOnclickListener listener;

    public UserNewContactAdapter(@NonNull Context context) {
        // set zero to sub-class use getItemLayoutResId
        super(context, 0);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, ContactsListEntityWrap data, int position) {
        // Every item must carry a ContactsListEntity, index rows included, because its uid decides
        // the row kind.
        if (data.getContactsListEntity().getUid() < 0) { // the data is index data
            bindDataToIndexView(holder, data);
        } else { // ContactsListEntity not null
            bindDataToContent(holder, data.getContactsListEntity(), position);
        }
    }

    private void bindDataToIndexView(RecyclerViewHolder holder, ContactsListEntityWrap data) {
        ViewHolderHelper helper = holder.getHelper();
        TextView nickName = helper.getView(R.id.nickname);
        // contact_head_layout must contain an R.id.nickname TextView, which holds the sort letter
        // on index rows.
        nickName.setText(String.valueOf(data.getSortLetters()));
    }

    private void bindDataToContent(RecyclerViewHolder holder, final ContactsListEntity contactsListEntity, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        SimpleDraweeView photo = helper.getView(R.id.photo);
        TextView nickName = helper.getView(R.id.nickname);
        RelativeLayout root_layout = helper.getView(R.id.root_layout);
        photo.setImageURI(Uri.parse(contactsListEntity.getHeadimg()));
        nickName.setText(String.valueOf(contactsListEntity.getNickname()));
        root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (listener != null) {
                    listener.onClick(contactsListEntity, position);
                }
            }
        });
    }

    @Override
    public int getItemLayoutResId(ContactsListEntityWrap data, int type) {
        // Uid 0 counts as a contact here, as it does in bindData.
        if (data.getContactsListEntity().getUid() < 0) { // the data is index data
            return R.layout.contact_head_layout;
        } else if (data.getContactsListEntity().getUid() >= 0) {
            return R.layout.user_newcontact_layout;
        }
        return super.getItemLayoutResId(data, type);
    }

    public interface IOnclickListener {
        void onClick(ContactsListEntity contactsListEntity, int position);
    }

    public void setListener(IOnclickListener listener) {
        this.listener = listener;
    }
}
