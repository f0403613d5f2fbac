/*
 * Background task that produces a ServiceResponse off the main thread and reports it to a
 * listener, tagged with the request code given at construction. doInBackground ignores its
 * parameters and returns a new response with no error set.
 */
package com.dallevik.canchallena.androidapp.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;

public class TwitterEmbedHTMLTask extends AsyncTask<String, Void, ServiceResponse> {
    public static final String TAG = "FetchTimeLineTask";
    private Twitter twitter;
    private AsyncTaskCompleteListener<ServiceResponse> _listener;
    private int _requestCode;

    public TwitterEmbedHTMLTask(Context context, AsyncTaskCompleteListener listener, int requestCode) {
        _listener = listener;
        _requestCode = requestCode;
    }

    @Override
    protected ServiceResponse doInBackground(String... params) {
        ServiceResponse serviceResponse = new ServiceResponse();

        return serviceResponse;
    }

    @Override
    protected void onPostExecute(ServiceResponse resultado) {
        super.onPostExecute(resultado);
        // If there's no error notify the listener, otherwise notify about the error.
        if (!resultado.get_hasError()) {
            List<ServiceResponse> response = new ArrayList<ServiceResponse>();
            response.add(resultado);
            _listener.onTaskCompleted(_requestCode, response);
        } else {
            _listener.onTaskError(_requestCode, resultado);
        }
    }
}
