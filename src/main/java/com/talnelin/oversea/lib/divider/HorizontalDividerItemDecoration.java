/*
 * Concrete divider decoration. Its Builder binds the generic self type to itself, so chained
 * setters keep returning it, and build hands the collected settings to the shared base.
 */
package com.talnelin.oversea.lib.divider;

import android.content.Context;

/**
 * Horizontal dividers between the rows of a vertical list.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Each call makes a new decoration from the builder's current settings.
         */
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
