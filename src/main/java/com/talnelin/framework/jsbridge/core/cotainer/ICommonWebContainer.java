package com.talnelin.framework.jsbridge.core.cotainer;

/**
 * What a page may ask of the screen that holds it. Every method does nothing unless the container
 * overrides it.
 */
public interface ICommonWebContainer {

    default void updateTitle(String title) {
    }

    default void closeWindow() {
    }

    default void updateStatusBarColor(String color) {
    }
}
