package com.dallevik.canchallena.androidapp.cache;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Holds the image cache of a statistics screen from onCreate to onDestroy. The screens load no
 * image through it, so there is no work to pause, stop early or flush.
 */
public class ImageFetcher {

    private ImageCache imageCache;

    public ImageFetcher(Context context, int imageSize) {
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        imageCache = new ImageCache(cacheParams);
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
    }

    public void setPauseWork(boolean pauseWork) {
    }

    public void flushCache() {
    }

    public void closeCache() {
        if (imageCache != null) {
            imageCache.clearCache();
            imageCache = null;
        }
    }
}
