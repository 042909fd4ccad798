// Stand-in for AndEngine's Sprite: a rectangle the size of its texture region that moves by its velocity
// and acceleration, is scaled from its top left corner and is changed by its shape modifiers. Nothing is drawn.
package org.anddev.andengine.entity.sprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite implements IShape {
	private final float mInitialX;
	private final float mInitialY;
	private final float mWidth;
	private final float mHeight;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	private float mX;
	private float mY;
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationX;
	private float mAccelerationY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mAlpha = 1;
	/**
	 * Alpha and rotation are only stored, since nothing is drawn, and contains ignores rotation,
	 * unlike AndEngine, whose hit test follows the shape's rotation.
	 */
	private float mRotation;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	protected Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		this.mInitialX = pX;
		this.mInitialY = pY;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureRegion = pTextureRegion;
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public float getVelocityX() {
		return this.mVelocityX;
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	public float getAccelerationY() {
		return this.mAccelerationY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	public void setAccelerationY(final float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	/** Whether the point lies in the sprite's scaled rectangle. */
	public boolean contains(final float pX, final float pY) {
		return pX >= this.mX && pX <= this.mX + this.getWidthScaled() && pY >= this.mY && pY <= this.mY + this.getHeightScaled();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// a modifier's listener may add modifiers; finished ones drop off
		for (final IShapeModifier shapeModifier : new ArrayList<IShapeModifier>(this.mShapeModifiers)) {
			shapeModifier.onUpdate(pSecondsElapsed, this);
			if (shapeModifier.isFinished()) {
				this.mShapeModifiers.remove(shapeModifier);
			}
		}
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		this.mX += this.mVelocityX * pSecondsElapsed;
		this.mY += this.mVelocityY * pSecondsElapsed;
	}

	/** Back to where the sprite was made, at rest, unscaled, opaque and with no modifiers. */
	@Override
	public void reset() {
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mVelocityX = 0;
		this.mVelocityY = 0;
		this.mAccelerationX = 0;
		this.mAccelerationY = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mAlpha = 1;
		this.mRotation = 0;
		this.mShapeModifiers.clear();
	}
}
