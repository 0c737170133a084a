/*
 * Runs the launch screen that fills the local database from a remote content service before
 * handing off to ControlInit. On the first run it copies bundled asset files into app storage. It
 * then starts a background task that posts a language code and the time of the last update to the
 * service; returning users skip the copy and see a smaller spinner. An OK reply first downloads
 * every referenced image, then empties and refills the event, partner and gallery tables and
 * records the time. The flags goToInit, connectionError and connectionToServerFailed are set on
 * the worker thread and read in onPostExecute, which opens ControlInit at once, opens it after a
 * short delay, or shows an error dialog that closes the app.
 */
package com.belrorel.rutavinojumilla;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.modelo.Event;
import com.belrorel.rutavinojumilla.modelo.Gallery;
import com.belrorel.rutavinojumilla.modelo.Socios;
import com.belrorel.rutavinojumilla.otros.DBHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi") 
public class SplashDownload extends Activity {

	/**
	 * Preference store "favSaved" holds the first-run flag and the timestamp of the last full
	 * content update.
	 */
	private SharedPreferences settings;
	/**
	 * Sent as the Date parameter; it is empty until an update succeeds, so a first request carries
	 * an empty date.
	 */
	private String lastContentUpdateDate;
	/**
	 * Raw JSON reply, written in doInBackground and parsed again by downloadContentMediaData, so
	 * it must be set before that call.
	 */
	private String responseBodyContent;
	/**
	 * One dialog shared by the low-memory, server-failure and error paths; each path calls
	 * requestWindowFeature before setContentView, as Android requires.
	 */
	private Dialog dialog;
	private HiloDownloadContent downloadContentHilo;
	private ProgressBar progressBar;
	private ProgressBar progressFirst;
	private RelativeLayout layoutProgressFirst;
	private AlertDialog.Builder dialogo1;
	/**
	 * Read once in onCreate; storing false in onPostExecute does not change it, so it reflects the
	 * state at launch.
	 */
	private Boolean isFirstEntry;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Set by any exception in the background work; when the user may still proceed, it delays the
	 * hand-off to ControlInit by 1500 ms.
	 */
	private Boolean connectionError = false;
	/**
	 * Stays true unless a first-run download fails; false keeps the user here with an error dialog
	 * instead of opening ControlInit.
	 */
	private Boolean goToInit = true;
	/**
	 * Set only when downloadContentMediaData cannot read the reply; it selects the server_error
	 * message over init_error.
	 */
	private Boolean connectionToServerFailed = false;
	private String contentDataDecrypted;
	/**
	 * Display language of the default locale, stored by the background task when it builds the
	 * request.
	 */
	public static String lang;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // getDisplayLanguage names the language in the default locale's own terms, so it equals
        // "español" only on a device set to Spanish; every other language gets the English layout.
        if(Locale.getDefault().getDisplayLanguage().equals("español")){
        	setContentView(R.layout.splashdownload);
        }else{
        	setContentView(R.layout.splashdownload_eng);
        }
		
		dialog = new Dialog(this);

		settings = getSharedPreferences("favSaved", MODE_PRIVATE);
		// Defaults to true when the key is absent, so a fresh install takes the first-run path.
		isFirstEntry = settings.getBoolean("isFirstEntry", true);
		lastContentUpdateDate = settings.getString("lastContentDBdateUpdate", "");

		progressBar = (ProgressBar) findViewById(R.id.Activity);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#d5b7c3"),PorterDuff.Mode.MULTIPLY);
		progressFirst = (ProgressBar) findViewById(R.id.progressFirst);
		progressFirst.getIndeterminateDrawable().setColorFilter(Color.parseColor("#d5b7c3"),PorterDuff.Mode.MULTIPLY);
		Typeface fontTrojanBold = Typeface.createFromAsset(getAssets(), "TrajanPro-Bold.otf"); 
		TextView txtUpdating = (TextView) findViewById(R.id.textViewUpdating); 
		txtUpdating.setTypeface(fontTrojanBold);
		layoutProgressFirst = (RelativeLayout)findViewById(R.id.layoutProgressFirst);


		downloadContentHilo = new HiloDownloadContent();

        dialogo1 =  new AlertDialog.Builder(this); 
		
		//-------Database creation
		DBHelper.Database(this, "es");

