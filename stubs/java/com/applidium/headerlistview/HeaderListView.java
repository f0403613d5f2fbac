/*
 * Stand-in for the headerlistview library (a sectioned list, not served): a frame, usable in
 * layouts, holding one ListView that shows a SectionAdapter's header and item rows in order.
 */
package com.applidium.headerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class HeaderListView extends FrameLayout {

    private final ListView listView;

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(SectionAdapter adapter) {
        listView.setAdapter(adapter);
    }
}
