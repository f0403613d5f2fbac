/*
 * Binds match lineups to a sectioned list. Each FormacionesListSection becomes a header showing
 * its title, followed by rows that pair the local and visiting player at the same index. Rows and
 * headers reuse recycled views through holders stored in the view tag. The tag's type is checked,
 * so a view of the other kind is inflated afresh. Typefaces are loaded once in the constructor and
 * applied only when a view is first inflated.
 */
package com.dallevik.canchallena.androidapp.adapters.listview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applidium.headerlistview.SectionAdapter;
import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.cache.ImageFetcher;
import com.dallevik.canchallena.androidapp.fragments.detallepartido.FormacionesListSection;
import com.dallevik.canchallena.androidapp.model.estadisticas.Jugador;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;

import java.util.List;

public class FormacionesSectionedListAdapter extends SectionAdapter {
	
	private List<FormacionesListSection> _items;
	
	private Context _context;
	private LayoutInflater _inflater;
	
	private Typeface _archivoNarrowRegular;
	private Typeface _robotoBold;

	/**
	 * Shared holder fields are overwritten on every bind, so they only refer to the view being
	 * filled by the current getRowView or getSectionHeaderView call.
	 */
	private InnerViewHolder _innerViewHolder;
	private HeaderViewHolder _headerViewHolder;

	public FormacionesSectionedListAdapter(Context context, List<FormacionesListSection> items, ImageFetcher imageFetcher) {
		_context = context;
		_items = items;
		
		_inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		_archivoNarrowRegular = Typeface.createFromAsset(context.getAssets(), "fonts/archivo_narrow_regular.ttf");
		_robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
	}
	
	/**
	 * Notifying makes the list ask again for section and row counts from the new list.
	 */
	public void setItems(List<FormacionesListSection> items) {
		_items = items;
		notifyDataSetChanged();
	}

	public int numberOfSections() {
		return _items.size();
	}

	public int numberOfRows(int section) {
		// A section needs as many rows as its longer lineup: with 11 local and 9 visiting players
		// it has 11 rows, and rows 9 and 10 show only the local player.
		return Math.max(_items.get(section).get_local().size(), _items.get(section).get_visitante().size());
	}

	@Override
	public Object getRowItem(int section, int row) {
		// No row object is exposed; getRowView reads the players directly from _items.
		return null;
	}

