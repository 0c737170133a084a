/*
 * Drives the events, event-detail and gallery screens from the main menu against the data served
 * by ContentServer, checking what they show and what they start. Helpers open an event screen
 * straight from an id and send a three-event swipe. The tests cover the split of the event lists
 * and the detail's text and contact intents. They also cover hiding empty contact buttons, gallery
 * paging, and sharing a photo when the save succeeds and when it fails.
 */
package com.belrorel.rutavinojumilla;

import static com.belrorel.rutavinojumilla.PartnersMapTest.pick;
import static com.belrorel.rutavinojumilla.PartnersMapTest.rowText;
import static com.belrorel.rutavinojumilla.ScreensTest.open;
import static com.belrorel.rutavinojumilla.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.otros.RealViewSwitcher;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Events, an event's detail and the photo gallery. */
public class EventsGalleryTest extends AppTestBase {

	/**
	 * Starts ControlEventDesc with only the "idEvent" extra, without going through the list. The
	 * component is set by class name because the intent was built without a context.
	 */
	static ControlEventDesc event(int idEvent) {
		Intent intent = new Intent().putExtra("idEvent", idEvent);
		return start(ControlEventDesc.class, intent.setClassName("com.belrorel.rutavinojumilla", ControlEventDesc.class.getName()));
	}

