/*
 * Shadows AssetManager's nativeList during tests so that a listing returns each top-level name
 * once, taken from Robolectric's own listing by cutting each entry at its first '/'.
 */
package com.belrorel.rutavinojumilla;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: Robolectric lists the framework's assets under "" with their whole paths
 * ("geoid_map/README.md"), where a device lists the folder ("geoid_map"). This lists them as a
 * device does, so that SplashDownload's asset copy meets what it meets on a device.
 */
@Implements(AssetManager.class)
public class DeviceAssetList extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
		// A null listing passes through unchanged.
		if (names == null)
			return null;
		// The LinkedHashSet drops the duplicates that splitting creates and keeps the listing's
		// first-seen order. "geoid_map/README.md" and "geoid_map/other" become one "geoid_map".
		Set<String> top = new LinkedHashSet<>();
		for (String name : names)
			top.add(name.split("/")[0]);
		return top.toArray(new String[0]);
	}
}
