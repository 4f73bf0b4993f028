// Stand-in for com.yanzhenjie.album.api.widget.Widget of the Album library (called by its
// shortened member names): the title and colours of the album screen.
package com.yanzhenjie.album.api.widget;

import android.content.Context;
import android.graphics.Color;

public class Widget {

    private final String title;
    private final int statusBarColor;
    private final int toolBarColor;
    private final int navigationBarColor;
    private final int checkedColor;

    private Widget(Builder builder) {
        this.title = builder.title;
        this.statusBarColor = builder.statusBarColor;
        this.toolBarColor = builder.toolBarColor;
        this.navigationBarColor = builder.navigationBarColor;
        this.checkedColor = builder.checkedColor;
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getToolBarColor() {
        return toolBarColor;
    }

    public int getNavigationBarColor() {
        return navigationBarColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public static class Builder {

        private String title = "";
        private int statusBarColor = Color.BLACK;
        private int toolBarColor = Color.BLACK;
        private int navigationBarColor = Color.BLACK;
        private int checkedColor = Color.RED;

        /** title */
        public Builder a(String title) {
            this.title = title;
            return this;
        }

        /** status bar colour */
        public Builder a(int color) {
            this.statusBarColor = color;
            return this;
        }

        /** toolbar colour */
        public Builder b(int color) {
            this.toolBarColor = color;
            return this;
        }

        /** navigation bar colour */
        public Builder c(int color) {
            this.navigationBarColor = color;
            return this;
        }

        /** frame colours of an unchecked and a checked image */
        public Builder a(int normalColor, int checkedColor) {
            // The unchecked colour is dropped and only the checked one frames an image, unlike the
            // Album library, which builds a selector from both.
            this.checkedColor = checkedColor;
            return this;
        }

        /** colours of the folder list, which the stand-in album has not */
        public Builder b(int normalColor, int checkedColor) {
            return this;
        }

        public Widget a() {
            return new Widget(this);
        }
    }
}
