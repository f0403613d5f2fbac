package com.dallevik.canchallena.androidapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.AcumuladoInfo;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Tag;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilidades comunes: medidas de pantalla, urls de imágenes, extras para abrir notas y
 * acumulados, y el tema que encabeza una nota.
 */
public class BaseUtils {

    private static final String LOG_TAG = BaseUtils.class.getSimpleName();

    /**
     * Tipo de tema que se abre como acumulado de categoría.
     */
    private static final String TIPO_CATEGORIA = "3";
    /**
     * Id y tipo del tema de una nota sin tags ni categoría: se muestra la volanta.
     */
    private static final String TEMA_VOLANTA = "volanta";

    public static float obtenerAltoDePantalla(Context contexto) {
        return contexto.getResources().getDisplayMetrics().heightPixels;
    }

    public static float obtenerAnchoDePantalla(Context contexto) {
        return contexto.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Ejemplo: "2016-05-10 15:30:00" da "15:30". Una fecha que no respeta el formato da "".
     */
    public static String getHoraActualizacion(String fechaActualizacion) {
        Date fecha = DateUtils.obtenerFechaDeString(fechaActualizacion, "yyyy-MM-dd HH:mm:ss");
        return fecha == null ? "" : DateUtils.fechaAString(fecha, "HH:mm");
    }

    public static int calcularAnchoImg(int anchoDePantalla) {
        return ImagenesUtil.obtenerAnchoOptimo(anchoDePantalla);
    }

    public static String agregarWidthEnUrlImagen(String url, int ancho) {
        return ImagenesUtil.obtenerURLCompletaImagen(url, ancho);
    }

    /**
     * Descarga el texto de la url (bloquea: no llamar desde el hilo principal). Devuelve "" si
     * falla.
     */
    public static String readJsonFromUrl(String url, Context contexto) {
        try {
            return new String(QueryTask.leer(new URL(url).openStream()), "UTF-8");
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error leyendo " + url + ": " + e.getMessage(), contexto);
            return "";
        }
    }

    /**
     * Devuelve el grupo pedido de la expresión aplicada al texto entero, o null si no coincide.
     */
    public static String parsearIdMedianteExpresionRegular(String expresion, String texto, int grupo) {
        Matcher matcher = Pattern.compile(expresion).matcher(texto);
        return matcher.matches() ? matcher.group(grupo) : null;
    }

    /**
     * Extras de NotaActivity para una sola nota.
     */
    public static Bundle generarExtrasParaNota(String idNota) {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(idNota);
        Bundle extras = new Bundle();
        extras.putString("NOTA_ID", idNota);
        extras.putSerializable("NOTA_LIST", ids);
        return extras;
    }

    /**
     * Extras de AcumuladoActivity para un solo acumulado (tema, persona o autor) con su título.
     */
    public static Bundle genearExtrasParaAcumulado(String id, String tipo, int posicion, String titulo) {
        ArrayList<AcumuladoInfo> acumulados = new ArrayList<AcumuladoInfo>();
        acumulados.add(new AcumuladoInfo(id, tipo, posicion, titulo));
        Bundle extras = new Bundle();
        extras.putSerializable("acumulado_info", acumulados);
        extras.putInt("posicion_item_seleccionado", posicion);
        extras.putString("seccion_nombre", titulo);
        return extras;
    }

    public static void lanzarActivityAsociada(Context contexto, Class activity, Bundle extras) {
        Intent intent = new Intent(contexto, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(contexto instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        contexto.startActivity(intent);
    }

    /**
     * El tema de una nota es su tópico (Nota.getTopico); sin tags, su categoría; sin categoría, la
     * volanta.
     */
    public static String getTemaNota(Nota nota, boolean enMayusculas) {
        String tema;
        Tag tag = obtenerTagDelTema(nota);
        if (tag != null) {
            tema = tag.getValor();
        } else if (nota.getCategoria() != null && nota.getCategoria().getValor() != null) {
            tema = nota.getCategoria().getValor();
        } else {
            tema = nota.getVolanta() != null ? nota.getVolanta() : "";
        }
        return enMayusculas ? tema.toUpperCase() : tema;
    }

    public static String getTemaNotaId(Nota nota) {
        Tag tag = obtenerTagDelTema(nota);
        if (tag != null) {
            return String.valueOf(tag.getId());
        } else if (nota.getCategoria() != null && nota.getCategoria().getId() != null) {
            return String.valueOf(nota.getCategoria().getId());
        }
        return TEMA_VOLANTA;
    }

    public static String getTemaNotaTipo(Nota nota) {
        Tag tag = obtenerTagDelTema(nota);
        if (tag != null) {
            return String.valueOf(tag.getTipo_id());
        } else if (nota.getCategoria() != null && nota.getCategoria().getId() != null) {
            return TIPO_CATEGORIA;
        }
        return TEMA_VOLANTA;
    }

    /**
     * El tag cuyo valor es el tópico de la nota, o null si la nota no tiene tags.
     */
    private static Tag obtenerTagDelTema(Nota nota) {
        String topico = nota.getTopico();
        if (nota.getTags() != null) {
            for (Tag tag : nota.getTags()) {
                if (!topico.isEmpty() && topico.equals(tag.getValor())) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * Quita los espacios, incluidos los no separables, del principio y del final.
     */
    public static String eliminarEspaciosAlPrincipioYFinal(String texto) {
        return texto.replaceAll("^[\\s\\u00A0]+|[\\s\\u00A0]+$", "");
    }

    public static void ShareChooser(Context contexto, String texto, String asunto) {
        CompartirUtils.ShareChooser(contexto, texto, asunto);
    }
}
