/*
 * Fills a front-page row with one inflated view per note of a Seccion, using a large layout for
 * the note equal to notaDestacada and a smaller one for the rest. Each view opens NotaActivity at
 * that note's position when tapped. mostrar drives the work and calls obtenerItemNota for each
 * note, which fills the view and, for the featured note only, calls manejarBotonesDeRedesSociales
 * to show share buttons for installed apps. Those buttons go to setOnClickMediaButton's per-app
 * share or to compartirNota's chooser, and both build the shared link and subject from the note's
 * sitio id. mostrar casts contexto to BaseActivity and listaIdNota to ArrayList, so both must be
 * of those types.
 */
package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.BaseActivity;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.listeners.NavegarListener;
import com.dallevik.canchallena.androidapp.model.Nota;
import com.dallevik.canchallena.androidapp.model.Parametro;
import com.dallevik.canchallena.androidapp.model.Seccion;
import com.dallevik.canchallena.androidapp.util.CompartirUtils;
import com.dallevik.canchallena.androidapp.util.FacebookShare;
import com.dallevik.canchallena.androidapp.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderItemBomba extends ViewHolderNotaPortada {

    private Context contexto;
    /**
     * Id list handed to NotaActivity as NOTA_LIST; the constructor replaces this empty initial
     * list with the caller's list.
     */
    private List<String> listaIdNota = new ArrayList();
    LinearLayout layoutNotas;

    private final Nota notaDestacada;


    public ViewHolderItemBomba(View itemView, Context contexto,final Nota notaDestacada, List<String> listaIdNota) {
        super(itemView);
        layoutNotas = (LinearLayout) itemView.findViewById(R.id.layoutNotas);
        this.contexto = contexto;
        this.listaIdNota = listaIdNota;
        this.notaDestacada = notaDestacada;
    }

    @Override
    public void mostrar(Seccion seccion) {
        // Clearing first stops a rebound holder from stacking the previous section's views under
        // the new ones; a null or empty note list leaves the row empty.
        layoutNotas.removeAllViews();
        List<Nota> notas = seccion.getNotas();

        if (notas != null && !notas.isEmpty()) {

            int cantNotas = notas.size();
            for (int posicion = 0; posicion < cantNotas; posicion++) {

                final Nota nota = notas.get(posicion);

                //El layout a utilizar va a depender de si la nota es destacada o una secundaria
                View itemNota = obtenerItemNota(nota);


                //Generar el listener, pasando los parametros correspondientes
                Bundle extras = new Bundle();
                // Extras for NotaActivity are the note id, the section name, the whole id list, an
                // empty SITIO and the tapped position; for example, the third note sends
                // KEY_PRIMER_VISIBLE 2.
                extras.putString("NOTA_ID", nota.getId());
                extras.putString("SECTION", seccion.getNombre());
                // The cast throws ClassCastException unless listaIdNota is an ArrayList, and this
                // bundle keeps the list held now.
                extras.putSerializable("NOTA_LIST", (ArrayList<String>) listaIdNota);
                extras.putString("SITIO", "");
                extras.putInt("KEY_PRIMER_VISIBLE", posicion);

                // Both casts require contexto to be a BaseActivity; the last argument labels the
                // tap by position, e.g. "Nota0" for the first note.
                NavegarListener navegarListener = new NavegarListener((BaseActivity) contexto,
                        NotaActivity.class,
                        extras,
                        ((BaseActivity) contexto).getDrawerLayout(),
                        "Nota" + posicion);


                //Asignarle un listener al view.
                itemNota.setOnClickListener(navegarListener);

                //Agregar el view a la grilla.
                layoutNotas.addView(itemNota);

            }
        }

    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
    }


    /**
     * Returns null when nota is null; otherwise it returns a freshly inflated view, so the
     * visibility changes below start from the layout's defaults rather than from a previous note.
     */
    private View obtenerItemNota(Nota nota) {
        View itemNota = null;

        if (nota != null) {
            boolean esNotaCincuenta;

            // The flag records which layout was used, because only the large featured layout gets
            // the social buttons below.
            if (nota.equals(notaDestacada)) {
                itemNota = (View) LayoutInflater.from(contexto).inflate(R.layout.item_nota_apertura_bomba, null);
                esNotaCincuenta = false;
            } else {
                itemNota = (View) LayoutInflater.from(contexto).inflate(R.layout.item_nota_apertura_cincuenta, null);
                esNotaCincuenta = true;
            }
            // Nota de Apertura
            CustomTextView tema = (CustomTextView) itemNota.findViewById(R.id.nota_acu_tema);
            ImageView imagen = (ImageView) itemNota.findViewById(R.id.nota_acu_imagen);
            CustomTextView titulo = (CustomTextView) itemNota.findViewById(R.id.nota_acu_titulo);

            //clasificacion bajada
            CustomTextView bajada = (CustomTextView) itemNota.findViewById(R.id.nota_acu_bajada);
            // The bajada view is null-checked because a layout may lack it; a null or empty bajada
            // sets it to GONE so it takes no space.
            if (bajada!= null) {
            	if (nota.getBajada() != null && !nota.getBajada().isEmpty()) {
            		bajada.setVisibility(View.VISIBLE);
            		bajada.setText(nota.getBajada());
            	} else {
            		bajada.setVisibility(View.GONE);
            	}

            }

            if (!esNotaCincuenta) {
                manejarBotonesDeRedesSociales(itemNota, nota);
            }


            // Only the first Parametro is consulted; when it asks for play the video icon is
            // shown, and otherwise the icon keeps the layout's visibility.
            if (nota.getParametros() != null && !nota.getParametros().isEmpty() && nota.getParametros().get(0) != null) {
               if(((Parametro) nota.getParametros().get(0)).isMostrar_play()){
                  ImageView nota_acu_play_video = (ImageView) itemNota.findViewById(R.id.nota_acu_play_video);
                  nota_acu_play_video.setVisibility(View.VISIBLE);
                }
            }


            if (tema != null) {
                tema.setText(nota.getTagPortada());
            }
            titulo.setText(nota.getTituloPortada());

            // The placeholder is set first so something shows until showImage replaces it.
            imagen.setImageResource(R.drawable.lazyload_default);

            //Verificamos que la url de la imagen sea distinta de nulo y vacio.
            if (nota.getUrlImagen() != null && !nota.getUrlImagen().isEmpty()) {
            	
            	// Aplico lazy load para la carga de imagenes en backgroud
            	((CanchaLlenaApplication) contexto.getApplicationContext()).showImage(nota.getUrlImagen(), imagen);
            	
            	// Habilito mostrar imagen
            	imagen.setVisibility(View.VISIBLE);
			} else {
				//Oculto image view
				imagen.setVisibility(View.GONE);
				// setPadding takes pixels, so a card with no image gets 5 px on its left and
				// bottom and none on top or right.
				itemNota.setPadding(5,0,0,5);
			}

        }
        return itemNota;
    }


    /**
     * Asks the package manager which activities handle a plain-text ACTION_SEND, and reveals the
     * dedicated button for each of the three packages from the string resources that appears in
     * the result. The generic share button is wired either way.
     */
    private void manejarBotonesDeRedesSociales(View itemNota, final Nota nota) {

        ImageButton whatsappBtn = (ImageButton) itemNota.findViewById(R.id.wa_bomba_fab);
        ImageButton fbBtn = (ImageButton) itemNota.findViewById(R.id.fb_bomba_fab);
        ImageButton twBtn = (ImageButton) itemNota.findViewById(R.id.tw_bomba_fab);
        ImageButton masBtn = (ImageButton) itemNota.findViewById(R.id.share_bomba_fab);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        List<ResolveInfo> resInfo = contexto.getPackageManager().queryIntentActivities(shareIntent, 0);
        masBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                compartirNota(nota);
            }
        });
        if (!resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {
                // A missing activityInfo or package name becomes an empty string, so the equals
                // calls below cannot throw and match none of the packages.
                String packageName = resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null ? resolveInfo.activityInfo.packageName : "";

                if (packageName.equals(contexto.getString(R.string.paquete_whatsapp))) {
                    whatsappBtn.setVisibility(View.VISIBLE);
                    setOnClickMediaButton(nota, whatsappBtn, contexto.getString(R.string.paquete_whatsapp));
                } else if (packageName.equals(contexto.getString(R.string.paquete_facebook))) {
                    fbBtn.setVisibility(View.VISIBLE);
                    setOnClickMediaButton(nota, fbBtn, contexto.getString(R.string.paquete_facebook));
                } else if (packageName.equals(contexto.getString(R.string.paquete_twitter))) {
                    twBtn.setVisibility(View.VISIBLE);
                    setOnClickMediaButton(nota, twBtn, contexto.getString(R.string.paquete_twitter));
                }
            }
        }
    }


    /**
     * The link and subject are worked out at click time from the note's sitio id. The Facebook
     * package goes to the FacebookShare activity, and any other package gets a plain-text
     * ACTION_SEND limited to it by setPackage.
     */
    private void setOnClickMediaButton(final Nota nota, ImageButton boton, final String packageName) {
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final String DOMINIO_POR_DEFECTO = "http://www.news.example/";
                final String TITULO_POR_DEFECTO = "El Diario: ";
                final String SITIO_ID_POR_DEFECTO = "";

                final String DOMINIO_PERSONAJES = "http://people.news.example/";
                final String TITULO_PERSONAJES = "Famosos: ";
                final String SITIO_ID_PERSONAJES = "34";

                final String DOMINIO_CL = "http://sports.news.example/";
                final String TITULO_CL = "Deportes: ";
                final String SITIO_ID_CL = "26";


                String dominio = DOMINIO_POR_DEFECTO;
                String titulo = TITULO_POR_DEFECTO;
                String sitioNota = SITIO_ID_POR_DEFECTO;

                // A null sitio id keeps the empty default, which matches neither known id, so the
                // default domain and title prefix are used.
                if (nota.getSitio_id() != null) {
                    sitioNota = nota.getSitio_id();
                }

                // Example: sitio id "26" picks the sports domain and the "Deportes: " prefix, so
                // the text is that domain followed by nota.getUrl() and the subject is "Deportes:
                // " plus the title.
                if (SITIO_ID_PERSONAJES.equals(sitioNota)) {
                    dominio = DOMINIO_PERSONAJES;
                    titulo = TITULO_PERSONAJES;
                } else if (SITIO_ID_CL.equals(sitioNota)) {
                    dominio = DOMINIO_CL;
                    titulo = TITULO_CL;
                }


                // With a null context nothing is started and the tap has no effect.
                if (contexto != null) {
                    if (packageName.equals(contexto.getString(R.string.paquete_facebook))) {

                        Intent intentFacebook = new Intent(contexto, FacebookShare.class);
                        intentFacebook.putExtra(Intent.EXTRA_TEXT, dominio + nota.getUrl());
                        intentFacebook.putExtra(Intent.EXTRA_SUBJECT, titulo + nota.getTitulo());
                        contexto.startActivity(intentFacebook);

                    } else {

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, dominio + nota.getUrl());
                        share.putExtra(Intent.EXTRA_SUBJECT, titulo + nota.getTitulo());
                        share.setPackage(packageName);
                        contexto.startActivity(share);
                    }
                }
            }
        });

    }


    /**
     * Applies the same sitio-id choice of domain and title prefix as the per-app buttons, but
     * passes the result to CompartirUtils.ShareChooser instead of a fixed package; a null note is
     * ignored.
     */
    private void compartirNota(final Nota nota) {
        if (nota != null) {
            final String DOMINIO_POR_DEFECTO = "http://www.news.example/";
            final String TITULO_POR_DEFECTO = "El Diario: ";
            final String SITIO_ID_POR_DEFECTO = "";

            final String DOMINIO_PERSONAJES = "http://people.news.example/";
            final String TITULO_PERSONAJES = "Famosos: ";
            final String SITIO_ID_PERSONAJES = "34";

            final String DOMINIO_CL = "http://sports.news.example/";
            final String TITULO_CL = "Deportes: ";
            final String SITIO_ID_CL = "26";


            String dominio = DOMINIO_POR_DEFECTO;
            String titulo = TITULO_POR_DEFECTO;
            String sitioNota = SITIO_ID_POR_DEFECTO;

            if (nota.getSitio_id() != null) {
                sitioNota = nota.getSitio_id();
            }

            if (SITIO_ID_PERSONAJES.equals(sitioNota)) {
                dominio = DOMINIO_PERSONAJES;
                titulo = TITULO_PERSONAJES;
            } else if (SITIO_ID_CL.equals(sitioNota)) {
                dominio = DOMINIO_CL;
                titulo = TITULO_CL;
            }

            CompartirUtils.ShareChooser(contexto, dominio + nota.getUrl(), titulo + nota.getTitulo());
        }
    }

}
