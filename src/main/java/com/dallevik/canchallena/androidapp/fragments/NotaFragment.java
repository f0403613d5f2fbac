/*
 * Downloads one article by the id in its arguments and builds its screen: onViewCreated calls
 * obtenerNota, and the success callback posts mostrar to the UI thread. mostrar fills the header,
 * authors, tags, theme and date, picks an opening image and lets each Contenido render itself,
 * then wires the share and comments buttons. When the first encounter qualifies, actualizarTablero
 * draws a live scoreboard and repeats every 30 seconds on a Timer, using codigoControlTablero to
 * skip downloads when the server reports no change. Galleries are fetched with one request each
 * and attached to ViewPagers found by tag. onStart builds two ad banners, onStop cancels article
 * requests, and onDestroy stops the timer and releases registered YouTube thumbnail loaders.
 */
package com.dallevik.canchallena.androidapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.AcumuladoActivity;
import com.dallevik.canchallena.androidapp.activities.DetallePartidoActivity;
import com.dallevik.canchallena.androidapp.activities.GaleriaActivity;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.GaleriaPagerAdapter;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.api.CodigoDeControlAPIListener;
import com.dallevik.canchallena.androidapp.api.GaleriaAPIListener;
import com.dallevik.canchallena.androidapp.api.NotaAPIListener;
import com.dallevik.canchallena.androidapp.api.SingletonRequestQueue;
import com.dallevik.canchallena.androidapp.api.TableroAPIListener;
import com.dallevik.canchallena.androidapp.listeners.NavegarListener;
import com.dallevik.canchallena.androidapp.listeners.ShowHideOnScroll;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Acu;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.model.Autor;
import com.dallevik.canchallena.androidapp.model.Contenido;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo;
import com.dallevik.canchallena.androidapp.model.Galeria;
import com.dallevik.canchallena.androidapp.model.Imagen;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Tag;
import com.dallevik.canchallena.androidapp.model.TipoContenido;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.util.CompartirUtils;
import com.dallevik.canchallena.androidapp.util.ConfiguracionUtils;
import com.dallevik.canchallena.androidapp.util.Constants;
import com.dallevik.canchallena.androidapp.util.FacebookShare;
import com.dallevik.canchallena.androidapp.util.ImagenesUtil;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasConfiguracion;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasRepositorios;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;
import com.dallevik.canchallena.androidapp.widgets.PredicateLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Extends BaseFragment, whose inherited helpers trackearPantalla, onLoadUserTiming and
 * getCanchallenaApplication are called here; it supplies getLayout, inicializarFAB,
 * getToolbarTitle and getAdapterForRecyclerView. Views are reached two ways, through
 * getView().findViewById and through the AQuery instance aq bound to the root view in
 * onCreateView, and both point into the same inflated tree.
 */
public class NotaFragment extends BaseFragment {
    /**
     * Copied from the downloaded Nota in obtenerNota's success runnable before mostrar runs;
     * mostrar shows the noSoportado label only when this flag and
     * nota.debePresentarLabelDeContenidosNoSoprtados() are both true.
     */
    private boolean contenidoNoSoportado = false;
    /**
     * Host activity captured in onCreateView and used as the context for CustomLog, for the
     * repository URL in irHaciaTemasDelDia and for launching GaleriaActivity; it is null until
     * onCreateView runs.
     */
    private Context contexto;
    private static final String LOG_TAG = NotaFragment.class.getSimpleName();
    /**
     * Article body layout; hidden in onViewCreated while the progress bar shows, and made visible
     * only at the end of a successful mostrar.
     */
    private RelativeLayout contenido;
    private View layoutSinConexion;
    /**
     * Scoreboard clock view, assigned inside the tablero render runnable; the poll path in
     * actualizarTablero writes to it only when partido is non-null, and both fields are set in
     * that same runnable, so it is assigned whenever that path uses it.
     */
    CustomFontTextView matchTime;
    /**
     * Last Partido actually drawn on the scoreboard; it stays null until a tablero response has
     * been rendered while the fragment was visible.
     */
    private Partido partido;

    //Completar cuando se recibe la Nota
    private Nota nota;

    private View progressBar;
    /**
     * Bound to the root view in onCreateView, so every aq.id lookup in this class depends on that
     * having run first.
     */
    private AQuery aq;
    /**
     * Article id read from the NOTA_ID argument in onCreateView; it is the id sent to
     * descargarNota and the key in the user-timing and screen names.
     */
    private String nota_id;
    /**
     * Id recorded when setUserVisibleHint reports the page visible; mostrar tracks the screen only
     * when it equals nota_id.
     */
    private String nota_id_visible_hint;
    private LinearLayout desplegableFAB;
    /**
     * One-shot guard for trackearPantalla: mostrar sets it when it tracks, and setUserVisibleHint
     * sets it when the page turns visible after the nota is already loaded; once true, mostrar
     * does not track again.
     */
    private boolean instanciado = false;
    /**
     * Full opening-image URL built in descargarImagenApertura and read again by
     * renderizarImagenPortada for portrait images.
     */
    private String urlImgApertura = "";
    /**
     * The thumbnail loaders this fragment releases when destroyed. Each onCreateView replaces it
     * with a new empty map.
     */
    private Map<View, YouTubeThumbnailLoader> mThumbnailViewToLoaderMap;

    /**
     * Read from the KEY_NOTIFICACION_BOMBA argument; when true, mostrar appends "/Alerta" to the
     * screen name.
     */
    private boolean seAccedeDesdeNotificacion = false;

    /**
     * Retry control whose click runs reintentarListener.
     */
    private View reintentar;
    /**
     * Polling timer for the scoreboard; each actualizarTablero replaces it and onDestroy cancels
     * the current one.
     */
    private Timer timer;

    /**
     * The adapter parameter is ignored; the call delegates to the four-argument factory.
     */
    public static NotaFragment newInstance(String notaId, int position, String autor, FragmentPagerAdapter adapter, boolean seAccedeDesdeNotificacion) {
        return newInstance(notaId, position, autor, seAccedeDesdeNotificacion);
    }

