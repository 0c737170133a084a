/*
 * Gives the app one shared handle to a prebuilt SQLite database and maps its four tables to model
 * objects. The first call to Database(Activity, String) builds the singleton, checks whether the
 * database file already exists at the fixed path, copies it from the app's assets if not, and then
 * opens it read-write into myDataBase. Every query, delete and insert afterwards goes through that
 * one connection, so nothing here works until that call has succeeded. Each table has read methods
 * that turn cursor rows into Event, Socios, Gallery or SocioCat objects, plus a delete-all method
 * and an insert method that writes one object as a literal SQL statement.
 */
package com.belrorel.rutavinojumilla.otros;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belrorel.rutavinojumilla.modelo.Event;
import com.belrorel.rutavinojumilla.modelo.Gallery;
import com.belrorel.rutavinojumilla.modelo.SocioCat;
import com.belrorel.rutavinojumilla.modelo.Socios;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper to reuse its file creation and close handling; the schema is never
 * created here but arrives with the copied asset file.
 */
public class DBHelper extends SQLiteOpenHelper{

	/**
	 * Shared instance set once by Database(Activity, String) and returned by both factory methods;
	 * it stays null until that first call.
	 */
	private static DBHelper myDbHelper;
	/**
	 * Fixed directory used by checkDataBase, copyDataBase and openDataBase; together with
	 * DB_NAME_SPANISH it names the one file all three touch.
	 */
	private static String DB_PATH = "/data/data/com.belrorel.rutavinojumilla/databases/";
	/**
	 * Used as the asset name to copy from, the file name to copy to, and the name passed to the
	 * superclass, so the helper's own file and the copied file share a name.
	 */
	private static String DB_NAME_SPANISH = "RutaVinoJumillaDB.db";
    /**
     * Connection opened by openDataBase; every read, delete and insert method uses it and throws
     * NullPointerException if it was never opened.
     */
    private SQLiteDatabase myDataBase; 
	/**
	 * Application context, kept so copyDataBase can reach the assets.
	 */
	private final Context myContext;

	
	// ****************** EVENTOS ******************
		private static final String EVNT_TABLA = "Event";
		private static final String EVNT_ID = "EventID";
		private static final String EVNT_NAME = "Name";
		private static final String EVNT_DESC = "Description";
		private static final String EVNT_IMG = "Image";	
		private static final String EVNT_DATE = "Date";	
		private static final String EVNT_LAT = "Lat";	
		private static final String EVNT_LONG = "Lon";	
		private static final String EVNT_IMP = "Important";	
		private static final String EVNT_MAIL = "Mail";	
		private static final String EVNT_WEB = "Web";	
		private static final String EVNT_PHONE = "Phone";	
		private static final String EVNT_HOR = "Horario";	
		/**
		 * Projection for every Event query; readers find columns by name through getColumnIndex,
		 * so this order does not affect them, but insertEvent writes values without column names
		 * and must follow the table's own column order.
		 */
		private static final String[] AEvent = {EVNT_ID,EVNT_NAME,EVNT_DESC,EVNT_IMG,EVNT_DATE,EVNT_LAT,EVNT_LONG,EVNT_IMP,EVNT_MAIL,EVNT_WEB,EVNT_PHONE,EVNT_HOR};

	// ****************** LUGARES ******************
		private static final String SO_TABLA = "Socios";
		private static final String SO_ID = "SocioID";
		private static final String SO_CATID = "SocioCatID";		
		private static final String SO_NAME = "Name";
		private static final String SO_DESC = "Description";
		private static final String SO_IMG = "Image";
		private static final String SO_IMGLOG = "ImageLogo";
		private static final String SO_MAIL = "Mail";
		private static final String SO_WEB = "Web";
		private static final String SO_PHONE = "Phone";
		private static final String SO_LAT = "Lat";
		private static final String SO_LONG = "Lon";
		/**
		 * Projection for Socios queries; names such as Name and Description repeat across tables,
		 * which is harmless because each query reads only one table.
		 */
		private static final String[] ASocio = {SO_ID,SO_CATID,SO_NAME,SO_DESC,SO_IMG,SO_IMGLOG,SO_MAIL,SO_WEB,SO_PHONE,SO_LAT,SO_LONG};

