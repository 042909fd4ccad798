/*
 * Starts the wallpaper service under Robolectric and checks the freshly built scene. The bottom
 * layer holds only clouds and background birds, the top layer NUM_BIRDS birds, the background
 * sprite is 480 wide, and the first start has marked all five birds selected. A second test starts
 * the service twice in one process. Because the refresh flag is static, it checks that the second
 * instance still builds its full flock.
 */
package com.zalmerix.wallpapers.birdiecannon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperStartTest {
	@Test
	public void startBuildsTheSceneAndMarksEveryBirdSelected() {
		final LiveWallpaper wallpaper = Robolectric.setupService(LiveWallpaper.class);
		final Scene scene = wallpaper.getEngine().getScene();

		assertNotNull(scene.getBackground().getSprite());
		assertEquals(480, (int) scene.getBackground().getSprite().getWidth());
		// Right after start, no feathers or dead birds exist yet, so the bottom layer count is
		// exactly clouds plus background birds.
		assertEquals(LiveWallpaper.NUM_CLOUDS + LiveWallpaper.NUM_BGBIRDS, scene.getBottomLayer().getEntityCount());
		assertEquals(LiveWallpaper.NUM_BGBIRDS, PlayTest.all(scene.getBottomLayer(), AnimatedSprite.class, 0).size());
		assertEquals(LiveWallpaper.NUM_BIRDS, PlayTest.all(scene.getTopLayer(), BirdSprite.class, 0).size());

		final SharedPreferences prefs = wallpaper.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, 0);
		final java.util.List<WallpaperItem> birds = Util.GetItemsFromXml(wallpaper.getResources(), prefs, R.xml.birds);
		assertEquals(5, birds.size());
		for (final WallpaperItem bird : birds) {
			assertTrue(bird.name, prefs.getBoolean(bird.name, false));
		}
	}

	@Test
	public void theServiceStartsAgainInTheSameProcess() {
		Robolectric.setupService(LiveWallpaper.class);
		// The first instance leaves the static refresh flag true; onLoadScene must clear it for
		// this instance to get birds.
		final LiveWallpaper again = Robolectric.setupService(LiveWallpaper.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		assertEquals(LiveWallpaper.NUM_BIRDS, PlayTest.all(again.getEngine().getScene().getTopLayer(), BirdSprite.class, 0).size());
	}
}
