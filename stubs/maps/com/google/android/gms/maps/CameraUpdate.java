/*
 * Stand-in for the Google Maps Android API (not served by any registry): a plain view, no
 * rendering of tiles. Only the members that ControlMap calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where the camera is to go: a target and a zoom level. */
public final class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
