package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the app's lists: a data list bound through {@link #bindData}, optional header and
 * footer views around it, item click / long-click listeners and a load-more callback fired when the
 * last data row is bound. Positions given to listeners, getItem and bindData are data positions
 * (headers not counted). The view type of a data row is its layout resource id.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mLayoutResId;
    protected List<T> mDatas = new ArrayList<>();

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /** View type of each header/footer view; each added view gets a new negative type. */
    private final SparseArray<View> mFixedViews = new SparseArray<>();
    private int mNextFixedType = Integer.MIN_VALUE;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private LoadMoreListener mLoadMoreListener;
    private boolean mHasLoadMore;
    private int mOrientation = LinearLayoutManager.VERTICAL;

    public BaseRecyclerAdapter(@NonNull Context context, int layoutResId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutResId = layoutResId;
    }

    public abstract void bindData(RecyclerViewHolder holder, T data, int position);

    /** Layout of the data row at position; by default the one given to the constructor. */
    public int getItemLayoutResId(T data, int position) {
        return mLayoutResId;
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return fixedViewType(mHeaderViews.get(position));
        }
        int dataPos = position - headers;
        if (dataPos >= mDatas.size()) {
            return fixedViewType(mFooterViews.get(dataPos - mDatas.size()));
        }
        return getItemLayoutResId(mDatas.get(dataPos), dataPos);
    }

    /** In a grid, a header or footer view spans the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup cells = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mFixedViews.get(getItemViewType(position)) != null ? grid.getSpanCount() : cells.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixedView = mFixedViews.get(viewType);
        if (fixedView != null) {
            return new RecyclerViewHolder(detach(fixedView));
        }
        final RecyclerViewHolder holder = new RecyclerViewHolder(mInflater.inflate(viewType, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - mHeaderViews.size();
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition() - mHeaderViews.size();
                return mOnItemLongClickListener != null && position >= 0
                        && mOnItemLongClickListener.onItemLongClick(holder, position);
            }
        });
        return holder;
    }

    private int fixedViewType(View view) {
        return mFixedViews.keyAt(mFixedViews.indexOfValue(view));
    }

    private void addFixedView(List<View> views, View view) {
        views.add(view);
        mFixedViews.put(mNextFixedType++, view);
        notifyDataSetChanged();
    }

    private void removeFixedView(List<View> views, View view) {
        if (views.remove(view)) {
            mFixedViews.removeAt(mFixedViews.indexOfValue(view));
            notifyDataSetChanged();
        }
    }

    /**
     * Takes a header/footer view out of a former parent and, if it has no layout params, gives it
     * the full width of a vertical list or the full height of a horizontal one.
     */
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            boolean vertical = mOrientation == LinearLayoutManager.VERTICAL;
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        int dataPos = position - mHeaderViews.size();
        if (dataPos < 0 || dataPos >= mDatas.size()) {
            return;
        }
        bindData(holder, mDatas.get(dataPos), dataPos);
        if (dataPos == mDatas.size() - 1 && mHasLoadMore && mLoadMoreListener != null) {
            // Posted, so a listener that changes the data does not do it during the layout pass.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (mHasLoadMore && mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mDatas.size() + mFooterViews.size();
    }

    public List<T> getData() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void add(T item) {
        mDatas.add(item);
        notifyItemInserted(mHeaderViews.size() + mDatas.size() - 1);
    }

    public void add(int position, T item) {
        mDatas.add(position, item);
        notifyItemInserted(mHeaderViews.size() + position);
    }

    public void addAll(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mHeaderViews.size() + mDatas.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void replaceAll(List<T> items) {
        mDatas.clear();
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(mHeaderViews.size() + position);
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        addFixedView(mHeaderViews, view);
    }

    /** Inflates layoutResId as a new header and returns a helper over its views. */
    public ViewHolderHelper addHeaderView(int layoutResId) {
        View view = mInflater.inflate(layoutResId, null, false);
        addHeaderView(view);
        return ViewHolderHelper.create(view);
    }

    public void removeHeaderView(View view) {
        removeFixedView(mHeaderViews, view);
    }

    public void addFooterView(View view) {
        addFixedView(mFooterViews, view);
    }

    /** Inflates layoutResId as a new footer and returns a helper over its views. */
    public ViewHolderHelper addFooterView(int layoutResId) {
        View view = mInflater.inflate(layoutResId, null, false);
        addFooterView(view);
        return ViewHolderHelper.create(view);
    }

    public void removeFooterView(View view) {
        removeFixedView(mFooterViews, view);
    }

    public boolean hasHeaderView() {
        return !mHeaderViews.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Orientation of the list (LinearLayoutManager.VERTICAL or HORIZONTAL), for header/footer sizes. */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /** Whether binding the last row asks the load-more listener for the next page. */
    public void setIsHasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerViewHolder holder, int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
