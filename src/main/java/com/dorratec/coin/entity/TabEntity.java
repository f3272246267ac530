/*
 * Tab description for TabItem. The title and both icon ints are fixed in the constructor, and the
 * three overrides only return them.
 */
package com.dorratec.coin.entity;

import unnamed.TabItem;

/**
 * 标签页：标题与选中、未选中图标
 */
public class TabEntity implements TabItem {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * The arguments come in the order title, selected icon, unselected icon. Swapping the two ints
     * still compiles, but it swaps the two states.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
