/*
 * Compares each move's Y with an anchor taken at touch down or at the last move past the
 * threshold. A finger moving up more than 20 px hides the target with an animation, and moving
 * down more than 20 px shows it again. onTouch always returns false, so the list still gets the
 * touch and scrolls.
 */
package com.dallevik.canchallena.androidapp.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dallevik.canchallena.androidapp.R;

/**
 * Hides the target view while the list is dragged towards its end and shows it again when dragged
 * back; the touch is left to the list.
 */
public class ShowHideOnScroll implements View.OnTouchListener {

    private static final int UMBRAL_PX = 20;

    private final View objetivo;
    private float ultimoY;

    public ShowHideOnScroll(View objetivo) {
        this.objetivo = objetivo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent evento) {
        if (evento.getAction() == MotionEvent.ACTION_DOWN) {
            ultimoY = evento.getY();
        } else if (evento.getAction() == MotionEvent.ACTION_MOVE) {
            float desplazamiento = evento.getY() - ultimoY;
            if (desplazamiento < -UMBRAL_PX && objetivo.getVisibility() == View.VISIBLE) {
                mostrar(false, R.anim.floating_action_button_hide);
            } else if (desplazamiento > UMBRAL_PX && objetivo.getVisibility() != View.VISIBLE) {
                mostrar(true, R.anim.floating_action_button_show);
            }
            // The anchor moves only after a move past the threshold, so slow drags add up: moves
            // of 8, 8 and 8 px reach 24 px from the anchor and trigger on the third.
            if (Math.abs(desplazamiento) > UMBRAL_PX) {
                ultimoY = evento.getY();
            }
        }
        return false;
    }

    private void mostrar(boolean visible, int animacion) {
        objetivo.setVisibility(visible ? View.VISIBLE : View.GONE);
        objetivo.startAnimation(AnimationUtils.loadAnimation(objetivo.getContext(), animacion));
    }
}
