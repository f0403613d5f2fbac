/*
 * A clickable span for links inside paragraphs. It draws the text underlined in the link_nota
 * colour and, on click, opens a screen chosen from the link's type and href. Type 1 hrefs are
 * tested in order against three URL patterns, for a note, a topic listing and an author listing,
 * and each match pulls a numeric id from the same regex; anything else opens in the in-app
 * external content browser. Type 2 hrefs are used directly as a topic id. Before each internal
 * launch, the application's current section is set to a label followed by the id.
 */
package com.dallevik.canchallena.androidapp.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dallevik.canchallena.androidapp.CanchaLlenaApplication;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.activities.AcumuladoActivity;
import com.dallevik.canchallena.androidapp.activities.NavegadorContenidoExternoActivity;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.model.ContenidoParrafo;
import com.dallevik.canchallena.androidapp.util.BaseUtils;

public class LinkClickableSpan extends ClickableSpan {

  private static final String LOG_TAG = LinkClickableSpan.class.getSimpleName();

  private final ContenidoParrafo.ElementoParrafoLink link;
  private final Context context;
  private final CanchaLlenaApplication app;

  public LinkClickableSpan(CanchaLlenaApplication lnAplicacion, ContenidoParrafo.ElementoParrafoLink linkData) {
    link = linkData;
    context = lnAplicacion.getApplicationContext();
    app = lnAplicacion;
  }
  @Override
  public void onClick(View textView) {

    try {
      // Preparo los extras para pasarle a la activity
      Bundle extras = new Bundle();

      // Link types other than 1 and 2 fall through, and the click does nothing.
      if (link.getTipoLink() == 1) {

        // Host is dallevik or lnol .com, optionally with .ar and any subdomain, or localhost, with
        // an optional port. Group 9 is the leading digits. Example: /1234-titulo or /?nota_id=1234
        // gives "1234".
        if (link.getHref().matches("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/((nota.aspx?)?\\?nota_id=)?(([0-9]+)-?(.*))$")) {
//nota
          String nota_id = BaseUtils.parsearIdMedianteExpresionRegular("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/((nota.aspx?)?\\?nota_id=)?(([0-9]+)-?(.*))$", link.getHref(), 9);

          if (nota_id != null) {
            extras = BaseUtils.generarExtrasParaNota(nota_id);
            app.setSeccionActual("Nota" + nota_id);
            BaseUtils.lanzarActivityAsociada(context,NotaActivity.class,extras);
          }

        } else if (link.getHref().matches("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/(.*)-t([0-9]+)$")) {//acumulado tema
          String acu_tema_id = BaseUtils.parsearIdMedianteExpresionRegular("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/(.*)-t([0-9]+)$", link.getHref(), 7);

          if (acu_tema_id != null) {
            Bundle exta = BaseUtils.genearExtrasParaAcumulado(acu_tema_id,"tema",0,"");
            app.setSeccionActual("Acumulado" + acu_tema_id);
            BaseUtils.lanzarActivityAsociada(context,AcumuladoActivity.class,exta);
          }

        } else if (link.getHref().matches("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/autor/?((.*)-([0-9]+))$")) {//acumulado autor
          String acu_autor_id = BaseUtils.parsearIdMedianteExpresionRegular("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/autor/?((.*)-([0-9]+))$", link.getHref(), 8);

          if (acu_autor_id != null) {
            extras = BaseUtils.genearExtrasParaAcumulado(acu_autor_id,"autor",0,"");
            app.setSeccionActual("Autor" + acu_autor_id);
            BaseUtils.lanzarActivityAsociada(context,AcumuladoActivity.class,extras);
          }

        } else {
          // Reached by any type 1 href that fits none of the three patterns, including hosts
          // outside the ones they list.
          extras.putString("url_contenido_externo", link.getHref());
          BaseUtils.lanzarActivityAsociada(context,NavegadorContenidoExternoActivity.class,extras);
        }

      } else if (link.getTipoLink() == 2) {
        // Here the href itself is the id, and the link's visible content is passed as the last
        // argument.
        extras = BaseUtils.genearExtrasParaAcumulado(link.getHref(), "tema", 0, link.getContenido());
        app.setSeccionActual("Tag" + link.getHref());
        BaseUtils.lanzarActivityAsociada(context, AcumuladoActivity.class, extras);
      }
    } catch (Exception e) {
      // Any exception while routing is only logged, so the click then has no effect.
      CustomLog.i(LOG_TAG, e.toString(), context);
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    ds.setUnderlineText(true);
    ds.setColor(context.getResources().getColor(R.color.link_nota));
  }
}
