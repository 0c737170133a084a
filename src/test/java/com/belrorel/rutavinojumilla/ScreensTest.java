/*
 * Covers the text sections that ControlIntro shows in Spanish and English, the contact screen and
 * its intents, the about screen ControlInfo with its timed animations, and the slide-out menu that
 * other screens share. The other test classes import the static helpers open and text. open
 * presses a control, checks that the queued intent names the expected screen, and starts that
 * screen from it.
 */
package com.belrorel.rutavinojumilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Texts, contact, about and the slide-out menu. */
public class ScreensTest extends AppTestBase {

	/**
	 * The queued intent is consumed here. If nothing was started, next is null and getComponent
	 * throws.
	 */
	static <T extends Activity> T open(Activity from, String button, Class<T> screen) {
		click(from, button);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	@Config(qualifiers = "es-rES")
	public void theTextsShowInSpanishUnderTheirHeaders() throws Exception {
		ControlInit init = mainMenu();
		// The es-rES qualifier makes Robolectric pick the Spanish resources, so the Spanish labels
		// and texts apply.
		ControlIntro route = open(init, "Historia", ControlIntro.class);
		assertEquals("Historia", text(route, R.id.txtHeader));
		assertTrue(text(route, R.id.textData).startsWith("Jumilla le permitirá"));
		assertTrue(text(open(init, "Uva", ControlIntro.class), R.id.textData).startsWith("Los vinos de la D.O. Jumilla"));
		assertTrue(text(open(init, "Gastronomía", ControlIntro.class), R.id.textData).startsWith("La cocina típica"));
	}

	@Test
	public void theTextsShowInEnglishOtherwise() throws Exception {
		ControlInit init = mainMenu();
		// With no qualifier the default resources apply, which here are English.
		assertTrue(text(open(init, "History", ControlIntro.class), R.id.textData).startsWith("Jumilla is somewhere"));
		assertTrue(text(open(init, "Grape", ControlIntro.class), R.id.textData).startsWith("The characteristic"));
		assertTrue(text(open(init, "Gastronomy", ControlIntro.class), R.id.textData).startsWith("The typical cuisine"));
	}

	@Test
	public void contactCallsAfterConfirmingAndOpensEveryChannel() throws Exception {
		ControlContact contact = open(mainMenu(), "Contact", ControlContact.class);

		click(contact, "Phone");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Example Tours", ((TextView) dialog.findViewById(R.id.textPhoneName)).getText().toString());
		assertEquals("555 000 000", ((TextView) dialog.findViewById(R.id.textPhoneNumber)).getText().toString());
		// Refusing the dialog closes it and queues no call.
		dialog.findViewById(R.id.butNo).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(contact).getNextStartedActivity());

		click(contact, "Phone");
		ShadowDialog.getLatestDialog().findViewById(R.id.butOk).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialog shows 555 000 000, but the call uses the +34 form without spaces.
		assertEquals("tel:+34555000000", call.getDataString());

		click(contact, "Location");
		// Location starts navigation right away, with no dialog, using coordinates with six
		// decimals.
		assertEquals("google.navigation:q=40.000000,-3.000000", shadowOf(contact).getNextStartedActivity().getDataString());

		click(contact, "Email");
		Intent email = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@tours.example", email.getData().getSchemeSpecificPart());
		assertEquals(contact.getString(R.string.email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));

		String[][] links = {{"Web", "http://www.tours.example/"}, {"Facebook", "https://www.facebook.com/exampletours"},
				{"Twitter", "https://twitter.com/ExampleTours"}};
		// Each web or social button must start ACTION_VIEW on exactly its URL.
		for (String[] link : links) {
			click(contact, link[0]);
			Intent view = shadowOf(contact).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(link[1], view.getDataString());
		}
	}

	@Test
	public void aboutAnimatesAndOpensTheDevelopersWebAndEmail() throws Exception {
		ControlInit init = mainMenu();
		shadowOf(init).clickMenuItem(R.id.info);
		ControlInfo info = start(ControlInfo.class, shadowOf(init).getNextStartedActivity());
		// Posted work runs only as idleFor advances the clock. At 1.5 s animacion2 has started and
		// animacion1 has not; by 3.5 s in all, animacion1 has started too.
		assertFalse(info.animacion2.hasStarted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(info.animacion2.hasStarted());
		assertFalse(info.animacion1.hasStarted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(info.animacion1.hasStarted());

		info.findViewById(R.id.imageViewWebSite).performClick();
		assertEquals("http://www.developer.example", shadowOf(info).getNextStartedActivity().getDataString());
		info.findViewById(R.id.imageViewMail).performClick();
		Intent email = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@developer.example", email.getData().getSchemeSpecificPart());

		info.findViewById(R.id.butCancel).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void theSlideOutMenuOpensEachSectionAndClosesTheScreen() throws Exception {
		ControlInit init = mainMenu();
		String[] buttons = {"History", "Grape wines", "Partners", "Map", "Events", "Gastronomy", "Gallery", "Weather", "Contact"};
		Class<?>[] screens = {ControlIntro.class, ControlIntro.class, ControlPartnersCats.class, ControlMap.class,
				ControlEvents.class, ControlIntro.class, ControlGallery.class, ControlMeteo.class, ControlContact.class};
		// A menu choice finishes the screen it was made from, so each pass opens a fresh contact
		// screen. The slide-out labels are the English ones, such as Grape wines.
		for (int i = 0; i < buttons.length; i++) {
			ControlContact screen = open(init, "Contact", ControlContact.class);
			MainMenuTest.assertOpens(screen, buttons[i], screens[i]);
			assertTrue(screen.isFinishing());
		}
		ControlContact screen = open(init, "Contact", ControlContact.class);
		click(screen, "Back");
		assertTrue(screen.isFinishing());

		screen = open(init, "Contact", ControlContact.class);
		// Without a network the weather choice starts nothing. Unlike the other choices, it keeps
		// the screen open behind the error dialog.
		MainMenuTest.noNetwork(screen);
		click(screen, "Weather");
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		MainMenuTest.assertNetworkErrorDialog(screen);
	}
}
