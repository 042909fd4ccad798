package com.zalmerix.wallpapers.birdiecannon;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// The wallpaper's settings screen, which the wallpaper picker opens (android:settingsActivity in xml/wallpaper.xml).
public class WallpaperSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getPreferenceManager().setSharedPreferencesName(LiveWallpaper.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
