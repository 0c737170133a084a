/*
 * Walks the partner screens and the map. It goes from a category to its partner list, then to a
 * partner's detail and the intents behind its buttons, and it covers ControlMap drawn on the Maps
 * stub, with filtering and per-category camera framing. Lists are read by asking the adapter for
 * fresh rows. The map is read from the stub's plain view: its first child is the camera line, and
 * later children are marker rows and any open info window. A screen starts either from the intent
 * a control queued or from an explicit intent.
 */
package com.belrorel.rutavinojumilla;

import static com.belrorel.rutavinojumilla.ScreensTest.open;
import static com.belrorel.rutavinojumilla.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Partner categories, partners, a partner's detail and the map. */
public class PartnersMapTest extends AppTestBase {

	static String rowText(ListView list, int pos) {
		// Builds a fresh row with no view to recycle and takes its last child as the label.
		// Category rows can therefore carry an icon before the label.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(pos, null, list);
		return ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
	}

	static Intent pick(Activity activity, ListView list, int pos) {
		// A null view and id 0 are enough to fire the list's OnItemClickListener for pos. The
		// returned intent is null if that listener started nothing.
		list.performItemClick(null, pos, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	static ControlMap map(int idPartnerCat, int idPartner) {
		Intent intent = new Intent().putExtra("idPartnerCat", idPartnerCat).putExtra("idPartner", idPartner);
		return start(ControlMap.class, intent.setClassName("com.belrorel.rutavinojumilla", ControlMap.class.getName()));
	}

	static GoogleMap googleMap(ControlMap map) {
		// Returns the stub map built in the fragment's onCreateView, so the activity must already
		// have created its view.
		return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** What the map view shows: the camera line, then a row a marker. */
	static LinearLayout mapView(ControlMap map) {
		View view = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		// The fragment's view is a ScrollView holding the LinearLayout, and descending through
		// first children reaches it. A non-group view on the way would throw a ClassCastException.
		while (!(view instanceof LinearLayout))
			view = ((ViewGroup) view).getChildAt(0);
		return (LinearLayout) view;
	}

	static String camera(ControlMap map) {
		return ((TextView) mapView(map).getChildAt(0)).getText().toString();
	}

	static ControlPartnerDesc partner(int idSocio) {
		Intent intent = new Intent().putExtra("idSocio", idSocio);
		return start(ControlPartnerDesc.class, intent.setClassName("com.belrorel.rutavinojumilla", ControlPartnerDesc.class.getName()));
	}

	@Test
	@Config(qualifiers = "es-rES")
	public void categoriesListTheirPartnersByName() throws Exception {
		ControlPartnersCats cats = open(mainMenu(), "Asociados", ControlPartnersCats.class);
		ListView list = (ListView) cats.findViewById(R.id.listViewPartnersCats);
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("Bodegas", rowText(list, 0));
		assertEquals("Otros", rowText(list, 11));
		// Row 11 must also have a background on its first child, the part before the label.
		assertNotNull(((ViewGroup) list.getAdapter().getView(11, null, list)).getChildAt(0).getBackground());

		ControlPartnersList partners = start(ControlPartnersList.class, pick(cats, list, 0));
		assertEquals("Bodegas", text(partners, R.id.txtHeader));
		ListView names = (ListView) partners.findViewById(R.id.listViewPartners);
		assertEquals(2, names.getAdapter().getCount());
		assertEquals("Bodega La Cepa", rowText(names, 0));
		assertEquals("Bodega Monastrell", rowText(names, 1));
	}

	@Test
	public void aPartnersDetailShowsItAndOpensEachChannel() throws Exception {
		ControlPartnersCats cats = open(mainMenu(), "Partners", ControlPartnersCats.class);
		ControlPartnersList partners = start(ControlPartnersList.class, pick(cats, (ListView) cats.findViewById(R.id.listViewPartnersCats), 0));
		// Without a qualifier the English data show, so row 1 is Monastrell Winery here and Bodega
		// Monastrell in the Spanish test.
		ControlPartnerDesc desc = start(ControlPartnerDesc.class, pick(partners, (ListView) partners.findViewById(R.id.listViewPartners), 1));
		assertEquals("Monastrell Winery", text(desc, R.id.txtHeader));
		assertEquals("Family winery with tours and tastings.", text(desc, R.id.textData));
		assertNotNull(((ImageView) desc.findViewById(R.id.imgHeader)).getDrawable());
		assertNotNull(((ImageView) desc.findViewById(R.id.imgViewLogo)).getDrawable());

		desc.findViewById(R.id.imgViewTlf).performClick();
		// The phone dialog names the partner and the number. Only its OK button queues the tel:
		// intent.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Monastrell Winery", ((TextView) dialog.findViewById(R.id.textPhoneName)).getText().toString());
		assertEquals("555 200 001", ((TextView) dialog.findViewById(R.id.textPhoneNumber)).getText().toString());
		dialog.findViewById(R.id.butOk).performClick();
		assertEquals("tel:555 200 001", shadowOf(desc).getNextStartedActivity().getDataString());

		desc.findViewById(R.id.imgViewUbi).performClick();
		// The location dialog offers GPS navigation or the app's own map, so it is opened twice to
		// try both.
		ShadowDialog.getLatestDialog().findViewById(R.id.butGps).performClick();
		assertEquals("google.navigation:q=38.48,-1.33", shadowOf(desc).getNextStartedActivity().getDataString());
		desc.findViewById(R.id.imgViewUbi).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.butMap).performClick();
		ControlMap map = start(ControlMap.class, shadowOf(desc).getNextStartedActivity());
		// The view holds the camera line plus a single marker, because the map opened from the
		// detail plots only this partner.
		assertEquals(2, mapView(map).getChildCount());
		assertNotNull(byText(map.getWindow().getDecorView(), "Monastrell Winery"));
		// The navigation URI shows 38.48 while the camera line begins 38.4799, so only that prefix
		// and the zoom are fixed.
		assertTrue(camera(map).startsWith("38.4799") && camera(map).endsWith("zoom 14.0"));

		desc.findViewById(R.id.imgViewWeb).performClick();
		assertEquals("http://www.monastrell.example", shadowOf(desc).getNextStartedActivity().getDataString());
		desc.findViewById(R.id.imgViewMail).performClick();
		Intent email = shadowOf(desc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The mail intent is wrapped in a chooser, and the scheme-specific part of the mailto data
		// is the address.
		assertEquals("info@monastrell.example", email.getData().getSchemeSpecificPart());
	}

	@Test
	public void aDetailHidesTheButtonsOfEmptyFields() throws Exception {
		mainMenu();
		// Partner 5 shows no phone or location button and no logo, while partner 2 shows a
		// location button but no mail button.
		ControlPartnerDesc museum = partner(5);
		assertEquals(View.GONE, museum.findViewById(R.id.imgViewTlf).getVisibility());
		assertEquals(View.GONE, museum.findViewById(R.id.imgViewUbi).getVisibility());
		assertEquals(View.VISIBLE, museum.findViewById(R.id.imgViewWeb).getVisibility());
		assertEquals(View.VISIBLE, museum.findViewById(R.id.imgViewMail).getVisibility());
		assertNull(((ImageView) museum.findViewById(R.id.imgViewLogo)).getDrawable());

		ControlPartnerDesc cepa = partner(2);
		assertEquals(View.VISIBLE, cepa.findViewById(R.id.imgViewUbi).getVisibility());
		assertEquals(View.GONE, cepa.findViewById(R.id.imgViewMail).getVisibility());
	}

	@Test
	public void theMapShowsThePartnersFiltersAndOpensAPartner() throws Exception {
		ControlInit init = mainMenu();
		ControlMap map = open(init, "Map", ControlMap.class);
		// The view holds the camera line plus four markers. The Wine Museum, whose location button
		// is hidden, is not among them.
		assertEquals(5, mapView(map).getChildCount());
		assertNull(byText(map.getWindow().getDecorView(), "Wine Museum"));

		// Satellite toggles between the hybrid and normal map types and swaps the button's
		// background drawable to match.
		click(map, "Satellite");
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, googleMap(map).getMapType());
		assertEquals(R.drawable.btn_satelite_sobre, shadowOf(map.findViewById(R.id.butSatelite).getBackground()).getCreatedFromResId());
		click(map, "Satellite");
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap(map).getMapType());
		assertEquals(R.drawable.btn_satelite, shadowOf(map.findViewById(R.id.butSatelite).getBackground()).getCreatedFromResId());

		// Tapping a marker row inserts its info window right after it, with the category name
		// inside that window.
		click(map, "El Lagar Restaurant");
		View infoWindow = byText(map.getWindow().getDecorView(), "Restaurants");
		assertNotNull(infoWindow);
		((View) infoWindow.getParent()).performClick();
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(ControlPartnerDesc.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("idSocio", 0));

		click(map, "Filter");
		ListView cats = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewPartnerCats);
		assertEquals(12, cats.getAdapter().getCount());
		// Picking category 0 in the filter dialog starts a map for that category and finishes the
		// old one. The new map shows two markers, without the restaurant.
		ControlMap wineries = start(ControlMap.class, pick(map, cats, 0));
		assertTrue(map.isFinishing());
		assertEquals(3, mapView(wineries).getChildCount());
		assertNull(byText(wineries.getWindow().getDecorView(), "El Lagar Restaurant"));

		click(wineries, "Menu");
		assertEquals(ControlInit.class.getName(), shadowOf(wineries).getNextStartedActivity().getComponent().getClassName());
		assertTrue(wineries.isFinishing());
		ControlMap again = open(init, "Map", ControlMap.class);
		click(again, "Back");
		assertTrue(again.isFinishing());
	}

	@Test
	public void theCameraFramesWineriesHotelsAndOilMillsWiderThanTheRest() throws Exception {
		mainMenu();
		// A lower zoom frames a wider area: category 5 gets zoom 10 and category 2 gets zoom 14,
		// at different centres. With category 0, which covers all partners, the camera matches
		// category 5.
		assertEquals("38.505904,-1.317701 zoom 10.0", camera(map(5, 0)));
		assertEquals("38.477465,-1.325168 zoom 14.0", camera(map(2, 0)));
		// All partners: the last one plotted by name (a winery) decides
		assertEquals("38.505904,-1.317701 zoom 10.0", camera(map(0, 0)));
	}
}
