/*
 * Holds the counts cantidadMensajes, cantidadMensajesConsulta and cantidadMensajesHijos, an entry
 * id and a list of Comentario objects, and can travel in a Parcel. The parcel carries the three
 * counts and the entry id only. An instance rebuilt through CREATOR therefore has a null
 * comentarios list until setComentarios is called.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InfoComentarios implements Parcelable{
    private int cantidadMensajes;
    private int cantidadMensajesConsulta;
    private int cantidadMensajesHijos;
    /**
     * Starts null, because neither the public constructor nor the parcel sets it.
     */
    private List<Comentario> comentarios;
    private String entradaId;

    /**
     * All counts start at 0, and entradaId and comentarios start at null.
     */
    public InfoComentarios(){
    }

    /**
     * Private, so parcels are read only through CREATOR. Reads must follow writeToParcel's order
     * of three ints and then one string.
     */
    private InfoComentarios(Parcel in){
        cantidadMensajes = in.readInt();
        cantidadMensajesConsulta = in.readInt();
        cantidadMensajesHijos = in.readInt();
        entradaId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(cantidadMensajes);
        out.writeInt(cantidadMensajesConsulta);
        out.writeInt(cantidadMensajesHijos);
        out.writeString(entradaId);
    }

    public static final Creator<InfoComentarios> CREATOR = new Creator<InfoComentarios>() {
        @Override
        public InfoComentarios createFromParcel(Parcel in) {
            return new InfoComentarios(in);
        }

        @Override
        public InfoComentarios[] newArray(int size) {
            return new InfoComentarios[size];
        }
    };

    public int getCantidadMensajes() {
        return cantidadMensajes;
    }

    public void setCantidadMensajes(int cantidadMensajes) {
        this.cantidadMensajes = cantidadMensajes;
    }

    public int getCantidadMensajesConsulta() {
        return cantidadMensajesConsulta;
    }

    public void setCantidadMensajesConsulta(int cantidadMensajesConsulta) {
        this.cantidadMensajesConsulta = cantidadMensajesConsulta;
    }

    public int getCantidadMensajesHijos() {
        return cantidadMensajesHijos;
    }

    public void setCantidadMensajesHijos(int cantidadMensajesHijos) {
        this.cantidadMensajesHijos = cantidadMensajesHijos;
    }

    @Override
    public String toString(){
        // Only cantidadMensajes appears, for example Mensajes:5; the other counts, the id and the
        // list are left out.
        return "Mensajes:"+this.cantidadMensajes;
    }

    public List<Comentario> getComentarios() {
        return comentarios;
    }

    public void setComentarios(List<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    public String getEntradaId() {
        return entradaId;
    }

    public void setEntradaId(String entradaId) {
        this.entradaId = entradaId;
    }
}
