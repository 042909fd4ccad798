// Stand-in for AndEngine's ILayer: one layer of a scene, holding its entities in drawing order.
package org.anddev.andengine.entity.layer;

import org.anddev.andengine.entity.IEntity;

public interface ILayer extends IEntity {
	public void addEntity(IEntity pEntity);

	public boolean removeEntity(IEntity pEntity);

	public int getEntityCount();

	public IEntity getEntity(int pIndex);
}
