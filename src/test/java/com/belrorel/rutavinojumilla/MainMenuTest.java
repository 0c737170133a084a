/*
 * Drives the main menu (ControlInit) under Robolectric: the nine section buttons each start their
 * screen, the weather button starts nothing and shows the network-error dialog when every network
 * is down, and the options menu opens ControlInfo or a share chooser. A start is never followed;
 * it is read from the shadow activity's queue of started intents. ScreensTest reuses the static
 * helpers here for the slide-out menu.
 */
package com.belrorel.rutavinojumilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class MainMenuTest extends AppTestBase {

	static void assertOpens(Activity activity, String button, Class<?> screen) {
		click(activity, button);
		// getNextStartedActivity removes the intent it returns, so each call checks one start. The
		// null check names the button instead of failing on getComponent.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(button, next);
		assertEquals(button, screen.getName(), next.getComponent().getClassName());
	}

	/** Turns every network off, as in flight mode. */
	static void noNetwork(Context context) {
		// Every NetworkInfo the connectivity service lists is set to DISCONNECTED through its
		// shadow.
		for (NetworkInfo network : networks(context).getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
	}

	static void assertNetworkErrorDialog(Activity activity) {
		// This is null if no dialog was shown, and the next line then fails with a
		// NullPointerException.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.network_error),
				((TextView) dialog.findViewById(R.id.textTittleDialog)).getText().toString());
	}

	@Test
	@Config(qualifiers = "es-rES")
	public void eachButtonOpensItsScreen() throws Exception {
		ControlInit init = mainMenu();
		// These are parallel arrays: buttons[i] must start screens[i]. The labels are Spanish
		// because of the es-rES qualifier, and three sections share ControlIntro.
		String[] buttons = {"Historia", "Uva", "Asociados", "Mapa", "Eventos", "Gastronomía", "Galería", "Tiempo", "Contacto"};
		Class<?>[] screens = {ControlIntro.class, ControlIntro.class, ControlPartnersCats.class, ControlMap.class,
				ControlEvents.class, ControlIntro.class, ControlGallery.class, ControlMeteo.class, ControlContact.class};
		for (int i = 0; i < buttons.length; i++)
			assertOpens(init, buttons[i], screens[i]);
	}

	@Test
	public void theWeatherButtonWithoutNetworkShowsTheNetworkError() throws Exception {
		ControlInit init = mainMenu();
		noNetwork(init);
		click(init, "Weather");
		assertNull(shadowOf(init).getNextStartedActivity());
		assertNetworkErrorDialog(init);
	}

	@Test
	public void theOptionsMenuOpensInfoAndSharesTheApp() throws Exception {
		ControlInit init = mainMenu();
		shadowOf(init).clickMenuItem(R.id.info);
		assertEquals(ControlInfo.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());

		shadowOf(init).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(init).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(init.getString(R.string.share_app_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(init.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
