/*
 * Bottom, full-width dialog that pages through groups of faces. Each inner list of the input
 * becomes one FacePagerView, and the inner adapter serves those prebuilt views to the ViewPager.
 * The page indicator gets its page count once at construction and then tracks the selected page.
 * Pages are refreshed all together when the dialog is shown, and one at a time when a page is
 * selected.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.common.FaceEntity;
import com.cyvaza.wt.widget.FacePagerView;
import com.cyvaza.wt.widget.ViewPagerIndictor;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择器对话框
 */
public class FacePickerDialog extends Dialog {

    ViewPager viewPager;
    ViewPagerIndictor indicator;
    /**
     * The adapter holds this same list, so positions in the page listener match adapter positions.
     */
    private List<FacePagerView> pagerViews;

    public FacePickerDialog(final Activity activity, List<List<FaceEntity>> faces) {
        super(activity, R.style.CommentInputDialog);

        setContentView(R.layout.video_face_layout);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = activity.getResources().getDisplayMetrics().widthPixels;

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (ViewPagerIndictor) findViewById(R.id.view_pager_indicator);

        final ImageView arrowDown = (ImageView) findViewById(R.id.arrow_down);
        arrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pagerViews = new ArrayList<>();
        // One page per inner list; an empty outer list gives zero pages and an indicator count of
        // zero.
        for (List<FaceEntity> faceEntities : faces) {
            pagerViews.add(new FacePagerView(activity, faceEntities));
        }

        FacePagerAdapter facePagerAdapter = new FacePagerAdapter(pagerViews);
        viewPager.setAdapter(facePagerAdapter);

        indicator.setPageCount(facePagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger.log("位置是:" + position);
                // Refreshes the newly selected page before moving the indicator to it.
                pagerViews.get(position).refresh();
                indicator.setSelectedPage(position);
            }
        });

    }

    @Override
    public void show() {
        super.show();
        // Every page is refreshed after super.show(), not just the visible one.
        for (FacePagerView pagerView : pagerViews) {
            pagerView.refresh();
        }
    }

    /**
     * Adapter over a fixed list of views. It never creates pages, only attaches them to and
     * detaches them from the container. The page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    class FacePagerAdapter extends PagerAdapter {

        private List<FacePagerView> views = new ArrayList<>();

        public FacePagerAdapter(List<FacePagerView> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching keeps the view in the list, so instantiateItem can add the same instance
            // again later.
            container.removeView(this.views.get(position));
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.views.get(position));
            return this.views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
