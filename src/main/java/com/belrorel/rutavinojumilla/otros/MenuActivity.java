/*
 * An Android activity that works as the app's navigation menu. Each public goTo method takes a
 * View, the signature used for layout click handlers. It builds an explicit Intent to one screen,
 * adds integer extras where that screen is chosen by a value, starts it and then finishes this
 * activity. goToMeteo first checks connectivity through haveNetworkConnection and, when offline,
 * shows a dismissable dialog instead of navigating. The options menu adds an info screen and a
 * share chooser, and these two leave the menu open. Every action catches any exception and logs a
 * warning tagged with its method name instead of crashing.
 */
package com.belrorel.rutavinojumilla.otros;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.ControlContact;
import com.belrorel.rutavinojumilla.ControlEvents;
import com.belrorel.rutavinojumilla.ControlGallery;
import com.belrorel.rutavinojumilla.ControlInfo;
import com.belrorel.rutavinojumilla.ControlIntro;
import com.belrorel.rutavinojumilla.ControlMap;
import com.belrorel.rutavinojumilla.ControlMeteo;
import com.belrorel.rutavinojumilla.ControlPartnersCats;
import com.belrorel.rutavinojumilla.R;

public class MenuActivity extends Activity {
	
	/**
	 * Opens ControlIntro with introDef 0. goToUva and goToGastro open the same activity with 1 and
	 * 2, so the three differ only in that value.
	 */
	public void goToIntro(View view)
	{
		try {
			//Creamos el Intent
			Intent mainIntent = new Intent(MenuActivity.this,ControlIntro.class);
			//la intro que tenemos que cargar
			mainIntent.putExtra("introDef", 0);
			//iniciamos la activity
			startActivity(mainIntent);
			// Finishing after the start means pressing Back on the new screen does not return to
			// this menu instance; every goTo method except goToMeteo's offline branch follows this
			// order.
			finish();
	    } catch (Exception e) {
	    	Log.w("goToIntro", e.toString());
	    }
	}
	
	public void goToUva(View view)
	{
		try {
			//Creamos el Intent
			Intent mainIntent = new Intent(MenuActivity.this,ControlIntro.class);
			//la intro que tenemos que cargar
			mainIntent.putExtra("introDef", 1);
			//iniciamos la activity
			startActivity(mainIntent);
			finish();
	    } catch (Exception e) {
	    	Log.w("goToUva", e.toString());
	    }
	}
	
	public void goToPartners(View view)
	{
		try {
			//Creamos el Intent
			Intent mainIntent = new Intent(MenuActivity.this,ControlPartnersCats.class);
			//iniciamos la activity
			startActivity(mainIntent);
			finish();
	    } catch (Exception e) {
	    	Log.w("goToPartners", e.toString());
	    }
	}
	
	/**
	 * Passes 0 for both idPartnerCat and idPartner, so the menu never selects a particular
	 * category or partner itself.
	 */
	public void goToMap(View view)
	{
		try {
			//Creamos el Intent
			Intent mainIntent = new Intent(MenuActivity.this,ControlMap.class);
			//la categoria que tenemos que cargar
			mainIntent.putExtra("idPartnerCat", 0);
			//el partner que tenemos que cargar
			mainIntent.putExtra("idPartner", 0);
			//iniciamos la activity
			startActivity(mainIntent);
			finish();
	    } catch (Exception e) {
	    	Log.w("goToMap", e.toString());
	    }
	}
	
	public void goToEvents(View view)
	{
		try {
			//Creamos el Intent
			Intent mainIntent = new Intent(MenuActivity.this,ControlEvents.class);
			//iniciamos la activity
			startActivity(mainIntent);
			finish();
	    } catch (Exception e) {
	    	Log.w("goToEvents", e.toString());
	    }
	}
	
	public void goToGastro(View view)
	{
		try {
			//Creamos el Intent
			Intent mainIntent = new Intent(MenuActivity.this,ControlIntro.class);
			//la intro que tenemos que cargar
			mainIntent.putExtra("introDef", 2);
			//iniciamos la activity
			startActivity(mainIntent);
			finish();
	    } catch (Exception e) {
	    	Log.w("goToGastro", e.toString());
	    }
	}
	
	public void goToGallery(View view)
	{
		try {
			//Creamos el Intent
			Intent mainIntent = new Intent(MenuActivity.this,ControlGallery.class);
			//iniciamos la activity
			startActivity(mainIntent);
			finish();
	    } catch (Exception e) {
	    	Log.w("goToGallery", e.toString());
	    }
	}
	
	public void goToMeteo(View view)
	{
		// Without a connection nothing is started and the menu stays open, so the user only sees
		// the error dialog.
		try {
			//comprobamos si tiene conexion
			if (haveNetworkConnection()) {
				//Creamos el Intent
				Intent mainIntent = new Intent(MenuActivity.this,ControlMeteo.class);
				//iniciamos la activity
				startActivity(mainIntent);
				finish();
			}
			else {
				// A new dialog is built on each offline tap and uses the custom layout without a
				// system title bar.
				final Dialog dialog = new Dialog(MenuActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_dialog_info);
				TextView txtTitle = (TextView)dialog.findViewById(R.id.textTittleDialog);
				txtTitle.setText(getString(R.string.network_error));
				// The font is loaded from assets on every tap. If loading fails, the exception
				// goes to the catch below and no dialog is shown.
				Typeface fontTrojanBold = Typeface.createFromAsset(getAssets(), "TrajanPro-Bold.otf");
				// The dialog's only button is looked up by the id butNo but acts as an OK button.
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
	    } catch (Exception e) {
	    	Log.w("goToMeteo", e.toString());
	    }
	}
	
	public void goToContact(View view)
	{
		try {
			//Creamos el Intent
			Intent mainIntent = new Intent(MenuActivity.this,ControlContact.class);
			//iniciamos la activity
			startActivity(mainIntent);
			finish();
	    } catch (Exception e) {
	    	Log.w("goToContact", e.toString());
	    }
	}
	
	/**
	 * Only closes this activity and starts nothing, so what appears next depends on the back
	 * stack.
	 */
	public void goToBack(View view)
	{
		try {
			finish();
	    } catch (Exception e) {
	    	Log.w("goToBack", e.toString());
	    }
	}
	
	/**
	 * Returns true when any network whose type name is WIFI or MOBILE (case ignored) is connected;
	 * other types do not count. Example: Wi‑Fi listed but disconnected and mobile connected gives
	 * false || true, which is true.
	 */
	private boolean haveNetworkConnection() {
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;
	    ConnectivityManager connMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] netInfo = connMan.getAllNetworkInfo();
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
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Returns true for the info and share items, which are handled here; any other id is
	    // passed to the superclass and its result is returned.
	    boolean result = true;
	    switch (item.getItemId()) {
	        case R.id.info:
	            showAppInfo();
	            break;
	        case R.id.share:
	            shareApp();
	            break;
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    return result;
	}
	
	/**
	 * Unlike the goTo methods, this does not call finish, so the menu stays underneath the info
	 * screen.
	 */
	private void showAppInfo(){
		try {
			//Creamos el Intent
			Intent mainIntent = new Intent(MenuActivity.this,ControlInfo.class);
			//iniciamos la activity
			startActivity(mainIntent);
	    } catch (Exception e) {
	    	Log.w("showAppInfo", e.toString());
	    }
	}
	
    private void shareApp() {
    	try {
			// Sends a plain-text subject and body through a chooser, so the user picks which app
			// receives them.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject));
		    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app)));
			
	    } catch (Exception e) {
	    	Log.w("shareApp", e.toString());
	    }
    }

}
