/*
 * Base type for item kinds built from JSON, which turn a JSONObject into a ValorItem. The key
 * constants name the JSON fields that subclasses can read.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import com.dallevik.canchallena.androidapp.cache.ImageFetcher;

import org.json.JSONObject;

public abstract class TipoItem implements Parcelable {
    public static final String ITEM_ID = "id";
    public static final String ITEM_HREF = "href";
    public static final String ITEM_TITULO = "titulo";
    public static final String ITEM_EPIGRAFE = "epigrafe";
    public static final String ITEM_HIJOS = "hijos";
    public static final String ITEM_SRC = "src";
    public static final String ITEM_CLASS = "class";
    public static final String ITEM_ATRIBUTOS = "atributos";
    public static final String ITEM_VALOR = "valor";
    public static final String ITEM_CONTENIDO = "contenido";

    /**
     * The default gives no view. Subclasses that draw something must override it.
     */
    public View getView(Nota nota, Context context, View layoutItem, ValorItem valor, ImageFetcher cache){
        return null;
    }

    /**
     * Each subclass decides how the JSON object becomes a ValorItem.
     */
    public abstract ValorItem getValor(JSONObject jsonObject);
}
