/*
 * Holds a front page deserialized from JSON as a list of sections under the key "items".
 * ordenarSecciones rebuilds that list into a fixed layout. It interleaves ad sections created by
 * crearSeccionPublicidad, places an ad note and an annex note inside the "informacion" section,
 * and finds each named section with obtenerSeccionPorNombre.
 */
package com.dallevik.canchallena.androidapp.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.dallevik.canchallena.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class Portada {

    @SerializedName("_t")
    private String tipo;

    @SerializedName("items")
    private List<Seccion> secciones;

    public List<Seccion> getSecciones() {
        return secciones;
    }

    public void setSecciones(List<Seccion> secciones) {
        this.secciones = secciones;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Builds the order: top ad, anticipo, apertura, anexoMobile1, the caja1 ad, informacion,
     * ademas, columnistas. Named sections that are absent are skipped, and sections not on this
     * list are dropped. Each call inserts new ad and annex notes into informacion, so a second
     * call adds another pair.
     */
    public void ordenarSecciones(Context contexto) {
        // With a null context, or a null or empty section list, the sections stay as they are.
        if ((contexto != null) && (secciones != null) && (!secciones.isEmpty())) {
            List<Seccion> seccionesOrdenadas = new ArrayList<>();

            //PUBLICIDAD TOP
            Seccion top = crearSeccionPublicidad(contexto.getString(R.string.publicidad_portada_top_id), 50, 320);
            top.setPublicidadTipo("tope_portada");
            seccionesOrdenadas.add(seccionesOrdenadas.size(), top);

            //PUBLICIDAD CAJA1
            Seccion caja1 = crearSeccionPublicidad(contexto.getString(R.string.publicidad_portada_caja1_id), 250, 300);

            //PUBLICIDAD CAJA2 (formato nota)
            Nota caja2 = crearNotaPublicidad(contexto.getString(R.string.publicidad_portada_caja2_id), 250, 300);

            //SECCION ANTICIPO
            Seccion anticipo = obtenerSeccionPorNombre("anticipo");
            // The section is looked up again here and gives the same result as the anticipo
            // variable.
            if (anticipo != null)
                seccionesOrdenadas.add(seccionesOrdenadas.size(), obtenerSeccionPorNombre("anticipo"));

            //SECCION APERTURA
            Seccion apertura = obtenerSeccionPorNombre("apertura");
            if (apertura != null)
                seccionesOrdenadas.add(seccionesOrdenadas.size(), apertura);

            //ANEXO MOBILE 1
            Seccion anexo1 = obtenerSeccionPorNombre("anexoMobile1");
            if (anexo1 != null)
                seccionesOrdenadas.add(seccionesOrdenadas.size(), anexo1);

            //PUBLICIDAD CAJA1
            seccionesOrdenadas.add(seccionesOrdenadas.size(), caja1);

            //SECCION INFORMACION
            Seccion informacion = obtenerSeccionPorNombre("informacion");
            if (informacion != null)
                seccionesOrdenadas.add(seccionesOrdenadas.size(), informacion);

            //ANEXO MOBILE 2
            Seccion anexo2 = obtenerSeccionPorNombre("anexoMobile2");
            Nota notaAnexo2 = null;
            if (anexo2 != null) {
                notaAnexo2 = new Nota();
                notaAnexo2.setTipo("anexoMobile2");
                // The annex note takes its url from the contenido of the section's first annex,
                // cast to AnexoMobile, or "" when that first element is null.
                notaAnexo2.setUrl((anexo2.getAnexos().get(0) != null) ? ((AnexoMobile) anexo2.getAnexos().get(0)).getContenido() : "");
            }

            if (informacion != null) {
                List<Nota> notasSeccionInformacion = informacion.getNotas();
                // With six or more notes, the ad note goes at index 6 and the annex note at index
                // 7. For example, with 8 notes, the original notes 6 and 7 move to 8 and 9. With
                // fewer than six notes, both are appended.
                if (notasSeccionInformacion.size() >= 6) {
                    notasSeccionInformacion.add(6, caja2);
                    if (notaAnexo2 != null) {
                        notasSeccionInformacion.add(7, notaAnexo2);
                    }
                } else {
                    notasSeccionInformacion.add(notasSeccionInformacion.size(), caja2);
                    if (notaAnexo2 != null) {
                        notasSeccionInformacion.add(notasSeccionInformacion.size(), notaAnexo2);
                    }
                }
            }

            //SECCION ADEMAS
            Seccion ademas = obtenerSeccionPorNombre("ademas");
            if (ademas != null)
                seccionesOrdenadas.add(seccionesOrdenadas.size(), ademas);

            //SECCION COLUMNISTAS
            Seccion columnistas = obtenerSeccionPorNombre("columnistas");
            if (columnistas != null)
                seccionesOrdenadas.add(seccionesOrdenadas.size(), columnistas);

            // Empties the old list object, which callers may still hold from getSecciones, before
            // the field points to the new list.
            secciones.clear();
            setSecciones(seccionesOrdenadas);
        }
    }

    public Seccion crearSeccionPublicidad(String placementId, int alto, int ancho) {
        Seccion top = new Seccion();
        top.setNombre("publicidad");
        top.setPublicidadId(placementId);
        top.setPublicidadAlto(alto);
        top.setPublicidadAncho(ancho);
        return top;
    }

    /**
     * Builds a Nota with tipo "publicidad". The parameter order is alto before ancho, the same as
     * crearSeccionPublicidad.
     */
    public Nota crearNotaPublicidad(String placementId, int alto, int ancho) {
        Nota notaPublicidad = new Nota();
        notaPublicidad.setTipo("publicidad");
        notaPublicidad.setPublicidadId(placementId);
        notaPublicidad.setPublicidadAncho(ancho);
        notaPublicidad.setPublicidadAlto(alto);
        return notaPublicidad;
    }

    /**
     * Returns the first section whose name matches without regard to case, or null when none
     * matches or the list is null or empty.
     */
    public Seccion obtenerSeccionPorNombre(String nombreSeccion) {
        Seccion seccionPedida = null;
        if ((getSecciones() != null) && (!getSecciones().isEmpty())) {
            for (Seccion seccion : getSecciones()) {
                if (seccion.getNombre().equalsIgnoreCase(nombreSeccion)) {
                    seccionPedida = seccion;
                    break;
                }
            }
        }
        return seccionPedida;
    }
}
