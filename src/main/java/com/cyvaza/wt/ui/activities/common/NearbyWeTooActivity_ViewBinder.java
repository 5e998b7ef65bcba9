/*
 * Passes binding of a NearbyWeTooActivity to NearbyWeTooActivity_ViewBinding, whose constructor
 * looks up the views and whose Unbinder clears them.
 */
package com.cyvaza.wt.ui.activities.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NearbyWeTooActivity_ViewBinder implements ViewBinder<NearbyWeTooActivity> {
@Override
public Unbinder bind(Finder finder, NearbyWeTooActivity target, Object source) {
return new NearbyWeTooActivity_ViewBinding<>(target, finder, source);
}
}
