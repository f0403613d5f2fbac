/*
 * Turns an "enc" item of a nota into a value and a match view. getValor reads only the item's id
 * into a ValorItemExt. getView ignores that value and builds the view from the nota's first
 * encuentro instead, filling team crests, names and a state label. It returns null when there is
 * no encuentro or its campeonato's deporteId is not 1.
 */
package com.dallevik.canchallena.androidapp.model.estadisticas;

import android.content.Context;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.cache.ImageFetcher;
import com.dallevik.canchallena.androidapp.util.ImagenesUtil;
import com.dallevik.canchallena.androidapp.widgets.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class TipoItemEncuentroTablero extends TipoItem {

	/**
	 * Key this handler is registered under in TipoItemFactory.
	 */
	private static final String _type = TipoItemFactory.TIPO_ITEM_ENCUENTRO;
	
	@Override
	public ValorItem getValor(JSONObject item){
		ValorItem valor = null;
		try{
			// The object is created before the id is read, so a missing or non-integer "id" still
			// returns a ValorItemExt, only without an id.
			valor = new ValorItemExt();
			valor.set_id(item.getInt("id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return valor;
	}
	
	@Override
	@Deprecated
	public View getView(Nota nota, Context context, View parentView, ValorItem valor, ImageFetcher imageFetcher) {
		
		RelativeLayout _encuentroContainer = null;
		LayoutInflater _inflaterActividad = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_encuentroContainer = (RelativeLayout) _inflaterActividad.inflate(R.layout.item_encuentro_tablero, null);
		// Only the first encuentro is shown, and only when its campeonato's deporteId is 1; every
		// other case returns null, so callers must handle a missing view.
		if(nota.get_encuentros() != null && nota.get_encuentros().size() > 0 && nota.get_encuentros().get(0).get_campeonato().get_deporteId() == 1){
			
			Encuentro encuentro = nota.get_encuentros().get(0);
		
			DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
			
			// These defaults give the calls below an object even when no team in the list matches
			// a side.
			Equipo local = new Equipo();
			Equipo visitante = new Equipo();
			
			// A team with get_orden 1 becomes local and any other becomes visitante; with several
			// matches, the last one in the list wins.
			for(Equipo e : encuentro.get_campeonato().get_equipos()){
				if(e.get_orden() == 1){
					local = e;
				}else{
					visitante = e;
				}
			}
	
			ImageLoader.getInstance().displayImage(ImagenesUtil.obtenerUrlImagenEscudo(local.get_id(), "80"),(ImageView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_iv_escudo_local), options);		
			ImageLoader.getInstance().displayImage(ImagenesUtil.obtenerUrlImagenEscudo(visitante.get_id(), "80"),(ImageView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_iv_escudo_visitante), options);
			
			// Estado del encuentro
			switch(encuentro.get_estadoId()){
				// Estado 1 hides both the live marker and the time text. States 2 and 5 show the
				// live marker, and 3, 4 and 5 write a fixed string into the time text. Any other
				// id leaves the layout's defaults.
				case 1:
					_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo).setVisibility(View.GONE);
				    _encuentroContainer.findViewById(R.id.item_encuentro_tablero_tv_tiempo).setVisibility(View.GONE);
					break;
				case 2:
					_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo).setVisibility(View.VISIBLE);
					break;
				case 3:
					_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo).setVisibility(View.GONE);
					((TextView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_tv_tiempo)).setText(R.string.resumen_finalizado);
					break;
				case 4:
					_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo).setVisibility(View.GONE);
				    ((TextView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_tv_tiempo)).setText(R.string.resumen_suspendido);
					break;
				case 5:
					_encuentroContainer.findViewById(R.id.item_encuentro_tablero_estado_tv_vivo).setVisibility(View.VISIBLE);
	                ((TextView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_tv_tiempo)).setText(R.string.resumen_entretiempo);
					break;
				default:
					break;
			}
			
			((CustomFontTextView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_local_tv_nombre)).setText(local.get_nombre());			
			((CustomFontTextView) _encuentroContainer.findViewById(R.id.item_encuentro_tablero_visitante_tv_nombre)).setText(visitante.get_nombre());	
			
			// Stores the encuentro id under partido_id_tag so code holding the view can read back
			// which match it shows.
			_encuentroContainer.setTag(R.id.partido_id_tag, encuentro.get_id());
		}else{
			_encuentroContainer = null;
		}
		return _encuentroContainer;
	}
	

	
	/*
	 * MARSHALLIZING
	 */
	
	public TipoItemEncuentroTablero(){}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, and the empty constructor restores nothing, so a parcel round trip yields an
	 * empty instance.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
}
