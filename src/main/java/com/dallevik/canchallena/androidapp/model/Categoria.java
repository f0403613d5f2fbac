/*
 * Carries a category's id, valor and categoriaPeso and packs them into a Parcel so they can pass
 * between Android components. The Parcel constructor takes the fields back in the exact order
 * writeToParcel wrote them.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Categoría de una nota o imagen ("categoria" en el JSON: id, valor y categoriaPeso).
 */
public class Categoria implements Parcelable {

    private Long id;
    private String valor;
    private String categoriaPeso;

    public Categoria() {
    }

    protected Categoria(Parcel in) {
        // A null id is written as the absence flag 0.
        id = in.readByte() == 1 ? in.readLong() : null;
        valor = in.readString();
        categoriaPeso = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A flag byte comes before the id so that a null Long survives the round trip. The long
        // follows only when the flag is 1, and the reader depends on this to stay aligned for
        // valor and categoriaPeso.
        out.writeByte((byte) (id != null ? 1 : 0));
        if (id != null) {
            out.writeLong(id);
        }
        out.writeString(valor);
        out.writeString(categoriaPeso);
    }

    public static final Creator<Categoria> CREATOR = new Creator<Categoria>() {
        public Categoria createFromParcel(Parcel in) {
            return new Categoria(in);
        }

        public Categoria[] newArray(int size) {
            return new Categoria[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setCategoriaPeso(String categoriaPeso) {
        this.categoriaPeso = categoriaPeso;
    }
}