	// ****************** GALLERY ******************
		private static final String G_TABLA = "Galery";
		private static final String G_ID = "GaleryID";
		private static final String G_ORDER = "Orden";
		private static final String G_IMAGE = "Image";		
		private static final String G_NAME = "Name";		
		/**
		 * Gallery projection; the table and id columns are spelled Galery, and queries must keep
		 * that spelling.
		 */
		private static final String[] AGallery = {G_ID,G_ORDER,G_IMAGE,G_NAME};
		
	// ****************** Socio CAT ******************
		private static final String SC_TABLA = "SocioCat";
		private static final String SC_ID = "CatID";		
		private static final String SC_NAME = "Name";
		private static final String SC_NAME_EN = "NameEn";
		private static final String SC_ICON = "Icon";		
		/**
		 * Both Name and NameEn are read into each SocioCat.
		 */
		private static final String[] ASocioCat = {SC_ID,SC_NAME,SC_NAME_EN,SC_ICON};
		
		
	// Fuinciones de Base de Datos
		
	    public static DBHelper Database(Activity act,String idioma){
	    	 // Singleton Constructor
	        if(myDbHelper!=null)
	            return myDbHelper;

	        // Create DB kelper
	        myDbHelper = new DBHelper(act.getApplicationContext());
	        // Create The db
	        try {
	            // Runs before opening so the file exists; an IOException here becomes an Error,
	            // which ordinary Exception handlers do not catch.
	            myDbHelper.createDataBase(idioma);
	        } catch (IOException ioe) {
	            throw new Error("Unable to create database");
	        }
	        // Open database
	        try {
	            myDbHelper.openDataBase(idioma);
	        } catch (SQLException sqle) {
	            // A failed open is rethrown unchanged while myDbHelper is already set, so a later
	            // call returns the helper without repeating the create or open.
	            throw sqle;
	        }
	        return myDbHelper;
	    }
	    
	    /**
	     * Singleton Constructor
	     * Will only work if the helper class has been already created
	     * For following calls from all activities
	     */
	    public static DBHelper Database(){
	        // Returns null if called before Database(Activity, String) has run once.
	        return myDbHelper;
	    }
	    
	    // The db constructor is private
	    // only Database(Activity, String) can call it.
	    private DBHelper(Context context){
	        // Version 1 and no cursor factory; onCreate and onUpgrade below are empty, so the
	        // schema comes only from the copied asset.
	        super(context, DB_NAME_SPANISH, null, 1);
	        myContext=context;
	    }

	    /**
	     * Creates a empty database on the system and rewrites it with your own database.
	     * */
	    public void createDataBase(String idioma) throws IOException{
	 
	    	// An existing file at the path counts as the finished database, so the asset is copied
	    	// only when no openable file is there; a changed asset does not replace an existing
	    	// copy.
	    	boolean dbExist = checkDataBase(idioma);
	 
	    	if(!dbExist){
	    		
	    			// Opening through the helper creates the database file and its directory, so
	    			// the FileOutputStream in copyDataBase has somewhere to write; the empty file
	    			// is then overwritten byte for byte.
	    			this.getReadableDatabase();
	    		
	    		try {
	    			copyDataBase();
	    		} catch (IOException e) {
	        		// Copy failures are raised as Error rather than the declared IOException.
	        		throw new Error("Error copying database");
	        	}
	    	}
	 
	    }
	    
	    /**
	     * Check if the database already exist to avoid re-copying the file each time you open the application.
	     * @return true if it exists, false if it doesn't
	     */
	    private boolean checkDataBase(String idioma){
	 
	    	SQLiteDatabase checkDB = null;
	 
	    	try{
	    		String myPath = DB_PATH + DB_NAME_SPANISH;
	    		// Opening throws SQLiteException when the file is missing or unreadable, which is
	    		// caught below and read as not existing.
	    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	 
	    	}catch(SQLiteException e){
	 	        //database does't exist yet.
	    	}

	    	if(checkDB != null){
	    		checkDB.close();
	    	}
	 
	    	// True only if the open succeeded; that test connection has already been closed either
	    	// way.
	    	return checkDB != null;
	    }
	 
