// Stand-in for AndEngine's Particle: a sprite that knows its age and whether it has ended.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Particle extends Sprite {
	private float mAge;
	private boolean mDead;

	public Particle(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	public float getAge() {
		return this.mAge;
	}

	public boolean isDead() {
		return this.mDead;
	}

	public void setDead(final boolean pDead) {
		this.mDead = pDead;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		this.mAge += pSecondsElapsed;
	}
}
