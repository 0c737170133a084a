/*
 * Turns a list of Event objects into list rows that each carry an icon. getCount and getItem read
 * the shared eventsList, and getView passes each event to generarFila. generarFila stacks the same
 * event drawable, the event name and its schedule in a vertical LinearLayout. One typeface, loaded
 * in the constructor, is shared by both labels.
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
import com.belrorel.rutavinojumilla.modelo.Event;

import java.util.ArrayList;

public class AdaptadorListImportantEvents extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Public and kept by reference; every getCount and getView call reads it directly, so changes
	 * made to it elsewhere appear on the next redraw.
	 */
	public ArrayList<Event> eventsList;
	
	private Typeface fontTrojanRegular;

	public AdaptadorListImportantEvents(Context c, ArrayList<Event> eventsList){
		mContext = c;
		this.eventsList = eventsList;
		// Loaded once so that all rows share a single Typeface instead of reading the asset on
		// each getView.
		fontTrojanRegular = Typeface.createFromAsset(c.getAssets(), "TrajanPro-Regular.otf");
	}
	
	@Override
	public int getCount() {
		return eventsList.size();
	}
	
	@Override
	public Object getItem(int posicion) {
		return eventsList.get(posicion);
	}
	
	@Override
	public long getItemId(int posicion) {
		return 0;
	}
	
	@Override
	public View getView(int posicion, View vista, ViewGroup grupo) {
		// Every call builds a fresh row; the vista argument is not reused.
		Event event = eventsList.get(posicion); // get the current item
		return generarFila(event, posicion);
	}
	
	
	public View generarFila(Event event, int posicion){
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.VERTICAL);
		
		// Sizes are in sp (19 for the name, 13 for the schedule) and paddings in pixels. An
		// exception at any step is dropped, and the row goes back with whatever children were
		// already added.
		try{
			TextView txtCstName = new TextView (mContext);
			txtCstName.setText(event.getName());
			txtCstName.setPadding(10, 0, 10, 5);
			txtCstName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);			
			txtCstName.setTypeface(fontTrojanRegular);
			txtCstName.setTextColor(Color.WHITE);
			txtCstName.setGravity(Gravity.CENTER);
			
			TextView txtHorario = new TextView (mContext);
			txtHorario.setText(event.getHorario());
			txtHorario.setPadding(10, 0, 10, 5);
			txtHorario.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);			
			txtHorario.setTypeface(fontTrojanRegular);
			txtHorario.setTextColor(Color.WHITE);
			txtHorario.setGravity(Gravity.CENTER);
						
			// The same drawable is used for every event, set as the background. The 5 px top
			// padding separates it from the row's top edge.
			ImageView imgIcon = new ImageView(mContext);
			imgIcon.setPadding(0, 5, 0, 0);
			imgIcon.setBackgroundResource(R.drawable.evento);

			// Adding the views in the order icon, name, schedule fixes their top-to-bottom order
			// in the vertical row.
			row.addView(imgIcon,new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			
			row.addView(txtCstName,new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			
			row.addView(txtHorario,new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			
			row.setPadding(0, 5, 0, 5);
			row.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		catch(Exception e){
		}
		return row;
	}

}
