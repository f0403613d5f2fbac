package com.dallevik.canchallena.androidapp.adapters.listview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.AcumuladoActivity;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.activities.ConfiguracionActivity;
import com.dallevik.canchallena.androidapp.activities.ElegirEquipoActivity;
import com.dallevik.canchallena.androidapp.activities.EstadisticasActivity;
import com.dallevik.canchallena.androidapp.activities.EstadisticasDeMiEquipoActivity;
import com.dallevik.canchallena.androidapp.activities.PortadaActivity;
import com.dallevik.canchallena.androidapp.activities.ServiciosActivity;
import com.dallevik.canchallena.androidapp.listeners.NavegarListener;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.model.Equipo;
import com.dallevik.canchallena.androidapp.model.ItemMenu;
import com.dallevik.canchallena.androidapp.model.SubItemMenu;
import com.dallevik.canchallena.androidapp.model.SubItemMenuData;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasMiEquipo;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasRepositorios;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Adapter for the drawer menu. An item with subitems shows each one as its own clickable row, and
 * an item without subitems is clickable itself.
 */
public class MenuAdapter extends BaseAdapter {

    private static final String LOG_TAG = MenuAdapter.class.getSimpleName();
    private Context contexto;
    private List<ItemMenu> itemsDelMenu = new ArrayList<ItemMenu>();
    private DrawerLayout drawerLayout;

    /**
     * Constructor del adapter
     *
     * @param contexto     Un <code>Context</code>
     * @param itemsDelMenu Una <code>List</code> de items del menu
     * @param draw         El <code>DrawerLayout</code> del menu
     */
    public MenuAdapter(Context contexto, List<ItemMenu> itemsDelMenu, DrawerLayout draw) {
        this.contexto = contexto;
        this.itemsDelMenu = itemsDelMenu;
        this.drawerLayout = draw;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem is never asked for a position.
        return itemsDelMenu == null || itemsDelMenu.isEmpty() ? 0 : itemsDelMenu.size();
    }