	    /**
	     * Copies your database from your local assets-folder to the just created empty database in the
	     * system folder, from where it can be accessed and handled.
	     * This is done by transfering bytestream.
	     * */
	    private void copyDataBase() throws IOException{
	 
	    	//Open your local db as the input stream
	    	InputStream myInput = myContext.getAssets().open(DB_NAME_SPANISH);
	    	// Path to the just created empty db
	    	String outFileName = DB_PATH + DB_NAME_SPANISH;
	    	//Open the empty db as the output stream
	    	OutputStream myOutput = new FileOutputStream(outFileName);
	    	//transfer bytes from the inputfile to the outputfile
	    	try {
	    		// Copies in 1024-byte chunks; read returns -1 at end of stream, ending the loop,
	    		// so a 2500-byte asset is written as 1024, 1024 and 452 bytes.
	    		byte[] buffer = new byte[1024];
	    		int length;
	    		while ((length = myInput.read(buffer))>0){
	    			myOutput.write(buffer, 0, length);
	    		}
	    		// Flushes before the finally block closes both streams, which happens even if a
	    		// read or write throws.
	    		myOutput.flush();
	    	} finally {
	    		//Close the streams
	    		myOutput.close();
	    		myInput.close();
	    	}
	 
	    }
	 
	    public void openDataBase(String idioma) throws SQLException{
	    	
	    		String myPath = DB_PATH + DB_NAME_SPANISH;
	    	
	    	// Read-write open of the same path; this is the connection every method below uses.
	    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	 
	    }
	 
	    @Override
		public synchronized void close() {
	 
	    	    // Closes the connection from openDataBase, then lets the superclass close the one
	    	    // it opened in createDataBase.
	    	    if(myDataBase != null)
	    		    myDataBase.close();
	 
	    	    super.close();
		}
	    
	    /**
	     * Left empty: the tables already exist in the copied asset file, and nothing here builds
	     * or alters a schema.
	     */
	    @Override
		public void onCreate(SQLiteDatabase db) {}
	 
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
		
		
  // ****************** EVENTOS ******************
		
		public ArrayList<Event> getEventsWithImportant(int important){
			
			// Returns every event whose Important column equals the given number, in the table's
			// stored order, or null rather than an empty list when none match.
			ArrayList<Event> retval = new ArrayList<Event>();
			
			// The int is concatenated into the selection, so a value of 1 gives Important = 1; no
			// arguments array is needed for a number.
			Cursor result = myDataBase.query(
					EVNT_TABLA, 					
					AEvent, 
					EVNT_IMP+" = "+important, 
					null, 
					null, 
					null, 
					null);
			
			if(result.moveToFirst()){
				
				do {
					// Columns are looked up by name on every row; getFloat results are boxed into
					// Float for the Event constructor.
					int _eventId = result.getInt(result.getColumnIndex(EVNT_ID));
					String _name = result.getString(result.getColumnIndex(EVNT_NAME));
					String _desc = result.getString(result.getColumnIndex(EVNT_DESC));
					String _img = result.getString(result.getColumnIndex(EVNT_IMG));
					String _date = result.getString(result.getColumnIndex(EVNT_DATE));
					Float _lat = result.getFloat(result.getColumnIndex(EVNT_LAT));
					Float _lon = result.getFloat(result.getColumnIndex(EVNT_LONG));
					int _imp = result.getInt(result.getColumnIndex(EVNT_IMP));
					String _mail = result.getString(result.getColumnIndex(EVNT_MAIL));
					String _web = result.getString(result.getColumnIndex(EVNT_WEB));
					String _phone =result.getString(result.getColumnIndex(EVNT_PHONE));
					String _hor = result.getString(result.getColumnIndex(EVNT_HOR));
					
					Event ev = new Event(_eventId,_name,_desc,_img,_date,_lat,_lon,_imp,_mail,_web,_phone,_hor);
					retval.add(ev);
				} while (result.moveToNext());
								
			} else {
				// Callers must check for null, not for an empty list.
				retval = null;
			}
			// Closed on both paths, after all rows have been copied into objects.
			result.close();
			
			return retval;
		}
		
