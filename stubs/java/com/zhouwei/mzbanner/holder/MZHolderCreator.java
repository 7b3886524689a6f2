/*
 * Stand-in for MZBannerView's com.zhouwei.mzbanner.holder.MZHolderCreator, which the Maven
 * registry does not serve.
 */
package com.zhouwei.mzbanner.holder;

/** Gives a new holder for each banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
