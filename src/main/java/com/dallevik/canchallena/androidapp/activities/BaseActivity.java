/*
 * Subclasses supply a layout id and a title string id, and onCreate builds the screen from them.
 * It installs the toolbar as the action bar with its own title hidden, writes the title into a
 * separate TextView, and links a drawer toggle only when both the drawer and the toolbar are
 * found. The viewPager field stays null until an inicializarPager variant runs, and setupTabs and
 * toggleFragment do nothing while it is null, so a screen must build its pager before linking
 * tabs. Three of the named pager variants pass through inicializarPagerConNombre, which also links
 * tabs on request and reports the screen to analytics through the application's tracker.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.adapters.listview.MenuAdapter;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.ItemMenu;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * Base de las pantallas de la app: arma el layout de getLayout(), la toolbar con su titulo, el
 * menu lateral (drawer) y los tabs del pager. Cada vista se busca sin suponer que el layout la
 * tiene, porque no todas las pantallas muestran toolbar, tabs o menu.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Tag for CustomLog lines, taken from the class's simple name.
     */
    private static final String LOG_TAG = BaseActivity.class.getSimpleName();

    /**
     * Queda en null hasta que la pantalla arma su pager.
     */
    protected ViewPager viewPager;
    protected List<ItemMenu> itemsDelMenu;

    /**
     * Assigned in onCreate and null when the layout has no drawer_layout view; cargarMenu then
     * hands null to MenuAdapter and getDrawerLayout returns null.
     */
    private DrawerLayout drawerLayout;
    /**
     * Built on the first showProgressDialog and reused afterwards, so repeated calls show the same
     * dialog rather than stacking new ones.
     */
    private ProgressDialog progressDialog;

    /**
     * Passed to setContentView in onCreate; every findViewById in this class searches this layout.
     */
    public abstract int getLayout();

    /**
     * Id del string del titulo de la toolbar; 0 deja la toolbar sin titulo.
     */
    public abstract int getToolbarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the lookups below, or every findViewById returns
        // null.
        setContentView(getLayout());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar ran on the line
            // above; hiding its title leaves only the toolbar_titulo text visible.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView titulo = (TextView) findViewById(R.id.toolbar_titulo);
            // When the id is 0 the title view keeps whatever text the layout gives it.
            if (titulo != null && getToolbarTitle() != 0) {
                titulo.setText(getToolbarTitle());
            }
        }

        // Looked up even without a toolbar so that getDrawerLayout and cargarMenu still see it;
        // only the toggle needs the toolbar as its anchor.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null && toolbar != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.menu_abrir, R.string.menu_cerrar);
            drawerLayout.addDrawerListener(toggle);
            // Matches the toolbar's menu icon to the drawer's current open or closed state.
            toggle.syncState();
        }
    }

    public CanchaLlenaApplication getCanchaLlenaApplication() {
        // The cast assumes the manifest declares CanchaLlenaApplication as the application class;
        // any other class throws ClassCastException.
        return (CanchaLlenaApplication) getApplication();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Llena el menu lateral con los items recibidos. En la primera ejecucion no hay menu guardado
     * y la lista queda vacia.
     */
    protected void cargarMenu(List<ItemMenu> itemsDelMenu) {
        ListView listaMenu = (ListView) findViewById(R.id.lista_menu);
        if (listaMenu != null) {
            // A layout without a lista_menu view skips the menu without an error.
            listaMenu.setAdapter(new MenuAdapter(this, itemsDelMenu, drawerLayout));
        }
    }

    /**
     * Une los tabs de la toolbar con el pager de la pantalla.
     */
    protected void setupTabs() {
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs_home);
        // Called before inicializarPager, this does nothing because viewPager is still null;
        // setupWithViewPager takes the tab titles from the pager's adapter.
        if (tabs != null && viewPager != null) {
            tabs.setupWithViewPager(viewPager);
        }
    }

    /**
     * Pasa de la pagina 0 a la 1 del pager y de cualquier otra a la 0.
     */
    public void toggleFragment() {
        if (viewPager != null) {
            // Page 0 goes to 1, page 1 goes to 0, and page 2 also goes to 0.
            viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0);
        }
    }

    protected void inicializarPager(int idPager, FragmentStatePagerAdapter adapter) {
        inicializarPager(idPager, adapter, 0);
    }

    protected void inicializarPager(int idPager, FragmentStatePagerAdapter adapter, int pagina) {
        // Unlike the other lookups this has no null check, so idPager must exist in the current
        // layout.
        viewPager = (ViewPager) findViewById(idPager);
        viewPager.setAdapter(adapter);
        // Set after setAdapter, because the pager has no pages to select before it has an adapter.
        viewPager.setCurrentItem(pagina);
    }

    protected void inicializarPagerAcumulado(int idPager, FragmentStatePagerAdapter adapter, int pagina,
                                             boolean conTabs, String nombrePantalla) {
        inicializarPagerConNombre(idPager, adapter, pagina, conTabs, nombrePantalla);
    }

    protected void inicializarPagerEstadisticas(int idPager, FragmentStatePagerAdapter adapter, int pagina,
                                                boolean conTabs, String nombrePantalla) {
        inicializarPagerConNombre(idPager, adapter, pagina, conTabs, nombrePantalla);
    }

    /**
     * Unlike the other named variants, this one links no tabs and reports nothing to analytics.
     */
    protected void inicializarPagerEstadisticasDeMiEquipo(int idPager, FragmentStatePagerAdapter adapter, int pagina) {
        inicializarPager(idPager, adapter, pagina);
    }

    protected void inicializarPagerServicios(int idPager, FragmentStatePagerAdapter adapter, int pagina,
                                             boolean conTabs, String nombrePantalla) {
        inicializarPagerConNombre(idPager, adapter, pagina, conTabs, nombrePantalla);
    }

    /**
     * Arma el pager, une los tabs si se piden y registra la pantalla en analytics.
     */
    private void inicializarPagerConNombre(int idPager, FragmentStatePagerAdapter adapter, int pagina,
                                           boolean conTabs, String nombrePantalla) {
        // The pager is built first so that setupTabs finds a non-null viewPager.
        inicializarPager(idPager, adapter, pagina);
        if (conTabs) {
            setupTabs();
        }
        // A null screen name builds the pager without sending an analytics hit.
        if (nombrePantalla != null) {
            trackearPantalla(nombrePantalla);
        }
    }

    public void trackearPantalla(String nombrePantalla) {
        Tracker tracker = getCanchaLlenaApplication().getLnTracker();
        CustomLog.i(LOG_TAG, "Analytics, Setting screen name: " + nombrePantalla, getApplicationContext());
        // The screen name stays set on the tracker, so the screen view hit built below carries it.
        tracker.setScreenName(nombrePantalla);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected void ocultarTeclado() {
        // The keyboard is closed through the focused view's window token; with no focused view
        // nothing is done.
        View vista = getCurrentFocus();
        if (vista != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(vista.getWindowToken(), 0);
        }
    }

    protected boolean tieneExtrasElIntent() {
        return getIntent() != null && getIntent().getExtras() != null;
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            // Created once with the loading message and not cancelable, so the back key cannot
            // close it; only dismissProgressDialog hides it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.cargando));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showAlert(String mensaje, String textoBoton, DialogInterface.OnClickListener listener) {
        // With a null listener, tapping the button only closes the dialog.
        new AlertDialog.Builder(this).setMessage(mensaje).setPositiveButton(textoBoton, listener).show();
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as no
        // connection.
        NetworkInfo red = cm.getActiveNetworkInfo();
        return red != null && red.isConnected();
    }
}
