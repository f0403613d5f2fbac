/*
 * Home screen that loads the day's topics into a view pager and keeps locally stored app data in
 * step with a remote version record. On resume it either reloads the topics, when both
 * configuration and Amazon versions have already been received, or requests the version record.
 * The `versionRecibida` callback may show a custom message, then compares three remote version
 * strings (configuration, Amazon push settings, team list) with the stored ones and fetches only
 * the parts whose string differs. Each fetch callback persists the data and the version held in
 * the matching `versionDe...Recibida` field, so those fields must be set before the fetch is
 * issued. Notification intents that carry the "bomb" extra are forwarded to `NotaActivity`.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.viewpagers.HomeViewPagerAdapter;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPIListener;
import com.dallevik.canchallena.androidapp.api.deserializadores.DeserializadorDeTemaDelDia;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.model.Configuracion;
import com.dallevik.canchallena.androidapp.model.ConfiguracionDeNotificacionesPush;
import com.dallevik.canchallena.androidapp.model.Equipo;
import com.dallevik.canchallena.androidapp.model.MensajeCustom;
import com.dallevik.canchallena.androidapp.model.Repositorios;
import com.dallevik.canchallena.androidapp.model.TagTemaDelDia;
import com.dallevik.canchallena.androidapp.model.TemasDelDia;
import com.dallevik.canchallena.androidapp.model.TopicoDeNotificationAmazon;
import com.dallevik.canchallena.androidapp.model.UltimaActualizacionHome;
import com.dallevik.canchallena.androidapp.model.Version;
import com.dallevik.canchallena.androidapp.util.ConfiguracionUtils;
import com.dallevik.canchallena.androidapp.util.ConfiguracionUtilsListener;
import com.dallevik.canchallena.androidapp.util.ListaDeEquiposListener;
import com.dallevik.canchallena.androidapp.util.MensajeCustomUtils;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasAmazonSNS;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasBitacora;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasGCM;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMensajeCustom;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMenu;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMiEquipo;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasRepositorios;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasUltimaActualizacionDelHome;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasVersion;
import com.dallevik.canchallena.androidapp.util.UltimaActualizacionHomeUtils;
import com.dallevik.canchallena.androidapp.util.UltimaActualizacionHomeUtilsListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PortadaActivity extends BaseActivity implements ConfiguracionUtilsListener, UltimaActualizacionHomeUtilsListener, ListaDeEquiposListener
{
    private static final String LOG_TAG = PortadaActivity.class.getSimpleName();
    
    /**
     * Set when an incoming intent has the "toggleFragment" extra; read only when the configuration
     * is unchanged, to switch the pager page after the stored menu and topics are loaded.
     */
    private boolean cambiarPaginaPager;
    /**
     * Version strings from the latest `Version` response, empty until `versionRecibida` runs;
     * `onResume` uses the first two being non-empty to skip the version request.
     */
    private String versionDeConfiguracionRecibida = "";
    private String versionDeAmazonRecibida = "";
    private String versionDeListaDeEquiposRecibida = "";
 
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Logging is started before the first `CustomLog` call so that call is recorded too.
        PreferenciasBitacora.iniciarGrabadoDeBitacora(getApplicationContext());
        CustomLog.i(LOG_TAG, "Se crea el activity Portada....", getApplicationContext());
        // The launch intent goes through the same handling as later intents, so a notification
        // that starts the app cold still opens the note.
        onNewIntent(getIntent());
        // The result arrives in `ultimaActualizacionHomeRecibida`, which stores its generation
        // date.
        UltimaActualizacionHomeUtils.obtenerUltimaActualizacionDeHome(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Runs for any returning result, whatever `requestCode` and `resultCode` are. Removing the
        // extra keeps a later pass of this same intent through `onNewIntent` from opening the note
        // again.
        if (getIntent() != null && getIntent().hasExtra("KEY_NOTIFICACION_BOMBA"))
        {
            getIntent().removeExtra("KEY_NOTIFICACION_BOMBA");
        }
    }

  @Override
  protected void onResume()
  {
    super.onResume();
    if(viewPager != null)
    {
      // Page 0 is always reported as "Hoy"; every other page reports its adapter title.
      String seccionHome = viewPager.getCurrentItem() == 0 ? "Hoy" : viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem()).toString();
      getCanchaLlenaApplication().setSeccionActual(seccionHome);
    }

    // Both strings are set only after `versionRecibida` has run in this activity, so only the
    // topics are refreshed then. Otherwise the version is requested and its callback drives the
    // checks. The team-list version plays no part in this choice.
    if (!this.versionDeConfiguracionRecibida.isEmpty() && !this.versionDeAmazonRecibida.isEmpty())
    {
      obtenerTemasDelDia();
    }
    else
    {
      ConfiguracionUtils.obtenerVersionApp(this, this);
    }

    // Push subscription is retried on every resume until the GCM registration state is stored as
    // true.
    if (!PreferenciasGCM.obtenerEstadoRegistroGCM(getApplicationContext()))
    {
      ConfiguracionUtils.suscribir(getApplicationContext());
    }
  }

    private void obtenerTemasDelDia()
    {
        // Called from `onResume`, from `chequearCambiosEnConfiguracion` when the configuration is
        // unchanged, and from `configuracionRecibida` after the API URL is rebuilt.
        CanchaLlenaAPI.descargarTemasDelDia(getCanchaLlenaApplication(),
            new CanchaLlenaAPIListener()
            {
                @Override
                public void onSuccess(JSONObject response)
                {
                    TemasDelDia temasDelDia = DeserializadorDeTemaDelDia.parse(response, getCanchaLlenaApplication());
                    List<AcumuladoInfo> listaDeTemas = new ArrayList<AcumuladoInfo>();
                    List<TagTemaDelDia> temas = temasDelDia.getTagsTemasDelDia();

                    for (int i = 0; i < temas.size(); i++)
                    {
                        TagTemaDelDia tag = temas.get(i);
                        // Topics start at pager position 1, because page 0 is the "Hoy" page. For
                        // example, three tags get positions 1, 2 and 3.
                        int posicionEnpager = i + 1;
                        AcumuladoInfo acumulado = new AcumuladoInfo(String.valueOf(tag.getId()), "tema", posicionEnpager, tag.getValor());
                        listaDeTemas.add(acumulado);
                    }

                    // When the pager already exists, the new adapter is installed while keeping
                    // the current page, so a refresh does not jump back to page 0.
                    if (viewPager != null)
                    {
                        inicializarPager(R.id.homeViewPager, new HomeViewPagerAdapter(PortadaActivity.this, getSupportFragmentManager(), listaDeTemas), viewPager.getCurrentItem());
                    }
                    else
                    {
                        inicializarPager(R.id.homeViewPager, new HomeViewPagerAdapter(PortadaActivity.this, getSupportFragmentManager(), listaDeTemas));
                    }
                    // Tabs are set up only after the pager has its new adapter.
                    setupTabs();
                }

                @Override
                public void onError(VolleyError volleyError)
                {
                    // On failure the pager keeps whatever adapter it had; nothing is retried here.
                    Toast.makeText(getApplicationContext(), "Ha ocurrido un problema descargar los temas del día", Toast.LENGTH_LONG).show();
                    CustomLog.e(LOG_TAG, "No se pudo descargar los temas del día", getApplicationContext());
                }
            });
    }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    if (intent != null)
    {
      // Only the bomb extra opens a note; the anticipo extra is only logged. "toggleFragment" is
      // checked independently of both.
      if (intent.hasExtra("KEY_NOTIFICACION_BOMBA"))
      {
        CustomLog.i(LOG_TAG, "Notificacion nota bomba", getApplicationContext());
        irANota(intent);
      }
      else if (intent.hasExtra("KEY_NOTIFICACION_ANTICIPO"))
      {
        CustomLog.i(LOG_TAG, "Notificacion nota anticipo", getApplicationContext());
      }

        if (intent.hasExtra("toggleFragment"))
        {
            cambiarPaginaPager = true;
        }
    }
  }

  private void irANota(Intent pushIntent)
  {
    Intent intent = new Intent(this, NotaActivity.class);
    intent.putExtra("KEY_NOTIFICACION_BOMBA", true);
    intent.putExtra("NOTA_ID", pushIntent.getStringExtra("NOTA_ID"));
    intent.putExtra("NOTA_LIST", pushIntent.getSerializableExtra("NOTA_LIST"));
    // Request code 100 makes the return land in `onActivityResult`, which clears the bomb extra.
    startActivityForResult(intent, 100);
  }

  @Override
  public int getLayout()
  {
    return R.layout.activity_portada;
  }

  @Override
  public int getToolbarTitle()
  {
    return R.string.portada;
  }

    @Override
    public void versionRecibida(Version version)
    {
        CustomLog.i(LOG_TAG, "Versión recibida, se chequean cambios en Configuración, Amazon y Lista de Equipos...", getApplicationContext());
        // The custom message is evaluated first. The three checks are independent, and each one
        // stores its received version for its own fetch callback.
        mostrarMensajeCustomSiEsNecesario(version.getMensajeCustom(), version.getUltimaVersionGoolePlay());
        chequearCambiosEnConfiguracion(version);
        chequearCambiosEnAmazon(version);
        chequearCambiosListaDeEquipos(version);
    }

  @Override
  public void onBackPressed()
  {
      // On page 1, Back calls `toggleFragment` instead of leaving the activity.
      if(getViewPager() != null && getViewPager().getCurrentItem() == 1)
      {
          toggleFragment();
      }
      else
      {
          super.onBackPressed();
      }
  }

    private void chequearCambiosEnConfiguracion(Version version)
    {
        String versionConfiguracionActual = PreferenciasVersion.obtenerVersionDeConfiguracionActual(this);
        versionDeConfiguracionRecibida = version.getConfiguracionDeVersion().getVersion();

        // Plain string equality is used, so any difference triggers a fetch, not only a newer
        // version. If nothing is stored, or the stored value is null, `equals` is false and the
        // configuration is fetched.
        if (! versionDeConfiguracionRecibida.equals(versionConfiguracionActual))
        {
            ConfiguracionUtils.obtenerConfiguracion(this, this);
            CustomLog.i(LOG_TAG, "Nueva configuración. versionAnterior: " + versionConfiguracionActual + ". nuevaVersion: " + versionDeConfiguracionRecibida, getApplicationContext());
        }
        else
        {
            CustomLog.i(LOG_TAG, "La versión de configuración recibida coincide con la versionActual: " + versionConfiguracionActual, getApplicationContext());
            
            /** Cargo el menu guardado **/
            cargarMenu(PreferenciasMenu.obtener(this));
            // In the unchanged case the topics load at once. In the changed case they load in
            // `configuracionRecibida` only after the URL has been rebuilt from the new
            // repositories.
            obtenerTemasDelDia();
            if(cambiarPaginaPager)
            {
                toggleFragment();
            }
        }
    }

    private void chequearCambiosEnAmazon(Version version)
    {
        String versionAmazonActual = PreferenciasVersion.obtenerVersionDeAmazonActual(this);
        versionDeAmazonRecibida = version.getConfiguracionDeAmazon().getVersion();

        if (! versionDeAmazonRecibida.equals(versionAmazonActual))
        {
            // The response arrives in `configuracionAmazonRecibida`.
            ConfiguracionUtils.obtenerConfiguracionNotificacionsPush(this, this);
            CustomLog.i(LOG_TAG, "Nueva versión de Amazon. versionAnterior: " + versionAmazonActual + ". nuevaVersion: " + versionDeAmazonRecibida, getApplicationContext());
        }
        else
        {
            CustomLog.i(LOG_TAG, "La versión de Amazon recibida coincide con la versionActual: " + versionAmazonActual, getApplicationContext());
        }
    }

    private void chequearCambiosListaDeEquipos(Version version)
    {
        String versionListaDeEquiposActual = PreferenciasVersion.obtenerVersionDeListaDeEquiposActual(this);
        versionDeListaDeEquiposRecibida = version.getConfiguracionDeListaDeEquipos().getVersion();

        if (! versionDeListaDeEquiposRecibida.equals(versionListaDeEquiposActual))
        {
            // The response arrives in `equiposRecibidos`.
            ConfiguracionUtils.obtenerListaDeEquipos(this, this);
            CustomLog.i(LOG_TAG, "Nueva versión de Lista de Equipos. versionAnterior: " + versionListaDeEquiposActual + ". nuevaVersion: "
                    + versionDeListaDeEquiposRecibida, getApplicationContext());
        }
        else
        {
            CustomLog.i(LOG_TAG, "La versión de Lista de Equipos recibida coincide con la versionActual: " + versionListaDeEquiposActual, getApplicationContext());
        }
    }

    @Override
    public void equiposRecibidos(List<Equipo> equipos)
    {
        CustomLog.i(LOG_TAG, "Equipos recibidos: " + equipos.toString(), getApplicationContext());
        // Teams are saved before the version, and the team picker opens only on the app's first
        // launch.
        PreferenciasMiEquipo.guardar(this, equipos);
        PreferenciasVersion.guardarVersionDeListaDeEquipos(this, versionDeListaDeEquiposRecibida);
        if(PreferenciasMiEquipo.esPrimeraVezQueAbreLaApp(this))
        {
        	Intent intent = new Intent(this, ElegirEquipoActivity.class);
        	startActivity(intent);
        }
    }

    @Override
    public void configuracionRecibida(Configuracion configuracion)
    {
        // The order matters. The version and repositories are saved, then the API URL is rebuilt
        // from them before the topics request uses it. The menu is saved and shown last.
        ConfiguracionUtils.guardarVersionDeConfiguracionRecibida(this, versionDeConfiguracionRecibida);
        Repositorios nuevosRepositorios = configuracion.getRepositorios();
        PreferenciasRepositorios.guardar(this, nuevosRepositorios);
        CanchaLlenaAPI.armarUrlDesdeConfiguración(this);
        obtenerTemasDelDia();
        this.itemsDelMenu = configuracion.getItemsDelMenu();
        PreferenciasMenu.guardar(this, this.itemsDelMenu);
        cargarMenu(itemsDelMenu);
    }

    @Override
    public void configuracionAmazonRecibida(ConfiguracionDeNotificacionesPush configuracionAmazon)
    {
        // Received topics are merged with the stored ones so that existing subscriptions are kept.
        // The merged list is then saved and used for subscribing.
        ConfiguracionUtils.guardarDatosDeNotificacionesPush(this, versionDeAmazonRecibida);
        List<TopicoDeNotificationAmazon> topicosFinales = armarListaDeTopicosDeLaAplicacion(configuracionAmazon);
        CustomLog.i(LOG_TAG, "La aplicación se suscribió a " + topicosFinales.size() + " tópicos.", getApplicationContext());
        PreferenciasAmazonSNS.guardar(this, topicosFinales);
        ConfiguracionUtils.suscribir(this);
    }

    /**
     * Guarda la fecha de generación de la última actualización del home
     */
	@Override
	public void ultimaActualizacionHomeRecibida(UltimaActualizacionHome ultimaActualizacionHome)
	{
        PreferenciasUltimaActualizacionDelHome.guardar(this, ultimaActualizacionHome.getFechaGeneracion());
	}

    /***
     * -- Los tópicos recibidos que ya estaban suscriptos en la lista actual quedan suscriptos.
     * -- Los tópicos actuales que no están en la lista recibida se descartan.
     * -- Si esta en la lista recibida, pero no esta suscripto en la lista actual no se suscribe
     */
    private List<TopicoDeNotificationAmazon> armarListaDeTopicosDeLaAplicacion(ConfiguracionDeNotificacionesPush configuracionAmazon)
    {
        List<TopicoDeNotificationAmazon> topicosRecibidos = configuracionAmazon.getAmazonSNS().getTopicos(); // Lista de topicos recibidos
        List<TopicoDeNotificationAmazon> topicosActuales = PreferenciasAmazonSNS.obtenerTopicos(this);  // Lista de tópicos actuales
        List<TopicoDeNotificationAmazon> topicosFinales = new ArrayList<TopicoDeNotificationAmazon>();

        // Each received topic is compared with every stored topic through `equals`. A match copies
        // the stored subscribed flag. A received topic with no match is added with the flag it
        // arrived with. Stored topics that were not received are dropped. For example, received
        // [A, B] and stored [A subscribed, C] give [A subscribed, B]. A received topic that
        // matches two stored entries is added twice.
        for (TopicoDeNotificationAmazon topicoRecibido : topicosRecibidos)
        {
            boolean encontrado = false;

            for (TopicoDeNotificationAmazon unTopico : topicosActuales)
            {
                if (topicoRecibido.equals(unTopico) && unTopico.isSuscripto())
                {
                    topicoRecibido.setSuscripto(true);
                    topicosFinales.add(topicoRecibido);
                    encontrado = true;
                }
                else if (topicoRecibido.equals(unTopico))
                {
                    topicoRecibido.setSuscripto(false);
                    topicosFinales.add(topicoRecibido);
                    encontrado = true;
                }
            }

            if (!encontrado)
            {
                topicosFinales.add(topicoRecibido);
            }
        }

        return topicosFinales;
    }

    private void mostrarMensajeCustomSiEsNecesario(MensajeCustom mensajeCustom, String versionDeAppEnElStore)
    {
        // Nothing is shown when the stored message id equals this one or the text is empty.
        if (PreferenciasMensajeCustom.obtenerIdMensaje(this) != mensajeCustom.getIdMensaje() && ! mensajeCustom.getMensaje().equals(""))
        {
            /* Inicia serie de mensajes */
            if(PreferenciasMensajeCustom.esNuevaSerieDeMensajes(this))
            {
                // At the start of a new series the stored counters are reset and the flag is
                // cleared, so the reset happens once per series.
                MensajeCustomUtils.reiniciarPreferenciasMensajeCustom(this);
                PreferenciasMensajeCustom.guardarEsNuevaSerieDeMensajes(this, false);
            }
            
            /* Validación con : Hora último mensaje vs hora actual + X horas */
            Date horaUltimoMensaje = PreferenciasMensajeCustom.obtenerHoraUltimoMensaje(this);
            boolean cumpleDiferenciaHoraria = true;
            // With no stored time of a last showing, the time gap counts as met.
            if(horaUltimoMensaje != null)
            {
                cumpleDiferenciaHoraria = MensajeCustomUtils.seCumpleElRangoHorarioParaMostrarMensaje(horaUltimoMensaje, mensajeCustom.getRepetirCadaXHora());
            }
            
            /** Se verifica si mensaje es para todos los usuarios y cantidad de repeticiones **/
            if (mensajeCustom.isShowToAll())
            {
                // For everyone, a message needs its stored showing count to be below the limit and
                // the time gap met. For example, a limit of 3 with 2 showings stored passes.
                if (PreferenciasMensajeCustom.obtenerCantidadDeRepeticiones(this) < mensajeCustom.getCantidadRepeticiones() && cumpleDiferenciaHoraria)
                {
                    MensajeCustomUtils.mostrarMensajeCustom(this, mensajeCustom.getMensaje(), mensajeCustom.getLink());
                    MensajeCustomUtils.actualizarPreferenciasMensajeCustom(this, mensajeCustom);
                }
            }
            else
            {
                // Otherwise the message also requires the store version string to differ, ignoring
                // case, from the installed app's version code, so users already on that version
                // don't see it.
                if (PreferenciasMensajeCustom.obtenerCantidadDeRepeticiones(this) < mensajeCustom.getCantidadRepeticiones()
                        && !versionDeAppEnElStore.equalsIgnoreCase(getCanchaLlenaApplication().obtenerCodigoVersionDeAppInstalada()) && cumpleDiferenciaHoraria)
                {
                    MensajeCustomUtils.mostrarMensajeCustom(this, mensajeCustom.getMensaje(), mensajeCustom.getLink());
                    MensajeCustomUtils.actualizarPreferenciasMensajeCustom(this, mensajeCustom);
                }
            }
        }
    }
}
