/*
 * Adapts a list of Equipo objects for an Android spinner, showing each team's name in the TextView
 * with id text1 inside the given layout resource. getView inflates a row only when none is
 * recycled and keeps its TextView in a ViewHolder stored as the view's tag, so reused rows skip
 * the lookup.
 */
package com.dallevik.canchallena.androidapp.adapters.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.Equipo;

import java.util.List;

public class EquiposSpinnerAdapter extends ArrayAdapter<Equipo> {
	public static final String TAG  = EquiposSpinnerAdapter.class.getSimpleName();

	private LayoutInflater _inflater;
	private int _resource;
	private List<Equipo> _items;
	
	public EquiposSpinnerAdapter(Context contexto, int resource,
			List<Equipo> equipos) {

		// The base class receives no list, so getCount and getItem are overridden to read the
		// caller's list, which is held by reference and not copied.
		super(contexto, resource);

		_inflater = (LayoutInflater) contexto
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_resource = resource;
		_items = equipos;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder _viewHolder = new ViewHolder();
		
		Equipo equipo = getItem(position);
		if (convertView == null) {
			convertView = _inflater.inflate(_resource, parent, false);

			_viewHolder._itemName = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(_viewHolder);
		} else {
			_viewHolder = (ViewHolder) convertView.getTag();
		}

		_viewHolder._itemName.setText(equipo.getNombre());

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
	  return _items.size();
	}

	@Override
	public Equipo getItem(int position) {
	  return _items.get(position);
	}
	
	private class ViewHolder {
		TextView _itemName;
	}
}
