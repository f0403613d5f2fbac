/*
 * Team record whose two ids are mapped for Gson from the dallevik_id and proveedor_id JSON keys,
 * with the name matched by field name.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.SerializedName;

public class Equipo {

    private String nombre;

    @SerializedName("dallevik_id")
    private String idDalleVik;

    @SerializedName("proveedor_id")
    private String idProveedor;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getIdDalleVik() {
        return idDalleVik;
    }

    public void setIdDalleVik(String idDalleVik) {
        this.idDalleVik = idDalleVik;
    }

    public String getIdProveedor() {
        return idProveedor;
    }

    public void setIdProveedor(String idProveedor) {
        this.idProveedor = idProveedor;
    }

    @Override
    public String toString() {
        return this.nombre;
    }

    /**
     * Equality uses only nombre, so teams with the same name but different ids are equal. nombre
     * must not be null here or in hashCode, since either would then throw NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Equipo equipo = (Equipo) o;

        return nombre.equals(equipo.nombre);

    }

    @Override
    public int hashCode() {
        return nombre.hashCode();
    }
}
