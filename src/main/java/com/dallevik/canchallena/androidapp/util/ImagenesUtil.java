package com.dallevik.canchallena.androidapp.util;

import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.model.Imagen;

/**
 * Arma las urls de las imágenes. El repositorio de imágenes sirve cada foto en el ancho que se le
 * pide con el sufijo "w<ancho>" antes de ".jpg" (como Imagen.getSrc(int)).
 */
public class ImagenesUtil {

    /**
     * Anchos en px que se piden al repositorio, de menor a mayor.
     */
    private static final int[] ANCHOS = {160, 240, 320, 480, 640, 800, 1024, 1280};

    /**
     * El menor ancho de ANCHOS que cubre el pedido, o el mayor si ninguno alcanza. Ejemplo: 700
     * da 800.
     */
    public static int obtenerAnchoOptimo(int ancho) {
        for (int anchoDisponible : ANCHOS) {
            if (anchoDisponible >= ancho) {
                return anchoDisponible;
            }
        }
        return ANCHOS[ANCHOS.length - 1];
    }

    /**
     * Ejemplo: ".../987.jpg" con 480 da ".../987w480.jpg". Una url sin ".jpg" queda igual.
     */
    public static String obtenerURLCompletaImagen(String url, int ancho) {
        return url.replace(".jpg", "w" + ancho + ".jpg");
    }

    public static String obtenerUrlImagenEscudo(int idEquipo, String tamanio) {
        return obtenerUrlImagenEscudo(String.valueOf(idEquipo), tamanio);
    }

    /**
     * Ejemplo: equipo "10" en tamaño "60" da ESCUDO_URL + "/60/10.png".
     */
    public static String obtenerUrlImagenEscudo(String idEquipo, String tamanio) {
        return CanchaLlenaAPI.ESCUDO_URL + "/" + tamanio + "/" + idEquipo + ".png";
    }

    /**
     * Las imágenes de una galería y las de una nota (la foto de apertura también se abre en la
     * galería) traen el src relativo al repositorio de imágenes, por ejemplo
     * "/anexos/fotos/56/1001.jpg".
     */
    public static String obtenerUrlImagenGaleria(Imagen imagen) {
        return CanchaLlenaAPI.IMAGEN_URL + imagen.getSrc();
    }
}
