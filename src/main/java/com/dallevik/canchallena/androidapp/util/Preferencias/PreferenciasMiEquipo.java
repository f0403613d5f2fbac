package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevik.canchallena.androidapp.model.Equipo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * PreferenciasMiEquipo: Clase que se utiliza para guardar, actualizar y obtener datos del equipo de un usuario
 */
public class PreferenciasMiEquipo extends Preferencias {

    private static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_MI_EQUIPO";

    /**
     * Variables de Preferencias
     */
    private static final String EQUIPOS = "EQUIPOS";
    /**
     * These key strings are the names stored on the device. Changing one orphans whatever was
     * saved under it.
     */
    private static final String ID_TORNEO = "ID_TORNEO";
    private static final String NOMBRE_MI_EQUIPO = "NOMBRE_MI_EQUIPO";
    private static final String ID_EQUIPO_DALLEVIK = "ID_EQUIPO_DALLEVIK";
    private static final String ID_EQUIPO_PROVEEDOR = "ID_EQUIPO_PROVEEDOR";
    private static final String PRIMERA_VEZ = "PRIMERA_VEZ";
    private static final String SE_SELECCIONO_EQUIPO = "SE_SELECCIONO_EQUIPO";

    public PreferenciasMiEquipo() {
        super();
    }

    /**
     * When the stored string is empty, this returns the empty ArrayList without calling Gson.
     */
    public static List<Equipo> obtenerEquipos(Context contexto) {
        List<Equipo> equipos = new ArrayList<Equipo>();
        String json = obtenerString(NOMBRE_PREFERENCIAS, contexto, EQUIPOS);
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds Equipo
            // objects instead of maps.
            Type equipoListType = new TypeToken<List<Equipo>>() {}.getType();
            equipos = gson.fromJson(json, equipoListType);
        }
        return equipos;
    }

    /**
     * Metodo para guardar la Lista de equipos en preferencias.
     *
     * @param items la lista de equipos.
     */
    public static void guardar(Context contexto, List<Equipo> items) {
        // This replaces the whole stored list. The JSON shape of Equipo must stay readable by
        // obtenerEquipos.
        String itemsString = new Gson().toJson(items);
        guardar(NOMBRE_PREFERENCIAS, contexto, EQUIPOS, itemsString);
    }

    /**
     * Guarda IdTorneo en las preferencias
     */
    public static void guardarIdTorneo(Context contexto, String idTorneo) {
        guardar(NOMBRE_PREFERENCIAS, contexto, ID_TORNEO, idTorneo);
    }

    /**
     * Devuelve IdTorneo desde las preferencias
     *
     * @return El id guardado en las preferencias.
     */
    public static String obtenerIdTorneo(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, ID_TORNEO);
    }

    /**
     * Guarda en Preferencias un nombre de equipo.
     *
     * @param contexto       Contexto de la aplicacion.
     * @param nombreMiEquipo Nombre del Equipo a guardar.
     */
    public static void guardarNombreMiEquipo(Context contexto, String nombreMiEquipo) {
        guardar(NOMBRE_PREFERENCIAS, contexto, NOMBRE_MI_EQUIPO, nombreMiEquipo);
    }

    /**
     * Obtiene el nombre de un equipo de preferencias
     *
     * @return El nombre del equipo
     */
    public static String obtenerNombreMiEquipo(Context contexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, NOMBRE_MI_EQUIPO);
    }

    /**
     * Guarda el id de equipo de La Nacion en las preferencias
     */
    public static void guardarIdDalleVik(Context contexto, String idDalleVik) {
        guardar(NOMBRE_PREFERENCIAS, contexto, ID_EQUIPO_DALLEVIK, idDalleVik);
    }

    /**
     * Devuelve el id de equipo de La Nacion desde las preferencias
     *
     * @return El id guardado en las preferencias.
     */
    public static String obtenerNombreIdDalleVik(Context contexto) {
        // Despite its name, this returns the id saved by guardarIdDalleVik, not a team name.
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, ID_EQUIPO_DALLEVIK);
    }

    /**
     * Guarda el id de equipo del proveedor en las preferencias
     */
    public static void guardarIdProveedor(Context contexto, String idProveedor) {
        guardar(NOMBRE_PREFERENCIAS, contexto, ID_EQUIPO_PROVEEDOR, idProveedor);
    }

    /**
     * Devuelve el id de equipo del proveedor desde las preferencias
     *
     * @return El id guardado en las preferencias.
     */
    public static String obtenerNombreIdProveedor(Context contexto) {
        // Likewise, this returns the id saved by guardarIdProveedor.
        return obtenerString(NOMBRE_PREFERENCIAS, contexto, ID_EQUIPO_PROVEEDOR);
    }

    /**
     * This flag is kept apart from the team ids and name. Saving those does not update it.
     */
    public static void guardarSeSeleccionoEquipo(Context contexto, boolean seSeleccionoEquipo) {
        guardar(NOMBRE_PREFERENCIAS, contexto, SE_SELECCIONO_EQUIPO, seSeleccionoEquipo);
    }

    public static Boolean hayEquipoSeleccionado(Context contexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, contexto, SE_SELECCIONO_EQUIPO);
    }

    /**
     * Guarda en Preferencias que ya se utilizó la app por primera vez
     *
     * @param contexto Contexto de la aplicacion.
     */
    public static void setEsPrimeraVezQueAbreLaApp(Context contexto) {
        // This only ever writes false. No method here marks the app as opened for the first time
        // again.
        guardar(NOMBRE_PREFERENCIAS, contexto, PRIMERA_VEZ, false);
    }

    /**
     * Obtiene un boolean si es la primera vez o no
     *
     * @return true si es la primera vez o false si ya se abrió antes la app.
     */
    public static Boolean esPrimeraVezQueAbreLaApp(Context contexto) {
        // A missing key reads as true, so the first launch reports true until
        // setEsPrimeraVezQueAbreLaApp has run.
        return obtenerBooleanoTrueSiNoExiste(NOMBRE_PREFERENCIAS, contexto, PRIMERA_VEZ);
    }

}
