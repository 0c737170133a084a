/*
 * An about screen that animates its content in. onCreate starts the splash image, the route logo
 * and the web and mail icons after a one-second delay, then both text views after three seconds.
 * cancel and back close the screen, and the two goToViso handlers open the developer's site in a
 * browser or a mail chooser, logging any failure at debug level.
 */
package com.belrorel.rutavinojumilla;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class ControlInfo extends Activity {

	Animation animacion1;
	Animation animacion2;
	// FONT
	private Typeface fontTrojanBold;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.info);
        
        // FONT
        fontTrojanBold = Typeface.createFromAsset(getAssets(),"TrajanPro-Bold.otf");
        
        TextView txtViso = (TextView)findViewById(R.id.textViso);
        TextView txtAppInfo = (TextView)findViewById(R.id.textApp);
        txtAppInfo.setTypeface(fontTrojanBold);
        ImageView imgInfo = (ImageView)findViewById(R.id.Splash);
        ImageView imgLogoRuta = (ImageView)findViewById(R.id.imageLogoRuta);
        ImageView imageViewWebSite = (ImageView)findViewById(R.id.imageViewWebSite);
        ImageView imageViewEMail = (ImageView)findViewById(R.id.imageViewMail);

		/* Load the animation like this  */
        animacion1 = AnimationUtils.loadAnimation(this, R.anim.upin);
        // One Animation instance is shared by three views, so the logo and both icons start and
        // move together.
        animacion2 = AnimationUtils.loadAnimation(this, R.anim.right_in);
        
        // Offsets are in milliseconds: 1000 delays both animations one second after
        // startAnimation.
        animacion1.setStartOffset(1000);
        animacion2.setStartOffset(1000);
        // iniciamos animacion
        imgInfo.startAnimation(animacion1);
        imgLogoRuta.startAnimation(animacion2);
        imageViewWebSite.startAnimation(animacion2);
        imageViewEMail.startAnimation(animacion2);

        
        // A second upin animation, so that the image keeps its own delay; both text views share it.
        animacion1 = AnimationUtils.loadAnimation(this, R.anim.upin);
        // 3000 ms brings the two text views in two seconds after the images begin.
        animacion1.setStartOffset(3000);
        txtViso.startAnimation(animacion1);
        txtAppInfo.startAnimation(animacion1);
    }
	
		
	@Override
	public void onBackPressed() {
        finish();        
	}
	
	
	/**
	 * Gives the same result as back: the activity finishes.
	 */
	public void cancel(View v) {
		try {
			finish();			
		} catch (Exception e) {
			Log.d("cancelBut", e.toString());
		}
	}
	
	
	/**
	 * Abre la web del desarrollador.
	 */
	public void goToVisoSite(View v) {
		try {
			Uri uriUrl = Uri.parse("http://www.developer.example");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
		} catch (Exception e) {
			Log.d("goToVisoSite", e.toString());
		}
	}
	
	
	/**
	 * Abre el correo para escribir al desarrollador.
	 */
	public void goToVisoEmail(View v) {
		try {
			// Uses the same subject and chooser string resources as the contact screens.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", "info@developer.example", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
			startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
		} catch (Exception e) {
			Log.d("goToVisoEmail", e.toString());
		}
	}
		
}
