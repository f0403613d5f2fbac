/*
 * Abstract base for the app's list fragments: it inflates the layout a subclass names, holds the
 * swipe and recycler views that subclasses assign, and sends analytics hits through the
 * application's tracker. Subclasses set startTime when a load starts and call onLoadUserTiming
 * when it ends; only the first call on an instance sends a timing.
 */
package com.dallevik.canchallena.androidapp.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.log.CustomLog;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment implements Serializable {

    private static final String LOG_TAG = BaseFragment.class.getSimpleName();
    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerView;
    protected long startTime = 0;
    private boolean onUserTimingFinish = false;

    public boolean estaVisibleAlUsuario = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout parameters from the XML are
        // not applied.
        return View.inflate(getActivity(), getLayout(), null);
    }

    public abstract String getToolbarTitle();
    protected abstract int getLayout();
    public abstract RecyclerView.Adapter getAdapterForRecyclerView();
    public abstract void inicializarFAB();

    protected CanchaLlenaApplication getCanchallenaApplication() {
        // Requires an attached host that is a BaseActivity; otherwise the cast or getActivity()
        // fails.
        return ((BaseActivity) getActivity()).getCanchaLlenaApplication();
    }

    /**
     * swipeLayout must already have been assigned by the subclass.
     */
    public void mostrarContenido(boolean mostrar) {
        int viewVisibility = mostrar ? View.VISIBLE : View.GONE;
        swipeLayout.setVisibility(viewVisibility);
    }

    /**
     * Sends the time since startTime as a timing hit, e.g. start 1000 ms and finish 3500 ms report
     * 2500 ms. The flag is set before sending, so an exception still counts as the single report,
     * and it is only logged.
     */
    protected void onLoadUserTiming(String nombreFragment) {
        try {
            if (!onUserTimingFinish && getActivity() != null) {
                onUserTimingFinish = true;
                long finishedTime = System.currentTimeMillis();
                long timeToFullLoad = finishedTime - startTime;
                Tracker lnTracker = ((CanchaLlenaApplication) getActivity().getApplication()).getLnTracker();
                lnTracker.send(new HitBuilders.TimingBuilder()
                        .setCategory("resources")
                        .setValue(timeToFullLoad)
                        .setVariable(nombreFragment)
                        .setLabel("velocidad de descarga")
                        .build());
            }
        }
        catch (Exception exc) {
            CustomLog.e(LOG_TAG, exc.getMessage(), getCanchallenaApplication());
        }
    }

    /**
     * getTop() is measured from the view's parent, so the scroll lands on the view only when it is
     * a direct child of the scroll view's content.
     */
    protected static void scrollToView(final ScrollView scrollView, final View view) {
        view.requestFocus();

        final Rect _view = new Rect();
        view.getLocalVisibleRect(_view);

        // Posted so the scroll runs after the focus request
        new Handler().post(new Runnable() {
            public void run() {
                // Scroll to the view
                scrollView.smoothScrollTo(0, view.getTop());
            }
        });
    }

    /**
     * The screen name stays set on the shared tracker, so it also applies to hits sent after this
     * screen view.
     */
    public void trackearPantalla(String nombrePantalla) {

        if (getCanchallenaApplication() != null) {
            Tracker mTracker = getCanchallenaApplication().getLnTracker();
            CustomLog.i(LOG_TAG, "Analytics, Setting screen name: " + nombrePantalla, getCanchallenaApplication());
            mTracker.setScreenName(nombrePantalla);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

}