    /**
     * All state travels in the arguments Bundle, which the framework keeps across fragment
     * re-creation; onCreateView reads NOTA_ID and KEY_NOTIFICACION_BOMBA from it, and
     * setUserVisibleHint reads NOTA_ID.
     */
    public static NotaFragment newInstance(String notaId, int position, String autor, boolean seAccedeDesdeNotificacion) {
        NotaFragment fragment = new NotaFragment();
        fragment.contenidoNoSoportado = false;
        Bundle args = new Bundle();
        args.putString("NOTA_ID", notaId);
        args.putString("AUTOR", autor);
        args.putInt("POSICION_PAGINA", position);
        args.putBoolean("KEY_NOTIFICACION_BOMBA", seAccedeDesdeNotificacion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, since the container adds the view itself; aq is bound right
        // away so later lookups work even if reading the arguments below throws.
        View view = inflater.inflate(R.layout.nota_fragment, container, false);
        aq = new AQuery(view);
        // Failures while reading arguments are only logged; the view is still returned and nota_id
        // may stay null.
        try {
            contexto = this.getActivity();
            mThumbnailViewToLoaderMap = new HashMap<>();
            // Without arguments, nota_id and seAccedeDesdeNotificacion keep their previous values,
            // which are null and false on a new instance.
            if (getArguments() != null) {
                nota_id = getArguments().getString("NOTA_ID");

                seAccedeDesdeNotificacion = getArguments().getBoolean("KEY_NOTIFICACION_BOMBA");

                final Bundle bundle = new Bundle();
                bundle.putString("NOTA_ID", nota_id);

                CustomLog.i(LOG_TAG, "Abriendo nota ID: " + nota_id + "...", contexto);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Excepción abriendo nota ID: " + nota_id + ": " + e.getMessage(), contexto);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so getView() already returns the tree inflated there.
        contenido = (RelativeLayout) getView().findViewById(R.id.contenido_nota);
        progressBar = getView().findViewById(R.id.progressBar);

        layoutSinConexion = getView().findViewById(R.id.layout_sin_conexion);
        reintentar = getView().findViewById(R.id.reintentar);

        reintentar.setOnClickListener(reintentarListener);

        // Loading state: the progress bar shows and the body stays hidden until mostrar finishes
        // or an error shows layoutSinConexion.
        progressBar.setVisibility(View.VISIBLE);
        contenido.setVisibility(View.GONE);

        Log.i(LOG_TAG, "OnViewCreated");

        // Starts the single article download; later retries go through reintentarListener.
        obtenerNota();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Banners are rebuilt on each onStart; initBanner empties each host first, so coming back
        // from the background does not stack ad views. Both slots request 320 by 250.
        try {
            if (getActivity() != null) {
                initBanner(R.id.nota_eplanning_layout1, R.id.nota_eplanning1, getActivity().getString(R.string.publicidad_nota_caja1_id), 320, 250);
                initBanner(R.id.nota_eplanning_layout2, R.id.nota_eplanning2, getActivity().getString(R.string.publicidad_nota_caja2_id), 320, 250);
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while creating the ad views is logged, and the fragment goes
            // on without banners.
            CustomLog.e(LOG_TAG, "El dispositivo se quedó sin memoria al inicializar los banners: " + e.getMessage(), contexto);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String message;
        if (nota_id != null) {
            message = "OnResume: " + nota_id;
        } else {
            message = "OnResume: null";
        }
        CustomLog.i(LOG_TAG, message, contexto);
    }

    @Override
    public void onStop() {
        // Pending article requests are cancelled before the fragment stops; the scoreboard Timer
        // is not touched here, so polling goes on until onDestroy or until getActivity() returns
        // null.
        if (getActivity() != null) {
            SingletonRequestQueue.getInstance(getActivity()).cancelNotaRequests();
        }

        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Limpia por reflexión el child fragment manager del fragment
        try {
            // Clears the support Fragment's private child manager field by reflection, so a later
            // attach builds a new child manager instead of reusing one bound to the old activity;
            // if the field is missing or cannot be accessed, the exception is only logged.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            CustomLog.e(LOG_TAG, "NoSuchFieldException en OnDetach: " + e.getMessage(), contexto);
        } catch (IllegalAccessException e) {
            CustomLog.e(LOG_TAG, "IllegalAccessException en OnDetach: " + e.getMessage(), contexto);
        }
    }

    private void obtenerNota() {
        // Asks the YouTube API helper whether its service is usable on this device; only SUCCESS
        // counts as supported, and the flag is sent along with the download request.
        YouTubeInitializationResult hasYoutube = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity());
        final boolean youtubeSupported = hasYoutube.equals(YouTubeInitializationResult.SUCCESS);

        // Downloads only while no Nota has been stored; once mostrar has set nota, further calls,
        // including those from the retry button, do nothing.
        if (nota == null) {
            CanchaLlenaAPI.descargarNota(getActivity(), nota_id, youtubeSupported, new NotaAPIListener() {
                @Override
                public void onSuccess(final Nota nota) {
                    CustomLog.i(LOG_TAG, "Nota recibida exitosamente.", contexto);
                    if (getActivity() != null) {
                        // The listener is not assumed to run on the UI thread, so view work is
                        // posted; the runnable checks isAdded again because the fragment may have
                        // been removed between the response and the post.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null nota or a detached fragment shows the no-connection
                                // layout, from which reintentar can start over.
                                if (nota != null && isAdded()) {
                                    contenidoNoSoportado = nota.isContenidoNoSoportado();
                                    mostrar(nota);
                                    if (tieneTablero(nota)) {
                                        // tieneTablero has already checked that the list is
                                        // non-empty; starting actualizarTablero also starts the 30
                                        // second polling loop.
                                        int idPartido = nota.getEncuentros().get(0).get_id();
                                        actualizarTablero(idPartido);
                                    }

                                    // Produces "Nota/<nota_id>", for example "Nota/123"; mostrar
                                    // also reports a timing under its own screen name.
                                    String urlUserTiming = String.format("%s/%s",
                                            "Nota",
                                            nota_id);

                                    onLoadUserTiming(urlUserTiming);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    layoutSinConexion.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    String message;
                    if (nota_id != null) {
                        message = "onError, Nota id: " + nota_id;
                    } else {
                        message = "onError, Nota id: null";
                    }
                    Log.i(LOG_TAG, message);
                    CustomLog.e(LOG_TAG, "Error descargando Nota: " + volleyError.toString(), contexto);
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    layoutSinConexion.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Requires a non-null, non-empty encuentros list and compares only the first encounter's
     * campeonato deporteId with 1; if the first has deporteId 2 the result is false, even when a
     * later encounter has 1.
     */
    private boolean tieneTablero(Nota nota) {
        //Si tiene encuentro y el campeonato es del deporte 1
        return (nota.getEncuentros() != null) &&
                (nota.getEncuentros().size() > 0) &&
                ((nota.getEncuentros().get(0).get_campeonato().get_deporteId() == 1));
    }

    /**
     * Two paths depend on codigoControlTablero. With no code yet, the full scoreboard is
     * downloaded. With a code, the displayed clock is refreshed locally, the server's current code
     * is fetched, and a new download happens only when that code differs. Either way, the method
     * ends by scheduling itself again.
     */
    private void actualizarTablero(final int partidoId) {
        final TableroAPIListener tableroListener = new TableroAPIListener() {
            @Override
            public void onSuccess(final Partido partido) {
                // Drops the response when the fragment is no longer attached.
                if (isAdded() && getActivity() != null) {
                    CustomLog.i(LOG_TAG, "Tablero recibido, partido ID: " + partidoId, contexto);
                    // Rebound on each successful download, so the minute-by-minute view opens
                    // DetallePartidoActivity with the newest partido as its extra.
                    getView().findViewById(R.id.item_textual_ver_minuto_a_minuto).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getView().getContext(), DetallePartidoActivity.class);
                            intent.putExtra("com.dallevik.canchallena.androidapp.activities.DetallePartidoActivity.ARGS_PARTIDO", partido);
                            startActivity(intent);
                        }
                    });
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drawing, and storing partido and the control code, happen only while
                            // the fragment is visible and has a view. Otherwise nothing is stored,
                            // so an empty code stays empty and the next poll downloads the full
                            // scoreboard again.
                            if (!isDetached() &&
                                    isVisible() &&
                                    getView() != null) {
                                NotaFragment.this.partido = partido;
                                // The next poll sends this code to verificarCodigoDeControl to
                                // detect changes.
                                NotaFragment.this.codigoControlTablero = partido.getCodigoDeControl();
                                CustomFontTextView matchResultado = (CustomFontTextView) getView().findViewById(R.id.item_encuentro_tablero_tv_resultado);
                                CustomFontTextView matchResultadoPenales = (CustomFontTextView) getView().findViewById(R.id.item_encuentro_tablero_tv_resultado_penales);
                                matchTime = (CustomFontTextView) getView().findViewById(R.id.item_encuentro_tablero_tv_tiempo);
                                ImageView matchEnVivo = (ImageView) getView().findViewById(R.id.item_encuentro_tablero_estado_tv_vivo);
                                TextView matchMinutoAMinuto = (TextView) getView().findViewById(R.id.item_textual_ver_minuto_a_minuto);
                                TextView marquesina = (TextView) getView().findViewById(R.id.marquesina);
                                // A TextView scrolls its marquee only while selected, so this
                                // turns on the scrolling of the marquesina.
                                marquesina.setSelected(true);
                                if (matchResultado != null) {
                                    // Text of 40 characters or fewer gets a long run of spaces
                                    // appended, which takes it past 40 characters before display.
                                    // The padding is written into partido itself, so the object
                                    // later passed to DetallePartidoActivity carries it too.
                                    if (partido.getMarquesina().length() <= 40) {
                                        partido.setMarquesina(partido.getMarquesina() + "                                                                                                                            ");
                                    }
                                    marquesina.setText(partido.getMarquesina());

                                    // Shows local and visitor goals through the
                                    // fixture_result_format resource.
                                    matchResultado.setText(getActivity().getString(R.string.fixture_result_format, partido.get_local().get_golesCant(), partido.get_visitante().get_golesCant()));
                                    // Fills matchResultadoPenales when either side has penalty
                                    // goals; the same view is fetched again below, where its text
                                    // is replaced with the detalle_partido_penalty_format text and
                                    // its visibility is set.
                                    if (partido.get_local().get_golesPenal() > 0 || partido.get_visitante().get_golesPenal() > 0) {
                                        matchResultadoPenales.setText(
                                                getActivity().getString(R.string.fixture_result_penalty_format,
                                                        partido.get_local().get_golesPenal(),
                                                        partido.get_visitante().get_golesPenal()));
                                    }

                                    // Each estado id decides which views show. The default branch,
                                    // which covers 4 and any other id, hides only matchTime, so
                                    // matchResultado, matchEnVivo and matchMinutoAMinuto keep
                                    // their previous visibility.
                                    switch (partido.get_estado().get_id()) {
                                        case 1:
                                            // INVISIBLE keeps the result's space in the layout;
                                            // matchTime is shown with whatever text it already
                                            // had.
                                            matchResultado.setVisibility(View.INVISIBLE);
                                            matchTime.setVisibility(View.VISIBLE);
                                            matchMinutoAMinuto.setVisibility(View.GONE);
                                            matchEnVivo.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                            matchResultado.setVisibility(View.VISIBLE);
                                            // Elapsed minutes come from setMatchTime, computed
                                            // from the device clock, so the value advances between
                                            // polls without a download.
                                            matchTime.setText(setMatchTime(partido, partido.get_tiempo()));
                                            matchTime.setVisibility(View.VISIBLE);
                                            matchEnVivo.setVisibility(View.VISIBLE);
                                            matchMinutoAMinuto.setVisibility(View.VISIBLE);
                                            break;
                                        case 3:
                                            matchResultado.setVisibility(View.VISIBLE);
                                            matchTime.setText(getString(R.string.resumen_finalizado));
                                            matchTime.setVisibility(View.VISIBLE);
                                            matchEnVivo.setVisibility(View.GONE);
                                            matchMinutoAMinuto.setVisibility(View.VISIBLE);
                                            break;
                                        case 5:
                                            matchResultado.setVisibility(View.VISIBLE);
                                            matchTime.setText(getString(R.string.resumen_entretiempo));
                                            matchTime.setVisibility(View.VISIBLE);
                                            matchEnVivo.setVisibility(View.VISIBLE);
                                            matchMinutoAMinuto.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            matchTime.setVisibility(View.GONE);
                                    }
                                    // Final say on the penalty view: shown with the detalle format
                                    // when either side has penalty goals, otherwise hidden.
                                    CustomFontTextView tvResultadoPenales = (CustomFontTextView) getView().findViewById(R.id.item_encuentro_tablero_tv_resultado_penales);
                                    if (partido.get_local().get_golesPenal() > 0 || partido.get_visitante().get_golesPenal() > 0) {
                                        tvResultadoPenales.setText(
                                                getActivity().getString(
                                                        R.string.detalle_partido_penalty_format,
                                                        partido.get_local().get_golesPenal(),
                                                        partido.get_visitante().get_golesPenal()));
                                        tvResultadoPenales.setVisibility(View.VISIBLE);

                                    } else {
                                        tvResultadoPenales.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                CustomLog.e(LOG_TAG, "VolleyError en  actualizarTablero: " + volleyError.getMessage(), contexto);
            }
        };

        // The empty code, which is the initial value, asks for the full scoreboard without sending
        // any code.
        if (codigoControlTablero.isEmpty()) {
            CustomLog.i(LOG_TAG, "No hay código de control para el partido, pidiendo tablero completo", contexto);
            CanchaLlenaAPI.descargarTablero(getCanchallenaApplication(), String.valueOf(partidoId), tableroListener);
        } else {
            // partido is non-null only after a render; for estado 2 the clock text is recomputed
            // here on each poll from the device time. The post is needed because timer polls call
            // this method on the Timer thread.
            if (partido != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (partido.get_estado().get_id() == 2) {
                            matchTime.setText(setMatchTime(partido, partido.get_tiempo()));
                        }
                    }
                });
            }

            CustomLog.i(LOG_TAG, "Ya hay un código de control para el partido, se pide verificar su actualización.", contexto);

            //Verifica que haya cambios
            CanchaLlenaAPI.verificarCodigoDeControl(getCanchallenaApplication(), String.valueOf(partidoId), new CodigoDeControlAPIListener() {
                @Override
                public void onSuccess(String codigoRecibido) {
                    if (isAdded() && getActivity() != null) {
                        // Codes are compared ignoring case; equal codes skip the download.
                        if (!codigoControlTablero.equalsIgnoreCase(codigoRecibido)) {
                            CustomLog.i(LOG_TAG, "Hay cambios en el Tablero. Solicitando actualización", contexto);
                            // Sends both the new and the previous code, then stores the new one at
                            // once, before the download answers. If that download fails, later
                            // polls see an equal code and request nothing until the server's code
                            // changes again.
                            CanchaLlenaAPI.descargarTablero(getCanchallenaApplication(), String.valueOf(partidoId), codigoRecibido, codigoControlTablero, tableroListener);
                            codigoControlTablero = codigoRecibido;
                        } else {
                            CustomLog.i(LOG_TAG, "El código de control no cambió. Tablero sin cambios", contexto);
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    CustomLog.e(LOG_TAG, "Hubo un error intentando verificarCodigoDeControl " + volleyError.getMessage(), contexto);
                }
            });
        }

        // Each call replaces the previous Timer, whose thread ends once cancelled, with one that
        // runs actualizarTablero again after 30 s, on the Timer's thread. The loop continues for
        // as long as getActivity() is non-null and the fragment is not destroyed, which is why all
        // view changes go through runOnUiThread.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    actualizarTablero(partidoId);
                }
            }
        }, 30 * 1000);
    }

    /**
     * Sends one request per Galeria. Each response is drawn on its own, and because mostrarGaleria
     * finds its target by gallery id, arrival order does not matter.
     */
    private void obtenerGaleria(Nota nota) {
        if (nota != null && nota.getGalerias() != null && !nota.getGalerias().isEmpty()) {
            for (Galeria galeria : nota.getGalerias()) {

                CanchaLlenaAPI.descargarGaleria(getActivity(), galeria.getId(), new GaleriaAPIListener() {
                    @Override
                    public void onSuccess(final Galeria galeria) {
                        CustomLog.i(LOG_TAG, "Galeria recibida exitosamente", contexto);

                        // getActivity() is non-null while isAdded() is true, which the post relies
                        // on.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mostrarGaleria(galeria);
                                }

                            });
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        CustomLog.e(LOG_TAG, "Error descargando galería: " + volleyError.getMessage(), contexto);

                    }
                });
            }
        }
    }

    /**
     * Needs a view tagged "swipe" plus the gallery id under notaContainer; for example, id 57
     * needs the tag "swipe57". Without that view, or with no images, nothing is drawn.
     */
    private void mostrarGaleria(Galeria galeria) {
        List<Imagen> imagenes;

        // A missing image list is treated as empty, which then skips drawing.
        if (galeria != null && galeria.getImagenes() != null) {
            imagenes = galeria.getImagenes();
        } else {
            imagenes = new ArrayList<Imagen>();
        }

        View content = getView().findViewById(R.id.notaContainer);
        LinearLayout galContainerSwipe = (LinearLayout) content.findViewWithTag("swipe" + galeria.getId());

        if ((getActivity() != null) && (galContainerSwipe != null) && (!imagenes.isEmpty())) {

            GaleriaPagerAdapter mAdapter = new GaleriaPagerAdapter(getActivity(), imagenes, false);
            ViewPager mPager = (ViewPager) galContainerSwipe.findViewById(R.id.pager);

            // Sets the adapter only on a pager that has none, so a second response for the same
            // gallery does not replace the first.
            if (mAdapter != null && mPager.getAdapter() == null) {
                mPager.setAdapter(mAdapter);
                // Links the circle indicator to the pager so it follows the current page, then
                // starts the pager at page 0.
                CirclePageIndicator indicator = (CirclePageIndicator)
                        galContainerSwipe.findViewById(R.id.indicator);
                indicator.setViewPager(mPager);
                indicator.setPageColor(Color.GRAY);
                indicator.setFillColor(0x880000FF);
                indicator.setStrokeColor(Color.BLACK);
                indicator.setBackgroundColor(0x2C99C4);
                mPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.nota_fragment;
    }

    /**
     * Inicializa los FAB
     */
    @Override
    public void inicializarFAB() {
        // Reveals the FAB container, ties its show and hide to touches on the article ScrollView,
        // and shows one share button for each configured app found among the handlers of a
        // plain-text ACTION_SEND.
        try {
            final ImageButton btnShare = (ImageButton) getView().findViewById(R.id.button_share);
            FrameLayout contenedorFAB = (FrameLayout) getView().findViewById(R.id.contenedorFAB);
            contenedorFAB.setVisibility(View.VISIBLE);

            ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scroll_view_nota);
            scrollView.setOnTouchListener(new ShowHideOnScroll(contenedorFAB));

            final ImageButton btnCerrar = (ImageButton) getView().findViewById(R.id.button_cerrar);
            final ImageButton btnWA = (ImageButton) getView().findViewById(R.id.button_wa);
            final ImageButton btnTw = (ImageButton) getView().findViewById(R.id.button_tw);
            final ImageButton btnFB = (ImageButton) getView().findViewById(R.id.button_fb);
            final ImageButton btnMas = (ImageButton) getView().findViewById(R.id.button_mas);

            // The expandable share menu that the share and close buttons toggle.
            desplegableFAB = (LinearLayout) aq.id(R.id.desplegable).getView();

            final Animation fadeOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_out);
            final Animation fadeIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);

            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Lists installed activities that accept a text/plain send; a package appears once for
            // each matching activity, so a button may get the same listener more than once.
            List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo resolveInfo : resInfo) {
                    if (resolveInfo != null && resolveInfo.activityInfo != null) {
                        // Defaults to an empty string so the equals checks below cannot fail on a
                        // null package name.
                        String packageName = "";

                        if (resolveInfo.activityInfo.packageName != null) {

                            packageName = resolveInfo.activityInfo.packageName;
                        }

                        // Package names come from string resources; only exact matches reveal a
                        // button, and unmatched buttons keep their layout visibility.
                        if (packageName.equals(getActivity().getString(R.string.paquete_whatsapp))) {
                            btnWA.setVisibility(View.VISIBLE);
                            setOnClickFAB(btnWA, getActivity().getString(R.string.paquete_whatsapp));
                        } else if (packageName.equals(getActivity().getString(R.string.paquete_facebook))) {
                            btnFB.setVisibility(View.VISIBLE);
                            setOnClickFAB(btnFB, getActivity().getString(R.string.paquete_facebook));
                        } else if (packageName.equals(getActivity().getString(R.string.paquete_twitter))) {
                            btnTw.setVisibility(View.VISIBLE);
                            setOnClickFAB(btnTw, getActivity().getString(R.string.paquete_twitter));
                        }
                    }
                }
            }

            btnCerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the menu, then plays the hide animation on it and fades the share
                    // button back in.
                    Animation animationFAB = AnimationUtils.loadAnimation(getActivity(), R.anim.floating_action_button_hide);
                    desplegableFAB.setVisibility(View.GONE);
                    desplegableFAB.startAnimation(animationFAB);
                    btnShare.startAnimation(fadeIn);
                }
            });

            btnMas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the general chooser through compartirNota instead of a single app.
                    compartirNota();
                }
            });

            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the menu with its show animation and fades the share button out.
                    Animation animationFAB = AnimationUtils.loadAnimation(getActivity(), R.anim.floating_action_button_show);
                    desplegableFAB.setVisibility(View.VISIBLE);
                    desplegableFAB.startAnimation(animationFAB);
                    btnShare.startAnimation(fadeOut);
                }
            });

        } catch (Exception e) {
            // Any failure, such as a missing view, is logged; buttons wired before the failure
            // keep working.
            CustomLog.e(LOG_TAG, "Excepción en inicializarFAB: " + e.getMessage(), contexto);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // ViewPager may call this before the view exists, so it only records state; NOTA_ID is
        // read from the arguments because nota_id may not be set yet.
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(LOG_TAG, "Visible al usuario" + Boolean.toString(isVisibleToUser));
        if (isVisibleToUser && getArguments() != null && getArguments().containsKey("NOTA_ID")) {
            final String id = getArguments().getString("NOTA_ID");
            nota_id_visible_hint = id;
            Log.i(LOG_TAG, "Nota id" + id);
            // If the nota is already loaded when the page becomes visible, the flag is set, so
            // mostrar will not track the screen.
            if (nota != null && !id.equals("")) {
                // Condición para que se envíe el track solo cuando el usuario
                // considera como 'visible' el fragment por primera vez
                instanciado = true;
            }
        }
    }

    /**
     * Each click reads nota, which mostrar sets before calling inicializarFAB, and picks a domain
     * and title prefix from the nota's sitio id: two ids select their own pair, and anything else
     * gets the default pair. The shared text is domain plus nota.getUrl(); the subject is prefix
     * plus titulo.
     */
    private void setOnClickFAB(ImageButton boton, final String packageName) {
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dominio = "http://www.diario.example/";
                String sitio = "Diario: ";

                // Comparing from the literal side leaves a null sitio id on the default pair.
                if ("34".equals(nota.getSitio_id())) {
                    dominio = "http://famosos.diario.example/";
                    sitio = "Famosos: ";
                } else if ("26".equals(nota.getSitio_id())) {
                    dominio = "http://deportes.diario.example/";
                    sitio = "Deportes: ";
                }

                if (getActivity() != null) {
                    // The paquete_facebook package goes through the FacebookShare activity with
                    // the same extras; any other package gets a direct ACTION_SEND limited to it
                    // with setPackage.
                    if (packageName.equals(getString(R.string.paquete_facebook))) {
                        Intent intentFacebook = new Intent(getActivity().getApplicationContext(), FacebookShare.class);
                        intentFacebook.putExtra(Intent.EXTRA_TEXT, dominio + nota.getUrl());
                        intentFacebook.putExtra(Intent.EXTRA_SUBJECT, sitio + nota.getTitulo());
                        if (getActivity() != null) {
                            getActivity().startActivity(intentFacebook);
                        }
                    } else {
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(android.content.Intent.EXTRA_TEXT, dominio + nota.getUrl());
                        share.putExtra(Intent.EXTRA_SUBJECT, sitio + nota.getTitulo());

                        share.setPackage(packageName);
                        if (getActivity() != null) {
                            getActivity().startActivity(share);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same domain and prefix choice as setOnClickFAB, passed to CompartirUtils.ShareChooser; does
     * nothing while nota is null.
     */
    private void compartirNota() {
        if (nota != null) {
            String dominio = "http://www.diario.example/";
            String sitio = "Diario: ";


            // Null becomes "", which matches neither id and keeps the default pair.
            String sitioNota = (nota.getSitio_id() != null) ? nota.getSitio_id() : "";
            if ("34".equals(sitioNota)) {
                dominio = "http://famosos.diario.example/";
                sitio = "Famosos: ";
            } else if ("26".equals(sitioNota)) {
                dominio = "http://deportes.diario.example/";
                sitio = "Deportes: ";
            }
            CompartirUtils.ShareChooser(getActivity().getApplicationContext(),
                    dominio + nota.getUrl(),
                    sitio + nota.getTitulo());

        }
    }

    /**
     * Preference order: first the image placed earliest in the contenidos, when it matches one of
     * the nota's imágenes by id; otherwise the visible image with the lowest orden. For visible
     * orden values 3, 1, 1 the first image with 1 wins, since only a strictly lower orden replaces
     * the pick. Returns null when nothing qualifies.
     */
    private Imagen obtenerPrimerImagenDeLaNota() {
        Imagen selected = null;

        // The non-marking search serves only as a test; when it finds a match, the marking search
        // below repeats the same walk and flags the paragraph image as already shown.
        boolean hasImagenOnContenidos = (obtenerPrimerImagenDesdeContenidos() != null);

        if (hasImagenOnContenidos) {
            selected = obtenerYMarcarComoPrimerImagenUsadaDesdeContenidos();

        } else {
            int selectedOrder = 0;
            for (Imagen image : nota.getImagenes()) {
                if (image.isVisibleEnNota()) {
                    if (selected == null) {
                        selected = image;
                        selectedOrder = image.getOrden();
                    } else {
                        if (selectedOrder > image.getOrden()) {
                            selected = image;
                            selectedOrder = image.getOrden();
                        }
                    }
                }
            }
        }

        return selected;
    }

    /**
     * Walks contenidos in order and stops at the first image: an IMAGEN contenido, a PARRAFO of
     * tipo IMAGEN, or the first IMG element inside an ARRAY paragraph. That image is looked up by
     * id among the nota's imágenes; on a match the paragraph image is marked yaMostrada and the
     * matching Imagen is returned.
     */
    private Imagen obtenerYMarcarComoPrimerImagenUsadaDesdeContenidos() {
        Imagen imagen = null;
        ContenidoParrafo.ImagenParrafo firstImage = null;

        try {
            Iterator<Contenido> iter = null;

            // A null contenidos list yields null without searching.
            if (nota.getContenidos() != null) {
                iter = nota.getContenidos().iterator();
            }

            if (iter != null) {
                // The walk also continues past a contenido whose getImagen() returns null, since
                // firstImage then stays null.
                while (iter.hasNext() && firstImage == null) {

                    Contenido contenido = iter.next();
                    if (contenido.getTipo() == TipoContenido.IMAGEN) {
                        // IMAGEN contenidos are cast to ContenidoParrafo; any other class throws,
                        // and the catch below turns that into a null result.
                        ContenidoParrafo cp = (ContenidoParrafo) contenido;

                        firstImage = cp.getImagen();
                    } else if (contenido.getTipo() == TipoContenido.PARRAFO) {
                        ContenidoParrafo cp = (ContenidoParrafo) contenido;

                        if (cp.getTipoParrafo() == ContenidoParrafo.TipoParrafo.IMAGEN) {
                            firstImage = cp.getImagen();
                        } else if (cp.getTipoParrafo() == ContenidoParrafo.TipoParrafo.ARRAY) {
                            Iterator<ContenidoParrafo.ElementoParrafo> it = cp.getContenidoArray().iterator();
                            while (it.hasNext() && firstImage == null) {
                                ContenidoParrafo.ElementoParrafo el = it.next();
                                if (el.getTipo() == ContenidoParrafo.TipoElemento.IMG) {
                                    firstImage = (ContenidoParrafo.ImagenParrafo) el;
                                }
                            }
                        }
                    }
                }

                Imagen imagenNota = null;
                if (firstImage != null) {
                    Iterator<Imagen> iterImagenes = nota.getImagenes().iterator();
                    while (iterImagenes.hasNext()) {
                        Imagen imagenCandidata = iterImagenes.next();
                        if (firstImage.getId() == imagenCandidata.getId()) {
                            imagenNota = imagenCandidata;
                            // Marked only when a matching Imagen exists, so an unmatched paragraph
                            // image stays unmarked.
                            firstImage.setYaMostrada(true);
                            break;
                        }
                    }
                }

                imagen = imagenNota;
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error en obtenerYMarcarComoPrimerImagenUsadaDesdeContenidos: " + e.getMessage(), contexto);
        }

        return imagen;
    }

    /**
     * Same walk and id match as the marking version, but it changes nothing; a null contenidos or
     * imágenes list throws and is caught, giving null.
     */
    private Imagen obtenerPrimerImagenDesdeContenidos() {
        Imagen imagen = null;
        ContenidoParrafo.ImagenParrafo firstImage = null;

        try {
            Iterator<Contenido> iter = nota.getContenidos().iterator();

            while (iter.hasNext() && firstImage == null) {
                Contenido contenido = iter.next();
                if (contenido.getTipo() == TipoContenido.IMAGEN) {
                    ContenidoParrafo contenidoParrafo = (ContenidoParrafo) contenido;

                    firstImage = contenidoParrafo.getImagen();
                } else if (contenido.getTipo() == TipoContenido.PARRAFO) {
                    ContenidoParrafo contenidoParrafo = (ContenidoParrafo) contenido;

                    if (contenidoParrafo.getTipoParrafo() == ContenidoParrafo.TipoParrafo.IMAGEN) {
                        firstImage = contenidoParrafo.getImagen();
                    } else if (contenidoParrafo.getTipoParrafo() == ContenidoParrafo.TipoParrafo.ARRAY) {
                        Iterator<ContenidoParrafo.ElementoParrafo> it = contenidoParrafo.getContenidoArray().iterator();
                        while (it.hasNext() && firstImage == null) {
                            ContenidoParrafo.ElementoParrafo el = it.next();
                            if (el.getTipo() == ContenidoParrafo.TipoElemento.IMG) {
                                firstImage = (ContenidoParrafo.ImagenParrafo) el;
                            }
                        }
                    }
                }
            }

            if (firstImage != null) {
                Iterator<Imagen> iterImagenes = nota.getImagenes().iterator();
                while (iterImagenes.hasNext()) {
                    Imagen imagenCandidata = iterImagenes.next();
                    if (firstImage.getId() == imagenCandidata.getId()) {
                        imagen = imagenCandidata;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error en obtenerPrimerImagenDesdeContenidos: " + e.getMessage(), contexto);
        }

        return imagen;
    }

    /**
     * Parses the publication date as "yyyy-MM-dd HH:mm:ss" and formats it in Spanish (Argentina)
     * as weekday, day, month and year joined by "de". Null, empty or unparseable input returns
     * null, after logging in the last case.
     */
    private String obtenerFechaFormateada(Nota nota) {
        String fecha = null;

        if ((nota.getFechaPublicacion() != null) && !"".equals(nota.getFechaPublicacion())) {
            try {
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date date = formatter.parse(nota.getFechaPublicacion());

                SimpleDateFormat formato = new SimpleDateFormat("EEEE d 'de' MMMM 'de' yyyy", new Locale("es", "AR"));
                fecha = formato.format(date);
                // WordUtils.capitalize uppercases the first letter of every word, which also turns
                // each "de" into "De"; the replace lowers them again, so only the weekday and
                // month names stay capitalised.
                fecha = WordUtils.capitalize(fecha).replace(" De ", " de ");
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "Error en obtenerPrimerImagenDesdeContenidos: " + e.getMessage(), contexto);
            }
        }

        return fecha;
    }

    /**
     * Fills the whole article view from a downloaded Nota. Order matters: nota is stored first so
     * the gallery requests and the share listeners installed at the end can read it. Font sizes
     * are applied to the header before rendering and again afterwards to the newly created content
     * views.
     */
    private void mostrar(Nota notaRecibida) {
        ViewGroup notaContainer = null;
        if (getView() != null) {
            notaContainer = (ViewGroup) getView().findViewById(R.id.notaContainer);
        }
        if (notaContainer != null) {
            // Applies the user's current text-size preference to everything under notaContainer.
            ConfiguracionUtils.initFontSize(notaContainer);
            ConfiguracionUtils.setViewGroupFontSize(notaContainer,
                    PreferenciasConfiguracion.tamanoLetraActual(getActivity()));
        }

        if (notaRecibida != null) {
            CustomLog.i(LOG_TAG,
                    "Se dibuja la nota ID " + notaRecibida.getId() + " (" + notaRecibida.getTitulo() + ")...",
                    getCanchallenaApplication());

            // From here on obtenerNota stops downloading, since nota is non-null.
            nota = notaRecibida;
            obtenerGaleria(nota);

            // For example, nota_id "123" gives "Nota/123", or "Nota/123/Alerta" when the article
            // was opened from a notification.
            String nombrePantalla;
            if (!seAccedeDesdeNotificacion) {
                nombrePantalla = String.format("%s/%s", "Nota", nota_id);
            } else {
                nombrePantalla = String.format("%s/%s/%s", "Nota", nota_id, "Alerta");
            }
            onLoadUserTiming(nombrePantalla);

            // Tracks at most once, and only after setUserVisibleHint has marked this same id as
            // visible; both branches send the same name.
            if (!instanciado && nota_id.equals(nota_id_visible_hint)) {
                instanciado = true;
                if (!seAccedeDesdeNotificacion) {
                    trackearPantalla(nombrePantalla);
                } else {
                    trackearPantalla(nombrePantalla);
                }
            }

            ImageButton botonVolver = (ImageButton) getView().findViewById(R.id.button_volver);

            // The back button finishes the host activity.
            botonVolver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    } else {
                        CustomLog.e(LOG_TAG, "Contexto Nulo al intentar pulsar el botón volver", contexto);
                    }
                }
            });

            // The volanta is shown only when it is non-empty.
            if ((notaRecibida.getVolanta() != null) && !"".equals(notaRecibida.getVolanta())) {
                aq.id(R.id.volanta).visible().text(notaRecibida.getVolanta());
            }

            if (getView() != null) {
                CustomFontTextView titulo = (CustomFontTextView) getView().findViewById(R.id.nota_header_titulo);
                titulo.setText(notaRecibida.getTitulo());
                // The title font comes from the application's typeface cache.
                titulo.setTypeface(((CanchaLlenaApplication) getActivity().getApplication()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
            }
            // Any exception in this block abandons the rest of the method, so the progress bar
            // stays visible and the body stays hidden.
            try {
                // One inflated item per author, suffixed ", " except the last, which gets ".";
                // three authors give "A, ", "B, ", "C.". Every item opens the acumulado for the
                // full author list.
                if (nota.getAutores().size() > 0) {
                    final List<Autor> autores = nota.getAutores();
                    int cantidadAutores = autores.size();
                    PredicateLayout contenedorAutorPredicate = (PredicateLayout) aq.id(R.id.contenedorAutorPredicate).getView();
                    // Clears earlier items so drawing again does not duplicate authors.
                    contenedorAutorPredicate.removeAllViews();

                    for (int i = 0; i < cantidadAutores; i++) {
                        String autorNombre = autores.get(i).getNombre();

                        LayoutInflater inflater = (LayoutInflater) getActivity()
                                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                        RelativeLayout rlAutorItem = (RelativeLayout) inflater.inflate(R.layout.nota_autor_item, null);
                        AQuery aqAutor = new AQuery(rlAutorItem);

                        if (i >= autores.size() - 1) {
                            aqAutor.id(R.id.nota_header_autor).text(autorNombre + ".");
                        } else {
                            aqAutor.id(R.id.nota_header_autor).text(autorNombre + ", ");
                        }

                        aqAutor.id(R.id.nota_header_autor).getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                irHaciaAcumuladoDeAutor(autores).onClick(v);
                            }
                        });
                        contenedorAutorPredicate.addView(rlAutorItem, new ViewGroup.LayoutParams(2, 0));
                    }
                    aq.id(R.id.containerAutores).visible();
                }

                // The tags section is built only when the list is non-empty; a null list throws
                // into the catch below.
                if (notaRecibida.getTags().size() > 0) {
                    initTemasRelacionados(notaRecibida.getTags());
                }

                if ((notaRecibida.getBajada() != null) && !"".equals(notaRecibida.getBajada().trim())) {
                    aq.id(R.id.nota_header_bajada).text(notaRecibida.getBajada()).visible();
                }

                // Tema del día
                String tema_nombre = BaseUtils.getTemaNota(nota, false).toUpperCase();
                final String tema_id = BaseUtils.getTemaNotaId(nota);
                String tema_tipo_id = BaseUtils.getTemaNotaTipo(nota);
                aq.id(R.id.nota_header_tema).text(tema_nombre);

                //Si tiene ID 'volanta' no es clickeable
                if (tema_id.equals("volanta") && tema_tipo_id.equals("volanta")) {
                    ((CustomTextView) aq.id(R.id.nota_header_tema).getView()).setTextColor(getResources().getColor(R.color.negro));

                } else {

                    // The header theme becomes a one-element Acu list. For tipo "3" its id gets
                    // the "/json/acumulado-" prefix, so tema id "55" becomes "/json/acumulado-55",
                    // to which irHaciaTemasDelDia later prepends the repository base URL.
                    final List<Acu> acu_temas = new ArrayList<>();
                    Acu tema_acu = new Acu();

                    if (tema_tipo_id.equals("3")) {
                        tema_acu.setId("/json/acumulado-" + tema_id);
                    } else {
                        tema_acu.setId(tema_id);
                    }

                    tema_acu.setNombre(tema_nombre);
                    // A non-numeric tipo throws here and ends the block through the catch.
                    tema_acu.setTipo(Integer.parseInt(tema_tipo_id));
                    acu_temas.add(tema_acu);

                    // A new NavegarListener is built on every click, and its onClick runs at once.
                    aq.id(R.id.nota_header_tema).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            irHaciaTemasDelDia(acu_temas).onClick(v);
                        }
                    });
                }

                // A null date leaves the visible date view with empty text.
                String fecha = obtenerFechaFormateada(notaRecibida);
                aq.id(R.id.content_nota_fecha).visible().getTextView().setText(fecha);

                // Starts with the no-photo header; renderizarImagenPortada switches to the photo
                // header once a landscape or square image loads.
                aq.id(R.id.notaContainer).visible();
                aq.id(R.id.apertura_sin_foto).visible();
                aq.id(R.id.apertura_con_foto).gone();
                // Cleared before rendering so content is never drawn into it twice.
                LinearLayout container = (LinearLayout) aq.id(R.id.notaContentContainer).getView();
                container.removeAllViews();

                Imagen imagenPrincipalNota = obtenerPrimerImagenDeLaNota();
                if (imagenPrincipalNota != null) {
                    // The requested width is derived from the screen width by calcularAnchoImg and
                    // built into the image URL.
                    int width = BaseUtils.calcularAnchoImg(Float.valueOf(BaseUtils.obtenerAnchoDePantalla(getActivity())).intValue());
                    try {
                        descargarImagenApertura(imagenPrincipalNota, width);
                    } catch (OutOfMemoryError e) {
                        CustomLog.e(LOG_TAG, e.toString(), contexto);
                    }
                }

                CanchaLlenaApplication app = (CanchaLlenaApplication) getActivity().getApplication();
                // Each non-null contenido renders itself into container; only objects whose class
                // is exactly ContenidoParrafo, not a subclass, receive this fragment first.
                for (Contenido contenido : notaRecibida.getContenidos()) {
                    if (contenido != null) {
                        if (contenido.getClass().equals(ContenidoParrafo.class)) {
                            ((ContenidoParrafo) contenido).setNotaFragment(this);
                        }

                        contenido.render(app, getActivity(), container, notaRecibida);
                    }
                }

                // The rendered views are new, so the font size is applied again to the content
                // container.
                LinearLayout notaContentContainer = (LinearLayout) getView().findViewById(R.id.notaContentContainer);
                ConfiguracionUtils.initFontSize(notaContentContainer);
                ConfiguracionUtils.setViewGroupFontSize(notaContentContainer,
                        PreferenciasConfiguracion.tamanoLetraActual(getActivity()));

                // Shown only when both the downloaded flag and the nota's own rule ask for the
                // label.
                if (contenidoNoSoportado && nota.debePresentarLabelDeContenidosNoSoprtados()) {
                    aq.id(R.id.noSoportado).visible();
                }
                // The click casts the host to NotaActivity, which therefore must be the host for
                // comments to open.
                aq.id(R.id.comentariosBtn).getButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NotaActivity) getActivity()).openComments(nota.getEntradaID(), Constants.SITE_ID);
                    }
                });
                // Comments show only when the field is exactly the string "true".
                if ("true".equals(nota.getAbiertoComentarios())) {
                    aq.id(R.id.comentariosBtn).visible();
                } else {
                    aq.id(R.id.comentariosBtn).gone();
                }
                progressBar.setVisibility(View.GONE);
                // Here contenido is the body layout field, because the loop variable of the same
                // name is out of scope.
                contenido.setVisibility(View.VISIBLE);

                // Runs last, when nota is set and the share buttons can read it.
                inicializarFAB();

            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "Error en mostrar: " + e.getMessage(), contexto);
            }

        }
    }

    private void descargarImagenApertura(final Imagen imagenPrincipalNota, final int width) {
        // The URL is IMAGEN_URL plus the image's src, sized for width by ImagenesUtil.
        urlImgApertura = ImagenesUtil.obtenerURLCompletaImagen(CanchaLlenaAPI.IMAGEN_URL + imagenPrincipalNota.getSrc(), width);

        // Loads asynchronously and handles only completion, so a failed or cancelled load leaves
        // the no-photo header in place.
        ImageLoader.getInstance().loadImage(urlImgApertura,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        int altoImg = loadedImage.getHeight();
                        int anchoImg = loadedImage.getWidth();
                        renderizarImagenPortada(altoImg, anchoImg, loadedImage, imagenPrincipalNota);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Landscape or square bitmaps (width at least height, for example 800×600 or 600×600) replace
     * the no-photo header and open GaleriaActivity on tap. Portrait ones, for example 600×800,
     * show in imageContainer instead, and the no-photo header stays.
     */
    private void renderizarImagenPortada(int altoImg, int anchoImg, Bitmap loadedImage, final Imagen imgApertura) {
        try {
            if (anchoImg >= altoImg) {
                aq.id(R.id.apertura_con_foto).visible();
                // The bitmap already decoded is shown directly.
                aq.id(R.id.imagen_apertura).visible().image(loadedImage);
                aq.id(R.id.apertura_sin_foto).gone();
                aq.id(R.id.imageContainer).gone();
                aq.id(R.id.loadingContainer).gone();
                aq.id(R.id.apertura_con_foto).getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes a one-image list with es_galeria true, so the gallery opens with
                        // only the opening image.
                        List<Imagen> listaImagen = new ArrayList<Imagen>();
                        listaImagen.add(imgApertura);
                        Intent intent = new Intent(contexto, GaleriaActivity.class);
                        intent.putExtra("imagen", imgApertura);
                        intent.putExtra("es_galeria", true);
                        intent.putExtra("imagen_list", (Parcelable[]) listaImagen.toArray(new Imagen[listaImagen.size()]));
                        if (contexto != null)
                            contexto.startActivity(intent);
                    }
                });

            } else {
                aq.id(R.id.imageContainer).visible();
                // Portrait images are fetched again through AQuery by URL, with memory and file
                // caching, no target width and lazyload_default as fallback.
                aq.id(R.id.imagen).image(urlImgApertura, true, true, 0, R.drawable.lazyload_default);
                aq.id(R.id.loadingContainer).gone();
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while drawing the cover is logged, and the header stays as it
            // was.
            CustomLog.e(LOG_TAG, "OutOfMemory al renderizar el bitmapa correspondiente a la imagen de la portada", contexto);
        }
    }

    /**
     * Maps each Acu to an AcumuladoInfo at its list position: tipo 3 becomes a "categoria" entry
     * whose URL is the repository base URL plus the Acu id, and anything else becomes a "tema"
     * entry keyed by id. Returns null for a null or empty list.
     */
    private NavegarListener irHaciaTemasDelDia(List<Acu> temas) {
        NavegarListener listener = null;

        if (temas != null && !temas.isEmpty()) {
            int posicion = 0;
            Bundle extras = new Bundle();

            List<AcumuladoInfo> acumuladosInfo = new ArrayList<>();
            for (Acu acu : temas) {
                AcumuladoInfo acumuladoInfo;
                if (acu.getTipo() == 3) {
                    acumuladoInfo =
                            new AcumuladoInfo(posicion,
                                    "categoria",
                                    PreferenciasRepositorios.obtenerUrlBaseDeDatos(contexto) + acu.getId(),
                                    acu.getNombre());
                } else {
                    acumuladoInfo =
                            new AcumuladoInfo(
                                    acu.getId(),
                                    "tema",
                                    posicion,
                                    acu.getNombre());
                }
                acumuladosInfo.add(acumuladoInfo);
                posicion++;
            }

            // The list goes into the extras under "acumulado_info" for AcumuladoActivity.
            extras.putSerializable("acumulado_info", (ArrayList) acumuladosInfo);

            // Requires the host to be a NotaActivity, for its drawer layout;
            // setDebeVolverALaSeccion(false) is applied to each listener built here.
            listener = new NavegarListener((NotaActivity) getActivity(), AcumuladoActivity.class, extras,
                    ((NotaActivity) getActivity()).getDrawerLayout(), "TemasDelDia0");
            listener.setDebeVolverALaSeccion(false);
        }

        return listener;
    }

    /**
     * Builds one entry per related tag, with tipo 2 as "persona" and the rest as "tema", and
     * records under "posicion_item_seleccionado" the position of the tapped acu. Since
     * armarListaTagPersonalizada gives every Acu tipo 2, all tags coming from
     * initTemasRelacionados become "persona" entries.
     */
    private NavegarListener irHaciaTagsRelacionados(final Acu acu, final List<Acu> acumulados) {
        NavegarListener listener = null;

        if (acumulados != null && !acumulados.isEmpty()) {
            List<AcumuladoInfo> acumuladosInfo = new ArrayList<>();
            Bundle extras = new Bundle();

            int posicion = 0;
            for (Acu acumulado : acumulados) {
                AcumuladoInfo acumuladoInfo;

                if (acumulado.getTipo() == 2) {
                    acumuladoInfo = new AcumuladoInfo(acumulado.getId(), "persona", posicion, acumulado.getNombre());

                } else {
                    acumuladoInfo = new AcumuladoInfo(acumulado.getId(), "tema", posicion, acumulado.getNombre());
                }

                // Uses Acu.equals; when several entries match, putInt keeps the last position.
                if (acumulado.equals(acu)) {
                    extras.putInt("posicion_item_seleccionado", posicion);
                }

                posicion++;
                acumuladosInfo.add(acumuladoInfo);
            }

            extras.putSerializable("acumulado_info", (ArrayList) acumuladosInfo);

            listener = new NavegarListener((NotaActivity) getActivity(), AcumuladoActivity.class, extras,
                    ((NotaActivity) getActivity()).getDrawerLayout(), "Tag0");
            listener.setDebeVolverALaSeccion(false);

        }

        return listener;
    }

    /**
     * One "autor" entry per author, keyed by the author id as a string; no selected position is
     * sent, so the tapped name does not change the extras.
     */
    private NavegarListener irHaciaAcumuladoDeAutor(List<Autor> autores) {
        NavegarListener listener = null;

        if (autores != null && !autores.isEmpty()) {
            List<AcumuladoInfo> acumuladoInfos = new ArrayList<>();

            int posicion = 0;
            for (Autor autor : autores) {
                AcumuladoInfo acumuladoInfo = new AcumuladoInfo(String.valueOf(autor.getId()),
                        "autor",
                        posicion);
                acumuladoInfos.add(acumuladoInfo);

            }

            Bundle extras = new Bundle();
            extras.putSerializable("acumulado_info", (ArrayList) acumuladoInfos);

            listener = new NavegarListener((NotaActivity) getActivity(), AcumuladoActivity.class, extras,
                    ((NotaActivity) getActivity()).getDrawerLayout(), "Tag0");
            listener.setDebeVolverALaSeccion(false);

        }
        return listener;
    }

    /**
     * Shows the related-tags section, clears its container and adds one tappable item per Acu from
     * armarListaTagPersonalizada, each with a listener built in advance for the whole list.
     */
    private void initTemasRelacionados(List<Tag> temas) {
        try {
            aq.id(R.id.linearTagsRelacionados).visible();

            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

            PredicateLayout layout_notaTemaContenedor = (PredicateLayout) aq.id(R.id.notaTemaContenedor).getView();
            layout_notaTemaContenedor.removeAllViews();

            // A null result from the builder's catch makes the loop throw; the outer catch logs
            // it, and the section stays visible but empty.
            List<Acu> acu_temas = armarListaTagPersonalizada(temas);

            for (Acu temadeldia : acu_temas) {
                try {
                    LinearLayout nota_temas_item = (LinearLayout) inflater.inflate(R.layout.nota_temas_item, null);
                    AQuery aq_item_tema = new AQuery(nota_temas_item);
                    aq_item_tema.id(R.id.nota_item_valor).text(temadeldia.getNombre());
                    NavegarListener listener = irHaciaTagsRelacionados(temadeldia, acu_temas);
                    nota_temas_item.setOnClickListener(listener);
                    layout_notaTemaContenedor.addView(nota_temas_item);
                } catch (Exception ex) {
                    // An item that fails is skipped, and the rest still appear.
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error en initTemasRelacionados: " + e.getMessage(), contexto);
        }
    }

    /**
     * Up to six tags are kept as they are, in order. Above six, tipo "1" tags may take 2 slots
     * plus any person slots left unused, tipo "2" tags may take 4 plus any unused topic slots, and
     * other tags fill what remains up to 6. Entries keep the original tag order, and every Acu
     * gets tipo 2.
     */
    private List<Acu> armarListaTagPersonalizada(List<Tag> listaTag) {
        List<Acu> listaPersonalizada = null;
        try {
            listaPersonalizada = new ArrayList<>();

            //Como máximo tiene que mostrar hasta 6 tag.
            if (listaTag.size() <= 6) {
                for (Tag temadeldia : listaTag) {
                    Acu tema_acu = new Acu();
                    tema_acu.setId(String.valueOf(temadeldia.getId()));
                    tema_acu.setNombre(temadeldia.getValor());
                    tema_acu.setTipo(2);
                    listaPersonalizada.add(tema_acu);
                }
            } else {
                int contTotal = 0;
                int contTopico = 0, contPersona = 0, contOtros = 0;
                //Máximo cantidad de tópico
                int maxTopico = 2;
                //Máximo cantidad de persona
                int maxPersona = 4;
                //Máximo total de cantidad de tags
                int maxTags = 6;
                int faltanteTopico = 0, faltantePersona = 0;

                //Contador de todos los tipos de tags
                for (Tag temadeldia : listaTag) {
                    // Tipo ids are compared by their string form; a null tipo id throws, and the
                    // catch returns null.
                    if (temadeldia.getTipo_id().toString().equals("1")) {
                        contTopico++;
                    } else if (temadeldia.getTipo_id().toString().equals("2")) {
                        contPersona++;
                    } else {
                        contOtros++;
                    }
                }

                //Determina la cantidad faltante de tags, en caso de faltar en algunos de los casos
                if (contPersona < maxPersona) {
                    // For example, 8 tags with 5 of tipo "1", 1 of tipo "2" and 2 others give
                    // faltantePersona 4 − 1 = 3 and faltanteTopico 0, so up to 5 topics and 4
                    // persons are allowed.
                    faltantePersona = maxPersona - contPersona;
                }

                if (contTopico < maxTopico) {
                    faltanteTopico = maxTopico - contTopico;
                }

                //Inicializa ContadorTopicos y ContadorPersonas
                contTopico = 0;
                // The counters restart because the second pass counts what is taken, not what
                // exists.
                contPersona = 0;

                //Genera la lista con los tópicos y las personas
                for (Tag temadeldia : listaTag) {
                    // Continuing the example, all 5 topics and the 1 person are taken, contTotal
                    // reaches 6, and the filler below adds nothing. With 7 tags all of tipo "1",
                    // the cap is 2 + 4 = 6 topics.
                    if (temadeldia.getTipo_id().toString().equals("1") && contTopico < (maxTopico + faltantePersona)) {
                        Acu tema_acu = new Acu();
                        tema_acu.setId(String.valueOf(temadeldia.getId()));
                        tema_acu.setNombre(temadeldia.getValor());
                        tema_acu.setTipo(2);
                        listaPersonalizada.add(tema_acu);
                        contTotal++;
                        contTopico++;
                    } else if (temadeldia.getTipo_id().toString().equals("2") && contPersona < (maxPersona + faltanteTopico)) {
                        Acu tema_acu = new Acu();
                        tema_acu.setId(String.valueOf(temadeldia.getId()));
                        tema_acu.setNombre(temadeldia.getValor());
                        tema_acu.setTipo(2);
                        listaPersonalizada.add(tema_acu);
                        contTotal++;
                        contPersona++;
                    }
                }

                //Si la lista no fue completada con Tipo personas y tópicos rellena
                //con los otros tipo de tags.
                if (listaPersonalizada.size() < maxTags && contOtros > 0) {
                    // Other tags fill in order while contTotal, which equals the list size in this
                    // branch, stays under 6; for example, 1 topic and 1 person plus many others
                    // give 2 + 4 entries.
                    for (Tag temadeldia : listaTag) {
                        if (!temadeldia.getTipo_id().toString().equals("1") && !temadeldia.getTipo_id().toString().equals("2")) {
                            if (contTotal < maxTags) {
                                Acu tema_acu = new Acu();
                                tema_acu.setId(String.valueOf(temadeldia.getId()));
                                tema_acu.setNombre(temadeldia.getValor());
                                tema_acu.setTipo(2);
                                listaPersonalizada.add(tema_acu);
                                contTotal++;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error en armarListaTagPersonalizada: " + e.getMessage(), contexto);
            // On failure the caller gets null instead of a partial list.
            listaPersonalizada = null;
        }

        return listaPersonalizada;
    }

    /**
     * "" means no control code yet; it is set after a visible scoreboard render and when
     * verificarCodigoDeControl reports a change.
     */
    private String codigoControlTablero = "";

    /**
     * Restarts the article download, which sends a request only while nota is still null.
     */
    private View.OnClickListener reintentarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            layoutSinConexion.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            obtenerNota();
        }
    };

    /**
     * Registers a thumbnail loader so onDestroy releases it. Calls made before onCreateView
     * creates the map are ignored, and a second put for the same view replaces the earlier loader,
     * which is then no longer released here.
     */
    public void addYouTubeThumbnail(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
        if (mThumbnailViewToLoaderMap != null) {
            mThumbnailViewToLoaderMap.put(youTubeThumbnailView, youTubeThumbnailLoader);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops future scoreboard polls; a task that is already running still finishes
        // its call.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        releaseYouTubeThumbnail();
    }

    /**
     * Releases every registered loader; a failure in one is logged, and the rest are still
     * released. The map is not cleared.
     */
    void releaseYouTubeThumbnail() {
        if (mThumbnailViewToLoaderMap != null && !mThumbnailViewToLoaderMap.isEmpty()) {
            for (YouTubeThumbnailLoader loader : mThumbnailViewToLoaderMap.values()) {
                try {
                    CustomLog.i(LOG_TAG, "Release del YoutubeLoader", contexto);
                    loader.release();
                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, "Error en releaseYouTubeThumbnail: " + e.getMessage(), contexto);
                }
            }
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.portada_titulo);
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        // Returns null, since this fragment supplies no RecyclerView adapter.
        return null;
    }

    /**
     * Builds a new BannerAdView inside the slot's FrameLayout, sized as passed and stretched to
     * full width, then requests an ad. The outer layout is shown when an ad loads and hidden when
     * the request fails.
     */
    private void initBanner(int notaEplannigLayout, int notaEplanning, String placementID, int width, int height) {

        final LinearLayout layout_eplanning = (LinearLayout) aq.id(notaEplannigLayout).getView();
        final AQuery aq_eplanning = new AQuery(layout_eplanning);
        final FrameLayout linear_eplanning = (FrameLayout) aq_eplanning.id(notaEplanning).getView();
        // Removes the previous banner, so repeated onStart calls keep one banner per slot.
        linear_eplanning.removeAllViews();

        final BannerAdView banner = new BannerAdView(linear_eplanning.getContext());

        banner.setFocusable(false);
        banner.setPlacementID(placementID);
        banner.setShouldServePSAs(true);
        banner.setOpensNativeBrowser(true);
        banner.setAdSize(width, height);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(lay);

        linear_eplanning.addView(banner);
        banner.loadAd();

        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(AdView adView) {
                layout_eplanning.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdRequestFailed(AdView adView) {
                layout_eplanning.setVisibility(View.GONE);
            }

            @Override
            public void onAdExpanded(AdView adView) {
            }

            @Override
            public void onAdCollapsed(AdView adView) {
            }

            @Override
            public void onAdClicked(AdView adView) {
            }
        });
    }


    /**
     * Minutes since the estado hora, reduced modulo 60, fill the clock text: 75 minutes elapsed
     * gives 75 % 60 = 15, and 30 seconds gives 0 through integer division. Tiempo 1 and 2 use
     * partido_time_format with the tiempo value, 3 and 4 use partido_time_format_TE with 1 and 2,
     * 5 uses partido_time_format_Penales, and any other value returns "".
     */
    private String setMatchTime(Partido partido, int tiempo) {
        String timeText = "";
        long diffMinutes;
        diffMinutes = (Calendar.getInstance().getTimeInMillis() - partido.get_estado().get_hora().getTime()) / (60 * 1000) % 60;

        switch (tiempo) {
            case 1:
            case 2:
                timeText = getString(R.string.partido_time_format, partido.get_tiempo(), diffMinutes);
                break;
            case 3:
                timeText = getString(R.string.partido_time_format_TE, 1, diffMinutes);
                break;
            case 4:
                timeText = getString(R.string.partido_time_format_TE, 2, diffMinutes);
                break;
            case 5:
                timeText = getString(R.string.partido_time_format_Penales);
                break;
        }
        return timeText;
    }
}
