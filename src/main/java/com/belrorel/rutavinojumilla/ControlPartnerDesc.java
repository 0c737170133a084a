/*
 * Shows one partner's detail and turns its contact fields into actions. onCreate reads the
 * "idSocio" extra and loads that Socios row through DBHelper. It then fills the header,
 * description and two images, and hides each contact button whose field is empty. The goTo*
 * methods take the clicked View and open a dialog or start an intent from the same socio, so they
 * rely on onCreate having loaded it first. fontTrojanBold is set in onCreate and reused by the
 * dialogs' buttons.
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

import com.belrorel.rutavinojumilla.modelo.Socios;
import com.belrorel.rutavinojumilla.otros.DBHelper;
import com.belrorel.rutavinojumilla.otros.MenuActivity;

/**
 * Detail screen for one partner, chosen by the "idSocio" int extra that ControlPartnersList and
 * ControlMap put on the intent.
 */
public class ControlPartnerDesc extends MenuActivity {
	
	// VARIABLES
	private Socios socio;
	private int idSocio;
	// FONT
	private Typeface fontTrojanBold;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.upin, R.anim.upout);
		
		if (ControlInit.lang.equals("español"))
			setContentView(R.layout.partner_desc);
		else
			setContentView(R.layout.partner_desc_eng);
		
		// This must run before the no-argument DBHelper.Database() call below, which returns the
		// helper it set up.
		DBHelper.Database(this, "es");
		// llamo a la base de datos por su id
		Bundle extras = getIntent().getExtras();
		// getInt gives 0 when the key is absent, so the lookup would then ask for id 0.
		idSocio = extras.getInt("idSocio");
		// Everything below reads socio, so this lookup must come first.
		socio = DBHelper.Database().getSocioWithId(idSocio);
		
		// FONT
		fontTrojanBold = Typeface.createFromAsset(getAssets(),"TrajanPro-Bold.otf");
		
		// HEADER
		LinearLayout layoutHeader = (LinearLayout)this.findViewById(R.id.layoutTextHeader);
		// ARGB 0x77000000 is black with alpha 0x77 of 0xFF, about 47% opaque, which darkens the
		// image behind the title.
		layoutHeader.setBackgroundColor(0x77000000);
		TextView txtTitle = (TextView)this.findViewById(R.id.txtHeader);
		txtTitle.setTypeface(fontTrojanBold);
		txtTitle.setText(socio.getName());
		
		TextView txtData = (TextView)findViewById(R.id.textData);
		txtData.setText(socio.getDesc());
		
		// Imagen y logo desde los ficheros internos de la app
		showImage((ImageView)findViewById(R.id.imgHeader), socio.getImage());
		showImage((ImageView)findViewById(R.id.imgViewLogo), socio.getImageLogo());
		
		// BOTONES!!
		ImageView imgViewTlf = (ImageView)this.findViewById(R.id.imgViewTlf);
		ImageView imgViewUbi = (ImageView)this.findViewById(R.id.imgViewUbi);
		ImageView imgViewWeb = (ImageView)this.findViewById(R.id.imgViewWeb);
		ImageView imgViewMail = (ImageView)this.findViewById(R.id.imgViewMail);
		
		// Each contact button is hidden when its field is empty, as in ControlEventDesc.
		if (socio.getPhone().equals(""))
			imgViewTlf.setVisibility(View.GONE);
		
		// A coordinate of exactly 0 in either axis counts as no location.
		if (socio.getLatitude() == 0 || socio.getLongitude() == 0)
			imgViewUbi.setVisibility(View.GONE);
		
		if (socio.getWeb().equals(""))
			imgViewWeb.setVisibility(View.GONE);
		
		if (socio.getMail().equals(""))
			imgViewMail.setVisibility(View.GONE);
	}
	
	
	/**
	 * Shows the downloaded file named after the last '/' of ruta. An empty name or
	 * "sinImagen.gif" keeps the layout's default.
	 */
	private void showImage(ImageView imgView, String ruta) {
		// Only the text after the last '/' is kept: "a/b/logo.png" becomes "logo.png". With no
		// '/', lastIndexOf is -1 and the whole string is kept.
		ruta = ruta.substring(ruta.lastIndexOf('/')+1, ruta.length());
		if (!ruta.equals("") && !ruta.equals("sinImagen.gif")) {
			try {
				// decodeFile returns null when the file is missing or can't be decoded. The
				// OutOfMemoryError catch keeps a too-large image from ending the screen.
				Bitmap bitmap = BitmapFactory.decodeFile("/data/data/com.belrorel.rutavinojumilla/files/" + ruta);
				imgView.setImageBitmap(bitmap);
			} catch (OutOfMemoryError e) {}
		}
	}
	
	
	/**
	 * Asks whether to see the partner on the app's map or to navigate to it.
	 */
	public void goToUbi(View v) {
		try {
			// Each button dismisses the dialog before starting its activity, so it isn't still
			// open when the user comes back.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog_maps);
			// BUTTON MAP
			Button butMap = (Button) dialog.findViewById(R.id.butMap);
			butMap.setTypeface(fontTrojanBold);
			butMap.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					
					Intent mainIntent = new Intent(ControlPartnerDesc.this, ControlMap.class);
					// ControlMap receives category 0 and this partner's id as extras.
					mainIntent.putExtra("idPartnerCat", 0);
					mainIntent.putExtra("idPartner", socio.getSocioId());
					startActivity(mainIntent);
				}
			});
			// BUTTON GPS
			Button butGps = (Button) dialog.findViewById(R.id.butGps);
			butGps.setTypeface(fontTrojanBold);
			butGps.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					
					// The URI is built as q=latitude,longitude from the float fields: 38.4745 and
					// -1.325 give "google.navigation:q=38.4745,-1.325".
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + socio.getLatitude() + "," + socio.getLongitude()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			
			dialog.show();
		} catch (Exception e) {
			Log.w("goToUbi", e.toString());
		}
	}
	
	
	public void goToWeb(View v) {
		try {
			// The stored web string is used as it is. If no app handles the URI, startActivity
			// throws ActivityNotFoundException, which the catch only logs.
			Uri uriUrl = Uri.parse(socio.getWeb());
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
		} catch (Exception e) {
			Log.w("goToWeb", e.toString());
		}
	}
	
	
	public void goToEmail(View v) {
		try {
			// fromParts builds a mailto: URI from the stored address. The chooser then wraps this
			// intent in its EXTRA_INTENT extra.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", socio.getMail(), null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
			startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
		} catch (Exception e) {
			Log.w("goToEmail", e.toString());
		}
	}
	
	
	public void goToTlf(View v) {
		try {
			// A confirmation dialog shows the partner's name and number. Only OK starts the call;
			// Cancel just closes the dialog.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);
			// TEXT
			TextView txt = (TextView) dialog.findViewById(R.id.textPhoneNumber);
			txt.setText(socio.getPhone());
			// NAME
			TextView txtName = (TextView) dialog.findViewById(R.id.textPhoneName);
			txtName.setText(socio.getName());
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
					// The number is appended exactly as stored, spaces included: "555 100 100"
					// gives "tel:555 100 100".
					callIntent.setData(Uri.parse("tel:"+socio.getPhone()));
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
        finish();
	}
}
