package com.dallevik.canchallena.androidapp.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of bitmaps for the statistics lists, sized as a share of the app's memory.
 */
public class ImageCache {

    private final LruCache<String, Bitmap> memoryCache;

    public ImageCache(ImageCacheParams params) {
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void clearCache() {
        memoryCache.evictAll();
    }

    /**
     * Settings of a cache: its memory size in kilobytes.
     */
    public static class ImageCacheParams {
        int memCacheSize = 5 * 1024;

        public ImageCacheParams(Context context, String uniqueName) {
        }

        /**
         * Sets the memory size to a share (0.01 to 0.8) of the maximum heap.
         */
        public void setMemCacheSizePercent(float percent) {
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
