/*
 * Holds a photo source's id and name and flattens both strings into a Parcel, id first and then
 * valor. The private Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The source (agency) of a photo, from the FUENTE_ID and FUENTE_NOMBRE of the gallery XML.
 */
public class Fuente implements Parcelable {

    private String id;
    private String valor;

    public Fuente() {
    }

    private Fuente(Parcel in) {
        id = in.readString();
        valor = in.readString();
    }

    public static final Creator<Fuente> CREATOR = new Creator<Fuente>() {
        @Override
        public Fuente createFromParcel(Parcel in) {
            return new Fuente(in);
        }

        @Override
        public Fuente[] newArray(int size) {
            return new Fuente[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; swapping either side would swap id and
        // valor on the receiving end.
        dest.writeString(id);
        dest.writeString(valor);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
