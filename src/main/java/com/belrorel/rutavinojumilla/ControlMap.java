/*
 * Shows partners loaded through DBHelper as markers on a Google Map, each with a pin drawable
 * chosen by its category id. onCreate reads the idPartnerCat and idPartner extras and picks one of
 * three views: a single category, a single partner, or every partner. Markers are titled with the
 * partner name, and that title is the key used later to load the partner again, both for the
 * custom info window and when the window is tapped to open ControlPartnerDesc. The filter dialog
 * does not change markers in place; it starts a fresh ControlMap with the chosen category and
 * finishes this one. The options menu opens the info screen or a share chooser.
 */
package com.belrorel.rutavinojumilla;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belrorel.rutavinojumilla.modelo.SocioCat;
import com.belrorel.rutavinojumilla.modelo.Socios;
import com.belrorel.rutavinojumilla.otros.AdaptadorListPartnerCats;
import com.belrorel.rutavinojumilla.otros.DBHelper;

import java.util.ArrayList;

public class ControlMap extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener {
	private GoogleMap mMap;
	private UiSettings mUiSettings;
	private Socios partner;
	/**
	 * Both come from the launching intent's extras, where 0 means the extra was not given;
	 * addPartnersToMap also overwrites idPartnerCat while it loops.
	 */
	private int idPartner, idPartnerCat;
	/**
	 * Default camera target, used at zoom 14 when addPartnersToMap gets a null list.
	 */
	private LatLng coordsToCenter = new LatLng(38.477465, -1.325168);
	private Point p;
	private Button butSat, butFilter;
	private Marker markerPulsed;
	private Typeface fontTrojanBold;
	private AlertDialog.Builder dialogoCall;
	private ArrayList<Socios> partnersList;
	private ArrayList<SocioCat> partnerCatsList;
	private ArrayList<Point> listaPoints;
	Boolean sateliteView = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from here on is logged by the outer catch, and the remaining setup steps
		// are skipped; for example, an intent without extras makes getExtras() return null and
		// stops before the map is set up.
		try {
			overridePendingTransition(R.anim.upin, R.anim.upout);
			DBHelper.Database(ControlMap.this, "es");
		    //*Se crea el objeto DialogBuilder
			dialogoCall = new AlertDialog.Builder(this);
			//*Inflamos la vista correspondiente al Mapa de Google
			setContentView(R.layout.map);
			
			//Fuente
			fontTrojanBold = Typeface.createFromAsset(getAssets(), "TrajanPro-Bold.otf");
			TextView txtTitle = (TextView) findViewById(R.id.txtHeader);
			txtTitle.setTypeface(fontTrojanBold);
			
			// Bundle.getInt returns 0 for a missing key, which drives the fallback chain below.
			Bundle bundle = getIntent().getExtras();
			idPartner = bundle.getInt("idPartner");
			idPartnerCat = bundle.getInt("idPartnerCat");
			

			//Inicializamos objetos del mapa
			setUpMapIfNeeded();
			
			// Category has priority over partner: with idPartnerCat=3 and idPartner=8 only
			// category 3 is shown; with both 0 every partner is loaded.
			if(idPartnerCat != 0){
				partnersList = DBHelper.Database().getSociosListWithCatId(idPartnerCat);
				addPartnersToMap(partnersList);
			}else{
				if(idPartner != 0){
					partner = DBHelper.Database().getSocioWithId(idPartner);
					addPartnerToMap(partner);
				}else{
					partnersList = DBHelper.Database().getSociosList();
					addPartnersToMap(partnersList);
				}
			}
			
			//Custom window infoo
			mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			    @Override
			    public View getInfoContents(Marker marker) {
			    	
			        View v = getLayoutInflater().inflate(R.layout.info_window_layout, null);
			        marker.getPosition();
			        TextView tvLat = (TextView) v.findViewById(R.id.title);
			        tvLat.setTypeface(fontTrojanBold);

			        tvLat.setText(marker.getTitle());
			        
			        Socios partner = DBHelper.Database().getSocioWithName(marker.getTitle());
			        SocioCat partnerCat = DBHelper.Database().getSocioCatWithCatId(partner.getSocioCatId());
			        

			        TextView txtCatInfo = (TextView) v.findViewById(R.id.txtInfo);
			        if(ControlInit.lang.equals("español"))
			        	txtCatInfo.setText(partnerCat.getName());
			        else
			        	txtCatInfo.setText(partnerCat.getNameEn());
			 
			        return v;
			    }
			    
			    @Override
			    public View getInfoWindow(Marker marker) {
			        return null;
			    }
			});
			
			
			butSat = (Button) findViewById(R.id.butSatelite);
			butSat.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
					// Any type other than hybrid switches to hybrid, so the button toggles between
					// hybrid and normal.
					if(mMap.getMapType() != GoogleMap.MAP_TYPE_HYBRID){
						butSat.setBackgroundResource(R.drawable.btn_satelite_sobre);
						mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					}else{
						butSat.setBackgroundResource(R.drawable.btn_satelite);
						mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					}
					
					}catch(Exception e){
						 Log.d("butSatClick!::", e.toString());
					}
				}
			});

		} catch (Exception e) {
			Log.d("ControlMApa!::", e.toString());
		}
	}
	
	/**
	 * Adds one marker for a single partner and zooms to it at level 14. Its coordinates are not
	 * checked for zero the way addPartnersToMap checks them.
	 */
	private void addPartnerToMap(Socios partner){
		try{
			// This local shadows the field of the same name, so the single-partner path leaves the
			// field unchanged.
			Integer idPartnerCat = partner.getSocioCatId();
			double toLat = partner.getLatitude();
			double toLon = partner.getLongitude();
			LatLng coords = new LatLng(toLat, toLon);
			
			// Each id matches at most one branch. Ids 1 to 12 each map to their own pin drawable;
			// any other id adds no marker, but the camera below still moves to the partner's
			// position.
			if(idPartnerCat == 1)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_bodegas)));
			else if(idPartnerCat == 2)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_restaurantes)));
			
			if(idPartnerCat == 3)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_baresvino)));
			if(idPartnerCat == 4)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_enotecas)));
			if(idPartnerCat == 5)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_hoteles)));
			if(idPartnerCat == 6)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_museos)));
			if(idPartnerCat == 7)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_almazaras)));
			if(idPartnerCat == 8)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_vinoterapia)));
			if(idPartnerCat == 9)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_organismosoficiales)));
			if(idPartnerCat == 10)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_tiendasespecializadas)));
			if(idPartnerCat == 11)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_agencias)));
			if(idPartnerCat == 12)
				mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_otros)));
			
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coords, 14));
		} catch (Exception e) {
			Log.d("addPartnerToMap!::", e.toString());
		}
	}
	
	/**
	 * Adds a marker for each partner in the list, then frames the camera based on the category of
	 * the last partner processed.
	 */
	private void addPartnersToMap(ArrayList<Socios> listPartners) {
		try {
			if (listPartners != null) {
				for (Socios partner: listPartners) {
					// Partners whose latitude or longitude is exactly 0 are skipped: they get no
					// marker and do not update idPartnerCat.
					if (partner.getLatitude() != 0 && partner.getLongitude() != 0) {
						double toLat = partner.getLatitude();
						double toLon = partner.getLongitude();
						LatLng coords = new LatLng(toLat, toLon);

						// Writing the field, not a local, is what lets the camera choice after the
						// loop see the last placed partner's category.
						idPartnerCat = partner.getSocioCatId();
						if(idPartnerCat == 1)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_bodegas)));
						else if(idPartnerCat == 2)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_restaurantes)));
						
						if(idPartnerCat == 3)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_baresvino)));
						if(idPartnerCat == 4)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_enotecas)));
						if(idPartnerCat == 5)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_hoteles)));
						if(idPartnerCat == 6)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_museos)));
						if(idPartnerCat == 7)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_almazaras)));
						if(idPartnerCat == 8)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_vinoterapia)));
						if(idPartnerCat == 9)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_organismosoficiales)));
						if(idPartnerCat == 10)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_tiendasespecializadas)));
						if(idPartnerCat == 11)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_agencias)));
						if(idPartnerCat == 12)
							mMap.addMarker(new MarkerOptions().position(coords).title(partner.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_otros)));
					}
				}
				
				// Example: if the last placed partner has category 7, the camera goes to
				// 38.505904, -1.317701 at zoom 10. With category 4 it goes to 38.477465, -1.325168
				// at zoom 14. An empty list leaves idPartnerCat as it was read from the extras.
				if(idPartnerCat == 5 || idPartnerCat == 7 || idPartnerCat == 1){
					double toLatCenter = Double.parseDouble("38.505904");
					double toLonCenter = Double.parseDouble("-1.317701");
					// This local hides the field coordsToCenter; in the else branch below the
					// values happen to equal the field's.
					LatLng coordsToCenter = new LatLng(toLatCenter, toLonCenter);
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordsToCenter, 10));
				}else{
					double toLatCenter = Double.parseDouble("38.477465");
					double toLonCenter = Double.parseDouble("-1.325168");
					LatLng coordsToCenter = new LatLng(toLatCenter, toLonCenter);
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordsToCenter, 14));
				}
			} else {

				mMap.animateCamera(CameraUpdateFactory
						.newLatLngZoom(coordsToCenter, 14));
			}
		} catch (Exception e) {
			Log.d("addPartnersListToMap!::", e.toString());
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		try {
			markerPulsed = marker;
			Socios socio = DBHelper.Database().getSocioWithName(marker.getTitle());
			
			Intent mainIntent = new Intent(ControlMap.this, ControlPartnerDesc.class);
			mainIntent.putExtra("idSocio", socio.getSocioId());
	        startActivity(mainIntent);
		} catch (Exception e) {
			Log.d("onInfoWindowClick", e.toString());
		}
	}
	
	/**
	 * Handler for the filter button. It shows an untitled dialog listing every partner category.
	 * Choosing a row relaunches ControlMap with that category and idPartner 0, and finishing this
	 * instance keeps the old map off the back stack.
	 */
	public void filterEvent(View v){
		try{
			final Dialog dialog = new Dialog(ControlMap.this);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.map_filter);
	        ListView listViewCats = (ListView) dialog.findViewById(R.id.listViewPartnerCats);    
	        
	        partnerCatsList = DBHelper.Database().getSocioCatsList();
	        // If the category list is null, the dialog is still shown, but with an empty list and
	        // no click handler.
	        if(partnerCatsList != null){
		        AdaptadorListPartnerCats adaptador = new AdaptadorListPartnerCats(ControlMap.this, partnerCatsList);
		        listViewCats.setAdapter(adaptador);
		        
		        listViewCats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    		@Override
		    		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		    			Intent mainIntent = new Intent(ControlMap.this, ControlMap.class);
			            // partnerCatsList is kept in a field so the click callback can map the
			            // clicked position back to a category id; for example, position 0 sends
			            // the first loaded category's id.
			            mainIntent.putExtra("idPartnerCat", partnerCatsList.get(pos).getSocioCatId());
			            mainIntent.putExtra("idPartner", 0);
			            startActivity(mainIntent);
			            finish();
		    		}
		    	});
	        }

	        dialog.show();
		}catch (Exception e) {
			Log.d("filterEvent", e.toString());
		}
		
	}
	
	public void backEvent(View v){
		finish();
	}
	
	/**
	 * Returns to ControlInit and finishes this map so it is not kept under the new screen.
	 */
	public void menuEvent(View v){
		Intent mainIntent = new Intent(ControlMap.this, ControlInit.class);
        startActivity(mainIntent);
        finish();
	}

	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	 /**
	  * getMap is only called while mMap is null; setUpMap runs only once a map has been obtained.
	  * If it stays null, the marker code in onCreate throws and is logged.
	  */
	 private void setUpMapIfNeeded() {

	        // Do a null check to confirm that we have not already instantiated the map.

	        if (mMap == null) {

	            // Try to obtain the map from the SupportMapFragment.

	            mMap = ((SupportMapFragment) getSupportFragmentManager()

	                    .findFragmentById(R.id.map)).getMap();

	            // Check if we were successful in obtaining the map.

	            if (mMap != null) {
	                setUpMap();
	            }
	        }
	 }
	 
	 private void setUpMap() {

         // Shows the user's location dot, while the compass and my-location button are hidden.
         mMap.setMyLocationEnabled(true);
 		mUiSettings = mMap.getUiSettings();
 		mUiSettings.setCompassEnabled(false);
 		mUiSettings.setMyLocationButtonEnabled(false);
 		// Without this registration onInfoWindowClick would never be called.
 		mMap.setOnInfoWindowClickListener(ControlMap.this);
         mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
         getSupportFragmentManager()
         			.findFragmentById(R.id.map)
         			.getView();
	 }
	 
	 public void goToBack(View v) {
		try{
			finish();
		}catch (Exception e) {
			Log.w("goToBack",e.toString());
		}
	}
	 
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu){
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.mainmenu, menu);
			return true;
		}
	
		@Override
		public boolean onOptionsItemSelected(MenuItem item){
			// Handles only the info and share items; any other item falls through to the default
			// handling.
			switch (item.getItemId()) {
				case R.id.info:
					showAppInfo();
					return true;
				case R.id.share:
					shareApp();
					return true;
				default:
					return super.onOptionsItemSelected(item);
			}
		}
		
		//metodo para llamar a la actividad que muestra la info de la app
		private void showAppInfo() {	
			try{
				Intent mainIntent = new Intent(ControlMap.this, ControlInfo.class);
				startActivity(mainIntent);
			}catch(Exception e){
				Log.w("showAppInfo",e.toString());
			}
		}
		
		//metodo para mostrar el dialogo de compartir la app
		private void shareApp() {
			try{
				// A text/plain ACTION_SEND wrapped in a chooser, so the user picks the target app;
				// subject and body come from string resources.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
	
				shareIntent.setType("text/plain");
			
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject));
				shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
	
				startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app)));
			}catch(Exception e){
				Log.w("shareApp",e.toString());
			}
		}
}
