/*
 * Shows a searchable list of contacts in the first-login flow and narrows it as the user types.
 * The host calls bindDatas once the view exists to supply the full contact list, then
 * bindQueryText with each query. A query that arrives before any data is kept in mQueryText and
 * applied when bindDatas runs. The inner SearchAdapter keeps its own filtered copy of the rows,
 * rebuilt by an Android Filter. Each row shows either a registered user with add or chat actions,
 * or a plain phone contact with an invite action, and add and invite clicks go to the
 * OnSearchContactActionListener the host sets.
 */
package com.cyvaza.wt.ui.activities.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.CollectionUtils;
import unnamed.FlagStore;

public class FirstLoginAddContactSearchFragment extends Fragment {

  private OnSearchContactActionListener mListener;

  private RecyclerView mRecyclerView;
  private TextView mTvNoResult;

  private SearchAdapter mSearchAdapter;

  /**
   * Full, unfiltered contact list that the filter searches. bindDatas replaces it and builds a new
   * adapter over it at the same time.
   */
  private List<FriendContactEntity> mDatas = new ArrayList<>();
  /**
   * Query received while no contacts were bound; only bindDatas reads it.
   */
  private String mQueryText;

  /**
   * Needs onCreateView to have run first, since it uses mRecyclerView directly. The new adapter
   * starts out showing every contact, and a pending non-empty query then narrows it.
   */
  public void bindDatas(List<FriendContactEntity> datas) {
    mDatas = datas;
    mSearchAdapter = new SearchAdapter();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mSearchAdapter);
    if (!TextUtils.isEmpty(this.mQueryText)) {
      mSearchAdapter.getFilter().filter(this.mQueryText);
    }
  }

  /**
   * An empty query is ignored, so the rows keep the last filter result instead of going back to
   * the full list. Once data is bound, the query is filtered at once and is not stored.
   */
  public void bindQueryText(String query) {
    if (CollectionUtils.isEmpty(mDatas)) {
      mQueryText = query;
    } else {
      if (!TextUtils.isEmpty(query)) {
        mSearchAdapter.getFilter().filter(query);
      }
    }
  }

  public List<FriendContactEntity> getDatas() {
    return mDatas;
  }

  /**
   * Redraws the rows after contact or relation state changes elsewhere. It does nothing before
   * bindDatas has created the adapter.
   */
  public void notifyDataSetChange() {
    if (null != mSearchAdapter) {
      mSearchAdapter.notifyDataSetChanged();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Only looks up the views here; the list gets its layout manager and adapter later, in
    // bindDatas.
    View v = inflater.inflate(R.layout.fragment_search_country, container, false);
    mTvNoResult = (TextView) v.findViewById(R.id.tv_no_result);
    mRecyclerView = (RecyclerView) v.findViewById(R.id.recy);
    return v;
  }

  public void setOnSearchContactActionListener(OnSearchContactActionListener listener) {
    mListener = listener;
  }

  /**
   * Callbacks for the two row buttons that need the host: adding a registered user and inviting a
   * plain contact.
   */
  public interface OnSearchContactActionListener {
    void onAddFriendClick(FriendContactEntity data);

    void onInviteContactClick(FriendContactEntity data);
  }

  class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ContentVH> implements Filterable {

    private LayoutInflater mInflater;
    /**
     * Rows currently shown. It starts as a copy of every contact, and each filter result replaces
     * it entirely.
     */
    private List<FriendContactEntity> mSearchItems = new ArrayList<>();
    private Filter mFilter;

    public SearchAdapter() {
      mInflater = LayoutInflater.from(getActivity());
      mSearchItems.clear();
      mSearchItems.addAll(mDatas);
    }

    @Override
    public Filter getFilter() {
      // The filter is created on first use and then reused. Android's Filter runs performFiltering
      // on a worker thread and publishResults on the main thread.
      if (mFilter != null) {
        return mFilter;
      }
      mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
          String charString = constraint.toString();
          // Builds a subsequence pattern in which each typed character is quoted and followed by
          // ".*". For example, "zs" gives a pattern that find() matches in "zhangsan", because z
          // and then a later s occur in that order.
          StringBuilder regex = new StringBuilder();
          for (int i = 0; i < charString.length(); i++) {
            regex.append(Pattern.quote(String.valueOf(charString.charAt(i)))).append(".*");
          }
          System.out.println(regex.toString());
          Pattern pattern = Pattern.compile(regex.toString());
          List<FriendContactEntity> searchList = new ArrayList<>();
          // Registered users (isExist == 1) match only on nickname. Other contacts match on pinyin
          // by prefix or subsequence, and fall back to the contact name. A contact with no pinyin
          // is tested on its name only, and one with neither is never added.
          for (FriendContactEntity contact : mDatas) {
            if (contact.getIsExist() == 1) {
              String nickName = contact.getUserInfo().getNickname();
              if (!TextUtils.isEmpty(nickName)) {
                if (nickName.contains(charString) || pattern.matcher(nickName).find())
                  searchList.add(contact);
              }
              // Skips the pinyin and name checks for registered users, even when their nickname is
              // empty.
              continue;
            }
            String pinyin = contact.getPinyin();
            if (TextUtils.isEmpty(pinyin)) {
              if (!TextUtils.isEmpty(contact.getName())) {
                if (contact.getName().contains(constraint) || pattern.matcher(contact.getName()).find())
                  searchList.add(contact);
              }
              continue;
            }

            if (pinyin.startsWith(constraint.toString()) || pattern.matcher(pinyin).find()) {
              searchList.add(contact);
            } else {
              if (!TextUtils.isEmpty(contact.getName())) {
                if (contact.getName().contains(constraint) || pattern.matcher(contact.getName()).find())
                  searchList.add(contact);
              }
            }
          }

          FilterResults results = new FilterResults();
          results.count = searchList.size();
          results.values = searchList;
          return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
          List<FriendContactEntity> list = (ArrayList<FriendContactEntity>) results.values;
          mSearchItems.clear();
          mSearchItems.addAll(list);
          // A zero count shows the no-result label; otherwise the label becomes INVISIBLE, which
          // keeps its space in the layout.
          if (results.count == 0) {
            mTvNoResult.setVisibility(View.VISIBLE);
          } else {
            mTvNoResult.setVisibility(View.INVISIBLE);
          }
          notifyDataSetChanged();
        }
      };
      return mFilter;
    }

    @Override
    public int getItemCount() {
      return mSearchItems.size();
    }

    @Override
    public void onBindViewHolder(ContentVH holder, int position) {
      holder.bind(mSearchItems.get(position));
    }

    @Override
    public ContentVH onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = mInflater.inflate(R.layout.guide_contact_content_item, parent, false);
      return new ContentVH(v);
    }

    class ContentVH extends RecyclerView.ViewHolder {
      View addFriendLayout;
      View addContactLayout;
      SimpleDraweeView avatar;
      TextView name;
      TextView action;
      TextView contactName;
      TextView contactAction;

      public ContentVH(View itemView) {
        super(itemView);
        addFriendLayout = itemView.findViewById(R.id.add_friend_layout);
        addContactLayout = itemView.findViewById(R.id.add_contact_layout);

        avatar = (SimpleDraweeView) itemView.findViewById(R.id.image);
        name = (TextView) itemView.findViewById(R.id.name);
        action = (TextView) itemView.findViewById(R.id.btn_action);

        contactName = (TextView) itemView.findViewById(R.id.contact_name);
        contactAction = (TextView) itemView.findViewById(R.id.contact_btn_action);
      }

      private void bindContact(final FriendContactEntity contact) {
        addContactLayout.setVisibility(View.VISIBLE);
        contactName.setText(contact.getName());

        //设置邀请状态
        final boolean isAlreadyInvite = FlagStore.getFlag(contact.getKey());

        // When the flag stored under the contact's key is set, the button loses its background and
        // click listener, so a recycled row cannot still send an invite.
        if (isAlreadyInvite) {
          contactAction.setText(R.string.invite_already_send);
          contactAction.setBackgroundDrawable(null);
          contactAction.setOnClickListener(null);
        } else {
          contactAction.setText(R.string.invite);
          contactAction.setBackgroundResource(R.drawable.btn_gray_selector);
          contactAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mListener.onInviteContactClick(contact);
            }
          });
        }
      }

      private void bindWetooer(final FriendContactEntity contact) {
        addFriendLayout.setVisibility(View.VISIBLE);
        final UserInfoEntity userInfo = contact.getUserInfo();
        avatar.setImageURI(userInfo.getHeadimg());
        name.setText(userInfo.getNickname());

        //设置添加状态
        if (userInfo.getRelation().getState() == 2) {
          // Relation state 2 shows a grey, unclickable label. State 1 opens a one-to-one chat with
          // this user, and any other value offers add through the listener. Every branch sets
          // text, background, colour and listener because holders are reused.
          action.setText(R.string.already_send_apply);
          action.setBackgroundDrawable(null);
          action.setOnClickListener(null);
          action.setTextColor(getResources().getColor(R.color.text_999));
        } else if (userInfo.getRelation().getState() == 1) {
          action.setText(R.string.chat);
          action.setBackgroundResource(R.drawable.btn_red_selector);
          action.setTextColor(getResources().getColor(R.color.white));
          action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ChatMesActivity.start(getActivity(), TIMConversationType.C2C, userInfo);
            }
          });
        } else {
          action.setText(R.string.add);
          action.setBackgroundResource(R.drawable.btn_red_selector);
          action.setTextColor(getResources().getColor(R.color.white));
          action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mListener.onAddFriendClick(contact);
            }
          });
        }
      }

      public void bind(FriendContactEntity contact) {

        // Both layouts are hidden first because a holder may be reused between a registered user
        // and a plain contact. The bind method chosen below then shows exactly one of them.
        addFriendLayout.setVisibility(View.GONE);
        addContactLayout.setVisibility(View.GONE);

        if (contact.getIsExist() == 1) {
          bindWetooer(contact);
        } else {
          bindContact(contact);
        }
      }
    }
  }
}
