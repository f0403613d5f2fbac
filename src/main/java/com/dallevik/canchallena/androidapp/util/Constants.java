package com.dallevik.canchallena.androidapp.util;

/**
 * Constantes de la app: el sitio de las notas y las de los comentarios (el propósito con que se
 * abre EscribirComentarioActivity y sus extras, y la red de comentarios).
 */
public class Constants {

    public static final String SITE_ID = "26";

    public static final String ZALSATOR_NETWORK_ID = "canchallena.zalsator.example";

    public static final String PURPOSE = "purpose";
    public static final String NEW_COMMENT = "new_comment";
    public static final String NEW_REPLY = "new_reply";
    public static final String EDIT = "edit";
    public static final String BODY = "body";
}
