/*
 * Fills the weather screen from one forecast download. onCreate picks the Spanish or English
 * layout by ControlInit.lang, sets the title font on the labels, then starts HiloDownloadMeteo.
 * The task fetches the JSON named by service_meteo_data on a background thread. Back on the UI
 * thread it writes today's temperature, day and icon, then the next three days from indexes 1 to 3
 * of the daily arrays. iconForCode, dayName and degrees turn codes, dates and temperatures into
 * what the views show.
 */
package com.belrorel.rutavinojumilla;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.otros.MenuActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Weather screen: today's temperature and sky and the next three days, read from the forecast
 * service (Open-Meteo's forecast JSON) at service_meteo_data.
 */
public class ControlMeteo extends MenuActivity {
	
	// Day names by Calendar.DAY_OF_WEEK (SUNDAY = 1)
	private static final int[] DAYS = {R.string.sun, R.string.mon, R.string.tue, R.string.wed,
			R.string.thu, R.string.fri, R.string.sat};
	/**
	 * Parallel arrays: index i of TXT_DAYS, IMG_DAYS, TXT_MIN and TXT_MAX holds the views of
	 * forecast day i+1. All four must keep the same length and order as the loop in onPostExecute,
	 * which runs to 3.
	 */
	private static final int[] TXT_DAYS = {R.id.txtDay1, R.id.txtDay2, R.id.txtDay3};
	private static final int[] IMG_DAYS = {R.id.imgDay1, R.id.imgDay2, R.id.imgDay3};
	private static final int[] TXT_MIN = {R.id.txtMinTempDay1, R.id.txtMinTempDay2, R.id.txtMinTempDay3};
	private static final int[] TXT_MAX = {R.id.txtMaxTempDay1, R.id.txtMaxTempDay2, R.id.txtMaxTempDay3};
	/**
	 * Both layouts must contain every id listed here. The font loop runs before the download is
	 * started, so a failure in it leaves the screen without data.
	 */
	private static final int[] LABELS = {R.id.txtMin1, R.id.txtMin2, R.id.txtMin3,
			R.id.txtMax1, R.id.txtMax2, R.id.txtMax3, R.id.txtActualDay, R.id.txtCity,
			R.id.txtDay1, R.id.txtDay2, R.id.txtDay3};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			overridePendingTransition(R.anim.upin, R.anim.upout);
			
			// Any value other than the exact string "español" gets the English layout.
			if (ControlInit.lang.equals("español"))
				setContentView(R.layout.meteo);
			else
				setContentView(R.layout.meteo_eng);
			
			// FONT
			Typeface fontTrojanBold = Typeface.createFromAsset(getAssets(),"TrajanPro-Bold.otf");
			for (int id : LABELS)
				((TextView)findViewById(id)).setTypeface(fontTrojanBold);
			
			// The download runs off the UI thread, so onCreate returns at once and the views are
			// filled later in onPostExecute.
			new HiloDownloadMeteo().execute();
		} catch (Exception e) {
			Log.w("ControlMeteo!::", e.toString());
		}
	}
	
	/**
	 * Icon for a WMO weather code: clear, partly cloudy, cloudy or fog, drizzle rain or snow,
	 * thunderstorm.
	 */
	public static int iconForCode(int code) {
		// The checks run in ascending order, so each branch takes the codes above the previous
		// bound. 0 is clear, 1–2 partly cloudy, 3–48 cloudy, 49–86 rain or snow, and anything
		// above 86 (for example 95) a storm. A negative code reaches the second branch.
		if (code == 0)
			return R.drawable.icn_soleado;
		if (code <= 2)
			return R.drawable.icn_seminublado;
		if (code <= 48)
			return R.drawable.icn_nublado;
		if (code <= 86)
			return R.drawable.icn_lluvioso;
		return R.drawable.icn_tormentoso;
	}
	
	// Name of the day of a "yyyy-MM-dd" date
	private String dayName(String date) throws Exception {
		// The date is parsed in the device's default time zone. DAY_OF_WEEK runs from 1 (Sunday)
		// to 7, hence the -1: a Monday gives 2, so DAYS[1], R.string.mon. A string not in
		// yyyy-MM-dd form makes parse throw, and the caller's catch takes it.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		return getString(DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1]);
	}
	
	private static String degrees(double temp) {
		// Math.round rounds half up to a long, so 17.5 shows as "18º", -0.5 as "0º", and no
		// decimals are ever shown.
		return Math.round(temp) + "º";
	}
	
	
  //*******************************************************************************************************
  //class for forecast download
  //*******************************************************************************************************
	
	private class HiloDownloadMeteo extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... aurl) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(getString(R.string.service_meteo_data));
				// BasicResponseHandler returns the body as a string and throws for a status of 300
				// or above. An error page therefore also ends as null.
				return httpclient.execute(httpget, new BasicResponseHandler());
			} catch (Exception ex) {
				Log.d("meteoDownload", ex.toString());
				// null is what onPostExecute reads as no answer.
				return null;
			}
		}
		
		@Override
		protected void onPostExecute(String response) {
			// Without an answer the screen keeps its labels only.
			if (response == null)
				return;
			// A missing key, short array or unparsable date throws and stops the filling at that
			// point. Views set before the error keep their new values; the rest keep the layout's.
			try {
				JSONObject json = new JSONObject(response);
				JSONObject current = json.getJSONObject("current_weather");
				JSONObject daily = json.getJSONObject("daily");
				// time[0] is used only to name today, and indexes 1 to 3 feed the three rows. Each
				// daily array therefore needs at least four entries.
				JSONArray time = daily.getJSONArray("time");
				JSONArray codes = daily.getJSONArray("weathercode");
				JSONArray max = daily.getJSONArray("temperature_2m_max");
				JSONArray min = daily.getJSONArray("temperature_2m_min");
				
				// TODAY
				((TextView)findViewById(R.id.txtActualTemp)).setText(degrees(current.getDouble("temperature")));
				((TextView)findViewById(R.id.txtActualDay)).setText(dayName(time.getString(0)));
				((ImageView)findViewById(R.id.imgViewActualDay)).setImageResource(iconForCode(current.getInt("weathercode")));
				
				// NEXT THREE DAYS
				for (int i = 0; i < 3; i++) {
					((TextView)findViewById(TXT_DAYS[i])).setText(dayName(time.getString(i + 1)));
					((ImageView)findViewById(IMG_DAYS[i])).setImageResource(iconForCode(codes.getInt(i + 1)));
					((TextView)findViewById(TXT_MIN[i])).setText(degrees(min.getDouble(i + 1)));
					((TextView)findViewById(TXT_MAX[i])).setText(degrees(max.getDouble(i + 1)));
				}
			} catch (Exception ex) {
				Log.d("meteoParse", ex.toString());
			}
		}
	}
}
