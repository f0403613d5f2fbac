package com.dallevik.canchallena.androidapp.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Provides only the (Context, AttributeSet) constructor, the one layout inflation uses.
 */
public class GalleryPager extends ViewPager {

    public GalleryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
