/*
 * A Button that sets its typeface from a font name given in XML, loading the font from the assets
 * folder as fonts/<name>.ttf. Loaded typefaces go into a static map keyed by name and shared by
 * every instance, so later buttons that ask for the same name reuse the Typeface loaded first.
 */
package com.dallevik.canchallena.androidapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.dallevik.canchallena.androidapp.R;

import java.util.HashMap;

public class CustomButton extends Button {

	private static final String TAG = "CustomButton";

	private static HashMap<String, Typeface> tipografias = new HashMap<String, Typeface>();
	
	private Typeface mTypeface;
	
	public CustomButton(Context context) {
		this(context, null);
	}

	public CustomButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
	}

  public CustomButton(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);

      // Skipped when isInEditMode() is true, so the layout editor preview shows the default
      // typeface.
      if (!isInEditMode()) {
          TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextView);
          String fuente = ta.getString(0); // Take the first argument
          ta.recycle();
          
          // Any exception from the lookup is caught, which leaves the typeface set by super in
          // place.
          try {
        	  setTypeface(getFont(context, fuente));
          } catch (Exception e) {}
      }
  }

  public static Typeface getFont(Context contexto, String fuente_nombre) {
  	
  	Typeface fuente = null;

  	// A name is cached only after createFromAsset returns, so a load that throws adds no entry and
  	// is tried again on the next call.
  	if (tipografias.containsKey(fuente_nombre)) {
  		fuente = tipografias.get(fuente_nombre);
  	} else {
      fuente = Typeface.createFromAsset(contexto.getAssets(), "fonts/" + fuente_nombre + ".ttf");
      tipografias.put(fuente_nombre, fuente);
  	}

  	return fuente;
  }
}
