/*
 * A contact screen with fixed contact channels, where each tap becomes an Android intent. A phone
 * tap shows a confirmation dialog before calling, the location tap sends a navigation intent to
 * fixed coordinates, email opens a chooser with a prefilled subject, and web, Facebook and Twitter
 * open in a browser. onCreate picks the layout from ControlInit.lang and stores the bold Trajan
 * typeface in a field, and goToTlf later reuses that typeface for its dialog buttons. Each handler
 * catches any exception and logs it under its own tag instead of crashing the screen.
 */
package com.belrorel.rutavinojumilla;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.otros.MenuActivity;

public class ControlContact extends MenuActivity {
	
	// FONT
	private Typeface fontTrojanBold;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			//	Cargando animación de transicion de capas
			overridePendingTransition(R.anim.upin, R.anim.upout); 
			
			// Only the exact string "español" selects the Spanish layout; any other language value
			// gets the English one.
			if (ControlInit.lang.equals("español"))
				setContentView(R.layout.contact);
			else
				setContentView(R.layout.contact_eng);
			
			// FONT
			fontTrojanBold = Typeface.createFromAsset(getAssets(),"TrajanPro-Bold.otf");
			
			// HEADER
			LinearLayout layoutHeader = (LinearLayout)this.findViewById(R.id.layoutTextHeader);
			// ARGB colour: alpha 0x77 (119 of 255, roughly 47% opaque) over black, so the header
			// darkens whatever is behind it.
			layoutHeader.setBackgroundColor(0x77000000);			
			TextView txtTitle = (TextView)this.findViewById(R.id.txtHeader);
			txtTitle.setTypeface(fontTrojanBold);
						
		} catch (Exception e) {
			// After a failure the activity stays open with whatever was set up before the
			// exception.
			Log.w("ControlContact!::", e.toString());
		}		
	}
	
	
	public void goToTlf(View v) {
		try {
			// A new dialog is built on each tap; it is final so the two button listeners can
			// capture and dismiss it.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);
			// TEXT
			TextView txt = (TextView) dialog.findViewById(R.id.textPhoneNumber);
			txt.setText("555 000 000");
			// NAME
			TextView txtName = (TextView) dialog.findViewById(R.id.textPhoneName);
			txtName.setText("Example Tours");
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
					// Dismissing first keeps the dialog from still showing when the user returns
					// from the call.
					dialog.dismiss();
					
					// ACTION_CALL dials straight away without the dialer's own confirmation, so
					// the custom dialog is the user's only chance to cancel. This listener runs
					// after goToTlf has returned, so the try/catch around the dialog setup does
					// not cover it.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:+34555000000"));
					startActivity(callIntent);
				}
			});
			
			dialog.show();
		} catch (Exception e) {
			Log.w("goToTlf", e.toString());
		}
	}
	
	
	public void goToUbi(View v) {
		try {
			// Navigation intent with the latitude and longitude coordinates
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=40.000000,-3.000000"));
			// The navigation app is launched in its own task; if no app handles the
			// google.navigation scheme, startActivity throws and the catch logs it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			Log.w("goToUbi", e.toString());
		}		
	}
	
	
	public void goToEmail(View v) {
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", "info@tours.example", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
			// ACTION_SENDTO with a mailto URI limits the chooser to mail-capable apps, and the
			// chooser is shown on every tap.
			startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
		} catch (Exception e) {
			Log.w("goToEmail", e.toString());
		}
	}
	
	
	public void goToWeb(View v) {
		try {
			Uri uriUrl = Uri.parse("http://www.tours.example/");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
		} catch (Exception e) {
			Log.w("goToWeb", e.toString());
		}
	}

	
	public void goToFacebook(View v) {
		try {
			Uri uriUrl = Uri.parse("https://www.facebook.com/exampletours");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
		} catch (Exception e) {
			Log.w("goToFacebook", e.toString());
		}
	}
	
	
	public void goToTwitter(View v) {
		try {
			Uri uriUrl = Uri.parse("https://twitter.com/ExampleTours");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
		} catch (Exception e) {
			Log.w("goToTwitter", e.toString());
		}
	}
	
	
	@Override
	public void onBackPressed() {
        // Back ends this screen with finish() instead of using whatever back handling MenuActivity
        // provides.
        finish();       
	}

}
