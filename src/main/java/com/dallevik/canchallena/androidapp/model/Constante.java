/*
 * Holds shared constants: string keys, a request code, numeric values and three URL patterns. All
 * are public static final, so other classes read them without creating an instance.
 */
package com.dallevik.canchallena.androidapp.model;

public class Constante {

    public final static String KEY_SECCION = "SECTION";
    public final static String KEY_ENTRADA_ID = "ENTRADA_ID";
    public final static String KEY_NOTA_ID = "NOTA_ID";
    public final static String KEY_NOTA_ID_LIST = "NOTA_LIST";
    public final static String KEY_NOTA_SITIO = "NOTA_SITIO_ID";
    public final static String KEY_SITIO = "SITIO";
    public final static String KEY_PAGE_POSITION = "POSICION_PAGINA";
    public final static String KEY_AUTOR = "AUTOR";
    public final static String KEY_MULTIMEDIO = "MULTIMEDIO";
    public final static String KEY_MULTIMEDIO_LIST = "MULTIMEDIO_LIST";
    public final static String KEY_PrimerVisible = "KEY_PRIMER_VISIBLE";

    public final static String KEY_NOTIFICACION_BOMBA = "KEY_NOTIFICACION_BOMBA";
    public static final String KEY_NOTIFICACION_ANTICIPO = "KEY_NOTIFICACION_ANTICIPO";
    public static final String KEY_NOTIFICACION_PREFERENCIAS = "KEY_NOTIFICACION_PREFERENCIAS";

    public final static int NOTIFICACION_BOMBA_REQUEST_CODE = 100;

    public final static long TAG_OCULTO_OPINION=54045;

    public static final int ACU_TEMA=2;

    public static final String REG_EXP_NOTA = "^https?://(([a-z0-9\\-]*\\.)?(diario|diarioalt)\\.example|localhost)(:[0-9]+)?/((nota.aspx?)?\\?nota_id=)?(([0-9]+)-?(.*))$";
    /**
     * Uses the same host rule, but the path must end in -t plus digits. Those digits are captured
     * in group 6 and everything before them in group 5.
     */
    public static final String REG_EXP_ACU_TEMA = "^https?://(([a-z0-9\\-]*\\.)?(diario|diarioalt)\\.example|localhost)(:[0-9]+)?/(.*)-t([0-9]+)$";
    /**
     * Here the path starts with autor and an optional slash. Group 6 holds the text before the
     * last dash and group 7 the trailing digits.
     */
    public static final String REG_EXP_ACU_AUTOR = "^https?://(([a-z0-9\\-]*\\.)?(diario|diarioalt)\\.example|localhost)(:[0-9]+)?/autor/?((.*)-([0-9]+))$";

    public static final String CURRENT_PAGE = "CURRENT_PAGE";
    public static final String PASSWORD_DEBUG_MODE = "<DEBUG_MODE_PASSWORD>";
    public static final String URL_CONTENIDO_EXTERNO = "url_contenido_externo";
}
