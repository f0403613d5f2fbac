/*
 * Models one multimedia item (an image, a file and a category, plus strings for type, content,
 * dates and duration) and lets Android pass it between components as a Parcelable. writeToParcel
 * and the private Parcel constructor form a pair that must handle the same fields in the same
 * order. CREATOR is the entry point the framework calls to rebuild an instance, and it delegates
 * to that constructor. The other members are plain getters and setters.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Multimedio implements Parcelable {

    private String id;
    private String tipo;

    private String fecha;

    private String contenido;
    private String multimedio_fecha;
    private String duracion;
    private int grupo_id;

    private boolean multimedio_embebido;
    private String tituloHome;
    private MultimedioImagen multimedioImagen;
    private MultimedioFile multimedioFile;
    private Categoria categoria;

    private String epigrafe;
    private String credito;
    /**
     * The no-arg constructor leaves every reference field null, grupo_id at 0 and the embedded
     * flag false, so callers fill the item through setters.
     */
    public Multimedio(){

    }

    /**
     * Reads values back in exactly the sequence writeToParcel wrote them. The field declaration
     * order (fecha before contenido) is irrelevant; only this sequence counts. A missing or
     * swapped read shifts every later value.
     */
    private Multimedio(Parcel in) {
        id = in.readString();
        tipo = in.readString();
        contenido = in.readString();
        fecha = in.readString();
        multimedio_fecha = in.readString();
        duracion = in.readString();
        grupo_id = in.readInt();
        // The boolean travels as a single byte: 1 restores true, and any other byte restores
        // false.
        multimedio_embebido = in.readByte() == 1;
        tituloHome = in.readString();
        epigrafe = in.readString();
        credito = in.readString();
        // The three nested Parcelables are read with this class's loader in the order image, file,
        // category, which is the order they were written.
        multimedioImagen = in.readParcelable(Multimedio.class.getClassLoader());
        multimedioFile = in.readParcelable(Multimedio.class.getClassLoader());
        categoria = in.readParcelable(Multimedio.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild an item from its parcel and newArray when it needs
     * a typed array of items.
     */
    public static final Creator<Multimedio> CREATOR = new Creator<Multimedio>() {
        @Override
        public Multimedio createFromParcel(Parcel in) {
            return new Multimedio(in);
        }

        @Override
        public Multimedio[] newArray(int size) {
            return new Multimedio[size];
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
        dest.writeString(contenido);
        dest.writeString(fecha);
        dest.writeString(multimedio_fecha);
        dest.writeString(duracion);
        dest.writeInt(grupo_id);
        dest.writeByte((byte) (multimedio_embebido ? 1:0));
        dest.writeString(tituloHome);
        dest.writeString(epigrafe);
        dest.writeString(credito);
        // Nested items are written with flags 0 rather than with the flags this method receives.
        dest.writeParcelable(multimedioImagen, 0);
        dest.writeParcelable(multimedioFile, 0);
        dest.writeParcelable(categoria, 0);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getMultimedioFecha() {
        return multimedio_fecha;
    }

    public void setMultimedioFecha(String multimedio_fecha) {
        this.multimedio_fecha = multimedio_fecha;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public int getGrupo_Id() {
        return grupo_id;
    }

    public void setGrupo_Id(int grupo_id) {
        this.grupo_id = grupo_id;
    }

    /**
     * Obtiene el credito del multimedio.
     */
    public String getCredito() {
        return credito;
    }

    public void setCredito(String credito) {
        this.credito = credito;
    }

    public boolean getMultimedioEmbebido() {
        return multimedio_embebido;
    }

    public String getEpigrafe() {
        return epigrafe;
    }

    public void setEpigrafe(String epigrafe) {
        this.epigrafe = epigrafe;
    }

    public void setMultimedioEmbebido(boolean multimedio_embebido) {
        this.multimedio_embebido = multimedio_embebido;
    }

    public String getTituloHome() {
        return tituloHome;
    }

    public void setTituloHome(String tituloHome) {
        this.tituloHome = tituloHome;
    }

    public MultimedioImagen getMultimedioImagen() {
        return multimedioImagen;
    }

    public void setMultimedioImagen(MultimedioImagen multimedioImagen) {
        this.multimedioImagen = multimedioImagen;
    }

    public MultimedioFile getMultimedioFile() {
        return multimedioFile;
    }

    public void setMultimedioFile(MultimedioFile multimedioFile) {
        this.multimedioFile = multimedioFile;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    /**
     * Returns only the id, so it is null when no id was set, and anything that prints the item
     * shows just that id.
     */
    @Override
    public String toString() {
        return id;
    }
}
