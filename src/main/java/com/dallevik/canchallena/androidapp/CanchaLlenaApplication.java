/*
 * Sets up process-wide services once, when the app process starts, and then hands shared helpers
 * to the rest of the app. onCreate runs the setup in a fixed order: crash reporting, the static
 * Analytics tracker, the image loader and its caches, the Tag Manager container, and then an
 * uncaught-exception reporter that needs the tracker. After that, callers reach the tracker, the
 * event bus, cached typefaces, the current section name and the installed version strings through
 * instance methods, and showImage uses the image loader configured here.
 */
package com.dallevik.canchallena.androidapp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.util.tagmanager.ContainerHolderSingleton;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.otto.Bus;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.TimeUnit;

public class CanchaLlenaApplication extends Application {
    private static final String CONTAINER_ID = "GTM-XXXXXX";
    /**
     * 10 × 1,048,576 bytes, i.e. 10 MiB, used as the image loader's disk cache limit.
     */
    private static final int DISK_CACHE_SIZE = 10485760;
    private static final String LOG_TAG = CanchaLlenaApplication.class.getSimpleName();
    /**
     * Static, so it belongs to the process; getLnTracker and configureExceptionsTracker rebuild
     * the tracker if it is still null.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    Bus mBus;
    /**
     * Each typeface field stays null until getTypeface first asks for its font, and then keeps
     * that Typeface for reuse.
     */
    private Typeface _narrowBold;
    private Typeface _narrowItalic;
    private Typeface _narrowRegular;
    private Typeface _robotoBold;
    private Typeface _robotoLight;
    private Typeface _robotoRegular;
    /**
     * Name of the section being viewed, "Portada" until setSeccionActual changes it.
     */
    private String seccionActual = "Portada";

    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // The tracker has to exist before configureExceptionsTracker, which wraps it in an
        // ExceptionReporter.
        configureAnalyticsTracker();
        configurarUniversalImageLoader();
        configureGoogleTagManger();
        configureExceptionsTracker();
        CanchaLlenaAPI.armarUrlDesdeConfiguración(this);
        // The bus is created last, so getBus returns null to any caller that runs before onCreate
        // finishes.
        this.mBus = new Bus();
    }

    private void configureAnalyticsTracker() {
        analytics = GoogleAnalytics.getInstance(this);
        // Hits are held locally and sent every 1800 seconds (30 minutes).
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker("UA-XXXXXXXX-X");
        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);
        tracker.setAppVersion(obtenerVersionDeAppInstalada());
    }

    /**
     * Both failure paths log and yield "-1"; unlike obtenerNombreVersionDeAppInstalada, this
     * method also catches any other Exception.
     */
    public String obtenerVersionDeAppInstalada() {
        String retorno;
        try {
            retorno = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CustomLog.e(LOG_TAG, "PackageManager.NameNotFoundException al obtener el VersionName: " + e.getMessage(),
                    this);
            retorno = "-1";
        } catch (Exception e2) {
            CustomLog.e(LOG_TAG, "Exception al obtener el VersionName: " + e2.getMessage(), this);
            retorno = "-1";
        }
        return retorno;
    }

    private void configurarUniversalImageLoader() {
        // getMemoryClass is in megabytes, so a quarter of it times 1,048,576 gives bytes; the
        // integer division rounds down, e.g. 64 gives 16,777,216 and 50 gives 12 MiB.
        int tamCacheDeMemoriaUIL = (getMemoriaAsignadaApp() / 4) * 1048576;
        // These are the defaults for every displayImage call: memory and disk caching,
        // power-of-two downsampling, RGB_565 decoding at 2 bytes per pixel, and the
        // lazyload_default drawable while an image loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(
                ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(
                R.drawable.lazyload_default).resetViewBeforeLoading(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(
                options).memoryCacheSize(tamCacheDeMemoriaUIL).diskCacheSize(DISK_CACHE_SIZE).build());
    }

    private void configureGoogleTagManger() {
        TagManager tagManager = TagManager.getInstance(this);
        tagManager.setVerboseLoggingEnabled(true);
        PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferNonDefault(CONTAINER_ID, R.raw.gtm_k6s4kq);
        // The callback waits at most 2 seconds. It stores the holder even on failure, so readers
        // of ContainerHolderSingleton must check its status themselves.
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            public void onResult(ContainerHolder containerHolder) {
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                if (!containerHolder.getStatus().isSuccess()) {
                    CustomLog.e(LOG_TAG, "failure loading container", CanchaLlenaApplication.this);
                }
                ContainerHolderSingleton.setContainerHolder(containerHolder);
            }
        }, 2, TimeUnit.SECONDS);
    }

    private void configureExceptionsTracker() {
        if (tracker == null) {
            configureAnalyticsTracker();
        }
        // Wraps whatever default handler is installed at this point, so an uncaught exception is
        // reported to Analytics and then passed on to that handler.
        Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), this);
        Thread.setDefaultUncaughtExceptionHandler(myHandler);
    }

    private int getMemoriaAsignadaApp() {
        // "activity" is the ACTIVITY_SERVICE name, and getMemoryClass returns the per-app heap
        // limit in megabytes.
        return ((ActivityManager) getSystemService("activity")).getMemoryClass();
    }

    /**
     * Depends on the ImageLoader init done in onCreate. An OutOfMemoryError is logged and
     * swallowed, so the caller carries on without the image.
     */
    public void showImage(String url, ImageView imageView) {
        try {
            ImageLoader.getInstance().displayImage(url, imageView);
        } catch (OutOfMemoryError e) {
            CustomLog.e(LOG_TAG, "El dispositivo se quedó sin memoria: " + e.getMessage(), getApplicationContext());
        }
    }

    /**
     * Synchronized so that concurrent callers don't both rebuild a missing tracker.
     */
    public synchronized Tracker getLnTracker() {
        if (tracker == null) {
            configureAnalyticsTracker();
        }
        return tracker;
    }

    public String getSeccionActual() {
        return this.seccionActual;
    }

    public void setSeccionActual(String seccionActual) {
        this.seccionActual = seccionActual;
    }

    /**
     * Returns versionCode as text, e.g. 113 becomes "113", or "-1" if the package is not found.
     */
    public String obtenerCodigoVersionDeAppInstalada() {
        String retorno;
        try {
            retorno = Integer.toString(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            CustomLog.e(LOG_TAG, "Error al obtener el Version Code: " + e.getMessage(), getApplicationContext());
            retorno = "-1";
        }
        return retorno;
    }

    public String obtenerNombreVersionDeAppInstalada() {
        String retorno;
        try {
            retorno = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CustomLog.e(LOG_TAG, "Error al obtener el Version Name: " + e.getMessage(), getApplicationContext());
            retorno = "-1";
        }
        return retorno;
    }

    /**
     * Loads each font from assets only on its first request and returns the cached object after
     * that; a constant matching no case returns null.
     */
    public Typeface getTypeface(int fontType) {
        Typeface typeface = null;
        switch (fontType) {
            case CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_BOLD:
                if (this._narrowBold == null) {
                    this._narrowBold = Typeface.createFromAsset(getAssets(), "fonts/archivo_narrow_bold.ttf");
                }
                typeface = this._narrowBold;
                break;
            case CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_ITALIC:
                if (this._narrowItalic == null) {
                    this._narrowItalic = Typeface.createFromAsset(getAssets(), "fonts/archivo_narrow_italic.ttf");
                }
                typeface = this._narrowItalic;
                break;
            case CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR:
                if (this._narrowRegular == null) {
                    this._narrowRegular = Typeface.createFromAsset(getAssets(), "fonts/archivo_narrow_regular.ttf");
                }
                typeface = this._narrowRegular;
                break;
            case CustomFontTextView.CUSTOM_FONT_ROBOTO_BOLD:
                if (this._robotoBold == null) {
                    this._robotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
                }
                typeface = this._robotoBold;
                break;
            case CustomFontTextView.CUSTOM_FONT_ROBOTO_LIGHT:
                if (this._robotoLight == null) {
                    this._robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
                }
                typeface = this._robotoLight;
                break;
            case CustomFontTextView.CUSTOM_FONT_ROBOTO_REGULAR:
                if (this._robotoRegular == null) {
                    this._robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
                }
                typeface = this._robotoRegular;
                break;
        }
        return typeface;
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load when
     * the setup code needs them.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public Bus getBus() {
        return this.mBus;
    }
}
