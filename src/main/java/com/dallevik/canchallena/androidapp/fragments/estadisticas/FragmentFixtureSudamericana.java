/*
 * Shows a tournament's match fixture, downloaded on each resume from a configured "estadisticas"
 * base value plus the URL given to newInstance. When the QueryTask reports back, onTaskCompleted
 * parses the stream into _fixture, fills the stage spinner from a string array and builds list
 * sections. The first load shows the nivel of the fecha marked "actual". Later loads and spinner
 * picks map spinner position n to nivel n+1. Matches are grouped into sections titled by fecha
 * name and day, and one adapter is kept in a field and refilled, so the list survives view
 * recreation and reloads.
 */
package com.dallevik.canchallena.androidapp.fragments.estadisticas;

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
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.applidium.headerlistview.HeaderListView;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.listview.FixtureSectionedListAdapter;
import com.dallevik.canchallena.androidapp.cache.ImageCache;
import com.dallevik.canchallena.androidapp.cache.ImageFetcher;
import com.dallevik.canchallena.androidapp.db.DataBaseAdapter;
import com.dallevik.canchallena.androidapp.model.estadisticas.Fecha;
import com.dallevik.canchallena.androidapp.model.estadisticas.FixtureMundial;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;
import com.dallevik.canchallena.androidapp.model.estadisticas.PartidosListSection;
import com.dallevik.canchallena.androidapp.util.AsyncTaskCompleteListener;
import com.dallevik.canchallena.androidapp.util.DateUtils;
import com.dallevik.canchallena.androidapp.util.QueryTask;
import com.dallevik.canchallena.androidapp.util.ServiceResponse;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentFixtureSudamericana extends Fragment implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener, AdapterView.OnItemSelectedListener
{
    /* Atributos */
    public static final String ARGS_FIXTURE_URL = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_FIXTURE_URL";

    /**
     * Kept in a field so getFixture can tell whether a fetch is still running and avoid starting a
     * second one.
     */
    private QueryTask _fixtureQueryTask;

    /**
     * Passed to QueryTask and matched in onTaskCompleted and onTaskError to route the callback.
     */
    private static final int REQUEST_CODE_GET_FIXTURE = 1;

    private HeaderListView _listView;
    private LinearLayout _headerFixture;
    /**
     * Null until the first successful response; getListSection reads its fechas for every rebuild.
     */
    private FixtureMundial _fixture;

    private ImageFetcher _imageFetcher;

    private Spinner _spinTitle;
    private CustomFontTextView _tvTitle;

    /**
     * Created on the first result and then only refilled, so it outlives the view and is
     * reattached in initializeControls.
     */
    private FixtureSectionedListAdapter _sectionedListAdapter;
    /**
     * Relative path appended to the configured base URL; comes from the arguments or, after
     * recreation, from saved state.
     */
    private String _fixtureUrl;

    /* Factory Method */
    public static FragmentFixtureSudamericana newInstance(final String url)
    {
        // Preparo los argumentos para ir a buscar el fixture
        Bundle args = new Bundle();
        // Read back in onCreate on first creation; later recreations use the value saved in
        // onSaveInstanceState.
        args.putString(ARGS_FIXTURE_URL, url);

        // Creo un nuevo fragmento
        FragmentFixtureSudamericana fragment = new FragmentFixtureSudamericana();
        fragment.setArguments(args);
        return fragment;
    }

    private void initializeCache()
    {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "CanchaLlenaCacheDir");

        // Asigno el 25% de la memoria como caché.
        cacheParams.setMemCacheSizePercent(0.25f);
        // Images are sized to the same dimension used for list item shields.
        _imageFetcher = new ImageFetcher(getActivity(), getResources().getDimensionPixelSize(R.dimen.posiciones_list_item_image_size));
        _imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.fragment_fixture, container, false);

        initializeControls(rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so the URL comes from the factory arguments;
        // otherwise it comes from the copy saved in onSaveInstanceState.
        if (savedInstanceState == null)
        {
            _fixtureUrl = this.getArguments().getString(ARGS_FIXTURE_URL);
        }
        else
        {
            _fixtureUrl = savedInstanceState.getString(ARGS_FIXTURE_URL);
        }

        // Must run here because onResume, onPause and onDestroy all use _imageFetcher.
        initializeCache();
    }

    /**
     * Inicializo los controles propios del fragmento.
     */
    private void initializeControls(View rootView)
    {
        _listView = (HeaderListView) rootView.findViewById(R.id.fragment_fixture_listview);
        _listView.getListView().setOnItemClickListener(this);
        // The progress bar is the list's empty view, so it shows whenever the adapter has no rows:
        // before the first load, and when a nivel has no fechas.
        _listView.getListView().setEmptyView(rootView.findViewById(R.id.loader_progressbar));
        _listView.getListView().setSelector(R.drawable.selector_list_fixture);
        // After view recreation the adapter still holds the previous data, so it is reattached at
        // once instead of waiting for the new fetch.
        if (_sectionedListAdapter != null)
        {
            _listView.setAdapter(_sectionedListAdapter);
        }

        _tvTitle = (CustomFontTextView) rootView.findViewById(R.id.fragment_fixture_header_tv_title);
        _spinTitle = (Spinner) rootView.findViewById(R.id.fragment_fixture_header_spin_title);
        _headerFixture = (LinearLayout) rootView.findViewById(R.id.fragment_fixture_header);
        _spinTitle.setOnItemSelectedListener(this);
        _spinTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Recupero el data para mostrar en el fixture.
     */
    private void getFixture()
    {
        // Si no se inicializó el task antes o si ya se ejecutó, lo vuelvo a "instanciar"
        if (_fixtureQueryTask == null || _fixtureQueryTask.getStatus() == AsyncTask.Status.FINISHED)
        {
            // This fragment is passed as the listener, and the request code comes back with the
            // result.
            _fixtureQueryTask = new QueryTask(getActivity(), this, REQUEST_CODE_GET_FIXTURE);

            // Ejecuto el servicio
            _fixtureQueryTask.execute(DataBaseAdapter.getConfigurationValue(getActivity(), "estadisticas").concat(_fixtureUrl));

            // Muestro la barra de progreso
            getActivity().setProgressBarIndeterminateVisibility(true);
        }
    }


    private void setFechasAdapter(final List<PartidosListSection> listSections)
    {
        // The first call binds a new adapter; later calls swap the items so the list keeps its
        // adapter.
        if (_sectionedListAdapter == null)
        {
            _sectionedListAdapter = new FixtureSectionedListAdapter(getActivity(), listSections, R.drawable.ic_escudo_default);

            _listView.setAdapter(_sectionedListAdapter);
        }
        else
        {
            _sectionedListAdapter.setItems(listSections);
        }

    }

    private void fillFechasSpinner()
    {
        // Filled only once, so reloads keep the spinner's current position.
        if (_spinTitle.getAdapter() == null)
        {
            final List<String> spinnerArray = Arrays.asList(getResources().getStringArray(R.array.spinner_fixture_sudamericana));
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_fixture_header, spinnerArray);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            _spinTitle.setAdapter(spinnerArrayAdapter);
        }
    }

    /**
     * With esActual set, the nivel of the first fecha whose estado is "actual" is used and orden
     * is ignored; otherwise nivel and orden are taken as given. An orden of 0 matches every orden.
     * Example: nivel 2, orden 0 collects the sections of every nivel-2 fecha in fixture order. If
     * no fecha is "actual", level stays at the caller's value, -1 from onTaskCompleted, so nothing
     * matches.
     */
    private List<PartidosListSection> getListSection(boolean esActual, int nivel, int orden)
    {
        final List<PartidosListSection> listSection = new ArrayList<PartidosListSection>();
        Fecha fecha = null;
        int selection = 0;

        int level = nivel;
        int order = orden;

        if (esActual)
        {
            for (final Fecha f : _fixture.get_fechas())
            {
                if (f.get_estado().equals("actual"))
                {
                    level = f.get_nivel();
                    order = 0;
                    break;
                }
            }
        }

        for (Fecha f : _fixture.get_fechas())
        {
            if (f.get_nivel() == level && (order == 0 || f.get_orden() == order))
            {
                listSection.addAll(getPartidosInFecha(f, listSection));

                // The first matching fecha decides which spinner entry is selected.
                if (fecha == null)
                {
                    fecha = f;
                }
            }
        }

        // No fecha for this nivel yet: an empty list, and the spinner stays where it is.
        if (fecha == null)
        {
            return listSection;
        }
        // nivel 1 to 6 maps to spinner position nivel-1, for example nivel 3 to position 2. Any
        // other nivel leaves selection at 0.
        switch (fecha.get_nivel())
        {
            case 1:
                selection = 0;
                break;
            case 2:
                selection = 1;
                break;
            case 3:
                selection = 2;
                break;
            case 4:
                selection = 3;
                break;
            case 5:
                selection = 4;
                break;
            case 6:
                selection = 5;
                break;
        }

        _spinTitle.setSelection(selection);

        return listSection;
    }

    /**
     * Groups the fecha's matches into sections titled "<nombre> - <weekday dd.MM.yyyy>". Only the
     * last section is compared, so matches join a section only when they are adjacent. Example:
     * two matches on Monday followed by one on Tuesday give two sections holding 2 and 1 matches.
     */
    private List<PartidosListSection> getPartidosInFecha(final Fecha f, final List<PartidosListSection> listSection)
    {
        final List<PartidosListSection> ls = new ArrayList<PartidosListSection>();

        for (final Partido p : f.get_partidos())
        {
            String title = f.get_nombre().concat(" - ").concat(DateUtils.fechaAString(p.get_fechaHora(), "EEEE dd.MM.yyyy"));
            // Upper-cases the first character; the title always contains " - ", so it is never
            // empty.
            title = title.substring(0, 1).toUpperCase().concat(title.substring(1));

            if (ls.size() == 0 || !ls.get(ls.size() - 1).get_title().equals(title))
            {
                PartidosListSection section = new PartidosListSection();
                section.set_partidos(new ArrayList<Partido>());
                section.get_partidos().add(p);
                section.set_title(title);
                ls.add(section);
            }
            else
            {
                PartidosListSection section = ls.get(ls.size() - 1);
                section.get_partidos().add(p);
            }
        }

        return ls;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Lets a recreated fragment refetch from the same URL.
        outState.putString(ARGS_FIXTURE_URL, _fixtureUrl);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Fetches on every resume, so returning to the screen refreshes the fixture.
        getFixture();

        // Undoes the early exit set in onPause so image loads proceed again.
        _imageFetcher.setExitTasksEarly(false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        _imageFetcher.setPauseWork(false);
        // While hidden, pending image work is told to stop early and the cache is flushed.
        _imageFetcher.setExitTasksEarly(true);
        _imageFetcher.flushCache();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        _imageFetcher.closeCache();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
    }

    @Override
    public void onTaskCompleted(int requestCode, List responses)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_GET_FIXTURE:
                // The task can finish after the fragment has left its activity; in that case the
                // UI is not touched.
                if (getActivity() != null && !isDetached())
                {
                    try
                    {
                        // The first response's extras are an InputStream parsed into the fixture;
                        // a parse IOException is caught below.
                        _fixture = new FixtureMundial(((InputStream) ((ServiceResponse) responses.get(0)).get_extras()));

                        fillFechasSpinner();

                        // The first successful load shows the current fecha. Later loads rebuild
                        // the nivel already chosen in the spinner with the fresh data.
                        if (_sectionedListAdapter == null)
                        {
                            List<PartidosListSection> listSection = getListSection(true, -1, 0);
                            setFechasAdapter(listSection);
                        }
                        else
                        {
                            generateFixtureForSelectedFecha(_spinTitle.getSelectedItemPosition());
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }

                    // Reached on both the success and IOException paths, so the progress indicator
                    // is always cleared.
                    getActivity().setProgressBarIndeterminateVisibility(false);
                }
                break;
        }
    }

    @Override
    public void onTaskError(int requestCode, ServiceResponse error)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_GET_FIXTURE:
                if (getActivity() != null && !isDetached())
                {
                    // Oculto el progress bar
                    getActivity().setProgressBarIndeterminateVisibility(false);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        generateFixtureForSelectedFecha(position);
    }

    /**
     * Spinner position n shows every fecha of nivel n+1, for example position 2 shows nivel 3.
     */
    private void generateFixtureForSelectedFecha(int position)
    {
        List<PartidosListSection> listSection = null;
        switch (position)
        {
            case 0:
                listSection = getListSection(false, 1, 0);
                break;
            case 1:
                listSection = getListSection(false, 2, 0);
                break;
            case 2:
                listSection = getListSection(false, 3, 0);
                break;
            case 3:
                listSection = getListSection(false, 4, 0);
                break;
            case 4:
                listSection = getListSection(false, 5, 0);
                break;
            case 5:
                listSection = getListSection(false, 6, 0);
                break;
        }

        setFechasAdapter(listSection);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }
}
