/*
 * Caches an item view's child views by id so each id's view-tree search runs only on the first
 * lookup, and `setText` returns the holder so calls can be chained.
 */
package com.talnelin.view.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder that finds its item's views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder create(View itemView) {
        return new ViewHolder(itemView);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        // A null from the cache counts as a miss, so an id missing from the item is stored as null
        // and searched again on every later call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public ViewHolder setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }
}
