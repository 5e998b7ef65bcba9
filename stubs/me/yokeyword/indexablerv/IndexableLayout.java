// Stand-in for the indexed-list library's layout (me.yokeyword.indexablerv.IndexableLayout):
// a RecyclerView listing the header sections, then the adapter's entries grouped under title rows per
// index letter, with a letter bar on the right that jumps to a letter. a(header) = addHeaderAdapter.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the header sections, then the main adapter's entries with a title row wherever the index
 * letter changes, all in one RecyclerView, and rebuilds the rows and the letter bar on every
 * adapter, header or observer change. Unlike the library's layout, it draws no sticky floating
 * title and no letter overlay while the bar is touched, so the bar only jumps to the first row of
 * the touched letter.
 */
public class IndexableLayout extends FrameLayout {

    /** A row of the flat list: a title, a main entry, or an item of a header section. */
    private static final class Row {
        final int viewType;
        final String index;
        final String title;
        final Object data;
        final IndexableHeaderAdapter header;
        final int originalPosition;

        Row(int viewType, String index, String title, Object data, IndexableHeaderAdapter header, int originalPosition) {
            this.viewType = viewType;
            this.index = index;
            this.title = title;
            this.data = data;
            this.header = header;
            this.originalPosition = originalPosition;
        }
    }

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mIndexBar;
    private final List<IndexableHeaderAdapter> mHeaders = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    private final List<String> mIndexes = new ArrayList<>();
    private IndexableAdapter mAdapter;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == IndexableAdapter.TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == IndexableAdapter.TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : mHeaders) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("No section for view type " + viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            if (row.viewType == IndexableAdapter.TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(null);
                return;
            }
            if (row.header != null) {
                row.header.onBindContentViewHolder(holder, row.data);
            } else {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            }
            final boolean clickable = row.header == null || row.header instanceof SimpleHeaderAdapter;
            holder.itemView.setOnClickListener(!clickable ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexableAdapter.OnItemContentClickListener listener = mAdapter.getOnItemContentClickListener();
                    int current = holder.getAdapterPosition();
                    if (listener != null && current != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, row.originalPosition, current, row.data);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter == null ? 0 : mRows.size();
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mInner);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int count = mIndexBar.getChildCount();
                if (count == 0 || mIndexBar.getHeight() == 0) {
                    return false;
                }
                int i = (int) (event.getY() / mIndexBar.getHeight() * count);
                scrollToIndex(mIndexes.get(Math.max(0, Math.min(count - 1, i))));
                return true;
            }
        });
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.setObserver(null);
        }
        mAdapter = adapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        });
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        mHeaders.add(header);
        rebuild();
    }

    /** Obfuscated name the app uses for addHeaderAdapter. */
    public <T> void a(IndexableHeaderAdapter<T> header) {
        addHeaderAdapter(header);
    }

    public void removeHeaderAdapter(IndexableHeaderAdapter header) {
        mHeaders.remove(header);
        rebuild();
    }

    /** Scrolls so the first row of the given index letter is at the top. Returns false if there is none. */
    public boolean scrollToIndex(String index) {
        for (int i = 0; i < mRows.size(); i++) {
            if (index != null && index.equals(mRows.get(i).index)) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return true;
            }
        }
        return false;
    }

    private void rebuild() {
        mRows.clear();
        mIndexes.clear();
        if (mAdapter != null) {
            for (IndexableHeaderAdapter header : mHeaders) {
                String title = header.getIndexTitle();
                if (title != null && !title.isEmpty()) {
                    mRows.add(new Row(IndexableAdapter.TYPE_TITLE, header.getIndex(), title, null, null, -1));
                }
                for (Object data : header.getDatas()) {
                    mRows.add(new Row(header.getItemViewType(), header.getIndex(), null, data, header, -1));
                }
                addIndex(header.getIndex());
            }
            String last = null;
            for (Object o : mAdapter.getEntries()) {
                IndexableAdapter.Entry entry = (IndexableAdapter.Entry) o;
                if (!entry.index.equals(last)) {
                    last = entry.index;
                    mRows.add(new Row(IndexableAdapter.TYPE_TITLE, entry.index, entry.index, null, null, -1));
                    addIndex(entry.index);
                }
                mRows.add(new Row(IndexableAdapter.TYPE_CONTENT, entry.index, null, entry.data, null, entry.originalPosition));
            }
        }
        // Letter size is fixed at 11sp and no letter is highlighted, whereas the library's bar
        // takes text size and selected colour from layout attributes.
        mIndexBar.removeAllViews();
        for (String index : mIndexes) {
            TextView letter = new TextView(getContext());
            letter.setText(index);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            letter.setGravity(Gravity.CENTER);
            letter.setPadding(8, 0, 8, 0);
            mIndexBar.addView(letter);
        }
        mInner.notifyDataSetChanged();
    }

    private void addIndex(String index) {
        if (index != null && !index.isEmpty() && !mIndexes.contains(index)) {
            mIndexes.add(index);
        }
    }
}
