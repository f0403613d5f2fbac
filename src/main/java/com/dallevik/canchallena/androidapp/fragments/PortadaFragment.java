/*
 * Shows the home feed ("portada") as a list of sections in a RecyclerView. Views are wired in
 * onViewCreated, and onResume starts a download only while the adapter holds no items.
 * obtenerPortada shows the progress bar, hides the list, and asks CanchaLlenaAPI for the feed. On
 * success mostrar sorts the sections, adds a footer and hands the sections and note ids to the
 * adapter; on error a retry panel appears. Pull-to-refresh downloads again only when the server
 * reports a newer generation date than the stored one. The floating buttons jump to named sections
 * through the shared layoutManager and portadaAdapter.
 */
package com.dallevik.canchallena.androidapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.recyclers.PortadaAdapter;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.api.PortadaAPIListener;
import com.dallevik.canchallena.androidapp.layoutmanager.ScrollingLinearLayoutManager;
import com.dallevik.canchallena.androidapp.listeners.ShowHideOnScroll;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Portada;
import com.dallevik.canchallena.androidapp.model.Seccion;
import com.dallevik.canchallena.androidapp.model.UltimaActualizacionHome;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.util.ConfiguracionUtils;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasUltimaActualizacionDelHome;
import com.dallevik.canchallena.androidapp.util.UltimaActualizacionHomeUtils;
import com.dallevik.canchallena.androidapp.util.UltimaActualizacionHomeUtilsListener;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Portada de la aplicación
 */
