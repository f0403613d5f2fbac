/*
 * Maps a section's API name to its display-name string and title colour resources. The static
 * block indexes every constant by nombreApi, and obtenerConfiguracionPorSeccion looks up a Seccion
 * by its nombre, falling back to DESCONOCIDA. A null Integer means the section defines no such
 * resource.
 */
package com.dallevik.canchallena.androidapp.model;

import com.dallevik.canchallena.androidapp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum con parametros de las secciones conocidas por la app,
 * para obtener recursos definidos para cada seccion.
 */
public enum ConfiguracionSeccion {

    /**
     * Its null nombreApi becomes a null key in the map, which HashMap allows.
     */
    DESCONOCIDA(null, null, R.color.nota_acu_titulo, R.color.nota_acu_titulo),
    APERTURA("apertura", null, null, null),
    INFORMACION("informacion", null, R.color.nota_acu_titulo, R.color.nota_acu_titulo),
    DEPORTES("deportes", R.string.deportes_nombre_para_mostrar, R.color.seccion_canchallena, R.color.seccion_canchallena),
    TECNOLOGIA("tecnologia", R.string.tecnologia_nombre_para_mostrar, R.color.seccion_tecnologia, R.color.nota_acu_titulo),
    INTERES("interes", R.string.interes_nombre_para_mostrar, R.color.seccion_interes, R.color.nota_acu_titulo),
    OPINION("opinion", R.string.opinion_nombre_para_mostrar, null, R.color.nota_acu_titulo),
    ENTRETENIMIENTO("entretenimiento", R.string.entretenimiento_nombre_para_mostrar, R.color.seccion_espectaculos, R.color.seccion_espectaculos),
    PERSONAS("personas", R.string.personas_nombre_para_mostrar, null, R.color.nota_acu_titulo),
    TEMAS_DEL_DIA("temas_del_dia", R.string.temas_del_dia_nombre_para_mostrar, null, R.color.nota_acu_titulo);

    /**
     * Filled once in the static block. nombreApi values must stay unique, since a duplicate would
     * overwrite the earlier constant.
     */
    private static Map<String, ConfiguracionSeccion> seccionesPorNombre = new HashMap<>();
    private final String nombreApi;
    private final Integer resNombreParaMostrar;
    private final Integer colorTituloSeccion;
    private final Integer colorTituloNota;

    static {
        for (ConfiguracionSeccion configuracionSeccion : ConfiguracionSeccion.values()) {
            seccionesPorNombre.put(configuracionSeccion.nombreApi, configuracionSeccion);
        }
    }

    ConfiguracionSeccion(String nombreApi, Integer resNombreParaMostrar,
                         Integer colorTituloSeccion, Integer colorTituloNota) {
        this.nombreApi = nombreApi;
        this.resNombreParaMostrar = resNombreParaMostrar;
        this.colorTituloSeccion = colorTituloSeccion;
        this.colorTituloNota = colorTituloNota;
    }

    /**
     * Lookup is exact and case-sensitive: "deportes" gives DEPORTES, while "Deportes" or an
     * unknown name gives DESCONOCIDA. A null nombre matches the null key of DESCONOCIDA and also
     * returns it. A null seccion throws NullPointerException.
     */
    public static ConfiguracionSeccion obtenerConfiguracionPorSeccion(Seccion seccion) {
        ConfiguracionSeccion configuracionSeccion = DESCONOCIDA;
        String nombreSeccion = seccion.getNombre();
        if (seccionesPorNombre.containsKey(nombreSeccion)) {
            configuracionSeccion = seccionesPorNombre.get(nombreSeccion);
        }
        return configuracionSeccion;
    }

    /**
     * May be null, as for APERTURA or INFORMACION. Unboxing a null into an int throws
     * NullPointerException, so check the value before use.
     */
    public Integer getResNombreParaMostrar() {
        return resNombreParaMostrar;
    }

    public Integer getColorTituloSeccion() {
        return colorTituloSeccion;
    }

    public Integer getColorTituloNota() {
        return colorTituloNota;
    }
}
