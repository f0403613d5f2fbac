/*
 * Overlays playback controls on an anchor view and drives a player through MediaPlayerControl.
 * setAnchorView must run before show(): it inflates the layout and wires the buttons and seek bar,
 * and show() does nothing while no anchor is set. show() adds this view to the anchor once, starts
 * a progress refresher that repeats each second while shown and playing, and re-arms a hide after
 * TIEMPO_VISIBLE ms. A pause click, a skip that goes ahead and the end of a seek-bar drag call
 * show() again, so the hide countdown restarts from each of them.
 */
package com.dallevik.canchallena.androidapp.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;

import java.util.Locale;

/**
 * Playback controls over a video: play/pause, rewind and fast forward (when asked for), a seek bar
 * and the times. It drives the player through MediaPlayerControl and hides itself a few seconds
 * after show().
 */
public class VideoControllerView extends FrameLayout {

    /**
     * What the controller needs from the player; VideoActivity implements it.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }

    /**
     * Milliseconds the controls stay up, counted again from each show().
     */
    private static final int TIEMPO_VISIBLE = 3000;
    private static final int SALTO = 15000;

    /**
     * Fixed at construction; setAnchorView reads it to make the rewind and fast-forward buttons
     * VISIBLE or GONE.
     */
    private final boolean usarAvanceRapido;
    private MediaPlayerControl player;
    private ViewGroup anchor;
    private View controles;
    private ImageButton botonPausa;
    private SeekBar barra;
    private TextView tiempoActual;
    private TextView tiempoTotal;
    /**
     * True while this view is a child of anchor, so show() adds it only once and hide() removes it
     * only when present.
     */
    private boolean mostrando;

    private final Runnable ocultar = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable actualizar = new Runnable() {
        @Override
        public void run() {
            actualizarProgreso();
            // Reschedules only while shown and playing, so a pause ends the ticks; the next show()
            // starts them again.
            if (mostrando && player != null && player.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public VideoControllerView(Context context, boolean usarAvanceRapido) {
        super(context);
        this.usarAvanceRapido = usarAvanceRapido;
    }

    /**
     * Before setAnchorView the button is still null, so the icon waits for setAnchorView's own
     * refresh.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        actualizarBotonPausa();
    }

    /**
     * Puts the controls at the bottom of the given view.
     */
    public void setAnchorView(ViewGroup view) {
        anchor = view;
        removeAllViews();
        // Inflated with attachToRoot false and added by hand, so controles is the layout's own
        // root view.
        controles = LayoutInflater.from(getContext()).inflate(R.layout.media_controller, this, false);
        addView(controles);

        botonPausa = (ImageButton) controles.findViewById(R.id.media_controller_pausa);
        botonPausa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alternarPausa();
                show();
            }
        });
        ImageButton retroceso = (ImageButton) controles.findViewById(R.id.media_controller_retroceso);
        ImageButton avance = (ImageButton) controles.findViewById(R.id.media_controller_avance);
        retroceso.setVisibility(usarAvanceRapido ? VISIBLE : GONE);
        avance.setVisibility(usarAvanceRapido ? VISIBLE : GONE);
        retroceso.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saltar(-SALTO);
            }
        });
        avance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saltar(SALTO);
            }
        });

        barra = (SeekBar) controles.findViewById(R.id.media_controller_progreso);
        // Progress is in thousandths of the duration, whatever the video's length.
        barra.setMax(1000);
        barra.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // Only user moves seek, so actualizarProgreso's setProgress calls cannot loop
                    // back here. The long product keeps large durations from overflowing int: with
                    // duration 90 000 ms and progress 250, the target is 90 000 × 250 / 1000 = 22
                    // 500 ms.
                    player.seekTo((int) ((long) player.getDuration() * progress / 1000L));
                    actualizarProgreso();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the pending hide while the thumb is held; onStopTrackingTouch re-arms it
                // through show().
                removeCallbacks(ocultar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                show();
            }
        });
        tiempoActual = (TextView) controles.findViewById(R.id.media_controller_tiempo_actual);
        tiempoTotal = (TextView) controles.findViewById(R.id.media_controller_tiempo_total);
        actualizarBotonPausa();
    }

    /**
     * Shows the controls and hides them again after a few seconds.
     */
    public void show() {
        if (anchor == null) {
            return;
        }
        if (!mostrando) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            anchor.addView(this, lp);
            mostrando = true;
        }
        actualizarBotonPausa();
        // Removing before posting keeps a single refresher chain; without it, each show() would
        // start another once-a-second loop.
        removeCallbacks(actualizar);
        post(actualizar);
        removeCallbacks(ocultar);
        postDelayed(ocultar, TIEMPO_VISIBLE);
    }

    private void hide() {
        if (anchor != null && mostrando) {
            removeCallbacks(actualizar);
            anchor.removeView(this);
            mostrando = false;
        }
    }

    private void alternarPausa() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            // A playing video that cannot pause keeps playing, but the icon is still refreshed
            // below.
            if (player.canPause()) {
                player.pause();
            }
        } else {
            player.start();
        }
        actualizarBotonPausa();
    }

    private void saltar(int milisegundos) {
        // A negative jump needs canSeekBackward and a positive one needs canSeekForward; a zero
        // jump passes both checks.
        if (player == null
                || (milisegundos < 0 && !player.canSeekBackward())
                || (milisegundos > 0 && !player.canSeekForward())) {
            return;
        }
        player.seekTo(player.getCurrentPosition() + milisegundos);
        actualizarProgreso();
        show();
    }

    private void actualizarBotonPausa() {
        if (botonPausa != null && player != null) {
            botonPausa.setImageResource(player.isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void actualizarProgreso() {
        if (player == null || barra == null) {
            return;
        }
        int posicion = player.getCurrentPosition();
        int duracion = player.getDuration();
        // Skips division when the duration is zero or negative; the time texts below still update.
        if (duracion > 0) {
            // For example, 22 500 of 90 000 ms gives 1000 × 22 500 / 90 000 = 250.
            barra.setProgress((int) (1000L * posicion / duracion));
        }
        // Buffer percent 0..100 times 10 fits the bar's 0..1000 scale, so 45% becomes 450.
        barra.setSecondaryProgress(player.getBufferPercentage() * 10);
        tiempoActual.setText(formatear(posicion));
        tiempoTotal.setText(formatear(duracion));
    }

    private static String formatear(int milisegundos) {
        // Seconds are truncated and minutes never roll into hours: 3 725 000 ms becomes 3725 s and
        // then "62:05".
        int segundos = milisegundos / 1000;
        return String.format(Locale.US, "%d:%02d", segundos / 60, segundos % 60);
    }
}