public class PortadaFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private static final String LOG_TAG = PortadaFragment.class.getSimpleName();

    /**
     * Replaced on every getAdapterForRecyclerView call, so it points at the most recently created
     * adapter.
     */
    private PortadaAdapter portadaAdapter;
    private View progressBar;
    /**
     * Set in onActivityCreated and used only as the context argument to CustomLog.
     */
    private Context contexto;
    /**
     * Shown by the download error callback and hidden again by the retry listener.
     */
    private View layoutSinConexion;
    /**
     * Kept as a field because the floating buttons call scrollToPositionWithOffset on it.
     */
    private ScrollingLinearLayoutManager layoutManager;
    protected Toolbar toolbar;
    private CustomTextView tituloToolbar;

    /**
     * listener para reintentar volver a hacer el llamado a la portada
     */
    private View.OnClickListener reintentarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The panel is hidden before downloading again; obtenerPortada then shows the progress
            // bar, and a second failure shows the panel again.
            layoutSinConexion.setVisibility(View.GONE);
            obtenerPortada();
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.contexto = getActivity();
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler);
        layoutManager=new ScrollingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false, 1000);
        // Lays out extra space equal to one screen height, truncated to int pixels.
        layoutManager.setExtraLayoutSpace((int)BaseUtils.obtenerAltoDePantalla(getActivity().getApplicationContext()));
        recyclerView.setLayoutManager(layoutManager);
        // getAdapterForRecyclerView also stores the new adapter in portadaAdapter, so the list and
        // the field share one instance.
        recyclerView.setAdapter(getAdapterForRecyclerView());
        layoutSinConexion = getView().findViewById(R.id.layout_sin_conexion);
        View reintentar = getView().findViewById(R.id.reintentar);
        reintentar.setOnClickListener(reintentarListener);
        swipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        progressBar = getView().findViewById(R.id.progressBar);
        // A pull gesture calls onRefresh on this fragment.
        swipeLayout.setOnRefreshListener(this);
        // Runs last because its listeners read recyclerView and layoutManager, which are only
        // assigned above.
        inicializarFAB();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAdapterForRecyclerView assigns portadaAdapter as a side effect, so isEmpty below is
        // never called on null.
        if(portadaAdapter == null){
            getAdapterForRecyclerView();
        }

        // Downloading only while the adapter is empty keeps an already loaded feed when the
        // fragment resumes.
        if (portadaAdapter.isEmpty()) {
            obtenerPortada();
        }
        if(toolbar != null) {
            tituloToolbar = (CustomTextView) toolbar.findViewById(com.dallevik.canchallena.androidapp.R.id.toolbar_titulo);
            tituloToolbar.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public PortadaFragment(){
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Records visibility in the inherited field before the superclass handles the hint.
        this.estaVisibleAlUsuario = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Passes an empty Bundle because the fragment needs no arguments.
     */
    public static PortadaFragment newInstance() {
        PortadaFragment f = new PortadaFragment();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    protected int getLayout() {
        return R.layout.portada_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return "Hoy";
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        // Creates a new adapter on every call and replaces the field; the caller must attach the
        // returned adapter itself.
        this.portadaAdapter = new PortadaAdapter(getActivity());
        return this.portadaAdapter;
    }

    @Override
    public void onRefresh() {
        // The spinner stops after 3000 ms whether or not the update check below has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 3000);
        actualizarHomeSiEsNecesario();
    }

    private void actualizarHomeSiEsNecesario(){
        // If no date has been stored, the refresh only logs an error; in this class the date is
        // saved only inside the non-null branch.
        Date fechaDeUltimaActualizacion = PreferenciasUltimaActualizacionDelHome.obtenerFechaUltimaActualizacion(getActivity());
        if (fechaDeUltimaActualizacion != null) {
            final Calendar fechaUltActualizacionLocal = Calendar.getInstance();
            fechaUltActualizacionLocal.setTime(fechaDeUltimaActualizacion);
            UltimaActualizacionHomeUtils.obtenerUltimaActualizacionDeHome(getActivity(), new UltimaActualizacionHomeUtilsListener() {
                @Override
                public void ultimaActualizacionHomeRecibida(UltimaActualizacionHome ultimaActualizacionHome) {
                    Calendar fechaUltimaActualizacionRemoto = Calendar.getInstance();
                    fechaUltimaActualizacionRemoto.setTime(ultimaActualizacionHome.getFechaGeneracion());
                    // before is strict: local 10:00 and remote 10:05 reloads, while equal times do
                    // nothing, so repeated refreshes with no new content skip the download.
                    boolean hasyQueRecargarPortada = fechaUltActualizacionLocal.before(fechaUltimaActualizacionRemoto);
                    if (hasyQueRecargarPortada){
                        // The remote date is saved before reloading so the next refresh compares
                        // against it.
                        PreferenciasUltimaActualizacionDelHome.guardar(getActivity(), ultimaActualizacionHome.getFechaGeneracion());
                        if (recyclerView != null) {
                            recyclerView.invalidate();
                        }
                        obtenerPortada();
                    }
                }
            });
        }
        else {
            CustomLog.e(LOG_TAG, "La fecha de ultima actualización recibida es nula", contexto);
        }
    }


    private void obtenerPortada() {
        CustomLog.i(LOG_TAG, "Descargando Portada...", contexto);
        /*
         * Para la medición con web analytics de los loading time, se debe capturar el tiempo de inicio de la descarga de la portada
         * y el tiempo cuando se descargó la misma
         *
         */
        this.startTime = System.currentTimeMillis();
        // The list stays hidden until mostrar runs; on error only the progress bar is hidden, so
        // the list stays GONE while the retry panel shows.
        this.progressBar.setVisibility(View.VISIBLE);
        this.swipeLayout.setVisibility(View.GONE);
        /*
        descarga de portada
         */
        CanchaLlenaAPI.descargarPortada(getActivity().getApplicationContext(), new PortadaAPIListener() {
            @Override
            public void onSuccess(Portada portada) {
                CustomLog.i(LOG_TAG, "Portada recibida...", contexto);
                // Success path records a timing entry under this label before rendering.
                onLoadUserTiming("Portada/index");
                mostrar(portada);
            }

            @Override
            public void onError(VolleyError volleyError) {
                CustomLog.e(LOG_TAG, "VolleyError: No se pudo descargar la portada: " + volleyError.getMessage(), contexto);
                progressBar.setVisibility(View.GONE);
                layoutSinConexion.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Muestra la portada
     * @param portada la portada recibida del WS
     */
    private void mostrar(Portada portada){
        CustomLog.i(LOG_TAG, "Se renderiza la portada....", contexto);
        // A null portada, or one with no sections, leaves the adapter's previous items in place,
        // but the code below still hides the progress bar and shows the list.
        if (portada != null && portada.getSecciones() != null && !portada.getSecciones().isEmpty()) {
            if(this.portadaAdapter == null) {
                this.portadaAdapter = (PortadaAdapter) this.getAdapterForRecyclerView();
            }
            //se ordenan las secciones de la portada
            portada.ordenarSecciones(getActivity());
            // The footer is appended after sorting so it always ends up as the last item.
            Seccion footer = new Seccion();
            footer.setNombre("footer");
            portada.getSecciones().add(footer);
            portadaAdapter.setItems(portada.getSecciones());
            // Computed after the footer is added; the loop skips sections whose notes are null or
            // empty.
            List<String> listaIdNota = obtenerIdsDeLasNotasParaViewPager(portada);
            portadaAdapter.setListaIdNota(listaIdNota);
        }
        this.progressBar.setVisibility(View.GONE);
        this.swipeLayout.setVisibility(View.VISIBLE);
        // Called on every path, including when no new items were set.
        this.portadaAdapter.notifyDataSetChanged();

        // Runs after every render, including renders of an empty feed.
        ConfiguracionUtils.suscribir(getActivity());
    }

    /**
     * A partir de la portada, obtiene el id de todas las articulos que están publicados
     * y retorna la lista de Id
     * @param portada portada recibida desde el WS y transformada a un objeto Java
     * @return la lista de id de los artículos de todas las secciones publicados
     */
    private List<String> obtenerIdsDeLasNotasParaViewPager(Portada portada) {
        // Ids keep section order and then note order within each section; duplicates are kept.
        // Example: A=[1, null], B=null, C=[2] gives ["1", "2"].
        List<String> listaIdNota = new ArrayList<>();
        for(Seccion seccion : portada.getSecciones()) {
            List<Nota> notas = seccion.getNotas();
            if(notas != null && !notas.isEmpty()){
                for (Nota n : notas) {
                    if (n.getId() != null) {
                        listaIdNota.add(n.getId());
                    }
                }
            }
        }
        return listaIdNota;
    }

    // botones flotantes
    private LinearLayout desplegableFAB;
    @Override
    public void inicializarFAB(){
        // Any exception, such as a missing view, is logged, and every listener after the failing
        // line is left unset.
        try {
            FrameLayout contenedorFAB   = (FrameLayout) getView().findViewById(R.id.contenedorFAB);

            // The touch listener receives the whole button container so it can show or hide it
            // while the list scrolls.
            recyclerView.setOnTouchListener(new ShowHideOnScroll(contenedorFAB));

            final ImageView btnMasAcciones          = (ImageView) getView().findViewById(R.id.button_mas_acciones);
            final ImageView btnCerrar               = (ImageView) getView().findViewById(R.id.button_cerrar);
            final ImageView btnCLL                  = (ImageView) getView().findViewById(R.id.button_cll);
            final ImageView btnPJS                  = (ImageView) getView().findViewById(R.id.button_pjs);
            final ImageView btnUP                   = (ImageView) getView().findViewById(R.id.button_up);

            btnCerrar.setClickable(true);
            btnCLL.setClickable(true);
            btnPJS.setClickable(true);
            btnUP.setClickable(true);

            // Stored as a field so the open and close listeners can toggle it.
            desplegableFAB = (LinearLayout) getView().findViewById(R.id.desplegable);

            btnCLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the section named "deportes", offset by -50 pixels from the top.
                    layoutManager.scrollToPositionWithOffset(portadaAdapter.obtenerPosicionDeSeccion("deportes"), -50);
                }
            });

            btnPJS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the section named "entretenimiento" with its top aligned to the
                    // list top.
                    layoutManager.scrollToPositionWithOffset(portadaAdapter.obtenerPosicionDeSeccion("entretenimiento"), 0);
                }
            });

            btnUP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.smoothScrollToPosition(recyclerView.getTop());
                }
            });


            // Closing hides the panel and shows the "more actions" button again; the listener at
            // 324 does the reverse, so only one of the two is visible at a time.
            btnCerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cierro desplegable
                    desplegableFAB.setVisibility(View.GONE);
                    desplegableFAB.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.floating_action_button_hide));
                    // muestro el boton mas acciones
                    btnMasAcciones.setVisibility(View.VISIBLE);
                }
            });

            btnMasAcciones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // muestro desplegable
                    desplegableFAB.setVisibility(View.VISIBLE);
                    desplegableFAB.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.floating_action_button_show));
                    // oculto el boton mas acciones
                    btnMasAcciones.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            // The message is the exception's own text, which can be null.
            CustomLog.e(LOG_TAG, "Error al inicializar los FAB: " + e.getMessage(), contexto);
        }

    }

}
