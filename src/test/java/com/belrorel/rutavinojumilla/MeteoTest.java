/*
 * Checks the weather screen ControlMeteo in three cases. With a forecast file served by the local
 * test server, it fills in today and the next three days. With the server stopped, it logs under
 * meteoDownload and keeps its labels. Each weather code picks an icon. The forecast arrives
 * asynchronously, so the tests poll with waitFor, which also runs the main looper's queued work.
 */
package com.belrorel.rutavinojumilla;

import static com.belrorel.rutavinojumilla.ScreensTest.open;
import static com.belrorel.rutavinojumilla.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MeteoTest extends AppTestBase {

	/**
	 * Polls for up to 10 s, running what is queued on the main looper and sleeping 20 ms between
	 * checks. On timeout it returns quietly, so the assertion after it is what fails.
	 */
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static int icon(ControlMeteo meteo, int id) {
		// Gives the resource id the ImageView's drawable was made from, which can be compared with
		// R.drawable values.
		return shadowOf(((ImageView) meteo.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String dayName(LocalDate day) {
		// Gives the full English name; for example, MONDAY gives Monday.
		return day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
	}

	@Test
	public void theWeatherShowsTodayAndTheNextThreeDaysFromTheForecast() throws Exception {
		ControlInit init = mainMenu();
		Path data = Files.createTempDirectory("forecast");
		LocalDate today = LocalDate.now();
		// Each row is date;code;min;max;now. The expected strings are the values rounded to the
		// nearest degree, with halves going up: 7.6 gives 8º, 11.4 gives 11º, -3.5 gives -3º and
		// 13.6 gives 14º.
		Files.writeString(data.resolve("forecast.txt"), "# date;code;min;max;now\n"
				+ today + ";0;1.0;10.0;7.6\n" + today.plusDays(1) + ";2;2.2;11.4;0\n"
				+ today.plusDays(2) + ";45;-3.5;8.0;0\n" + today.plusDays(3) + ";95;6.0;13.6;0\n");
		startServer(data.toFile());

		ControlMeteo meteo = open(init, "Weather", ControlMeteo.class);
		// An empty current temperature means the forecast has not been shown yet.
		waitFor(() -> !text(meteo, R.id.txtActualTemp).isEmpty());
		assertEquals("8º", text(meteo, R.id.txtActualTemp));
		assertEquals("Jumilla", text(meteo, R.id.txtCity));
		assertEquals(dayName(today), text(meteo, R.id.txtActualDay));
		assertEquals(R.drawable.icn_soleado, icon(meteo, R.id.imgViewActualDay));

		assertEquals(dayName(today.plusDays(1)), text(meteo, R.id.txtDay1));
		assertEquals(R.drawable.icn_seminublado, icon(meteo, R.id.imgDay1));
		assertEquals("2º", text(meteo, R.id.txtMinTempDay1));
		assertEquals("11º", text(meteo, R.id.txtMaxTempDay1));
		assertEquals(dayName(today.plusDays(2)), text(meteo, R.id.txtDay2));
		assertEquals(R.drawable.icn_nublado, icon(meteo, R.id.imgDay2));
		assertEquals("-3º", text(meteo, R.id.txtMinTempDay2));
		assertEquals(dayName(today.plusDays(3)), text(meteo, R.id.txtDay3));
		assertEquals(R.drawable.icn_tormentoso, icon(meteo, R.id.imgDay3));
		assertEquals("14º", text(meteo, R.id.txtMaxTempDay3));
	}

	@Test
	public void withTheServiceStoppedTheScreenKeepsItsLabelsAndLogs() throws Exception {
		ControlInit init = mainMenu();
		stopServer();
		ControlMeteo meteo = open(init, "Weather", ControlMeteo.class);
		// Here the error log, not a field, marks that the attempt has ended.
		waitFor(() -> !ShadowLog.getLogsForTag("meteoDownload").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("meteoDownload").isEmpty());
		// One more drain lets any UI work posted after the failure run before the fields are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(meteo, R.id.txtActualTemp));
		assertEquals("Min", text(meteo, R.id.txtMin1));
		assertEquals("Max", text(meteo, R.id.txtMax3));
	}

	@Test
	public void weatherCodesPickTheirIcons() {
		// Pairs of code and expected icon. Codes 1 and 2 give partly cloudy, 3, 45 and 48 give
		// cloudy, 51, 65 and 86 give rain, and 95 and 99 give storm. iconForCode is static, so no
		// activity is needed.
		int[][] codeIcon = {{0, R.drawable.icn_soleado}, {1, R.drawable.icn_seminublado}, {2, R.drawable.icn_seminublado},
				{3, R.drawable.icn_nublado}, {45, R.drawable.icn_nublado}, {48, R.drawable.icn_nublado},
				{51, R.drawable.icn_lluvioso}, {65, R.drawable.icn_lluvioso}, {86, R.drawable.icn_lluvioso},
				{95, R.drawable.icn_tormentoso}, {99, R.drawable.icn_tormentoso}};
		for (int[] pair : codeIcon)
			assertEquals("code " + pair[0], pair[1], ControlMeteo.iconForCode(pair[0]));
	}
}
