/*
 * Plain holder for four string values, titulo, notaid, sitioid and topico, each with a getter and
 * setter and no checks.
 */
package com.dallevik.canchallena.androidapp.model.notificacion;

public class NotificacionGCM {
    private String titulo;
    /**
     * Ids are kept as strings; nothing here converts them to numbers.
     */
    private String notaid;
    private String sitioid;
    private String topico;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getNotaid() {
        return notaid;
    }

    public void setNotaid(String notaid) {
        this.notaid = notaid;
    }

    public String getSitioid() {
        return sitioid;
    }

    public void setSitioid(String sitioid) {
        this.sitioid = sitioid;
    }

    public String getTopico() {
        return topico;
    }

    public void setTopico(String topico) {
        this.topico = topico;
    }
}
