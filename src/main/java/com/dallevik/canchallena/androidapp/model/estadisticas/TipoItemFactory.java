/*
 * Maps item type keys to TipoItem handlers; of the keys declared, only "enc" is resolved, to a new
 * TipoItemEncuentroTablero.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

public class TipoItemFactory {
	public static final String TIPO_ITEM_TEXTO = "_texto";
	public static final String TIPO_ITEM_LINK = "a";
	public static final String TIPO_ITEM_BOLD = "b";
	public static final String TIPO_ITEM_EXTERNO = "ext";
	public static final String TIPO_ITEM_IMAGEN = "img";
	public static final String TIPO_ITEM_GALLERY = "gal";
	public static final String TIPO_ITEM_VIDEO = "vid";
	public static final String TIPO_ITEM_DESTACADO = "des";
	public static final String TIPO_ITEM_P = "p";
	public static final String TIPO_ITEM_ENCUENTRO = "enc";
	public static final String TIPO_ITEM_TAG = "tag";
	public static final String TIPO_ITEM_SUBTITLE = "sub";
	public static final String TIPO_ITEM_TEXTUAL = "textual";
	
	private static TipoItemFactory _instance;
		
	/**
	 * Lazily creates one shared instance on the first call; getTipoItemByType is static and does
	 * not need it.
	 */
	public static TipoItemFactory getInstance(){
		if(_instance == null)
			_instance = new TipoItemFactory();
		return _instance;
	}
	
	private TipoItemFactory(){}
	
	/**
	 * Returns a fresh handler on each call for "enc" and null for any other key; a null type
	 * throws NullPointerException from equals.
	 */
	public static TipoItem getTipoItemByType(String type){
		TipoItem tipoItem = null;
		
		if(type.equals(TIPO_ITEM_ENCUENTRO)){
			tipoItem = new TipoItemEncuentroTablero();
			
		}
		return tipoItem;
	}
}
