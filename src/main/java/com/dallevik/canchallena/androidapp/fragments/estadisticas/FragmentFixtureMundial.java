/*
 * Loads a World Cup fixture from a remote address and shows one stage at a time in a sectioned
 * list. Each onResume starts a QueryTask on the configured statistics base plus the fixture path.
 * onTaskCompleted parses the stream into _fixture, fills the stage spinner from a fixed resource
 * array, and builds the sections. generateFixtureForSelectedFecha turns spinner positions 0-12
 * into a nivel and an orden; getListSection maps the listed stage back to a position so the
 * spinner stays in step. Each matching fecha adds its matches grouped by day, with the fecha name
 * in every section title.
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

public class FragmentFixtureMundial extends Fragment implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener, AdapterView.OnItemSelectedListener{

    /**
     * Same key string as FragmentFixtureLiga's, used for both the arguments and the saved state.
     */
    public static final String ARGS_FIXTURE_URL = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_FIXTURE_URL";

    /**
     * Handed to QueryTask and passed back to the completion and error callbacks, which act only on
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
     * Kept so getFixture can tell whether a fetch is still running.
     */
    private QueryTask _fixtureQueryTask;
    private FixtureSectionedListAdapter _sectionedListAdapter;

    /**
     * Null until the first fetch completes. The spinner gets its adapter only after this is set,
     * so selection callbacks come after it too.
     */
    private FixtureMundial _fixture;

    public static FragmentFixtureMundial newInstance(String fixtureUrl) {
        Bundle args = new Bundle();
        args.putString(ARGS_FIXTURE_URL, fixtureUrl);
        FragmentFixtureMundial fragment = new FragmentFixtureMundial();
        fragment.setArguments(args);
        return fragment;
    }

    private void initializeCache(){
        // The cache is named by the directory string; 0.25f is the memory-cache share passed to
        // ImageCache.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "CanchaLlenaCacheDir");
        cacheParams.setMemCacheSizePercent(0.25f);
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
        // On a fresh start the URL comes from the arguments; on recreation it comes from the saved
        // state.
        if (savedInstanceState == null) {
            _fixtureUrl = getArguments().getString(ARGS_FIXTURE_URL);
        } else {
            _fixtureUrl = savedInstanceState.getString(ARGS_FIXTURE_URL);
        }
        // Runs before onResume, onPause and onDestroy, all of which use _imageFetcher.
        initializeCache();
    }
    
    private void initializeControls(View rootView){
        _listView = (HeaderListView) rootView.findViewById(R.id.fragment_fixture_listview);
        _listView.getListView().setOnItemClickListener(this);
        _listView.getListView().setEmptyView(rootView.findViewById(R.id.loader_progressbar));
        // List rows draw their pressed and selected state with the fixture selector.
        _listView.getListView().setSelector(R.drawable.selector_list_fixture);

        _tvTitle = (CustomFontTextView) rootView.findViewById(R.id.fragment_fixture_header_tv_title);
        _spinTitle = (Spinner)rootView.findViewById(R.id.fragment_fixture_header_spin_title);
        _headerFixture = (LinearLayout)rootView.findViewById(R.id.fragment_fixture_header);
        _spinTitle.setOnItemSelectedListener(this);

        // Here the spinner is always the visible header control, whatever the layout sets.
        _spinTitle.setVisibility(View.VISIBLE);
    }

    private void getFixture(){
        // A new fetch starts only when none exists or the previous one has finished.
        if(_fixtureQueryTask == null || _fixtureQueryTask.getStatus() == AsyncTask.Status.FINISHED){
            _fixtureQueryTask = new QueryTask(getActivity(), this, REQUEST_CODE_GET_FIXTURE);
            // The full address is the "estadisticas" configuration value followed by _fixtureUrl,
            // which must be non-null for concat.
            _fixtureQueryTask.execute(DataBaseAdapter.getConfigurationValue(getActivity(), "estadisticas").concat(_fixtureUrl));
            getActivity().setProgressBarIndeterminateVisibility(true);
        }
    }

    private void setFechasAdapter(List<PartidosListSection> sectionList) {
        // One adapter lives for the fragment; later calls swap its items and attach it again. The
        // flag drawable is passed to the adapter.
        if (_sectionedListAdapter == null) {
            _sectionedListAdapter = new FixtureSectionedListAdapter(getActivity(), sectionList, R.drawable.ic_flag_default);
            _listView.setAdapter(_sectionedListAdapter);
        } else {
            _sectionedListAdapter.setItems(sectionList);
            _listView.setAdapter(_sectionedListAdapter);
        }
    }

    private void fillFechasSpinner(){
        // Entries come from a fixed string array, not from the fixture, and are set only once.
        // Their order must follow the position mapping in generateFixtureForSelectedFecha.
        if(_spinTitle.getAdapter() == null) {
            List<String> spinnerArray = Arrays.asList(getResources().getStringArray(R.array.spinner_fixture_mundial));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_fixture_header, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            _spinTitle.setAdapter(adapter);
        }
    }

    /**
     * Returns sections for every fecha at the given nivel whose orden matches. In actual mode,
     * nivel and orden are replaced by those of the first "actual" fecha; if none is actual, the
     * values passed in are used as given.
     */
    private List<PartidosListSection> getListSection(boolean actual, int nivel, int orden){
        List<PartidosListSection> listSection = new ArrayList<PartidosListSection>();

        Fecha f = null;
        // Stays 0 when f's nivel falls outside 1-6.
        int spinnerPosition = 0;
        if(actual){
            for(Fecha c : _fixture.get_fechas()){
                if(c.get_estado().equals("actual")){
                    f = c;
                    nivel = c.get_nivel();
                    // An actual fecha at nivel 3 gives orden 0, so every nivel 3 fecha is listed
                    // and the spinner moves to 9. One at nivel 1, orden 4 lists only orden 4 and
                    // moves the spinner to 3.
                    orden = (nivel == 1)?c.get_orden():0;
                    break;
                }
            }
        }

        // orden 0 takes every fecha of the level
        for(Fecha filtroF : _fixture.get_fechas()){

            if(filtroF.get_nivel() == nivel && (orden == 0 || filtroF.get_orden() == orden)){
               // Sections are appended fecha by fecha, in get_fechas order.
               List<PartidosListSection> partidosInFecha = getPartidosInFecha(filtroF, listSection);
                listSection.addAll(partidosInFecha);
                // f keeps the actual fecha if one was found, otherwise the first fecha that
                // matched; below, only its nivel and orden matter.
                if(f == null){
                    f = filtroF;
                }
            }
        }


        // No fecha for this stage yet: an empty list, and the spinner stays where it is.
        if (f == null) {
            return listSection;
        }
        // positions 0-7 are level 1 by orden, positions 8-12 are levels 2-6
        switch(f.get_nivel()){
            case 1:
                // orden counts from 1, so orden 1 maps to position 0.
                spinnerPosition = f.get_orden()-1;
                break;
            case 2:
                spinnerPosition = 8;
                break;
            case 3:
                spinnerPosition = 9;
                break;
            case 4:
                spinnerPosition = 10;
                break;
            case 5:
                spinnerPosition = 11;
                break;
            case 6:
                spinnerPosition = 12;
                break;
        }

        // Keeps the spinner on the stage being listed; on first load this moves it to the actual
        // fecha's stage.
        _spinTitle.setSelection(spinnerPosition);

        return listSection;
    }

    /**
     * Matches of the fecha that share a day share a section. listSection is not used.
     */
    private List<PartidosListSection> getPartidosInFecha(Fecha f, List<PartidosListSection> listSection) {

        // A fresh list is built for each fecha, so sections never merge across fechas, even when
        // they fall on the same day.
        List<PartidosListSection> ls = new ArrayList<PartidosListSection>();

        for(Partido p : f.get_partidos()){
            // The title is the fecha name, " - ", then the day name with dd.MM.yyyy. Upper-casing
            // the first character therefore affects the fecha name's first letter.
            String fechaString =  f.get_nombre().concat(" - ").concat(DateUtils.fechaAString(p.get_fechaHora(), "EEEE dd.MM.yyyy"));
            fechaString = fechaString.substring(0, 1).toUpperCase() + fechaString.substring(1);
            // Only the last section is compared, so same-day matches merge only when consecutive;
            // days A, A, B give sections of 2 and 1 matches.
            if(ls.size() == 0 || !ls.get(ls.size() -1 ).get_title().equals(fechaString)){
                PartidosListSection s = new PartidosListSection();
                s.set_partidos(new ArrayList<Partido>());
                s.get_partidos().add(p);
                s.set_title(fechaString);
                ls.add(s);
            } else {
                PartidosListSection s = ls.get(ls.size() -1);
                s.get_partidos().add(p);
            }
        }

        return ls;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the URL is saved; onCreate reads it back when the fragment is recreated.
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
        // Closes the cache opened in onCreate.
        _imageFetcher.closeCache();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public void onTaskCompleted(int requestCode, List result) {
        switch (requestCode){
            case REQUEST_CODE_GET_FIXTURE:
                // The result can arrive after the fragment has left its activity; in that case
                // nothing is parsed and the indicator is left as it was.
                if(getActivity() != null && !isDetached()){
                    try {
                        // The first response's extras carry the raw stream, and FixtureMundial
                        // builds the whole model from it.
                        _fixture = new FixtureMundial((InputStream) ((ServiceResponse)result.get(0)).get_extras());
                        // Filled before any list is built, so the setSelection in getListSection
                        // has entries to point at.
                        fillFechasSpinner();
                        // The first load follows the actual fecha, falling back to nivel 1, orden
                        // 1. Later reloads, one on each resume, rebuild the stage the spinner
                        // already shows, so the user's choice survives.
                        if(_sectionedListAdapter == null) {
                            List<PartidosListSection> listSection = getListSection(true, 1, 1);
                            setFechasAdapter(listSection);
                        } else {
                            generateFixtureForSelectedFecha(_spinTitle.getSelectedItemPosition());
                        }
                    } catch (IOException e) {
                        // A read failure leaves the previous list in place, and the indicator
                        // below is still turned off.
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
                if(getActivity() != null && !isDetached()){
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
        // Every spinner pick rebuilds the list for the matching stage.
        generateFixtureForSelectedFecha(position);
    }

    /**
     * Reverses the position switch in getListSection. For example, position 5 asks for nivel 1,
     * orden 6, while position 10 asks for every fecha at nivel 4.
     */
    private void generateFixtureForSelectedFecha(int position) {
        List<PartidosListSection> listSection = null;
        switch(position){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                listSection = getListSection(false, 1, position + 1);
                break;
            case 8:
                listSection = getListSection(false, 2, 0);
                break;
            case 9:
                listSection = getListSection(false, 3, 0);
                break;
            case 10:
                listSection = getListSection(false, 4, 0);
                break;
            case 11:
                listSection = getListSection(false, 5, 0);
                break;
            case 12:
                listSection = getListSection(false, 6, 0);
                break;
        }

        setFechasAdapter(listSection);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
