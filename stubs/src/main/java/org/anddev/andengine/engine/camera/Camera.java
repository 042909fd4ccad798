// Stand-in for AndEngine's Camera: the visible part of the scene, in scene coordinates.
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Scene x of a point at pSurfaceX on a surface pSurfaceWidth wide. */
	public float getSceneX(final float pSurfaceX, final float pSurfaceWidth) {
		return this.mX + pSurfaceX * this.mWidth / pSurfaceWidth;
	}

	/** Scene y of a point at pSurfaceY on a surface pSurfaceHeight high. */
	public float getSceneY(final float pSurfaceY, final float pSurfaceHeight) {
		return this.mY + pSurfaceY * this.mHeight / pSurfaceHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
