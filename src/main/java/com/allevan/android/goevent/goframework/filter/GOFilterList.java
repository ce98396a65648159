package com.allevan.android.goevent.goframework.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a filter picker, the chosen one (null for "no selection") and the picker's
 * title. A null among the items is the "no selection" row.
 */
public class GOFilterList implements Serializable {

    private final ArrayList<GOFilterPickerItem> items;
    private GOFilterPickerItem currentItem;
    private final String longTitle;

    public GOFilterList(List<GOFilterPickerItem> items, GOFilterPickerItem currentItem, String longTitle) {
        // The copy keeps later changes to the caller's list out. As an ArrayList it is also
        // serializable, whatever kind of list was passed.
        this.items = new ArrayList<>(items);
        this.currentItem = currentItem;
        this.longTitle = longTitle;
    }

    /**
     * This returns the held list itself, so changing it changes this picker's choices.
     */
    public List<GOFilterPickerItem> getItems() {
        return items;
    }

    public GOFilterPickerItem getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(GOFilterPickerItem currentItem) {
        this.currentItem = currentItem;
    }

    public String getLongTitle() {
        return longTitle;
    }
}
