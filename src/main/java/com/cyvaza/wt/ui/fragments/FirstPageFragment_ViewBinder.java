/*
 * Butter Knife calls this to bind a FirstPageFragment; the returned binding does its view lookups
 * in its constructor and clears them on unbind.
 */
package com.cyvaza.wt.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirstPageFragment_ViewBinder implements ViewBinder<FirstPageFragment> {
    @Override
    public Unbinder bind(Finder finder, FirstPageFragment target, Object source) {
        return new FirstPageFragment_ViewBinding<>(target, finder, source);
    }
}