		// First run: show the large progress layout and copy assets before any download; if the
		// copy fails, the flow stops with a low-memory dialog.
		if (isFirstEntry) {

			layoutProgressFirst.setVisibility(View.VISIBLE);
			
		   // copyAssets returns false only when the asset list cannot be read or an unexpected
		   // exception escapes; single files that fail to copy are logged and skipped.
		   if(!copyAssets()){

			   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_dialog_info);
	
				TextView txtTitle = (TextView) dialog
						.findViewById(R.id.textTittleDialog);
				txtTitle.setText(getString(R.string.low_memory));
	
				Button butOk = (Button) dialog.findViewById(R.id.butNo);
				butOk.setTypeface(fontTrojanBold);
				butOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss(); 
						finish();
					}
				});
				dialog.show();
				

		   }else{
			
				downloadContentData();
		   }
			      
		  		
		}else{ //If it isn't the first entry in the application, launch the service to update the data from database; on a connection error it goes on to ControlInit.java
			
			downloadContentData();
	
		}

	}



	@SuppressLint("NewApi") 
	private void downloadContentData(){

				try {
					if(!isFirstEntry){
					   progressBar.setVisibility(View.VISIBLE);
					}
					// AsyncTask.execute throws IllegalStateException if this task was already
					// started; that or any other exception lands in the catch below.
					downloadContentHilo.execute();
				} catch (Exception e1) {

					if (!isFirstEntry) {

						Intent mainIntent = new Intent(this, ControlInit.class);
						SplashDownload.this.startActivity(mainIntent);
						SplashDownload.this.finish();

					} else {

						goToInit = false;

						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.custom_dialog_info);

						TextView txtTitle = (TextView) dialog
								.findViewById(R.id.textTittleDialog);
						txtTitle.setText(getString(R.string.server_failure));

						Typeface fontTrojanBold = Typeface.createFromAsset(
								getAssets(), "TrajanPro-Bold.otf");
						Button butOk = (Button) dialog.findViewById(R.id.butNo);
						butOk.setTypeface(fontTrojanBold);
						butOk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();// Close Dialog
								SplashDownload.this.finish();
							}
						});
						dialog.show();

					}

				}

	}


	/**
	 * Saves the resource at url into the app files directory, named after the last path segment of
	 * the URL. An existing file with that name is never fetched again, so an image changed on the
	 * server keeps its old local copy. Errors are printed and swallowed, so callers never see a
	 * failure.
	 */
	private void downloadFile(String imgName, URL url){
		      try {			
			   
	            String fullUrlPath =  url.toString();
	            // Takes everything after the last slash: a URL ending in /media/ev1.jpg gives
	            // ev1.jpg, and a URL ending in a slash gives an empty name.
	            String fileName = fullUrlPath.substring(fullUrlPath.lastIndexOf('/')+1, fullUrlPath.length());
            		   		
	            File file = getBaseContext().getFileStreamPath(fileName);			   
			    if(!file.exists()){

			    // This connection only supplies the reported length for logging; the bytes are
			    // read through a separate stream from url.openStream().
			    URLConnection conexion = url.openConnection();
				conexion.connect();
		    
				// This is -1 when the server sends no length.
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Name of file: " + fileName);
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
				
				InputStream input = new BufferedInputStream(url.openStream());
			
			    OutputStream output = new FileOutputStream("/data/data/com.belrorel.rutavinojumilla/files/" + fileName);
				try {
					byte data[] = new byte[1024];
					
					long total = 0;
					int count;
					// Reads at most 1024 bytes per call until read returns -1; for example, a
					// 2500-byte file may arrive as 1024, 1024 and 452.
					while ((count = input.read(data)) != -1) {
						total += count;
						output.write(data, 0, count);
					}
					output.flush();
				} catch (IOException e) {
					// A download cut off midway leaves no partial file for the check above to skip
					new File("/data/data/com.belrorel.rutavinojumilla/files/" + fileName).delete();
					throw e;
				} finally {
					// Both streams are released whether the copy succeeded or the partial file was
					// just deleted.
					output.close();
					input.close();
				}
			}else{
				Log.d("ANDRO_ASYNC","imageExist!!");
			}
				
				
			} catch (Exception ex) {
				
				System.out.println("downloadFilexception:::!"+ex.toString());
			}
		}
	

	 @Override
	 public void onBackPressed() {
	   // Back navigation is disabled on the splash screen
	 }
    
    
    /**
     * Copies every top-level asset except the excluded names into the app files directory under
     * the same name. Returns true once the loop ends, even if some single files failed.
     */
    private Boolean copyAssets() {
        AssetManager assetManager = getAssets();
        try {
            String[] files;
            try {
                // The empty path lists the top level of the assets folder, folder names included.
                files = assetManager.list("");
            } catch (IOException e) {
                Log.e("tag", "Failed to get asset file list.", e);
                return false;
            }
            for (String filename : files) {
                // Fonts, the bundled database and system folders are not copied
                if (!filename.equals("RutaVinoJumillaDB.db") && !filename.equals("Helvetica LT 45 Light.ttf")
                        && !filename.equals("TrajanPro-Bold.otf") && !filename.equals("TrajanPro-Regular.otf")
                        && !filename.equals("images") && !filename.equals("sounds") && !filename.equals("webkit")
                        && !filename.equals("defaultProfile.pro") && !filename.equals("kioskmode")) {
                    try {
                        InputStream in = assetManager.open(filename);
                        File file = getBaseContext().getFileStreamPath(filename);
                        String filePath = file.getPath();
                        // FileOutputStream truncates an existing file, so each first run replaces
                        // earlier copies.
                        OutputStream out = new FileOutputStream(filePath);
                        try {
                            copyFile(in, out);
                            out.flush();
                        } finally {
                            in.close();
                            out.close();
                        }
                    } catch (IOException e) {
                        Log.e("tag", "Failed to copy asset file: " + filename, e);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.d("ANDRO_ASYNC", e.toString());
            return false;
        }
    }

    /**
     * Streams in to out in 1024-byte chunks until end of stream; flushing and closing are left to
     * the caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
        }
    }    
    
    
    
  //*******************************************************************************************************
  //class for content data download
  //*******************************************************************************************************
    
    private class HiloDownloadContent extends AsyncTask<String, String, String> {

	   	/**
	   	 * On the worker thread, posts the request and, on status OK, downloads media and then
	   	 * rebuilds the three tables. ACTUALIZED or any other status leaves the database untouched.
	   	 * Every exception is caught here: it marks connectionError and, on a first run, blocks the
	   	 * move to ControlInit. The return value is always null.
	   	 */
	   	@Override
		protected String doInBackground(String... aurl) {
	
	    	try{

	    			// Sets a permit-all StrictMode policy on this worker thread before the network
	    			// calls.
	    			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    			StrictMode.setThreadPolicy(policy);
	
	    		
	    	    HttpParams httpParams = new BasicHttpParams();
	    		HttpClient httpclient = new DefaultHttpClient(httpParams);  //Connection to the web service
	    		
	    		
	    		  String url = getString(R.string.service_content_data);
	    		  HttpPost httppost = new HttpPost(url);
	
	    		  List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
    		      lang = Locale.getDefault().getDisplayLanguage();
	    		  // Lang is 0 for a Spanish device and 1 for any other language, using the same
	    		  // test as the layout choice in onCreate.
	    		  if (lang.equals( "español" )) {
	    			  nameValuePairs.add(new BasicNameValuePair("Lang", "0"));
	    		  }else{
	    			  nameValuePairs.add(new BasicNameValuePair("Lang", "1"));
	    		  }
	    		  
	    		  // Empty on a first run; otherwise the local time of the last full update,
	    		  // formatted as yyyy-MM-dd HH:mm:ss.
	    		  nameValuePairs.add(new BasicNameValuePair("Date", lastContentUpdateDate));
	    		  
	    		  //con este método se añaden los parámetros del "post"
	    		  httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
	
	    		  // BasicResponseHandler returns the body as a string and throws for a status of
	    		  // 300 or above, which the outer catch treats as a connection error.
	    		  ResponseHandler<String> responseHandler = new BasicResponseHandler();
	
	    		  //Se trae en responseBody el resultado de la consulta
	    		  SplashDownload.this.responseBodyContent = httpclient.execute(httppost, responseHandler);

		    		  
		    		  JSONObject json = new JSONObject(SplashDownload.this.responseBodyContent);
		    		  // getString throws if Status is missing, which also counts as a connection
		    		  // error.
		    		  String objStatus = json.getString("Status");
		    		  
		    		  
		    		  if( !objStatus.equals("ACTUALIZED")){
			    		  
				    		 if (objStatus.equals("OK")) {   //Loading all Content Data in case of return data from Server 
				    		  
				    			// Images are fetched before any table is cleared, so a first run
				    			// whose reply cannot be read leaves the tables as they were.
				    			Boolean allDataDownloaded = downloadContentMediaData();
		                        
		                        // On a first run, an unreadable reply stops here. A returning user
		                        // goes on to the table rebuild, where the same unreadable arrays
		                        // throw into the outer catch.
		                        if(isFirstEntry && !allDataDownloaded){
		                        	goToInit = false;
		                        }else{	    		         	  
			    					    		    		
					    		    //---------------------ARRAYS of OBJECTS---------------------------------------------
					    		    JSONArray jArrayEvent = json.getJSONArray("Event");
					    		    // All three arrays are read before any table is deleted, so a
					    		    // missing key throws while the old data is still intact.
					    		    JSONArray jArrayGalery = json.getJSONArray("Gallery");
					    		    JSONArray jArraySocios = json.getJSONArray("Socio");
				    
				    				 //delete Event Table
						    			DBHelper.Database().deleteEventTable();		
										// Converting JSON Event Array to JSONObjects
						    			for(int i=0; i<jArrayEvent.length(); i++){
						    				 // Each table is emptied and refilled in turn. A bad
						    				 // field, such as a non-numeric EventID, throws
						    				 // mid-loop: this table stays partly filled, later
						    				 // tables are untouched, and the date is not saved.
						    				 JSONObject e = jArrayEvent.getJSONObject(i);
								    			
								    			// Every field arrives as a string; ids and Important
								    			// are parsed as int and Lat/Lon as float, so "37.5"
								    			// becomes 37.5f.
								    			Event evnt = new Event(
								    					Integer.parseInt(e.getString("EventID")), 
								    					e.getString("Name"),
								    					e.getString("Description"),
								    					e.getString("Image"),
								    					e.getString("Date"),
								    					Float.parseFloat(e.getString("Lat")),
								    					Float.parseFloat(e.getString("Lon")),
								    					Integer.parseInt(e.getString("Important")),
								    					e.getString("Mail"),
								    					e.getString("Web"),
								    					e.getString("Phone"),
								    					e.getString("Horario")							    					
								    			);
								    			
								    			//Inserting Event into global database
								    			DBHelper.Database().insertEvent(evnt);
						    			}//for event
								    			




										 //delete Socio Table
						    			DBHelper.Database().deleteSociosTable();		
										// Converting JSON Socio Array to JSONObjects
						    			for(int i=0; i<jArraySocios.length(); i++){
						    				 JSONObject e = jArraySocios.getJSONObject(i);
								    			
						    				// An empty ImageLogo is stored as it is; the media
						    				// step only skipped downloading it.
						    				Socios socio = new Socios(  Integer.parseInt(e.getString("SocioID")),
									    							    Integer.parseInt(e.getString("SocioCatID")),
									    							    e.getString("Name"),
									    							     e.getString("Description"),
									    							     e.getString("Image"),
									    							     e.getString("ImageLogo"),
									    							     e.getString("Mail"),
									    							     e.getString("Web"),
									    							     e.getString("Phone"),
									    							     Float.parseFloat(e.getString("Lat")),
									    							     Float.parseFloat(e.getString("Lon")));
									    			
								    			
								    			//Inserting Socio into global database
								    			DBHelper.Database().insertSocio(socio);
						    			}//for socios
						    			
						    			
						    			
						    			
											 //delete gallery Table
						    			DBHelper.Database().deleteGalleryTable();		
										// Converting JSON Gallery Array to JSONObjects
						    			for(int i=0; i<jArrayGalery.length(); i++){
						    				 JSONObject e = jArrayGalery.getJSONObject(i);
								    			
								    			// Orden is parsed as an int alongside GalleryID.
								    			Gallery gal = new Gallery(
								    					Integer.parseInt(e.getString("GalleryID")), 
								    					Integer.parseInt(e.getString("Orden")),
								    					e.getString("Image"),
								    					e.getString("Name")
								    			);
								    			
								    			//Inserting into database
								    			DBHelper.Database().insertGallery(gal);
						    			}//fin for
					    		     
						   
										
										 //Update PREFERENCES with current date to update database the next time   
								    	  SharedPreferences.Editor editor = settings.edit();								    		 
								    	  String currentDateandTime = null;
								    	  // Uses the device's default time zone; the value becomes
								    	  // the Date parameter of the next request and is saved
								    	  // only after all three tables are rebuilt.
								    	  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");      
								    	  currentDateandTime = sdf.format(new Date());
			                              editor.putString("lastContentDBdateUpdate", currentDateandTime);
			                              editor.commit(); 
	                                }	    		
		    		      }//"OK" BLOCK
		    		      
		    		    }//"ACTUALIZED" cheking
	    		
	    	}catch(Exception ex){

	    		// A failure on a first run ends in the error dialog; a returning user still
	    		// continues with the data already stored.
	    		if (isFirstEntry) {
	    			goToInit = false;
	    		}
	    		connectionError = true;
	    		
	    		Log.d("ops",ex.toString());
	    	}
	    	   	    
	        return null;
	    }

		@Override
	    protected void onPostExecute(String unused) {
			try{
		        progressBar.setVisibility(View.GONE);
		        layoutProgressFirst.setVisibility(View.GONE);
		 
		        // The first-run flag is cleared only on this path, so a failed first run repeats
		        // the asset copy and full download on the next launch.
		        if (goToInit) {
		        	
		        	//Setear a false isFirstEntry. ya no será la primera vez que se entra
		              SharedPreferences.Editor editor = settings.edit();
		              editor.putBoolean("isFirstEntry", false);
		              editor.commit(); 
		              
		              if(connectionError){ //a connection error has occurred so wait to move to ControlInit.java
		            	  
		            	  // After a connection error the user moves on after 1500 ms through
		            	  // SplashTimer; otherwise updateAlmazaraField runs and ControlInit opens
		            	  // at once.
		            	  TimerTask tarea = new SplashTimer();
		            	  new Timer().schedule(tarea, 1500);
		            	  
		              }else{
		            	  
		            	  DBHelper.Database().updateAlmazaraField();   	
		            		            	  
		            	  //Ir a ControlInit
			              Intent mainIntent = new Intent(SplashDownload.this, ControlInit.class);
			              SplashDownload.this.startActivity(mainIntent);
			              SplashDownload.this.finish();
			              
		              }
		              
		          }else{		
		        	  
		        	  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        	  dialog.setContentView(R.layout.custom_dialog_info);
                      
		        	  TextView txtTitle = (TextView) dialog.findViewById(R.id.textTittleDialog);
		        	  // connectionToServerFailed selects server_error; any other failure, such as
		        	  // a network or parse exception, shows init_error.
		        	  if(connectionToServerFailed){
		        		  txtTitle.setText(getString(R.string.server_error));
		        		 
		        	  }else{
		        		  txtTitle.setText(getString(R.string.init_error));
		        	  }
	
		        	  Typeface fontTrojanBold = Typeface.createFromAsset(getAssets(), "TrajanPro-Bold.otf"); 
		        	  Button butOk = (Button) dialog.findViewById(R.id.butNo);
		        	  butOk.setTypeface(fontTrojanBold);
		        	  butOk.setOnClickListener(new View.OnClickListener() {
		        		  @Override
		        		  public void onClick(View v) {
		        			  dialog.dismiss();
		        			  finish();
		        		  }
		        	  });
		        	  dialog.show();
		        	  
		        	  
	        	}
			}catch(Exception e){
				Log.d("ANDRO_ASYNC", e.toString());
			}
	    }
	   
		
		/**
		 * Reparses the saved reply and calls downloadFile for each event image, each gallery
		 * image, and each partner's Image plus any non-empty ImageLogo. Per-item failures are
		 * logged and skipped, and downloadFile swallows its own errors. So false means only that
		 * the reply or its arrays could not be read, which also sets connectionToServerFailed.
		 */
		private Boolean downloadContentMediaData(){
			
			
            JSONObject json;
            JSONArray jArrayEvent;
            JSONArray jArraySocios;
            JSONArray jArrayGalery;
            Boolean allDataDownloaded = true;
			
			try {		
					
					json = new JSONObject(SplashDownload.this.responseBodyContent);
	    		    jArrayEvent = json.getJSONArray("Event");
	    		    jArrayGalery = json.getJSONArray("Gallery");
	    		    jArraySocios = json.getJSONArray("Socio");
	    		    
            	    for(int i=0; i<jArrayEvent.length(); i++){
            	    	
            	    	JSONObject jsonObject =jArrayEvent.getJSONObject(i);
            	    	
	            	    try{ 		            	    	

            	        	String imgEvent = jsonObject.getString("Image");			    
					    	// The image name is appended directly to the service_media_data
					    	// string, with no separator added.
					    	URL furl = new URL(getString(R.string.service_media_data)+imgEvent);
					    	downloadFile(imgEvent,furl);
					     }catch(Exception ex){
					    	  Log.d("downloadImgEvent:::!", ex.toString());
							}	
				    }//ENDFOR
            	    
            	    
            	    for(int i=0; i<jArrayGalery.length(); i++){
            	    	
            	    	JSONObject jsonObject =jArrayGalery.getJSONObject(i);
            	    	
	            	    try{ 		            	    	

            	        	String imgGallery = jsonObject.getString("Image");			    
					    	URL furl = new URL(getString(R.string.service_media_data)+imgGallery);
					    	downloadFile(imgGallery,furl);
					     }catch(Exception ex){
					    	  Log.d("downloadImgGallery:::!", ex.toString());
							}

			    		    
				    }//ENDFOR
            	    
                	for(int i=0; i<jArraySocios.length(); i++){
                		
	            	    JSONObject jsonObject =jArraySocios.getJSONObject(i);
	            	    
	            	    try{

	            	    	// An empty ImageLogo skips only the logo; the Image download below
	            	    	// still runs.
	            	    	if(!jsonObject.getString("ImageLogo").equals("")){
	            	    		String imgLogoPartner = jsonObject.getString("ImageLogo");
								URL furl1 = new URL(getString(R.string.service_media_data)+imgLogoPartner);
								downloadFile(imgLogoPartner,furl1);
	            	    	}
            	    		
            	    		String imgPartner = jsonObject.getString("Image");
							URL furl1 = new URL(getString(R.string.service_media_data)+imgPartner);
							downloadFile(imgPartner,furl1);            	    		
	            	    	   
            	    	 }catch(Exception ex){
					    	  Log.d("downloadImgPartner:::!", ex.toString());
            	    	 }

    		    		
    				}//ENDFOR
	    		    
        //-----------------------------------------------------------------------------------
				} catch (Exception ex) {
					connectionToServerFailed = true;
					System.out.println(ex.toString());
					allDataDownloaded = false;
				}//fin try
			
			return allDataDownloaded;
			
			
		}
	    
     }	
		
    
    
    
	/**
	 * Avoids repeating the maker when the model already starts with it, using a case-sensitive
	 * test: maker abc with model abc X1 gives Abc X1, and with model Z9 gives Abc Z9.
	 */
	public String getDeviceName() {
	  String manufacturer = Build.MANUFACTURER;
	  String model = Build.MODEL;
	  if (model.startsWith(manufacturer)) {
	    return capitalize(model);
	  } else {
	    return capitalize(manufacturer) + " " + model;
	  }
	}
    

	/**
	 * Uppercases only the first character; null or an empty string yields an empty string.
	 */
	private String capitalize(String s) {
	  if (s == null || s.length() == 0) {
	    return "";
	  }
	  char first = s.charAt(0);
	  if (Character.isUpperCase(first)) {
	    return s;
	  } else {
	    return Character.toUpperCase(first) + s.substring(1);
	  }
	} 
	

	/**
	 * Scheduled by onPostExecute, run executes on the Timer's own thread 1500 ms later and opens
	 * ControlInit.
	 */
	public class SplashTimer extends TimerTask
	{

		public SplashTimer()
		{
		}


		@Override
		public void run() {
			Intent mainIntent = new Intent(SplashDownload.this, ControlInit.class);
			SplashDownload.this.startActivity(mainIntent);
			SplashDownload.this.finish();
		}

	}
    
   
}
