package com.dallevik.canchallena.androidapp.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExploraNotaTest {
    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v.getId()) : "") + (v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INV");
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "' " + ((TextView) v).getTextSize();
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void explora() {
        Context c = RuntimeEnvironment.getApplication();
        StandIns.apuntarAlContenido(c);
        Intent i = new Intent(c, NotaActivity.class);
        i.putExtra("NOTA_ID", (System.getenv("NOTA") != null ? System.getenv("NOTA") : "1812345"));
        i.putExtra("NOTA_LIST", new ArrayList<>(Arrays.asList("1812345", "1812346", "1812347", "1812345")));
        ActivityController<NotaActivity> ctl = Robolectric.buildActivity(NotaActivity.class, i).setup();
        final NotaActivity a = ctl.get();
        try {
            StandIns.esperar(() -> false, 3000);
        } catch (AssertionError e) { }
        if (System.getenv("RAPIDO") != null) {
            a.getViewPager().setCurrentItem(1);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            a.getViewPager().setCurrentItem(2);
            try {
                StandIns.esperar(() -> false, 3000);
            } catch (AssertionError e) { }
        }
        dump(a.getWindow().getDecorView(), "");
    }
}
