package com.allevan.android.goevent.root.mobile.menubar;

/**
 * An activity that shows a menu bar; its fragments reach the bar through it.
 */
public interface MenuBarOwner {

    /**
     * Null when the activity's layout has no toolbar.
     */
    MenuBar getMenuBar();

    /**
     * Puts back the activity's own buttons after a screen changed them.
     */
    void resetMenuBar();
}
