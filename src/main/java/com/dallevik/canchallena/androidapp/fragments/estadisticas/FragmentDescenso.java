/*
 * Shows a relegation table: it downloads a team list, parses it from XML, orders it by relegation
 * average and lists it under a styled header row. The relative URL comes from the arguments on
 * first creation and from saved state afterwards, and is appended to the configured statistics
 * base. onResume starts the QueryTask, and its result comes back through onTaskCompleted, which
 * sorts the teams and hands them to buildAdapter.
 */
package com.dallevik.canchallena.androidapp.fragments.estadisticas;

import android.annotation.SuppressLint;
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
import android.widget.ListView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.listview.DescensosAdapter;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("rawtypes")
public class FragmentDescenso extends Fragment implements AdapterView.OnItemClickListener,
		AsyncTaskCompleteListener {
	/**
	 * Bundle key used both for the creation arguments and for the state saved in
	 * onSaveInstanceState.
	 */
	public static final String ARGS_DESCENSO_URL = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_PARTIDO";

	/**
	 * Tags the request so onTaskCompleted can tell which call a result belongs to.
	 */
	private static final int REQUEST_CODE_GET_POSICIONES = 1;

	private ListView _listView;
	private DescensosAdapter _descensosAdapter;

	private String _descensoURL;
	private QueryTask _posicionesQueryTask;

	private ImageFetcher _imageFetcher;
	private Typeface _robotoBold;
	private Typeface _robotoRegular;

	public static FragmentDescenso newInstance(String posicionesUrl) {

		final Bundle args = new Bundle();
		args.putString(ARGS_DESCENSO_URL, posicionesUrl);
		final FragmentDescenso fragmentFixture = new FragmentDescenso();
		fragmentFixture.setArguments(args);
		return fragmentFixture;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_descenso, container,
				false);
		initializeControls(rootView);
		initializeListHeaderView();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh fragment reads the URL from its arguments; a re-created one reads what
		// onSaveInstanceState stored.
		if (savedInstanceState == null)
			_descensoURL = getArguments().getString(ARGS_DESCENSO_URL);
		else
			_descensoURL = savedInstanceState.getString(ARGS_DESCENSO_URL);

		initializeCache();
	}

	// Controls

	private void initializeControls(View rootView) {
		_listView = (ListView) rootView
				.findViewById(R.id.fragment_descensos_listview);
	}

	private void getPosiciones() {
		// At most one request runs at a time: a new QueryTask starts only if none exists or the
		// last one has FINISHED, so repeated onResume calls while loading do not stack downloads.
		if (_posicionesQueryTask == null
				|| _posicionesQueryTask.getStatus() == AsyncTask.Status.FINISHED) {
			_posicionesQueryTask = new QueryTask(getActivity(), this,
					REQUEST_CODE_GET_POSICIONES);
			// The full address is the configuration value stored under estadisticas with the
			// relative URL appended.
			_posicionesQueryTask.execute(DataBaseAdapter
					.getConfigurationValue(getActivity(), "estadisticas")
					.concat(_descensoURL));
		}

	}

	private void initializeListHeaderView() {
		View header = getActivity().getLayoutInflater().inflate(
				R.layout.header_view_descenso, null);
		_robotoBold = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Bold.ttf");
		_robotoRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Regular.ttf");
		((CustomFontTextView) header.findViewById(R.id.header_view_descenso_tv_promedio))
				.setTypeface(_robotoBold);
		((CustomFontTextView) header.findViewById(R.id.header_view_descenso_tv_pj))
				.setTypeface(_robotoRegular);
		((CustomFontTextView) header.findViewById(R.id.header_view_descenso_tv_pts))
				.setTypeface(_robotoRegular);
		// Older ListView versions reject headers added after setAdapter; here the header always
		// comes first, because buildAdapter only runs once a download has finished.
		_listView.addHeaderView(header);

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

	private void buildAdapter(List<Equipo> listEquipos) {
		// The first result creates and attaches the adapter; later results replace its data and
		// notify it. After a view re-creation the new ListView has no adapter while the old
		// adapter survives, so the adapter is attached again.
		if (_descensosAdapter == null) {
			_descensosAdapter = new DescensosAdapter(getActivity(), listEquipos);

			_listView.setAdapter(_descensosAdapter);
		}else{
			_descensosAdapter.setData(listEquipos);
			_descensosAdapter.notifyDataSetChanged();
			if (_listView.getAdapter() == null) {
				_listView.setAdapter(_descensosAdapter);
			}
		}
	}

	private void getTeamsByPromedio(List<Equipo> equipos) {
		// Sorts in place, highest relegation average first: averages 1.2, 0.9, 1.5 come out as
		// 1.5, 1.2, 0.9. Ties return 0 and keep their order, since Collections.sort is stable.
		Collections.sort(equipos, new Comparator<Equipo>() {
			public int compare(Equipo equipo, Equipo equipo2) {

				if (equipo.get_promedioDescenso() < equipo2
						.get_promedioDescenso())
					return 1;
				else if (equipo.get_promedioDescenso() > equipo2
						.get_promedioDescenso())
					return -1;
				else
					return 0;
			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keeps the URL so onCreate can restore it after re-creation.
		outState.putString(ARGS_DESCENSO_URL, _descensoURL);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		// Fetches again on each resume; getPosiciones skips the call while one is still running.
		this.getPosiciones();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public void onTaskCompleted(int requestCode, List result) {

		switch (requestCode) {
		case REQUEST_CODE_GET_POSICIONES:
			// The task may finish after the fragment has left its activity, and such a result is
			// dropped.
			if (getActivity() != null && !isDetached()) {

				try {
					// The first result element is a ServiceResponse whose extras carry the XML
					// stream; on IOException the trace is printed and the list keeps what it
					// showed before.
					List<Equipo> equipos = XMLParser
							.parseEquipos((InputStream) ((ServiceResponse) result
									.get(0)).get_extras());
					getTeamsByPromedio(equipos);
					buildAdapter(equipos);			
				} catch (IOException e) {
				
					e.printStackTrace();
				}
			}
			break;
		}

	}

	@Override
	public void onTaskError(int requestCode, ServiceResponse error) {

	}
}
