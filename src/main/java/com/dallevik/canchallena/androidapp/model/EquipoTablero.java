/*
 * Holds one team row of a table: order, name, id and a list of attribute entries, with plain
 * getters and setters. It implements Parcelable, but the parcel carries none of these fields.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EquipoTablero implements Parcelable {

    String equipo_orden;
    String equipo_nombre;
    String equipo_id;
    /**
     * Starts as an empty list, so getAtributos returns a list unless setAtributos is given null.
     */
    List<AtributoEquipoTablero> atributos = new ArrayList<AtributoEquipoTablero>();

    public EquipoTablero() {
    }


    /**
     * Reads nothing from the parcel, so an instance created through CREATOR has null strings and
     * an empty atributos list.
     */
    protected EquipoTablero(Parcel in) {
    }

    public static final Creator<EquipoTablero> CREATOR = new Creator<EquipoTablero>() {
        @Override
        public EquipoTablero createFromParcel(Parcel in) {
            return new EquipoTablero(in);
        }

        @Override
        public EquipoTablero[] newArray(int size) {
            return new EquipoTablero[size];
        }
    };

    public String getEquipo_id() {
        return equipo_id;
    }

    public void setEquipo_id(String equipo_id) {
        this.equipo_id = equipo_id;
    }

    public String getEquipo_orden() {
        return equipo_orden;
    }

    public void setEquipo_orden(String equipo_orden) {
        this.equipo_orden = equipo_orden;
    }

    public String getEquipo_nombre() {
        return equipo_nombre;
    }

    public void setEquipo_nombre(String equipo_nombre) {
        this.equipo_nombre = equipo_nombre;
    }

    public List<AtributoEquipoTablero> getAtributos() {
        return atributos;
    }

    public void setAtributos(List<AtributoEquipoTablero> atributos) {
        this.atributos = atributos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