	/**
	 * Sends DOWN, a MOVE at the midpoint, then UP at half the view's height. The MOVE crosses the
	 * touch slop, so RealViewSwitcher intercepts and its onTouchEvent receives the UP.
	 */
	static void swipe(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void eventsListApartAndOpenTheirDetail() throws Exception {
		ControlEvents events = open(mainMenu(), "Events", ControlEvents.class);
		ListView important = (ListView) events.findViewById(R.id.listViewImportantEvents);
		ListView others = (ListView) events.findViewById(R.id.listViewEvents);
		// The served data has one important event in the first list and two in the second.
		assertEquals(1, important.getAdapter().getCount());
		ViewGroup row = (ViewGroup) important.getAdapter().getView(0, null, important);
		assertTrue(row.getChildAt(0) instanceof ImageView);
		assertEquals("Grape Harvest Festival", ((TextView) row.getChildAt(1)).getText().toString());
		assertEquals("From 15 to 22 August", rowText(important, 0));
		assertEquals(2, others.getAdapter().getCount());
		assertEquals("Saturday 20 March, 19:00", rowText(others, 1));

		ControlEventDesc desc = start(ControlEventDesc.class, pick(events, important, 0));
		assertEquals("Grape Harvest Festival", text(desc, R.id.txtHeader));
		assertEquals("From 15 to 22 August", text(desc, R.id.textHorario));
		assertEquals("Float parade, grape treading and the wine fountain.", text(desc, R.id.textData));
		assertNotNull(((ImageView) desc.findViewById(R.id.imgHeader)).getDrawable());

		desc.findViewById(R.id.imgViewTlf).performClick();
		// The phone button only opens a confirmation dialog. The call intent exists once its OK
		// button is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.butOk).performClick();
		assertEquals("tel:555 100 100", shadowOf(desc).getNextStartedActivity().getDataString());
		desc.findViewById(R.id.imgViewUbi).performClick();
		assertEquals("google.navigation:q=38.4745,-1.325", shadowOf(desc).getNextStartedActivity().getDataString());
		desc.findViewById(R.id.imgViewWeb).performClick();
		assertEquals("http://www.vendimia.example", shadowOf(desc).getNextStartedActivity().getDataString());
		desc.findViewById(R.id.imgViewMail).performClick();
		// The mail intent is wrapped in a chooser, so the address is read from its EXTRA_INTENT.
		// getSchemeSpecificPart leaves out the mailto: prefix.
		Intent email = shadowOf(desc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("fiestas@vendimia.example", email.getData().getSchemeSpecificPart());

		ControlEventDesc other = start(ControlEventDesc.class, pick(events, others, 1));
		assertEquals("Monastrell tasting", text(other, R.id.txtHeader));
	}

	@Test
	public void anEventHidesTheButtonsOfEmptyFields() throws Exception {
		// The launch fills the database before the detail screens read it.
		mainMenu();
		// Event 3 has no phone, web or mail but does have a position; event 2 has a phone but no
		// position.
		ControlEventDesc noContact = event(3);
		assertEquals(View.GONE, noContact.findViewById(R.id.imgViewTlf).getVisibility());
		assertEquals(View.GONE, noContact.findViewById(R.id.imgViewWeb).getVisibility());
		assertEquals(View.GONE, noContact.findViewById(R.id.imgViewMail).getVisibility());
		assertEquals(View.VISIBLE, noContact.findViewById(R.id.imgViewUbi).getVisibility());

		ControlEventDesc noPlace = event(2);
		assertEquals(View.GONE, noPlace.findViewById(R.id.imgViewUbi).getVisibility());
		assertEquals(View.VISIBLE, noPlace.findViewById(R.id.imgViewTlf).getVisibility());
	}

	@Test
	public void theGalleryShowsOnePageAPhotoInOrderAndSwipes() throws Exception {
		ControlGallery gallery = open(mainMenu(), "Gallery", ControlGallery.class);
		// The gallery's RealViewSwitcher is the first child of the content view, so it is reached
		// through android.R.id.content.
		RealViewSwitcher pages = (RealViewSwitcher) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		String[] captions = {"Barrels in the winery", "Vineyards in autumn", "Old town"};
		assertEquals(3, pages.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(captions[i], ((TextView) pages.getChildAt(i).findViewById(R.id.TextoFoto)).getText().toString());
			assertNotNull(((ImageView) pages.getChildAt(i).findViewById(R.id.ImagenFoto)).getDrawable());
		}
		int width = pages.getWidth();
		assertTrue(width > 0);
		// Page 1 starts exactly one width to the right, matching onLayout's i × width.
		assertEquals(0, pages.getChildAt(1).getLeft() - width);

		// Each leftward swipe from 80% to 20% advances one page. The third leftward swipe, made on
		// the last page, stays at 2 × width because setCurrentScreen clamps. The rightward swipe
		// then returns to width.
		swipe(pages, width * 0.8f, width * 0.2f);
		assertEquals(width, pages.getScrollX());
		swipe(pages, width * 0.8f, width * 0.2f);
		swipe(pages, width * 0.8f, width * 0.2f);
		assertEquals(2 * width, pages.getScrollX());
		swipe(pages, width * 0.2f, width * 0.8f);
		assertEquals(width, pages.getScrollX());
	}

	@Test
	public void sharingAPhotoSavesItAndOpensTheChooserOrSaysItFailed() throws Exception {
		ControlGallery gallery = open(mainMenu(), "Gallery", ControlGallery.class);
		RealViewSwitcher pages = (RealViewSwitcher) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		// Shared photos are saved in a RutaVinoJumilla folder on external storage, named after the
		// caption plus .jpg.
		File dir = new File(Environment.getExternalStorageDirectory(), "RutaVinoJumilla");

		pages.getChildAt(1).findViewById(R.id.butShare).performClick();
		File saved = new File(dir, "Vineyards in autumn.jpg");
		assertTrue(saved.length() > 0);
		Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		// The share button is visible again once sharing is done.
		assertEquals(View.VISIBLE, pages.getChildAt(1).findViewById(R.id.butShare).getVisibility());

		// Replacing the folder with a plain file of the same name makes the save fail. That
		// failure must show share_photo_error in a toast.
		for (File f : dir.listFiles())
			f.delete();
		dir.delete();
		assertTrue(dir.createNewFile());
		pages.getChildAt(0).findViewById(R.id.butShare).performClick();
		// Idling lets the toast posted after the failure appear before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gallery.getString(R.string.share_photo_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, pages.getChildAt(0).findViewById(R.id.butShare).getVisibility());
	}
}
