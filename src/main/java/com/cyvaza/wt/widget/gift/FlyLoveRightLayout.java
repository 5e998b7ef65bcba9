/*
 * Supplies the right-hand variant to AbsFlyLoveLayout by returning a new FlyLoveRightView, built
 * with this layout's context, on each call to getFlyLoveView.
 */
package com.cyvaza.wt.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FlyLoveRightLayout extends AbsFlyLoveLayout {

  public FlyLoveRightLayout(Context context) {
    this(context, null);
  }

  public FlyLoveRightLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected View getFlyLoveView() {
    return new FlyLoveRightView(getContext());
  }
}
