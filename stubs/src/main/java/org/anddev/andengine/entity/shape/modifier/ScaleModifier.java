// Stand-in for AndEngine's ScaleModifier: changes a shape's scale over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ScaleModifier extends ShapeModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, pFromScale, pToScale);
	}

	@Override
	protected void onSetValue(final IShape pShape, final float pValue) {
		pShape.setScale(pValue);
	}
}
