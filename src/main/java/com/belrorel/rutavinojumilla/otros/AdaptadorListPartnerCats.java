/*
 * Turns a list of SocioCat categories into list rows. Each row is a vertical LinearLayout with an
 * icon above a localized name. getView passes both the item and its position to generarFila. The
 * position picks the icon, and the global ControlInit.lang value decides which name getter is
 * used. A single typeface loaded in the constructor is shared by every label.
 */
package com.belrorel.rutavinojumilla.otros;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.ControlInit;
import com.belrorel.rutavinojumilla.R;
import com.belrorel.rutavinojumilla.modelo.SocioCat;

import java.util.ArrayList;

public class AdaptadorListPartnerCats extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Public and kept by reference. Because icons follow list positions rather than the items
	 * themselves, reordering this list changes which icon each category shows.
	 */
	public ArrayList<SocioCat> partnerCatsList;
	
	private Typeface fontTrojanRegular;

	public AdaptadorListPartnerCats(Context c, ArrayList<SocioCat> partnerCats){
		mContext = c;
		this.partnerCatsList = partnerCats;
		// Loaded once and reused by every row, rather than created again in each getView call.
		fontTrojanRegular = Typeface.createFromAsset(c.getAssets(), "TrajanPro-Regular.otf");
	}
	
	@Override
	public int getCount() {
		return partnerCatsList.size();
	}
	
	@Override
	public Object getItem(int posicion) {
		return partnerCatsList.get(posicion);
	}
	
	@Override
	public long getItemId(int posicion) {
		return 0;
	}
	
	@Override
	public View getView(int posicion, View vista, ViewGroup grupo) {
		SocioCat socioCat = partnerCatsList.get(posicion); // get the current item
		// The position is passed along as well, because generarFila uses it to choose the icon. A
		// new row is created each time, and vista is ignored.
		return generarFila(socioCat, posicion);
	}
	
	
	public View generarFila(SocioCat partnerCat, int posicion){
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.VERTICAL);
		
		try{
			TextView txtCstName = new TextView (mContext);
			// Exactly "español" selects getName, and any other value selects getNameEn. If
			// ControlInit.lang is null, equals throws. The catch below then returns an empty row.
			if(ControlInit.lang.equals("español")){
				txtCstName.setText(partnerCat.getName());				
			}
			else{
				txtCstName.setText(partnerCat.getNameEn());				
			}
			
			// Unlike the event rows, there is no bottom padding here, so the name sits flush under
			// the row's own 5 px padding.
			txtCstName.setPadding(10, 0, 10, 0);
			txtCstName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);			
			txtCstName.setTypeface(fontTrojanRegular);
			txtCstName.setTextColor(Color.WHITE);
			txtCstName.setGravity(Gravity.CENTER_HORIZONTAL);
			
			// Only positions 0 to 11 match a branch. For example, position 4 gets icn_hoteles,
			// while position 12 or higher matches none and leaves an ImageView with no background.
			ImageView imgIcon = new ImageView(mContext);

			// icon chosen by the category's position in the list
			if(posicion==0){
				imgIcon.setBackgroundResource(R.drawable.icn_bodegas);
			}
			if(posicion==1){
				imgIcon.setBackgroundResource(R.drawable.icn_restaurantes);
			}
			if(posicion==2){
				imgIcon.setBackgroundResource(R.drawable.icn_baresvino);
			}
			if(posicion==3){
				imgIcon.setBackgroundResource(R.drawable.icn_enotecas);
			}
			if(posicion==4){
				imgIcon.setBackgroundResource(R.drawable.icn_hoteles);
			}
			if(posicion==5){
				imgIcon.setBackgroundResource(R.drawable.icn_museos);
			}
			if(posicion==6){
				imgIcon.setBackgroundResource(R.drawable.icn_almazaras);
			}
			if(posicion==7){
				imgIcon.setBackgroundResource(R.drawable.icn_vinoterapia);
			}
			if(posicion==8){
				imgIcon.setBackgroundResource(R.drawable.icn_organismos);
			}
			if(posicion==9){
				imgIcon.setBackgroundResource(R.drawable.icn_tiendas);
			}
			if(posicion==10){
				imgIcon.setBackgroundResource(R.drawable.icn_agencias);
			}
			if(posicion==11){
				imgIcon.setBackgroundResource(R.drawable.icn_otros);
			}
			

			
			// The icon is added first, so it appears above the name in the vertical layout.
			row.addView(imgIcon,new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			
			row.addView(txtCstName,new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			
			row.setPadding(0, 5, 0, 5);
			row.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		catch(Exception e){
		}
		return row;
	}

}
