// Stand-in for AndEngine's IShapeModifier: a modifier of a shape, with a listener told when it ends.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.IModifier;

public interface IShapeModifier extends IModifier<IShape> {
	public void setModifierListener(IShapeModifierListener pShapeModifierListener);

	public static interface IShapeModifierListener {
		public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape);
	}
}
