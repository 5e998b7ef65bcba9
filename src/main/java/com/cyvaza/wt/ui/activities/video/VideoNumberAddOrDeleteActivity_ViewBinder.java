/*
 * Binds the activity's annotated views by passing the target, finder and source to
 * VideoNumberAddOrDeleteActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoNumberAddOrDeleteActivity_ViewBinder implements ViewBinder<VideoNumberAddOrDeleteActivity> {
    @Override
    public Unbinder bind(Finder finder, VideoNumberAddOrDeleteActivity target, Object source) {
        return new VideoNumberAddOrDeleteActivity_ViewBinding<>(target, finder, source);
    }
}
