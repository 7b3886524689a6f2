/*
 * Stand-in for MZBannerView's com.zhouwei.mzbanner.holder.MZViewHolder, which the Maven registry
 * does not serve.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes one banner page's view and binds the page's data to it. */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
