// Stand-in for AndEngine's AnimatedSprite: a sprite one tile of its tiled region in size, that steps
// through the tiles once it is animated.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private long mFrameDurationMillis;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	/** Shows each tile in turn for pFrameDurationMillis, over and over. */
	public void animate(final long pFrameDurationMillis) {
		this.mFrameDurationMillis = pFrameDurationMillis;
		this.mAnimationSeconds = 0;
		this.getTextureRegion().setCurrentTileIndex(0);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.mFrameDurationMillis > 0) {
			this.mAnimationSeconds += pSecondsElapsed;
			final TiledTextureRegion region = this.getTextureRegion();
			final long frame = (long) (this.mAnimationSeconds * 1000 / this.mFrameDurationMillis);
			region.setCurrentTileIndex((int) (frame % region.getTileCount()));
		}
	}
}
