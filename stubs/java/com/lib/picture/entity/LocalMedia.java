/*
 * Stand-in for the picture selector's com.lib.picture.entity.LocalMedia, which the Maven registry
 * does not serve.
 */
package com.lib.picture.entity;

/** One picked picture, as a file path. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** This stand-in does not compress: the picked file itself. */
    public String getCompressPath() {
        return path;
    }
}
