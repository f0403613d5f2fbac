/*
 * Holds four strings, id, entidad_tipo, descripcion and ente_descripcion, with getters and
 * setters, and implements Parcelable so CREATOR can build instances through the protected Parcel
 * constructor.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArbitroTablero implements Parcelable {

    /**
     * Package-private, so classes in the model package can read and set these without the
     * accessors.
     */
    String id;
    String entidad_tipo;
    String descripcion;
    String ente_descripcion;


    protected ArbitroTablero(Parcel in) {
    }

    public static final Creator<ArbitroTablero> CREATOR = new Creator<ArbitroTablero>() {
        @Override
        public ArbitroTablero createFromParcel(Parcel in) {
            return new ArbitroTablero(in);
        }

        @Override
        public ArbitroTablero[] newArray(int size) {
            return new ArbitroTablero[size];
        }
    };

    /**
     * Public empty constructor for creating an instance and filling it through the setters.
     */
    public ArbitroTablero() {

    }

    /**
     * Zero: the flattened content holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntidad_tipo() {
        return entidad_tipo;
    }

    public void setEntidad_tipo(String entidad_tipo) {
        this.entidad_tipo = entidad_tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getEnte_descripcion() {
        return ente_descripcion;
    }

    public void setEnte_descripcion(String ente_descripcion) {
        this.ente_descripcion = ente_descripcion;
    }
}