	// This where you create your items' view
	@Override
	public View getRowView(int section, int row, View convertView, ViewGroup parent) {

		Jugador local = null;
		Jugador visitante = null;
		
		// Each side is read only inside its own list's bounds, so the shorter lineup leaves its
		// player null on trailing rows and that side's cells are hidden below.
		if(row < _items.get(section).get_local().size())
			local = (Jugador) _items.get(section).get_local().get(row);
		
		if(row < _items.get(section).get_visitante().size())
			visitante = (Jugador) _items.get(section).get_visitante().get(row);
		
		/*
		 * We recycle the view if it's not null, else we create one and build its view holder
		 */
		if(convertView != null && convertView.getTag() instanceof InnerViewHolder) {
			// The instanceof test also turns away a null tag and a recycled header view, and both
			// of these lead to inflating a new row.
			_innerViewHolder = (InnerViewHolder)convertView.getTag();
		} else {
			_innerViewHolder = new InnerViewHolder();
			convertView = _inflater.inflate(_context.getResources().getLayout(R.layout.item_formacion), null);
			_innerViewHolder._mainContainer = (RelativeLayout)convertView.findViewById(R.id.item_formacion_main_container);

			_innerViewHolder._txtTeamNameLocal = (CustomFontTextView)convertView.findViewById(R.id.item_formacion_local_tv_nombre);
			_innerViewHolder._txtNumeroLocal = (CustomFontTextView)convertView.findViewById(R.id.item_formacion_local_tv_numero);
			_innerViewHolder._txtTeamNameVisitante = (CustomFontTextView)convertView.findViewById(R.id.item_formacion_visitante_tv_nombre);
			_innerViewHolder._txtNumeroVistante = (CustomFontTextView)convertView.findViewById(R.id.item_formacion_visitante_tv_numero);

			// Fonts are applied only here, when the row is inflated; a recycled row keeps the
			// typeface it already has.
			_innerViewHolder._txtTeamNameLocal.setTypeface(_archivoNarrowRegular);
			_innerViewHolder._txtNumeroLocal.setTypeface(_archivoNarrowRegular);
			_innerViewHolder._txtTeamNameVisitante.setTypeface(_archivoNarrowRegular);
			_innerViewHolder._txtNumeroVistante.setTypeface(_archivoNarrowRegular);
			
			convertView.setTag(_innerViewHolder);
		}
		
		/*
		 * Update all widgets on the view
		 */
		if(row%2 == 0) {
			_innerViewHolder._mainContainer.setBackgroundColor(_context.getResources().getColor(R.color.detalle_partido_pager_formaciones_bg));			
		} else {
			_innerViewHolder._mainContainer.setBackgroundColor(_context.getResources().getColor(android.R.color.white));
		}
		
		// Visibility is restored in both branches, because a recycled view may still have these
		// cells hidden from an earlier row that had no player on this side.
		if(local != null) {
			_innerViewHolder._txtTeamNameLocal.setText(local.get_nombre());
			_innerViewHolder._txtNumeroLocal.setText(String.valueOf(local.get_nroCamiseta()));
			_innerViewHolder._txtTeamNameLocal.setVisibility(View.VISIBLE);
			_innerViewHolder._txtNumeroLocal.setVisibility(View.VISIBLE);
		} else {
			_innerViewHolder._txtTeamNameLocal.setVisibility(View.GONE);
			_innerViewHolder._txtNumeroLocal.setVisibility(View.GONE);
		}
		
		if(visitante != null) {
			_innerViewHolder._txtTeamNameVisitante.setText(visitante.get_nombre());
			_innerViewHolder._txtNumeroVistante.setText(String.valueOf(visitante.get_nroCamiseta()));
			_innerViewHolder._txtTeamNameVisitante.setVisibility(View.VISIBLE);
			_innerViewHolder._txtNumeroVistante.setVisibility(View.VISIBLE);
		} else {
			_innerViewHolder._txtTeamNameVisitante.setVisibility(View.GONE);
			_innerViewHolder._txtNumeroVistante.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Every section shows a header, even one with no players.
	 */
	public boolean hasSectionHeaderView(int section) {
		return true;
	}

	// Make your header view here
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		
		/*
		 * We recycle the view if it's not null and is an instance of HeaderViewHolder, 
		 * else we create one and build its view holder
		 */
		if(convertView != null && convertView.getTag() instanceof HeaderViewHolder) {
			_headerViewHolder = (HeaderViewHolder)convertView.getTag();
		} else {
			_headerViewHolder = new HeaderViewHolder();
			convertView = _inflater.inflate(_context.getResources().getLayout(R.layout.header_view_sectioned_list), null);
			_headerViewHolder._txtTitle = (CustomFontTextView)convertView.findViewById(R.id.header_view_sectioned_list_title);
			
			_headerViewHolder._txtTitle.setTypeface(_robotoBold);
			
			convertView.setTag(_headerViewHolder);
		}
		
		// The title is set on every bind so that a recycled header shows the current section
		// rather than the section it last displayed.
		_headerViewHolder._txtTitle.setText(_items.get(section).get_title());		
		
		return convertView;

	}
	
	/**
	 * Holds the row's child views looked up once at inflation, so rebinding a recycled row skips
	 * findViewById.
	 */
	public class InnerViewHolder {
		CustomFontTextView _txtNumeroLocal;
		CustomFontTextView _txtNumeroVistante;
		CustomFontTextView _txtTeamNameLocal;
		CustomFontTextView _txtTeamNameVisitante;
		RelativeLayout _mainContainer;
	}
	
	public class HeaderViewHolder {
		CustomFontTextView _txtTitle;
	}
}
