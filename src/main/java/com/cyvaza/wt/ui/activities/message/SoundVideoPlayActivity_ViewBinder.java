/*
 * Binds SoundVideoPlayActivity's views by returning a new SoundVideoPlayActivity_ViewBinding for
 * the given finder and source.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoundVideoPlayActivity_ViewBinder implements ViewBinder<SoundVideoPlayActivity> {
    @Override
    public Unbinder bind(Finder finder, SoundVideoPlayActivity target, Object source) {
        return new SoundVideoPlayActivity_ViewBinding<>(target, finder, source);
    }
}
