package com.dallevik.canchallena.androidapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.activities.PortadaActivity;
import com.dallevik.canchallena.androidapp.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import standins.ComentariosServer;
import standins.LoginServer;
import standins.SnsEndpointHandler;
import standins.SnsServer;
import valtanex.ValtanexDalleVik;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: its name keeps it out of the default test run). Does the host's part:
 * starts the content stand-in, points the app's repository settings at it (and the login, comments
 * and SNS clients at their stand-ins, with one account: ana_perez / clave123), opens the launcher
 * activity as the launcher would, waits for the downloads, prints the screen's visible texts and
 * the side menu's (and the custom message's, when shown), and saves a PNG of the screen in the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGooglePlayServicesUtil.class)
public class Inicio {

    @Test
    public void abrirLaApp() throws Exception {
        StandIns.apuntarAlContenido(RuntimeEnvironment.getApplication());
        LoginServer login = new LoginServer();
        login.agregarCuenta("ana@example.com", "ana_perez", "clave123", null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("lnloginpreferences", 0).edit()
                .putString(ValtanexDalleVik.URL_BASE, login.getBase()).commit();
        System.setProperty(SnsEndpointHandler.PROPIEDAD, new SnsServer().base());
        zalsator.streamhub.Config.scheme = "http";
        zalsator.streamhub.Config.domain = new ComentariosServer(Constants.ZALSATOR_NETWORK_ID, "YOUR_ZALSATOR_NETWORK_KEY").getDomain();
        Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final PortadaActivity actividad = Robolectric.buildActivity(PortadaActivity.class, lanzador).setup().get();
        StandIns.esperar(() -> {
            ViewPager pager = actividad.getViewPager();
            RecyclerView lista = pager == null ? null : (RecyclerView) actividad.findViewById(R.id.recycler);
            ListView menu = (ListView) actividad.findViewById(R.id.lista_menu);
            return lista != null && lista.getAdapter().getItemCount() > 0 && menu.getCount() > 0;
        }, 30000);
        View raiz = actividad.getWindow().getDecorView();
        ListView menu = (ListView) actividad.findViewById(R.id.lista_menu);
        StringBuilder pantalla = new StringBuilder();
        StringBuilder textosMenu = new StringBuilder();
        textos(raiz, menu, pantalla);
        for (int i = 0; i < menu.getCount(); i++) {
            textos(menu.getAdapter().getView(i, null, menu), null, textosMenu);
        }
        System.out.println("== Pantalla ==\n" + pantalla + "== Menu ==\n" + textosMenu);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("== Dialogo ==\n" + shadowOf(dialogo).getMessage());
        }

        Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagen));
        File png = new File(System.getProperty("buildDir", "target"), "portada.png");
        try (FileOutputStream salida = new FileOutputStream(png)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Captura: " + png.getAbsolutePath());
    }

    /** The texts of the shown views under vista, in order, leaving out the subtree salvo. */
    private static void textos(View vista, View salvo, StringBuilder destino) {
        if (vista == salvo || vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            destino.append(((TextView) vista).getText()).append('\n');
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos(((ViewGroup) vista).getChildAt(i), salvo, destino);
            }
        }
    }
}
