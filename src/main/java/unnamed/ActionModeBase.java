/*
 * Abstract action-mode base that keeps two pieces of caller state itself, an arbitrary tag and a
 * title-optional hint. It leaves the menu, menu inflater, title, subtitle, custom view,
 * invalidation and finishing to subclasses. The nested ActionModeCallback is what a caller
 * implements to fill and react to the menu. It receives the mode with its Menu on creation and on
 * refresh, each clicked MenuItem, and the mode again when it is destroyed. Nothing in this class
 * invokes the callback, so the subclass that drives it decides when each method runs.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * 相当于{@link android.view.ActionMode}
 */

public abstract class ActionModeBase {

    /**
     * Only a hint. This class stores it and returns it through isTitleOptional, but no code here
     * changes behaviour on it. It defaults to false.
     */
    private boolean titleOptional;
    /**
     * Opaque caller-owned value, null until setTag is called, and never read or interpreted by
     * this class.
     */
    private Object tag;

    /**
     * Set a tag object associated with this ActionMode.
     *
     * @param tag Tag to associate with this ActionMode
     * @see #getTag()
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Retrieve the tag object associated with this ActionMode.
     *
     * @return Tag associated with this ActionMode
     * @see #setTag(Object)
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Set the title optional hint for this action mode.
     *
     * @param titleOptional true to hint that the title is optional
     */
    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    /**
     * @return the title optional hint.
     * @see #setTitleOptional(boolean)
     */
    public boolean isTitleOptional() {
        return titleOptional;
    }

    /**
     * Always false at this level; only a subclass override can report true.
     */
    public boolean isFloating() {
        return false;
    }

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getTitle();

    public abstract void setTitle(CharSequence title);

    /**
     * Resource-id overload; the subclass resolves the string id itself, as it also does for
     * setSubtitle(int) below.
     */
    public abstract void setTitle(int resId);

    public abstract CharSequence getSubtitle();

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract View getCustomView();

    public abstract void setCustomView(View view);

    /**
     * Request that the action mode be invalidated.
     */
    public abstract void invalidate();

    /**
     * Finishes and closes this action mode.
     */
    public abstract void finish();

    /**
     * Callback interface for action modes.
     */
    public interface ActionModeCallback {

        /**
         * Called when action mode is first created.
         *
         * @param mode ActionMode being created
         * @param menu Menu used to populate action buttons
         */
        public boolean onCreateActionMode(ActionModeBase mode, Menu menu);

        /**
         * Called to refresh an action mode's action menu.
         *
         * @param mode ActionMode being prepared
         * @param menu Menu used to populate action buttons
         */
        public boolean onPrepareActionMode(ActionModeBase mode, Menu menu);

        /**
         * Called to report a user click on an action button.
         *
         * @param mode The current ActionMode
         * @param item The item that was clicked
         */
        public boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        /**
         * Called when an action mode is about to be exited and destroyed.
         *
         * @param mode The current ActionMode being destroyed
         */
        public void onDestroyActionMode(ActionModeBase mode);
    }

}
