package com.dallevik.canchallena.androidapp.util;

import android.content.Context;

import com.dallevik.canchallena.androidapp.log.CustomLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HttpClient {
    private static final String LOG_TAG = HttpClient.class.getSimpleName();

    /**
     * Reads the whole stream as UTF-8 text and closes it. A read error is logged and gives the
     * text read so far.
     */
    public static String convertInputStreamToString(InputStream inputStream, Context contexto) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String linea;
            while ((linea = reader.readLine()) != null) {
                sb.append(linea).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            CustomLog.e(LOG_TAG, "Error leyendo la respuesta: " + e.getMessage(), contexto);
        }
        return sb.toString();
    }
}