    @Override
    public ItemMenu getItem(int position) {
        return itemsDelMenu.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        View rowView = convertView;

        if (rowView == null) {
            // Get a new instance of the row layout view
            viewHolder = new ViewHolder();
            rowView = inflarView(viewHolder);
            // Hold the view objects in an object,
            // so they don't need to be re-fetched
            rowView.setTag(viewHolder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // Bind the data efficiently with the holder.
        if (itemsDelMenu != null) {
            llenarItemView(rowView, viewHolder, position);
        }

        return rowView;
    }

    /**
     * Llena el rowView con la informacion del item del menu del adapter ubicado en la posicion
     *
     * @param itemView        Una <code>View</code>
     * @param viewHolder      Un <code>ViewHolder</code>
     * @param posicion        Un <code>int</code>
     */
    private void llenarItemView(View itemView, ViewHolder viewHolder, int posicion) {
        ItemMenu itemMenu = getItem(posicion);

        viewHolder.titulo.setText(itemMenu.getNombre());
        viewHolder.titulo.setTypeface(((CanchaLlenaApplication) contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));

        //Una view reciclada conserva los subitems del item anterior
        viewHolder.subitems.removeAllViews();

        if (itemMenu.getContenido() != null && !itemMenu.getContenido().isEmpty()) {
            //Con subitems, el item mismo no navega
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            List<AcumuladoInfo> acumulados = obtenerAcumuladosPorSeccion(itemMenu);
            // This index matches the index into acumulados, because both walk getContenido in the
            // same order. It is passed on as the selected position.
            int posicionDelSubItem = 0;
            for (SubItemMenu subItemMenu : itemMenu.getContenido()) {
                // Subrows are inflated anew on every bind. The earlier removeAllViews keeps them
                // from piling up on recycled rows.
                View subRowView = LayoutInflater.from(contexto).inflate(R.layout.item_menu_sub, null);
                CustomTextView customTextView = (CustomTextView) subRowView.findViewById(R.id.menu_subitem);
                customTextView.setText(subItemMenu.getNombre());

                NavegarListener navegarListener = obtenerListener(itemMenu, subItemMenu, acumulados, posicionDelSubItem);
                subRowView.setOnClickListener(navegarListener);

                subRowView.setBackgroundResource(R.drawable.selector_boton_transparente);

                viewHolder.subitems.addView(subRowView);
                posicionDelSubItem++;
            }
        } else {
            //Sin subitems, el click se toma sobre el item mismo
            NavegarListener navegarListener = obtenerListener(itemMenu, null, null, 0);
            itemView.setBackgroundResource(R.drawable.selector_boton_transparente);
            itemView.setOnClickListener(navegarListener);
        }
    }

    /**
     * Crea un escucha para intercepar el click sobre un <code>ItemMenu</code> o <code>SubItemMenu</code>
     *
     * @param itemMenu            Un <code>ItemMenu</code>
     * @param subItemMenu         Un <code>SubItemMenu</code>
     * @param acumulados          Una <code>List<AcumuladoInfo></code>
     * @param posicionEnViewPager Un <code>int</code>
     * @return Un <code>NavegarListener</code>
     */
    private NavegarListener obtenerListener(ItemMenu itemMenu, SubItemMenu subItemMenu, List<AcumuladoInfo> acumulados, int posicionEnViewPager) {
        // The destination is chosen by comparing the item name, ignoring case, with localized
        // strings. Branch order matters, and any name that matches nothing opens
        // AcumuladoActivity.
        NavegarListener navegarListener = null;

        Bundle extras = null;

        // Extras exist only when a named subitem was clicked. For top-level items they stay null
        // unless a later branch creates them.
        if (subItemMenu != null && subItemMenu.getNombre() != null) {
            extras = new Bundle();
            extras.putString("seccion_nombre", subItemMenu.getNombre());
        }

        if (itemMenu.getNombre().equalsIgnoreCase(contexto.getString(R.string.portada))) {
            navegarListener = new NavegarListener((BaseActivity) contexto, PortadaActivity.class, extras, drawerLayout, itemMenu.getNombre());
        } else if (itemMenu.getNombre().equalsIgnoreCase(contexto.getString(R.string.ultimas_noticias))) {
            navegarListener = new NavegarListener((BaseActivity) contexto, PortadaActivity.class, extras, drawerLayout, itemMenu.getNombre());
        } else if (itemMenu.getNombre().equalsIgnoreCase(contexto.getString(R.string.configuracion))) {
            navegarListener = new NavegarListener((BaseActivity) contexto, ConfiguracionActivity.class, extras, drawerLayout, itemMenu.getNombre());
        } else if (esSeccionMiEquipo(itemMenu.getNombre())) {
            // The "mi equipo" entry opens the team chooser. A favorite team's own name opens that
            // team's statistics instead.
            if (itemMenu.getNombre().equalsIgnoreCase(contexto.getString(R.string.mi_equipo))) {
                navegarListener = new NavegarListener((BaseActivity) contexto, ElegirEquipoActivity.class, extras, drawerLayout, itemMenu.getNombre());
            } else {
                // This replaces any bundle built above, so the subitem's seccion_nombre is not
                // passed to team statistics.
                extras = new Bundle();
                extras.putString("NombreEquipo", itemMenu.getNombre());
                // The section name joins the item name and the subitem position, for example
                // "Equipo" and 2 give "Equipo2".
                navegarListener = armarNavegacionParaClickListener(posicionEnViewPager, acumulados, EstadisticasDeMiEquipoActivity.class, extras, itemMenu.getNombre() + String.valueOf(posicionEnViewPager));
            }
        } else if (itemMenu.getNombre().equalsIgnoreCase(contexto.getString(R.string.temas_del_dia))) {
            navegarListener = armarNavegacionParaClickListener(posicionEnViewPager, acumulados, AcumuladoActivity.class, extras, itemMenu.getNombre() + String.valueOf(posicionEnViewPager));
        } else if (itemMenu.getNombre().equalsIgnoreCase(contexto.getString(R.string.partidos_en_vivo))) {
            // Only a subitem with a name opens a competition, because armarNavegacionEstadisiticas
            // dereferences both subItemMenu and extras. Without one the row opens nothing.
            if (extras != null) {
                navegarListener = armarNavegacionEstadisiticas(subItemMenu, EstadisticasActivity.class, extras, itemMenu.getNombre() + String.valueOf(posicionEnViewPager));
            }
        } else if (itemMenu.getNombre().equalsIgnoreCase(contexto.getString(R.string.servicios))) {
            navegarListener = armarNavegacionParaClickListener(posicionEnViewPager, acumulados, ServiciosActivity.class, extras, itemMenu.getNombre() + String.valueOf(posicionEnViewPager));
        } else {
            navegarListener = armarNavegacionParaClickListener(posicionEnViewPager, acumulados, AcumuladoActivity.class, extras, itemMenu.getNombre() + String.valueOf(posicionEnViewPager));
        }
        return navegarListener;
    }

    private NavegarListener armarNavegacionEstadisiticas(SubItemMenu subItemMenu,
                                                         Class<EstadisticasActivity> activity, Bundle extras, String seccionNombre) {

        // Precondition: extras is non-null, which holds only when the subitem has a name.
        extras.putString("TIPO_COMPETICION", subItemMenu.getTipo());

        if (subItemMenu.getContent() != null) {

            for (SubItemMenuData dato : subItemMenu.getContent()) {

                // Identifiers other than these two are ignored. A null identifier throws, since a
                // switch on a String dereferences it.
                switch (dato.getIdentificador()) {

                    case "fixture":
                        extras.putString("URL_FIXTURE", dato.getUrl());
                        break;

                    case "posiciones":
                        extras.putString("URL_POSICIONES", dato.getUrl());
                        break;

                }

            }

        }


        // Unlike the other branches, the title here is the subitem name and not item name plus
        // position.
        NavegarListener navegarListener = new NavegarListener((BaseActivity) contexto, activity, extras,
                drawerLayout, subItemMenu.getNombre());
        return navegarListener;
    }

    private boolean esSeccionMiEquipo(String nombreSeccion) {

        boolean esSeccionMiEquipo = contexto.getString(R.string.mi_equipo).equalsIgnoreCase(nombreSeccion);

        //Lista los equipos definidos como preferidos para averiguar si el nuevo ItemMenu hay sido incluido
        if (esSeccionMiEquipo == false) {
            // Favorite teams are read from preferences each time a menu item's listener is built.
            List<Equipo> equiposPreferidos = PreferenciasMiEquipo.obtenerEquipos(contexto);

            Equipo equipoTemp;
            // The loop stops at the first team whose name matches, ignoring case.
            for (int i = 0, cantidad = equiposPreferidos.size(); i < cantidad && esSeccionMiEquipo == false; i++) {
                equipoTemp = equiposPreferidos.get(i);
                esSeccionMiEquipo = nombreSeccion.equalsIgnoreCase(equipoTemp.getNombre());
            }
        }

        return esSeccionMiEquipo;
    }

    /**
     * Devuelve una lista de <code>AcumuladoInfo<code/> basados en el itemMenu
     *
     * @param itemMenu Un <code>ItemMenu</code>
     * @return Un <code>List<AcumuladoInfo></code>
     */
    private List<AcumuladoInfo> obtenerAcumuladosPorSeccion(ItemMenu itemMenu) {
        // Holds one entry per subitem, in getContenido order, so an entry's index equals its
        // posicionSubitem.
        List<AcumuladoInfo> acumulados = new ArrayList<AcumuladoInfo>();

        int posicionSubitem = 0;
        AcumuladoInfo acu;

        for (SubItemMenu seccion : itemMenu.getContenido()) {
            if (itemMenu.getNombre().equalsIgnoreCase(contexto.getString(R.string.temas_del_dia))) {
                // Topics carry their numeric id as a string and no URL.
                acu = new AcumuladoInfo(Integer.toString(seccion.getId()), "tema", posicionSubitem, seccion.getNombre());
            } else if (itemMenu.getNombre().equalsIgnoreCase(contexto.getString(R.string.servicios))) {

                acu = new AcumuladoInfo(posicionSubitem, "servicio", seccion.getUrl(), seccion.getNombre());

            } else {

                String acuId = obtenerSeccionId(seccion.getUrl());
                // Category URLs get the stored base URL in front, and the id comes from the
                // relative URL's suffix.
                acu = new AcumuladoInfo(posicionSubitem, "categoria", PreferenciasRepositorios.obtenerUrlBaseDeDatos(contexto) + seccion.getUrl(), seccion.getNombre());
                acu.setId(acuId);
            }

            acumulados.add(acu);

            posicionSubitem++;
        }

        return acumulados;
    }

    /**
     * Example: "/category2/category4-127" splits on "-" into two tokens and yields "127". A URL
     * with no hyphen or with several hyphens, or a null URL, yields "".
     */
    private String obtenerSeccionId(String acuUrl) {
        //El id sale del url que tiene el formato: "/category2/category4-127: url, id
        String acuId = "";
        if (acuUrl != null) {
            StringTokenizer tokenizer;
            try {
                tokenizer = new StringTokenizer(acuUrl, "-");

                if (tokenizer.countTokens() == 2) {
                    tokenizer.nextElement();
                    acuId = (String) tokenizer.nextElement();
                }

            } catch (NoSuchElementException e) {
                CustomLog.e(LOG_TAG, "NoSuchElementException en obtenerSeccionId: " + e.getMessage(), contexto);
            }
        }

        return acuId;
    }

    /**
     * Metodo generico que arma el NavegarListener para los Intent que se lanzan al presionar un item o sub-item del menu
     *
     * @param posicionEnViewPager Un <code>int</code>
     * @param acumulados          Una <code>List<AcumuladoInfo></code>
     * @param activity            Un <code>Class</code>
     * @param extras              Un <code>Bundle</code>
     * @param nombreSeccion       Un <code>String</code>
     * @return Un <code>NavegarListener</code>
     */
    private NavegarListener armarNavegacionParaClickListener(int posicionEnViewPager, List<AcumuladoInfo> acumulados, Class activity, Bundle extras, String nombreSeccion) {

        // Items without subitems arrive with null extras.
        if (extras == null) {
            extras = new Bundle();
        }

        // For items without subitems, acumulados is null and is stored as null. The cast relies on
        // the list being an ArrayList, which obtenerAcumuladosPorSeccion always returns.
        extras.putSerializable("acumulado_info", (ArrayList<AcumuladoInfo>) acumulados);
        extras.putInt("posicion_item_seleccionado", posicionEnViewPager);
        return new NavegarListener((BaseActivity) contexto, activity, extras, drawerLayout, nombreSeccion);
    }

    /**
     * Creal la view para la rowView
     *
     * @param viewHolder Un <code>ViewHolder</code>
     * @return Un <code>View</code>
     */
    private View inflarView(ViewHolder viewHolder) {
        View itemView = LayoutInflater.from(contexto).inflate(R.layout.item_menu, null);
        viewHolder.titulo = (CustomFontTextView) itemView.findViewById(R.id.item_menu_seccion_titulo);
        viewHolder.titulo.setTypeface(((CanchaLlenaApplication) contexto.getApplicationContext()).getTypeface(CustomFontTextView.CUSTOM_FONT_ARCHIVO_NARROW_REGULAR));
        viewHolder.subitems = (LinearLayout) itemView.findViewById(R.id.item_menu_subsecciones);
        return itemView;
    }

    // ViewHolder pattern.
    // Cache of the children views
    static class ViewHolder {
        /**
         * These fields are filled once in inflarView and reused on every rebind of the recycled
         * row.
         */
        public CustomFontTextView titulo;
        public LinearLayout subitems;
    }
}
