/*
 * Loads a league fixture from a remote address and shows its matches in a sectioned list. Each
 * onResume starts a QueryTask on the configured statistics base plus the fixture path.
 * onTaskCompleted parses the first response's stream into _fixtureLiga, and the section builders
 * read from that field. Without a team id, one fecha is shown at a time: the spinner lists every
 * fecha name, and its position picks which fecha's matches appear, grouped by day. With a team id,
 * the header is hidden and the list holds one section for each fecha in which that team plays.
 */
package com.dallevik.canchallena.androidapp.fragments.estadisticas;

import android.graphics.drawable.ColorDrawable;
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
import com.dallevik.canchallena.androidapp.model.estadisticas.FixtureLiga;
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
import java.util.List;

public class FragmentFixtureLiga extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, AsyncTaskCompleteListener {

    /**
     * Bundle keys serve both the creation arguments and the saved state; the fixture key holds the
     * same string as FragmentFixtureMundial's.
     */
    public static final String ARGS_FIXTURE_URL = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_FIXTURE_URL";
    public static final String ARGS_FOR_TEAM = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_FOR_TEAM";

    /**
     * Handed to QueryTask and passed back to onTaskCompleted and onTaskError, which act only on
     * this code.
     */
    private final static int REQUEST_CODE_GET_FIXTURE = 1;

    private HeaderListView _listView;
    private CustomFontTextView _tvTitle;
    private Spinner _spinTitle;
    private LinearLayout _headerFixture;
    private ImageFetcher _imageFetcher;
    private String _fixtureUrl;
    /**
     * Team id as text. Null or empty selects the per-fecha spinner mode; otherwise it must parse
     * as an integer so it can be compared with team ids.
     */
    private String idEquipo;
    /**
     * Kept so getFixture can tell whether a fetch is still running.
     */
    private QueryTask _fixtureQueryTask;
    private FixtureSectionedListAdapter _sectionedListAdapter;

    /**
     * Null until the first fetch completes. Both section builders and onItemSelected read it, and
     * the spinner gets its adapter only after it is set.
     */
    private FixtureLiga _fixtureLiga;

