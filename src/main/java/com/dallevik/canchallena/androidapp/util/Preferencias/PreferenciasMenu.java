package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevik.canchallena.androidapp.model.ItemMenu;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Clase encargada de utilizar las preferencias del sistema para guardar y obtener
 * los items del Menu.
 */
public class PreferenciasMenu extends Preferencias {

    private static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_MENU";

    /**
     * Variables de Preferencias
     */
    private static final String SECCIONES_MENU = "SECCIONES_MENU";

    /**
     * Metodo para recuperar los Items de Menu en Shared Preferences.
     *
     * @param contexto Contexto de la aplicacion.
     * @return Lista con los Items de menu.
     */
    public static List<ItemMenu> obtener(Context contexto) {
        // There is no empty check here, unlike PreferenciasMiEquipo. Gson returns null for empty
        // JSON text, so callers can receive null.
        String json = obtenerString(NOMBRE_PREFERENCIAS, contexto, SECCIONES_MENU);

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type List<ItemMenu>. Without it Gson
        // would build maps instead of ItemMenu objects.
        Type itemMenuListType = new TypeToken<List<ItemMenu>>() {
        }.getType();
        List<ItemMenu> itemsMenu = gson.fromJson(json, itemMenuListType);

        return itemsMenu;
    }

    /**
     * Metodo para guardar en shared preferences los datos estaticos del menu.
     *
     * @param items la lista de items del menu.
     */
    public static void guardar(Context contexto, List<ItemMenu> items) {
        String itemsString = new Gson().toJson(items);
        guardar(NOMBRE_PREFERENCIAS, contexto, SECCIONES_MENU, itemsString);
    }
}
