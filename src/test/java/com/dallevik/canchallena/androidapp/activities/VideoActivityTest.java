/*
 * Robolectric tests of note videos. The play button of note 1812346 starts VideoActivity, whose
 * media player takes its source from the content base and starts once the surface exists; other
 * notes use a web view or an external player. fuentesDelReproductor must run before any player
 * gets a source, because it installs the shadow's media info provider that records sources.
 * crearSuperficie then does the device's part so playback can begin.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.dallevik.canchallena.androidapp.activities.NotaServida.abrir;
import static com.dallevik.canchallena.androidapp.activities.NotaServida.pagina;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void elVideoDeLaNotaSeReproduceDesdeLaBaseDeVideosYCierraAlTerminar() {
        // Installed before the note opens, so the first source is recorded.
        List<DataSource> fuentes = fuentesDelReproductor();
        NotaActivity actividad = abrir("1812346", "1812346");
        View nota = pagina(actividad, "1812346");

        nota.findViewById(R.id.btnPlay).performClick();
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Exactly one source so far: the note's mp4 under the content base's videos path.
        assertEquals(1, fuentes.size());
        assertEquals(DataSource.toDataSource(StandIns.content().base() + "/videos/56/4456.mp4"), fuentes.get(0));

        // The device creates the surface; the player is prepared on it and starts.
        crearSuperficie(video);
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoSurfaceContainer).getVisibility());
        // Once playing, the loading view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.relativeloadingvideo).getVisibility());
        assertTrue(video.isPlaying());

        // A touch shows the controller over the video; its button pauses and resumes.
        video.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The pause button is looked up only after the touch that shows the controller.
        View pausa = video.findViewById(R.id.media_controller_pausa);
        pausa.performClick();
        assertFalse(video.isPlaying());
        pausa.performClick();
        assertTrue(video.isPlaying());
        assertFalse(video.isFinishing());

        // The provider reports 1000 ms, so advancing the clock by 1100 ms runs past the end and
        // the activity finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(video.isFinishing());
    }

    @Test
    public void alVolverALaPantallaElVideoSePreparaDeNuevo() {
        List<DataSource> fuentes = fuentesDelReproductor();
        NotaActivity actividad = abrir("1812346", "1812346");
        pagina(actividad, "1812346").findViewById(R.id.btnPlay).performClick();
        ActivityController<VideoActivity> controlador =
                Robolectric.buildActivity(VideoActivity.class, shadowOf(actividad).getNextStartedActivity()).setup();
        crearSuperficie(controlador.get());
        assertTrue(controlador.get().isPlaying());

        // Leaving releases the player; back on the screen, its new surface gets a new one.
        controlador.pause().stop().restart().start().resume();
        // The restarted activity has a new surface; creating it gives a new player its source, so
        // fuentes grows to two.
        crearSuperficie(controlador.get());
        assertEquals(2, fuentes.size());
        // 1000 is the duration from the provider's MediaInfo.
        assertEquals(1000, controlador.get().getDuration());
    }

    /** The sources the media player is given from now on, each a one-second video. */
    private static List<DataSource> fuentesDelReproductor() {
        final List<DataSource> fuentes = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> {
            fuentes.add(fuente);
            // A duration of 1000 ms and a preparation delay of 0.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        return fuentes;
    }

    /** What the device does once the video's surface exists. */
    private static void crearSuperficie(VideoActivity video) {
        SurfaceView superficie = (SurfaceView) video.findViewById(R.id.videoSurface);
        // Calls every callback registered on the fake holder, then idles the main looper so that
        // work they post runs before the checks.
        for (SurfaceHolder.Callback callback : shadowOf(superficie).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(superficie.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unVideoConJwkeyUsaElReproductorJwYUnoDeYoutubeSuReproductor() {
        NotaActivity actividad = abrir("1812347", "1812347");
        View nota = pagina(actividad, "1812347");
        WebView jw = (WebView) nota.findViewById(R.id.nota_jwplayer_webview);
        // Note 1812347 has a player key, so its player page loads in the note's web view, which
        // the activity also keeps among its iframes.
        assertTrue(shadowOf(jw).getLastLoadedUrl().endsWith("/players/AbCd1234-YOUR_JW_PLAYER_KEY.html"));
        assertTrue(actividad.getIframes().contains(jw));

        NotaActivity otra = abrir("1812346", "1812346");
        pagina(otra, "1812346").findViewById(R.id.btnYoutubePlay).performClick();
        // For note 1812346, the second button opens the watch page by data URI instead of playing
        // inside the app.
        assertEquals("https://www.youtube.com/watch?v=abc123", shadowOf(otra).getNextStartedActivity().getDataString());
    }
}
