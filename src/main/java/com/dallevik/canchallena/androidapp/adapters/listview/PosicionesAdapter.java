/*
 * Binds a list of team standings into a ListView, one row per Equipo in list order. The
 * constructor loads three typefaces from assets once, and getView applies them only when it
 * inflates a new row. Each row's child views are looked up once and kept in a holder stored as the
 * row's tag. Later binds read that holder back and only set the texts and the crest image. The
 * list is held by reference, so the caller's changes to it appear on the next redraw.
 */
package com.dallevik.canchallena.androidapp.adapters.listview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.estadisticas.Equipo;
import com.dallevik.canchallena.androidapp.util.ImagenesUtil;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Clase adapter para la tabla de posiciones de equipos
 * del listview.
 */
public class PosicionesAdapter extends BaseAdapter {
    /**
     * Taken from the context's layout inflater service and used to inflate
     * R.layout.item_posiciones for rows that are not recycled.
     */
    private LayoutInflater _inflater;
    private List<Equipo> _equipos;
    private Context _context;


    /**
     * Created once per adapter, because Typeface.createFromAsset reads the font file on each call;
     * getView reuses these instances for every new row.
     */
    private Typeface _robotoBold, _robotoRegular, _archivoNarrowRegular;


    /**
     * Shared scratch field that each getView call overwrites with the holder of the row being
     * bound, so its value only means something inside that call.
     */
    private ViewHolder _viewHolder;
    /**
     * Drawable resource id shown in the crest ImageView while the remote image is loading.
     */
    private int _placeHolder;

    public PosicionesAdapter(Context context, List<Equipo> objects,int placeHolder) {
        _equipos = objects;
        _inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _context = context;
        _placeHolder = placeHolder;
        _robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        _robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        _archivoNarrowRegular = Typeface.createFromAsset(context.getAssets(), "fonts/archivo_narrow_regular.ttf");
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the ListView shows the
     * new list once that is called or the list is redrawn.
     */
    public void setData(List<Equipo> listEquipos){
        _equipos = listEquipos;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the list given to the constructor or to setData was null.
        return _equipos.size();
    }

    @Override
    public Equipo getItem(int position) {
        return _equipos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Obtenemos el item a utilizar de la lista de items
        Equipo equipo = getItem(position);

        // Chequeamos si hay un view reciclado
        // de no ser así creamos el objeto _viewHolder
        // y almacenamos allí las referencias del view
        if (view == null) {
            view = _inflater.inflate(R.layout.item_posiciones, parent, false);
            _viewHolder = new ViewHolder();
            _viewHolder._tvPosIndicator = (CustomFontTextView) view.findViewById(R.id.item_posiciones_tv_position_indicator);
            _viewHolder._ivTeamImage = (ImageView) view.findViewById(R.id.item_posiciones_iv_escudo);
            _viewHolder._tvTeamName = (CustomFontTextView) view.findViewById(R.id.item_posiciones_tv_team_name);
            _viewHolder._tvStatsPts = (CustomFontTextView) view.findViewById(R.id.item_posiciones_tv_pts);
            _viewHolder._tvStatsPj = (CustomFontTextView) view.findViewById(R.id.item_posiciones_tv_pj);
            _viewHolder._tvStatsPg = (CustomFontTextView) view.findViewById(R.id.item_posiciones_tv_pg);
            _viewHolder._tvStatsPe = (CustomFontTextView) view.findViewById(R.id.item_posiciones_tv_pe);
            _viewHolder._tvStatsPp = (CustomFontTextView) view.findViewById(R.id.item_posiciones_tv_pp);
            _viewHolder._tvStatsdg = (CustomFontTextView) view.findViewById(R.id.item_posiciones_tv_dg);
            // Fonts are set here and not in the binding below, because a recycled view already
            // carries them from when it was first inflated.
            _viewHolder._tvPosIndicator.setTypeface(_robotoBold);
            _viewHolder._tvTeamName.setTypeface(_archivoNarrowRegular);
            _viewHolder._tvStatsPts.setTypeface(_robotoRegular);
            _viewHolder._tvStatsPj.setTypeface(_robotoRegular);
            _viewHolder._tvStatsPg.setTypeface(_robotoRegular);
            _viewHolder._tvStatsPe.setTypeface(_robotoRegular);
            _viewHolder._tvStatsPp.setTypeface(_robotoRegular);
            _viewHolder._tvStatsdg.setTypeface(_robotoRegular);
            view.setTag(_viewHolder);
        } else {
            // Recuperamos el view holder desde el view
            _viewHolder = (ViewHolder) view.getTag();


        }

        //asignamos datos
        _viewHolder._tvPosIndicator.setText(String.valueOf(equipo.get_order()));
        // Built on every bind; the image is kept in both the memory and disk caches, so scrolling
        // back to a team does not fetch its crest again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(_placeHolder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Universal Image Loader's singleton loads the crest URL, built from the team id and the
        // string "60", into the row's ImageView and shows the placeholder until the image arrives.
        ImageLoader.getInstance().displayImage(ImagenesUtil.obtenerUrlImagenEscudo(equipo.get_id(),"60"), _viewHolder._ivTeamImage, options);
        _viewHolder._tvTeamName.setText(equipo.get_nombre());
        // Each number is turned into a String before setText, because an int passed straight to a
        // TextView would select the overload that reads it as a string resource id.
        _viewHolder._tvStatsPts.setText(String.valueOf(equipo.get_puntos()));
        _viewHolder._tvStatsPj.setText(String.valueOf(equipo.get_jugados()));
        _viewHolder._tvStatsPg.setText(String.valueOf(equipo.get_jugadosGanados()));
        _viewHolder._tvStatsPe.setText(String.valueOf(equipo.get_jugadosEmpatados()));
        _viewHolder._tvStatsPp.setText(String.valueOf(equipo.get_jugadosPerdidos()));
        _viewHolder._tvStatsdg.setText(String.valueOf(equipo.get_difGol()));


        return view;// returns the completely created and prepared view
    }

    //holder que contiene las referencias a las views utilizadas
    private class ViewHolder{
        /**
         * One holder per inflated row, stored as that row's tag; its fields are filled once, at
         * inflation time.
         */
        CustomFontTextView _tvPosIndicator;
        ImageView _ivTeamImage;
        CustomFontTextView _tvTeamName;
        CustomFontTextView _tvStatsPts;
        CustomFontTextView _tvStatsPj;
        CustomFontTextView _tvStatsPg;
        CustomFontTextView _tvStatsPe;
        CustomFontTextView _tvStatsPp;
        CustomFontTextView _tvStatsdg;
    }



}
