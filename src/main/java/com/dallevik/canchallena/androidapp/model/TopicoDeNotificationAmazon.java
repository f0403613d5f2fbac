/*
 * Represents a notification topic as read from JSON: its id, type, title, the applications it
 * applies to and whether the user is subscribed. Equality and hashing rest only on the id, so sets
 * and lists treat topics with the same id as the same topic whatever their subscription state.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicoDeNotificationAmazon {

    private String id;

    @SerializedName("_t")
    private String tipo;

    @SerializedName("title")
    private String titulo;

    /**
     * The JSON key is spelled "Aplications" and must match exactly for the list to load.
     */
    @SerializedName("Aplications")
    private List<TopicoAplicacion> aplicaciones;

    /**
     * Not annotated, so Gson reads it from a "suscripto" key if present; otherwise it stays false.
     */
    private boolean suscripto;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public List<TopicoAplicacion> getAplicaciones() {
        return aplicaciones;
    }

    public void setAplicaciones(List<TopicoAplicacion> aplicaciones) {
        this.aplicaciones = aplicaciones;
    }

    public boolean isSuscripto() {
        return suscripto;
    }

    public void setSuscripto(boolean suscripto) {
        this.suscripto = suscripto;
    }

    /**
     * Only id is compared; a topic with the same id but another suscripto value still counts as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicoDeNotificationAmazon that = (TopicoDeNotificationAmazon) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return true;
    }

    /**
     * Hashes id alone, matching equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
