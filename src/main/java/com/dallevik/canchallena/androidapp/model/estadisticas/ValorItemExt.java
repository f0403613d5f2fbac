/*
 * Adds two string slots to ValorItem, an external URL and a preview image URL, each with a plain
 * getter and setter.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

public class ValorItemExt extends ValorItem {
	
	private String _extURL;
	private String _previewImageURL;
	
	public String get_extURL() {
		return _extURL;
	}
	public void set_extURL(String url) {
		this._extURL = url;
	}
	public String get_previewImageURL() {
		return _previewImageURL;
	}
	public void set_previewImageURL(String previewImageURL) {
		this._previewImageURL = previewImageURL;
	}
	
	
}
