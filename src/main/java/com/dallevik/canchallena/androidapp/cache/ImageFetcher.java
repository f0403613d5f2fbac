package com.dallevik.canchallena.androidapp.cache;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Holds the image cache of a statistics screen and follows the screen's life cycle: paused work,
 * early exit while in the background, flush and close.
 */
public class ImageFetcher {

    private ImageCache imageCache;
    private boolean exitTasksEarly;
    private boolean pauseWork;

    public ImageFetcher(Context context, int imageSize) {
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        imageCache = new ImageCache(cacheParams);
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }

    public void setPauseWork(boolean pauseWork) {
        this.pauseWork = pauseWork;
    }

    /**
     * The cache lives in memory only, so there is nothing to write out.
     */
    public void flushCache() {
    }

    public void closeCache() {
        if (imageCache != null) {
            imageCache.clearCache();
            imageCache = null;
        }
    }
}
