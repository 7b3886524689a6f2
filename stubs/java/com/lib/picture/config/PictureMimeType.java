/*
 * Stand-in for the picture selector's com.lib.picture.config.PictureMimeType, which the Maven
 * registry does not serve.
 */
package com.lib.picture.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    /** The media type for openGallery/openCamera: images. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
