/*
 * Callback the image grid uses to report a tapped item to its host.
 */
package com.talnelin.client.activity.imageselector;

import com.talnelin.client.activity.imageselector.models.ImageItem;

public interface OnImageRecyclerViewInteractionListener {
    void onImageItemInteraction(ImageItem item);
}
