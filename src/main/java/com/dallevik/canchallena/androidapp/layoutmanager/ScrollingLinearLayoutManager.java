/*
 * Each smoothScrollToPosition call builds a new LinearSmoothScroller whose time per distance is
 * clamped to duracion. The layout pass reads espacioExtra back through getExtraLayoutSpace.
 */
package com.dallevik.canchallena.androidapp.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scrolls take at most the given duration, and that lays out an extra
 * amount of space beyond the visible area.
 */
public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    private final int duracion;
    /**
     * Pixels added beyond the visible area on every layout pass; it stays 0 until
     * setExtraLayoutSpace is called.
     */
    private int espacioExtra;

    public ScrollingLinearLayoutManager(Context contexto, int orientacion, boolean invertido, int duracionMs) {
        super(contexto, orientacion, invertido);
        this.duracion = duracionMs;
    }

    public void setExtraLayoutSpace(int espacioExtra) {
        this.espacioExtra = espacioExtra;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return espacioExtra;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int posicion) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Takes the smaller of the cap and the scroller's own time. With duracion 500, a
                // distance the default would take 800 ms for runs in 500 ms, while one it takes
                // 120 ms for keeps 120 ms.
                return Math.min(duracion, super.calculateTimeForScrolling(dx));
            }
        };
        // The target is set before startSmoothScroll hands the scroller to the RecyclerView.
        scroller.setTargetPosition(posicion);
        startSmoothScroll(scroller);
    }
}
