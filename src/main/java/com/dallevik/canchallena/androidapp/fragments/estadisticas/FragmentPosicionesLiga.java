/*
 * Shows a league standings table: the fragment gets a standings path, fetches XML from a base
 * address read from the local configuration with that path appended, parses it into Equipo rows
 * and lists them under a styled header row. onCreate restores the path, sets up the image cache
 * and starts the request, which runs before onCreateView has built the list. onResume requests
 * again, and getPosiciones starts a new QueryTask only when none exists or the last one has
 * finished. Results come back through onTaskCompleted or onTaskError, matched by
 * REQUEST_CODE_GET_POSICIONES, and both turn the activity's progress indicator off. buildAdapter
 * creates the adapter once and later swaps its data in place.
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
import android.widget.ListView;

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
import java.util.List;

public class FragmentPosicionesLiga extends Fragment implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener {

	/**
	 * Bundle key used by newInstance, onCreate and onSaveInstanceState to carry the standings
	 * path.
	 */
	public static final String ARGS_POSICIONES_URL = "com.dallevik.canchallena.androidapp.fragment.FragmentFixture.ARGS_PARTIDO";

	private ListView _listView;
	private String _posicionesURL;
	private QueryTask _posicionesQueryTask;
	private PosicionesAdapter _posicionesAdapter;
	private ImageFetcher _imageFetcher;
	private Typeface _robotoRegular;
	private Typeface _robotoBold;

	/**
	 * Passed to QueryTask and matched in both callbacks; it is the only request code this fragment
	 * issues.
	 */
	private static final int REQUEST_CODE_GET_POSICIONES = 1;

	/**
	 * The path goes into the arguments Bundle rather than a field, so it is still there when the
	 * system re-creates the fragment with its no-argument constructor.
	 */
	public static FragmentPosicionesLiga newInstance(String posicionesUrl) {

		Bundle args = new Bundle();
		args.putString(ARGS_POSICIONES_URL, posicionesUrl);

		FragmentPosicionesLiga fragmentFixture = new FragmentPosicionesLiga();
		fragmentFixture.setArguments(args);

		return fragmentFixture;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_posiciones, container, false);
		initializeControls(rootView);
		initializeListHeaderView();

		return rootView;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the path comes from the arguments; after re-creation it comes from the
		// Bundle written by onSaveInstanceState.
		if (savedInstanceState == null) {
			_posicionesURL = getArguments().getString(ARGS_POSICIONES_URL);
		}
		else {
			_posicionesURL = savedInstanceState.getString(ARGS_POSICIONES_URL);
		}

		initializeCache();
		// The request starts here, so its result can only be shown through the list once
		// onCreateView has assigned _listView.
		getPosiciones();
	}

	// -------------------------------------------------------------------------
	// Initialization of controls
	// -------------------------------------------------------------------------

	private void initializeControls(final View rootView) {
		_listView = (ListView) rootView.findViewById(R.id.fragment_posiciones_listview);
	}

	// -------------------------------------------------------------------------
	// Get Data from server
	// -------------------------------------------------------------------------

	/**
	 * Start task for retrieving standings data from server
	 */
	private void getPosiciones() {
		// A new task is made only if there is none or the previous one has finished, because an
		// AsyncTask instance can run once. For example, onCreate starts a task and the following
		// onResume finds it still running, so only one request is sent.
		if (_posicionesQueryTask == null || _posicionesQueryTask.getStatus() == AsyncTask.Status.FINISHED) {
			_posicionesQueryTask = new QueryTask(getActivity(), this, REQUEST_CODE_GET_POSICIONES);
			// The URL is the configuration value stored under "estadisticas" followed directly by
			// the path, with no separator added between them.
			_posicionesQueryTask.execute(DataBaseAdapter.getConfigurationValue(getActivity(),
					"estadisticas").concat(_posicionesURL));
			// The progress indicator shown here is cleared in onTaskCompleted or onTaskError, but
			// only while the fragment is still attached.
			getActivity().setProgressBarIndeterminateVisibility(true);
		}
	}

	// -------------------------------------------------------------------------
	// Initialization of list header
	// -------------------------------------------------------------------------

	private void initializeListHeaderView() {
		// The header is inflated with no parent and added to the list, so it scrolls with the rows
		// and sits above every team.
		View header = getActivity().getLayoutInflater().inflate(R.layout.header_view_posiciones, null);
		// Both typefaces are loaded from assets each time a view is built; the points column gets
		// bold and the other columns regular.
		_robotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
		_robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pts)).setTypeface(_robotoBold);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pj)).setTypeface(_robotoRegular);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pg)).setTypeface(_robotoRegular);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pe)).setTypeface(_robotoRegular);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_pp)).setTypeface(_robotoRegular);
		((CustomFontTextView) header.findViewById(R.id.header_view_posiciones_tv_dg)).setTypeface(_robotoRegular);
		// Called from onCreateView before buildAdapter attaches any adapter to this list view;
		// older Android versions reject header views added after an adapter has been set.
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
		// The first parsed list creates the adapter, with ic_escudo_default passed as the default
		// drawable resource; later results reuse it.
		if (_posicionesAdapter == null) {
			_posicionesAdapter = new PosicionesAdapter(getActivity(), listEquipos, R.drawable.ic_escudo_default);
			_listView.setAdapter(_posicionesAdapter);
		}
		else {
			_posicionesAdapter.setData(listEquipos);
			_posicionesAdapter.notifyDataSetChanged();
			// A list view rebuilt by onCreateView starts with no adapter, so the existing adapter
			// is attached to it again here.
			if (_listView.getAdapter() == null) {
				_listView.setAdapter(_posicionesAdapter);
			}
		}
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
		// Saved so onCreate can restore the path when the fragment is re-created.
		outState.putString(ARGS_POSICIONES_URL, _posicionesURL);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		// Runs on every resume, so coming back to the fragment fetches fresh standings unless a
		// request is still pending or running.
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
			// If the fragment has lost its activity or been detached, the result is dropped and
			// the progress indicator is left as it is.
			if (getActivity() != null && !isDetached()) {
				try {
					// The first element of the response is expected to be a ServiceResponse whose
					// extras hold the XML input stream to parse.
					List<Equipo> equipos = XMLParser.parseEquipos(((InputStream) ((ServiceResponse) response.get(0)).get_extras()));
					buildAdapter(equipos);
				}
				catch (IOException e) {
					// On a read failure the trace is printed and the list keeps whatever it showed
					// before; the progress indicator is still turned off below.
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
			// An error only clears the progress indicator; the list keeps its previous content.
			if (getActivity() != null && !isDetached()) {
				getActivity().setProgressBarIndeterminateVisibility(false);
			}
			break;

		default:
			break;
		}
	}
}
