/*
 * Plain holder pairing a wallpaper's icon, image, name and particle strings with a selection flag.
 */
package com.zalmerix.wallpapers.birdiecannonlt;

public class WallpaperItem {
	String icon, image, name, particle;
	/**
	 * The constructor always overwrites this default with its sel argument.
	 */
	boolean selected = false;
	
	public WallpaperItem (String icon, String image, String name, String particle, boolean sel) {
		this.icon = icon;
		this.image = image;
		this.name = name;
		this.particle = particle;
		this.selected = sel;
	}
}
