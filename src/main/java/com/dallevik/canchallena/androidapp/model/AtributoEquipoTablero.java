/*
 * Holds four attribute strings, atributo_id, atributo_nombre, atributo_objeto and atributo_unidad,
 * with getters and setters, and implements Parcelable. Its only constructor is the protected
 * Parcel one. Outside the model package and subclasses, instances therefore come from
 * CREATOR.createFromParcel.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AtributoEquipoTablero implements Parcelable{

    /**
     * Package-private, so other classes in the model package can set these directly.
     */
    String atributo_id;
    String atributo_nombre;
    String atributo_objeto;
    String atributo_unidad;

    protected AtributoEquipoTablero(Parcel in) {
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray serves Parcel code
     * that reads arrays of this type.
     */
    public static final Creator<AtributoEquipoTablero> CREATOR = new Creator<AtributoEquipoTablero>() {
        @Override
        public AtributoEquipoTablero createFromParcel(Parcel in) {
            return new AtributoEquipoTablero(in);
        }

        @Override
        public AtributoEquipoTablero[] newArray(int size) {
            return new AtributoEquipoTablero[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public String getAtributo_id() {
        return atributo_id;
    }

    public void setAtributo_id(String atributo_id) {
        this.atributo_id = atributo_id;
    }

    public String getAtributo_nombre() {
        return atributo_nombre;
    }

    public void setAtributo_nombre(String atributo_nombre) {
        this.atributo_nombre = atributo_nombre;
    }

    public String getAtributo_objeto() {
        return atributo_objeto;
    }

    public void setAtributo_objeto(String atributo_objeto) {
        this.atributo_objeto = atributo_objeto;
    }

    public String getAtributo_unidad() {
        return atributo_unidad;
    }

    public void setAtributo_unidad(String atributo_unidad) {
        this.atributo_unidad = atributo_unidad;
    }
}
