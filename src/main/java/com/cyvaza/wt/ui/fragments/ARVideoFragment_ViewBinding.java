/*
 * Wires the views of an ARVideoFragment layout into the fragment's fields and click handlers. The
 * constructor looks up each required id in source and casts it to the field's type. For clickable
 * views it also keeps the view in a private field and attaches a debounced listener that calls a
 * fragment method. unbind reverses all of this: it nulls every fragment field, detaches each
 * stored listener and drops the target, so it can succeed only once per binding.
 */
package com.cyvaza.wt.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.ProgressIndicatorView;
import com.cyvaza.wt.widget.CircleBackgroundView;
import com.cyvaza.wt.widget.CyclicRotateView;

public class ARVideoFragment_ViewBinding<T extends ARVideoFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as a sign of a second call.
   */
  protected T target;

  /**
   * Each ClickView field keeps the view that received a listener so unbind can remove it. The
   * fragment fields alone would not do, because unbind nulls those first.
   */
  private View muteClickView;

  private View changeCameraClickView;

  private View cancelFilterClickView;

  private View arFilterClickView;

  private View faceFilterClickView;

  private View refreshClickView;

  private View newsClickView;

  private View homeClickView;

  private View delayRecordClickView;

  private View flashLightClickView;

  /**
   * source is whatever the Finder searches, such as a root View. target is captured by the
   * anonymous listeners, which is why it is final.
   */
  public ARVideoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.mNewButton = finder.findRequiredViewAsType(source, R.id.video_news_button, "field 'mNewButton'", TextView.class);
    // Each lookup is independent, so reordering them changes only which missing id is reported
    // first.
    target.mRecordButton = finder.findRequiredViewAsType(source, R.id.video_record_button, "field 'mRecordButton'", CircleBackgroundView.class);
    target.mHomeButton = finder.findRequiredViewAsType(source, R.id.video_home_button, "field 'mHomeButton'", TextView.class);
    // Views that also take clicks are fetched untyped first, because the same View is both cast
    // into the field and given the listener.
    view = finder.findRequiredView(source, R.id.assets_mute_button, "field 'mMuteButton' and method 'onClickAssetMute'");
    // castView checks the view already found against ImageView and fails the same way a typed
    // lookup does.
    target.mMuteButton = finder.castView(view, R.id.assets_mute_button, "field 'mMuteButton'", ImageView.class);
    muteClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before a re-enable runnable it posts to
    // the view has run, so a fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAssetMute();
      }
    });
    view = finder.findRequiredView(source, R.id.change_camera, "field 'mChangeCamera' and method 'onClickChangeCamera'");
    target.mChangeCamera = finder.castView(view, R.id.change_camera, "field 'mChangeCamera'", ImageView.class);
    changeCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_filter_list, "field 'mCancelFilterButton' and method 'onclickCancelFilterList'");
    target.mCancelFilterButton = finder.castView(view, R.id.cancel_filter_list, "field 'mCancelFilterButton'", ImageView.class);
    cancelFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickCancelFilterList();
      }
    });
    // Display-only views get no listener and therefore no ClickView field.
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mIndicatorTextView = finder.findRequiredViewAsType(source, R.id.press_and_record, "field 'mIndicatorTextView'", TextView.class);
    target.mProgressIndicator = finder.findRequiredViewAsType(source, R.id.progress_indicator, "field 'mProgressIndicator'", ProgressIndicatorView.class);
    // Both filter icons route to onclickFilterIcon and pass the clicked view, so the fragment
    // tells the AR icon from the face icon by v.
    view = finder.findRequiredView(source, R.id.ar_filter_icon, "field 'mARFilterView' and method 'onclickFilterIcon'");
    target.mARFilterView = finder.castView(view, R.id.ar_filter_icon, "field 'mARFilterView'", TextView.class);
    arFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickFilterIcon(v);
      }
    });
    view = finder.findRequiredView(source, R.id.face_filter_icon, "field 'mFaceFilterView' and method 'onclickFilterIcon'");
    target.mFaceFilterView = finder.castView(view, R.id.face_filter_icon, "field 'mFaceFilterView'", TextView.class);
    faceFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickFilterIcon(v);
      }
    });
    target.mFilterEnlargeView = finder.findRequiredViewAsType(source, R.id.enlarge_view, "field 'mFilterEnlargeView'", CircleBackgroundView.class);
    view = finder.findRequiredView(source, R.id.refresh_button, "field 'mRefreshButton' and method 'onclickRefresh'");
    target.mRefreshButton = finder.castView(view, R.id.refresh_button, "field 'mRefreshButton'", CyclicRotateView.class);
    refreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickRefresh();
      }
    });
    // Container layouts are bound as plain ViewGroup, so any ViewGroup subclass can sit at that id
    // in the XML.
    target.mFilterListLayout = finder.findRequiredViewAsType(source, R.id.filter_list_layout, "field 'mFilterListLayout'", ViewGroup.class);
    target.mNewARFilterList = finder.findRequiredViewAsType(source, R.id.ar_filter_list, "field 'mNewARFilterList'", RecyclerView.class);
    target.mNewARModelList = finder.findRequiredViewAsType(source, R.id.ar_filter_model_list, "field 'mNewARModelList'", RecyclerView.class);
    target.mBottomControlLayout = finder.findRequiredViewAsType(source, R.id.bottom_control_layout, "field 'mBottomControlLayout'", ViewGroup.class);
    target.mNewFilterLayout = finder.findRequiredViewAsType(source, R.id.filter_layout, "field 'mNewFilterLayout'", ViewGroup.class);
    target.tvMessageUnreadCount = finder.findRequiredViewAsType(source, R.id.message_unread_count, "field 'tvMessageUnreadCount'", TextView.class);
    target.tvVideoUnreadCount = finder.findRequiredViewAsType(source, R.id.first_pager_message_unread_count, "field 'tvVideoUnreadCount'", TextView.class);
    // The news and home layouts share onclickNavigateButton in the same way, with v naming the
    // chosen layout.
    view = finder.findRequiredView(source, R.id.video_news_layout, "field 'newsLayout' and method 'onclickNavigateButton'");
    target.newsLayout = finder.castView(view, R.id.video_news_layout, "field 'newsLayout'", ViewGroup.class);
    newsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickNavigateButton(v);
      }
    });
    view = finder.findRequiredView(source, R.id.video_home_layout, "field 'homeLayout' and method 'onclickNavigateButton'");
    target.homeLayout = finder.castView(view, R.id.video_home_layout, "field 'homeLayout'", ViewGroup.class);
    homeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickNavigateButton(v);
      }
    });
    target.mAssetLoadingLayout = finder.findRequiredViewAsType(source, R.id.asset_loading_text_layout, "field 'mAssetLoadingLayout'", ViewGroup.class);
    target.mAssetLoadingIndicator = finder.findRequiredViewAsType(source, R.id.asset_loading_text, "field 'mAssetLoadingIndicator'", TextView.class);
    target.mARVideoFragmentLayout = finder.findRequiredViewAsType(source, R.id.ar_video_fragment, "field 'mARVideoFragmentLayout'", ViewGroup.class);
    target.mFilterList = finder.findRequiredViewAsType(source, R.id.filter_list, "field 'mFilterList'", RecyclerView.class);
    target.mRecordARTips = finder.findRequiredViewAsType(source, R.id.record_ar_tips, "field 'mRecordARTips'", TextView.class);
    target.mFaceDetectLayout = finder.findRequiredViewAsType(source, R.id.face_not_detect_layout, "field 'mFaceDetectLayout'", ViewGroup.class);
    // The delay count layout is the only one bound as FrameLayout, so that id must be a
    // FrameLayout or a subclass of it.
    target.mDelayRecordCountLayout = finder.findRequiredViewAsType(source, R.id.delay_record_count_layout, "field 'mDelayRecordCountLayout'", FrameLayout.class);
    target.mDelayRecordCountTextView = finder.findRequiredViewAsType(source, R.id.delay_record_count_text_view, "field 'mDelayRecordCountTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.delay_record_button, "field 'mDelayRecordButton' and method 'onClickDelayRecord'");
    target.mDelayRecordButton = finder.castView(view, R.id.delay_record_button, "field 'mDelayRecordButton'", ImageView.class);
    delayRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelayRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.camera_flash_light_button, "field 'mFlashLightButton' and method 'onclickCameraFlashLight'");
    target.mFlashLightButton = finder.castView(view, R.id.camera_flash_light_button, "field 'mFlashLightButton'", ImageView.class);
    flashLightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickCameraFlashLight();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared so the fragment keeps no view references once its view is torn down.
    target.mNewButton = null;
    target.mRecordButton = null;
    target.mHomeButton = null;
    target.mMuteButton = null;
    target.mChangeCamera = null;
    target.mCancelFilterButton = null;
    target.mProgressBar = null;
    target.mIndicatorTextView = null;
    target.mProgressIndicator = null;
    target.mARFilterView = null;
    target.mFaceFilterView = null;
    target.mFilterEnlargeView = null;
    target.mRefreshButton = null;
    target.mFilterListLayout = null;
    target.mNewARFilterList = null;
    target.mNewARModelList = null;
    target.mBottomControlLayout = null;
    target.mNewFilterLayout = null;
    target.tvMessageUnreadCount = null;
    target.tvVideoUnreadCount = null;
    target.newsLayout = null;
    target.homeLayout = null;
    target.mAssetLoadingLayout = null;
    target.mAssetLoadingIndicator = null;
    target.mARVideoFragmentLayout = null;
    target.mFilterList = null;
    target.mRecordARTips = null;
    target.mFaceDetectLayout = null;
    target.mDelayRecordCountLayout = null;
    target.mDelayRecordCountTextView = null;
    target.mDelayRecordButton = null;
    target.mFlashLightButton = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target fragment.
    muteClickView.setOnClickListener(null);
    muteClickView = null;
    changeCameraClickView.setOnClickListener(null);
    changeCameraClickView = null;
    cancelFilterClickView.setOnClickListener(null);
    cancelFilterClickView = null;
    arFilterClickView.setOnClickListener(null);
    arFilterClickView = null;
    faceFilterClickView.setOnClickListener(null);
    faceFilterClickView = null;
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
    newsClickView.setOnClickListener(null);
    newsClickView = null;
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    delayRecordClickView.setOnClickListener(null);
    delayRecordClickView = null;
    flashLightClickView.setOnClickListener(null);
    flashLightClickView = null;

    // Marks the binding as spent for the check at the top of this method.
    this.target = null;
  }
}
