// Stand-in for the indexed-list library's main adapter (me.yokeyword.indexablerv.IndexableAdapter):
// holds the entries, groups them under their index letter (A-Z from the pinyin of the index field,
// "#" for the rest) and tells its IndexableLayout when they change.
package me.yokeyword.indexablerv;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    static final String INDEX_OTHER = "#";

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface IndexCallback<T> {
        void onFinished(List<T> datas);
    }

    /** One indexed entry: its letter, pinyin and position in the list given to setDatas. */
    static class Entry<T> {
        final T data;
        final String index;
        final String pinyin;
        final int originalPosition;

        Entry(T data, String index, String pinyin, int originalPosition) {
            this.data = data;
            this.index = index;
            this.pinyin = pinyin;
            this.originalPosition = originalPosition;
        }
    }

    private final List<Entry<T>> mEntries = new ArrayList<>();
    private OnItemContentClickListener<T> mContentClickListener;
    private Runnable mObserver;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /**
     * Conversion, sorting and the callback all run at once on the caller's thread, where the
     * library does this work in the background.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        mEntries.clear();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                T data = datas.get(i);
                String field = data.getFieldIndexBy();
                String pinyin = toPinyin(field == null ? "" : field.trim());
                data.setFieldPinyinIndexBy(pinyin);
                char first = pinyin.isEmpty() ? ' ' : Character.toUpperCase(pinyin.charAt(0));
                String index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : INDEX_OTHER;
                mEntries.add(new Entry<>(data, index, pinyin, i));
            }
        }
        Collections.sort(mEntries, new Comparator<Entry<T>>() {
            @Override
            public int compare(Entry<T> a, Entry<T> b) {
                boolean aOther = INDEX_OTHER.equals(a.index);
                boolean bOther = INDEX_OTHER.equals(b.index);
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                int byIndex = a.index.compareTo(b.index);
                return byIndex != 0 ? byIndex : a.pinyin.compareToIgnoreCase(b.pinyin);
            }
        });
        notifyDataSetChanged();
        if (callback != null) {
            callback.onFinished(datas);
        }
    }

    public List<T> getItems() {
        List<T> items = new ArrayList<>();
        for (Entry<T> e : mEntries) {
            items.add(e.data);
        }
        return items;
    }

    List<Entry<T>> getEntries() {
        return mEntries;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    void setObserver(Runnable observer) {
        mObserver = observer;
    }

    /** Latin transliteration of the text (Chinese characters become pinyin where the platform can do it). */
    static String toPinyin(String text) {
        // Only text starting with a non-ASCII character is converted, and only on Android 10 and
        // later through ICU; elsewhere Chinese text comes back unchanged and its entry lands under
        // "#", while the library converts Chinese to pinyin on every version.
        if (text.isEmpty() || text.charAt(0) < 0x80) {
            return text;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                String latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
                return latin.replace(" ", "").toLowerCase(Locale.ROOT);
            } catch (RuntimeException ignored) {
            }
        }
        return text;
    }
}
