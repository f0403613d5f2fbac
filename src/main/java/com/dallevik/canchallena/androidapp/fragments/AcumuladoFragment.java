/*
 * Shows the notes of one collection (an AcumuladoInfo passed in the argument bundle) in a
 * RecyclerView with pull-to-refresh, downloading them through CanchaLlenaAPI with a deserializer
 * chosen by the collection's type. The automatic load starts from either onActivityCreated or
 * setUserVisibleHint, whichever first sees the fragment visible while seCargaronLasNoticias is
 * still false. On success the list goes to the adapter at once. Related tags are then fetched and
 * inserted as an extra note, and after that ad notes are spliced into the same list. The download
 * callbacks use progressBar, layoutSinConexion and the adapter, which onViewCreated assigns.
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
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.AcumuladoActivity;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.adapters.recyclers.AcumuladoAdapter;
import com.dallevik.canchallena.androidapp.api.AcumuladoAPIListener;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.api.NotaConTagsRelacionadosAPIListener;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorAcumulado;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeAcumuladoAutor;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeAcumuladoCategoria;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeAcumuladoTema;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class AcumuladoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String
            LOG_TAG = AcumuladoFragment.class.getSimpleName();

    @SuppressWarnings("unused")
    protected Toolbar toolbar;

    private View layoutSinConexion;
    private ProgressWheel progressBar;
    /**
     * Set to true only in the download success callback, so a failed load is tried again on the
     * next visibility change; onRefresh reloads without checking it.
     */
    private boolean seCargaronLasNoticias;
    private AcumuladoInfo acumulado;
    private AcumuladoAdapter acumuladoAdapter;
    /**
     * Never reassigned in this class, so the empty-result path always passes 0 as the top
     * position.
     */
    private boolean mostrarLogoLN = true;
    private Context contexto;
    private String trackingPantallaTema;

    public AcumuladoFragment() {
    }

    /**
     * The bundle is filled only when a collection is given; with null it stays empty, acumulado
     * stays null and obtenerAcumulado returns without loading anything.
     */
    public static AcumuladoFragment newInstance(AcumuladoInfo acumuladoElegido, String trackingPantalla) {
        AcumuladoFragment acumuladoFragment = new AcumuladoFragment();
        Bundle args = new Bundle();
        if (acumuladoElegido != null) {
            args.putSerializable("acumulado", acumuladoElegido);
            args.putString("tracking_pantalla_tema", trackingPantalla);
        }
        acumuladoFragment.setArguments(args);
        return acumuladoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here makes acumulado available before any visibility callback can
        // ask for a download.
        obtenerValoresDesdeArgumentos();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contexto = getActivity();
        // The page a pager shows first is made visible before it is attached, so it loads here.
        if (getUserVisibleHint() && !seCargaronLasNoticias) {
            obtenerAcumulado();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recyclerView and swipeLayout are fields of BaseFragment; getAdapterForRecyclerView also
        // stores the new adapter in acumuladoAdapter, which the download callbacks fill.
        recyclerView = ((RecyclerView)getView().findViewById(R.id.recycler));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(getAdapterForRecyclerView());
        swipeLayout = ((SwipeRefreshLayout)getView().findViewById(R.id.swipe_container));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        progressBar = ((ProgressWheel) getView().findViewById(R.id.progressBar_acumulado));
        layoutSinConexion = getView().findViewById(R.id.layout_sin_conexion);
        View reintentar = getView().findViewById(R.id.reintentar);
        reintentar.setOnClickListener(reintentarListener);
    }

    /**
     * Hides the no-connection panel and downloads again; if that fails too, the error callback
     * shows the panel again.
     */
    private View.OnClickListener reintentarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            layoutSinConexion.setVisibility(View.GONE);
            obtenerAcumulado();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.acumulado_fragment;
    }

    @Override
    public String getToolbarTitle() {
        String titulo = "";
        // The toolbar may ask for the title before onCreate has read the arguments, so they are
        // read here on demand.
        if (acumulado == null || acumulado.getTitulo() == null) {
            obtenerValoresDesdeArgumentos();
        }
        if (acumulado != null && acumulado.getTitulo() != null) {
            titulo = acumulado.getTitulo();
            // Only one trailing character is removed, e.g. "Boca Juniors!" becomes "Boca Juniors"
            // but "Hola?!" becomes "Hola?".
            if (titulo.endsWith(".") || titulo.endsWith(",") || titulo.endsWith("-") || titulo.endsWith("?") || titulo.endsWith("!")) {
                titulo = titulo.substring(0, titulo.length() - 1);
            }
        }
        return titulo;
    }

    @Override
    public void inicializarFAB() {}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        estaVisibleAlUsuario = isVisibleToUser;
        // Before attachment getActivity() is null, so the load is left to onActivityCreated, which
        // checks the same hint.
        if (isVisibleToUser && !seCargaronLasNoticias && getActivity() != null) {
            contexto = getActivity();
            obtenerAcumulado();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is cleared by a fixed 5000 ms timer, not by the download callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 5000);

        if(recyclerView == null) {
            recyclerView = ((RecyclerView)getView().findViewById(R.id.recycler));
        }
        // Emptying the existing adapter makes the new download replace the rows instead of adding
        // to them.
        if(acumuladoAdapter == null)
        {
            recyclerView.setAdapter(getAdapterForRecyclerView());
        }
        else {
            if(!acumuladoAdapter.isEmpty()) {
                acumuladoAdapter.clear();
            }
        }
        obtenerAcumulado();
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        acumuladoAdapter = new AcumuladoAdapter(getActivity());
        return acumuladoAdapter;
    }

    private void obtenerValoresDesdeArgumentos() {
        if (getArguments() != null && !getArguments().isEmpty()) {
            acumulado = (AcumuladoInfo) getArguments().getSerializable("acumulado");
            trackingPantallaTema = getArguments().getString("tracking_pantalla_tema");
        }
    }

    private void obtenerAcumulado() {
        // Without a collection there is no URL or type to work with, so nothing is shown or
        // requested.
        if (acumulado == null) {
            return;
        }
        // Start of the interval that onLoadUserTiming reports once the list arrives.
        startTime = System.currentTimeMillis();
        // progressBar is null until onViewCreated has run.
        if (getActivity() != null && progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        DeserializadorAcumulado deserializadorAcumulado = obtenerDeserializador();
        // An unknown type yields no deserializer, so no request is made and the progress bar is
        // left visible.
        if (deserializadorAcumulado != null) {
            CanchaLlenaAPI.descargarAcumulado(getActivity().getApplicationContext(), deserializadorAcumulado, acumulado.getUrlAcumulado(), new AcumuladoAPIListener() {

                @Override
                public void onSuccess(List<Nota> notas, String tituloAcumulado) {
                    CustomLog.i(LOG_TAG, "Se descargó el acumulado ID: " + acumulado.getId() + " (" + acumulado.getTitulo() + ") recibido...", contexto);
                    seCargaronLasNoticias = true;

                    mostrar(notas);

                    // The title from the response replaces the toolbar title only when the pager
                    // holds a single page, and this requires the host activity to be an
                    // AcumuladoActivity.
                    if (getActivity() != null && ((BaseActivity) getActivity()).getViewPager().getAdapter().getCount() < 2) {
                        ((AcumuladoActivity)getActivity()).setTituloToolbar(tituloAcumulado);
                    }
                    // For a non-empty list the ads are inserted only from the tags success
                    // callback, so a missing tags URL or a failed tags download leaves the list
                    // without ads; an empty list makes construirSeccionesPublicidad return at
                    // once.
                    if (notas != null && !notas.isEmpty()) {
                        obtenerTagsRelacionados(notas);
                    }
                    else {
                        construirSeccionesPublicidad(notas, mostrarLogoLN ? 0 : 1);
                    }

                    // Reported as e.g. "acumulado/tema/123"; BaseFragment sends only the first
                    // report per instance, so refreshes add none.
                    onLoadUserTiming(String.format("%s/%s/%s", "acumulado", acumulado.getTipoAcumulado(), acumulado.getId()));
                }

                @Override
                public void onError(VolleyError volleyError) {
                    CustomLog.e(LOG_TAG, String.format("No se pudo descargar el acumulado %s (%s).", acumulado.getId(), acumulado.getTitulo()), contexto);

                    // seCargaronLasNoticias stays false here, so the next visibility change tries
                    // again.
                    progressBar.setVisibility(View.GONE);
                    layoutSinConexion.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Ha ocurrido un problema al descargar el acumulado", Toast.LENGTH_LONG).show();
                    }
                }

            });
        }
    }

    private DeserializadorAcumulado obtenerDeserializador() {
        DeserializadorAcumulado deserializadorAcumulado = null;
        // The match ignores case, and "tema" and "persona" share one deserializer;
        // getTipoAcumulado() must not be null or the first comparison throws.
        if (acumulado.getTipoAcumulado().equalsIgnoreCase("tema")
                || acumulado.getTipoAcumulado().equalsIgnoreCase("persona")) {
            deserializadorAcumulado = new DeserializadorDeAcumuladoTema();
            CustomLog.i(LOG_TAG, "Deserializando acumulado tipo tema.", contexto);
        }
        else if (acumulado.getTipoAcumulado().equalsIgnoreCase("autor")) {
            deserializadorAcumulado = new DeserializadorDeAcumuladoAutor();
            CustomLog.i(LOG_TAG, "Deserializando acumulado tipo autor.", contexto);
        }
        else if (acumulado.getTipoAcumulado().equalsIgnoreCase("categoria")) {
            deserializadorAcumulado = new DeserializadorDeAcumuladoCategoria();
            CustomLog.i(LOG_TAG, "Deserializando acumulado tipo categoria.", contexto);
        }

        return deserializadorAcumulado;
    }

    /**
     * Descarga los tags relacionados al acumulado y los inserta como nota al comienzo de la lista.
     * @param notas notas que conforman el acumulado.
     */
    private void obtenerTagsRelacionados(final List<Nota> notas) {
        if (getActivity() != null
                && acumulado.getUrlTagRelacionados() != null
                && !acumulado.getUrlTagRelacionados().isEmpty()) {
            CanchaLlenaAPI.descargarTagsRelacionados(getCanchallenaApplication(), new NotaConTagsRelacionadosAPIListener() {

                @Override
                public void onSuccess(Nota nota) {
                    // The tags note goes first, unless the first note's getTipo_id_acu() is 2, in
                    // which case it goes right after that note; the ads are then placed relative
                    // to this row.
                    int rowToInsert = 0;
                    if (notas != null && !notas.isEmpty()) {
                        if (notas.get(0) != null && notas.get(0).getTipo_id_acu() == 2l) {
                            rowToInsert = 1;
                        }
                        // The list is changed in place and the adapter is then notified, instead
                        // of being given a new list.
                        notas.add(rowToInsert, nota);
                        acumuladoAdapter.notifyDataSetChanged();

                        construirSeccionesPublicidad(notas, rowToInsert);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    CustomLog.e(LOG_TAG, "VolleyError en obtenerTagsRelacionados: No se pudo descargar los tags relacionados al acumulado ID "
                            + acumulado.getId() + " (" + acumulado.getTitulo() + ")", contexto);
                }

            }, acumulado.getId());
        }
    }

    /**
     * Hides the spinner and hands the list to the adapter before tags and ads arrive, so rows
     * appear first and the list grows later.
     */
    private void mostrar(List<Nota> listaNota){
        CustomLog.i(LOG_TAG, "Se muestra el acumulado: " + acumulado.getId() + " (" + acumulado.getTitulo() + ")...", contexto);
        progressBar.setVisibility(View.GONE);
        acumuladoAdapter.setItems(listaNota);
    }

    /**
     * Inserts a 320x50 banner after posicionTope and two 300x250 boxes about four and eight rows
     * further down, each appended at the end when the list is too short. With 10 notes and
     * posicionTope 0, the banner goes to index 1 (size 11), the first box to 5 (size 12) and the
     * second to 9. With 3 notes: banner at 1 (size 4), first box appended at 4, second box
     * appended at 5.
     */
    private void construirSeccionesPublicidad(List<Nota> notas, int posicionTope) {
        CustomLog.i(LOG_TAG, "Se renderizan las publicidades...", contexto);
        // contexto is needed to read the ad ids from string resources.
        if (notas == null || notas.isEmpty() || contexto == null) {
            return;
        }

        Nota publicidadTop = new Nota();
        publicidadTop.setTipo("publicidad");
        publicidadTop.setPublicidadId(contexto.getString(R.string.publicidad_acu_top_id));
        publicidadTop.setPublicidadAncho(320);
        publicidadTop.setPublicidadAlto(50);

        Nota publicidad1 = new Nota();
        publicidad1.setTipo("publicidad");
        publicidad1.setPublicidadId(contexto.getString(R.string.publicidad_acu_caja1_id));
        publicidad1.setPublicidadAncho(300);
        publicidad1.setPublicidadAlto(250);

        Nota publicidad2 = new Nota();
        publicidad2.setTipo("publicidad");
        publicidad2.setPublicidadId(contexto.getString(R.string.publicidad_acu_caja2_id));
        publicidad2.setPublicidadAncho(300);
        publicidad2.setPublicidadAlto(250);

        notas.add(posicionTope + 1, publicidadTop);
        // With size at least 6 and posicionTope at most 1, index posicionTope + 5 never exceeds
        // the size; the check at 9 works the same way.
        if (notas.size() > 5) {
            notas.add(posicionTope + 5, publicidad1);
        }
        else {
            notas.add(notas.size(), publicidad1);
        }
        if (notas.size() > 9) {
            notas.add(posicionTope + 9, publicidad2);
        }
        else {
            notas.add(notas.size(), publicidad2);
        }

        acumuladoAdapter.notifyDataSetChanged();
    }

}
