// Stand-in for AndEngine's TextureOptions: how a texture is filtered and wrapped. Nothing is drawn here.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
}
