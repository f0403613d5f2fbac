/*
 * Builds the settings screen and wires its controls: team selection, per-topic notification
 * switches, a text-size slider, store links, terms and privacy pages shown in a dialog, a hidden
 * debug-mode entry, and login or logout. onCreate builds the views once and fills topicosWidget
 * with one switch per notification topic. Each switch carries two view tags, its starting state
 * and its topic title. onStop compares each switch with its starting tag and persists only the
 * ones that changed. onResume refreshes the team label and the user area each time the screen
 * returns, because login and team choice happen in other activities.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.dallevik.valtanex.Usuario;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.TopicoAplicacion;
import com.dallevik.canchallena.androidapp.model.TopicoDeNotificationAmazon;
import com.dallevik.canchallena.androidapp.util.BaseUtils;
import com.dallevik.canchallena.androidapp.util.ConfiguracionUtils;
import com.dallevik.canchallena.androidapp.util.LFUtils;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasAmazonSNS;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasConfiguracion;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasGCM;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasLogin;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMiEquipo;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasRepositorios;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasZalsator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import valtanex.LoginActivity;

public class ConfiguracionActivity extends BaseActivity {

    private static final String LOG_TAG = ConfiguracionActivity.class.getSimpleName();
    private Usuario usuario;
    private ImageView usuario_avatar;
    private TextView usuario_nombre;
    private Button btn_connect;
    private Button btn_cambiarEquipo;
    /**
     * Counts taps on the version row while debug mode is off. It stops at 15, and every later tap
     * shows the password container. accederModoDebug sets it back to 0.
     */
    private int contadorDebug = 0;

    /**
     * Holds every topic switch built in suscripcionesDeNotificaciones, whether or not its row was
     * added to the layout. onStop walks this list to find changed switches.
     */
    List<Switch> topicosWidget = new ArrayList<Switch>();

    @Override
    public int getLayout() {
        return R.layout.activity_configuracion;
    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is captured as final so the click listeners below can use it
        // after onCreate returns.
        final Context contexto = getApplicationContext();

        LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        btn_cambiarEquipo = (Button) findViewById(R.id.btn_config_mi_equipo);
        RelativeLayout layout_califica = (RelativeLayout) findViewById(R.id.layout_califica);
        TextView textViewappVersionName = (TextView) findViewById(R.id.version_app);
        RelativeLayout relativeLayoutTerminosYCondiciones = (RelativeLayout) findViewById(R.id.contenedor_terminos_y_condiciones);
        RelativeLayout relativeLayoutPoliticasDePrivacidad = (RelativeLayout) findViewById(R.id.contenedor_politica_de_privacidad);

        btn_cambiarEquipo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(contexto, ElegirEquipoActivity.class);
                        startActivity(intent);
                    }
                }
        );

        // Must run before any onStop, because onStop reads the two tags that this call sets on
        // each switch.
        suscripcionesDeNotificaciones(inflater, contexto);

        manejoDeLectura();

        layout_califica.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens this app's own store page through a plain VIEW intent on the https
                        // URL, built from the package name in R.string.paquete_esta_app.
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                + contexto.getString(R.string.paquete_esta_app)));
                        startActivity(intent);
                    }
                }
        );

        aplicacionesParaDescargar(contexto);

        textViewappVersionName.setText(ConfiguracionUtils.obtenerAppVersionName(contexto));

        relativeLayoutTerminosYCondiciones.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both legal pages are loaded from CanchaLlenaAPI.VALTANEX_URL with a
                        // fixed path suffix and shown in the in-app dialog rather than an external
                        // browser.
                        mostrarWebView(CanchaLlenaAPI.VALTANEX_URL + "/condiciones");
                    }
                }
        );

        relativeLayoutPoliticasDePrivacidad.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mostrarWebView(CanchaLlenaAPI.VALTANEX_URL + "/confidencialidad");
                    }
                }
        );

        final RelativeLayout contenedorIrModoDebug = (RelativeLayout) findViewById(R.id.contenedor_ir_modo_debug);
        Button btnIrModoDebug = (Button) findViewById(R.id.boton_ir_debug_mode);
        btnIrModoDebug.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editTextDebugMode = (EditText) findViewById(R.id.edit_text_debug_mode);
                        // The typed text and the expected text are both lowercased before
                        // comparison, so the check ignores letter case.
                        String PasswordDebugMode = editTextDebugMode.getText().toString().toLowerCase();
                        if (PasswordDebugMode.equals("*sistemasmobile".toLowerCase())) {
                            // The flag is saved before navigating. After that, the version-row
                            // listener sees debug mode on and goes straight to accederModoDebug
                            // without asking for the password again.
                            PreferenciasConfiguracion.guardarModoDebug(contexto, true);
                            contenedorIrModoDebug.setVisibility(View.GONE);
                            accederModoDebug();
                        } else {
                            Toast toast = Toast.makeText(ConfiguracionActivity.this, "Contraseña inválida", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                }
        );



        RelativeLayout contenedorVersion = (RelativeLayout) findViewById(R.id.contenedor_version);
        contenedorVersion.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Trace of the unlock path: the first 15 taps raise the counter from 0 to
                        // 15. The 16th tap takes the else branch with the counter at 15 and makes
                        // the password container visible. Nothing increments past 15.
                        if(!PreferenciasConfiguracion.obtenerModoDebug(contexto)){
                            if(contadorDebug < 15){
                                contadorDebug++;
                            }else{
                                if(contadorDebug == 15){
                                    contenedorIrModoDebug.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            accederModoDebug();
                        }
                    }
                }
        );


        //tracking de la pantalla
        trackearPantalla("configuracion/index");

    }

    private void accederModoDebug(){
        CustomLog.i(LOG_TAG,"Accediendo al modo debug...",getApplicationContext());
        Toast toast = Toast.makeText(ConfiguracionActivity.this, "Modo DEBUG activado!", Toast.LENGTH_SHORT);
        toast.show();
        // Resetting here means that if debug mode is later turned off, the tap sequence starts
        // again from zero.
        contadorDebug = 0;
        Intent modoDebugIntent = new Intent(ConfiguracionActivity.this, ModoDebugActivity.class);
        startActivity(modoDebugIntent);
    }





    //Persiste los cambios de suscripcion/des del usuario en los switch que cambiaron de valor
    @Override
    protected void onStop() {
        super.onStop();

        // A switch whose state matches its initial tag is skipped, so only real user changes are
        // written and marked as user-modified.
        for (Switch topicoSwitch : topicosWidget) {
            boolean cambioValor = false;
            //Condicion para saber si hay cambio de valor en el switch
            cambioValor = topicoSwitch.isChecked() != (Boolean) topicoSwitch.getTag(R.id.switch_estado_inicial);
            if (cambioValor) {
                String nombreDelTopico = (String) topicoSwitch.getTag(R.id.switch_nombre_de_topico);
                PreferenciasAmazonSNS.guardarEstadoSuscripcion(this, nombreDelTopico, topicoSwitch.isChecked());
                // Marking the topic as user-modified makes the next screen build restore this
                // saved state instead of applying the defaults.
                PreferenciasAmazonSNS.guardarSuscripcionEsModificadaPorUsuario(this, nombreDelTopico);
                // Moving the baseline to the current value stops the same change from being saved
                // again on the next stop.
                topicoSwitch.setTag(R.id.switch_estado_inicial, topicoSwitch.isChecked());
                CustomLog.i(LOG_TAG, String.format("Se va a persistir el cambio de valor en el switch del tópico %s con el valor %s", nombreDelTopico, String.valueOf(topicoSwitch.isChecked())), this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The team name is read on every resume, so a team picked in ElegirEquipoActivity appears
        // when the user comes back.
        final String equipoSeleccionado=PreferenciasMiEquipo.obtenerNombreMiEquipo(this);
        final RelativeLayout relativeLayoutTerminosYCondiciones;
        relativeLayoutTerminosYCondiciones = (RelativeLayout) findViewById(R.id.contenedor_terminos_y_condiciones);
        // Usuario is rebuilt on each resume so the view reflects a login or logout done elsewhere.
        usuario = new Usuario(getApplicationContext());
        usuario_nombre = (TextView) findViewById(R.id.configuracion_nombre_usuario);
        usuario_avatar = (ImageView) findViewById(R.id.avatar_usuario);
        btn_connect = (Button) findViewById(R.id.btn_config_connect);
        btn_cambiarEquipo = (Button) findViewById(R.id.btn_config_mi_equipo);

        // An empty saved name is treated like no selection, and the button then offers to select a
        // team.
        if (!PreferenciasMiEquipo.hayEquipoSeleccionado(this) || equipoSeleccionado.isEmpty()) {
            btn_cambiarEquipo.setText(getString(R.string.boton_seleccionar_equipo));
        } else {
            TextView miEquipo = (TextView) findViewById(R.id.configuracion_mi_equipo_title);
            miEquipo.setText(getString(R.string.titulo_mi_equipo) + ": " + equipoSeleccionado);
            btn_cambiarEquipo.setText(getString(R.string.boton_mi_equipo));
        }

        //Agregado de avatar (si hay usuario logueado)


        if (usuario.getUsuario_id().equals("")) {
            usuario_nombre.setText(" ");
            usuario_avatar.setImageResource(R.drawable.avatar_default_mini);
            btn_connect.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);

                        }
                    }
            );
        } else {
            usuario_nombre.setText(usuario.getUsuario_nickname());
            String usuarioId = usuario.getUsuario_id();
            // The last character of the id names a folder. This is safe here because an empty id
            // took the other branch.
            String ultimoDelID = usuarioId.substring(usuarioId.length() - 1);
            Random rn = new Random();
            int range = 100;
            // nextInt(100) gives 0 to 99, so randomNum is 1 to 100. Example: id "4827", number 37
            // and base B give B/avatar/7/4827Gs1v37.jpg, so the URL differs between resumes.
            int randomNum = rn.nextInt(range) + 1;

            String avatarUrl = PreferenciasRepositorios.obtenerUrlBaseDeImagenes(getApplicationContext()) + "/avatar/" + ultimoDelID + "/" + usuarioId + "Gs1v" + randomNum + ".jpg";

            LFUtils.dibujarAvatarUsuario(avatarUrl, usuario_avatar);
            btn_connect.setText(getString(R.string.login_btn_cerrar_sesion));
            btn_connect.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Order matters: the user object is logged out first, then stored
                            // login data is cleared, then the button is switched back to its login
                            // behaviour.
                            usuario.desloguear(getApplicationContext());
                            onClickLogout(ConfiguracionActivity.this);
                            updateViewConfiguracion();
                            relativeLayoutTerminosYCondiciones.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void aplicacionesParaDescargar(final Context contexto){
        // Each of the three rows opens a store page for the package named in its own string
        // resource, using the same VIEW-intent pattern as the rating row.
        LinearLayout layoutDescargaDalleVik = (LinearLayout) findViewById(R.id.layout_descarga_la_nacion);
        LinearLayout layoutDescargaGuiaLN = (LinearLayout) findViewById(R.id.layout_descarga_guia);
        LinearLayout layoutDescargaClubLN = (LinearLayout) findViewById(R.id.layout_descarga_club);

        layoutDescargaDalleVik.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                + contexto.getString(R.string.paquete_la_nacion)));
                        startActivity(intent);
                    }
                }
        );
        layoutDescargaGuiaLN.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                + contexto.getString(R.string.paquete_guia_ln)));
                        startActivity(intent);
                    }
                }
        );
        layoutDescargaClubLN.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                + contexto.getString(R.string.paquete_club_ln)));
                        startActivity(intent);
                    }
                }
        );
    }

    private void suscripcionesDeNotificaciones(LayoutInflater inflater, final Context contexto){
        // Builds one row per stored topic. It also decides each switch's starting state from the
        // saved user choice, the registration flag, or the topic's own subscribed value, in that
        // order of priority.
        List<TopicoDeNotificationAmazon> topicosSNS = PreferenciasAmazonSNS.obtenerTopicos(contexto);
        final LinearLayout contenedorCheckNotificaciones = (LinearLayout) findViewById(R.id.contenedorSwitchNotificaciones);
        for (int i = 0; i < topicosSNS.size(); i++) {
            TopicoDeNotificationAmazon topicoDeNotificationAmazon = topicosSNS.get(i);
            // Inflated without a parent, so the row gets no layout params until addView attaches
            // it.
            final LinearLayout itemTopicoSNS = (LinearLayout) inflater.inflate(R.layout.item_acumulado_topico_notificaciones, null);
            TextView descripcionTopico = (TextView) itemTopicoSNS.findViewById(R.id.notificacion_texto);
            final Switch topicoSwitch = (Switch) itemTopicoSNS.findViewById(R.id.switchOnOff);

            List<TopicoAplicacion> apliciones = topicoDeNotificationAmazon.getAplicaciones();
            for (int j = 0; j < apliciones.size(); j++) {
                // A row is added only when one of the topic's applications matches this app's
                // package. Topics for other apps still get a switch in topicosWidget, but it is
                // not shown.
                if (apliciones.get(j).getApp().equals(getApplicationContext().getString(R.string.paquete_esta_app))) {
                    String descripcion = apliciones.get(j).getDescripcion();
                    descripcionTopico.setText(descripcion);
                    contenedorCheckNotificaciones.addView(itemTopicoSNS);
                }
            }
            //Inicializar los valores de los switch para el estado por defecto
            // y por defecto el usuario esta inscripto a todos los notificaciones, pero debemos
            // tener en cuenta si el usuario ya modifico alguna vez manualmente la suscripcion

            //Esto es para que la primera vez que ingrese el usuario al menu de configuracion
            //aparezcan marcados todos los switch si el topico en el que esta suscripto
            if (PreferenciasAmazonSNS.obtenerSuscripcionEsModificadaPorUsuario(contexto, topicoDeNotificationAmazon.getTitulo())) {
                CustomLog.i(LOG_TAG, String.format("La suscripción al tópico %s fue modificada manualmente", topicoDeNotificationAmazon.getTitulo()), contexto);
                // A user's manual choice always wins over the defaults below.
                topicoSwitch.setChecked(PreferenciasAmazonSNS.obtenerEstadoSuscripcion(contexto, topicoDeNotificationAmazon.getTitulo()));
            } else if (!PreferenciasGCM.obtenerEstadoRegistroGCM(contexto)) {
                CustomLog.i(LOG_TAG, String.format("No posee token GCM y la suscripción al tópico %s no fue modificada manualmente", topicoDeNotificationAmazon.getTitulo()), contexto);
                if (!PreferenciasAmazonSNS.obtenerSuscripcionEsModificadaPorUsuario(contexto, topicoDeNotificationAmazon.getTitulo())) {
                    // Without a registration, untouched topics default to on.
                    topicoSwitch.setChecked(true);
                }
            } else {
                //Entra aca porque hay token de GCM y el usuario no modifico la suscripcion
                CustomLog.i(LOG_TAG, "Hay token GCM y la suscripción al tópico no fue modificada por el usuario", contexto);
                // With a registration and no manual change, the switch mirrors the subscribed flag
                // carried by the topic itself.
                topicoSwitch.setChecked(topicoDeNotificationAmazon.isSuscripto());
            }

            // The baseline is taken after the starting state is chosen, so the defaults applied
            // here are not counted as user changes in onStop.
            topicoSwitch.setTag(R.id.switch_estado_inicial, topicoSwitch.isChecked());
            //Necesitamos tener asociado al elemento Switch el titulo del topico
            topicoSwitch.setTag(R.id.switch_nombre_de_topico, topicoDeNotificationAmazon.getTitulo());
            topicosWidget.add(topicoSwitch);
        }
    }

    private void manejoDeLectura(){
        // The stored size is an offset that the slider shows shifted by 2.
        int tamanoLetra = PreferenciasConfiguracion.tamanoLetraActual(this);
        final LinearLayout activity_configuracion_layout =(LinearLayout)findViewById(R.id.activity_configuracion_layout);
        // Called before the size is applied, on the same layout that setViewGroupFontSize then
        // resizes.
        ConfiguracionUtils.initFontSize(activity_configuracion_layout);
        ConfiguracionUtils.setViewGroupFontSize(activity_configuracion_layout, tamanoLetra);

        final SeekBar seekBar_letra = (SeekBar) findViewById(R.id.seekBar_letra);
        // Example: a stored size of -2 puts the thumb at 0, and a stored size of 0 puts it at 2.
        seekBar_letra.setProgress(tamanoLetra + 2);
        seekBar_letra.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progreso, boolean cambioPorElUsuario) {
                // Only user drags apply a size, so the setProgress call above does not trigger a
                // save. Progress 4 gives size 2, which is applied to the layout and saved at once.
                if(cambioPorElUsuario && (progreso>=0) && (progreso<=seekBar_letra.getMax())) {
                    int nuevoTamano = progreso-2;
                    ConfiguracionUtils.setViewGroupFontSize(activity_configuracion_layout,nuevoTamano );
                    PreferenciasConfiguracion.guardarTamanoLetra(getApplicationContext(),nuevoTamano );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    void mostrarWebView(String url) {
        Dialog modal = new Dialog(this);
        modal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is 50 pixels narrower and shorter than the screen in each direction, as
        // reported by BaseUtils.
        int alto = (int) BaseUtils.obtenerAltoDePantalla(getApplicationContext()) - 50;
        int ancho = (int) BaseUtils.obtenerAnchoDePantalla(getApplicationContext()) - 50;

        WebView webView = new WebView(this);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ancho, alto);
        modal.setContentView(webView, params);
        modal.show();
    }

    /**
     * Stored login fields are overwritten with empty strings and the state with false. The
     * Facebook logout flag is set to true. The comments user is cleared too, as
     * LoginActivity.onLogout does.
     */
    private void onClickLogout(Context contexto) {
        // The avatar is reset here as well, so the picture changes even though
        // updateViewConfiguracion only touches the button and name.
        usuario_avatar.setImageResource(R.drawable.avatar_default_mini);
        PreferenciasLogin.guardarId(contexto, "");
        PreferenciasLogin.guardarNickname(contexto, "");
        PreferenciasLogin.guardarEmail(contexto, "");
        PreferenciasLogin.guardarToken(contexto, "");
        PreferenciasLogin.guardarEstado(contexto, false);
        PreferenciasLogin.guardarDeslogueoFB(contexto, true);
        PreferenciasLogin.guardarLoginState(contexto, "");
        PreferenciasZalsator.guardarUserToken(contexto, "");
        PreferenciasZalsator.guardarId(contexto, "");
    }

    void updateViewConfiguracion() {
        // Gives the button back its login label and listener after logout, matching the logged-out
        // branch of onResume without waiting for another resume.
        btn_connect.setText(getString(R.string.login_btn_iniciar_sesion));
        usuario_nombre.setText(getString(R.string.espacio_en_blanco));
        btn_connect.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }


}
