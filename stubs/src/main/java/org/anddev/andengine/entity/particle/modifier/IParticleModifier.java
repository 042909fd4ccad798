// Stand-in for AndEngine's IParticleModifier: changes each living particle of a particle system every frame.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleModifier {
	public void onUpdateParticle(Particle pParticle);
}
