/*
 * Holds the topics of the day as read from JSON: the time they were generated and their list of
 * tags.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class TemasDelDia {

    @SerializedName("fechaGeneracion")
    private Date fechaDeGeneracion;

    @SerializedName("tags")
    private List<TagTemaDelDia> tagsTemasDelDia;

    public Date getFechaDeGeneracion() {
        return fechaDeGeneracion;
    }

    /**
     * The setter's name follows the JSON key "fechaGeneracion" rather than the field name, unlike
     * the getter above.
     */
    public void setFechaGeneracion(Date fechaDeGeneracion) {
        this.fechaDeGeneracion = fechaDeGeneracion;
    }

    public List<TagTemaDelDia> getTagsTemasDelDia() {
        return tagsTemasDelDia;
    }

    public void setTagsTemasDelDia(List<TagTemaDelDia> tagsTemasDelDia) {
        this.tagsTemasDelDia = tagsTemasDelDia;
    }

}
