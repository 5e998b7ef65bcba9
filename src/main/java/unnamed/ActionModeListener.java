package unnamed;

import android.support.annotation.Nullable;
import android.support.v7.view.ActionMode;

/**
 * Listens to {@link ActionMode} state changes.
 */
public interface ActionModeListener {

    /**
     * Called when an {@link ActionMode} has started.
     */
    void onSupportActionModeStarted(ActionMode mode);

    /**
     * Called when an {@link ActionMode} has finished.
     */
    void onSupportActionModeFinished(ActionMode mode);

    /**
     * Returns an {@link ActionMode} for the given callback, or null.
     */
    @Nullable
    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
