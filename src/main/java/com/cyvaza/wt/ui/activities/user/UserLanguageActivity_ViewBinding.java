/*
 * Connects the language screen's three option rows and three checkmark images to
 * UserLanguageActivity fields, and routes a click on any row to its onClick. The rows are also
 * kept in private fields so unbind can remove their listeners. unbind also nulls the six activity
 * fields and target, and throws if it is called again.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserLanguageActivity_ViewBinding<T extends UserLanguageActivity> implements Unbinder {
  protected T target;

  /**
   * Only the three rows get listeners; the checkmark images are not clickable, so no private field
   * is kept for them.
   */
  private View simpleLayoutView;

  private View complexLayoutView;

  private View englishLayoutView;

  public UserLanguageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required and type-checked, so a missing id or a different view class fails
    // during binding.
    target.chinessChoose = finder.findRequiredViewAsType(source, R.id.chiness_choose, "field 'chinessChoose'", ImageView.class);
    view = finder.findRequiredView(source, R.id.simple_layout, "field 'simpleLayout' and method 'onClick'");
    target.simpleLayout = finder.castView(view, R.id.simple_layout, "field 'simpleLayout'", LinearLayout.class);
    simpleLayoutView = view;
    // All three rows call the same onClick, which picks the language from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.complexChoose = finder.findRequiredViewAsType(source, R.id.complex_choose, "field 'complexChoose'", ImageView.class);
    view = finder.findRequiredView(source, R.id.complex_layout, "field 'complexLayout' and method 'onClick'");
    target.complexLayout = finder.castView(view, R.id.complex_layout, "field 'complexLayout'", LinearLayout.class);
    complexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.englishChoose = finder.findRequiredViewAsType(source, R.id.english_choose, "field 'englishChoose'", ImageView.class);
    view = finder.findRequiredView(source, R.id.english_layout, "field 'englishLayout' and method 'onClick'");
    target.englishLayout = finder.castView(view, R.id.english_layout, "field 'englishLayout'", LinearLayout.class);
    englishLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chinessChoose = null;
    target.simpleLayout = null;
    target.complexChoose = null;
    target.complexLayout = null;
    target.englishChoose = null;
    target.englishLayout = null;

    // Removing the listeners drops the reference to target that the anonymous classes hold.
    simpleLayoutView.setOnClickListener(null);
    simpleLayoutView = null;
    complexLayoutView.setOnClickListener(null);
    complexLayoutView = null;
    englishLayoutView.setOnClickListener(null);
    englishLayoutView = null;

    this.target = null;
  }
}
