/*
 * Replacement for the context-menu library's menu item, which no registry serves: an icon on its
 * colour beside an optional title.
 */
package com.yalantis.contextmenu.lib;

public class MenuObject {
    private final String title;
    private int resource, bgColor;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    String getTitle() {
        return title;
    }

    int getResource() {
        return resource;
    }

    int getBgColor() {
        return bgColor;
    }
}
