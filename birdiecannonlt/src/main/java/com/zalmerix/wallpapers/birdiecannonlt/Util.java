package com.zalmerix.wallpapers.birdiecannonlt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Util {

	/**
	 * Cycle through the XML file for backgrounds or birds and return list of the item objects for each background
	 * or bird type.
	 * The sharedPref is needed to determine which objects need to be selected by default initially (and is checked against
	 * the saved preference settings).
	 */
	
	public static ArrayList<WallpaperItem> GetItemsFromXml (Resources res, SharedPreferences prefs, int which) {
		// Builds one WallpaperItem per item element in the XML resource, in document order. The
		// resource must hold at least one item, because get(0) is read when none is selected.
		ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
		boolean itemFound = false;
		// -1 matches no XmlPullParser event, so the first pass skips the tag check and goes
		// straight to next().
		int type = -1;

		XmlResourceParser parser = res.getXml(which);
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (parser.getName().equals("item")) {
					String icon = parser.getAttributeValue(null, "icon");
					String name = parser.getAttributeValue(null, "name");
					String image = parser.getAttributeValue(null, "image");
					String particle = parser.getAttributeValue(null, "particle");						
					// The item's name is the preference key for its selected state; a missing key
					// counts as unselected, and two items with one name share one key.
					WallpaperItem item = new WallpaperItem(icon, image, name, particle, prefs.getBoolean(name, false));
					items.add(item);
	
					if (item.selected) itemFound = true;
				} 
			}
			try {
				type = parser.next();
			} catch (XmlPullParserException xppe) {
				xppe.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		parser.close();
		
		// Ensure that at least one background or one bird type is selected 
		if (!itemFound) {
			// Only the returned list changes; nothing is written back to prefs here.
			items.get(0).selected = true;
		}
		return items;
	}	


	/**
	 * Pop up toast messages
	 */
	
	public static void showToast(Context activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
