/*
 * Shows standings split by group: the fragment fetches the same kind of XML as the league table,
 * keeps the whole parsed team list in _equipos and lists only the teams of the group chosen in a
 * spinner. onCreate restores the path and, after re-creation, the saved team list, then sets up
 * the image cache and starts a QueryTask that getPosiciones guards against starting twice. When
 * the result arrives, onTaskCompleted stores the full list, filters it for the spinner's current
 * group (group A before the spinner has an adapter), builds or refreshes the adapter and then
 * fills the spinner once. Spinner selections run onItemSelected, which filters _equipos again
 * without a new request, and getPosicionesByGrupo renumbers teams within their group.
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

public class FragmentPosicionesMundial extends Fragment implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener, AdapterView.OnItemSelectedListener {

	public static final String ARGS_POSICIONES_URL = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_PARTIDO";
	/**
	 * Bundle key for the saved full team list.
	 */
	public static final String ARGS_LISTA_EQUIPOS = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_LISTA_EQUIPOS";

	private ListView _listView;
	private String _posicionesURL;
	private QueryTask _posicionesQueryTask;
	private PosicionesAdapter _posicionesAdapter;
	private ImageFetcher _imageFetcher;
	/**
	 * Full parsed list across all groups; because it is stored with putParcelableArrayList, Equipo
	 * must be Parcelable.
	 */
	private ArrayList<Equipo> _equipos;
	private Spinner _spinTitle;
	private Typeface _robotoRegular;
	private Typeface _robotoBold;

	private static final int REQUEST_CODE_GET_POSICIONES = 1;

	public static FragmentPosicionesMundial newInstance(String posicionesUrl) {

		Bundle args = new Bundle();
		args.putString(ARGS_POSICIONES_URL, posicionesUrl);

		FragmentPosicionesMundial fragmentPosicionesMundial = new FragmentPosicionesMundial();
		fragmentPosicionesMundial.setArguments(args);
		return fragmentPosicionesMundial;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_posiciones_mundial, container, false);
		initializeControls(rootView);
		initializeListHeaderView();
		// When the view is rebuilt while the fragment keeps its adapter, the adapter is attached
		// to the new list here, after the header has been added.
		if (_posicionesAdapter != null) {
			_listView.setAdapter(_posicionesAdapter);
		}
		return rootView;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After re-creation the saved team list is restored as well, although a fresh request
		// still starts below.
		if (savedInstanceState == null) {
			_posicionesURL = getArguments().getString(ARGS_POSICIONES_URL);
		}
		else {
			_equipos = savedInstanceState.getParcelableArrayList(ARGS_LISTA_EQUIPOS);
			_posicionesURL = savedInstanceState.getString(ARGS_POSICIONES_URL);
		}

		initializeCache();
		getPosiciones();
	}

	// -------------------------------------------------------------------------
	// Initialization of controls
	// -------------------------------------------------------------------------

	private void initializeControls(final View rootView) {
		_listView = (ListView) rootView.findViewById(R.id.fragment_posiciones__mundial_listview);
		_spinTitle = (Spinner) rootView.findViewById(R.id.fragment_posiciones_mundial_spin_title);
		// The listener is set before the spinner has an adapter; fillGruposSpinner supplies it
		// once the first result arrives.
		_spinTitle.setOnItemSelectedListener(this);
		_spinTitle.setVisibility(View.VISIBLE);
	}

	// -------------------------------------------------------------------------
	// Get Data from server
	// -------------------------------------------------------------------------

	/**
	 * Start task for retrieving standings data from server
	 */
	private void getPosiciones() {
		if (_posicionesQueryTask == null || _posicionesQueryTask.getStatus() == AsyncTask.Status.FINISHED) {
			_posicionesQueryTask = new QueryTask(getActivity(), this, REQUEST_CODE_GET_POSICIONES);
			_posicionesQueryTask.execute(DataBaseAdapter.getConfigurationValue(getActivity(),
					"estadisticas").concat(_posicionesURL));
			getActivity().setProgressBarIndeterminateVisibility(true);
		}
	}

	// -------------------------------------------------------------------------
	// Initialization of list header
	// -------------------------------------------------------------------------

	private void initializeListHeaderView() {
		View header = getActivity().getLayoutInflater().inflate(R.layout.header_view_posiciones, null);
		_robotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
		_robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pts)).setTypeface(_robotoBold);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pj)).setTypeface(_robotoRegular);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pg)).setTypeface(_robotoRegular);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pe)).setTypeface(_robotoRegular);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pp)).setTypeface(_robotoRegular);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_dg)).setTypeface(_robotoRegular);
		_listView.addHeaderView(header);
	}

	// -------------------------------------------------------------------------
	// Cache
	// -------------------------------------------------------------------------

	/**
	 * Initialize cache objects
	 */
	private void initializeCache() {
		// memory cache
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), 
				"CanchaLlenaCacheDir");
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

		// Fetches resized images locally to setion item
		_imageFetcher = new ImageFetcher(getActivity(), getResources().getDimensionPixelSize(
				R.dimen.posiciones_list_item_image_size));
		_imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
	}

	// -------------------------------------------------------------------------
	// Build views
	// -------------------------------------------------------------------------

	private void buildAdapter(List<Equipo> listEquipos) {
		if (_posicionesAdapter == null) {
			// Created on the first result with ic_flag_default passed as the default drawable
			// resource.
			_posicionesAdapter = new PosicionesAdapter(getActivity(), listEquipos, R.drawable.ic_flag_default);
			_listView.setAdapter(_posicionesAdapter);
		}
		else {
			// No reattach check is needed here, since onCreateView already gives a rebuilt list
			// view this adapter.
			_posicionesAdapter.setData(listEquipos);
			_posicionesAdapter.notifyDataSetChanged();
		}
	}

	private void fillGruposSpinner() {
		// The spinner adapter is built only once, so later results keep the spinner and the group
		// the user picked.
		if (_spinTitle.getAdapter() == null) {
			// Group names come from a string array resource; filtering only finds teams whose zone
			// text equals one of these names exactly.
			final List<String> spinnerArray = Arrays.asList(getResources().getStringArray(R.array.spinner_grupos_mundial));
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.simple_spinner_dropdown_fixture_header, spinnerArray);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			_spinTitle.setAdapter(spinnerArrayAdapter);
		}
	}

	/**
	 * Keeps the teams of one group in their original order and numbers each by its position in
	 * that group. For zones X, Y, X filtered on X, the two X teams get order "1" and "2"; a name
	 * matching no team gives an empty list. The order is set on the same Equipo objects held in
	 * _equipos.
	 */
	private List<Equipo> getPosicionesByGrupo(List<Equipo> equipos, String nombreGrupo) {
		List<Equipo> listaEquipos = new ArrayList<Equipo>();
		for (Equipo e : equipos) {
			if (e.get_zona().equals(nombreGrupo)) {
				e.set_order(String.valueOf(listaEquipos.size() + 1));
				listaEquipos.add(e);
			}
		}
		return listaEquipos;
	}

	// -------------------------------------------------------------------------
	// On item click listener
	// -------------------------------------------------------------------------

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}

	// -------------------------------------------------------------------------
	// Lifecycle methods
	// -------------------------------------------------------------------------

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString(ARGS_POSICIONES_URL, _posicionesURL);
		// The full list is saved so a re-created fragment has it before its new request returns;
		// it is null if no result has arrived yet.
		outState.putParcelableArrayList(ARGS_LISTA_EQUIPOS, _equipos);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		// Called on each resume; the guard in getPosiciones skips this when the request from
		// onCreate is still pending or running.
		getPosiciones();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public void onTaskCompleted(int requestCode, List response) {
		switch (requestCode) {
		case REQUEST_CODE_GET_POSICIONES:
			// A result arriving after the fragment lost its activity or was detached is ignored.
			if (getActivity() != null && !isDetached()) {
				try {
					// The whole parsed list replaces _equipos, so a later spinner selection
					// filters the latest data.
					_equipos = XMLParser.parseEquipos(((InputStream) ((ServiceResponse) response.get(0)).get_extras()));
					// Group A is shown first, or the group already selected in the spinner. The full
					// list is kept in _equipos so that spinner selections can filter it again without
					// a new request.
					String grupo = _spinTitle.getAdapter() != null ? (String) _spinTitle.getSelectedItem()
							: getString(R.string.grupo_a);
					buildAdapter(getPosicionesByGrupo(_equipos, grupo));
					// The spinner is filled only after the first table is built, and later calls
					// leave it unchanged.
					fillGruposSpinner();
				}
				catch (IOException e) {
					// A read failure prints the trace and leaves the list and spinner as they
					// were.
					e.printStackTrace();
				}
				getActivity().setProgressBarIndeterminateVisibility(false);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onTaskError(int requestCode, ServiceResponse error_message) {
		switch (requestCode) {
		case REQUEST_CODE_GET_POSICIONES:
			// On error only the progress indicator is cleared, and only while the fragment is
			// attached.
			if (getActivity() != null && !isDetached()) {
				getActivity().setProgressBarIndeterminateVisibility(false);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Refilters the stored full list by the selected group name, so changing group needs no
		// network request.
		buildAdapter(getPosicionesByGrupo(_equipos, (String) parent.getSelectedItem()));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
