/*
 * Stand-in for the Google Maps Android API (not served by any registry): a plain view, no
 * rendering of tiles. Only the members that ControlMap calls.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Keeps the map type and the camera, shown on a first line, and shows each marker as a tappable
 * row with its title and icon. A tap on a marker shows its info window below it; a tap on the
 * info window calls the OnInfoWindowClickListener.
 */
public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final LinearLayout view;
	private final TextView cameraLine;
	private int mapType = MAP_TYPE_NORMAL;
	private final UiSettings uiSettings = new UiSettings();
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private View infoWindow;

	GoogleMap(LinearLayout view) {
		this.view = view;
		cameraLine = new TextView(view.getContext());
		view.addView(cameraLine);
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	/** No location layer to show on the plain view. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	/** Moves the camera at once; the first line shows its target and zoom. */
	public void animateCamera(CameraUpdate update) {
		cameraLine.setText(update.target.latitude + "," + update.target.longitude + " zoom " + update.zoom);
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(options.getPosition(), options.getTitle());
		TextView row = new TextView(view.getContext());
		row.setText(marker.getTitle());
		if (options.getIcon() != null)
			row.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().resourceId, 0, 0, 0);
		// A tap only opens the info window. The real map by default also centres the camera on the
		// marker, which never happens here.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfoWindow(v, marker);
			}
		});
		view.addView(row);
		return marker;
	}

	private void showInfoWindow(View markerRow, final Marker marker) {
		if (infoWindow != null)
			view.removeView(infoWindow);
		infoWindow = null;
		if (infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.getInfoWindow(marker);
			if (infoWindow == null)
				infoWindow = infoWindowAdapter.getInfoContents(marker);
		}
		if (infoWindow == null) {
			TextView title = new TextView(view.getContext());
			title.setText(marker.getTitle());
			infoWindow = title;
		}
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onInfoWindowClickListener != null)
					onInfoWindowClickListener.onInfoWindowClick(marker);
			}
		});
		// The window is a live view added after the marker's row. The real map draws it as an
		// image, so only the whole window takes taps.
		view.addView(infoWindow, view.indexOfChild(markerRow) + 1,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
