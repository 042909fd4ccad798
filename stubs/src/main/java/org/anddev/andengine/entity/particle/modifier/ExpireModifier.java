// Stand-in for AndEngine's ExpireModifier: ends each particle that is older than its lifetime.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ExpireModifier implements IParticleModifier {
	private final float mLifeTime;

	public ExpireModifier(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		if (pParticle.getAge() > this.mLifeTime) {
			pParticle.setDead(true);
		}
	}
}