		/**
		 * Returns all events sorted by Name ascending, or null if the table is empty.
		 */
		public ArrayList<Event> getEventsList(){
			
			ArrayList<Event> retval = new ArrayList<Event>();
			
			Cursor result = myDataBase.query(
					EVNT_TABLA, 					
					AEvent, 
					null, 
					null, 
					null, 
					null, 
					EVNT_NAME + " ASC");
			
			if(result.moveToFirst()){
				
				do {
					int _eventId = result.getInt(result.getColumnIndex(EVNT_ID));
					String _name = result.getString(result.getColumnIndex(EVNT_NAME));
					String _desc = result.getString(result.getColumnIndex(EVNT_DESC));
					String _img = result.getString(result.getColumnIndex(EVNT_IMG));			
					String _date = result.getString(result.getColumnIndex(EVNT_DATE));
					Float _lat = result.getFloat(result.getColumnIndex(EVNT_LAT));
					Float _lon = result.getFloat(result.getColumnIndex(EVNT_LONG));
					int _imp = result.getInt(result.getColumnIndex(EVNT_IMP));
					String _mail = result.getString(result.getColumnIndex(EVNT_MAIL));
					String _web = result.getString(result.getColumnIndex(EVNT_WEB));
					String _phone =result.getString(result.getColumnIndex(EVNT_PHONE));
					String _hor = result.getString(result.getColumnIndex(EVNT_HOR));
					
					Event evnt = new Event(_eventId,_name,_desc,_img,_date,_lat,_lon,_imp,_mail,_web,_phone,_hor);
					retval.add(evnt);
				} while (result.moveToNext());
								
			} else {
				retval = null;
			}
			result.close();
			
			return retval;
		}
		
		/**
		 * Reads only the first matching row, so rows sharing an EventID after the first are
		 * ignored; returns null when nothing matches.
		 */
		public Event getEventWithId(int EventId){
			
			Event event = null;
			
			Cursor result = myDataBase.query(
					EVNT_TABLA, 					
					AEvent, 
					EVNT_ID + " = "+EventId, 
					null, 
					null, 
					null, 
					null);
			
			if(result.moveToFirst()) {
				
				int _eventId = result.getInt(result.getColumnIndex(EVNT_ID));
				String _name = result.getString(result.getColumnIndex(EVNT_NAME));
				String _desc = result.getString(result.getColumnIndex(EVNT_DESC));
				String _img = result.getString(result.getColumnIndex(EVNT_IMG));
				String _date = result.getString(result.getColumnIndex(EVNT_DATE));
				Float _lat = result.getFloat(result.getColumnIndex(EVNT_LAT));
				Float _lon = result.getFloat(result.getColumnIndex(EVNT_LONG));
				int _imp = result.getInt(result.getColumnIndex(EVNT_IMP));
				String _mail = result.getString(result.getColumnIndex(EVNT_MAIL));
				String _web = result.getString(result.getColumnIndex(EVNT_WEB));
				String _phone =result.getString(result.getColumnIndex(EVNT_PHONE));
				String _hor = result.getString(result.getColumnIndex(EVNT_HOR));
				
				event = new Event(_eventId,_name,_desc,_img,_date,_lat,_lon,_imp,_mail,_web,_phone,_hor);
				
			}
			result.close();
			
			return event;
		}
		
		/**
		 * Removes every row but keeps the table, so the insert methods can refill it.
		 */
		public void deleteEventTable(){
			myDataBase.execSQL("DELETE FROM " + EVNT_TABLA);
		}
		
		public void insertEvent(Event event){
			
			String query="";
			
			// Values go in positional order with no column list: id, name, description, image,
			// date, lat, lon, important, mail, web, phone, hours. Each text value has its double
			// quotes turned into single quotes before being wrapped in double quotes, so a name
			// Fiesta "Vendimia" is written as "Fiesta 'Vendimia'". A null text field makes replace
			// throw NullPointerException before anything is written.
			query = "INSERT INTO "+EVNT_TABLA+" VALUES ("
					+event.getEventId()+",\""
					+event.getName().replace("\"", "'") +"\",\""
					+event.getDesc().replace("\"", "'") +"\",\""
					+event.getImage().replace("\"", "'") +"\",\""
					+event.getDate().replace("\"", "'") +"\","
					+event.getLatitude() +","
					+event.getLongitude() +","
					+event.getImportant() +",\""
					+event.getMail().replace("\"", "'") +"\",\""
					+event.getWeb().replace("\"", "'") +"\",\""
					+event.getPhone().replace("\"", "'") +"\",\""
					+event.getHorario().replace("\"", "'") +"\")";
			
			// execSQL runs the statement directly and returns nothing; a SQL error reaches the
			// caller as an SQLException.
			myDataBase.execSQL(query);
			
		}
		
