/*
 * Keeps login data in the PREFERENCIAS_LOGIN file: a logged-in flag, user id, nickname, email,
 * token, two free-form state strings and a Facebook logout flag. Each save/read pair handles one
 * key with apply(); missing text reads as "" and missing flags read as false. The keys are
 * independent, so writing one never changes another, and nothing here clears the file.
 */
package com.dallevik.canchallena.androidapp.util.Preferencias;

import android.content.Context;

public class PreferenciasLogin extends Preferencias {
    private static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_LOGIN";
    private static final String ESTA_LOGUEADO = "ESTA_LOGUEADO";
    private static final String ID_USUARIO = "ID_USUARIO";
    private static final String NICKNAME_USUARIO = "NICKNAME_USUARIO";
    private static final String EMAIL_USUARIO = "EMAIL_USUARIO";
    private static final String TOKEN_USUARIO = "TOKEN_USUARIO";
    private static final String CREATE_STATE = "CREATE_STATE";
    private static final String LOGIN_STATE = "LOGIN_STATE";
    private static final String FB_UNLOG = "FB_UNLOG";

    /**
     * Writes only the flag; the stored id, email and token keep their values.
     */
    public static void guardarEstado(Context contexto, boolean logueado){
        guardar(NOMBRE_PREFERENCIAS,contexto,ESTA_LOGUEADO,logueado);
    }

    /**
     * Reads false when never saved.
     */
    public static Boolean obtenerEstado(Context contexto){
       return obtenerBooleano(NOMBRE_PREFERENCIAS,contexto,ESTA_LOGUEADO);
    }

    public static void guardarId(Context contexto, String usuarioID){
     guardar(NOMBRE_PREFERENCIAS,contexto,ID_USUARIO,usuarioID);
    }

    /**
     * Reads "" when no id was saved.
     */
    public static String obtenerId(Context contexto){
       return obtenerString(NOMBRE_PREFERENCIAS,contexto,ID_USUARIO);
    }

    public static void guardarNickname(Context contexto,String nicknameDeUsuario){
        guardar(NOMBRE_PREFERENCIAS,contexto,NICKNAME_USUARIO,nicknameDeUsuario);
    }

    public static String obtenerNickname(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,NICKNAME_USUARIO);
    }

    public static void guardarEmail(Context contexto, String emailDeUsuario){
        guardar(NOMBRE_PREFERENCIAS,contexto,EMAIL_USUARIO,emailDeUsuario);
    }

    public static String obtenerEmail(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,EMAIL_USUARIO);
    }

    public static void guardarToken(Context contexto,String tokenDeUsuario){
        guardar(NOMBRE_PREFERENCIAS,contexto,TOKEN_USUARIO,tokenDeUsuario);
    }

    public static String obtenerToken(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,TOKEN_USUARIO);
    }

    /**
     * The create and login states are stored as free-form strings; no value is checked here.
     */
    public static void guardarCreateState(Context contexto, String createState){
        guardar(NOMBRE_PREFERENCIAS, contexto, CREATE_STATE, createState);
    }

    public static String obtenerCreateState(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,CREATE_STATE);
    }

    public static void guardarLoginState(Context contexto, String loginState){
        guardar(NOMBRE_PREFERENCIAS, contexto, LOGIN_STATE, loginState);
    }

    public static String obtenerLoginState(Context contexto){
        return obtenerString(NOMBRE_PREFERENCIAS,contexto,LOGIN_STATE);
    }

    /**
     * The Facebook logout flag reads false until it is first saved.
     */
    public static void guardarDeslogueoFB(Context contexto, boolean deslogueadoDeFB) {
        guardar(NOMBRE_PREFERENCIAS, contexto, FB_UNLOG, deslogueadoDeFB);
    }

    public static Boolean obtenerDeslogueoFB(Context contexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, contexto, FB_UNLOG);
    }
}
