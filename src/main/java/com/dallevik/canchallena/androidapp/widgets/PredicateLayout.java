/*
 * onMeasure and onLayout walk the visible children in the same order with the same wrap rule, so
 * the lines that are measured are the lines that get placed. GONE children take no space. Each
 * child is measured at most as wide as the inner width, with unlimited height. A line is as tall
 * as its tallest child plus that child's vertical gap, and the layout's height is the sum of its
 * lines plus vertical padding.
 */
package com.dallevik.canchallena.androidapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when one does not fit, like words
 * in a paragraph. The width and height of the layout params a child is added with are the
 * horizontal and vertical gaps after it (addView(child, new ViewGroup.LayoutParams(2, 0))).
 */
public class PredicateLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        final int espacioHorizontal;
        final int espacioVertical;

        public LayoutParams(int espacioHorizontal, int espacioVertical) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.espacioHorizontal = espacioHorizontal;
            this.espacioVertical = espacioVertical;
        }
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ancho = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int anchoUsado = 0;
        int altoDeLinea = 0;

        int hijoAncho = MeasureSpec.makeMeasureSpec(ancho, MeasureSpec.AT_MOST);
        int hijoAlto = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View hijo = getChildAt(i);
            if (hijo.getVisibility() == GONE) {
                continue;
            }
            // The cast holds because addView converts any other params through checkLayoutParams
            // and generateLayoutParams.
            LayoutParams lp = (LayoutParams) hijo.getLayoutParams();
            hijo.measure(hijoAncho, hijoAlto);
            // The child wraps before it is placed whenever it would pass the inner right edge. For
            // example, with inner width 100 and x at 70, a 40 px child would end at 110, so it
            // starts a new line.
            if (x + hijo.getMeasuredWidth() > getPaddingLeft() + ancho) {
                x = getPaddingLeft();
                y += altoDeLinea;
                altoDeLinea = 0;
            }
            altoDeLinea = Math.max(altoDeLinea, hijo.getMeasuredHeight() + lp.espacioVertical);
            x += hijo.getMeasuredWidth() + lp.espacioHorizontal;
            // anchoUsado includes the trailing horizontal gap of each line's last child.
            anchoUsado = Math.max(anchoUsado, x);
        }

        int alto = y + altoDeLinea + getPaddingBottom();
        // Only an unspecified width uses the content width; EXACTLY and AT_MOST both take the full
        // spec size.
        int anchoFinal = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? anchoUsado + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(anchoFinal, resolveSize(alto, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here ancho is the right limit in the layout's own coordinates, not the inner width used
        // in onMeasure. Both give the same wrap point, padding left plus inner width, when the
        // measured width equals r - l.
        int ancho = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int alto = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View hijo = getChildAt(i);
            if (hijo.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) hijo.getLayoutParams();
            if (x + hijo.getMeasuredWidth() > ancho) {
                x = getPaddingLeft();
                y += alto;
                alto = 0;
            }
            hijo.layout(x, y, x + hijo.getMeasuredWidth(), y + hijo.getMeasuredHeight());
            alto = Math.max(alto, hijo.getMeasuredHeight() + lp.espacioVertical);
            x += hijo.getMeasuredWidth() + lp.espacioHorizontal;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params give a 1 px gap in both directions.
        return new LayoutParams(1, 1);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Other params are read as gaps. For example, width 2 and height 0 give a 2 px horizontal
        // gap and no vertical gap.
        return new LayoutParams(p.width, p.height);
    }
}
