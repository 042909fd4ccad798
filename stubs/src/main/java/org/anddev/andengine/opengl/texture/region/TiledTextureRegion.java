// Stand-in for AndEngine's TiledTextureRegion: a texture region cut into columns and rows of equal tiles,
// one of which is current.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return this.getWidth() / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.getHeight() / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	/**
	 * Only stores the index and never checks it against getTileCount, while AndEngine also moves
	 * the region's texture coordinates to that tile.
	 */
	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	@Override
	public TiledTextureRegion clone() {
		final TiledTextureRegion clone = new TiledTextureRegion(this.getTexture(), this.getTexturePositionX(), this.getTexturePositionY(), this.getWidth(), this.getHeight(), this.mTileColumns, this.mTileRows);
		clone.setFlippedHorizontal(this.isFlippedHorizontal());
		return clone;
	}
}
