/*
 * Supplies a tab's title to the tab layout; the title stays null until setTitle is called.
 */
package com.yuntian.commom.model;

import unnamed.CustomTabEntity;

/**
 * A text tab of a CommonTabLayout.
 */
public class TabModel implements CustomTabEntity {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
