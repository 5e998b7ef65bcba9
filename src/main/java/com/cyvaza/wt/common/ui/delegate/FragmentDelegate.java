/*
 * Hooks a fragment supplies to FragmentDelegateImpl: init callbacks, title setters, layout ids (0
 * or less selects a default root) and toolbar flags.
 */
package com.cyvaza.wt.common.ui.delegate;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

public interface FragmentDelegate {


    void initData(Bundle savedInstanceState);
    void initViews();

    void setTitle(CharSequence titleStr);
    void setTitle(@StringRes int titleRes);

    @LayoutRes
    int getContentLayout();

    @LayoutRes
    int getRootLayout();

    boolean hasToolbar();
    boolean hasToolbarDividerLine();
}
