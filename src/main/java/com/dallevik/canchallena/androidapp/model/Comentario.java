/*
 * A comment with its text, number, date, time, photo path, nick, state and nested replies, passed
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle the same
 * eight strings in the same order: id, contenido, comentarioNumero, fechaComentario,
 * horaComentario, pathFoto, nick and estado.
 */
package com.dallevik.canchallena.androidapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Comentario implements Parcelable {

    /**
     * createFromParcel calls the private Parcel constructor, which is the only way to rebuild an
     * instance from a Parcel.
     */
    public static final Creator<Comentario> CREATOR = new Creator<Comentario>() {
        @Override
        public Comentario createFromParcel(Parcel in) {
            return new Comentario(in);
        }

        @Override
        public Comentario[] newArray(int size) {
            return new Comentario[size];
        }
    };
    private String id;
    private String contenido;
    private String comentarioNumero;
    /**
     * Date and time are kept as separate, unparsed strings.
     */
    private String fechaComentario;
    private String horaComentario;
    private String pathFoto;
    private String nick;
    /**
     * Replies form a tree of Comentario objects. This list is not written to the Parcel, so a
     * rebuilt copy has null respuestas.
     */
    private List<Comentario> respuestas;
    private String estado;

    public Comentario() {

    }

    /**
     * Order must match writeToParcel exactly; a mismatch shifts every later value into the wrong
     * field.
     */
    private Comentario(Parcel in) {
        this.id = in.readString();
        this.contenido = in.readString();
        this.comentarioNumero = in.readString();
        this.fechaComentario = in.readString();
        this.horaComentario = in.readString();
        this.pathFoto = in.readString();
        this.nick = in.readString();
        this.estado = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(contenido);
        out.writeString(comentarioNumero);
        out.writeString(fechaComentario);
        out.writeString(horaComentario);
        out.writeString(pathFoto);
        out.writeString(nick);
        out.writeString(estado);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String valor) {
        this.contenido = valor;
    }

    /**
     * Example: id "7", comentarioNumero "3" and contenido "Hola" give "7 - 3 Hola"; null fields
     * print as "null".
     */
    @Override
    public String toString() {
        return this.id + " - " + this.comentarioNumero + " " + this.contenido;
    }

    public void setFechaComentario(String fechaComentario) {
        this.fechaComentario = fechaComentario;
    }

    public String getFechaComentario() {
        return this.fechaComentario;
    }

    public String getComentarioNumero() {
        return comentarioNumero;
    }

    public void setComentarioNumero(String comentarioNumero) {
        this.comentarioNumero = comentarioNumero;
    }

    public String getHoraComentario() {
        return horaComentario;
    }

    public void setHoraComentario(String horaComentario) {
        this.horaComentario = horaComentario;
    }

    public String getPathFoto() {
        return pathFoto;
    }

    public void setPathFoto(String pathFoto) {
        this.pathFoto = pathFoto;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Stores the given list itself, so later changes to it show through getRespuestas.
     */
    public void setRespuestas(List<Comentario> respuestas) {
        this.respuestas = respuestas;
    }

    public List<Comentario> getRespuestas() {
        return respuestas;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}
