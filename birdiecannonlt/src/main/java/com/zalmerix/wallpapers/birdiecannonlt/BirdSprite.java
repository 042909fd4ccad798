/*
 * An AndEngine animated sprite built from tiled frames that also holds a separate texture region,
 * which getParticleTextureRegion returns as given.
 */
package com.zalmerix.wallpapers.birdiecannonlt;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BirdSprite extends AnimatedSprite {

	 private TextureRegion mParticleTextureRegion;

	public BirdSprite(TiledTextureRegion pTiledTextureRegion, TextureRegion pParticleTextureRegion) {
		// The sprite starts at 0,0; callers must place it.
		super(0, 0, pTiledTextureRegion);
		
		mParticleTextureRegion = pParticleTextureRegion;
	}
	
	public TextureRegion getParticleTextureRegion()
	{
		return mParticleTextureRegion;
	}

}
