package com.dallevik.canchallena.androidapp.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.StandIns;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CanchaLlenaAPITest {

    @Test
    public void armaLasUrlsDesdeLosRepositoriosGuardadosYDescargaLaVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandIns.apuntarAlContenido(context);
        String base = StandIns.content().base();

        assertEquals(base + "/app-cll-android/json/version.json", CanchaLlenaAPI.VERSION_JSON);
        assertEquals(base + "/json/nota/", CanchaLlenaAPI.JSON_NOTA_URL);
        assertEquals(base + "/img/anexos/xml/galeria", CanchaLlenaAPI.GALERIA_URL);
        assertEquals(base + "/estadisticas", CanchaLlenaAPI.ESTADISTICAS_URL);
        assertEquals(base + "/tableros", CanchaLlenaAPI.TABLEROS_URL);

        final JSONObject[] version = new JSONObject[1];
        final VolleyError[] error = new VolleyError[1];
        CanchaLlenaAPI.descargarVersion(context, new CanchaLlenaAPIListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                version[0] = jsonObject;
            }

            @Override
            public void onError(VolleyError volleyError) {
                error[0] = volleyError;
            }
        });
        StandIns.esperar(() -> version[0] != null || error[0] != null, 10000);

        assertNull(error[0]);
        assertEquals("1", version[0].getJSONObject("conf").getString("version"));
    }
}
