/*
 * Holds the time the home content was last generated.
 */
package com.dallevik.canchallena.androidapp.model;

import java.util.Date;

public class UltimaActualizacionHome {

	
	private Date fechaGeneracion;

	public Date getFechaGeneracion() {
		return fechaGeneracion;
	}

	public void setFechaGeneracion(Date fechaGeneracion) {
		this.fechaGeneracion = fechaGeneracion;
	}
	
}
