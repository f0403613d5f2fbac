/*
 * Holds eight string values, one for each named repository: contenidos, imagenes, videos,
 * valtanex, estadisticas and three numbered resultados. They have plain getters and setters and no
 * annotations, validation or derived values. Each getter returns the last value set, or null.
 */
package com.dallevik.canchallena.androidapp.model;

public class Repositorios {

    private String contenidos;
    private String imagenes;
    private String videos;
    private String valtanex;
    private String estadisticas;
    /**
     * The three resultados fields are separate values with numbered names. Nothing in this class
     * relates one to another.
     */
    private String resultados_1;
    private String resultados_2;
    private String resultados_3;

    public String getContenidos() {
        return contenidos;
    }

    public void setContenidos(String contenidos) {
        this.contenidos = contenidos;
    }

    public String getImagenes() {
        return imagenes;
    }

    public void setImagenes(String imagenes) {
        this.imagenes = imagenes;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getValtanex() {
        return valtanex;
    }

    public void setValtanex(String valtanex) {
        this.valtanex = valtanex;
    }

    public String getEstadisticas() {
        return estadisticas;
    }

    public void setEstadisticas(String estadisticas) {
        this.estadisticas = estadisticas;
    }

    public String getResultados_1() {
        return resultados_1;
    }

    public void setResultados_1(String resultados_1) {
        this.resultados_1 = resultados_1;
    }

    public String getResultados_2() {
        return resultados_2;
    }

    public void setResultados_2(String resultados_2) {
        this.resultados_2 = resultados_2;
    }

    public String getResultados_3() {
        return resultados_3;
    }

    public void setResultados_3(String resultados_3) {
        this.resultados_3 = resultados_3;
    }
}
