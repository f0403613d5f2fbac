/*
 * Carries one tag read from JSON: its id, text value, type id and description, format id, plus a
 * priority and a category weight.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.Expose;

public class Tag {

    /**
     * Constant value 1; nothing in this class compares any field against it.
     */
    public static final int TIPO_TOPICO = 1;

	@Expose private Long id;
	@Expose private String valor;
	/**
	 * The underscore field names also shape the getter and setter names, such as getTipo_id.
	 */
	@Expose private Long tipo_id;
	@Expose private String tipoDescripcion;
	@Expose private Long formato_id;
	/**
	 * Boxed Integer fields stay null when the JSON omits them, so callers must check for null
	 * before unboxing.
	 */
	private Integer prioridad;
    private Integer categoriaPeso;


    public Integer getCategoriaPeso() {
        return categoriaPeso;
    }

    public void setCategoriaPeso(Integer categoriaPeso) {
        this.categoriaPeso = categoriaPeso;
    }

    public Long getId() {
        return id;
    }
	public void setId(Long id) {
		this.id = id;
	}
	public String getValor() {
		return valor;
	}
	public void setValor(String valor) {
		this.valor = valor;
	}
	public Long getTipo_id() {
		return tipo_id;
	}
	public void setTipo_id(Long tipo_id) {
		this.tipo_id = tipo_id;
	}
	public String getTipoDescripcion() {
		return tipoDescripcion;
	}
	public void setTipoDescripcion(String tipoDescripcion) {
		this.tipoDescripcion = tipoDescripcion;
	}

	public Long getFormato_id() { return formato_id; }

	public void setFormato_id(Long formato_id) { this.formato_id = formato_id; }

    public Integer getPrioridad() { return prioridad; }

    public void setPrioridad(Integer prioridad) { this.prioridad = prioridad; }
}
