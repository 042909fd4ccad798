// Stand-in for AndEngine's Texture: a sheet that holds the regions placed in it.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Texture {
	private final ArrayList<TextureRegion> mTextureSources = new ArrayList<TextureRegion>();

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public void addTextureSource(final TextureRegion pTextureRegion) {
		this.mTextureSources.add(pTextureRegion);
	}

	public void clearTextureSources() {
		this.mTextureSources.clear();
	}
}
