/*
 * Checks NotaActivity on served notes: the header, the paragraph kinds and tags, swiping between
 * notes, sharing, the lists that tags and header items open, body links, embedded content, font
 * size and retrying a failed download. Each test opens a list of notes with NotaServida.abrir and
 * waits for one page with pagina, then clicks views and reads the intent that was started. Intents
 * started by the activity come from its shadow, while the chooser and body links are read from the
 * application's shadow. The helpers at the end pull out the shared intent, the AcumuladoInfo list,
 * a link span and the text sizes.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasConfiguracion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dallevik.canchallena.androidapp.activities.NotaServida.abrir;
import static com.dallevik.canchallena.androidapp.activities.NotaServida.pagina;
import static com.dallevik.canchallena.androidapp.activities.NotaServida.texto;
import static com.dallevik.canchallena.androidapp.activities.NotaServida.textos;
import static com.dallevik.canchallena.androidapp.activities.NotaServida.vistas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotaActivityTest {

    /**
     * The note's link as the sharing intents are expected to carry it.
     */
    private static final String LINK = "http://deportes.diario.example/1812345-river-gano-el-clasico";
    private final Context contexto = RuntimeEnvironment.getApplication();

    @Test
    public void unaNotaServidaMuestraCabeceraParrafosYTags() {
        NotaActivity actividad = abrir("1812345", "1812345", "1812346");
        View nota = pagina(actividad, "1812345");

        assertEquals("River ganó el clásico en el último minuto", texto(nota, R.id.nota_header_titulo));
        // The header texts in view order; the author names keep the separators the view adds, ", "
        // and a closing ".".
        assertEquals(Arrays.asList("RIVER", "Fútbol", "River ganó el clásico en el último minuto",
                "Un gol sobre el final le dio la victoria ante Boca por 2 a 1.", "Por", "Ana Pérez, ", "Juan Gómez.",
                "Martes 10 de Mayo de 2016"), textos((View) nota.findViewById(R.id.nota_header_titulo).getParent()));
        // Every paragraph kind, in order; the first image is the lead photo, the "ul" one is kept.
        assertEquals(Arrays.asList("River le ganó a Boca por 2 a 1 en el Monumental.",
                "El equipo de River jugó muy bien, como cuenta la crónica del partido. Más datos en el sitio de la liga.\nFuente: la liga.",
                "EL PARTIDO", "El primer tiempo fue parejo.", "El segundo, todo de River.",
                "El gol llegó en el último minuto.", "Compartir", "\"Fue un partido enorme\"", "El entrenador", "Compartir",
                "•", "Primer tiempo: 1 a 0", "•", "Segundo tiempo: 1 a 1", "Próximo partido: el domingo",
                "Ver las posiciones", "lectores@example.org"), textos(nota.findViewById(R.id.notaContentContainer)));
        // The hidden tag (formato 2) is left out.
        assertEquals(Arrays.asList("River", "Boca", "Marcelo Gallardo"), textos(nota.findViewById(R.id.notaTemaContenedor)));
        // A note with a lead photo shows the photo header.
        assertEquals(View.VISIBLE, nota.findViewById(R.id.apertura_con_foto).getVisibility());

        nota.findViewById(R.id.comentariosBtn).performClick();
        Intent comentarios = shadowOf(actividad).getNextStartedActivity();
        assertEquals(ComentariosActivity.class.getName(), comentarios.getComponent().getClassName());
        // The comments screen receives the note's "idEntrada".
        assertEquals("123456789", comentarios.getStringExtra("idEntrada"));
    }

    @Test
    public void deslizarMuestraLaNotaSiguienteDeLaLista() {
        NotaActivity actividad = abrir("1812345", "1812345", "1812346", "1812347");
        pagina(actividad, "1812345");

        // Moving the pager to index 1 shows the second note in the list, which pagina then waits
        // for.
        actividad.getViewPager().setCurrentItem(1);
        View siguiente = pagina(actividad, "1812346");

        assertEquals(1, actividad.getViewPager().getCurrentItem());
        assertEquals("Las fotos y el video del clásico", texto(siguiente, R.id.nota_header_titulo));
        // That note shows no comments button.
        assertEquals(View.GONE, siguiente.findViewById(R.id.comentariosBtn).getVisibility());

        // Back to the first note after it has left the pager: it loads again.
        actividad.getViewPager().setCurrentItem(2);
        pagina(actividad, "1812347");
        // Index 0 is two pages away from index 2, so the first note has to be built and downloaded
        // again.
        actividad.getViewPager().setCurrentItem(0);
        assertEquals("River ganó el clásico en el último minuto",
                texto(pagina(actividad, "1812345"), R.id.nota_header_titulo));
    }

    @Test
    public void compartirAbreElSelectorConElLinkDeLaNota() {
        // Registers an activity in com.whatsapp that handles ACTION_SEND with text/plain, so a
        // package-manager query for that intent finds it.
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "Enviar";
        shadowOf(contexto.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsapp);
        NotaActivity actividad = abrir("1812345", "1812345");
        View nota = pagina(actividad, "1812345");

        nota.findViewById(R.id.button_share).performClick();
        // The share button opens the drop-down; the Twitter button stays hidden.
        assertEquals(View.VISIBLE, nota.findViewById(R.id.desplegable).getVisibility());
        assertEquals(View.GONE, nota.findViewById(R.id.button_tw).getVisibility());
        nota.findViewById(R.id.button_mas).performClick();
        // "Más" goes through the system chooser, so the shared intent is read from inside it.
        Intent enviar = compartido();
        assertEquals(LINK, enviar.getStringExtra(Intent.EXTRA_TEXT));
        // The subject prefixes the note's title with "Deportes: ".
        assertEquals("Deportes: River ganó el clásico en el último minuto", enviar.getStringExtra(Intent.EXTRA_SUBJECT));

        nota.findViewById(R.id.button_wa).performClick();
        // The WhatsApp button starts the send intent directly in that package, with no chooser.
        Intent aWhatsapp = shadowOf(actividad).getNextStartedActivity();
        assertEquals("com.whatsapp", aWhatsapp.getPackage());
        assertEquals(LINK, aWhatsapp.getStringExtra(Intent.EXTRA_TEXT));

        // A quote and a destacado are shared with the note's link.
        vistas(nota, R.id.btn_share_nota_textual).get(0).performClick();
        enviar = compartido();
        assertEquals(LINK, enviar.getStringExtra(Intent.EXTRA_TEXT));
        // The quote's text becomes the subject, including its quote marks.
        assertEquals("\"Fue un partido enorme\"", enviar.getStringExtra(Intent.EXTRA_SUBJECT));
        vistas(nota, R.id.btn_share_nota_destacado).get(0).performClick();
        assertEquals("El gol llegó en el último minuto.", compartido().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void unTagYLaCabeceraAbrenSusListas() {
        NotaActivity actividad = abrir("1812345", "1812345");
        View nota = pagina(actividad, "1812345");

        ((View) vistas(nota, R.id.nota_item_valor).get(1).getParent()).performClick();
        Intent tag = shadowOf(actividad).getNextStartedActivity();
        assertEquals(AcumuladoActivity.class.getName(), tag.getComponent().getClassName());
        // The list screen receives the index of the clicked tag and the whole AcumuladoInfo list,
        // here three "persona" entries.
        assertEquals(1, tag.getIntExtra("posicion_item_seleccionado", -1));
        assertEquals(Arrays.asList("5 persona", "7 persona", "9 persona"), acumulados(tag));

        // The header's topic opens a list with that one topic, and the first author opens the two
        // author entries.
        nota.findViewById(R.id.nota_header_tema).performClick();
        assertEquals(Arrays.asList("5 tema"), acumulados(shadowOf(actividad).getNextStartedActivity()));

        vistas(nota, R.id.nota_header_autor).get(0).performClick();
        assertEquals(Arrays.asList("42 autor", "43 autor"), acumulados(shadowOf(actividad).getNextStartedActivity()));
    }

    @Test
    public void losEnlacesDelCuerpoAbrenUnaNotaOElNavegador() {
        NotaActivity actividad = abrir("1812345", "1812345");
        View nota = pagina(actividad, "1812345");
        // The second paragraph is the one holding both links.
        TextView parrafo = (TextView) vistas(nota, R.id.nota_parrafo_textview).get(1);

        // Calls the span's own onClick with the paragraph as its view.
        enlace(parrafo, "la crónica del partido").onClick(parrafo);
        // The start is read from the application's shadow, not the activity's.
        Intent otraNota = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotaActivity.class.getName(), otraNota.getComponent().getClassName());
        // A link to another note opens NotaActivity with that note's id as "NOTA_ID".
        assertEquals("1812346", otraNota.getStringExtra("NOTA_ID"));

        enlace(parrafo, "el sitio de la liga").onClick(parrafo);
        Intent externo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A link outside the site opens the in-app browser, which is built from that intent to
        // check the loaded URL and toolbar title.
        assertEquals(NavegadorContenidoExternoActivity.class.getName(), externo.getComponent().getClassName());
        NavegadorContenidoExternoActivity navegador =
                Robolectric.buildActivity(NavegadorContenidoExternoActivity.class, externo).setup().get();
        WebView web = (WebView) navegador.findViewById(R.id.contenido_externo_webview);
        assertEquals("http://www.example.org/liga", shadowOf(web).getLastLoadedUrl());
        assertEquals("Navegador", texto(navegador.getWindow().getDecorView(), R.id.toolbar_titulo));

        // A "boton" paragraph opens its link in the same browser.
        vistas(nota, R.id.nota_boton_valor).get(0).performClick();
        // The "boton" paragraph passes its link in "url_contenido_externo".
        assertEquals("http://www.example.org/posiciones",
                shadowOf(actividad).getNextStartedActivity().getStringExtra("url_contenido_externo"));
    }

    @Test
    public void losContenidosEmbebidosSeCarganEnWebViews() {
        NotaActivity actividad = abrir("1812346", "1812346");
        View nota = pagina(actividad, "1812346");

        List<String> cargadas = new ArrayList<>();
        for (View web : vistas(nota, R.id.nota_iframe_webview)) {
            cargadas.add(shadowOf((WebView) web).getLastLoadedUrl());
            // Each iframe WebView is also kept in the activity's iframe list.
            assertTrue(actividad.getIframes().contains(web));
        }
        // URLs are loaded in the order the iframes appear in the note.
        assertEquals(Arrays.asList("http://www.example.org/mapa-del-estadio", "https://player.vimeo.com/video/1234"), cargadas);
    }

    @Test
    public void unTamanoDeLetraMayorAgrandaElTexto() {
        float normal = tamanos(abrir("1812345", "1812345"))[0];
        // The larger size is saved between the two abrir calls, so only the second activity reads
        // it.
        PreferenciasConfiguracion.guardarTamanoLetra(contexto, 2);
        float[] grande = tamanos(abrir("1812345", "1812345"));

        assertTrue(grande[0] > normal);
        // The title must exceed 24sp in pixels, which is 24 times scaledDensity.
        assertTrue(grande[1] > 24 * contexto.getResources().getDisplayMetrics().scaledDensity);
    }

    @Test
    public void unaDescargaFallidaMuestraReintentarQueVuelveAPedirLaNota() {
        NotaActivity actividad = abrir("404404", "404404");
        final View nota = NotaServida.buscarPagina(actividad, "404404");
        // The note id is not served, so the download fails and the no-connection layout is shown.
        StandIns.esperar(() -> nota.findViewById(R.id.layout_sin_conexion).getVisibility() == View.VISIBLE, 10000);
        // Once the error layout is shown, the progress bar is hidden.
        assertEquals(View.GONE, nota.findViewById(R.id.progressBar).getVisibility());

        nota.findViewById(R.id.reintentar).performClick();
        // Retrying swaps the two views at once, before the new download has answered.
        assertEquals(View.GONE, nota.findViewById(R.id.layout_sin_conexion).getVisibility());
        assertEquals(View.VISIBLE, nota.findViewById(R.id.progressBar).getVisibility());
        // Shown again only when the new download has answered.
        StandIns.esperar(() -> nota.findViewById(R.id.layout_sin_conexion).getVisibility() == View.VISIBLE, 10000);
    }

    /** The intent shared through the system chooser. */
    private Intent compartido() {
        // The chooser is started through the application and wraps the share intent in
        // EXTRA_INTENT.
        Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        return selector.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Turns the "acumulado_info" list into "id type" strings, such as "5 persona".
     */
    private static List<String> acumulados(Intent intent) {
        List<String> acumulados = new ArrayList<>();
        for (Object info : (List<?>) intent.getSerializableExtra("acumulado_info")) {
            acumulados.add(((AcumuladoInfo) info).getId() + " " + ((AcumuladoInfo) info).getTipoAcumulado());
        }
        return acumulados;
    }

    /**
     * Looks through all ClickableSpans of the paragraph for the one whose covered text equals
     * texto, and throws an AssertionError if none does.
     */
    private static ClickableSpan enlace(TextView parrafo, String texto) {
        Spanned spanned = (Spanned) parrafo.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(texto)) {
                return span;
            }
        }
        throw new AssertionError("No link " + texto);
    }

    /** Text sizes of the first paragraph and of the title. */
    private static float[] tamanos(NotaActivity actividad) {
        // Index 0 is the first paragraph's text size and index 1 the title's, both in pixels.
        View nota = pagina(actividad, "1812345");
        return new float[]{((TextView) vistas(nota, R.id.nota_parrafo_textview).get(0)).getTextSize(),
                ((TextView) nota.findViewById(R.id.nota_header_titulo)).getTextSize()};
    }
}
