/*
 * Robolectric tests of the home screen. Each test opens it through abrir, which stores a
 * Repositorios holding only the content base, rebuilds the API URLs from it, and waits until the
 * drawer menu and the home fragment are filled or the retry panel shows. Tests then read views
 * with textos, recycler and menu, tap with tocar, and check started screens with siguiente, which
 * consumes the shadow's queue of started intents. Tests that change served files first call
 * copiarContenido, which sets raizCopia and serves the copy, so escribir and INDEX-based paths
 * only work after it.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.fragments.PortadaFragment;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.model.Repositorios;
import com.dallevik.canchallena.androidapp.util.FacebookShare;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasRepositorios;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import standins.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PortadaActivityTest {

    /**
     * Path of the home index on the content server. INDEX.substring(1) drops the leading slash
     * because Path.resolve returns an absolute path unchanged, so the full string would not point
     * inside raizCopia.
     */
    static final String INDEX = "/CLL/json/indexMobile";
    /**
     * Root of the temporary copy made by copiarContenido. It is null until that runs, and escribir
     * resolves every path against it.
     */
    private Path raizCopia;

    @Test
    public void abreLaPortadaConSusTemasSuMenuYElMensaje() {
        String base = StandIns.content().base();
        PortadaActivity portada = abrir(base);

        TabLayout tabs = (TabLayout) portada.findViewById(R.id.tabs_home);
        assertEquals(3, tabs.getTabCount());
        assertEquals("River", tabs.getTabAt(1).getText().toString());
        assertEquals("Boca", tabs.getTabAt(2).getText().toString());
        List<String> menu = textos(menu(portada));
        // containsAll checks presence, not order, and menu gives every adapter row, so items the
        // drawer has not laid out are included.
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("Portada", "Configuración", "Mi equipo", "Temas del día", "Partidos en vivo", "Servicios")));
        List<String> home = textos(recycler(portada));
        assertTrue(home.toString(), home.containsAll(Arrays.asList("Esta noche: la previa de la fecha, en vivo.", "River ganó el clásico en el último minuto")));
        // Only the content base was set: the others come from configuracion.json, and the URLs are rebuilt.
        assertEquals(base + "/img", CanchaLlenaAPI.IMAGEN_URL);
        // The launch also starts the team picker. siguiente consumes that intent here, and later
        // tests drain it the same way before reading the next start.
        assertEquals(ElegirEquipoActivity.class.getName(), siguiente(portada, ElegirEquipoActivity.class).getComponent().getClassName());
        AlertDialog mensaje = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bienvenido a Cancha Llena: seguí a tu equipo.", shadowOf(mensaje).getMessage().toString());

        // Opened again within repetirCadaXHora hours, the message is not shown.
        ShadowAlertDialog.reset();
        // The second abrir saves the same Repositorios again and builds a new activity, so only
        // the dialog check differs from the first launch; the reset above makes assertNull mean no
        // dialog in this launch.
        abrir(base);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void actualizarRecargaLaPortadaSoloSiLaFechaDelServidorEsMasNueva() throws IOException {
        // Served from a copy, so the index and its update marker can be rewritten between
        // refreshes.
        PortadaActivity portada = abrir(copiarContenido().base());
        PortadaFragment fragment = portadaFragment(portada);
        // The original index text, kept so that each rewrite replaces the same anticipo line in
        // the untouched file.
        String index = new String(Files.readAllBytes(raizCopia.resolve(INDEX.substring(1))), StandardCharsets.UTF_8);
        String anticipo = "Esta noche: la previa de la fecha, en vivo.";

        // Only the index changes here. The update marker still holds the copied date, so a refresh
        // must keep the old text.
        escribir(INDEX.substring(1), index.replace(anticipo, "Anticipo 2"));
        actualizar(fragment);
        assertTrue("the same afternoon date does not reload", textos(recycler(portada)).contains(anticipo));

        // A later fechaGeneracion than the copied one is what lets the next refresh download the
        // index again.
        escribir("CLL/json/ultimaActualizacionHome.json", "{\"fechaGeneracion\":\"2016-05-10 18:00:00\"}");
        actualizar(fragment);
        assertTrue(textos(recycler(portada)).contains("Anticipo 2"));

        // The marker keeps the date the app just reloaded with, so this third version is not
        // fetched and Anticipo 2 stays.
        escribir(INDEX.substring(1), index.replace(anticipo, "Anticipo 3"));
        actualizar(fragment);
        assertTrue("the newer date was kept", textos(recycler(portada)).contains("Anticipo 2"));
    }

    @Test
    public void sinPortadaMuestraReintentarYReintentarLaDescarga() throws IOException {
        ContentServer copia = copiarContenido();
        // The bytes are kept before deleting, so the same index can be restored before the retry.
        byte[] index = Files.readAllBytes(raizCopia.resolve(INDEX.substring(1)));
        Files.delete(raizCopia.resolve(INDEX.substring(1)));
        // With no index, the wait in abrir is satisfied by the retry panel instead of by cards.
        PortadaActivity portada = abrir(copia.base());
        View sinConexion = portadaFragment(portada).getView().findViewById(R.id.layout_sin_conexion);
        assertEquals(View.VISIBLE, sinConexion.getVisibility());
        assertEquals(View.GONE, portada.findViewById(R.id.swipe_container).getVisibility());

        Files.write(raizCopia.resolve(INDEX.substring(1)), index);
        // Retry is clicked on the existing fragment and no new activity is built, so the panel's
        // own visibility must flip back.
        portadaFragment(portada).getView().findViewById(R.id.reintentar).performClick();
        StandIns.esperar(() -> recycler(portada).getAdapter().getItemCount() > 0, 10000);
        assertEquals(View.GONE, sinConexion.getVisibility());
        assertEquals(View.VISIBLE, portada.findViewById(R.id.swipe_container).getVisibility());
    }

    @Test
    public void losBotonesFlotantesSeAbrenSubenYSeCierran() {
        PortadaActivity portada = abrir(StandIns.content().base());
        View fragment = portadaFragment(portada).getView();
        View desplegable = fragment.findViewById(R.id.desplegable);
        // The expand button hides itself while the drop-down is open, and reappears when
        // button_cerrar closes it.
        fragment.findViewById(R.id.button_mas_acciones).performClick();
        assertEquals(View.VISIBLE, desplegable.getVisibility());
        assertEquals(View.GONE, fragment.findViewById(R.id.button_mas_acciones).getVisibility());

        fragment.findViewById(R.id.button_up).performClick();
        // Only the start of a smooth scroll is checked; the scroll does not need to finish.
        assertTrue(recycler(portada).getLayoutManager().isSmoothScrolling());

        fragment.findViewById(R.id.button_cerrar).performClick();
        assertEquals(View.GONE, desplegable.getVisibility());
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.button_mas_acciones).getVisibility());
    }

    @Test
    public void unaTarjetaAbreLaNotaConLosIdsDeLaPortada() {
        PortadaActivity portada = abrir(StandIns.content().base());
        // tocar climbs from the card's title text to the first ancestor with a click listener.
        tocar(recycler(portada), "Los goles del clásico");
        Intent nota = siguiente(portada, NotaActivity.class);
        assertEquals("1812347", nota.getStringExtra("NOTA_ID"));
        // NOTA_LIST is the home's ids in card order with duplicates kept. 1812345 appears twice
        // and 1812346 three times in six entries, so the note screen receives one id per card
        // position, not a set.
        assertEquals(Arrays.asList("1812345", "1812346", "1812347", "1812346", "1812345", "1812346"), nota.getSerializableExtra("NOTA_LIST"));
    }

    @Test
    public void laNotaPrincipalSeComparte() {
        // Two share targets for text/plain ACTION_SEND are registered with the package manager
        // before the home is opened.
        for (String paquete : new String[]{"com.whatsapp", "com.facebook.katana"}) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = paquete;
            app.activityInfo.name = paquete + ".Compartir";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        }
        PortadaActivity portada = abrir(StandIns.content().base());
        View lista = recycler(portada);
        String link = "http://sports.news.example/1812345-river-gano-el-clasico";
        // tw_bomba_fab is expected hidden while the other share buttons are used.
        assertEquals(View.GONE, lista.findViewById(R.id.tw_bomba_fab).getVisibility());

        lista.findViewById(R.id.wa_bomba_fab).performClick();
        // A null class accepts the next started intent of any class, because the direct share is
        // addressed by package, not by component.
        Intent whatsapp = siguiente(portada, null);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(link, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        lista.findViewById(R.id.fb_bomba_fab).performClick();
        // The Facebook share goes through FacebookShare, carrying the same link as EXTRA_TEXT.
        assertEquals(link, siguiente(portada, FacebookShare.class).getStringExtra(Intent.EXTRA_TEXT));

        lista.findViewById(R.id.share_bomba_fab).performClick();
        // The generic share is read from the application's queue. Its chooser wraps the send
        // intent in EXTRA_INTENT.
        Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        assertEquals(link, ((Intent) selector.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cadaItemDelMenuAbreSuPantalla() {
        String base = StandIns.content().base();
        PortadaActivity portada = abrir(base);
        // Drains the team picker started at launch, so the following siguiente calls see the
        // menu's starts.
        siguiente(portada, ElegirEquipoActivity.class);

        tocar(menu(portada), "River");
        Intent tema = siguiente(portada, AcumuladoActivity.class);
        // River is expected at position 0. The second AcumuladoInfo passed along must have the
        // content base plus the topic path as its URL.
        assertEquals(0, tema.getIntExtra("posicion_item_seleccionado", -1));
        List<AcumuladoInfo> temas = (List<AcumuladoInfo>) tema.getSerializableExtra("acumulado_info");
        assertEquals(base + "/json/tema-7-p1-c30-s26", temas.get(1).getUrlAcumulado());

        tocar(menu(portada), "Primera División");
        // The first AcumuladoInfo of a category item has type categoria and an acumulado URL under
        // the content base.
        AcumuladoInfo categoria = ((List<AcumuladoInfo>) siguiente(portada, AcumuladoActivity.class).getSerializableExtra("acumulado_info")).get(0);
        assertEquals("categoria", categoria.getTipoAcumulado());
        assertEquals(base + "/json/acumulado-127", categoria.getUrlAcumulado());

        tocar(menu(portada), "Liga");
        assertEquals("liga", siguiente(portada, EstadisticasActivity.class).getStringExtra("TIPO_COMPETICION"));
        tocar(menu(portada), "Mi equipo");
        siguiente(portada, ElegirEquipoActivity.class);
        tocar(menu(portada), "Configuración");
        siguiente(portada, ConfiguracionActivity.class);
        tocar(menu(portada), "Clima");
        siguiente(portada, ServiciosActivity.class);
    }

    @Test
    public void partidosEnVivoSinCompeticionesSeMuestraYNoAbreNada() throws IOException {
        ContentServer copia = copiarContenido();
        String configuracion = "app-cll-android/json/configuracion.json";
        String json = new String(Files.readAllBytes(raizCopia.resolve(configuracion)), StandardCharsets.UTF_8);
        // (?s) lets .*? cross line breaks, and the lazy match stops at the first ]}]}, so only the
        // live-matches entry is replaced by one with an empty contenido and later menu entries
        // stay.
        escribir(configuracion, json.replaceAll("(?s)\\{\"nombre\":\"Partidos en vivo\".*?\\]\\}\\]\\},",
                "{\"nombre\":\"Partidos en vivo\",\"contenido\":[]},"));
        PortadaActivity portada = abrir(copia.base());
        siguiente(portada, ElegirEquipoActivity.class);

        List<String> menu = textos(menu(portada));
        assertTrue(menu.contains("Partidos en vivo") && !menu.contains("Liga"));
        // With no competitions the item opens nothing, so MenuServido.elegir is expected to give
        // null.
        assertNull(MenuServido.elegir(portada, "Partidos en vivo", null));
    }

    /**
     * Opens the app as the launcher does, with only the content base set, and waits until the home
     * and the menu are shown or the home's retry panel is.
     */
    static PortadaActivity abrir(String base) {
        // Only the content base is set. The other repositories are left for
        // armarUrlDesdeConfiguración to fill from the configuration, as the first test checks with
        // IMAGEN_URL.
        Repositorios repositorios = new Repositorios();
        repositorios.setContenidos(base);
        PreferenciasRepositorios.guardar(RuntimeEnvironment.getApplication(), repositorios);
        // This runs after guardar, so the static URLs are rebuilt from the base just saved.
        CanchaLlenaAPI.armarUrlDesdeConfiguración(RuntimeEnvironment.getApplication());
        PortadaActivity portada = Robolectric.buildActivity(PortadaActivity.class).setup().get();
        // The fragment and its view are checked before recycler is called, because recycler
        // dereferences both. The 20000 ms limit covers the menu and the first download.
        StandIns.esperar(() -> ((ListView) portada.findViewById(R.id.lista_menu)).getCount() > 0 && portadaFragment(portada) != null && portadaFragment(portada).getView() != null
                && (recycler(portada).getAdapter().getItemCount() > 0
                || portadaFragment(portada).getView().findViewById(R.id.layout_sin_conexion).getVisibility() == View.VISIBLE), 20000);
        return portada;
    }

    /**
     * Returns the first PortadaFragment in the activity's fragment manager, or null before one is
     * attached.
     */
    static PortadaFragment portadaFragment(BaseActivity actividad) {
        for (Fragment fragment : actividad.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PortadaFragment) {
                return (PortadaFragment) fragment;
            }
        }
        return null;
    }

    static RecyclerView recycler(PortadaActivity portada) {
        // Needs the fragment to exist with its view created; the wait in abrir ensures that.
        return (RecyclerView) portadaFragment(portada).getView().findViewById(R.id.recycler);
    }

    /** The menu's rows as the drawer's list builds them. */
    static ViewGroup menu(BaseActivity actividad) {
        ListView lista = (ListView) actividad.findViewById(R.id.lista_menu);
        // Before the drawer has an adapter, the empty list itself is returned, so textos finds no
        // rows.
        if (lista.getAdapter() == null) {
            return lista;
        }
        android.widget.LinearLayout filas = new android.widget.LinearLayout(actividad);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Each row is made fresh by the adapter with no convert view, so every item appears,
            // not only those the ListView has laid out.
            filas.addView(lista.getAdapter().getView(i, null, lista));
        }
        return filas;
    }

    /** Taps the nearest clickable view that holds the text. */
    static void tocar(View raiz, String texto) {
        View vista = buscar(raiz, texto);
        while (!vista.hasOnClickListeners()) {
            vista = (View) vista.getParent();
        }
        vista.performClick();
        StandIns.esperar(() -> true, 0);
    }

    private static View buscar(View vista, String texto) {
        // Depth-first: a view's own text is tested before its children, and the first exact match
        // in child order wins. Returns null if there is none.
        if (vista instanceof TextView && texto.equals(((TextView) vista).getText().toString())) {
            return vista;
        }
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            View encontrada = buscar(((ViewGroup) vista).getChildAt(i), texto);
            if (encontrada != null) {
                return encontrada;
            }
        }
        return null;
    }

    static List<String> textos(View vista) {
        List<String> textos = new ArrayList<>();
        // Visibility is checked only on the TextView itself, so visible texts inside a hidden
        // group are still listed.
        if (vista instanceof TextView && vista.getVisibility() == View.VISIBLE) {
            textos.add(((TextView) vista).getText().toString());
        }
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            textos.addAll(textos(((ViewGroup) vista).getChildAt(i)));
        }
        return textos;
    }

    /** The next activity started, skipping others until one of the class (any, for null). */
    static Intent siguiente(BaseActivity actividad, Class<?> clase) {
        Intent intent;
        do {
            intent = shadowOf(actividad).getNextStartedActivity();
        } while (clase != null && intent != null && !clase.getName().equals(intent.getComponent().getClassName()));
        // Fails when the queue runs out before a match, naming the class looked for.
        assertTrue("no start of " + clase, intent != null);
        return intent;
    }

    /** Pulls to refresh and gives the stand-in time to answer. */
    private static void actualizar(PortadaFragment fragment) {
        // onRefresh is called directly instead of a swipe gesture.
        fragment.onRefresh();
        // A fixed 1500 ms wait, because a refresh that changes nothing leaves no view to wait on;
        // 5000 ms is the outer limit.
        long fin = System.currentTimeMillis() + 1500;
        StandIns.esperar(() -> System.currentTimeMillis() > fin, 5000);
    }

    /** A copy of the content served by a server of its own, to change files in it. */
    private ContentServer copiarContenido() throws IOException {
        Path origen = Paths.get("stubs/content");
        raizCopia = Files.createTempDirectory("contenido");
        // Files.walk lists a directory before its contents, so each destination directory exists
        // before its files are copied.
        try (Stream<Path> archivos = Files.walk(origen)) {
            for (Path archivo : (Iterable<Path>) archivos::iterator) {
                // The first walked path is origen itself. Its relative path is empty and resolves
                // to raizCopia, which already exists, and createDirectories accepts that.
                Path destino = raizCopia.resolve(origen.relativize(archivo).toString());
                if (Files.isDirectory(archivo)) {
                    Files.createDirectories(destino);
                } else {
                    Files.copy(archivo, destino);
                }
            }
        }
        // A new ContentServer over the copy; tests that use it take its base instead of the shared
        // content's.
        return new ContentServer(raizCopia.toFile());
    }

    private void escribir(String ruta, String texto) throws IOException {
        Files.write(raizCopia.resolve(ruta), texto.getBytes(StandardCharsets.UTF_8));
    }
}
