// Stand-in for the photofilters library (com.zomato.photofilters), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues thumbnail items and turns them into small filtered squares.
 */
public final class ThumbnailsManager {
    /** Thumbnail side in density-independent pixels. */
    private static final int THUMBNAIL_DP = 64;

    private static final List<ThumbnailItem> queue = new ArrayList<>();

    private ThumbnailsManager() {
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        queue.add(thumbnailItem);
    }

    public static void clearThumbs() {
        queue.clear();
    }

    /**
     * Scales each queued item's image to a square of THUMBNAIL_DP and applies its filter to that
     * copy, so the shared source image is left alone. Returns the items and empties the queue.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = Math.round(THUMBNAIL_DP * context.getResources().getDisplayMetrics().density);
        List<ThumbnailItem> processed = new ArrayList<>(queue);
        for (ThumbnailItem item : processed) {
            // A scaled copy is new and mutable; an unscaled one is the immutable source, which
            // processFilter copies before changing.
            item.image = item.filter.processFilter(Bitmap.createScaledBitmap(item.image, size, size, true));
        }
        queue.clear();
        return processed;
    }
}
