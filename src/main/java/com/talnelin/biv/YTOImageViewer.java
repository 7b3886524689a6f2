package com.talnelin.biv;

import android.content.Context;
import android.net.Uri;

import com.talnelin.biv.loader.IImageLoader;
import com.talnelin.biv.loader.glide.GlideImageLoader;

/**
 * Initialize Global image loader. This class is singleton.
 */
public class YTOImageViewer {

    /**
     * Singleton class of [ImageViewer]
     */
    private static YTOImageViewer sInstance;

    /**
     * [IImageLoader] Picture Loader Implementation
     */
    private final IImageLoader mImageLoader;

    /**
     * Initialize Global [ImageLoader] connection
     *
     * @param context Context
     */
    public static void init(Context context) {
        final IImageLoader imageLoader = GlideImageLoader.with(context);
        init(imageLoader);
    }

    /**
     * Connect [ImageLoader]
     *
     * @param imageLoader [IImageLoader] Picture Loader Implementation
     */
    public static void init(IImageLoader imageLoader) {
        // Each call replaces the previous instance, so the loader passed last is the one every
        // later caller gets.
        sInstance = new YTOImageViewer(imageLoader);
    }

    /**
     * Fetch [IImageLoader] instance
     *
     * @return [IImageLoader]
     */
    public static IImageLoader imageLoader() {
        // Calling this before either init overload fails here, not later inside a loader.
        if (null == sInstance) {
            throw new IllegalStateException("You must init YTOImageViewer before use it!");
        }
        return sInstance.mImageLoader;
    }

    private YTOImageViewer(IImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * pre fetch image loader.
     *
     * @param uris uris
     */
    public static void prefetch(Uri... uris) {
        // A null array returns quietly, but an empty one still goes through imageLoader() and
        // throws if init never ran.
        if (null == uris) return;
        IImageLoader imageLoader = YTOImageViewer.imageLoader();
        for (Uri uri : uris) {
            imageLoader.prefetch(uri);
        }
    }

}
