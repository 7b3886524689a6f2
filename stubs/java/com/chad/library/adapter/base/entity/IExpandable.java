/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.IExpandable),
 * which the Maven registry does not serve.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub-items BaseQuickAdapter.expand/collapse insert below it or remove. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
