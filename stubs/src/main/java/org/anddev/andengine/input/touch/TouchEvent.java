// Stand-in for AndEngine's TouchEvent: a touch, in scene coordinates.
package org.anddev.andengine.input.touch;

/**
 * No action is kept, unlike AndEngine, whose TouchEvent also tells down, move or up.
 */
public class TouchEvent {
	private final float mX;
	private final float mY;

	public TouchEvent(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
