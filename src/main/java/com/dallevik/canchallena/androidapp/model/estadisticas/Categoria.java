package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * The "categoria" of a multimedio file: the same categoria (id, valor) as the note model's, read
 * from its JSON object.
 */
public class Categoria extends com.dallevik.canchallena.androidapp.model.Categoria {

    public Categoria(JSONObject jsonObject) {
        if (jsonObject.has("id")) {
            setId(jsonObject.optLong("id"));
        }
        setValor(jsonObject.optString("valor", null));
    }

    private Categoria(Parcel in) {
        super(in);
    }

    public static final Creator<Categoria> CREATOR = new Creator<Categoria>() {
        public Categoria createFromParcel(Parcel in) {
            return new Categoria(in);
        }

        public Categoria[] newArray(int size) {
            return new Categoria[size];
        }
    };
}
