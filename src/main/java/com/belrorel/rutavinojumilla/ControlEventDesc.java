/*
 * A detail screen for one event. onCreate reads the int extra "idEvent", loads that Event through
 * DBHelper, and fills the header title, description, schedule and optional header image from it.
 * Each contact icon (phone, location, web, mail) is hidden when the event has no data for it, so a
 * goTo handler can only be tapped for an event that has the matching field. Every handler builds
 * its intent from the event field, which onCreate must have set before any tap.
 */
package com.belrorel.rutavinojumilla;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.modelo.Event;
import com.belrorel.rutavinojumilla.otros.DBHelper;
import com.belrorel.rutavinojumilla.otros.MenuActivity;

public class ControlEventDesc extends MenuActivity {
	
	// VARIABLES
	private Event event;
	private int idEvent;
	// FONT
	private Typeface fontTrojanBold;
	private Typeface fontTrojanRegular;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (ControlInit.lang.equals("español"))
			setContentView(R.layout.event_desc);
		else
			setContentView(R.layout.event_desc_eng);	
		
		// Called with this activity before the no-argument Database() accessor is used below, the
		// same order every screen here follows.
		DBHelper.Database(this, "es");
		// llamo a la base de datos por su id
		Intent listIntent = getIntent();
		Bundle extras = listIntent.getExtras();
		// Bundle.getInt returns 0 when the key is absent, so a launch without "idEvent" looks up
		// id 0.
		idEvent = extras.getInt("idEvent");
		event = DBHelper.Database().getEventWithId(idEvent);			
		
		// FONT
		fontTrojanBold = Typeface.createFromAsset(getAssets(),"TrajanPro-Bold.otf");
		fontTrojanRegular = Typeface.createFromAsset(getAssets(),"TrajanPro-Regular.otf");
		
		// HEADER
		LinearLayout layoutHeader = (LinearLayout)this.findViewById(R.id.layoutTextHeader);
		layoutHeader.setBackgroundColor(0x77000000);			
		TextView txtTitle = (TextView)this.findViewById(R.id.txtHeader);
		txtTitle.setTypeface(fontTrojanBold);
		txtTitle.setText(event.getName());		

		TextView txtData = (TextView)findViewById(R.id.textData);	
		txtData.setText(event.getDesc());
		
		TextView txtHorario = (TextView)findViewById(R.id.textHorario);	
		txtHorario.setTypeface(fontTrojanRegular);
		txtHorario.setText(event.getHorario());
		
		
		String ruta = event.getImage();
		ruta = ruta.substring(ruta.lastIndexOf('/')+1, ruta.length());		
				
		// Mostrando imagen		
		ImageView imgViewHeader = (ImageView)findViewById(R.id.imgHeader);
		// The image loads only when a path is stored and its file name is not sinImagen.gif;
		// otherwise the ImageView keeps its layout default.
		if (!event.getImage().equals("") && !ruta.equals("sinImagen.gif")) {
			try {
				// OPCIONES PARA LA DECODIFICACION DE LA IMAGEN
	        	BitmapFactory.Options oProv = new BitmapFactory.Options();
	    		oProv.inSampleSize=5;
	    		oProv.inDither=false;
	    		oProv.inPurgeable=true;
	    		
	            // La imagen se carga desde los ficheros internos de la app
	            String rutaImg = event.getImage();
	            rutaImg = rutaImg.substring(rutaImg.lastIndexOf('/')+1, rutaImg.length());	            
	            // Images are looked up by file name alone in the app's internal files directory.
	            // decodeFile returns null for a missing or undecodable file, which leaves the view
	            // empty, and an OutOfMemoryError is swallowed with the same result.
	            Bitmap bitmap = BitmapFactory.decodeFile("/data/data/com.belrorel.rutavinojumilla/files/" + rutaImg);
	            // Mostrando imagen en el widget ImageView
	    		imgViewHeader.setImageBitmap(bitmap);
	    	} catch (OutOfMemoryError e) {}
		}
		
		
		// BOTONES!!
		ImageView imgViewTlf = (ImageView)this.findViewById(R.id.imgViewTlf);
		ImageView imgViewUbi = (ImageView)this.findViewById(R.id.imgViewUbi);
		ImageView imgViewWeb = (ImageView)this.findViewById(R.id.imgViewWeb);
		ImageView imgViewMail = (ImageView)this.findViewById(R.id.imgViewMail);
		
		// An empty string stands for "no value" for each contact field checked here.
		if (event.getPhone().equals(""))
			imgViewTlf.setVisibility(View.GONE);
		
		// A coordinate of exactly 0 counts as "no location". Latitude 38.47 with longitude 0 still
		// hides the icon, because either zero is enough.
		if (event.getLatitude() == 0 || event.getLongitude() == 0)
			imgViewUbi.setVisibility(View.GONE);
		
		if (event.getWeb().equals(""))
			imgViewWeb.setVisibility(View.GONE);
		
		if (event.getMail().equals(""))
			imgViewMail.setVisibility(View.GONE);
						
	}

	
	
	/**
	 * Builds the navigation URI from the stored coordinates, so latitude 38.47 and longitude -1.33
	 * become "google.navigation:q=38.47,-1.33".
	 */
	public void goToUbi(View v) {
		// Observamos que el modificador LATITUD es el primer valor que se recibe
		try {
			// Uri.parse() is used to parse the provided address into a Uri object.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + event.getLatitude() + "," + event.getLongitude()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			Log.w("goToUbi", e.toString());
		}
	}

	
	public void goToWeb(View v) {
		try {
			// The stored web string is parsed unchanged, so its scheme and form are whatever the
			// database holds.
			Uri uriUrl = Uri.parse(event.getWeb());
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
		} catch (Exception e) {
			Log.w("goToWeb", e.toString());
		}
	}
	
	
	public void goToEmail(View v) {
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", event.getMail(), null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
			startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
		} catch (Exception e) {
			Log.w("goToEmail", e.toString());
		}
	}

	
	public void goToTlf(View v) {
		try {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);
			// TEXT
			TextView txt = (TextView) dialog.findViewById(R.id.textPhoneNumber);
			// The same stored phone string is shown here and placed after "tel:" when the call
			// starts, so both show the same digits.
			txt.setText(event.getPhone());
			// NAME
			TextView txtName = (TextView) dialog.findViewById(R.id.textPhoneName);
			txtName.setText(event.getName());
			// BUTTON CANCEL
			Button butCancel = (Button) dialog.findViewById(R.id.butNo);			
			butCancel.setTypeface(fontTrojanBold);
			butCancel.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// BUTTON OK
			Button butOk = (Button) dialog.findViewById(R.id.butOk);
			butOk.setTypeface(fontTrojanBold);
			butOk.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					dialog.dismiss();
					
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+event.getPhone()));
					startActivity(callIntent);
				}
			});
			
			dialog.show();
		} catch (Exception e) {
			Log.w("goToTlf", e.toString());
		}
	}
	
	
	@Override
	public void onBackPressed() {
        // Back finishes this detail screen and returns to the screen that started it.
        finish();       
	}
}
