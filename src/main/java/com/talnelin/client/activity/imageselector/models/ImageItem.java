package com.talnelin.client.activity.imageselector.models;

/**
 * A picture of the selector's grid, or the camera tile (no path).
 */
public class ImageItem {
    public final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public boolean isCamera() {
        return path == null;
    }
}
