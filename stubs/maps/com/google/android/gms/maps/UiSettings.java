/*
 * Stand-in for the Google Maps Android API (not served by any registry): a plain view, no
 * rendering of tiles. Only the members that ControlMap calls.
 */
package com.google.android.gms.maps;

/** Keeps the flags; the plain map view has no compass nor location button to show. */
public final class UiSettings {
	private boolean compassEnabled = true;
	private boolean myLocationButtonEnabled = true;

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
