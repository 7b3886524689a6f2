package com.talnelin.client.activity.imageselector;

/**
 * Settings of the current image selection.
 */
public class SelectorSettings {
    public static int mMaxImageNumber = 9;
}
