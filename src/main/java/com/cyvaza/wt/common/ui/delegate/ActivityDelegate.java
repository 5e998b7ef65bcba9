/*
 * Hooks an activity supplies to ActivityDelegateImpl: init callbacks, layout ids, toolbar and
 * divider flags, animation opt-outs and a finish callback.
 */
package com.cyvaza.wt.common.ui.delegate;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

public interface ActivityDelegate {

    void initData(Bundle savedInstanceState);
    void initViews();

    boolean navigationUp();
    void onActivityFinish();

    @LayoutRes
    int getContentLayout();

    @LayoutRes
    int getRootLayout();

    boolean enterAnimation();
    boolean exitAnimation();

    boolean hasToolbar();
    boolean hasToolbarDividerLine();
}
