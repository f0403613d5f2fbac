/*
 * Holds one set of display parameters for a note: a home title and summary, two numeric values to
 * feature, and a play-button flag. All five fields carry @Expose. With no @SerializedName, their
 * JSON keys are the field names as written, underscores included.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.Expose;

public class Parametro {

    @Expose
    private String titulo_home;
    @Expose
    private long imagen_destacar;
    @Expose
    private long encuentro_destacar;
    @Expose
    private String resumen_home;
    @Expose
    private boolean mostrar_play;

    public String getTitulo_home() {
        return titulo_home;
    }

    public void setTitulo_home(String titulo_home) {
        this.titulo_home = titulo_home;
    }

    public long getImagen_destacar() {
        return imagen_destacar;
    }

    public void setImagen_destacar(long imagen_destacar) {
        this.imagen_destacar = imagen_destacar;
    }

    /**
     * Despite the "is" prefix, returns the stored long unchanged, which is 0 when nothing was set.
     */
    public long isEncuentro_destacar() {
        return encuentro_destacar;
    }

    public void setEncuentro_destacar(long encuentro_destacar) {
        this.encuentro_destacar = encuentro_destacar;
    }

    public String getResumen_home() {
        return resumen_home;
    }

    public void setResumen_home(String resumen_home) {
        this.resumen_home = resumen_home;
    }

    public boolean isMostrar_play() {
        return mostrar_play;
    }

    public void setMostrar_play(boolean mostrar_play) {
        this.mostrar_play = mostrar_play;
    }
}
