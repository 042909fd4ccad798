// Stand-in for AndEngine's IParticleInitializer: sets up each new particle of a particle system.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleInitializer {
	public void onInitializeParticle(Particle pParticle);
}
