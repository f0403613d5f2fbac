/*
 * Shows a cup fixture as day-grouped match sections, with a spinner choosing which stage is
 * listed. onResume downloads the fixture, and onTaskCompleted builds a FixtureMundial from the
 * stream and fills the spinner once. On the first load it lists the stage marked as current; later
 * loads keep the spinner's position. generateFixtureForSelectedFecha maps spinner positions to a
 * fecha level and order, and getListSection maps back the other way when it sets the spinner. The
 * image fetcher is toggled in step with onResume, onPause and onDestroy.
 */
package com.dallevik.canchallena.androidapp.fragments.estadisticas;

import android.annotation.SuppressLint;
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

@SuppressWarnings("rawtypes")
public class FragmentFixtureLibertadores extends Fragment implements
		AdapterView.OnItemClickListener, AsyncTaskCompleteListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Bundle key for the relative fixture URL, in both the arguments and the saved state.
	 */
	public static final String ARGS_FIXTURE_URL = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_FIXTURE_URL";

	private static final int REQUEST_CODE_GET_FIXTURE = 1;

	private HeaderListView _listView;
	private FixtureSectionedListAdapter _sectionedListAdapter;
	private LinearLayout _headerFixture;

	private String _fixtureUrl;
	private QueryTask _fixtureQueryTask;
	private FixtureMundial _fixture;

	private ImageFetcher _imageFetcher;
	private CustomFontTextView _tvTitle;
	private Spinner _spinTitle;

	public static FragmentFixtureLibertadores newInstance(String fixtureUrl) {

		final Bundle args = new Bundle();
		args.putString(ARGS_FIXTURE_URL, fixtureUrl);
		final FragmentFixtureLibertadores fragmentFixtureLibertadores = new FragmentFixtureLibertadores();
		fragmentFixtureLibertadores.setArguments(args);
		return fragmentFixtureLibertadores;
	}

	private void initializeCache() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				getActivity(), "CanchaLlenaCacheDir");
		cacheParams.setMemCacheSizePercent(0.25f);
		_imageFetcher = new ImageFetcher(getActivity(), getResources()
				.getDimensionPixelSize(R.dimen.posiciones_list_item_image_size));
		_imageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
				cacheParams);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_fixture, container,
				false);
		initializeControls(rootView);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			_fixtureUrl = getArguments().getString(ARGS_FIXTURE_URL);
		else
			_fixtureUrl = savedInstanceState.getString(ARGS_FIXTURE_URL);

		initializeCache();
	}

	// Controls

	private void initializeControls(View rootView) {
		_listView = (HeaderListView) rootView
				.findViewById(R.id.fragment_fixture_listview);
		_listView.getListView().setOnItemClickListener(this);
		// While the list holds no items, the loader progress bar stands in for it.
		_listView.getListView().setEmptyView(
				rootView.findViewById(R.id.loader_progressbar));
		_listView.getListView().setSelector(R.drawable.selector_list_fixture);
		// After a view re-creation, the adapter built earlier is put on the new list.
		if (_sectionedListAdapter != null) {
			_listView.setAdapter(_sectionedListAdapter);
		}

		_tvTitle = (CustomFontTextView) rootView
				.findViewById(R.id.fragment_fixture_header_tv_title);
		_spinTitle = (Spinner) rootView
				.findViewById(R.id.fragment_fixture_header_spin_title);
		_headerFixture = (LinearLayout) rootView
				.findViewById(R.id.fragment_fixture_header);
		_spinTitle.setOnItemSelectedListener(this);
		_spinTitle.setVisibility(View.VISIBLE);
	}

	private void getFixture() {
		// Only one download runs at a time. The progress indicator turned on here is turned off
		// again in onTaskCompleted or onTaskError.
		if (_fixtureQueryTask == null
				|| _fixtureQueryTask.getStatus() == AsyncTask.Status.FINISHED) {
			_fixtureQueryTask = new QueryTask(getActivity(), this,
					REQUEST_CODE_GET_FIXTURE);
			_fixtureQueryTask.execute(DataBaseAdapter.getConfigurationValue(
					getActivity(), "estadisticas").concat(_fixtureUrl));
			getActivity().setProgressBarIndeterminateVisibility(true);
		}
	}

	private void setFechasAdapter(List<PartidosListSection> listSections) {
		// The adapter is built once, passing the ic_escudo_default drawable; after that only its
		// items change.
		if (_sectionedListAdapter == null) {
			_sectionedListAdapter = new FixtureSectionedListAdapter(
					getActivity(), listSections, R.drawable.ic_escudo_default);
			_listView.setAdapter(_sectionedListAdapter);
		} else {
			_sectionedListAdapter.setItems(listSections);

		}
	}

	private void fillFechasSpinner() {
		// Filled once from a string array; its entry order has to follow the positions 0 to 12
		// that generateFixtureForSelectedFecha reads.
		if (_spinTitle.getAdapter() == null) {
			List<String> spinnerArray = Arrays.asList(getResources()
					.getStringArray(R.array.spinner_fixture_libertadores));

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(),
					R.layout.simple_spinner_dropdown_fixture_header,
					spinnerArray);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			_spinTitle.setAdapter(adapter);

		}
	}

	/**
	 * With actual set, nivel and orden are replaced by those of the first fecha whose estado is
	 * actual, with orden kept only at level 2 and set to 0 otherwise. Every fecha at that level
	 * whose orden matches, or every one when orden is 0, adds its day sections in fixture order.
	 * If no fecha is marked actual, nivel stays at the -1 passed in and the list comes back empty.
	 */
	private List<PartidosListSection> getListSection(boolean actual, int nivel,
			int orden) {
		List<PartidosListSection> listSection = new ArrayList<PartidosListSection>();
		boolean exit = false;
		Fecha fecha = null;
		int selection = 0;
		for (Fecha f : _fixture.get_fechas()) {
			if (actual) {
				if (f.get_estado().equals("actual")) {
					exit = true;
					nivel = f.get_nivel();
					if (nivel == 2) {
						orden = f.get_orden();
					} else {
						orden = 0;
					}
				}

			}

			if (exit) {
				break;
			}
		}
		for (Fecha f : _fixture.get_fechas()) {

			if (f.get_nivel() == nivel) {
				if (orden == 0 || f.get_orden() == orden) {
					listSection.addAll(getPartidosInFecha(f, listSection));
					if (fecha == null) {
						fecha = f;

					}
				}
			}
		}

		if (fecha != null) {
			// The first matched fecha picks the spinner entry: level 1 is position 0, level 2 is
			// its own orden, and levels 3 to 6 are positions 9 to 12; with no match the spinner
			// goes to 0.
			switch (fecha.get_nivel()) {
			case 1:
				selection = 0;
				break;
			case 2:
				selection = fecha.get_orden();
				break;
			case 3:
				selection = 9;
				break;
			case 4:
				selection = 10;
				break;
			case 5:
				selection = 11;
				break;
			case 6:
				selection = 12;
				break;

			default:
				break;
			}
		}
		// Changing the spinner selection can fire onItemSelected, which rebuilds the sections for
		// that position.
		_spinTitle.setSelection(selection);
		return listSection;
	}

	private List<PartidosListSection> getPartidosInFecha(Fecha f,
			List<PartidosListSection> listSection) {
		List<PartidosListSection> ls = new ArrayList<PartidosListSection>();
		PartidosListSection section = null;
		for (Partido p : f.get_partidos()) {
			// Each title joins the fecha name, a dash, and the match day written as the full
			// weekday name followed by dd.MM.yyyy.
			String title = f.get_nombre().concat(" - ")
					.concat(DateUtils.fechaAString(p.get_fechaHora(), "EEEE dd.MM.yyyy"));
			// The title always contains the dash separator, so substring(0, 1) always has a
			// character to upper-case.
			title = title.substring(0, 1).toUpperCase()
					+ title.substring(1);
			// Matches of the same day share the section built for that day
			if (ls.size() == 0
					|| !ls.get(ls.size() - 1).get_title()
							.equals(title)) {
				// Only the last section is compared, so same-day matches that are not adjacent
				// start separate sections: days Mon, Mon, Tue, Mon give three sections of 2, 1 and
				// 1 matches.
				section = new PartidosListSection();
				section.set_partidos(new ArrayList<Partido>());
				section.get_partidos().add(p);
				section.set_title(title);
				ls.add(section);
			} else {
				section = ls.get(ls.size() - 1);
				section.get_partidos().add(p);
			}
		}

		return ls;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString(ARGS_FIXTURE_URL, _fixtureUrl);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches on every resume; getFixture ignores the call while a download is running.
		getFixture();
		// Reverses the setExitTasksEarly(true) set in onPause, so image work runs again while the
		// fragment is visible.
		_imageFetcher.setExitTasksEarly(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unpauses work, sets exit-early and flushes the cache as the fragment leaves the
		// foreground; onDestroy later closes the cache.
		_imageFetcher.setPauseWork(false);
		_imageFetcher.setExitTasksEarly(true);
		_imageFetcher.flushCache();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		_imageFetcher.closeCache();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

	}

	@Override
	public void onTaskCompleted(int requestCode, List result) {
		switch (requestCode) {
		case REQUEST_CODE_GET_FIXTURE:
			// Results arriving after the fragment has left its activity are dropped.
			if (getActivity() != null && !isDetached()) {

				try {
					_fixture = new FixtureMundial(
							(InputStream) ((ServiceResponse) result.get(0))
									.get_extras());
					fillFechasSpinner();
					// The first result jumps to the current stage; a reload, such as after another
					// onResume, keeps whichever stage the spinner shows.
					if (_sectionedListAdapter == null) {

						List<PartidosListSection> listSection = getListSection(
								true, -1, 0);
						setFechasAdapter(listSection);
					} else {
						generateFixtureForSelectedFecha(_spinTitle
								.getSelectedItemPosition());
					}

				} catch (IOException e) {

					e.printStackTrace();
				}
				// The indicator is hidden whether or not parsing succeeded; an IOException only
				// prints its trace.
				getActivity().setProgressBarIndeterminateVisibility(false);
			}
		}
	}

	@Override
	public void onTaskError(int requestCode, ServiceResponse error) {
		switch (requestCode) {
		case REQUEST_CODE_GET_FIXTURE:
			if (getActivity() != null && !isDetached()) {
				// A failed download only clears the progress indicator; the list keeps what it
				// showed.
				getActivity().setProgressBarIndeterminateVisibility(false);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		generateFixtureForSelectedFecha(position);
	}

	private void generateFixtureForSelectedFecha(int position) {
		List<PartidosListSection> listSection = null;
		// Position 0 lists every level-1 fecha, positions 1 to 8 the level-2 fecha with that
		// orden, and 9 to 12 every fecha of levels 3 to 6.
		switch (position) {
		case 0:
			listSection = getListSection(false, 1, position);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			listSection = getListSection(false, 2, position);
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
