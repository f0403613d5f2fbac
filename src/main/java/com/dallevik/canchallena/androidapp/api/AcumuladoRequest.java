/*
 * A Volley JSON request that turns the response body into a list of Nota through the given
 * DeserializadorAcumulado and passes it to the listener. On Volley's worker thread,
 * parseNetworkResponse converts the bytes to a string, sets the deserializer's static context,
 * parses, and attaches cache metadata from the response headers. Exceptions and out-of-memory
 * errors are logged and turned into an empty VolleyError, so callers see only an error response.
 * deliverResponse then forwards a successful result to the listener kept at construction.
 */
package com.dallevik.canchallena.androidapp.api;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.crashlytics.android.Crashlytics;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorAcumulado;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.util.NetworkResponse.StreamToStringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class AcumuladoRequest extends JsonRequest<List<Nota>> {

	public static final String LOG_TAG = AcumuladoRequest.class.getSimpleName();

	private Context contexto;

	/**
	 * Kept here because deliverResponse is overridden and needs its own reference to the success
	 * listener.
	 */
	private Response.Listener<List<Nota>> listener;

	private DeserializadorAcumulado deserializador;

	public AcumuladoRequest(final Context contexto,
			final DeserializadorAcumulado deserializador,
			final String url,
			final String requestBody,
			Response.Listener<List<Nota>> listener,
			Response.ErrorListener errorListener) {
		super(url, requestBody, listener, errorListener);
		this.deserializador = deserializador;
		this.contexto = contexto;
		this.listener = listener;
	}

	@Override
	protected Response<List<Nota>> parseNetworkResponse(NetworkResponse networkResponse) {
		CustomLog.i(LOG_TAG, "Request de acumulado completo, parseando...", this.contexto);
		try {
			String UTF8String;

			try {
				// A failure to decode the bytes is caught by the UnsupportedEncodingException
				// handler below, separately from parse failures.
				UTF8String = StreamToStringConverter.convert(networkResponse.data);

				try {
					// Set on every request before parsing; because the setter is static, the
					// context is shared by all deserializer instances.
					DeserializadorAcumulado.setContext(this.contexto);

					List<Nota> notaList = this.deserializador.parseAcumulado(UTF8String);

					// Cache metadata built from the response headers goes with the result, so
					// Volley can cache it by those headers.
					Cache.Entry cacheHeaders = HttpHeaderParser.parseCacheHeaders(networkResponse);

					return Response.success(notaList, cacheHeaders);
				}
				catch (Exception deserializacion) {
					CustomLog.e(LOG_TAG, deserializacion.getMessage(), this.contexto);
					// The returned error carries no message; the cause reaches only the log, and
					// unlike the other failures it is not sent to Crashlytics.
					return Response.error(new VolleyError());
				}
			}
			catch (UnsupportedEncodingException encodingException) {
				CustomLog.e(LOG_TAG, "UnsupportedEncodingException en parseNetworkResponse: " + encodingException.getMessage(), this.contexto);
				// Encoding failures are also reported to Crashlytics.
				Crashlytics.logException(encodingException);
				return Response.error(new VolleyError());
			}
		}
		catch (OutOfMemoryError oome) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to become
			// an error response instead of propagating.
			CustomLog.e(LOG_TAG, "El dispositivo se qued\u00f3 sin memoria: " + oome.getMessage(), this.contexto);
			Crashlytics.logException(oome);
			return Response.error(new VolleyError());
		}
		catch (Exception e) {
			CustomLog.e(LOG_TAG, e.getMessage(), this.contexto);
			Crashlytics.logException(e);
			return Response.error(new VolleyError());
		}
	}

	@Override
	protected void deliverResponse(List<Nota> response) {
		// With a null listener the parsed result is dropped.
		if (this.listener != null) {
			this.listener.onResponse(response);
		}
	}
}
