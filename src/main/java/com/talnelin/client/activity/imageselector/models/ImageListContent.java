/*
 * Static selection state, by path, shared by the image selector's classes.
 */
package com.talnelin.client.activity.imageselector.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen so far, by path.
 */
public class ImageListContent {
    public static final List<String> SELECTED_IMAGES = new ArrayList<>();
    public static boolean bReachMaxNumber = false;

    public static boolean isImageSelected(String path) {
        return SELECTED_IMAGES.contains(path);
    }

    public static void toggleImageSelected(String path) {
        // remove returns false when the path is absent, so each call flips membership and never
        // adds a duplicate.
        if (!SELECTED_IMAGES.remove(path)) {
            SELECTED_IMAGES.add(path);
        }
    }
}
