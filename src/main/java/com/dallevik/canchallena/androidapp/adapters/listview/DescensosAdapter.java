/*
 * Shows the given teams in list order as relegation-table rows, each with its rank, crest, name
 * and relegation average. A row's rank comes from its list position, and its text colour from how
 * close that position is to the end of the list. Rows are recycled through a ViewHolder kept in
 * the view's tag. The three typefaces are loaded once in the constructor and applied only when a
 * row is first inflated.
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

public class DescensosAdapter extends BaseAdapter {
    private LayoutInflater _inflater;
    private List<Equipo> _equipos;
    private Typeface _archivoNarrowRegular;
    private Typeface _robotoRegular;
    private Typeface _robotoBold;
    private Context _context;
    /**
     * Holder of the row being bound; each getView call overwrites it, so it carries nothing
     * between rows.
     */
    private ViewHolder _viewHolder;

    public DescensosAdapter(Context context, List<Equipo> objects) {
        _equipos = objects;
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _context = context;
        _robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        _robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        _archivoNarrowRegular = Typeface.createFromAsset(context.getAssets(), "fonts/archivo_narrow_regular.ttf");
    }

    /**
     * Swaps the backing list without notifying the list view, so the caller must call
     * notifyDataSetChanged for the rows to refresh.
     */
    public void setData(List<Equipo> listEquipos){
        _equipos = listEquipos;
    }

    @Override
    public int getCount() {
        return _equipos.size();
    }

    @Override
    public Equipo getItem(int position) {
        return _equipos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Equipo equipo = getItem(position);

        // Get or inflate the layout.
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without attaching the row, which the list view adds itself.
            convertView = _inflater.inflate(R.layout.item_descenso, parent, false);
            _viewHolder = new ViewHolder();

            _viewHolder._tvPosIndicator     = (CustomFontTextView) convertView.findViewById(R.id.item_descenso_tv_position_indicator);
            _viewHolder._ivTeamImage        = (ImageView) convertView.findViewById(R.id.item_descenso_iv_escudo);
            _viewHolder._tvTeamName         = (CustomFontTextView) convertView.findViewById(R.id.item_descenso_tv_team_name);
            _viewHolder._tvStatsPts         = (CustomFontTextView) convertView.findViewById(R.id.item_descenso_tv_pts);
            _viewHolder._tvStatsPj          = (CustomFontTextView) convertView.findViewById(R.id.item_descenso_tv_pj);
            _viewHolder._tvStatsPromedio    = (CustomFontTextView) convertView.findViewById(R.id.item_descenso_tv_promedio);

            // Fonts are set only on inflation; recycled rows keep them through the holder's views.
            _viewHolder._tvPosIndicator.setTypeface(_robotoBold);
            _viewHolder._tvTeamName.setTypeface(_archivoNarrowRegular);
            _viewHolder._tvStatsPts.setTypeface(_robotoRegular);
            _viewHolder._tvStatsPj.setTypeface(_robotoRegular);
            _viewHolder._tvStatsPromedio.setTypeface(_robotoRegular);

            convertView.setTag(_viewHolder);
        } else {
            _viewHolder = (ViewHolder) convertView.getTag();
        }

        // Setup.
        _viewHolder._tvPosIndicator.setText(String.valueOf(position+1));

        // The crest loads asynchronously with the "60" argument, cached in memory and on disk, and
        // shows the default crest until it arrives.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_escudo_default)
        .cacheInMemory(true).cacheOnDisk(true).build();

        ImageLoader.getInstance().displayImage(ImagenesUtil.obtenerUrlImagenEscudo(equipo.get_id(),"60"), _viewHolder._ivTeamImage, options);
        _viewHolder._tvTeamName.setText(equipo.get_nombre());
        _viewHolder._tvStatsPromedio.setText(_context.getString(R.string.descensos_stats_promedio_format, equipo.get_promedioDescenso()));

        // Distance from the bottom of the table decides the relegation color.
        int offset = _equipos.size() - position;
        // With 20 teams, positions 17 to 19 give offsets 3 to 1 (direct relegation colour),
        // positions 15 and 16 give 5 and 4, and positions 0 to 14 give 20 down to 6 (default
        // colour). Every branch sets both colours, so a recycled row never keeps the previous
        // row's colour.
        switch(offset)
        {
            case 3:
            case 2:
            case 1:
                _viewHolder._tvTeamName.setTextColor(_context.getResources().getColor(R.color.descenso_directo));
                _viewHolder._tvStatsPromedio.setTextColor(_context.getResources().getColor(R.color.descenso_directo));
                break;
            case 5:
            case 4:
                _viewHolder._tvTeamName.setTextColor(_context.getResources().getColor(R.color.descenso_comprometido));
                _viewHolder._tvStatsPromedio.setTextColor(_context.getResources().getColor(R.color.descenso_comprometido));
                break;
            default:
                _viewHolder._tvTeamName.setTextColor(_context.getResources().getColor(R.color.descenso_no_comprometido));
                _viewHolder._tvStatsPromedio.setTextColor(_context.getResources().getColor(R.color.descenso_no_comprometido));
                break;
        }

        return convertView;
    }

    /**
     * Inner classes
     **/
    private class ViewHolder {
        /**
         * Child views of one row, cached in the row's tag so recycled rows skip findViewById.
         */
        CustomFontTextView _tvPosIndicator;
        ImageView _ivTeamImage;
        CustomFontTextView  _tvTeamName;
        CustomFontTextView  _tvStatsPts;
        CustomFontTextView  _tvStatsPj;
        CustomFontTextView  _tvStatsPromedio;
    }
}
