// Stand-in for AndEngine's Layer: a list of entities, each updated every frame.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;

public class Layer implements ILayer {
	private final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();

	@Override
	public void addEntity(final IEntity pEntity) {
		this.mEntities.add(pEntity);
	}

	@Override
	public boolean removeEntity(final IEntity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	@Override
	public int getEntityCount() {
		return this.mEntities.size();
	}

	@Override
	public IEntity getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// an entity may add or remove entities while it is updated
		for (final IEntity entity : new ArrayList<IEntity>(this.mEntities)) {
			entity.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for (final IEntity entity : this.mEntities) {
			entity.reset();
		}
	}
}
