package com.belrorel.rutavinojumilla;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class ControlInit extends Activity {
	
	/**
	 * Set in onCreate from the device's default locale and read directly by ControlIntro, so it
	 * must be set before that screen opens. If it is still null there, the equals call throws and
	 * that screen's catch only logs it.
	 */
	public static String lang;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	// getDisplayLanguage names the language in the default locale, so "español" only
        	// matches when the device itself is set to Spanish. Every other language falls back to
        	// the English layouts.
        	lang = Locale.getDefault().getDisplayLanguage();
        	if(lang.equals("español")){
        		setContentView(R.layout.init2);
            }else{
            	setContentView(R.layout.init_eng); 
            }
        	
	        
	        // The opening animation is set after the layout so it applies to this screen. Any
	        // failure in choosing the layout is only logged, leaving the activity without content.
	        overridePendingTransition(R.anim.upin, R.anim.upout);
		}catch (Exception e) {
			Log.w("ControlInit!::", e.toString());
		}
	}
	/*
	 * BOTON INTRO. Se va al Intro, info sobre la ruta.
	 */
	public void goToIntro(View view){
		try{
			//Se pone a 0 el valor del parametro para que salga la info de la ruta
			Intent mainIntent = new Intent(ControlInit.this, ControlIntro.class);
			// ControlIntro treats 0 as the route intro, 1 as the grape wines and 2 as the
			// gastronomy text. These three values must stay in step with the checks there.
			mainIntent.putExtra("introDef",0);
	 		this.startActivity(mainIntent);
	 	}catch (Exception e) {
			Log.w("goToIntro", e.toString());
		}
	}
	/*
	 * BOTON VINOS UVA. Se va al Intro, info sobre la D.O. Jumilla
	 */
	public void goToUva(View view){
		try{
			//Se pone a 1 el valor del parametro para que salga la info de los vinos de uva
			Intent mainIntent = new Intent(ControlInit.this, ControlIntro.class);
			mainIntent.putExtra("introDef",1);
	 		this.startActivity(mainIntent);
	 	}catch (Exception e) {
			Log.w("goToUva", e.toString());
		}
	}
	/*
	 * BOTON BODEGAS. Se va a la vista de categorías de partners.
	 */
	public void goToPartners(View view){
		try{
			Intent mainIntent = new Intent(ControlInit.this, ControlPartnersCats.class);
	 		this.startActivity(mainIntent);
	 	}catch (Exception e) {
			Log.w("goToPartners", e.toString());
		}
	}
	/*
	 * BOTON MAPAS. Se va al Mapa.
	 */
	public void goToMap(View view){
		try{
			Intent mainIntent = new Intent(ControlInit.this, ControlMap.class);
			// Both ids are passed as 0 when the map is opened from this menu rather than from a
			// partner.
			mainIntent.putExtra("idPartnerCat", 0);
			mainIntent.putExtra("idPartner", 0);
	 		this.startActivity(mainIntent);
	 	}catch (Exception e) {
			Log.w("goToMap", e.toString());
		}
	}
	/*
	 * BOTON EVENTOS. Se va al eventos.
	 */
	public void goToEvents(View view){
		try{
			Intent mainIntent = new Intent(ControlInit.this, ControlEvents.class);
	 		this.startActivity(mainIntent);
	 	}catch (Exception e) {
			Log.w("goToEvents", e.toString());
		}
	}
	/*
	 * BOTON GASTRO. Se va al gastro.
	 */
	public void goToGastro(View view){
		try{
			//Se pone a 2 el valor del parametro para que salga la info de la gastronomia
			Intent mainIntent = new Intent(ControlInit.this, ControlIntro.class);
			mainIntent.putExtra("introDef",2);
	 		this.startActivity(mainIntent);
	 	}catch (Exception e) {
			Log.w("goToGastro", e.toString());
		}
	}
	/*
	 * BOTON GALERIA. Se va a la galeria de imágenes.
	 */
	public void goToGallery(View view){
		try{
			Intent mainIntent = new Intent(ControlInit.this, ControlGallery.class);
	 		this.startActivity(mainIntent);
	 	}catch (Exception e) {
			Log.w("goToGallery", e.toString());
		}
	}
	/*
	 * BOTON TIEMPO. Se va a la meteo si se dispone de conexión a la red o se muestra un dialogo de error en caso contrario.
	 */
	public void goToMeteo(View view){
		try{

			// The weather screen only opens with a connection; otherwise a dialog is shown and no
			// activity is started.
			if(haveNetworkConnection()){
				Intent mainIntent = new Intent(ControlInit.this, ControlMeteo.class);
		 		this.startActivity(mainIntent);
			}else{
				final Dialog dialog = new Dialog(this);
		        // requestWindowFeature has to run before setContentView, or Android throws because
		        // the content has already been added.
		        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        dialog.setContentView(R.layout.custom_dialog_info);
		        TextView txtTitle = (TextView) dialog.findViewById(R.id.textTittleDialog);
		        txtTitle.setText(getString(R.string.network_error));
		        
		        Typeface fontTrojanBold = Typeface.createFromAsset(getAssets(), "TrajanPro-Bold.otf");
		        // The dialog's only button is the one with id butNo, used here as the OK button
		        // that just closes the dialog.
		        Button butOk = (Button)dialog.findViewById(R.id.butNo);
		        butOk.setTypeface(fontTrojanBold);
		        butOk.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	dialog.dismiss();
		            }
		        });
		        
		        dialog.show();
			}
			
	 	}catch (Exception e) {
			Log.w("goToMeteo", e.toString());
		}
	}
	/*
	 * BOTON CONTACTANOS. Se va a la vista de contacto.
	 */
	public void goToContact(View view){
		try{
			Intent mainIntent = new Intent(ControlInit.this, ControlContact.class);
	 		this.startActivity(mainIntent);
	 	}catch (Exception e) {
			Log.w("goToContact", e.toString());
		}
	}
	
	// Se comprueba si se dispone de conexión a la red. Solo tendremos en cuenta wifi o mobile.
	private boolean haveNetworkConnection() {
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;
	
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Every network is checked, but only WIFI and MOBILE type names count. A connection of any
	    // other type, such as Ethernet, makes this return false.
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    for (NetworkInfo ni : netInfo) {
	        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	            if (ni.isConnected())
	                haveConnectedWifi = true;
	        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (ni.isConnected())
	                haveConnectedMobile = true;
	    }
	    return haveConnectedWifi || haveConnectedMobile;
	}
	
	/**
	 * Returning true makes the menu inflated from mainmenu visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.mainmenu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean blRes;
	    switch(item.getItemId()){
	    case R.id.info:
	        showAppInfo();
	        blRes = true;
	        break;
	    case R.id.share:
	    	shareApp();
	    	blRes = true;
	        break;
	    default:
	    	// Items other than info and share go to the default handling, which decides whether
	    	// the event is consumed.
	    	blRes = super.onOptionsItemSelected(item);
	    }
	    return blRes;
	}
	//Se va a la info de la aplicacion.
	private void showAppInfo(){
		try{
			Intent mainIntent = new Intent(ControlInit.this, ControlInfo.class);
	 		this.startActivity(mainIntent);
	 	}catch (Exception e) {
			Log.w("showAppInfo", e.toString());
		}
	}
	// Se puede compartir información de la aplicación en las redes sociales o por email.
	private void shareApp(){
		try{
			// Plain-text send intent. The chooser lets the user pick any app that accepts it, and
			// if no app is found, startActivity throws and the error is only logged.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject));
			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app)));
	 	}catch (Exception e) {
			Log.w("shareApp", e.toString());
		}
	}

}
