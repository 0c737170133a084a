/*
 * Stand-in for the Google Maps Android API (not served by any registry): a plain view, no
 * rendering of tiles. Only the members that ControlMap calls.
 */
package com.google.android.gms.maps;

/** The plain map view has no compass nor location button: the settings change nothing. */
public final class UiSettings {
	/**
	 * Does nothing; Google Maps shows or hides the compass.
	 */
	public void setCompassEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
