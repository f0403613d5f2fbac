/*
 * Builds a video URL by placing the file in a folder named after the last two characters of its
 * id: an id of abc123 gives VIDEOS_URL/23/abc123.mp4.
 */
package com.dallevik.canchallena.androidapp.util;

import com.dallevik.canchallena.androidapp.api.CanchaLlenaAPI;
import com.dallevik.canchallena.androidapp.model.Multimedio;

public class VideoUtils {
    public static String obtenerUrlVideo(Multimedio m) {
        String id = m.getMultimedioFile().getId();
        // The id must be at least two characters long, or substring throws.
        String carpeta = id.substring(id.length() - 2);
        String extension = "mp4";
        return String.format("%s/%s/%s.%s", CanchaLlenaAPI.VIDEOS_URL, carpeta, id, extension);
    }
}