    /**
     * Team mode: the list shows only the fecha matches involving idEquipo.
     */
    public static FragmentFixtureLiga newInstance(String idEquipo, String fixtureUrl) {
        Bundle args = new Bundle();
        args.putString(ARGS_FIXTURE_URL, fixtureUrl);
        args.putString(ARGS_FOR_TEAM,idEquipo);
        FragmentFixtureLiga fragment = new FragmentFixtureLiga();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a team: ARGS_FOR_TEAM is absent from the arguments, so onCreate reads idEquipo as
     * null.
     */
    public static FragmentFixtureLiga newInstance(String fixtureUrl) {
        Bundle args = new Bundle();
        args.putString(ARGS_FIXTURE_URL, fixtureUrl);
        FragmentFixtureLiga fragment = new FragmentFixtureLiga();
        fragment.setArguments(args);
        return fragment;
    }

    private void initializeCache(){
        // The cache is named by the directory string; 0.25f is the memory-cache share passed to
        // ImageCache.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "CanchaLlenaCacheDir");
        cacheParams.setMemCacheSizePercent(0.25f);
        // Images are sized to the list-item image dimension, and the cache is registered through
        // the activity's fragment manager.
        _imageFetcher = new ImageFetcher(getActivity(), getResources().getDimensionPixelSize(R.dimen.posiciones_list_item_image_size));
        _imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fixture, container, false);
        initializeControls(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start both values come from the arguments. On recreation the URL comes from
        // the saved state, while the team id is still read from the arguments, which a recreated
        // fragment keeps.
        if (savedInstanceState == null) {
            idEquipo = getArguments().getString(ARGS_FOR_TEAM);
            _fixtureUrl = getArguments().getString(ARGS_FIXTURE_URL);
        } else {
            idEquipo = getArguments().getString(ARGS_FOR_TEAM);
            _fixtureUrl = savedInstanceState.getString(ARGS_FIXTURE_URL);
        }
        // Runs here, before onResume, onPause and onDestroy, all of which use _imageFetcher.
        initializeCache();
    }

    private void initializeControls(View rootView) {
        _listView = (HeaderListView) rootView.findViewById(R.id.fragment_fixture_listview);
        // A transparent divider means rows show no separator line.
        _listView.getListView().setDivider(new ColorDrawable(getActivity().getResources().getColor(android.R.color.transparent)));
        _listView.getListView().setOnItemClickListener(this);
        // The inner list shows the loader whenever it has no rows.
        _listView.getListView().setEmptyView(rootView.findViewById(R.id.loader_progressbar));

        _tvTitle = (CustomFontTextView) rootView.findViewById(R.id.fragment_fixture_header_tv_title);
        _spinTitle = (Spinner)rootView.findViewById(R.id.fragment_fixture_header_spin_title);
        _headerFixture = (LinearLayout)rootView.findViewById(R.id.fragment_fixture_header);
        // Spinner changes reach onItemSelected, which rebuilds the list for the chosen position.
        _spinTitle.setOnItemSelectedListener(this);


        // The visible header control is decided from idEquipo each time the view is created.
        if(idEquipo != null && !idEquipo.isEmpty()) {
            //mostrar tv ocultar spinner
            _spinTitle.setVisibility(View.GONE);
        } else {
            //mostrar spinner ocultar tv
            _tvTitle.setVisibility(View.GONE);
        }
    }

    private void getFixture(){
        // A new fetch starts only when none exists or the previous one has finished, so repeated
        // onResume calls never run two at once.
        if(_fixtureQueryTask == null || _fixtureQueryTask.getStatus() == AsyncTask.Status.FINISHED){
            _fixtureQueryTask = new QueryTask(getActivity(), this, REQUEST_CODE_GET_FIXTURE);
            // The full address is the "estadisticas" configuration value followed by _fixtureUrl;
            // concat needs _fixtureUrl to be non-null.
            _fixtureQueryTask.execute(DataBaseAdapter.getConfigurationValue(getActivity(), "estadisticas").concat(_fixtureUrl));
            // The activity's progress indicator stays on until onTaskCompleted or onTaskError
            // turns it off.
            getActivity().setProgressBarIndeterminateVisibility(true);
        }
    }

    private void setFechasAdapter(List<PartidosListSection> sectionList) {
        // One adapter instance lives for the fragment. Later calls swap its items and attach it
        // again so the list picks up the new sections.
        if (_sectionedListAdapter == null) {
            _sectionedListAdapter = new FixtureSectionedListAdapter(getActivity(), sectionList, R.drawable.ic_escudo_default);
            _listView.setAdapter(_sectionedListAdapter);
        } else {
            _sectionedListAdapter.setItems(sectionList);
            _listView.setAdapter(_sectionedListAdapter);
        }
    }

    private void fillFechasSpinner(FixtureLiga liga){
        // Built only once, from the first fixture loaded, so later reloads keep the first names.
        // Position i holds the name of get_fechas().get(i), which lets onItemSelected use the
        // position as a fecha index.
        if(_spinTitle.getAdapter() == null) {
            List<String> spinnerArray = new ArrayList<String>();

            for (Fecha f : liga.get_fechas()) {
                spinnerArray.add(f.get_nombre());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_fixture_header, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            _spinTitle.setAdapter(adapter);
        }
    }

    /**
     * When actual is true, the method looks for the first fecha whose estado is "actual" and
     * replaces the fecha argument with that fecha's index. When false, fecha is used directly as
     * an index and must be in range. Either way it fills the spinner and moves it to that index.
     */
    private List<PartidosListSection> getListSection(boolean actual, int fecha){
        List<PartidosListSection> listSection = new ArrayList<PartidosListSection>();

        // Filled first so the setSelection below has entries to point at.
        fillFechasSpinner(_fixtureLiga);

        Fecha f = null;
        if(actual){
            for(Fecha c : _fixtureLiga.get_fechas()){
                if(c.get_estado().equals("actual")){
                    f = c;
                    // indexOf returns the same position the spinner uses for this fecha; for
                    // example, the third fecha gives 2.
                    fecha = _fixtureLiga.get_fechas().indexOf(c);
                    break;
                }
            }
        } else {
            f = _fixtureLiga.get_fechas().get(fecha);
        }

        // No fecha is "actual": the list stays empty until the spinner reports its own selection.
        if (f == null) {
            return listSection;
        }
        // Keeps the spinner on the fecha being listed; in actual mode this moves it away from its
        // first entry.
        _spinTitle.setSelection(fecha);
        // matches played on the same day are grouped under one section
        for(Partido p : f.get_partidos()){
            // The title is the day name followed by dd.MM.yyyy. Only its first character is
            // upper-cased, so a title starting "lunes" becomes "Lunes".
            String fechaString = DateUtils.fechaAString(p.get_fechaHora(), "EEEE dd.MM.yyyy");
            fechaString = fechaString.substring(0, 1).toUpperCase() + fechaString.substring(1);
            // Only the last section is compared, so same-day matches merge only when consecutive.
            // For example, days A, A, B, A give three sections holding 2, 1 and 1 matches.
            if(listSection.size() == 0 || !listSection.get(listSection.size() -1 ).get_title().equals(fechaString)){
                PartidosListSection s = new PartidosListSection();
                s.set_partidos(new ArrayList<Partido>());
                s.get_partidos().add(p);
                s.set_title(fechaString);
                listSection.add(s);
            } else {
                PartidosListSection s = listSection.get(listSection.size() -1);
                s.get_partidos().add(p);
            }

        }


        return listSection;
    }

    /**
     * Team mode hides the header and never calls fillFechasSpinner, so the spinner stays empty and
     * sends no selections.
     */
    private List<PartidosListSection> getListSection() {

        List<PartidosListSection> listSection = new ArrayList<PartidosListSection>();

        _headerFixture.setVisibility(View.GONE);

        // one section per fecha holding the team's match
        for(Fecha f : _fixtureLiga.get_fechas()){
            for(Partido p : f.get_partidos()){
                // Integer.valueOf(idEquipo) requires a numeric id. A match counts whether the team
                // is the local or the visiting side.
                if(p.get_local().get_id() == Integer.valueOf(idEquipo) || p.get_visitante().get_id() == Integer.valueOf(idEquipo)){
                    PartidosListSection s = new PartidosListSection();
                    s.set_partidos(new ArrayList<Partido>());
                    s.get_partidos().add(p);
                    // The title is the fecha name, " - ", then the formatted day; unlike spinner
                    // mode, its first letter is not upper-cased.
                    s.set_title(f.get_nombre().concat(" - ").concat(DateUtils.fechaAString(p.get_fechaHora(), "EEEE dd.MM.yyyy")));
                    listSection.add(s);
                    // Only the first matching match of each fecha is kept, and fechas where the
                    // team does not play give no section, so 10 fechas with 2 rest weeks give 8
                    // sections.
                    break;
                }
            }
        }


        return listSection;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The team id is saved, but onCreate reads it back from the arguments.
        outState.putString(ARGS_FOR_TEAM, idEquipo);
        outState.putString(ARGS_FIXTURE_URL, _fixtureUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume(){
        super.onResume();
        // A fetch runs on every resume, so returning to the fragment reloads the fixture.
        getFixture();
        _imageFetcher.setExitTasksEarly(false);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Pending image work is released and told to exit early before the cache is flushed;
        // onResume clears the exit flag again.
        _imageFetcher.setPauseWork(false);
        _imageFetcher.setExitTasksEarly(true);
        _imageFetcher.flushCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the cache opened in onCreate; _imageFetcher is not used after this.
        _imageFetcher.closeCache();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onTaskCompleted(int requestCode, List result) {
        switch (requestCode){
            case REQUEST_CODE_GET_FIXTURE:
                // The result can arrive after the fragment has left its activity; in that case
                // nothing is parsed and the indicator is left as it was.
                if(getActivity() != null && !isDetached()){
                    try {
                        // The first response's extras carry the raw stream, and FixtureLiga builds
                        // the whole model from it.
                        _fixtureLiga = new FixtureLiga((InputStream)((ServiceResponse)result.get(0)).get_extras());
                        List<PartidosListSection> listSection;
                        // Same test as initializeControls: without a team id, one fecha at a time.
                        if(idEquipo == null || idEquipo.isEmpty()) {
                            // -1 is overwritten by the index of the actual fecha when one is
                            // found.
                            listSection = getListSection(true, -1);
                        } else {
                            listSection = getListSection();
                        }
                        setFechasAdapter(listSection);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    getActivity().setProgressBarIndeterminateVisibility(false);
                }
                break;
        }
    }

    @Override
    public void onTaskError(int requestCode, ServiceResponse error) {
        switch (requestCode) {
            case REQUEST_CODE_GET_FIXTURE:
                // Only the indicator is reset; the list keeps what it showed before.
                if (getActivity() != null) {
                    getActivity().setProgressBarIndeterminateVisibility(false);
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into get_fechas, which holds because the
        // spinner entries were built in that order from _fixtureLiga.
        List<PartidosListSection> listSection = getListSection(false, position);
        setFechasAdapter(listSection);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
