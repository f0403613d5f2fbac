/*
 * Holds one section of content as Gson reads it from JSON: its type strings, name, list of notes,
 * people, day-topic tags, an Anticipo, attachments and the size and type of an advertising slot.
 * Plain getters and setters expose each field. The only logic is a case-insensitive test of the
 * advertising type.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Seccion {

    @Expose
    private List<Persona> personas;
    @Expose
    private List<TagTemaDelDia> tagsTemaDelDia;
    /**
     * The JSON key "tipo" fills tipoApertura, not the tipo field below, which is read from the
     * "_t" key; keep both mappings in mind when renaming.
     */
    @SerializedName("tipo")
    private String tipoApertura;
    @SerializedName("_t")
    private String tipo;

    private String nombre;

    /**
     * Notes arrive under the JSON key "items".
     */
    @SerializedName("items")
    private List<Nota> notas;

    private Anticipo anticipo;

    private List<AnexoMobile> anexos;

    /**
     * The advertising fields have no annotation, so Gson matches them to JSON keys of the same
     * name; absent ints stay 0 and absent strings stay null.
     */
    private String publicidadId;
    private int publicidadAlto;
    private int publicidadAncho;
    private String publicidadTipo;


    public List<Nota> getNotas() {
        return notas;
    }

    public void setNotas(List<Nota> notas) {
        this.notas = notas;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTipoApertura() {
        return tipoApertura;
    }

    public void setTipoApertura(String tipoApertura) {
        this.tipoApertura = tipoApertura;
    }

    public List<Persona> getPersonas() {
        return personas;
    }

    public void setPersonas(List<Persona> persona) {
        this.personas = persona;
    }

    public List<TagTemaDelDia> getTagsTemaDelDia() {
        return tagsTemaDelDia;
    }

    public void setTagsTemaDelDia(List<TagTemaDelDia> tagsTemaDelDia) {
        this.tagsTemaDelDia = tagsTemaDelDia;
    }

    public Anticipo getAnticipo() {
        return anticipo;
    }

    public void setAnticipo(Anticipo anticipo) {
        this.anticipo = anticipo;
    }

    public List<AnexoMobile> getAnexos() {
        return anexos;
    }

    public void setAnexos(List<AnexoMobile> anexos) {
        this.anexos = anexos;
    }

    public String getPublicidadId() {
        return publicidadId;
    }

    public void setPublicidadId(String publicidadId) {
        this.publicidadId = publicidadId;
    }

    public int getPublicidadAlto() {
        return publicidadAlto;
    }

    public void setPublicidadAlto(int publicidadAlto) {
        this.publicidadAlto = publicidadAlto;
    }

    public int getPublicidadAncho() {
        return publicidadAncho;
    }

    public void setPublicidadAncho(int publicidadAncho) {
        this.publicidadAncho = publicidadAncho;
    }

    public void setPublicidadTipo(String publicidadTipo) {
        this.publicidadTipo = publicidadTipo;
    }

    public String getPublicidadTipo() {
        return publicidadTipo;
    }

    /**
     * Checks for null first, so a section without an advertising type gives false instead of
     * throwing; the match ignores case, so "TOPE_PORTADA" and "tope_portada" both give true.
     */
    public boolean esPublicidadDeTopeParaLaPortada() {
        return getPublicidadTipo() != null && getPublicidadTipo().equalsIgnoreCase("tope_portada");
    }
}
