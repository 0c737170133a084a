/*
 * Checks SplashDownload's start-up against ContentServer. The first launch fills the database and
 * files in the device language and stores its settings. Later launches keep or rewrite the tables
 * depending on the served data. A download cut mid-image leaves no file. A stopped server gives
 * either a delayed menu or, on a first run, an error dialog whose button closes the app.
 */
package com.belrorel.rutavinojumilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.otros.DBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

	/**
	 * Reads the app's "favSaved" preferences, where isFirstEntry and lastContentDBdateUpdate are
	 * kept.
	 */
	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("favSaved", 0);
	}

	/**
	 * The es-rES qualifier makes the device language Spanish, so the Spanish content and the
	 * Spanish menu text are expected.
	 */
	@Test
	@Config(qualifiers = "es-rES")
	public void firstLaunchInSpanishLoadsTheSpanishDataAndOpensInit2() throws Exception {
		Intent next = launch();
		assertEquals(ControlInit.class.getName(), next.getComponent().getClassName());

		assertEquals("Fiesta de la Vendimia", DBHelper.Database().getEventWithId(1).getName());
		assertEquals(5, DBHelper.Database().getSociosList().size());
		assertEquals("Barricas en la bodega", DBHelper.Database().getGalleryList().get(0).getName());
		assertTrue(new File(FILES, "ev_vendimia.png").isFile());
		assertTrue(new File(FILES, "logo_bodega1.png").isFile());
		// A successful first run sets isFirstEntry to false and stores a last-update value.
		assertFalse(settings().getBoolean("isFirstEntry", true));
		assertFalse(settings().getString("lastContentDBdateUpdate", "").isEmpty());

		ControlInit init = start(ControlInit.class, next);
		assertNotNull(byText(init.getWindow().getDecorView(), "Historia"));
	}

	@Test
	public void firstLaunchInEnglishLoadsTheEnglishDataAndOpensInitEng() throws Exception {
		// Without qualifiers the locale is English, so the English content is loaded.
		ControlInit init = mainMenu();
		assertEquals("Grape Harvest Festival", DBHelper.Database().getEventWithId(1).getName());
		assertEquals("Wine Museum", DBHelper.Database().getSocioWithId(5).getName());
		assertNotNull(byText(init.getWindow().getDecorView(), "History"));
	}

	@Test
	public void laterLaunchesKeepTheTablesWhenActualizedAndRewriteThemWhenTheDataChanges() throws Exception {
		launch();
		// The event table is dropped and the app launched again with the same served data.
		// getEventsList staying null shows that the tables were kept.
		DBHelper.Database().deleteEventTable();

		Intent next = launch();
		assertEquals(ControlInit.class.getName(), next.getComponent().getClassName());
		assertNull(DBHelper.Database().getEventsList());

		// A copy of the data with a later update stamp and one renamed partner makes the next
		// launch rewrite the tables. That brings the three events back and renames partner 5.
		Path changed = Files.createTempDirectory("data");
		for (File f : DATA.listFiles())
			if (f.isFile())
				Files.copy(f.toPath(), changed.resolve(f.getName()));
		Path en = changed.resolve("content_en.json");
		Files.writeString(en, Files.readString(en).replace("2026-12-01 10:00:00", "2999-01-01 00:00:00")
				.replace("Wine Museum", "Wine and Oil Museum"));
		startServer(changed.toFile());

		launch();
		assertEquals(3, DBHelper.Database().getEventsList().size());
		assertEquals("Wine and Oil Museum", DBHelper.Database().getSocioWithId(5).getName());
	}

	/** Answers as the content and media services do, but drops the connection halfway through one image. */
	static void serveDroppingImage(ServerSocket socket, String dropped) {
		try {
			// Builds the content reply with "Status":"OK" as its first key. substring(1) removes
			// the file's opening brace, and the prefix supplies a new one.
			byte[] content = ("{\"Status\":\"OK\"," + Files.readString(new File(DATA, "content_en.json").toPath()).trim().substring(1)).getBytes(StandardCharsets.UTF_8);
			// Serves one connection at a time until the socket is closed. The exception from
			// accept then ends the loop through the outer catch.
			while (true) {
				try (Socket client = socket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
					// The path is the second token of the request line: "GET /media/x.png
					// HTTP/1.1" gives "/media/x.png".
					String path = in.readLine().split(" ")[1];
					long length = 0;
					// Reads headers up to the blank line, then skips any request body by its
					// Content-Length.
					for (String line; !(line = in.readLine()).isEmpty();)
						if (line.toLowerCase().startsWith("content-length:"))
							length = Long.parseLong(line.substring(15).trim());
					in.skip(length);
					// Paths under /media/ are served from files in DATA; every other path gets the
					// content JSON.
					byte[] body = path.startsWith("/media/") ? Files.readAllBytes(new File(DATA, path).toPath()) : content;
					OutputStream out = client.getOutputStream();
					out.write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					boolean drop = path.endsWith("/" + dropped);
					// For the dropped image the header promises the full length, but only half the
					// bytes are sent.
					out.write(body, 0, drop ? body.length / 2 : body.length);
					out.flush();
					if (drop) {
						Thread.sleep(200);
						// A linger time of 0 makes the close reset the connection instead of
						// ending it cleanly, so the client sees the read fail.
						client.setSoLinger(true, 0);
					}
				}
			}
		} catch (Exception closed) {
		}
	}

	@Test
	public void anImageCutOffMidDownloadLeavesNoPartFileBehind() throws Exception {
		stopServer();
		// Binds the app's port itself after stopping ContentServer. try-with-resources closes the
		// socket after the launch, which ends the serving thread.
		try (ServerSocket dropping = new ServerSocket(ContentServer.PORT)) {
			new Thread(() -> serveDroppingImage(dropping, "ev_vendimia.png")).start();
			launch();
		}
		// The cut image leaves no file, while the other images still download.
		assertFalse(new File(FILES, "ev_vendimia.png").exists());
		assertTrue(new File(FILES, "ev_cata.png").isFile());
	}

	@Test
	public void withTheServiceStoppedALaterLaunchOpensTheMenuAfterADelay() throws Exception {
		launch();
		stopServer();

		long started = System.currentTimeMillis();
		Intent next = launch();
		// With the service down, a launch after a successful one still opens the menu, but not
		// before 1.5 s have passed.
		assertTrue(System.currentTimeMillis() - started >= 1500);
		assertEquals(ControlInit.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aFailedFirstRunShowsTheErrorAndOkClosesTheApp() throws Exception {
		// Stopping the server before any launch makes the first run fail.
		stopServer();
		SplashDownload splash = Robolectric.buildActivity(SplashDownload.class).setup().get();
		long deadline = System.currentTimeMillis() + 10000;
		// Polls the main looper for up to 10 s until a dialog is shown.
		while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(splash.getString(R.string.init_error),
				((TextView) dialog.findViewById(R.id.textTittleDialog)).getText().toString());
		// After the failed first run isFirstEntry still reads true, so the next launch is again
		// treated as a first run.
		assertTrue(settings().getBoolean("isFirstEntry", true));

		// Here the dialog's butNo button is the one that closes the app.
		dialog.findViewById(R.id.butNo).performClick();
		assertTrue(splash.isFinishing());
	}
}
