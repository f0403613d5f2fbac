package com.dallevik.canchallena.androidapp.model.estadisticas;

/**
 * Value of a typed content item (see TipoItem.getValor): the id of the item it stands for.
 */
public class ValorItem {

	private int _id;

	public void set_id(int _id) {
		this._id = _id;
	}
}
