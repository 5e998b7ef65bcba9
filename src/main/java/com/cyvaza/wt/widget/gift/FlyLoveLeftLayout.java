/*
 * Supplies the left-hand variant to AbsFlyLoveLayout by returning a new FlyLoveLeftView, built
 * with this layout's context, on each call to getFlyLoveView.
 */
package com.cyvaza.wt.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FlyLoveLeftLayout extends AbsFlyLoveLayout {

  public FlyLoveLeftLayout(Context context) {
    this(context, null);
  }

  public FlyLoveLeftLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected View getFlyLoveView() {
    return new FlyLoveLeftView(getContext());
  }
}
