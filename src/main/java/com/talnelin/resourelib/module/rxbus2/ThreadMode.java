package com.talnelin.resourelib.module.rxbus2;

/**
 * The thread a @Subscribe method is called on.
 */
public enum ThreadMode {
    /** The main (UI) thread. */
    MAIN
}
