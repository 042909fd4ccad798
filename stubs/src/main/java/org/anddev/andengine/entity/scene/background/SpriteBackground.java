// Stand-in for AndEngine's SpriteBackground: a sprite shown behind every layer of a scene.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		this.mSprite = pSprite;
	}

	public Sprite getSprite() {
		return this.mSprite;
	}
}
