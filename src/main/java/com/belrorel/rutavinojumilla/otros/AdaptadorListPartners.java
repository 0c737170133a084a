/*
 * Turns a list of Socios into one-line list rows. getCount and getItem read the shared
 * partnersList, and getView passes each partner to generarFila. generarFila builds a horizontal
 * LinearLayout holding only the partner's name, in white 19 sp text with a typeface loaded once in
 * the constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.modelo.Socios;

import java.util.ArrayList;

public class AdaptadorListPartners extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Public and kept by reference; the adapter reads it on every getCount and getView call, so
	 * outside changes show up on the next redraw.
	 */
	public ArrayList<Socios> partnersList;
	
	private Typeface fontTrojanRegular;

	public AdaptadorListPartners(Context c, ArrayList<Socios> partners){
		mContext = c;
		this.partnersList = partners;
		fontTrojanRegular = Typeface.createFromAsset(c.getAssets(), "TrajanPro-Regular.otf");
	}
	
	@Override
	public int getCount() {
		return partnersList.size();
	}
	
	@Override
	public Object getItem(int posicion) {
		return partnersList.get(posicion);
	}
	
	@Override
	public long getItemId(int posicion) {
		return 0;
	}
	
	@Override
	public View getView(int posicion, View vista, ViewGroup grupo) {
		Socios socio = partnersList.get(posicion); // get the current item
		// Each call builds a new row; the recycled vista argument is not used.
		return generarFila(socio, posicion);
	}
	
	
	public View generarFila(Socios partner, int posicion){
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		// If any step here throws, the exception is discarded and the row is returned with no
		// children, which gives an empty line.
		try{
			TextView txtCstName = new TextView (mContext);
			txtCstName.setText(partner.getName());
			txtCstName.setPadding(10, 0, 10, 5);
			txtCstName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);			
			txtCstName.setTypeface(fontTrojanRegular);
			txtCstName.setTextColor(Color.WHITE);
			txtCstName.setGravity(Gravity.CENTER);
			
			
			row.addView(txtCstName,new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			
			row.setPadding(0, 5, 0, 5);
			// The row holds a single child, so CENTER_HORIZONTAL centres the name across the list
			// width.
			row.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		catch(Exception e){
		}
		return row;
	}

}
