/*
 * Shared set-up for the Robolectric app tests. Before each test it empties the app's databases and
 * files folders at the device path, clears DBHelper's static helper by reflection, and starts a
 * ContentServer on ContentServer.PORT. After each test the server stops and any open database
 * closes. Helpers launch SplashDownload and wait for the screen it opens, start activities with
 * named networks, and find and click views by their text.
 */
package com.belrorel.rutavinojumilla;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.otros.DBHelper;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import stubserver.ContentServer;

/**
 * Runs each test on empty app folders at the device paths the app uses, with the stand-in
 * server on the port the app's URL strings name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssetList.class)
public abstract class AppTestBase {

	/**
	 * This is the absolute path the app reads images from, so files the app writes there are the
	 * ones these tests inspect.
	 */
	static final File APP = new File("/data/data/com.belrorel.rutavinojumilla");
	static final File FILES = new File(APP, "files");
	static final File DATA = new File("stubs/server/data");

	ContentServer server;

	@Before
	public void setUpApp() throws Exception {
		// mkdirs comes first so that listFiles does not return null on a fresh host. Only the
		// folder's direct entries are deleted.
		for (File dir : new File[] {new File(APP, "databases"), FILES}) {
			dir.mkdirs();
			for (File f : dir.listFiles())
				f.delete();
		}
		// myDbHelper is DBHelper's static instance. Setting it to null keeps a helper from a
		// previous test out of this one.
		Field helper = DBHelper.class.getDeclaredField("myDbHelper");
		helper.setAccessible(true);
		helper.set(null, null);
		startServer(DATA);

	}

	@After
	public void closeApp() {
		stopServer();
		// The check covers tests in which no helper was created.
		if (DBHelper.Database() != null)
			DBHelper.Database().close();
	}

	void stopServer() {
		if (server != null)
			server.stop();
		server = null;
	}

	void startServer(File dataDir) throws Exception {
		// Any running server is stopped first, so a test can restart on the same port with another
		// data folder, as LaunchTest does.
		stopServer();
		server = new ContentServer(ContentServer.PORT, dataDir);
		server.start();
	}

	/** Runs the main looper until the activity starts another one, as the splash's task does. */
	static Intent waitForNextActivity(Activity activity) throws InterruptedException {
		// Polls for up to 10 seconds, idling the main looper every 20 ms so the splash's
		// background work can post its result. null means no activity was started in time.
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(20);
		}
		return null;
	}

	/** Launches the app as the launcher does and waits for the main menu's intent. */
	static Intent launch() throws InterruptedException {
		// setup() drives the activity through create, start and resume, which begins the splash's
		// work.
		SplashDownload splash = Robolectric.buildActivity(SplashDownload.class).setup().get();
		Intent next = waitForNextActivity(splash);
		assertNotNull("the splash opened no screen", next);
		return next;
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		nameNetworks(activity);
		return activity;
	}

	/** Robolectric's networks (mobile on, Wi-Fi off, one set a context) have no type names; a device's do. */
	static void nameNetworks(Context context) {
		// Sets the private mTypeName so that getTypeName returns "WIFI" or "MOBILE", as on a
		// device.
		for (NetworkInfo network : networks(context).getAllNetworkInfo())
			ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	static ConnectivityManager networks(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** The main menu, opened by a launch against the stand-in. */
	static ControlInit mainMenu() throws InterruptedException {
		return start(ControlInit.class, launch());
	}

	/** The last view whose text is text: a screen's own views come before its slide-out menu's. */
	static View byText(View root, String text) {
		if (root instanceof ViewGroup) {
			// Children are searched from last to first, depth first. Among several views with the
			// same text, the one latest in tree order is returned.
			for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
				View found = byText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		// The match is exact and case-sensitive on the whole displayed text.
		return root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
	}

	static void click(Activity activity, String text) {
		View view = byText(activity.getWindow().getDecorView(), text);
		assertNotNull("no view shows " + text, view);
		view.performClick();
		// Idling lets work posted by the click run before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
