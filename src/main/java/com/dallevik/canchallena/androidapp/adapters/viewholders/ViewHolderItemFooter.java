package com.dallevik.canchallena.androidapp.adapters.viewholders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.Seccion;

import java.util.Calendar;
import java.util.List;

public class ViewHolderItemFooter extends ViewHolderNotaPortada {

    private final Context context;

    public ViewHolderItemFooter(View itemView, Context contexto) {
        super(itemView);
        this.context = contexto;
    }

    @Override
    public void mostrar(Seccion seccion) {
        TextView copyright = (TextView) itemView.findViewById(R.id.copyright);
        // The year is read on each bind from the default Calendar instance.
        String anoCopyright = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        copyright.setText("Copyright " + anoCopyright + " S.A. EL DIARIO");
        copyright.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }
}