	// ****************** LUGARES ******************
		
		public ArrayList<Socios> getSociosList(){
			
			// Returns all socios sorted by Name ascending, or null if the table is empty.
			ArrayList<Socios> retval = new ArrayList<Socios>();
			
			Cursor result = myDataBase.query(
					SO_TABLA, 					
					ASocio, 
					null, 
					null, 
					null, 
					null, 
					SO_NAME + " ASC");
			
			if(result.moveToFirst()){
				
				do {
					int _socioId = result.getInt(result.getColumnIndex(SO_ID));
					int _socioCatId = result.getInt(result.getColumnIndex(SO_CATID));
					String _name = result.getString(result.getColumnIndex(SO_NAME));
					String _desc = result.getString(result.getColumnIndex(SO_DESC));
					String _img = result.getString(result.getColumnIndex(SO_IMG));
					String _imgLogo = result.getString(result.getColumnIndex(SO_IMGLOG));			
					String _mail = result.getString(result.getColumnIndex(SO_MAIL));
					String _web = result.getString(result.getColumnIndex(SO_WEB));
					String _phone =result.getString(result.getColumnIndex(SO_PHONE));
					Float _lat = result.getFloat(result.getColumnIndex(SO_LAT));
					Float _lon = result.getFloat(result.getColumnIndex(SO_LONG));
					
					Socios soc = new Socios(_socioId,_socioCatId,_name,_desc,_img,_imgLogo,_mail,_web,_phone,_lat,_lon);
					retval.add(soc);
				} while (result.moveToNext());
								
			} else {
				retval = null;
			}
			result.close();
			
			return retval;
		}
		
		/**
		 * Same mapping as getSociosList but limited to one category: catId 3 gives the selection
		 * SocioCatID = 3; null when that category has no rows.
		 */
		public ArrayList<Socios> getSociosListWithCatId(int catId){
			
			ArrayList<Socios> retval = new ArrayList<Socios>();
			
			Cursor result = myDataBase.query(
					SO_TABLA, 					
					ASocio, 
					SO_CATID + " = " + catId, 
					null, 
					null, 
					null, 
					SO_NAME + " ASC");
			
			if(result.moveToFirst()){
				
				do {
					int _socioId = result.getInt(result.getColumnIndex(SO_ID));
					int _socioCatId = result.getInt(result.getColumnIndex(SO_CATID));
					String _name = result.getString(result.getColumnIndex(SO_NAME));
					String _desc = result.getString(result.getColumnIndex(SO_DESC));
					String _img = result.getString(result.getColumnIndex(SO_IMG));
					String _imgLogo = result.getString(result.getColumnIndex(SO_IMGLOG));			
					String _mail = result.getString(result.getColumnIndex(SO_MAIL));
					String _web = result.getString(result.getColumnIndex(SO_WEB));
					String _phone =result.getString(result.getColumnIndex(SO_PHONE));
					Float _lat = result.getFloat(result.getColumnIndex(SO_LAT));
					Float _lon = result.getFloat(result.getColumnIndex(SO_LONG));
					
					Socios soc = new Socios(_socioId,_socioCatId,_name,_desc,_img,_imgLogo,_mail,_web,_phone,_lat,_lon);
					retval.add(soc);
				} while (result.moveToNext());
								
			} else {
				retval = null;
			}
			result.close();
			
			return retval;
		}		
		
		/**
		 * Looks up one socio by SocioID and returns null if none; only the first row is read.
		 */
		public Socios getSocioWithId(int socioId){
			
			Socios socios = null;
			
			Cursor result = myDataBase.query(
					SO_TABLA, 					
					ASocio, 
					SO_ID + " = "+socioId, 
					null, 
					null, 
					null, 
					null);
			
			if(result.moveToFirst()) {
				
				int _socioId = result.getInt(result.getColumnIndex(SO_ID));
				int _socioCatId = result.getInt(result.getColumnIndex(SO_CATID));
				String _name = result.getString(result.getColumnIndex(SO_NAME));
				String _desc = result.getString(result.getColumnIndex(SO_DESC));
				String _img = result.getString(result.getColumnIndex(SO_IMG));
				String _imgLogo = result.getString(result.getColumnIndex(SO_IMGLOG));
				String _mail = result.getString(result.getColumnIndex(SO_MAIL));
				String _web = result.getString(result.getColumnIndex(SO_WEB));
				String _phone =result.getString(result.getColumnIndex(SO_PHONE));
				Float _lat = result.getFloat(result.getColumnIndex(SO_LAT));
				Float _lon = result.getFloat(result.getColumnIndex(SO_LONG));
				
				socios = new Socios(_socioId,_socioCatId,_name,_desc,_img,_imgLogo,_mail,_web,_phone,_lat,_lon);
				
			}
			result.close();
			
			return socios;
		}
		
