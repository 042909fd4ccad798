/*
 * An animated sprite that also holds a second, untiled texture region, which callers can read back
 * through a getter.
 */
package com.zalmerix.wallpapers.birdiecannon;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BirdSprite extends AnimatedSprite {

	private TextureRegion mParticleTextureRegion;
	
	public BirdSprite( TiledTextureRegion birdTextureRegion, TextureRegion particleTextureRegion ) {
		// Starts at position 0,0, so callers must move the sprite into place after building it.
		super( 0, 0, birdTextureRegion );
		mParticleTextureRegion = particleTextureRegion;
	}
	
	public TextureRegion getParticleTextureRegion() {
		return mParticleTextureRegion;
	}
}
