/*
 * A TextView whose typeface is switched in code by passing one of eight int codes, each mapped to
 * a TTF file under the assets fonts folder. It reads nothing from XML attributes, so a font is
 * applied only when setCustomFont or setTypeFace is called after construction.
 */
package com.dallevik.canchallena.androidapp.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {
	
	/**
	 * Codes 0 to 7 are exactly the switch cases in setCustomFont, and any other value matches none
	 * of them.
	 */
	public static final int CUSTOM_FONT_ARCHIVO_NARROW_BOLD = 0;
	public static final int CUSTOM_FONT_ARCHIVO_NARROW_BOLD_ITALIC = 1;
	public static final int CUSTOM_FONT_ARCHIVO_NARROW_ITALIC = 2;
	public static final int CUSTOM_FONT_ARCHIVO_NARROW_REGULAR = 3;
	public static final int CUSTOM_FONT_ROBOTO_BOLD = 4;
	public static final int CUSTOM_FONT_ROBOTO_LIGHT = 5;
	public static final int CUSTOM_FONT_ROBOTO_LIGHT_ITALIC = 6;
	public static final int CUSTOM_FONT_ROBOTO_REGULAR = 7;
	
	
	public CustomFontTextView(Context context) {
        super(context);
	}
	
  public CustomFontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Loads a new Typeface from assets on every call, with no cache. A code outside 0 to 7 leaves
   * font null, so the current typeface is kept; for example setCustomFont(ctx, 9) changes nothing.
   */
  @Deprecated
	public void setCustomFont(Context context, int customFont) {
		
		Typeface font = null;
		
		switch (customFont) {
			case CUSTOM_FONT_ARCHIVO_NARROW_BOLD:
				font = Typeface.createFromAsset(context.getAssets(), "fonts/" + "archivo_narrow_bold" + ".ttf");
				break;
			case CUSTOM_FONT_ARCHIVO_NARROW_BOLD_ITALIC:
				font = Typeface.createFromAsset(context.getAssets(), "fonts/" + "archivo_narrow_bold_italic" + ".ttf");
				break;
			case CUSTOM_FONT_ARCHIVO_NARROW_ITALIC:
				font = Typeface.createFromAsset(context.getAssets(), "fonts/" + "archivo_narrow_italic" + ".ttf");
				break;
			case CUSTOM_FONT_ARCHIVO_NARROW_REGULAR:
				font = Typeface.createFromAsset(context.getAssets(), "fonts/" + "archivo_narrow_regular" + ".ttf");
				break;
			case CUSTOM_FONT_ROBOTO_BOLD:
				font = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Roboto-Bold" + ".ttf");
				break;
			case CUSTOM_FONT_ROBOTO_LIGHT:
				font = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Roboto-Light" + ".ttf");
				break;
			case CUSTOM_FONT_ROBOTO_LIGHT_ITALIC:
				font = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Roboto-LightItalic" + ".ttf");
				break;
			case CUSTOM_FONT_ROBOTO_REGULAR:
				font = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Roboto-Regular" + ".ttf");
				break;
		}
		
		if (font != null) {
			setTypeface(font);
		}
		
	}
	
  /**
   * Passes the given Typeface unchanged to the framework setTypeface.
   */
  public void setTypeFace(Typeface font) {
		setTypeface(font);
  }

}
