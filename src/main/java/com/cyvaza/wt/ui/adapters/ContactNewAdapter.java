/*
 * Drives an alphabetically indexed contact list whose content rows take one of two shapes. A
 * registered user gets an avatar, a name, an optional phone name and an action that depends on
 * friendship state. A plain phone contact gets an invite button. IndexableAdapter supplies the
 * title rows and calls the bind methods, and each content bind picks the shape from the entity's
 * isExist flag. Row actions go to an optional IListener, except the chat button, which starts
 * ChatMesActivity directly. Bound entities are also gathered into the list returned by
 * getFriendContactEntityList.
 */
package com.cyvaza.wt.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.FlagStore;
import me.yokeyword.indexablerv.IndexableAdapter;
import unnamed.Logger;

public class ContactNewAdapter extends IndexableAdapter<FriendContactEntity> {

    private Context mContext;
    /**
     * Grows as rows are bound, holding one entry per distinct entity by equals, in first-bound
     * order. Entities never scrolled into view are absent, and nothing here removes entries.
     */
    private List<FriendContactEntity> friendContactEntityList = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so callers see later additions.
     */
    public List<FriendContactEntity> getFriendContactEntityList() {
        return friendContactEntityList;
    }

    LayoutInflater mInflater;

    public ContactNewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        friendContactEntityList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_country, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.guide_contact_content_item, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, FriendContactEntity bindEntity) {
        ((ContentVH) holder).bind(bindEntity);
    }

    class ContentVH extends RecyclerView.ViewHolder {

        FrameLayout btn_add_friend;
        TextView btn_chat;
        SimpleDraweeView avatar;
        TextView action;
        TextView name;
        TextView contactAction;
        TextView contactName;
        View addFriendLayout;
        View addContactLayout;
        LinearLayout add_friend_layout;
        TextView phoneName;
        /**
         * The name's top margin as set by the layout. bindWetooer restores it after shifting the
         * name down for rows without a phone name.
         */
        int nameTopMargin;

        public ContentVH(View itemView) {
            super(itemView);


            addFriendLayout = itemView.findViewById(R.id.add_friend_layout);
            addContactLayout = itemView.findViewById(R.id.add_contact_layout);

            phoneName = (TextView) itemView.findViewById(R.id.phone_name);

            avatar = (SimpleDraweeView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            nameTopMargin = ((RelativeLayout.LayoutParams) name.getLayoutParams()).topMargin;
            action = (TextView) itemView.findViewById(R.id.btn_action);


            contactName = (TextView) itemView.findViewById(R.id.contact_name);
            contactAction = (TextView) itemView.findViewById(R.id.contact_btn_action);
            btn_add_friend = (FrameLayout) itemView.findViewById(R.id.btn_add_friend);
            add_friend_layout = (LinearLayout)itemView.findViewById(R.id.add_friend_layout);
            btn_chat = (TextView)itemView.findViewById(R.id.btn_chat);
        }

        public void bind(final FriendContactEntity entity) {
            // contains is a linear scan, so each bind costs time in proportion to the number of
            // entities already recorded.
            if (!friendContactEntityList.contains(entity)) {
                friendContactEntityList.add(entity);
            }

            // Both shapes are hidden first and the right one is then shown, because a holder
            // recycled from the other kind would otherwise show both.
            addFriendLayout.setVisibility(View.GONE);
            addContactLayout.setVisibility(View.GONE);
            if (entity.getIsExist() == 1) {
                bindWetooer(entity);
            } else {
                bindContact(entity);
            }
        }

        //绑定 个人
        private void bindWetooer(final FriendContactEntity entity) {
            addFriendLayout.setVisibility(View.VISIBLE);

            final UserInfoEntity ui = entity.getUserInfo();

            avatar.setImageURI(ui.getHeadimg());
            name.setText(ui.getNickname());

            btn_add_friend.setVisibility(View.GONE);
            action.setVisibility(View.VISIBLE);
            // Re-shows the FrameLayout wrapper, which the friend branch below may have hidden on a
            // recycled holder.
            if (action.getParent() instanceof FrameLayout) {
                ((ViewGroup) action.getParent()).setVisibility(View.VISIBLE);
            }
            btn_chat.setVisibility(View.GONE);

            // Without a phone name, the name moves to a 25 dp top margin to fill the freed space;
            // with one, the original margin is restored. Both cases must set the margin on every
            // bind because holders are reused.
            if (TextUtils.isEmpty(entity.getName())) {
                Logger.log("手机联系人返回为空");
                phoneName.setVisibility(View.GONE);

                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)name.getLayoutParams();
                param.topMargin = DensityUtils.dpToPx(mContext,25.0F);
                name.setLayoutParams(param);
            } else {
                phoneName.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)name.getLayoutParams();
                param.topMargin = nameTopMargin;
                name.setLayoutParams(param);
                Logger.log("手机联系人返回来了");
                phoneName.setText(String.format(WtApp.getAppContext().getString(R.string.friend_recommend_text), entity.getName()));
            }

            // State 2 shows a sent label with no background and no click. State 1 hides the action
            // and its wrapper and shows the chat button. Any other state shows the add-friend
            // button.
            if (ui.getRelation().getState() == 2) {
                action.setText(R.string.friend_apply_sended);
                action.setBackgroundDrawable(null);
                action.setOnClickListener(null);
                action.setTextColor(mContext.getResources().getColor(R.color.text_999));
            } else if (ui.getRelation().getState() == 1){

                action.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) action.getParent();
                if (parent instanceof FrameLayout) {
                    parent.setVisibility(View.GONE);
                }

                btn_chat.setVisibility(View.VISIBLE);
                btn_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mContext must be an Activity; any other Context type fails this cast
                        // when the button is tapped.
                        ChatMesActivity.start((Activity) mContext, TIMConversationType.C2C, ui);
                    }
                });
            } else {
                btn_add_friend.setVisibility(View.VISIBLE);
                // Only btn_add_friend is visible and clickable here. The hidden action still gets
                // the add text, red background and white color.
                action.setVisibility(View.GONE);

                action.setText(mContext.getString(R.string.friend_relation_add));
                action.setBackgroundResource(R.drawable.btn_red_selector);
                action.setTextColor(mContext.getResources().getColor(R.color.white));

                btn_add_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.addFriend(entity.getUserInfo());
                        }
                    }
                });
            }

            // Returns true only when a listener handled the long click; without one, the event
            // falls through to the view's default handling.
            avatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onLongClickListener(entity.getUserInfo());
                        return true;
                    }
                    return false;
                }
            });

            // add_friend_layout is found by the same id as addFriendLayout, so a click anywhere on
            // the user row reaches onClickListener.
            add_friend_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickListener(entity.getUserInfo());
                    }
                }
            });

            add_friend_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onLongClickListener(entity.getUserInfo());
                        return true;
                    }
                    return false;
                }
            });
        }

        //绑定 联系人
        private void bindContact(final FriendContactEntity entity) {
            addContactLayout.setVisibility(View.VISIBLE);
            contactName.setText(entity.getName());
            // A set FlagStore flag for the contact's key means the invite was sent. Background and
            // click are both cleared because the holder may be recycled from an invitable row.
            if (FlagStore.getFlag(entity.getKey())) {
                contactAction.setText(R.string.invite_sended);
                contactAction.setBackgroundDrawable(null);
                contactAction.setOnClickListener(null);
            } else {
                contactAction.setText(R.string.invite);
                contactAction.setBackgroundResource(R.drawable.btn_gray_selector);
                contactAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.inviteContact(entity);
                        }
                    }
                });
            }
        }
    }

    class IndexVH extends RecyclerView.ViewHolder {

        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }


    /**
     * inviteContact serves plain contact rows and addFriend serves the add button. The two click
     * callbacks come from the user row and its avatar.
     */
    public interface IListener {
        void inviteContact(FriendContactEntity entity);

        void addFriend(UserInfoEntity userInfo);

        void onLongClickListener(UserInfoEntity userInfo);
        void onClickListener(UserInfoEntity userInfo);
    }

    private IListener listener;

    public void setListener(IListener listener) {
        this.listener = listener;
    }
}
