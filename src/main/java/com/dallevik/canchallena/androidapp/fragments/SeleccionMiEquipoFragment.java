package com.dallevik.canchallena.androidapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.spinner.EquiposSpinnerAdapter;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeEquipos;
import com.dallevik.canchallena.androidapp.model.Equipo;
import com.dallevik.canchallena.androidapp.util.AsyncTaskCompleteListener;
import com.dallevik.canchallena.androidapp.util.HttpClient;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMiEquipo;
import com.dallevik.canchallena.androidapp.util.QueryTask;
import com.dallevik.canchallena.androidapp.util.ServiceResponse;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;

import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Este fragment permite al usuario especificar el “Mi Equipo”
 */
public class SeleccionMiEquipoFragment extends Fragment implements AsyncTaskCompleteListener{

    private Spinner spinnerEquipos;
    private Button btnSaltear;
    private CustomFontTextView txtTitulo;
    private CustomFontTextView txtSubtitulo;
    private CustomFontTextView txtTituloPrincipal;

    //se usa esta variable para saber si va ser la primera vez que se va mostrar la activity de seleccion de mi equipo deacuerdo a la primera vez que el usuario abrio la app
    private boolean primeraVezSeleccionMiEquipo = false;
    public static final String TAG = SeleccionMiEquipoFragment.class.getSimpleName();
    private static final int REQUEST_CODE_GET_EQUIPOS = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_seleccion_mi_equipo, container, false);

        // The controls must be bound before setUp, which writes into them.
        inicializarControles(rootView);

        //Obtenemos y guardamos la primera vez que se abre la app para decidir si es necesario mostrar la explicacion de la seleccion de equipo y consultamos si hay equipos guardados en Caché
        //la primera vez no habra equipos seleccionados
        primeraVezSeleccionMiEquipo   = PreferenciasMiEquipo.esPrimeraVezQueAbreLaApp(getActivity());
        // The first-time flag is read before the preference is updated, so this screen gets the
        // value from before this opening.
        PreferenciasMiEquipo.setEsPrimeraVezQueAbreLaApp(getActivity());
        setUp();

        //obtenego la lista de equipos guardados en la chache
        List<Equipo> equipos = PreferenciasMiEquipo.obtenerEquipos(getActivity());

        //si no hay equipos en la cache, se dispara la query de obtencion de equipos traidos del api y guardados en la cache
        if(equipos.isEmpty()){
            // Teams are only fetched when the cache is empty. onTaskCompleted stores the downloaded
            // list in the cache and reads it back from there.
            QueryTask obtenerEquiposTask = new QueryTask(getActivity(), this, REQUEST_CODE_GET_EQUIPOS);
            obtenerEquiposTask.execute(CanchaLlenaAPI.EQUIPOS_JSON_CONFIG);
        } else {
            llenarSpinnerDeEquipos(equipos);
        }

        return rootView;
    }

    /**
     * metodo para inicializar los controles
     */
    private void inicializarControles(View rootView) {
        Button btnContinuar = (Button) rootView.findViewById(R.id.seleccion_equipo_btn_continuar);
        btnSaltear = (Button) rootView.findViewById(R.id.btn_saltear);
        spinnerEquipos = (Spinner) rootView.findViewById(R.id.seleccion_equipo_spinner_equipos);

        //se aplica el customFont para los textos de la activity
        txtTituloPrincipal = (CustomFontTextView)rootView.findViewById(R.id.seleccion_equipo_txt_titulo_principal);
        txtTitulo = (CustomFontTextView)rootView.findViewById(R.id.seleccion_equipo_txt_titulo);
        txtSubtitulo = (CustomFontTextView)rootView.findViewById(R.id.seleccion_equipo_txt_subtitulo);
        txtTituloPrincipal.setCustomFont(getActivity(), 3);
        txtTitulo.setCustomFont(getActivity(), 5);
        txtSubtitulo.setCustomFont(getActivity(), 5);

        btnSaltear.setOnClickListener(saltear);
        btnContinuar.setOnClickListener(continuar);
    }

    /**
     * metodo para llenar el spinner de equipos con la lista de equipos
     * @param equipos
     */
    private void llenarSpinnerDeEquipos(List<Equipo> equipos) {
        EquiposSpinnerAdapter adapter = new EquiposSpinnerAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_only_title, equipos);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEquipos.setAdapter(adapter);
        // Preselects the saved team by name, ignoring case, and the first match wins. Without a
        // match the spinner keeps its default selection.
        if (PreferenciasMiEquipo.hayEquipoSeleccionado(getActivity())) {
            String nombreEquipo = PreferenciasMiEquipo.obtenerNombreMiEquipo(getActivity());
            boolean encontreEquipo = false;
            int posicionEncontrada = -1;
            int cantidadDeEquipos = equipos.size();

            int i = 0;
            while (i < cantidadDeEquipos && !encontreEquipo) {
                if(equipos.get(i).getNombre().equalsIgnoreCase(nombreEquipo)) {
                    encontreEquipo = true;
                    posicionEncontrada = i;
                }
                i++;
            }
            if (encontreEquipo) {
                spinnerEquipos.setSelection(posicionEncontrada);
            }
        }
    }

    /**
     * metodo que configura los textos y el boton saltear segun sea la primera vez que se abre la app
     */
    private void setUp() {
        // The first opening shows the full explanation and the skip button. Later openings show
        // only the short title.
        if (primeraVezSeleccionMiEquipo) {
            txtTituloPrincipal.setText(getString(R.string.seleccion_equipo_title));
            txtTitulo.setText(getString(R.string.seleccion_equipo_texto_1));
            txtSubtitulo.setText(getString(R.string.seleccion_equipo_texto_2));
            btnSaltear.setVisibility(View.VISIBLE);
        } else {
            txtTitulo.setVisibility(View.GONE);
            txtSubtitulo.setVisibility(View.GONE);
            btnSaltear.setVisibility(View.GONE);
            txtTituloPrincipal.setText(getString(R.string.seleccion_equipo_texto_3));
        }
    }


    /**
     * listener para salir de la activity
     */
    private View.OnClickListener saltear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Skipping saves nothing and closes the hosting activity.
            getActivity().finish();
        }
    };

    /**
     * listener para guardar el equipo seleccionado y salir de la activity
     */
    private View.OnClickListener continuar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Equipo equipo = (Equipo) spinnerEquipos.getSelectedItem();
            if (equipo == null) {
                return;
            }
            PreferenciasMiEquipo.guardarNombreMiEquipo(getActivity(), equipo.getNombre());
            PreferenciasMiEquipo.guardarIdDalleVik(getActivity(), equipo.getIdDalleVik());
            PreferenciasMiEquipo.guardarIdProveedor(getActivity(), equipo.getIdProveedor());
            // Marks that a team was chosen. llenarSpinnerDeEquipos checks this before preselecting
            // by name.
            PreferenciasMiEquipo.guardarSeSeleccionoEquipo(getActivity(), true);
            getActivity().finish();
        }
    };

    @Override
    public void onTaskCompleted(int requestCode, List result) {
        switch (requestCode) {
            case REQUEST_CODE_GET_EQUIPOS:
                // The task can finish after the fragment has left its activity, and without an
                // activity the preferences cannot be read.
                if (getActivity() != null && !this.isDetached()) {
                    try {
                        InputStream json = (InputStream) ((ServiceResponse) result.get(0)).get_extras();
                        PreferenciasMiEquipo.guardar(getActivity(), DeserializadorDeEquipos.parse(new JSONObject(HttpClient.convertInputStreamToString(json, getActivity()))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<Equipo> equipos = PreferenciasMiEquipo.obtenerEquipos(getActivity());
                    llenarSpinnerDeEquipos(equipos);
                }
            break;
            default:
            break;
        }
    }


    @Override
    public void onTaskError(int requestCode, ServiceResponse error) {
    }
}
