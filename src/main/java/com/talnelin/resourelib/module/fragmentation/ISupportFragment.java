package com.talnelin.resourelib.module.fragmentation;

/**
 * A fragment SupportActivity can load as a root and show or hide: a SupportFragment.
 */
public interface ISupportFragment {

    /**
     * Called each time the fragment becomes visible to the user.
     */
    void onSupportVisible();
}
