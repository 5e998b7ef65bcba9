/*
 * Base AppCompat delegate that puts itself between a Window and the callback the window already
 * had. The constructor wraps that callback in an inner wrapper and applies the theme's window
 * background. The wrapper routes key events, shortcuts and panel callbacks into abstract hooks
 * that a subclass implements. getSupportActionBar and getMenuInflater call the subclass's
 * ensureSubDecor first and then read the actionBar field, so that field only matters once
 * ensureSubDecor has run. setTitle stores the title and passes it to onTitleChanged, and onDestroy
 * sets a flag that isDestroyed reports.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.WindowCallbackWrapper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.TintTypedArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;

public abstract class BaseAppCompatDelegate extends AppCompatDelegate {

    /**
     * Single-attribute array, so index 0 of the obtained TintTypedArray is the theme's window
     * background.
     */
    private static final int[] WINDOW_BACKGROUND_ATTRS = {
            android.R.attr.windowBackground
    };

    /**
     * Title stored by setTitle; getTitleText returns it only when the original callback is not an
     * Activity.
     */
    private CharSequence title;

    protected final Context context;
    public final Window window;
    public final ActionModeListener actionModeListener;
    public boolean localNightMode;

    protected boolean titleSet;

    /**
     * Both callbacks are set once in the constructor: the callback the window had, and the wrapper
     * that replaces it and forwards to that original.
     */
    protected final Window.Callback originalCallback;
    protected final Window.Callback wrappedCallback;

    protected boolean decorAttached;
    protected boolean panelInvalidated;

    protected boolean subDecorInstalled;

    protected ActionBar actionBar;

    /**
     * Created on the first getMenuInflater call and reused after that.
     */
    protected MenuInflater menuInflater;

    /**
     * Set by onDestroy and never cleared.
     */
    private boolean destroyed;

    protected BaseAppCompatDelegate(Context context, Window window,
                                              ActionModeListener actionModeListener) {
        this.context = context;
        this.window = window;
        this.actionModeListener = actionModeListener;

        // The original callback must be read before the wrapper replaces it; if it is already an
        // AppCompatWindowCallback, a second delegate is refused with IllegalStateException.
        originalCallback = this.window.getCallback();
        if (originalCallback instanceof AppCompatWindowCallback) {
            throw new IllegalStateException(
                    "AppCompat has already installed itself into the Window");
        }

        wrappedCallback = wrapWindowCallback(originalCallback);
        // Now install the new callback
        this.window.setCallback(wrappedCallback);

        // The background is applied only when the theme supplies a non-null drawable; recycle must
        // come after the read.
        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context,
                null, WINDOW_BACKGROUND_ATTRS);
        final Drawable winBg = a.getDrawable(0);
        if (winBg != null) {
            this.window.setBackgroundDrawable(winBg);
        }
        a.recycle();
    }

    /**
     * May return null if the subclass's ensureSubDecor leaves no action bar.
     */
    @Override
    public ActionBar getSupportActionBar() {
        ensureSubDecor();
        return actionBar;
    }

    /**
     * Overridable factory for the installed callback; because the constructor calls it, an
     * override runs before subclass fields are initialised.
     */
    Window.Callback wrapWindowCallback(Window.Callback callback) {
        return new AppCompatWindowCallback(callback);
    }

    public abstract void ensureSubDecor();

    /**
     * Reads the field without calling ensureSubDecor, so it can be null before the sub decor
     * exists.
     */
    protected final ActionBar peekActionBar() {
        return actionBar;
    }

    /**
     * The title is stored first, so onTitleChanged already sees the new value through the field.
     */
    @Override
    public final void setTitle(CharSequence title) {
        this.title = title;
        onTitleChanged(title);
    }

    /**
     * When the original window callback is an Activity, the Activity's title wins over the value
     * given to setTitle.
     */
    protected final CharSequence getTitleText() {
        return (originalCallback instanceof Activity) ?
                ((Activity) originalCallback).getTitle() : this.title;
    }

    /**
     * Calling getSupportActionBar() may set up the sub decor; without an action bar context this delegate's context
     * is used.
     */
    protected final Context getActionBarContext() {
        Context context = null;

        // If we have an action bar, we can get it's theme from there
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            context = ab.getThemedContext();
        }

        // If we don't have an action bar, or it didn't give us a Context, then we'll
        // use our own
        if (context == null) {
            context = this.context;
        }
        return context;
    }

    /**
     * Called by AppCompatWindowCallback after the wrapped callback's onMenuOpened and
     * onPanelClosed.
     */
    public abstract boolean handlePanelOpened(int featureId, Menu menu);
    public abstract void handlePanelClosed(int featureId, Menu menu);

    /**
     * handleKeyEvent runs before the wrapped callback sees a key event; dispatchKeyShortcut runs
     * only after the wrapped callback declined a shortcut.
     */
    public abstract boolean handleKeyEvent(KeyEvent event);
    public abstract boolean dispatchKeyShortcut(int keyCode, KeyEvent event);

    /**
     * Called from setTitle after the new title is stored.
     */
    public abstract void onTitleChanged(CharSequence title);

    public abstract ActionMode startActionModeFromCallback(ActionMode.Callback c);

    /**
     * On the first call only, ensureSubDecor runs and the inflater is built on the action bar's
     * themed context, or on this delegate's context when there is no action bar.
     */
    @Override
    public MenuInflater getMenuInflater() {
        if (menuInflater == null) {
            // If we don't have an action bar yet, we need to ensure we do create one
            // so we can get a Context from.
            ensureSubDecor();

            ActionBar ab = peekActionBar();
            menuInflater = new SupportMenuInflater(
                    ab != null ? ab.getThemedContext() : context);
        }

        return menuInflater;
    }

    /**
     * Saves nothing at this level.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    /**
     * Returns false here; subclasses may override it.
     */
    public boolean isMenuHandled() {
        return false;
    }

    /**
     * Returns a new DrawerToggleDelegate on each call; all of them act on this outer delegate.
     */
    @Override
    public final ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return new DrawerToggleDelegate();
    }

    @Override
    public boolean isHandleNativeActionModesEnabled() {
        return false;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Reads the window's current callback, which after construction is the wrapper unless
     * something else replaced it.
     */
    public final Window.Callback getWindowCallback() {
        return window.getCallback();
    }

    /**
     * Connects a drawer toggle to the support action bar; each method that reads the bar does
     * nothing, or returns false, when there is no action bar.
     */
    class DrawerToggleDelegate implements ActionBarDrawerToggle.Delegate {
        private DrawerToggleDelegate() {
        }

        /**
         * Calling getSupportActionBar() may create the sub decor; nothing happens without an action bar.
         */
        @Override
        public void setActionBarDescription(int contentDescRes) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setHomeActionContentDescription(contentDescRes);
            }
        }

        @Override
        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            // Sets both the up drawable and its content description, and only when an action bar
            // exists.
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setHomeAsUpIndicator(upDrawable);
                ab.setHomeActionContentDescription(contentDescRes);
            }
        }

        @Override
        public Drawable getThemeUpIndicator() {
            // Resolves homeAsUpIndicator from the action bar's themed context when there is one,
            // so the bar's theme rather than the window's is used; may return null.
            final TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                    getActionBarThemedContext(), null,
                    new int[]{android.support.v7.appcompat.R.attr.homeAsUpIndicator});
            final Drawable result = a.getDrawable(0);
            a.recycle();
            return result;
        }

        @Override
        public Context getActionBarThemedContext() {
            return getActionBarContext();
        }

        @Override
        public boolean isNavigationVisible() {
            final ActionBar ab = getSupportActionBar();
            // True only when the DISPLAY_HOME_AS_UP bit is set in the display options; with that
            // bit clear, or with no action bar, the result is false.
            return ab != null && (ab.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        }
    }

    /**
     * Installed by the constructor; it forwards everything to the original callback but lets the
     * delegate step in on key, shortcut, menu and panel events.
     */
    class AppCompatWindowCallback extends WindowCallbackWrapper {
        AppCompatWindowCallback(Window.Callback wrapped) {
            super(wrapped);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // The delegate gets the first chance; the wrapped callback sees the event only when
            // handleKeyEvent returns false.
            return handleKeyEvent(event) || super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent ev) {
            // Order reversed from dispatchKeyEvent: the wrapped callback goes first, and the
            // delegate runs only if that callback returned false.
            return super.dispatchKeyShortcutEvent(ev)
                    || dispatchKeyShortcut(ev.getKeyCode(), ev);
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            // Only an options-panel menu that is not a MenuBuilder is refused; any other feature
            // id, or a MenuBuilder, reaches the wrapped callback.
            if (featureId != Window.FEATURE_OPTIONS_PANEL || menu instanceof MenuBuilder) {
                // An options menu that isn't a MenuBuilder is not proxied to super
                return super.onCreatePanelMenu(featureId, menu);
            }
            return false;
        }

        @Override
        public void onContentChanged() {
            // Intentionally empty so that the current title doesn't flash.
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            // The wrapped callback's result is ignored; the delegate is always told, and true is
            // always returned.
            super.onMenuOpened(featureId, menu);

            handlePanelOpened(featureId, menu);
            return true;
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            // The wrapped callback is told first, then the delegate.
            super.onPanelClosed(featureId, menu);
            handlePanelClosed(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            // Null when the menu is not a MenuBuilder, which the options-panel check below depends
            // on.
            MenuBuilder mb = (menu instanceof MenuBuilder) ? (MenuBuilder) menu : null;

            final boolean isHandled;
            if (featureId == Window.FEATURE_OPTIONS_PANEL && mb == null) {
                // An options panel without a MenuBuilder is not prepared.
                isHandled = false;
            } else {
                // Else, we'll let the super class handle it.
                if (mb != null) {
                    // The MenuBuilder gets setOverrideVisibleItems(true) only while super prepares the panel and
                    // setOverrideVisibleItems(false) right after.
                    mb.setOverrideVisibleItems(true);
                }
                isHandled = super.onPreparePanel(featureId, view, menu);
                if (mb != null) {
                    mb.setOverrideVisibleItems(false);
                }
            }

            return isHandled;
        }
    }

}
