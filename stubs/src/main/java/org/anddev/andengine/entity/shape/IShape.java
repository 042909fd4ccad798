// Stand-in for AndEngine's IShape: an entity with a scale and an alpha that shape modifiers change.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

public interface IShape extends IEntity {
	public void setScale(float pScale);

	public void setAlpha(float pAlpha);

	public void addShapeModifier(IShapeModifier pShapeModifier);
}
