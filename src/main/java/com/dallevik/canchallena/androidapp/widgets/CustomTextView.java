/*
 * A TextView that reads a font name from the first attribute of R.styleable.TextView and applies
 * it through FuentesUtil, which works with a constant of its Fuente enum rather than a raw name.
 */
package com.dallevik.canchallena.androidapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.log.CustomLog;
import com.dallevik.canchallena.androidapp.util.FuentesUtil;

public class CustomTextView extends TextView {

  private static final String LOG_TAG = CustomTextView.class.getSimpleName();

  public CustomTextView(Context context) {
    this(context, null);
  }

  public CustomTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomTextView(Context contexto, AttributeSet attrs, int defStyle) {
    super(contexto, attrs, defStyle);

    if (!isInEditMode()) {
      TypedArray ta = contexto.obtainStyledAttributes(attrs, R.styleable.TextView);
      String fuente = ta.getString(0);
      ta.recycle();

      FuentesUtil.Fuente lnfFuente;
      try {
        // valueOf needs the exact constant name: a null name throws NullPointerException and an
        // unknown one throws IllegalArgumentException. Both are caught and logged, and
        // aplicarFuente is never reached, so the default typeface stays.
        lnfFuente = FuentesUtil.Fuente.valueOf(fuente);
        FuentesUtil.aplicarFuente(lnfFuente, this, contexto);
      } catch (Exception e) {
        CustomLog.e(LOG_TAG, "Exception en CustomTextView: " + e.getMessage(), contexto);
      }

    }
  }
}
