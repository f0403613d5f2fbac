/*
 * Shows one match. The match passed in the launching intent supplies only an id, and that id is
 * used to download the full match board while a loading overlay stays up. On success the callback
 * moves to the UI thread, hides the overlay and fills the header with team names, crests, state
 * text, score and penalty score. It then hands both teams and the incident list to the pager
 * adapter. On failure the error message is shown, and tapping it repeats the same download with
 * the same id.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.DetallePartidoPagerAdapter;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.api.TableroAPIListener;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;
import com.dallevik.canchallena.androidapp.util.ImagenesUtil;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Match detail screen: downloads a match by id, fills the header (teams, crests, state, score,
 * penalties) and then passes both teams and the incidents to the pager adapter.
 */
public class DetallePartidoActivity extends BaseActivity {

    public static final String TAG = DetallePartidoActivity.class.getSimpleName();

    /**
     * Extras key under which newIntent stores the Parcelable match and onCreate reads it back, so
     * both sides must use this same constant.
     */
    public static final String ARGS_PARTIDO =
        "com.dallevik.canchallena.androidapp.activities.DetallePartidoActivity.ARGS_PARTIDO";

    private Partido partido;

    private DetallePartidoPagerAdapter adapter;

    /**
     * Builds the launch intent with the match stored as a Parcelable; after that, onCreate uses
     * the match only for its id.
     */
    public static Intent newIntent(Context context, Partido partido){
        Bundle args = new Bundle();
        args.putParcelable(ARGS_PARTIDO, partido);

        Intent partidoEnVivoIntent = new Intent(context, DetallePartidoActivity.class);
        partidoEnVivoIntent.putExtras(args);

        return partidoEnVivoIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();

        // The activity expects to be started through newIntent, because the extras and this key
        // are read without any check.
        partido = args.getParcelable(ARGS_PARTIDO);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter starts with no data and gets teams and incidents later from mostrarPartido,
        // once a download succeeds.
        adapter = new DetallePartidoPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        setupTabs();

        // The downloaded match goes straight to mostrarPartido and is never stored in the partido
        // field. The field keeps the intent's copy, so every retry reuses its id.
        descargarPartido(String.valueOf(partido.get_id()));

        // The error message also works as a retry button; descargarPartido hides it again before
        // each new request.
        findViewById(R.id.mensajeDeError).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descargarPartido(String.valueOf(partido.get_id()));
            }
        });
    }

    @Override
    public int getLayout(){
        return R.layout.activity_minuto_a_minuto;
    }

    @Override
    public int getToolbarTitle(){
        return R.string.app_name;
    }

    private void descargarPartido(String id){

        findViewById(R.id.cargando).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        findViewById(R.id.mensajeDeError).setVisibility(View.GONE);

        CanchaLlenaAPI.descargarTablero(this, id, new TableroAPIListener() {
            @Override
            public void onSuccess(final Partido partido) {

                // Views may only be changed on the UI thread, so the result is posted there before
                // the overlay is hidden and the screen is filled.
                DetallePartidoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.cargando).setVisibility(View.GONE);
                        mostrarPartido(partido);
                    }
                });

            }

            @Override
            public void onError(VolleyError volleyError) {
                // The loading overlay stays visible here. Only the spinner is swapped for the
                // error message, which acts as the retry control.
                findViewById(R.id.mensajeDeError).setVisibility(View.VISIBLE);
                findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        });
    }

    private void mostrarPartido(Partido partido) {

        // Crest images are cached in memory and on disk, so repeated displays of the same crest
        // can be served from the cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

        CustomFontTextView resultado = (CustomFontTextView) findViewById(R.id.fragment_detalle_partido_estado_tv_resultado);
        CustomFontTextView nombreLocal = (CustomFontTextView) findViewById(R.id.fragment_detalle_partido_local_tv_nombre);
        ImageView escudoLocal = (ImageView) findViewById(R.id.fragment_detalle_partido_iv_escudo_local);
        CustomFontTextView nombreVisitante = (CustomFontTextView) findViewById(R.id.fragment_detalle_partido_visitante_tv_nombre);
        ImageView escudoVisitante = (ImageView) findViewById(R.id.fragment_detalle_partido_iv_escudo_visitante);
        CustomFontTextView resultadoPenales = (CustomFontTextView) findViewById(R.id.fragment_detalle_partido_estado_tv_resultado_penales);
        CustomFontTextView estado = (CustomFontTextView) findViewById(R.id.fragment_detalle_partido_estado_tv_tiempo);

        nombreLocal.setText(partido.get_local().get_nombreEquipo());
        // findViewById on a view checks the view itself first, so this lookup returns escudoLocal.
        // The crest URL is built from the team id with "80" as the second argument.
        ImageLoader.getInstance().displayImage(
            ImagenesUtil.obtenerUrlImagenEscudo(partido.get_local().get_id(), "80")
            , (ImageView) escudoLocal.findViewById(R.id.fragment_detalle_partido_iv_escudo_local)
            , options
        );

        nombreVisitante.setText(partido.get_visitante().get_nombreEquipo());
        ImageLoader.getInstance().displayImage(
            ImagenesUtil.obtenerUrlImagenEscudo(partido.get_visitante().get_id(), "80")
            , (ImageView) escudoVisitante.findViewById(R.id.fragment_detalle_partido_iv_escudo_visitante)
            , options
        );

        // State ids 1 to 5 each pick their own string resource. Any other id, for example 6, hides
        // the state label entirely.
        switch (partido.get_estado().get_id()) {
            case 1: estado.setText(getString(R.string.resumen_no_comenzado));
                break;
            case 2: estado.setText(getString(R.string.resumen_en_juego));
                break;
            case 3: estado.setText(getString(R.string.resumen_finalizado));
                break;
            case 4: estado.setText(getString(R.string.resumen_suspendido));
                break;
            case 5: estado.setText(getString(R.string.resumen_entretiempo));
                break;
            default: estado.setVisibility(View.GONE);
        }

        // The score is formatted from each side's goal count with the local team first; for
        // example, 2 and 1 go into fixture_result_format in that order.
        resultado.setText(getString(R.string.fixture_result_format,
            partido.get_local().get_golesCant(),
            partido.get_visitante().get_golesCant()));

        // The penalty line appears only when at least one side has penalty goals. For example, 4
        // and 3 produce a formatted line, while 0 and 0 hide the view.
        if(partido.get_local().get_golesPenal() > 0 || partido.get_visitante().get_golesPenal() > 0) {
            resultadoPenales.setText(getString(R.string.fixture_result_penalty_format,
                partido.get_local().get_golesPenal(),
                partido.get_visitante().get_golesPenal()));
        } else {
            resultadoPenales.setVisibility(View.GONE);
        }

        // Teams and incidents reach the adapter only after the header is filled.
        adapter.equiposRecibidos(partido.getEquipoLocal(), partido.getEquipoVisitante());
        adapter.incidenciasRecibidas(partido.getIncidencias());
    }
}
