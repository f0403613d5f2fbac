package com.dallevik.canchallena.androidapp;

import android.content.Context;
import android.os.Looper;

import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.model.Repositorios;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasRepositorios;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import standins.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the content stand-in (started once per JVM over stubs/content), pointing the
 * app's repository settings at it, and waiting on the main looper.
 */
public final class StandIns {

    private static ContentServer content;

    private StandIns() {
    }

    public static synchronized ContentServer content() {
        if (content == null) {
            try {
                content = new ContentServer(new File("stubs/content"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return content;
    }

    /**
     * Stores the stand-in's bases as the app's repositories (the way the app stores the ones of
     * configuracion.json) and rebuilds the app's download URLs from them.
     */
    public static void apuntarAlContenido(Context context) {
        String base = content().base();
        Repositorios repositorios = new Repositorios();
        repositorios.setContenidos(base);
        repositorios.setImagenes(base + "/img");
        repositorios.setVideos(base + "/videos");
        repositorios.setValtanex(base + "/valtanex");
        repositorios.setEstadisticas(base + "/estadisticas");
        repositorios.setResultados_2(base + "/cc");
        repositorios.setResultados_3(base + "/tableros");
        PreferenciasRepositorios.guardar(context, repositorios);
        CanchaLlenaAPI.armarUrlDesdeConfiguración(context);
    }

    /** Idles the main looper, with short sleeps for the background threads, until the condition holds. */
    public static void esperar(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition still false after " + timeoutMs + " ms of idling the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("Interrupted while waiting", e);
            }
        }
    }
}
