/*
 * Reads a compiled XML resource with a pull parser and turns each "item" start tag into a
 * WallpaperItem, taking icon, image, name and particle from its attributes. Each item's selected
 * flag comes from the boolean preference keyed by its name, and if none is set the first item is
 * selected. Both settings screens build their lists here and use the toast helper for short
 * messages.
 */
package com.zalmerix.wallpapers.birdiecannon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class Util {

	public static ArrayList<WallpaperItem> GetItemsFromXml(Resources r, SharedPreferences prefs, int resourceId)
	{
		ArrayList<WallpaperItem> dataList = new ArrayList<WallpaperItem>();
		// Once any stored preference is true this stays true, so the fallback at the end is
		// skipped.
		boolean atLeastOne = false;

		XmlResourceParser xmlResourceParser = r.getXml( resourceId );

		// Starting at -1 matches no event, so the first pass goes straight to next(), which moves
		// onto the document's first event.
		int eventType = -1;
		while( eventType != XmlResourceParser.END_DOCUMENT )
		{
			if( eventType == XmlResourceParser.START_TAG )
			{
				if (xmlResourceParser.getName().equals("item"))
				{
					String icon = xmlResourceParser.getAttributeValue(null, "icon");
					String name = xmlResourceParser.getAttributeValue(null, "name");
					String image = xmlResourceParser.getAttributeValue(null, "image");
					String particle = xmlResourceParser.getAttributeValue(null, "particle");

					// The item's name is also its preference key; a missing key reads as false.
					WallpaperItem imageItem = new WallpaperItem(icon, image, name, particle, prefs.getBoolean(name, false));

					dataList.add(imageItem);
					if (!atLeastOne)
						atLeastOne = imageItem.selected;
				}
			}

			try {
				eventType = xmlResourceParser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// The resource must hold at least one item, since the fallback below reads the first
		// element of the list.
		xmlResourceParser.close();
		// if nothing is stored as selected, select the first item
		if (!atLeastOne)
			dataList.get(0).selected = true;
		return dataList;
	}

	public static void showToast(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
