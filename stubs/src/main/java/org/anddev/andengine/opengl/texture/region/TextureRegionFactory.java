// Stand-in for AndEngine's TextureRegionFactory: reads a drawable's real size (no density scaling) and
// places it in a texture at the given position.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Reads only the drawable's pixel bounds, with density scaling off and no image decoded, and
 * registers each new region with the texture.
 */
public class TextureRegionFactory {
	public static TextureRegion createFromResource(final Texture pTexture, final Context pContext, final int pDrawableResourceID, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options size = decodeSize(pContext, pDrawableResourceID);
		final TextureRegion region = new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight);
		pTexture.addTextureSource(region);
		return region;
	}

	public static TiledTextureRegion createTiledFromResource(final Texture pTexture, final Context pContext, final int pDrawableResourceID, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = decodeSize(pContext, pDrawableResourceID);
		final TiledTextureRegion region = new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight, pTileColumns, pTileRows);
		pTexture.addTextureSource(region);
		return region;
	}

	private static BitmapFactory.Options decodeSize(final Context pContext, final int pDrawableResourceID) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(pContext.getResources(), pDrawableResourceID, options);
		return options;
	}
}
