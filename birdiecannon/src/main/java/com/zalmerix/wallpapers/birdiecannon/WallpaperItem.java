/*
 * Plain data holder for one wallpaper entry, whose sole constructor sets every field at once.
 */
package com.zalmerix.wallpapers.birdiecannon;

public class WallpaperItem {
	String icon;
	String image;
	String name;
	String particle;
	/**
	 * The constructor always overwrites this false default.
	 */
	boolean selected = false;
	public WallpaperItem(String icon, String image, String name, String particle, boolean selected)
	{
		this.icon = icon;
		this.image = image;
		this.name = name;
		this.particle = particle;
		this.selected = selected;
	}
}
