/*
 * Turns a list of plain strings into menu rows for a ListView. getCount and getItem read the
 * shared items list, and getView passes each string to generarFila. generarFila lays out the text
 * and an arrow image side by side in a horizontal LinearLayout. One font, loaded in the
 * constructor, is used for every row.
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

import com.belrorel.rutavinojumilla.R;

import java.util.ArrayList;

public class AdaptadorMenuInit extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Public and kept by reference; every getCount and getView call reads it, so changes made to
	 * it elsewhere are seen on the next redraw.
	 */
	public ArrayList<String> items;
	
	private Typeface font;

	public AdaptadorMenuInit(Context c, ArrayList<String> items){
		mContext = c;
		this.items = items;
		// A different asset font from the list adapters in this package. It is loaded once and
		// shared by all rows.
		font = Typeface.createFromAsset(c.getAssets(), "Helvetica LT 45 Light.ttf");
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int posicion) {
		return items.get(posicion);
	}
	
	@Override
	public long getItemId(int posicion) {
		return 0;
	}
	
	@Override
	public View getView(int posicion, View vista, ViewGroup grupo) {
		String item = items.get(posicion); // get the current item
		// Only the string is needed here, because every menu row has the same arrow, whatever its
		// position.
		return generarFila(item);
	}
	
	
	public View generarFila(String item){

		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		try{
			TextView txtMenuItem = new TextView (mContext);
			txtMenuItem.setText(item);
			txtMenuItem.setTypeface(font);
			txtMenuItem.setPadding(0, 15, 10, 10);
			
			txtMenuItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);			
			txtMenuItem.setTypeface(font);
			txtMenuItem.setTextColor(Color.WHITE);
			
			ImageView imgMasInfo = new ImageView(mContext);
			imgMasInfo.setBackgroundResource(R.drawable.flecha_listado);
			imgMasInfo.setPadding(15, 10, 0, 0);
			
			// A fixed width of 390 pixels (not dp) for the text pushes the arrow to the same
			// x-offset in every row, whatever the item's text length.
			row.addView(txtMenuItem,new LinearLayout.LayoutParams(390,
					LayoutParams.WRAP_CONTENT));

			row.addView(imgMasInfo,new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			
			// Vertical centring keeps the arrow level with the text. Together with the text's 15
			// px top padding, this sets the row's height.
			row.setGravity(Gravity.CENTER_VERTICAL);
		}
		catch(Exception e){
		}
		
		return row;
	}

}
