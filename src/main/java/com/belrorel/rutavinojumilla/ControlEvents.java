/*
 * An events list screen. It loads two lists from DBHelper, events flagged important and the rest,
 * and puts each in its own ListView with its own adapter. Tapping a row starts ControlEventDesc
 * with that row's event id in the "idEvent" extra, which the detail screen reads. A list that
 * comes back null leaves its ListView without an adapter, and any exception during setup is
 * logged, leaving the screen as far as it got.
 */
package com.belrorel.rutavinojumilla;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.modelo.Event;
import com.belrorel.rutavinojumilla.otros.AdaptadorListEvents;
import com.belrorel.rutavinojumilla.otros.AdaptadorListImportantEvents;
import com.belrorel.rutavinojumilla.otros.DBHelper;
import com.belrorel.rutavinojumilla.otros.MenuActivity;

import java.util.ArrayList;

public class ControlEvents extends MenuActivity {
	
	private ArrayList<Event> listImportantEvents;
	private ArrayList<Event> listEvents;
	// FONT
	private Typeface fontTrojanBold;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			//	Cargando animación de transicion de capas
			overridePendingTransition(R.anim.upin, R.anim.upout); 
			
			if (ControlInit.lang.equals("español"))
				setContentView(R.layout.events);
			else
				setContentView(R.layout.events_eng);
			
			// FONT
			fontTrojanBold = Typeface.createFromAsset(getAssets(),"TrajanPro-Bold.otf");
			
			// HEADER
			LinearLayout layoutHeader = (LinearLayout)this.findViewById(R.id.layoutTextHeader);
			layoutHeader.setBackgroundColor(0x77000000);			
			TextView txtTitle = (TextView)this.findViewById(R.id.txtHeader);
			txtTitle.setTypeface(fontTrojanBold);
			
			
			DBHelper.Database(this, "es");
			// LISTAS DE EVENTOS
			listImportantEvents = DBHelper.Database().getEventsWithImportant(1);
			listEvents = DBHelper.Database().getEventsWithImportant(0);			

			// if there are avaiable important Events, show it!
			if (listImportantEvents != null) {
				ListView lisViewImportantEvents = (ListView)findViewById(R.id.listViewImportantEvents);
				// Creo el adaptador
				AdaptadorListImportantEvents adaptador = new AdaptadorListImportantEvents(this, listImportantEvents);
				// Añado el adaptador
				lisViewImportantEvents.setAdapter(adaptador);
				// Añado evento onItemClick
				lisViewImportantEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
						Intent mainIntent = new Intent(ControlEvents.this, ControlEventDesc.class);
						// pos is the tapped row's position and is used directly as the index into
						// the list that backs this adapter.
						mainIntent.putExtra("idEvent", listImportantEvents.get(pos).getEventId());
						startActivity(mainIntent);
						// Cargando animación de transicion de capas					
						overridePendingTransition(R.anim.right_in, R.anim.left_out);											
					}
				});	
			}
						
			// if there are avaiable Events, show it!
			if (listEvents != null) {
				ListView lisViewEvents = (ListView)findViewById(R.id.listViewEvents);
				// Creo el adaptador
				AdaptadorListEvents adaptador = new AdaptadorListEvents(this, listEvents);
				// Añado el adaptador
				lisViewEvents.setAdapter(adaptador);
				// Añado evento onItemClick
				lisViewEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
						Intent mainIntent = new Intent(ControlEvents.this, ControlEventDesc.class);
						mainIntent.putExtra("idEvent", listEvents.get(pos).getEventId());
						// Unlike the important list, no slide transition is set here, so the
						// default activity animation plays.
						startActivity(mainIntent);
					}
				});	
			}	
			
		} catch (Exception e) {
			// The tag marks failures from this screen's setup in the log.
			Log.w("ControlEvents!::", e.toString());
		}
	}

}
