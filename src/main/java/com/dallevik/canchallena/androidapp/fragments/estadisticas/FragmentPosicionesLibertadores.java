/*
 * Shows a tournament's group standings. onCreate and onResume start a QueryTask against the
 * configured "estadisticas" base plus the URL given to newInstance. onTaskCompleted parses the
 * response into _equipos, the full team list for all groups. It then keeps the teams of one group,
 * numbers them, and shows them through a single PosicionesAdapter that is refilled rather than
 * replaced. The spinner lists group names from a string array; picking one refilters _equipos
 * without a new fetch. The URL and the full team list are saved across recreation, and a list
 * header with typefaces set on its column labels is added when the view is created.
 */
package com.dallevik.canchallena.androidapp.fragments.estadisticas;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.listview.PosicionesAdapter;
import com.dallevik.canchallena.androidapp.cache.ImageCache;
import com.dallevik.canchallena.androidapp.cache.ImageFetcher;
import com.dallevik.canchallena.androidapp.db.DataBaseAdapter;
import com.dallevik.canchallena.androidapp.model.estadisticas.Equipo;
import com.dallevik.canchallena.androidapp.parser.XMLParser;
import com.dallevik.canchallena.androidapp.util.AsyncTaskCompleteListener;
import com.dallevik.canchallena.androidapp.util.QueryTask;
import com.dallevik.canchallena.androidapp.util.ServiceResponse;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentPosicionesLibertadores extends Fragment implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener, AdapterView.OnItemSelectedListener
{
    /* Atributos */
    public static final String ARGS_POSICIONES_URL = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_PARTIDO";
    /**
     * Key under which the full team list is saved and restored.
     */
    public static final String ARGS_LISTA_EQUIPOS = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_LISTA_EQUIPOS";

    /**
     * Held so that the onCreate fetch and the onResume fetch do not run twice while the first is
     * still in progress.
     */
    private QueryTask _posicionesQueryTask;

    private static final int REQUEST_CODE_GET_POSICIONES = 1;

    private ListView _listView;
    private PosicionesAdapter _posicionesAdapter;

    private Spinner _spinTitle;

    private ImageFetcher _imageFetcher;

    private String _posicionesURL;
    private Typeface _robotoBold;
    private Typeface _robotoRegular;
    /**
     * Teams of every group as parsed; null until the first response or a restore. It is filtered
     * per group and saved as a parcelable list.
     */
    private ArrayList<Equipo> _equipos;

    /* Factory Method */
    public static FragmentPosicionesLibertadores newInstance(final String url)
    {
        // Preparo los argumentos para ir a buscar las posiciones
        Bundle args = new Bundle();
        args.putString(ARGS_POSICIONES_URL, url);

        // Creo un nuevo fragmento
        FragmentPosicionesLibertadores fragment = new FragmentPosicionesLibertadores();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.fragment_posiciones_mundial, container, false);

        initializeControls(rootView);

        initializeListHeaderView();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            _posicionesURL = this.getArguments().getString(ARGS_POSICIONES_URL);
        }
        else
        {
            // The saved team list is restored, but getPosiciones below still fetches fresh data.
            _equipos = savedInstanceState.getParcelableArrayList(ARGS_LISTA_EQUIPOS);
            _posicionesURL = savedInstanceState.getString(ARGS_POSICIONES_URL);
        }

        initializeCache();
        // The fetch starts here; the call in onResume only starts another once this task has
        // finished.
        getPosiciones();
    }

    /**
     * Inicializo los controles propios del fragmento.
     */
    private void initializeControls(View rootView)
    {
        _listView = (ListView) rootView.findViewById(R.id.fragment_posiciones__mundial_listview);

        _spinTitle = (Spinner) rootView.findViewById(R.id.fragment_posiciones_mundial_spin_title);
        _spinTitle.setOnItemSelectedListener(this);
        _spinTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Recupero las posiciones.
     */
    private void getPosiciones()
    {
        // Si no se inicializó el task antes o si ya se ejecutó, lo vuelvo a "instanciar"
        if (_posicionesQueryTask == null || _posicionesQueryTask.getStatus() == AsyncTask.Status.FINISHED)
        {
            _posicionesQueryTask = new QueryTask(getActivity(), this, REQUEST_CODE_GET_POSICIONES);

            // Ejecuto el servicio
            _posicionesQueryTask.execute(DataBaseAdapter.getConfigurationValue(getActivity(), "estadisticas").concat(_posicionesURL));
        }
    }

    private void initializeListHeaderView()
    {
        // Se fijan las tipografias para el header
        View header = getActivity().getLayoutInflater().inflate(R.layout.header_view_posiciones, null);
        CustomFontTextView tvPosiciones;

        // Robotos para los labels
        _robotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
        _robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");

        tvPosiciones = (CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pts);
        tvPosiciones.setTypeface(_robotoBold);

        tvPosiciones = (CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pj);
        tvPosiciones.setTypeface(_robotoRegular);

        tvPosiciones = (CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pg);
        tvPosiciones.setTypeface(_robotoRegular);

        tvPosiciones = (CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pe);
        tvPosiciones.setTypeface(_robotoRegular);

        tvPosiciones = (CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pp);
        tvPosiciones.setTypeface(_robotoRegular);

        tvPosiciones = (CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_dg);
        tvPosiciones.setTypeface(_robotoRegular);

        // The false flag makes the header row not selectable.
        _listView.addHeaderView(header, null, false);

    }

    private void initializeCache()
    {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "CanchaLlenaCacheDir");

        // Asigno el 25% de la memoria como caché.
        cacheParams.setMemCacheSizePercent(0.25f);
        _imageFetcher = new ImageFetcher(getActivity(), getResources().getDimensionPixelSize(R.dimen.posiciones_list_item_image_size));
        _imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
    }

    private void buildAdapter(final List<Equipo> listEquipos)
    {
        // The first call creates and binds the adapter. Later calls replace its data and notify
        // it.
        if (_posicionesAdapter == null)
        {
            _posicionesAdapter = new PosicionesAdapter(getActivity(), listEquipos, R.drawable.ic_escudo_default);
            _listView.setAdapter(_posicionesAdapter);
        }
        else
        {
            _posicionesAdapter.setData(listEquipos);
            _posicionesAdapter.notifyDataSetChanged();
            // A recreated view has a new ListView with no adapter, while the adapter field
            // survives, so it is bound again.
            if (_listView.getAdapter() == null)
            {
                _listView.setAdapter(_posicionesAdapter);
            }
        }
    }

    private void fillGruposSpinner()
    {
        // Filled only once, so reloads keep the selected group.
        if (_spinTitle.getAdapter() == null)
        {
            final List<String> spinnerArray = Arrays.asList(getResources().getStringArray(R.array.spinner_posiciones_libertadores));
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_fixture_header, spinnerArray);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            _spinTitle.setAdapter(spinnerArrayAdapter);
        }
    }

    /**
     * Keeps teams whose zona equals the group name, in input order, and writes each one's 1-based
     * position as its order. Example: zonas A, B, A give an A list whose orders are "1" and "2".
     * The Equipo objects in _equipos are modified in place.
     */
    private List<Equipo> getPosicionesByGrupo(List<Equipo> equipos, final String nombreGrupo)
    {
        final List<Equipo> listaEquipos = new ArrayList<Equipo>();

        for (Equipo e : equipos)
        {
            if (e.get_zona().equals(nombreGrupo))
            {
                e.set_order(String.valueOf(listaEquipos.size() + 1));
                listaEquipos.add(e);
            }
        }

        return listaEquipos;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString(ARGS_POSICIONES_URL, _posicionesURL);
        // The full list is saved, so any group can be shown again after recreation.
        outState.putParcelableArrayList(ARGS_LISTA_EQUIPOS, _equipos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume()
    {
        // Fetches again on every resume so standings refresh when returning.
        getPosiciones();
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onTaskCompleted(int requestCode, List responses)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_GET_POSICIONES:
                // Skips UI work if the fragment has left its activity before the task finished.
                if (getActivity() != null && !isDetached())
                {
                    try
                    {
                        // Parseo las posiciones
                       _equipos= XMLParser.parseEquipos(((InputStream) ((ServiceResponse) responses.get(0)).get_extras()));

                        // The first display is the grupo_a group before the spinner exists, and
                        // afterwards the group already selected in the spinner.
                        final String grupo = _spinTitle.getAdapter() == null ? getString(R.string.grupo_a) : (String) _spinTitle.getSelectedItem();
                        final List<Equipo> listEquipos = getPosicionesByGrupo(_equipos, grupo);
                         // Paso los equipos a la lista.
                        buildAdapter(listEquipos);

                        // Filled after the adapter is built; later calls do nothing once the
                        // spinner has an adapter.
                        fillGruposSpinner();

                        getActivity().setProgressBarIndeterminateVisibility(false);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // Also cleared on a parse failure, so the indicator does not stay visible.
                        getActivity().setProgressBarIndeterminateVisibility(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onTaskError(int requestCode, ServiceResponse error)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Refilters the cached full list by the chosen group name; no new fetch is made.
        final List<Equipo> listEquipos = getPosicionesByGrupo(_equipos, (String) adapterView.getSelectedItem());
        // Paso los equipos a la lista.
        buildAdapter(listEquipos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }
}
