/*
 * Holds eight fields describing a multimedia file and lets them travel through a Parcel.
 * writeToParcel writes them in a fixed order, and the private constructor, reached through
 * CREATOR, reads them back in the same order. Only id and jwkey have getters; the other fields are
 * set here but read back only through the Parcel.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The file of a Multimedio (first element of its "multimedioFile" array). Its id names the mp4
 * under the videos base; a jwkey means the JW player plays it instead.
 */
public class MultimedioFile implements Parcelable {

    private String id;
    private String tipo;
    private String src;
    private String extension;
    private int orden;
    private String peso;
    private String tipo_contenido;
    private String jwkey;

    public MultimedioFile() {
    }

    private MultimedioFile(Parcel in) {
        id = in.readString();
        tipo = in.readString();
        src = in.readString();
        extension = in.readString();
        // orden is the only int among the strings. It must be read with readInt at exactly this
        // position, between extension and peso, or every later field is read from the wrong bytes.
        orden = in.readInt();
        peso = in.readString();
        tipo_contenido = in.readString();
        jwkey = in.readString();
    }

    public static final Creator<MultimedioFile> CREATOR = new Creator<MultimedioFile>() {
        @Override
        public MultimedioFile createFromParcel(Parcel in) {
            return new MultimedioFile(in);
        }

        @Override
        public MultimedioFile[] newArray(int size) {
            return new MultimedioFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tipo);
        dest.writeString(src);
        dest.writeString(extension);
        dest.writeInt(orden);
        dest.writeString(peso);
        dest.writeString(tipo_contenido);
        // A null string goes through writeString and comes back as null, so an absent jwkey stays
        // absent after the round trip.
        dest.writeString(jwkey);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public void setPeso(String peso) {
        this.peso = peso;
    }

    public void setTipo_contenido(String tipo_contenido) {
        this.tipo_contenido = tipo_contenido;
    }

    public String getJwkey() {
        return jwkey;
    }

    public void setJwkey(String jwkey) {
        this.jwkey = jwkey;
    }
}
