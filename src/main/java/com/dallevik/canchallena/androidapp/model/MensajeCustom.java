package com.dallevik.canchallena.androidapp.model;

/**
 * The custom message of version.json (msjeCustom): its text and link, whether it goes to every
 * user, how many times it is shown and how many hours apart.
 */
public class MensajeCustom {

    private int idMensaje;
    private String mensaje;
    private String link;
    private boolean showToAll;
    private int cantidadRepeticiones;
    private int repetirCadaXHora;

    public int getIdMensaje() {
        return idMensaje;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getLink() {
        return link;
    }

    public boolean isShowToAll() {
        return showToAll;
    }

    public int getCantidadRepeticiones() {
        return cantidadRepeticiones;
    }

    public int getRepetirCadaXHora() {
        return repetirCadaXHora;
    }
}
