/*
 * Lists mobile areas in a RecyclerView and narrows them by a search text. bindDatas stores the
 * list and builds a new adapter that copies it. bindQueryText either keeps the text until data
 * arrives or filters at once, and bindDatas applies any kept text. The filter matches each area by
 * pinyin and name and replaces the adapter's rows, showing a no-result label when nothing matches.
 * Tapping a row passes that area to the listener set with setOnSearchItemClickListener.
 */
package com.cyvaza.wt.ui.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.MobileArea;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.CollectionUtils;

public class SearchFragment extends Fragment {

    private static String TAG = "SearchFragment";

    /**
     * Source list for every filter pass. bindDatas replaces it by reference.
     */
    private List<MobileArea> mDatas = new ArrayList<>();
    private SearchAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private TextView mTvNoResult;
    /* 查询的文本 */
    private String mQueryText;

    /**
     * Uses mRecyclerView, so it must run after onCreateView. Each call builds a new adapter whose
     * rows start as a full copy of the new list, and any pending query is then applied.
     */
    public void bindDatas(List<MobileArea> mDatas) {
        Log.d(TAG, "bindDatas: " + CollectionUtils.size(mDatas));
        this.mDatas = mDatas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        if(mQueryText != null){
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * When data is present, an empty text starts no filter, so the list keeps the last filtered
     * rows rather than going back to all items.
     */
    public void bindQueryText(String text){
        if(CollectionUtils.isEmpty(mDatas)){
            mQueryText = text.toLowerCase();
        } else {
            if(!TextUtils.isEmpty(text)){
                mAdapter.getFilter().filter(text.toLowerCase());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_country, container, false);
        mTvNoResult = (TextView) view.findViewById(R.id.tv_no_result);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);
        return view;
    }

    /**
     * Called on each row tap with no null check, so it has to be set before rows are tapped.
     */
    OnSearchItemClickListener mItemClickListener;

    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements android.widget.Filterable {

        /**
         * The rows on screen. They start as a copy of mDatas taken when the adapter is built, and
         * each filter result replaces them.
         */
        private List<MobileArea> items = new ArrayList<>();
        private Filter mFilter;
        class VH extends RecyclerView.ViewHolder {
            private TextView tvName;
            public VH(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }

        public SearchAdapter(){
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public Filter getFilter() {
            // Created once per adapter and reused for every later query.
            if (mFilter != null) {
                return mFilter;
            }
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    Log.d(TAG, "performFiltering: " + constraint);
                    // Each character is quoted and followed by ".*". For example, "zg" builds
                    // \Qz\E.*\Qg\E.*, and find() then matches any pinyin with a z followed later
                    // by a g, such as "zhongguo".
                    String constrain = constraint.toString();
                    StringBuilder sb = new StringBuilder();
                    for (int i=0; i < constrain.length(); i++){
                        // 每个字符按字面匹配,中间允许任意字符
                        sb.append(Pattern.quote(String.valueOf(constrain.charAt(i)))).append(".*");
                    }
                    System.out.println(sb.toString());
                    Pattern pattern = Pattern.compile(sb.toString());

                    List<MobileArea> filterDatas = new ArrayList<MobileArea>();
                    for (MobileArea data : mDatas) {
                        // Any one of three tests keeps an area: the pinyin starts with the text,
                        // the ordered-character pattern is found in the pinyin, or the name
                        // contains the text. All three tests are case-sensitive.
                        if(data.getPinyin().startsWith(constraint.toString())
                                || pattern.matcher(data.getPinyin()).find() || data.getName().contains(constraint)){
                            Log.d(TAG, "performFiltering match: " + data.getPinyin());
                            filterDatas.add(data);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.count = filterDatas.size();
                    results.values = filterDatas;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Android's Filter calls this on the main thread with the list that
                    // performFiltering built, so it is safe to swap the rows and notify here.
                    ArrayList<MobileArea> data = (ArrayList<MobileArea>) results.values;
                    items.clear();
                    items.addAll(data);
                    // The label is INVISIBLE rather than GONE when there are results, so it keeps
                    // its layout space.
                    if(results.count == 0){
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
            return items.size();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            MobileArea data = items.get(position);
            holder.tvName.setText(data.getName());
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH holder = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_country, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. It is NO_POSITION while the adapter is
                    // being updated, and the tap is ignored then.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MobileArea data = items.get(position);
                    mItemClickListener.onSearchItemClick(data);
                }
            });
            return holder;
        }
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener listener){
        this.mItemClickListener = listener;
    }

    public interface OnSearchItemClickListener {
        void onSearchItemClick(MobileArea data);
    }
}
