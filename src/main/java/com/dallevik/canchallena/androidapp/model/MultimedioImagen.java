/*
 * Keeps the id, extension, src and orden of a still image and copies them into and out of a Parcel
 * in that order. CREATOR rebuilds instances through the private reading constructor, and src is
 * the only field with a getter.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The still image of a Multimedio (first element of its "multimedioImagen" array).
 */
public class MultimedioImagen implements Parcelable {

    private String id;
    private String extension;
    private String src;
    private int orden;

    public MultimedioImagen() {
    }

    private MultimedioImagen(Parcel in) {
        id = in.readString();
        extension = in.readString();
        src = in.readString();
        orden = in.readInt();
    }

    public static final Creator<MultimedioImagen> CREATOR = new Creator<MultimedioImagen>() {
        @Override
        public MultimedioImagen createFromParcel(Parcel in) {
            return new MultimedioImagen(in);
        }

        @Override
        public MultimedioImagen[] newArray(int size) {
            return new MultimedioImagen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(extension);
        dest.writeString(src);
        // orden is written last as an int, matching the readInt that ends the Parcel constructor.
        // A field added to one side must be added at the same place on the other.
        dest.writeInt(orden);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }
}
