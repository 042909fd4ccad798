// Stand-in for AndEngine's TextureManager: the set of textures that are loaded.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	/**
	 * A texture counts as loaded at once here, while AndEngine waits for the GL thread to upload
	 * it.
	 */
	public boolean loadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public boolean unloadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

	public void unloadTextures(final Texture... pTextures) {
		for (final Texture texture : pTextures) {
			this.unloadTexture(texture);
		}
	}

	public boolean isTextureLoaded(final Texture pTexture) {
		return this.mTexturesLoaded.contains(pTexture);
	}

}
