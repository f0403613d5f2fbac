/*
 * Debug screen that fills text views with build, analytics, push-notification and display data. It
 * also offers two actions: opening a news item by id, and mailing the collected data through
 * Gmail. onCreate calls the dibujar methods first because they fill versionCode, versionName,
 * idAnalytics, tokenGCM and topicosSNS. botonEnvioDeMail copies those fields into the mail body
 * once, at the moment it is called, so calling it earlier would leave those lines empty.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.TopicoDeNotificationAmazon;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasAmazonSNS;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasBitacora;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasGCM;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModoDebugActivity extends BaseActivity {

    private static final String LOG_TAG = ModoDebugActivity.class.getSimpleName();
    /**
     * These fields start empty, and each one is filled by a single dibujar method before
     * botonEnvioDeMail reads it.
     */
    private String versionCode = "";
    private String versionName = "";
    private String idAnalytics = "";
    private String tokenGCM = "";
    private String topicosSNS = "";

    @Override
    public int getLayout() {
        return R.layout.activity_modo_debug;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.modo_debug_titulo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dibujarIrANota();
        dibujarDatosVersionApp();
        dibujarDatosAnalytics();
        dibujarDatosAmazon();
        dibujarDatosGCM();
        dibujarDensidad();
        botonEnvioDeMail();
        ocultarTeclado();
    }

    private void dibujarIrANota(){
        Button contenedor_btn_debug = (Button) findViewById(R.id.boton_ir_a_nota);
        final EditText edit_text_debug = (EditText) findViewById(R.id.edit_text_ir_a_nota);
        contenedor_btn_debug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View _v) {
                // Because matches() tests the whole text, only exactly seven digits pass.
                // "1234567" is accepted, while an empty field, "123456", "12345678" or "12a4567"
                // get the invalid-id toast.
                Pattern pattern = Pattern.compile("\\d{7}");
                Matcher matcher = pattern.matcher(edit_text_debug.getText());
                if(edit_text_debug.getText().toString().equals("")|| !matcher.matches()) {
                    CustomLog.i(LOG_TAG, "El id de la nota es inválido...", getApplicationContext());
                    Toast toast = Toast.makeText(ModoDebugActivity.this, "ID de nota inválido.",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    CustomLog.i(LOG_TAG, "Yendo a la nota...", getApplicationContext());
                    Toast toast = Toast.makeText(ModoDebugActivity.this, "Redireccionando a la nota con ID: " + edit_text_debug.getText().toString(),Toast.LENGTH_SHORT);
                    toast.show();
                    irANota(edit_text_debug.getText().toString());
                }
            }

        });
    }

    /**
     * Starts NotaActivity with the id both as NOTA_ID and as a one-element NOTA_LIST, so the
     * reader has one page and finds the id at index 0.
     */
    private void irANota(String notaId){
        Intent intent = new Intent(this, NotaActivity.class);
        //le mando el id que me devuelve el EditText para que la global me muestre la nota que corresponde
        List<String> idDeNotas = new ArrayList<>();
        idDeNotas.add(notaId);
        intent.putExtra("NOTA_ID", notaId);
        // The cast to the raw ArrayList selects the Serializable overload of putExtra, which
        // NotaActivity reads back with getSerializableExtra.
        intent.putExtra("NOTA_LIST", (ArrayList) idDeNotas);
        startActivity(intent);
    }

    private void dibujarDatosAnalytics() {
        TextView idAnalyticsTextView = (TextView) findViewById(R.id.modo_debug_analtycis_id_text);
        // The tracking id shown and mailed comes from a string resource, not from runtime state.
        idAnalytics = getString(R.string.ga_trackingId);
        idAnalyticsTextView.setText(idAnalytics);
    }

    private void dibujarDatosGCM() {
        TextView tokenGCMTextView = (TextView) findViewById(R.id.modo_debug_gcm_info_token);
        // Whatever registration id the stored preferences return is shown here and later put into
        // the mail.
        tokenGCM = PreferenciasGCM.obtenerIdRegistroGCM(this);
        tokenGCMTextView.setText(tokenGCM);
    }

    /**
     * Obtiene datos de la versión de la app instalada.
     */
    private void dibujarDatosVersionApp() {

        TextView versionCodeTextView = (TextView) findViewById(R.id.modo_debug_version_code_text);
        TextView versionNameTextView = (TextView) findViewById(R.id.modo_debug_version_name_text);

        // Both values come from the application object and are kept in fields so the mail body can
        // include them.
        versionCode = getCanchaLlenaApplication().obtenerCodigoVersionDeAppInstalada();
        versionName = getCanchaLlenaApplication().obtenerNombreVersionDeAppInstalada();

        versionCodeTextView.setText(String.format("Código de la versión: %s", versionCode));
        versionNameTextView.setText(String.format("Nombre de la versión: %s", versionName));
    }

    private void dibujarDatosAmazon() {
        LinearLayout topicosSNSLinearLayout = (LinearLayout) findViewById(R.id.modo_debug_topicos_app);
        LinearLayout suscripcionIdArn = (LinearLayout) findViewById(R.id.modo_debug_endpoint_suscripcion_arn_contenedor);

        List<TopicoDeNotificationAmazon> topicosDeNotificacion = PreferenciasAmazonSNS.obtenerTopicos(this);
        StringBuilder amazonSNS = new StringBuilder();
        // Each subscribed topic adds a title view to one layout and its ARN view to the other, in
        // the same order, so the nth rows of both lists belong together. Unsubscribed topics are
        // left out of both the screen and the mail text.
        for(TopicoDeNotificationAmazon t : topicosDeNotificacion){
            if(t.isSuscripto()){

                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.negro));
                tv.setText(t.getTitulo());
                tv.setTextIsSelectable(true);
                TextView idArn = new TextView(this);
                idArn.setTextColor(getResources().getColor(R.color.negro));
                idArn.setText(PreferenciasAmazonSNS.obtenerArn(this, t.getTitulo()));
                idArn.setTextIsSelectable(true);

                // Each subscribed topic adds "title:", a line break and its ARN, followed by
                // another line break, to the text used in the mail.
                amazonSNS.append(String.format("%s: %s %s", t.getTitulo(),
                        System.getProperty("line.separator"), PreferenciasAmazonSNS.obtenerArn(this,t.getTitulo())));
                amazonSNS.append(System.getProperty("line.separator"));

                suscripcionIdArn.addView(idArn);
                topicosSNSLinearLayout.addView(tv);

            }
        }

        TextView endpointARN = (TextView) findViewById(R.id.modo_debug_endpoint_arn);
        // When the stored endpoint ARN is empty the screen shows a placeholder, while the mail
        // text below appends the raw stored value after its label.
        endpointARN.setText(PreferenciasAmazonSNS.obtenerEndpointARN(this).isEmpty()? "No hay endpoint ARN" :PreferenciasAmazonSNS.obtenerEndpointARN(this));
        amazonSNS.append(String.format("%s: %s %s", "Endpoint ARN",
                System.getProperty("line.separator"), PreferenciasAmazonSNS.obtenerEndpointARN(this)));
        // This is kept in a field for botonEnvioDeMail, which is why this method must run before
        // that one.
        topicosSNS = amazonSNS.toString();

    }

    private void dibujarDensidad() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        TextView densidad = (TextView) findViewById(R.id.debug_densidad);
        String densidadStr;
        // Exact comparisons work because every listed density is exactly representable as a float.
        // A density of 2.0 gives "XHDPI", while one such as 2.625 falls through to the last branch
        // and is shown with its number.
        if (metrics.density == 0.75)
            densidadStr = "LDPI";
        else if (metrics.density == 1.0F)
            densidadStr = "MDPI";
        else if (metrics.density == 1.5)
            densidadStr = "HDPI";
        else if (metrics.density == 2.0F)
            densidadStr = "XHDPI";
        else if (metrics.density == 3.0F)
            densidadStr = "XXHDPI";
        else if (metrics.density == 4.0F)
            densidadStr = "XXXHDPI";
        else
            densidadStr = "NO DEFINIDIA " + metrics.density;
        densidad.setText("Densidad de pixeles: " + densidadStr);
    }

    private void botonEnvioDeMail() {
        Button enviar_datos_por_email =  (Button) findViewById(R.id.modo_debug_enviar_por_mail);
        // The body is final so the click listener can read it. It is fixed when the button is set
        // up, so later changes to the fields are not reflected.
        final StringBuilder cuerpoDeEmail = new StringBuilder();

        // The body is built as HTML with bold headings and br breaks; Html.fromHtml turns it into
        // styled text before it goes into the mail.
        cuerpoDeEmail.append("<b>*- VERSIONADOS</b><br/>");
        cuerpoDeEmail.append("Version Code: ").append(versionCode).append(".").append("<br/>");
        cuerpoDeEmail.append("Version Name: ").append(versionName).append(".").append("<br/>");
        cuerpoDeEmail.append("JSON de configuración: ").append(PreferenciasVersion.obtenerVersionDeConfiguracionActual(this)).append(".").append("<br/>");
        cuerpoDeEmail.append("JSON de equipos: ").append(PreferenciasVersion.obtenerVersionDeListaDeEquiposActual(this)).append(".").append("<br/>");

        cuerpoDeEmail.append("<br/><b>*- ANALYTICS</b><br/>");
        cuerpoDeEmail.append("id de Analytics: ").append(idAnalytics).append(".").append("<br/>");

        cuerpoDeEmail.append("<br/><b>*- GCM</b><br/>");
        cuerpoDeEmail.append("Token de registración: ").append(tokenGCM).append(".").append("<br/>");

        cuerpoDeEmail.append("<br/><b>*- AMAZON SNS</b><br/>");
        cuerpoDeEmail.append("JSON de Amazon: ").append(PreferenciasVersion.obtenerVersionDeAmazonActual(this)).append(".").append("<br/>");
        cuerpoDeEmail.append("Topicos Suscriptos: ").append(topicosSNS).append(".").append("<br/>");

        cuerpoDeEmail.append("<br/><b>*- BITÁCORA</b><br/>");
        // The log is appended as stored, without the trailing period the other lines get.
        cuerpoDeEmail.append(PreferenciasBitacora.obtenerBitacora(this));

        enviar_datos_por_email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent gmail = new Intent(Intent.ACTION_VIEW);
                // The explicit package and class name target the Gmail compose screen directly
                // rather than offering an app chooser.
                gmail.setClassName(getString(R.string.paquete_gmail),"com.google.android.gm.ComposeActivityGmail");
                gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                gmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.debug_email_titulo));
                gmail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(cuerpoDeEmail.toString()));
                startActivity(gmail);
            }
        });
    }
}
