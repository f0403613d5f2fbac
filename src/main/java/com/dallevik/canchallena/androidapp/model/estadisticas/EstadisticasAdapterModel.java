/*
 * Plain holder of a fixture URL, a positions URL and a page count, set and read through its
 * accessors.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

public class EstadisticasAdapterModel {
    private String urlFixtture;
    private String urlPosiciones;
    /**
     * With no constructor, the fields start as null, null and 0 until they are set.
     */
    private int quantityOfPages;

    public String getUrlFixtture() {
        return urlFixtture;
    }

    public void setUrlFixtture(String urlFixtture) {
        this.urlFixtture = urlFixtture;
    }

    public String getUrlPosiciones() {
        return urlPosiciones;
    }

    public void setUrlPosiciones(String urlPosiciones) {
        this.urlPosiciones = urlPosiciones;
    }

    public int getQuantityOfPages() {
        return quantityOfPages;
    }

    public void setQuantityOfPages(int quantityOfPages) {
        this.quantityOfPages = quantityOfPages;
    }
}
