/*
 * Emoji picker panel. After inflation it finds its ViewPager and page indicator among its direct
 * children, loads emojis from EmojiManager and splits them into grid pages of columns × rows
 * cells, with the last cell of each page a delete key. Each page is a GridView bound to
 * EmojiGridAdapter; pages are built once, kept in pageViews and served by EmojiPagerAdapter. Taps
 * go to the EmojiClickListener given to setListener, and page changes move the indicator's
 * selection.
 */
package com.cyvaza.wt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.message.Emoji;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiManager;

public class FaceEmotionLayout extends LinearLayout {

    /**
     * May be null; every callback checks it first, so taps before setListener are ignored.
     */
    private EmojiClickListener listener;

    public FaceEmotionLayout(Context context) {
        super(context);
    }

    public FaceEmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceEmotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FaceEmotionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds one page from the full list: each page holds columns*rows-1 emojis, here 20, plus the
     * delete key. With 45 emojis, page 2 takes subList(40, 45), gets 15 null padding cells, then
     * the delete key in cell 20.
     */
    private View createPageView(int page, final ArrayList<Emoji> emojis) {
        LayoutInflater infater = (LayoutInflater) WtApp.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = infater.inflate(R.layout.layout_face_grid, null);
        GridView gridView = (GridView) view.findViewById(R.id.chart_face_gv);

        final List<Emoji> pageEmojis = new ArrayList<>();
        // end is clamped to the list size so the last, partly filled page does not run past the
        // end of the list.
        int end = (page + 1) * (columns * rows - 1);
        if (end > emojis.size()) {
            end = emojis.size();
        }
        pageEmojis.addAll(emojis.subList(page * (columns * rows - 1), end));

        // pad the page with empty cells so the delete key always sits in the last cell
        if (pageEmojis.size() < columns * rows - 1) {
            for (int i = pageEmojis.size(); i < columns * rows - 1; i++) {
                pageEmojis.add(null);
            }
        }
        // A placeholder Emoji that carries only the delete icon and fills the final cell.
        Emoji deleteEmoji = new Emoji();
        deleteEmoji.setEmojiResId(R.drawable.face_delete);
        pageEmojis.add(deleteEmoji);
        gridView.setAdapter(new EmojiGridAdapter(pageEmojis, WtApp.getAppContext()));
        gridView.setNumColumns(columns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Padding makes every page exactly columns*rows cells, so this index is always the
                // delete key. Other cells pass their Emoji; blank padding cells pass null to
                // onEmojiClick.
                if (position == columns * rows - 1) {
                    if (listener != null)
                        listener.onEmojiDelete();
                } else {
                    if (listener != null)
                        listener.onEmojiClick(pageEmojis.get(position));
                }
            }
        });

        // Returns the GridView found inside the inflated layout, not the layout's root view.
        return gridView;
    }


    /**
     * Grid shape shared by the per-page slice, the page count and the delete-key index; changing
     * either value changes all three.
     */
    private int columns = 7;
    private int rows = 3;

    /**
     * Only direct children are searched. If no pager is found, setupPages builds no pages; if no
     * indicator is found, none is updated. A later match overwrites an earlier one.
     */
    private void initViews() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof ViewPager) {
                viewPager = (ViewPager) childView;
            } else if (childView instanceof ViewPagerIndictor) {
                indicatorView = (ViewPagerIndictor) childView;
            }
        }

        emojis = EmojiManager.getEmojis();
        pageViews = new ArrayList<>();
        // The last entry from EmojiManager is left out. EmojiManager must return at least one
        // emoji, because subList(0, -1) throws on an empty list.
        setupPages(new ArrayList<Emoji>(emojis.subList(0, emojis.size() - 1)));

    }

    private void setupPages(ArrayList<Emoji> emojis) {
        // The indicator gets its page count even when there is no pager.
        updateIndicator(emojis);
        if (viewPager != null) {
            // Cleared first so a repeat call rebuilds the pages instead of appending to them.
            pageViews.clear();
            for (int i = 0; i < getPageCount(emojis); i++) {
                pageViews.add(createPageView(i, emojis));
            }

            EmojiPagerAdapter adapter = new EmojiPagerAdapter(
                    pageViews);
            viewPager.setAdapter(adapter);
            viewPager
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        int lastPosition = 0;

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset,
                                                   int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps the indicator's highlighted page in step with the page the
                            // pager shows.
                            if (indicatorView != null) {
                                indicatorView.setSelectedPage(position);
                                lastPosition = position;
                            }
                        }
                    });
        }
    }

    private void updateIndicator(ArrayList<Emoji> emojis) {
        if (indicatorView != null) {
            indicatorView.setPageCount(getPageCount(emojis));
        }
    }

    /**
     * Ceiling division by emojis per page: 40 emojis give 2 pages, 41 give 3, and an empty list
     * gives 0.
     */
    private int getPageCount(ArrayList<Emoji> emojis) {
        int size = emojis.size();
        return (size % (columns * rows - 1) == 0) ? size
                / (columns * rows - 1) : size / (columns * rows - 1) + 1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    ViewPager viewPager;
    ViewPagerIndictor indicatorView;
    ArrayList<Emoji> emojis;
    ArrayList<View> pageViews;

    /**
     * Serves the prebuilt page views. Each view is its own page key, so isViewFromObject is an
     * identity check.
     */
    class EmojiPagerAdapter extends PagerAdapter {
        private List<View> views;

        public EmojiPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            // The returned view is the key later passed to destroyItem, which removes the same
            // view from the pager.
            return views.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    /**
     * Binds the cells of one page; entries may be null for padding cells.
     */
    class EmojiGridAdapter extends BaseAdapter {
        private List<Emoji> emojis;
        private Context context;

        public EmojiGridAdapter(List<Emoji> emojis, Context context) {
            this.emojis = emojis;
            this.context = context;
        }

        @Override
        public int getCount() {
            return emojis.size();
        }

        @Override
        public Object getItem(int position) {
            return emojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            EmojiViewHolder holder;
            // View-holder reuse: a recycled cell already carries its ImageView in the tag, so
            // findViewById is not repeated.
            if (convertView == null) {
                holder = new EmojiViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_face, null);
                holder.imageView = (ImageView) view.findViewById(R.id.face_image);
                view.setTag(holder);
            }else {
                holder = (EmojiViewHolder) view.getTag();
            }

            if (emojis.get(position) != null) {
                Bitmap bitmap = null;
                // Decodes the emoji resource at about 32 dp square on every bind.
                bitmap = EmojiManager.decodeSampledBitmap(WtApp.getAppContext().getResources(), emojis.get(position).getEmojiResId(), EmojiManager.dpToPx(WtApp.getAppContext(), 32.0f), EmojiManager.dpToPx(WtApp.getAppContext(), 32.0f));
                holder.imageView.setImageBitmap(bitmap);
            } else {
                // Clearing the image stops a recycled cell from still showing an earlier emoji.
                holder.imageView.setImageDrawable(null);
            }

            return view;
        }

        class EmojiViewHolder {
            ImageView imageView;
        }
    }

    public void setListener(EmojiClickListener listener) {
        this.listener = listener;
    }



    public interface EmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();
    }
}
