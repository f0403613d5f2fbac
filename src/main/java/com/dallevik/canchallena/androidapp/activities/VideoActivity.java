/*
 * Plays the video described by a Multimedio extra on a SurfaceView, with a VideoControllerView
 * that drives playback back through this activity's MediaPlayerControl methods. onCreate reads the
 * extra and calls loadVideo, which builds and configures the player. Playback waits for
 * surfaceCreated, which binds the surface and prepares asynchronously. onPrepared then reveals the
 * video, hooks up the controller and starts playback the first time. onPause and onDestroy release
 * the player and null the field, so the control methods check for null before touching it.
 * comScore is told the user is active when playback starts and inactive on completion, pause or
 * destroy.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Multimedio;
import com.dallevik.canchallena.androidapp.util.VideoUtils;
import com.dallevik.canchallena.androidapp.widgets.VideoControllerView;

public class VideoActivity extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl {


    public static final String LOG_TAG = VideoActivity.class.getSimpleName();
    private MediaPlayer player;
    private VideoControllerView controller;
    /**
     * The video item from the "MULTIMEDIO" extra; loadVideo turns it into the stream URL and
     * trackearPantalla into the screen name.
     */
    private Multimedio actual;
    /**
     * True only until the first onPrepared starts playback; after that, a player rebuilt by
     * surfaceCreated is prepared but left for the controller's play button.
     */
    private Boolean videoPlay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);

        // Only a non-empty extras bundle loads the video; otherwise no player is built here, a
        // toast is shown and the activity stays open.
        if(getIntent() != null && getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            actual = getIntent().getExtras().getParcelable("MULTIMEDIO");
            loadVideo();
        }else{
            CustomLog.e(LOG_TAG, "Error al intentar recuperar el video", getApplicationContext());
            Toast.makeText(VideoActivity.this, getString(R.string.video_not_loaded), Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so a screen view is sent even when no video was loaded.
        trackearPantalla();

    }


    /**
     * Sends one screen-view hit to the application's tracker, named "video/" followed by the
     * string form of actual.
     */
    private void trackearPantalla() {
        Tracker lnTracker = ((CanchaLlenaApplication) getApplicationContext()).getLnTracker();

        CustomLog.i(LOG_TAG, "Analytics, Setting screen name: " + "video/" + actual, this);
        lnTracker.setScreenName("video/" + actual);
        lnTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void loadVideo(){

        String url = VideoUtils.obtenerUrlVideo(actual);

        SurfaceView videoSurface = (SurfaceView) findViewById(R.id.videoSurface);
        SurfaceHolder videoHolder = videoSurface.getHolder();
        videoHolder.setKeepScreenOn(true);
        // Registering this activity as the callback is what later triggers surfaceCreated, the
        // step that attaches the display and starts preparing.
        videoHolder.addCallback(this);

        // The player only gets its data source here; preparing waits for surfaceCreated so that
        // setDisplay has a live surface.
        player = new MediaPlayer();
        controller = new VideoControllerView(this,false  );

        try {
            videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setScreenOnWhilePlaying(true);

        } catch (Exception e) {
            // Any configuration failure, such as setDataSource rejecting the URL, releases the
            // half-built player, clears the field so the null checks elsewhere hold, and closes
            // the activity.
            CustomLog.e(LOG_TAG, "error configurando el player", getApplicationContext());
            player.release();
            player = null;
            finish();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(controller != null) {
            controller.show();
        }
        // Returns false after showing the controller, so the touch is not reported as consumed.
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // A null player here means onPause released it or none was built yet; loadVideo rebuilds
        // it, and if that fails too the method returns without preparing.
        if(player == null) {
            loadVideo();
            if(player == null) {
                return;
            }
        }
        player.setDisplay(surfaceholder);
        // Preparing asynchronously keeps the UI thread free; onPrepared runs once the stream is
        // ready.
        player.prepareAsync();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        RelativeLayout relativo  = (RelativeLayout) findViewById(R.id.relativeloadingvideo);
        FrameLayout frameSurface = (FrameLayout) findViewById(R.id.videoSurfaceContainer);
        // Swaps the loading layout for the video container, then anchors the controller to that
        // container with this activity as its player control.
        frameSurface.setVisibility(View.VISIBLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        relativo.setVisibility(View.INVISIBLE);
        controller.setMediaPlayer(this);
        controller.setAnchorView( (FrameLayout) findViewById(R.id.videoSurfaceContainer));

        if(videoPlay){
            player.start();
            comScore.onUxActive();
            videoPlay = false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        comScore.onUxInactive();
        // Closing the activity at the end of playback also runs onPause and onDestroy, which
        // release the player.
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        comScore.onUxInactive();
        // onPause normally runs first and has already released the player, so here the field is
        // usually null.
        if(player !=null ) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        comScore.onUxInactive();
        // Releasing on every pause means a return to the activity rebuilds the player in
        // surfaceCreated, from the start of the video and without auto-start.
        if(player!=null){
            player.release();
            player = null;
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        // Always 0, so the controller gets no buffering progress.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // This and the control methods below fall back to 0, false or no action, plus an error
        // log, when the player has been released.
        int posicionActual = 0;
        if(player != null) {
            posicionActual = player.getCurrentPosition();
        }else{
            CustomLog.e(LOG_TAG, "error obteniendo posicion actual en el player de video", getApplicationContext());
        }

        return posicionActual;
    }

    @Override
    public int getDuration() {
        int duracion = 0;
        if(player != null) {
            duracion = player.getDuration();
        }else{
            CustomLog.e(LOG_TAG, "error duration en el player de video", getApplicationContext());
        }
        return duracion;
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;

        if(player !=null) {
            isPlaying = player.isPlaying();
        }else{
            CustomLog.e(LOG_TAG, "error isPlaying en el player de video", getApplicationContext());
        }
        return isPlaying;
    }

    @Override
    public void pause() {
        if(player != null) {
            player.pause();
        }else{
            CustomLog.e(LOG_TAG, "error pause el player de video", getApplicationContext());
        }
    }

    @Override
    public void seekTo(int i) {
        if(player != null) {
            player.seekTo(i);
        }else{
            CustomLog.e(LOG_TAG, "error seekTO el player de video", getApplicationContext());
        }

    }

    @Override
    public void start() {
        if(player != null) {
            player.start();
            // The completion listener is set again on each start, so playback ending after a
            // controller start still closes the activity.
            player.setOnCompletionListener(this);
        }else{
            CustomLog.e(LOG_TAG, "error START en el player de video", getApplicationContext());
        }
    }
}
