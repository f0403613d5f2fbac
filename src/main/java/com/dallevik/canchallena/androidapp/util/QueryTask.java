/*
 * The constructor fixes the context, listener and request code, and execute(url) runs
 * doInBackground on a worker thread and onPostExecute on the main thread. Any non-2xx status or
 * exception becomes a ServiceResponse with hasError set, which goes to onTaskError. On success the
 * single response is wrapped in a one-element list for onTaskCompleted. Both callbacks receive the
 * request code given at construction, so one listener can tell several tasks apart.
 */
package com.dallevik.canchallena.androidapp.util;

import android.content.Context;
import android.os.AsyncTask;

import com.dallevik.canchallena.androidapp.log.CustomLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Descarga por GET la url que recibe execute. La respuesta se lee entera en segundo plano, así el
 * listener recibe en el hilo principal un ServiceResponse cuyo extras es un InputStream en memoria
 * que puede leer sin tocar la red.
 */
public class QueryTask extends AsyncTask<String, Void, ServiceResponse> {

    private static final String LOG_TAG = QueryTask.class.getSimpleName();

    private Context _context;
    private AsyncTaskCompleteListener<ServiceResponse> _listener;
    private int _requestCode;

    /**
     * The listener parameter is a raw type, so any AsyncTaskCompleteListener is accepted unchecked
     * and stored in the ServiceResponse-typed field.
     */
    public QueryTask(Context context, AsyncTaskCompleteListener listener, int requestCode) {
        _context = context;
        _listener = listener;
        _requestCode = requestCode;
    }

    @Override
    protected ServiceResponse doInBackground(String... params) {
        ServiceResponse serviceResponse = new ServiceResponse();
        HttpURLConnection conexion = null;
        try {
            conexion = (HttpURLConnection) new URL(params[0]).openConnection();
            // getResponseCode sends the request. codigo / 100 != 2 rejects everything outside
            // 200..299; for example, 304 gives 3 and is reported as an error with that code and
            // the server's message.
            int codigo = conexion.getResponseCode();
            if (codigo / 100 != 2) {
                serviceResponse.set_hasError(true);
                serviceResponse.set_errorCode(codigo);
                serviceResponse.set_message(conexion.getResponseMessage());
            } else {
                serviceResponse.set_extras(new ByteArrayInputStream(leer(conexion.getInputStream())));
                String tipo = conexion.getContentType();
                // The JSON type is set only when the content type contains "json", for example
                // "application/json; charset=utf-8". Otherwise the type stays at ServiceResponse's
                // default.
                if (tipo != null && tipo.contains("json")) {
                    serviceResponse.set_type(ServiceResponse.RESPONSE_TYPE_JSON);
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error descargando " + params[0] + ": " + e.getMessage(), _context);
            // An exception sets the error flag and the exception message but leaves the error code
            // unset.
            serviceResponse.set_hasError(true);
            serviceResponse.set_message(e.getMessage());
        } finally {
            if (conexion != null) {
                // Disconnecting on both paths is possible because the body has already been copied
                // into memory.
                conexion.disconnect();
            }
        }
        return serviceResponse;
    }

    @Override
    protected void onPostExecute(ServiceResponse resultado) {
        super.onPostExecute(resultado);
        if (!resultado.get_hasError()) {
            List<ServiceResponse> lista = new ArrayList<ServiceResponse>();
            lista.add(resultado);
            _listener.onTaskCompleted(_requestCode, lista);
        } else {
            _listener.onTaskError(_requestCode, resultado);
        }
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1, and closes it even when a read
     * throws. It is package-private, so other classes in util can call it.
     */
    static byte[] leer(InputStream entrada) throws IOException {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int leidos;
        try {
            while ((leidos = entrada.read(buffer)) != -1) {
                salida.write(buffer, 0, leidos);
            }
        } finally {
            entrada.close();
        }
        return salida.toByteArray();
    }
}