		/**
		 * Exact match on Name; String.valueOf turns a null name into the text null, so this call
		 * does not throw on null.
		 */
		public Socios getSocioWithName(String socioName){
			
			Socios socios = null;
			
			// Name is bound as an argument instead of being concatenated into the selection
			Cursor result = myDataBase.query(
					SO_TABLA, 					
					ASocio, 
					SO_NAME + " = ?", 
					new String[]{String.valueOf(socioName)}, 
					null, 
					null, 
					null);
			
			// When several socios share a name, only the first row the query returns is used.
			if(result.moveToFirst()) {
				
				int _socioId = result.getInt(result.getColumnIndex(SO_ID));
				int _socioCatId = result.getInt(result.getColumnIndex(SO_CATID));
				String _name = result.getString(result.getColumnIndex(SO_NAME));
				String _desc = result.getString(result.getColumnIndex(SO_DESC));
				String _img = result.getString(result.getColumnIndex(SO_IMG));
				String _imgLogo = result.getString(result.getColumnIndex(SO_IMGLOG));
				String _mail = result.getString(result.getColumnIndex(SO_MAIL));
				String _web = result.getString(result.getColumnIndex(SO_WEB));
				String _phone =result.getString(result.getColumnIndex(SO_PHONE));
				Float _lat = result.getFloat(result.getColumnIndex(SO_LAT));
				Float _lon = result.getFloat(result.getColumnIndex(SO_LONG));
				
				socios = new Socios(_socioId,_socioCatId,_name,_desc,_img,_imgLogo,_mail,_web,_phone,_lat,_lon);
				
			}
			result.close();
			
			return socios;
		}		
		
		public void deleteSociosTable(){
			myDataBase.execSQL("DELETE FROM " + SO_TABLA);
		}
		
		/**
		 * Builds one positional INSERT: ids and coordinates unquoted, the seven text fields with
		 * double quotes replaced by single quotes and wrapped in double quotes; the order must
		 * match the Socios table's columns.
		 */
		public void insertSocio(Socios socio){
			
			String query="";
			
			query = "INSERT INTO "+SO_TABLA+" VALUES ("
					+socio.getSocioId()+","
					+socio.getSocioCatId()+",\""
					+socio.getName().replace("\"", "'") +"\",\""
					+socio.getDesc().replace("\"", "'") +"\",\""
					+socio.getImage().replace("\"", "'") +"\",\""
					+socio.getImageLogo().replace("\"", "'") +"\",\""
					+socio.getMail().replace("\"", "'") +"\",\""
					+socio.getWeb().replace("\"", "'") +"\",\""
					+socio.getPhone().replace("\"", "'") +"\","
					+socio.getLatitude() +","
					+socio.getLongitude() +")";
			
			myDataBase.execSQL(query);
			
		}		
		
	// ****************** GALLERY ******************

		public ArrayList<Gallery> getGalleryList(){
			
			
			// The query and the mapping are both inside the try, so any failure is logged and
			// reported as null, the same value returned for an empty table.
			try{
				
				ArrayList<Gallery> list = new ArrayList<Gallery>();
				
				// Sorted by Orden, so the list follows the stored display order rather than
				// GaleryID.
				Cursor result = myDataBase.query(
						G_TABLA, 					
						AGallery, 
						null, 
						null, 
						null, 
						null, 
						G_ORDER + " ASC");
				
				if(result.moveToFirst()){
					
					do {
						int _galleryId = result.getInt(result.getColumnIndex(G_ID));
						int _order = result.getInt(result.getColumnIndex(G_ORDER));
						String _img = result.getString(result.getColumnIndex(G_IMAGE));
						String _name = result.getString(result.getColumnIndex(G_NAME));
						
						Gallery gal = new Gallery(_galleryId,_order,_img,_name);
						list.add(gal);
					} while (result.moveToNext());
					
					// Cursor closed before each return.
					result.close();
					
					return list;
									
				} else {
					result.close();
					return null;
				}
				
			}catch (Exception e) {
				// Logged at warning level with the exception's text; the caller cannot tell this
				// null from an empty table.
				Log.w("getGalleryList!::",e.toString());
				return null;				
			}			
		}
		
