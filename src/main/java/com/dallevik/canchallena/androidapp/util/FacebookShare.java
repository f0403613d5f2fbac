package com.dallevik.canchallena.androidapp.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

/**
 * Comparte en Facebook el link (EXTRA_TEXT) con su título (EXTRA_SUBJECT) mediante el diálogo de
 * compartir del SDK de Facebook, y se cierra al volver de él. Sin la app de Facebook instalada no
 * hay diálogo que mostrar y la pantalla se cierra enseguida.
 */
public class FacebookShare extends Activity {

    private static final String LOG_TAG = FacebookShare.class.getSimpleName();

    private UiLifecycleHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);

        String link = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        String titulo = getIntent().getStringExtra(Intent.EXTRA_SUBJECT);
        if (FacebookDialog.canPresentShareDialog(this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            FacebookDialog dialogo = new FacebookDialog.ShareDialogBuilder(this).setLink(link).setName(titulo).build();
            uiHelper.trackPendingDialogCall(dialogo.present());
        } else {
            CustomLog.i(LOG_TAG, "No se puede mostrar el diálogo de compartir de Facebook", getApplicationContext());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }
}
