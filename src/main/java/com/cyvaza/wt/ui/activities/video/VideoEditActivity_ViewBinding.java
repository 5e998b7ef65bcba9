/*
 * Binds the video editing screen's views onto its activity and routes clicks on ten of them to the
 * activity's single onClick(View). The constructor looks up every view by resource id, stores it
 * in a field on the target and, for clickable views, records the view and attaches a listener.
 * unbind() reverses all of this once: it nulls every target field, detaches the ten listeners and
 * clears the target, and a second call throws.
 */
package com.cyvaza.wt.ui.activities.video;

import android.support.design.widget.TabLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.byox.drawview.views.DrawView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.CircleView;
import com.cyvaza.wt.widget.ColorView;
import com.cyvaza.wt.widget.DragTextView;
import com.cyvaza.wt.widget.LoopViewPager;
import com.cyvaza.wt.widget.StickerViewRelative;
import com.cyvaza.wt.widget.ViewPagerIndictor;

public class VideoEditActivity_ViewBinding<T extends VideoEditActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so a null here means the bindings have already
   * been cleared.
   */
  protected T target;

  /**
   * These ten fields hold the views that got a click listener; unbind() needs them to detach the
   * listeners, which capture the target.
   */
  private View viewClose;

  private View viewFace;

  private View viewSend;

  private View viewDownload;

  private View viewEdit;

  private View viewLocation;

  private View viewFilterTuya;

  private View viewBrush;

  private View viewBrushUndo;

  private View viewCancleCrawal;

  /**
   * Any missing id or wrong view class makes the matching finder call throw, so construction
   * either binds every view or fails part way.
   */
  public VideoEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.root_layout = finder.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.surfaceView = finder.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    // All clickable views forward to the same onClick(v), so the activity has to tell the buttons
    // apart from the view it receives.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, which keeps a double tap on close or send from running twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.face, "field 'face' and method 'onClick'");
    target.face = finder.castView(view, R.id.face, "field 'face'", ImageView.class);
    viewFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'", ImageView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
    target.download = finder.castView(view, R.id.download, "field 'download'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'", ImageView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.location, "field 'locationImg' and method 'onClick'");
    target.locationImg = finder.castView(view, R.id.location, "field 'locationImg'", ImageView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here until the next clickable view, the views are bound for access only and get no
    // listener.
    target.weather_tab_layout = finder.findRequiredViewAsType(source, R.id.weather_tab_layout, "field 'weather_tab_layout'", TabLayout.class);
    target.weatherVirePager = finder.findRequiredViewAsType(source, R.id.weather_ViewPager, "field 'weatherVirePager'", LoopViewPager.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", StickerViewRelative.class);
    target.mediaInfoText = finder.findRequiredViewAsType(source, R.id.media_info, "field 'mediaInfoText'", DragTextView.class);
    target.watermark = finder.findRequiredViewAsType(source, R.id.watermark, "field 'watermark'", ImageView.class);
    target.viewPagerIndictor = finder.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndictor'", ViewPagerIndictor.class);
    target.watermarkLayout = finder.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermarkLayout'", RelativeLayout.class);
    target.mControlPager = finder.findRequiredViewAsType(source, R.id.mediaplayerControl, "field 'mControlPager'", LoopViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.normal_layout = finder.findRequiredViewAsType(source, R.id.normal_layout, "field 'normal_layout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.filter_tuya, "field 'tuya_Img' and method 'onClick'");
    target.tuya_Img = finder.castView(view, R.id.filter_tuya, "field 'tuya_Img'", ImageView.class);
    viewFilterTuya = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.brush, "field 'brushImg' and method 'onClick'");
    // brush and brush_undo are cast to the app's CircleView, not ImageView, so the layout must use
    // that widget for these ids.
    target.brushImg = finder.castView(view, R.id.brush, "field 'brushImg'", CircleView.class);
    viewBrush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The inner brush image is a separate child view from the clickable brushImg circle and gets
    // no listener.
    target.brush_inner_img = finder.findRequiredViewAsType(source, R.id.brush_img, "field 'brush_inner_img'", ImageView.class);
    view = finder.findRequiredView(source, R.id.brush_undo, "field 'undoCrawlImg' and method 'onClick'");
    target.undoCrawlImg = finder.castView(view, R.id.brush_undo, "field 'undoCrawlImg'", CircleView.class);
    viewBrushUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.brush_undoImg = finder.findRequiredViewAsType(source, R.id.brush_undo_img, "field 'brush_undoImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.cancle_crawal, "field 'cancleCrawl' and method 'onClick'");
    target.cancleCrawl = finder.castView(view, R.id.cancle_crawal, "field 'cancleCrawl'", ImageView.class);
    viewCancleCrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mColorView = finder.findRequiredViewAsType(source, R.id.colorView, "field 'mColorView'", ColorView.class);
    target.drawView = finder.findRequiredViewAsType(source, R.id.draw_view, "field 'drawView'", DrawView.class);
    target.media_tips = finder.findRequiredViewAsType(source, R.id.media_tips, "field 'media_tips'", ImageView.class);
    // media_tips_layout is bound with no type check, so any View class satisfies it.
    target.media_tips_layout = finder.findRequiredView(source, R.id.media_tips_layout, "field 'media_tips_layout'");
    target.shareVideoText = finder.findRequiredViewAsType(source, R.id.share_video_weixin, "field 'shareVideoText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here before touching anything, because the first call sets target to
    // null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root_layout = null;
    target.surfaceView = null;
    target.close = null;
    target.face = null;
    target.send = null;
    target.download = null;
    target.edit = null;
    target.locationImg = null;
    target.weather_tab_layout = null;
    target.weatherVirePager = null;
    target.rootView = null;
    target.mediaInfoText = null;
    target.watermark = null;
    target.viewPagerIndictor = null;
    target.watermarkLayout = null;
    target.mControlPager = null;
    target.tabLayout = null;
    target.normal_layout = null;
    target.tuya_Img = null;
    target.brushImg = null;
    target.brush_inner_img = null;
    target.undoCrawlImg = null;
    target.brush_undoImg = null;
    target.cancleCrawl = null;
    target.mColorView = null;
    target.drawView = null;
    target.media_tips = null;
    target.media_tips_layout = null;
    target.shareVideoText = null;

    // Listener removal uses the stored views, not the target's fields, which were just nulled
    // above.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewFace.setOnClickListener(null);
    viewFace = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewFilterTuya.setOnClickListener(null);
    viewFilterTuya = null;
    viewBrush.setOnClickListener(null);
    viewBrush = null;
    viewBrushUndo.setOnClickListener(null);
    viewBrushUndo = null;
    viewCancleCrawal.setOnClickListener(null);
    viewCancleCrawal = null;

    // Clearing target last makes a later unbind() hit the guard at the top.
    this.target = null;
  }
}
