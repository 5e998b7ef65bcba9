/*
 * Builds its whole layout in code. A ViewPager shows prebuilt gift pages, with a dot indicator
 * kept in step through a page listener. Below them, a bar holds the balance and a send button,
 * which reads the picked gift from the static GiftSelector.selectedGift. The constructor runs
 * refresh once at the end, and it can be called again to update the balance and pages.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.widget.GiftPagerView;
import com.cyvaza.wt.widget.ViewPagerIndictor;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for giving a gift: pages of gifts, the user's diamond balance and a send button
 * that hands the picked gift to the listener.
 */
public class GiftDialog extends Dialog {

    public interface OnGiftSelectListener {
        void onGiftSelect(GiftEntity giftEntity);
    }

    /**
     * Built once in the constructor and shared by the adapter and refresh, so the same view
     * instances come back when swiped to.
     */
    private final List<GiftPagerView> pages = new ArrayList<>();
    private final TextView balanceView;

    /**
     * gifts holds one inner list per page; null yields no pages and an empty pager.
     */
    public GiftDialog(Activity activity, List<List<GiftEntity>> gifts, final OnGiftSelectListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp in pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Alpha E6 is 230 of 255, a nearly opaque black.
        root.setBackgroundColor(Color.parseColor("#E6000000"));

        ViewPager pager = new ViewPager(activity);
        if (gifts != null) {
            for (List<GiftEntity> page : gifts) {
                pages.add(new GiftPagerView(activity, page));
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are added as they come into range and removed in destroyItem; the page
                // view itself is the key, so isViewFromObject compares identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));

        final ViewPagerIndictor indicator = new ViewPagerIndictor(activity);
        // Set from the pages built above, so this must follow that loop.
        indicator.setPageCount(pages.size());
        root.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (16 * density)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSelectedPage(position);
            }
        });

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        balanceView = new TextView(activity);
        balanceView.setTextColor(Color.WHITE);
        bar.addView(balanceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(activity);
        send.setText("赠送");
        send.setTextColor(Color.WHITE);
        send.setBackgroundColor(Color.parseColor("#F5515F"));
        send.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when no gift is picked or there is no listener, and the dialog
                // stays open either way.
                if (GiftSelector.selectedGift != null && listener != null) {
                    listener.onGiftSelect(GiftSelector.selectedGift);
                }
            }
        });
        bar.addView(send);
        root.addView(bar);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Transparent so only the root's own colour shows, full width at the bottom of the
            // screen.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs last because it needs balanceView and the pages already in place.
        refresh();
    }

    /**
     * Re-reads the balance (it changes after a top-up) and redraws the selection.
     */
    public void refresh() {
        balanceView.setText("余额: " + UserInfoPrefs.getInstance(getContext()).getUserMoney());
        for (GiftPagerView page : pages) {
            page.refresh();
        }
    }
}
