/*
 * Maps the short content-type codes found in content data to enum constants, with UNSUPORTED as
 * the fallback for any code that is not known.
 */
package com.dallevik.canchallena.androidapp.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TipoContenido
{
    PARRAFO("p"),
    SUBTITULO("sub"),
	UNSUPORTED("*"),
    GALERIA("gal"),
    ENCUENTRO("enc"),
    DESTACADO("des"),
    IMAGEN("img"),
    LI("li"),
    VIDEO("vid"),
	YOUTUBE("ext"),
    OBJECT("obj"),
    IFRAME("ifr"),
    TWITTER("twt"),
    LINK("a"),
    AUDIO("aud"),
    UL("ul");

    private static final Map<String, TipoContenido> lookup = new HashMap<String, TipoContenido>();

    /**
     * Runs after every constant is built, so each getTipo value is already set when it is used as
     * a map key.
     */
    static
    {
        for (TipoContenido s : EnumSet.allOf(TipoContenido.class))
        {
            lookup.put(s.getTipo(), s);
        }
    }

    private String tipo;

    private TipoContenido(String tipo)
    {
        this.tipo = tipo;
    }

    String getTipo()
    {
        return this.tipo;
    }

    public static TipoContenido get(String tipo)
    {
    	// Any code missing from the map, including null, gives UNSUPORTED; for example "img" gives
    	// IMAGEN and "h2" gives UNSUPORTED.
    	return !lookup.containsKey(tipo)? UNSUPORTED : lookup.get(tipo);
    }
}
