/*
 * Feeds a header list with matches grouped into sections: one header per PartidosListSection
 * showing its title, and one row per match in that section's match list. Rows show both teams'
 * short names and crests. The match state id picks what the middle of the row shows: kick-off
 * time, minutes played with the live icon, or a finished or half-time label, together with the
 * score. Each view getter reuses a convertView only when its tag holds that getter's holder type,
 * and otherwise inflates a new view. setItems replaces the sections and refreshes the list.
 */
package com.dallevik.canchallena.androidapp.adapters.listview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.applidium.headerlistview.SectionAdapter;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.estadisticas.Partido;
import com.dallevik.canchallena.androidapp.model.estadisticas.PartidosListSection;
import com.dallevik.canchallena.androidapp.util.DateUtils;
import com.dallevik.canchallena.androidapp.util.ImagenesUtil;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.dallevik.canchallena.androidapp.widgets.RecyclingImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FixtureSectionedListAdapter extends SectionAdapter {

    private LayoutInflater _inflater;
    private Context _context;
    private List<PartidosListSection>  _items;
    /**
     * Scratch holders for the view being bound, reassigned on every getRowView or
     * getSectionHeaderView call.
     */
    private InnerViewHolder _innerViewHolder;
    private HeaderViewHolder _headerViewHolder;
    private Typeface _robotoBold;
    private Typeface _archivoNarrowRegular;
    /**
     * Drawable resource id shown in both crest views while the images load.
     */
    private int _placeholder;

    public FixtureSectionedListAdapter(Context context, List<PartidosListSection> items , int placeHolder){
        _context = context;
        _items = items;
        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _archivoNarrowRegular = Typeface.createFromAsset(context.getAssets(), "fonts/archivo_narrow_regular.ttf");
        _robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        _placeholder = placeHolder;
    }

    public void setItems(List<PartidosListSection> items){
        this._items = items;
        notifyDataSetChanged();
    }

    @Override
    public int numberOfSections() {
        return _items.size();
    }

    @Override
    public int numberOfRows(int section) {
        // The row count of a section is the size of its match list.
        return  _items.get(section).get_partidos().size();
    }

    @Override
    public View getRowView(final int section, int row, View convertView, final ViewGroup parent) {

        Partido partido =  (Partido) _items.get(section).get_partidos().get(row);

        // A view is reused only when its tag is a row holder; a header view, or a view with any
        // other tag, makes a new row be inflated.
        if (convertView != null && convertView.getTag() instanceof InnerViewHolder) {

            _innerViewHolder = (InnerViewHolder) convertView.getTag();

        } else {

            _innerViewHolder = new InnerViewHolder();
            // Inflating with a null parent attaches the row nowhere, and the root's XML layout
            // params are not applied.
            convertView = _inflater.inflate(_context.getResources().getLayout(R.layout.item_fixture), null);
            _innerViewHolder._ivTeamLocal = (RecyclingImageView) convertView.findViewById(R.id.fixture_item_team_iv_local);
            _innerViewHolder._txtTeamNameLocal = (CustomFontTextView) convertView.findViewById(R.id.fixture_item_team_txt_local);
            _innerViewHolder._ivTeamVisitante = (RecyclingImageView) convertView.findViewById(R.id.fixture_item_team_iv_visitante);
            _innerViewHolder._txtTeamNameVisitante = (CustomFontTextView) convertView.findViewById(R.id.fixture_item_team_txt_visitante);
            _innerViewHolder._txtMatchTime = (CustomFontTextView) convertView.findViewById(R.id.fixture_item_team_tv_match_time);
            _innerViewHolder._txtMatchPlayedTime = (CustomFontTextView) convertView.findViewById(R.id.fixture_item_team_tv_match_played_time);
            _innerViewHolder._txtMatchResult = (CustomFontTextView) convertView.findViewById(R.id.fixture_item_team_tv_result);
            _innerViewHolder._ivEnVivo = (ImageView) convertView.findViewById(R.id.fixture_item_team_iv_vivo);
            _innerViewHolder._llMatchDetails = (LinearLayout) convertView.findViewById(R.id.fixture_item_team_match_details);
            _innerViewHolder._txtTeamNameLocal.setTypeface(_archivoNarrowRegular);
            _innerViewHolder._txtTeamNameVisitante.setTypeface(_archivoNarrowRegular);
            _innerViewHolder._txtMatchTime.setTypeface(_archivoNarrowRegular);
            _innerViewHolder._txtMatchPlayedTime.setTypeface(_archivoNarrowRegular);
            _innerViewHolder._txtMatchResult.setTypeface(_archivoNarrowRegular);

            convertView.setTag(_innerViewHolder);
        }

        // Names and crests are set on every bind, because a recycled row still shows the previous
        // match.
        _innerViewHolder._txtTeamNameLocal.setText(partido.get_local().get_nc());
        _innerViewHolder._txtTeamNameVisitante.setText(partido.get_visitante().get_nc());

        // Both crests share these options: cached in memory and on disk, with the placeholder
        // shown while loading.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(ImagenesUtil.obtenerUrlImagenEscudo(partido.get_local().get_id(),"60"), _innerViewHolder._ivTeamLocal, options );
        ImageLoader.getInstance().displayImage(ImagenesUtil.obtenerUrlImagenEscudo(partido.get_visitante().get_id(),"60"), _innerViewHolder._ivTeamVisitante, options );

        // Each branch sets the visibility of the views it uses, because a recycled row may have
        // last shown a match in another state.
        switch (partido.get_estado().get_id()){
            case 1 : // not started: show kick-off time
                _innerViewHolder._llMatchDetails.setVisibility(View.GONE);
                _innerViewHolder._txtMatchTime.setVisibility(View.VISIBLE);
                // The quoted part of the pattern is literal text placed after the hour and
                // minutes.
                _innerViewHolder._txtMatchTime.setText(DateUtils.fechaAString(partido.get_fechaHora(), "kk:mm' hs.'"));
                break;
            case 2 : // in play
                _innerViewHolder._llMatchDetails.setVisibility(View.VISIBLE);
                _innerViewHolder._txtMatchTime.setVisibility(View.GONE);
                Calendar cal = Calendar.getInstance();
                Date now = cal.getTime();
                // Whole minutes since the state's time, wrapped at 60. A state time 75 minutes ago
                // gives 4500000 / 60000 = 75, and 75 % 60 = 15. The result is paired with
                // get_tiempo in the format string.
                long matchTime = (now.getTime() - partido.get_estado().get_hora().getTime())/60000 %60;
                _innerViewHolder._txtMatchPlayedTime.setText(_context.getString(R.string.partido_time_format, partido.get_tiempo(), matchTime));
                _innerViewHolder._txtMatchPlayedTime.setVisibility(View.VISIBLE);
                _innerViewHolder._ivEnVivo.setVisibility(View.VISIBLE);
                // The penalty counts follow the score only when both are 0 or more. A negative
                // count on either side gives the plain score.
                if(partido.get_local().get_golesPenal() >= 0 && partido.get_visitante().get_golesPenal() >= 0){
                    _innerViewHolder._txtMatchResult.setText(_context.getString(R.string.fixture_result_format, partido.get_local().get_golesCant(),partido.get_visitante().get_golesCant())
                            + " " + _context.getString(R.string.fixture_result_penalty_format, partido.get_local().get_golesPenal(),partido.get_visitante().get_golesPenal()));
                }else{
                    _innerViewHolder._txtMatchResult.setText(_context.getString(R.string.fixture_result_format, partido.get_local().get_golesCant(),partido.get_visitante().get_golesCant()));
                }
                break;
            case 3 : // finished
                _innerViewHolder._txtMatchTime.setVisibility(View.GONE);
                _innerViewHolder._llMatchDetails.setVisibility(View.VISIBLE);
                // This state hides the live icon; the in-play state shows it.
                _innerViewHolder._ivEnVivo.setVisibility(View.GONE);
                _innerViewHolder._txtMatchPlayedTime.setVisibility(View.VISIBLE);
                // A finished match shows the finished label in place of the minutes played.
                _innerViewHolder._txtMatchPlayedTime.setText(_context.getString(R.string.resumen_finalizado));

                if(partido.get_local().get_golesPenal() >= 0 && partido.get_visitante().get_golesPenal() >= 0){
                    _innerViewHolder._txtMatchResult.setText(_context.getString(R.string.fixture_result_format, partido.get_local().get_golesCant(),partido.get_visitante().get_golesCant())
                            + " " + _context.getString(R.string.fixture_result_penalty_format, partido.get_local().get_golesPenal(),partido.get_visitante().get_golesPenal()));
                }else{
                    _innerViewHolder._txtMatchResult.setText(_context.getString(R.string.fixture_result_format, partido.get_local().get_golesCant(),partido.get_visitante().get_golesCant()));
                }
                break;

            case 5 : // half time
                // Half time shows the half-time label and the plain score, with no penalty counts.
                _innerViewHolder._llMatchDetails.setVisibility(View.VISIBLE);
                _innerViewHolder._txtMatchTime.setVisibility(View.GONE);
                _innerViewHolder._txtMatchPlayedTime.setVisibility(View.VISIBLE);
                _innerViewHolder._txtMatchPlayedTime.setText(_context.getString(R.string.resumen_entretiempo));
                _innerViewHolder._txtMatchResult.setText(_context.getString(R.string.fixture_result_format, partido.get_local().get_golesCant(),partido.get_visitante().get_golesCant()));
                break;
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        if (convertView != null && convertView.getTag() instanceof HeaderViewHolder) {

            _headerViewHolder = (HeaderViewHolder) convertView.getTag();

        } else {

            _headerViewHolder = new HeaderViewHolder();
            // The same instanceof test as for rows: only a view tagged with a header holder is
            // reused.
            convertView = _inflater.inflate(_context.getResources().getLayout(R.layout.header_view_sectioned_list), null);
            _headerViewHolder._txtTitle = (CustomFontTextView)  convertView.findViewById(R.id.header_view_sectioned_list_title);
            _headerViewHolder._txtTitle.setTypeface(_robotoBold);
            convertView.setTag(_headerViewHolder);
        }

        // The title is set on every bind, so a reused header shows its new section.
        _headerViewHolder._txtTitle.setText(_items.get(section).get_title());

        return convertView;
    }

    @Override
    public boolean hasSectionHeaderView(int section) {
        // Every section has a header.
        return true;
    }

    /**
     * Public alias for the inherited getSection, taking the same row argument.
     */
    public int getItemSection(int row){
        return getSection(row);
    }

    @Override
    public Object getRowItem(int section , int row){
        // Returns the same match object that getRowView renders for that section and row.
        return  _items.get(section).get_partidos().get(row);
    }

    /*********************
    *       Holders      *
    *********************/
    public class InnerViewHolder {
        /**
         * Child views of one match row, cached in the row's tag.
         */
        RecyclingImageView _ivTeamLocal;
        CustomFontTextView _txtTeamNameLocal;
        RecyclingImageView _ivTeamVisitante;
        CustomFontTextView _txtTeamNameVisitante;
        CustomFontTextView _txtMatchTime;
        CustomFontTextView _txtMatchPlayedTime;
        CustomFontTextView _txtMatchResult;
        ImageView _ivEnVivo;
        LinearLayout _llMatchDetails;
    }

    public class HeaderViewHolder{
        /**
         * Title view of one section header, cached in the header's tag.
         */
        CustomFontTextView _txtTitle;
    }

}
