package com.dallevik.canchallena.androidapp.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ServiciosFragment extends BaseFragment {

    private static final String LOG_TAG = ServiciosFragment.class.getSimpleName();
    private AcumuladoInfo acumulado;
    private WebView serviciosWeView;
    private ProgressWheel progressBar;


    /* Crear un Fragmento con los argumentos de entrada */
    public static ServiciosFragment newInstance(AcumuladoInfo acumuladoElegido) {
        ServiciosFragment f = new ServiciosFragment();
        Bundle args = new Bundle();
        // With a null AcumuladoInfo the key is left out, and acumulado stays null in the new
        // fragment.
        if (acumuladoElegido != null) {
            args.putSerializable("acumulado", acumuladoElegido);
        }
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate so acumulado is set before onViewCreated loads the page.
        obtenerValoresDesdeArgumentos();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        serviciosWeView = (WebView) getView().findViewById(R.id.serviciosWV);
        progressBar = (ProgressWheel) getView().findViewById(R.id.progressBar);
        cargarServicio();
    }

    public ServiciosFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This override only ever sets the flag to true. Becoming hidden does not clear it here.
        if (isVisibleToUser) {
            this.estaVisibleAlUsuario = true;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.servicio_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.espacio_en_blanco);
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }

    @Override
    public void inicializarFAB() {
        // en esta seccion no hay botones flotantes
    }


    /**
     * metodo para obtener los valores enviados por parametros
     */
    private void obtenerValoresDesdeArgumentos() {
        if(getArguments() != null && !getArguments().isEmpty()){
            acumulado = (AcumuladoInfo) getArguments().getSerializable("acumulado");
        }
    }

    /**
     * se realiza la configuracion del webview y se carga finalmente el servicio
     */
    private void cargarServicio(){
        WebSettings webSettings = serviciosWeView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        serviciosWeView.setWebViewClient(new ServiciosLnViewClient());
        if (acumulado != null) {
            serviciosWeView.loadUrl(acumulado.getUrlAcumulado());
        }
    }

    private class ServiciosLnViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link loading inside this WebView.
            return false;
        }
        
        @Override
        public void onLoadResource(WebView view, String url) {
            // Patron de url basico de servicios (dominio o subdominio de servicios)
            final String domains = "(pre-|qa-)?servicios\\.g?diario\\.example";
            final String rePreServicio = "^https?://" + domains;

            // Servicios (permite no tener la ruta /app-android)
            final String reUrlServicios = rePreServicio + "($|/.*)";

            // Si ya tiene /app-android. Permite tener dominio o no, pero debe esta alfinal
            // para que no se reemplace dos veces.
            final String re_app = "^(https?://" + domains + ")?/?app-android($|/|/.+)";

            // Para acomodar automaticamente /app-android en el contexto. Debe incluir dominio y ruta
            // para capturar en dos grupos. Para el reemplazo no se considera el parametro query.
            // Tambien deja un espacio en blanco para determinar cuando hay cambios.
            final String re_appR = "^(https?://" + domains + ")?(/app-android)?(.*)";

            // Los archivos que no son para incluir (excluir es lo mismo, para evitar confusion)
            final String reUrlNo = rePreServicio + "/("
                    + "scripts/.+"              // .js .css .htc .json etc
                    + "|_ui/.+"                 // imagenes css etc
                    + "|favicon.ico"            // icono
                    + "|.+/json.*callback.*"    // jsonp con callback
                    + ")";

            // onLoadResource runs for every resource, so the rewrite is limited to service pages
            // on the service domains. URLs that already contain app-android are skipped, so the
            // reloaded page is not rewritten again.
            boolean okAddApp = true;    // Flag para saber si agregar o no
            if(url.matches(re_app)) { //O ya tiene el /app-android
                okAddApp = false;
            } else if (!url.matches(reUrlServicios)) {          //Que no sea un servicio
                okAddApp = false;
            } else if (url.matches(reUrlNo)) {                  //No es util incluir images, js, json o form
                okAddApp = false;
            }

            if(okAddApp) {
                // Agrego un espacio en blanco al final para detectar si hubo cambios
                String newUrl = url.concat(" ").replaceAll(re_appR, "$1/app-android$4").trim();
                // Reloads only when the URL actually changed. Otherwise stopLoading would cancel
                // the page with nothing to replace it.
                if(!url.equals(newUrl)) {
                    view.stopLoading();
                    view.loadUrl(newUrl);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The progress wheel is shown from page start to page finish, including for pages
            // reloaded by the rewrite above.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
