/*
 * Describes one acumulado page in a pager: its position, id, title, type and the URLs to load. The
 * constructors that take a URL store it as given, while the ones that take an id build the URLs
 * from CanchaLlenaAPI constants according to the type. It is Serializable, so the instance can be
 * written with Java serialization.
 */
package com.dallevik.canchallena.androidapp.model;

import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;

import java.io.Serializable;

public class AcumuladoInfo implements Serializable{

    private int posicionEnPager;
    private String id;
    private String titulo;
    private String urlAcumulado;
    private String urlTagRelacionados;
    private String tipoAcumulado;
    /**
     * Type values. Matching in the id-based constructors ignores case, and CATEGORIA and SERVICIO
     * get no URLs there.
     */
    public static final String TEMA = "tema";
    public static final String PERSONA = "persona";
    public static final String CATEGORIA = "categoria";
    public static final String SERVICIO = "servicio";
    public static final String AUTOR = "autor";

    public String getUrlAcumulado() {
        return urlAcumulado;
    }

    public void setUrlAcumulado(String urlAcumulado) {
        this.urlAcumulado = urlAcumulado;
    }

    public String getUrlTagRelacionados() {
        return urlTagRelacionados;
    }

    public void setUrlTagRelacionados(String urlTagRelacionados) {
        this.urlTagRelacionados = urlTagRelacionados;
    }

    public AcumuladoInfo(int posicionEnPager, String tipo, String url) {
        this.posicionEnPager = posicionEnPager;
        this.urlAcumulado = url;
        this.tipoAcumulado = tipo;
    }

    public AcumuladoInfo(int posicionEnPager, String tipo, String url, String titulo) {
        this.posicionEnPager = posicionEnPager;
        this.urlAcumulado = url;
        this.tipoAcumulado = tipo;
        this.titulo = titulo;
    }

    /**
     * Tema and persona keep the caller's spelling of tipo and also get a related-tags URL, while
     * autor is stored as the constant AUTOR. For any other type, url and tipo stay null, and a
     * null tipo throws NullPointerException. Example: id "123" with tipo "Persona" gives
     * urlAcumulado = JSON_ACU_TEMA_URL + "123" + JSON_ACU_PARAMETROS and tipo "Persona".
     */
    public AcumuladoInfo(String id, String tipo, int posicionEnPager, String titulo) {
        this.id = id;
        this.titulo = titulo;
        if (tipo.equalsIgnoreCase(TEMA) || tipo.equalsIgnoreCase(PERSONA)) {
            setUrlAcumulado(urlAcumuladoTema(id));
            setUrlTagRelacionados(urlTagsRelacionados(id));
            setTipoAcumulado(tipo);
        } else if (tipo.equalsIgnoreCase(AUTOR)) {
            setUrlAcumulado(urlAcumuladoAutor(id));
            setTipoAcumulado(AUTOR);
        }
        this.posicionEnPager = posicionEnPager;
    }

    /**
     * Same URL building as the constructor above, without a title.
     */
    public AcumuladoInfo(String id, String tipo, int posicionEnPager) {
        this.id = id;
        if (tipo.equalsIgnoreCase(TEMA) || tipo.equalsIgnoreCase(PERSONA)) {
            setUrlAcumulado(urlAcumuladoTema(id));
            setUrlTagRelacionados(urlTagsRelacionados(id));
            setTipoAcumulado(tipo);
        } else if (tipo.equalsIgnoreCase(AUTOR)) {
            setUrlAcumulado(urlAcumuladoAutor(id));
            setTipoAcumulado(AUTOR);
        }
        this.posicionEnPager = posicionEnPager;
    }

    /**
     * Tema and persona share this URL; the author URL differs only in its prefix.
     */
    private String urlAcumuladoTema(String id) {
        return CanchaLlenaAPI.JSON_ACU_TEMA_URL + id + CanchaLlenaAPI.JSON_ACU_PARAMETROS;
    }

    private String urlTagsRelacionados(String id) {
        return CanchaLlenaAPI.JSON_ACU_TAGS_URL + id;
    }

    private String urlAcumuladoAutor(String id) {
        return CanchaLlenaAPI.JSON_ACU_AUTOR_URL + id + CanchaLlenaAPI.JSON_ACU_PARAMETROS;
    }

    public String getTipoAcumulado() {
        return tipoAcumulado;
    }

    public void setTipoAcumulado(String tipoAcumulado) {
        this.tipoAcumulado = tipoAcumulado;
    }

    public int getPosicionEnPager() {
        return posicionEnPager;
    }

    public void setPosicionEnPager(int posicionEnPager) {
        this.posicionEnPager = posicionEnPager;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

}
