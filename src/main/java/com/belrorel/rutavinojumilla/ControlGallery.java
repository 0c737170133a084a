/*
 * A full-screen photo gallery. For each Gallery record from DBHelper it inflates one page, loads
 * the image from internal storage, sets the caption, wires a share button, and adds the page to a
 * RealViewSwitcher, which becomes the content view starting at page 0. Sharing takes a snapshot of
 * the page's image area, writes it as a JPEG named after the photo on external storage, registers
 * it with the media scanner and sends it through a chooser. An OutOfMemoryError while building
 * returns to ControlInit; any other exception is logged and closes the screen.
 */
package com.belrorel.rutavinojumilla;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrorel.rutavinojumilla.modelo.Gallery;
import com.belrorel.rutavinojumilla.otros.DBHelper;
import com.belrorel.rutavinojumilla.otros.RealViewSwitcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ControlGallery extends Activity {
	
	/**
	 * The application context, used here to get the inflater and to show the error toast.
	 */
	private Context contexto;
	// VARIABLES
	private int idProv;
	private int idNat;
	private ArrayList<Gallery> listFotos;
	private LayoutInflater mInflater;
	// FONT
	private Typeface fontTrojanRegular;
	
	int posicion;		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		try {
			contexto = this.getApplicationContext();		
			
			DBHelper.Database(this, "es");
						
			// FONT
			fontTrojanRegular = Typeface.createFromAsset(getAssets(),"TrajanPro-Regular.otf");
			
			mInflater = (LayoutInflater)contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RealViewSwitcher realViewSwitcher = new RealViewSwitcher(getApplicationContext());
			
			listFotos = DBHelper.Database().getGalleryList();
			
			// One page per record, in the order getGalleryList returns them; an empty list leaves
			// the switcher with no pages.
			for (int i = 0; i < listFotos.size(); i++) {
				// Both are final so the share listener captures this iteration's photo and page
				// rather than later ones.
				final Gallery foto = listFotos.get(i);				
				final View view = mInflater.inflate(R.layout.gallery, null);
				ImageView imagen = (ImageView)view.findViewById(R.id.ImagenFoto);
				TextView texto = (TextView)view.findViewById(R.id.TextoFoto);
				Button shareBut = (Button)view.findViewById(R.id.butShare);
				shareBut.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						try {
							
							// Looked up inside this page's own view, so each share button only
							// captures its own page.
							final View content = view.findViewById(R.id.inner_content_img);
							final View butShare = view.findViewById(R.id.butShare);
							// The share button is hidden before the drawing cache is taken so it
							// does not appear in the shared image. It is made visible again once
							// the chooser has started, or when sharing fails.
							butShare.setVisibility(View.GONE);
							content.setDrawingCacheEnabled(true);
							// getDrawingCache can return null when the view cannot be drawn; the
							// exception that follows then lands in the catch below.
							final Bitmap bitmap = content.getDrawingCache();
							final ByteArrayOutputStream stream = new ByteArrayOutputStream();					
							
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
							
							String root = Environment.getExternalStorageDirectory().toString();
							File myDir = new File(root + "/RutaVinoJumilla");    
							myDir.mkdirs();
							// The file name comes from the photo name, e.g. "Bodega" gives
							// RutaVinoJumilla/Bodega.jpg under external storage. Two photos with
							// the same name map to the same file, so the first one saved is the
							// one shared for both.
							String fname = foto.getName() +".jpg";
							File file = new File (myDir, fname);
							// Only written the first time; later shares reuse the saved file
							if (!file.exists ()) {
							    FileOutputStream out = new FileOutputStream(file);
							    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
							    out.flush();
								out.close();
							}
						    
							// Registers the file with the media store so gallery apps can list it;
							// no MIME types or completion callback are given.
							MediaScannerConnection.scanFile(ControlGallery.this, new String[] { file.getPath() }, null, null);							
							Uri bmpUri = Uri.fromFile(file);
							
							final Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_photo_subject));
							shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_photo_text1) + "\n" +
									getString(R.string.share_photo_text2));
							// The image is attached as a file URI pointing at the external-storage
							// copy.
							shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
							startActivity(Intent.createChooser(shareIntent, getString(R.string.share_photo_with)));
													
							butShare.setVisibility(View.VISIBLE);
							
							
						} catch (Exception e) {
							e.printStackTrace();
							// v is the share button itself, so this undoes the hiding when sharing
							// fails.
							v.setVisibility(View.VISIBLE);
							Toast.makeText(contexto, getString(R.string.share_photo_error), Toast.LENGTH_LONG).show();
						}
						
					}
				});				
				
				// OPCIONES PARA LA DECODIFICACION DE LA IMAGEN
	        	BitmapFactory.Options oProv = new BitmapFactory.Options();
	    		oProv.inSampleSize=5;
	    		oProv.inDither=false;
	    		oProv.inPurgeable=true;
	    		
	            // La imagen se carga desde los ficheros internos de la app
	            String rutaImg = foto.getImage();
	            rutaImg = rutaImg.substring(rutaImg.lastIndexOf('/')+1, rutaImg.length());
	            // A missing or undecodable file makes decodeFile return null, leaving this page's
	            // image empty.
	            Bitmap bitmap = BitmapFactory.decodeFile("/data/data/com.belrorel.rutavinojumilla/files/" + rutaImg);
	            //Mostrando imagen en el widget ImageView
	    		imagen.setImageBitmap(bitmap);	    		
	    	    texto.setText(foto.getName());
	    	    texto.setTypeface(fontTrojanRegular);	    	    
				
				// Pages are added in list order, so screen index 0 is the first record.
				realViewSwitcher.addView(view);				
			}
			
			overridePendingTransition(R.anim.upin, R.anim.upout);
	        setContentView(realViewSwitcher);
	        // Always opens on the first photo.
	        realViewSwitcher.setCurrentScreen(0);
			
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is an Error rather than an Exception, so it needs its own catch; it
			// reopens ControlInit and ends this screen.
			Intent mainIntent = new Intent(this, ControlInit.class);
			startActivity(mainIntent);
		    finish();
		} catch (Exception e) {
        	Log.w("ControlGallery!::", e.toString());
        	// Any other setup failure closes the gallery rather than leaving a partial switcher on
        	// screen.
        	finish();
		}
	}
	
	
	@SuppressWarnings("unused")
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	        view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}
	
	
}
