package com.dallevik.canchallena.androidapp.model;

/**
 * Persona de la sección "personas" de la portada y de los acumulados: id, imagen_id, cantidad de
 * notas y nombre (valor). urlImagenPersona la arman los deserializadores a partir de imagen_id.
 */
public class Persona {

    private String id;
    private String imagen_id;
    private int cantidad;
    private String valor;
    private String urlImagenPersona;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImagen_id() {
        return imagen_id;
    }

    public void setImagen_id(String imagen_id) {
        this.imagen_id = imagen_id;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getUrlImagenPersona() {
        return urlImagenPersona;
    }

    public void setUrlImagenPersona(String urlImagenPersona) {
        this.urlImagenPersona = urlImagenPersona;
    }
}
