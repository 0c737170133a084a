/*
 * Stand-in for the Google Maps Android API (not served by any registry): a plain view, no
 * rendering of tiles. Only the members that ControlMap calls.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** A support Fragment whose view is the plain map: a list of the markers under the camera line. */
public class SupportMapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is a ScrollView of text rows, where the real fragment renders map tiles.
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		map = new GoogleMap(content);
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(content);
		return scroll;
	}

	/** The map of this fragment's view, or null before the view is made. */
	public final GoogleMap getMap() {
		return map;
	}
}
