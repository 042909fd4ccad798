// Stand-in for AndEngine's ParticleSystem: while it is in a layer, it makes particles in its rectangle at a
// rate between the minimum and maximum per second, never more than the maximum alive at once, runs its
// initializers on each new particle, moves them, and lets its modifiers end them.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class ParticleSystem implements IEntity {
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private final ArrayList<Particle> mParticles = new ArrayList<Particle>();
	private float mParticlesDue;

	public ParticleSystem(final float pX, final float pY, final float pWidth, final float pHeight, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public int getParticleCount() {
		return this.mParticles.size();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final Particle particle : new ArrayList<Particle>(this.mParticles)) {
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier particleModifier : this.mParticleModifiers) {
				particleModifier.onUpdateParticle(particle);
			}
			if (particle.isDead()) {
				this.mParticles.remove(particle);
			}
		}

		this.mParticlesDue += MathUtils.random(this.mRateMinimum, this.mRateMaximum) * pSecondsElapsed;
		while (this.mParticlesDue >= 1 && this.mParticles.size() < this.mParticlesMaximum) {
			this.mParticlesDue--;
			final Particle particle = new Particle(this.mX + MathUtils.random(0, this.mWidth), this.mY + MathUtils.random(0, this.mHeight), this.mTextureRegion);
			for (final IParticleInitializer particleInitializer : this.mParticleInitializers) {
				particleInitializer.onInitializeParticle(particle);
			}
			this.mParticles.add(particle);
		}
		if (this.mParticles.size() >= this.mParticlesMaximum) {
			this.mParticlesDue = 0;
		}
	}

	@Override
	public void reset() {
		this.mParticles.clear();
		this.mParticlesDue = 0;
	}
}