		public void deleteGalleryTable(){
			myDataBase.execSQL("DELETE FROM " + G_TABLA);
		}
		
		public void insertGallery(Gallery gal){
			
			String query="";
			
			// Positional insert of id, order, image and name; only the two text values are quoted,
			// after their double quotes become single quotes.
			query = "INSERT INTO "+G_TABLA+" VALUES ("
					+gal.getGalleryId()+","
					+gal.getOrder() +",\""
					+gal.getImage().replace("\"", "'") +"\",\""
					+gal.getName().replace("\"", "'") +"\")";
			
			myDataBase.execSQL(query);
			
		}			
		
	// ****************** Socio CAT ******************	
	
		public SocioCat getSocioCatWithCatId(int catId){
			
			// Returns the category with the given CatID, or null if absent.
			SocioCat cat = null;
			
			Cursor result = myDataBase.query(
					SC_TABLA, 					
					ASocioCat, 
					SC_ID + " = "+catId, 
					null, 
					null, 
					null, 
					null);
			
			if(result.moveToFirst()) {
				
				int _catID = result.getInt(result.getColumnIndex(SC_ID));
				String _name = result.getString(result.getColumnIndex(SC_NAME));
				String _nameEn = result.getString(result.getColumnIndex(SC_NAME_EN));
				String _icon = result.getString(result.getColumnIndex(SC_ICON));				
				
				cat = new SocioCat(_catID,_name,_nameEn,_icon);				
				
			}
			result.close();
			
			return cat;
		}
		
		public ArrayList<SocioCat> getSocioCatsList(){
			
			// Stays null unless at least one row is read, so an empty table gives null while a
			// filled list is handed back through retval.
			ArrayList<SocioCat> list = null; 
			ArrayList<SocioCat> retval = new ArrayList<SocioCat>();
			
			Cursor result = myDataBase.query(
					SC_TABLA, 					
					ASocioCat, 
					null, 
					null, 
					null, 
					null, 
					SC_ID + " ASC");
			
			// Rows arrive in CatID order because of the ASC ordering above.
			if(result.moveToFirst()){
				
				do {
					int _catID = result.getInt(result.getColumnIndex(SC_ID));
					String _name = result.getString(result.getColumnIndex(SC_NAME));
					String _nameEn = result.getString(result.getColumnIndex(SC_NAME_EN));
					String _icon = result.getString(result.getColumnIndex(SC_ICON));
					
					SocioCat socCat = new SocioCat(_catID,_name,_nameEn,_icon);		
					
					retval.add(socCat);
				} while (result.moveToNext());
				
				list = retval;
								
			}
			result.close();
			
			return list;
		}
		
		public void deleteSocioCatTable(){
			myDataBase.execSQL("DELETE FROM " + SC_TABLA);
		}
		
		/**
		 * Writes id, Name, NameEn and Icon positionally, with the same quote replacement on the
		 * three strings.
		 */
		public void insertSocioCat(SocioCat socioCat){
			
			String query="";
			
			query = "INSERT INTO "+SC_TABLA+" VALUES ("
					+socioCat.getSocioCatId()+",\""
					+socioCat.getName().replace("\"", "'") +"\",\""
					+socioCat.getNameEn().replace("\"", "'") +"\",\""
					+socioCat.getIcon().replace("\"", "'") +"\")";
			
			myDataBase.execSQL(query);
			
		}
		

		public void updateAlmazaraField(){
			
			try{
				// Sets Name to Almazaras for the category whose CatID is 7; running it again
				// writes the same value, so repeated calls leave the table unchanged.
				myDataBase.execSQL("update "+ SC_TABLA +" set "+ SC_NAME +"='Almazaras' where "+ SC_ID +" = 7");
			} catch (Exception e) {
				// Any failure, including a connection that was never opened, is only logged, so
				// callers get no error.
				Log.w("updateAlmazaraField!::",e.toString());			
			}
			
		}		
		
}
