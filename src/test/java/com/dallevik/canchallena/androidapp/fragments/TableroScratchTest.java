package com.dallevik.canchallena.androidapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;
import com.dallevik.canchallena.androidapp.activities.NotaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TableroScratchTest {
    static void dump(android.view.View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v.getId()) : "") + (v.getVisibility() == 0 ? "" : v.getVisibility() == 8 ? " GONE" : " INV");
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void explora() {
        Context c = RuntimeEnvironment.getApplication();
        StandIns.apuntarAlContenido(c);
        Intent i = new Intent(c, NotaActivity.class);
        i.putExtra("NOTA_ID", "1812348");
        i.putExtra("NOTA_LIST", new ArrayList<>(Arrays.asList("1812348")));
        NotaActivity a = Robolectric.buildActivity(NotaActivity.class, i).setup().get();
        try {
            StandIns.esperar(() -> a.findViewById(R.id.item_encuentro_tablero_tv_resultado) != null
                && ((TextView) a.findViewById(R.id.item_encuentro_tablero_tv_resultado)).getText().length() > 0, 10000);
        } catch (AssertionError e) { System.out.println("TIMEOUT"); }
        long t0 = System.currentTimeMillis();
        try {
            StandIns.esperar(() -> ((TextView) a.findViewById(R.id.item_encuentro_tablero_tv_resultado)).getText().toString().equals("2 - 0"), 45000);
        } catch (AssertionError e) { System.out.println("TIMEOUT2"); }
        System.out.println("tardo " + (System.currentTimeMillis() - t0));
        dump(a.getWindow().getDecorView(), "");
    }
}
