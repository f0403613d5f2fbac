/*
 * Author data that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. Some JSON keys differ from the field names: "tipo" lands in the int tipo_autor,
 * while "_t" lands in the String tipo returned by getTipo. The Parcel constructor reads values in
 * exactly the order writeToParcel writes them, so both must change together.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Autor implements Parcelable{

    @Expose
    @SerializedName("tipo")
    private int tipo_autor;

    @Expose
    private boolean externo;

    @Expose
    private int autor_imagen_id;

    @Expose
    private boolean comentable;

    @Expose
    private String valor;

    @Expose
    private long id;

    @Expose
    @SerializedName("_t")
    private String tipo;

    private String permanente;

    private String imagenId;

    private String nombre;

    private String medio;

    private String autor_twitter;

    private String autor_mail;

    /**
     * Public empty constructor for callers that fill the object through setters. The Parcel
     * constructor is private and reached only through CREATOR.
     */
    public Autor(){

    }

    /**
     * Reads id, permanente, tipo, externo, imagenId, comentable, nombre and medio in write order.
     * Booleans travel as strings: Boolean.valueOf gives true only for "true", ignoring case, so
     * null becomes false. tipo_autor, autor_imagen_id, valor, autor_twitter and autor_mail are not
     * read, so they keep their defaults of 0 or null.
     */
    private Autor(Parcel in) {
        this.id = in.readLong();
        this.permanente = in.readString();
        this.tipo = in.readString();
        this.externo = Boolean.valueOf(in.readString());
        this.imagenId = in.readString();
        this.comentable = Boolean.valueOf(in.readString());
        this.nombre = in.readString();
        this.medio = in.readString();
    }

    public static final Creator<Autor> CREATOR = new Creator<Autor>() {
        @Override
        public Autor createFromParcel(Parcel in) {
            return new Autor(in);
        }

        @Override
        public Autor[] newArray(int size) {
            return new Autor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two booleans with String.valueOf as "true" or "false", which the Parcel
     * constructor parses back. A new field must be written and read at the same position.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeString(this.permanente);
        out.writeString(this.tipo);
        out.writeString(String.valueOf(this.externo));
        out.writeString(this.imagenId);
        out.writeString(String.valueOf(this.comentable));
        out.writeString(this.nombre);
        out.writeString(this.medio);
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTipo_autor() {
        return tipo_autor;
    }

    public void setTipo_autor(int tipo_autor) {
        this.tipo_autor = tipo_autor;
    }

    public boolean isExterno() {
        return externo;
    }

    public void setExterno(boolean externo) {
        this.externo = externo;
    }

    public int getAutor_imagen_id() {
        return autor_imagen_id;
    }

    public void setAutor_imagen_id(int autor_imagen_id) {
        this.autor_imagen_id = autor_imagen_id;
    }

    public boolean isComentable() {
        return comentable;
    }

    public void setComentable(boolean comentable) {
        this.comentable = comentable;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getAutor_twitter() {
        return autor_twitter;
    }

    public void setAutor_twitter(String autor_twitter) {
        this.autor_twitter = autor_twitter;
    }

    public String getAutor_mail() {
        return autor_mail;
    }

    public void setAutor_mail(String autor_mail) {
        this.autor_mail = autor_mail;
    }

    public String getPermanente() {
        return permanente;
    }

    public void setPermanente(String permanente) {
        this.permanente = permanente;
    }

    public String getMedio() {
        return medio;
    }

    public void setMedio(String medio) {
        this.medio = medio;
    }

    public String getImagenId() {
        return imagenId;
    }

    public void setImagenId(String imagenId) {
        this.imagenId = imagenId;
    }

}
