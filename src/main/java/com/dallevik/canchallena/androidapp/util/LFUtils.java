package com.dallevik.canchallena.androidapp.util;

import android.text.Spanned;
import android.widget.ImageView;

import com.dallevik.canchallena.androidapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Helpers for the comments and the user's avatar.
 */
public class LFUtils {

    /**
     * Html.fromHtml ends a paragraph with line breaks: drops every trailing whitespace character
     * and keeps the spans of what stays.
     */
    public static CharSequence trimTrailingWhitespace(Spanned texto) {
        int fin = texto.length();
        while (fin > 0 && Character.isWhitespace(texto.charAt(fin - 1))) {
            fin--;
        }
        return texto.subSequence(0, fin);
    }

    /**
     * Shows the avatar at url in the view, through the image loader the application configures;
     * the default avatar stays while it loads and when it can't be had.
     */
    public static void dibujarAvatarUsuario(String url, ImageView imageView) {
        DisplayImageOptions opciones = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_default_mini)
                .showImageForEmptyUri(R.drawable.avatar_default_mini)
                .showImageOnFail(R.drawable.avatar_default_mini)
                .cacheInMemory(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, opciones);
    }
}
