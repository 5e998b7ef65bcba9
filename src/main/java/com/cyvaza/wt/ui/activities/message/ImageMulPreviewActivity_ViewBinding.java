/*
 * Binds five views of an ImageMulPreviewActivity by id and routes clicks on choose_check and
 * sendText to its single onClick method through debounced listeners. The two clicked views are
 * also kept here, so unbind can remove their listeners after clearing the activity's fields.
 * unbind then clears target, and calling it again throws.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class ImageMulPreviewActivity_ViewBinding<T extends ImageMulPreviewActivity> implements Unbinder {
  protected T target;

  private View chooseCheckClickView;

  private View sendTextClickView;

  public ImageMulPreviewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.contentImageMulPreview = finder.findRequiredViewAsType(source, R.id.content_image_mul_preview, "field 'contentImageMulPreview'", RelativeLayout.class);
    // finishImg gets no listener here; the activity sets its own click listener on it in
    // initViews.
    target.finishImg = finder.findRequiredViewAsType(source, R.id.finish, "field 'finishImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.choose_check, "field 'chooseCheck' and method 'onClick'");
    target.chooseCheck = finder.castView(view, R.id.choose_check, "field 'chooseCheck'", ImageView.class);
    chooseCheckClickView = view;
    // Both listeners call the same onClick with the clicked view, and onClick switches on that
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sendText, "field 'sendText' and method 'onClick'");
    target.sendText = finder.castView(view, R.id.sendText, "field 'sendText'", TextView.class);
    sendTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.viewPager = null;
    target.contentImageMulPreview = null;
    target.finishImg = null;
    target.chooseCheck = null;
    target.sendText = null;

    // Removing the listeners drops their references to target, which the saved views would
    // otherwise still hold after the fields above are nulled.
    chooseCheckClickView.setOnClickListener(null);
    chooseCheckClickView = null;
    sendTextClickView.setOnClickListener(null);
    sendTextClickView = null;

    this.target = null;
  }
}
