/*
 * Passes binding of a MayKnownWeTooerActivity to MayKnownWeTooerActivity_ViewBinding, whose
 * constructor looks up the views and whose Unbinder clears them.
 */
package com.cyvaza.wt.ui.activities.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MayKnownWeTooerActivity_ViewBinder implements ViewBinder<MayKnownWeTooerActivity> {
@Override
public Unbinder bind(Finder finder, MayKnownWeTooerActivity target, Object source) {
return new MayKnownWeTooerActivity_ViewBinding<>(target, finder, source);
}
}
