/*
 * Describes one application entry of a notification topic as read from JSON: the app identifier,
 * whether it is checked by default, and a description. Equality and hashing use only the app
 * identifier.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.SerializedName;

public class TopicoAplicacion {

    @SerializedName("App")
    private String app;
    /**
     * A primitive boolean, so it reads as false when the JSON omits "CheckedByDefault".
     */
    @SerializedName("CheckedByDefault")
    private boolean porDefecto;

    @SerializedName("description")
    private String descripcion;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public boolean isPorDefecto() {
        return porDefecto;
    }

    public void setPorDefecto(boolean porDefecto) {
        this.porDefecto = porDefecto;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Compares only app, so two entries with the same app but different description or default
     * flag are equal, and two entries with a null app are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicoAplicacion that = (TopicoAplicacion) o;

        if (app != null ? !app.equals(that.app) : that.app != null) return false;
        return true;
    }

    /**
     * Hashes the same single field equals uses, so equal entries share a hash code; a null app
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return app != null ? app.hashCode() : 0;
    }
}
