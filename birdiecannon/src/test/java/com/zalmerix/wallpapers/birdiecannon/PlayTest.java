/*
 * Drives the running wallpaper through real frames and touches and checks the results. The three
 * tests cover birds, clouds and background birds flying and re-entering, the cannon-ball pool's
 * limit and recycling, and a hit that makes feathers, a poof and a falling dead bird. all() finds
 * entities on a layer by type and, for plain sprites, by exact width. That width filter is how
 * balls, dead birds and the poof are told apart.
 */
package com.zalmerix.wallpapers.birdiecannon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Flight, fire and hit, as Android drives the wallpaper: frames on the main Looper, touches on its surface. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * These are the widths the tests expect for the ball, dead-bird and poof images; all() uses
	 * them to tell these plain sprites apart.
	 */
	private static final int BALL_SIZE = 24, DEAD_BIRD_SIZE = 48, POOF_SIZE = 64;

	private Scene scene;
	private WallpaperService.Engine surface;

	@Before
	public void start() {
		final LiveWallpaper wallpaper = Robolectric.setupService(LiveWallpaper.class);
		scene = wallpaper.getEngine().getScene();
		// onCreateEngine gives the platform-side wallpaper engine, whose onTouchEvent feeds the
		// scene's touch listener.
		surface = wallpaper.onCreateEngine();
	}

	static void idle(final long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(final float x, final float y) {
		surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> all(final ILayer layer, final Class<T> type, final int width) {
		final List<T> found = new ArrayList<T>();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			final IEntity entity = layer.getEntity(i);
			// A width of 0 matches every entity of the type. Any other width matches only sprites
			// of exactly that unscaled width, leaving out birds, and the cast assumes the type is
			// a Sprite.
			if (type.isInstance(entity) && (width == 0 || ((Sprite) entity).getWidth() == width && !(entity instanceof BirdSprite))) {
				found.add((T) entity);
			}
		}
		return found;
	}

	/** Holds every bird still, out of the way of a ball fired straight up from the cannon. */
	private List<BirdSprite> holdBirds() {
		final List<BirdSprite> birds = all(scene.getTopLayer(), BirdSprite.class, 0);
		for (final BirdSprite bird : birds) {
			bird.setVelocity(0, 0);
			// Every bird is moved to (380, 20), well right of the x = 240 column that a ball fired
			// straight up travels.
			bird.setPosition(380, 20);
		}
		return birds;
	}

	@Test
	public void birdsCloudsAndBackgroundBirdsFlyAndComeBackInFromAnEdge() {
		final List<BirdSprite> birds = all(scene.getTopLayer(), BirdSprite.class, 0);
		final float[] startX = new float[birds.size()];
		for (int i = 0; i < startX.length; i++) {
			startX[i] = birds.get(i).getX();
		}
		final BirdSprite gone = birds.get(0);
		// Moving a bird to x = 1000 puts it past the right edge, so the next frame respawns it.
		gone.setPosition(1000, 300);

		idle(2000);

		for (int i = 0; i < startX.length; i++) {
			final float speed = Math.abs(birds.get(i).getVelocityX());
			// With the default speed preference, bird speeds fall between 20 and 100.
			assertTrue(speed >= 20 && speed <= 100);
			assertNotEquals(startX[i], birds.get(i).getX(), 0.5f);
		}
		// back in from the left flying right, or from the right flying left
		assertTrue(gone.getX() > -gone.getWidthScaled() && gone.getX() < 480);
		// A respawned bird entering on the left half (x = -width) flies right; one entering at x =
		// 479 flies left.
		assertEquals(gone.getX() < 240, gone.getVelocityX() > 0);
		for (final Sprite sprite : all(scene.getBottomLayer(), Sprite.class, 0)) {
			assertNotEquals(0, sprite.getVelocityX(), 0);
			// The bound of 1.3 times the width covers the largest cloud or background bird scale.
			assertTrue(sprite.getX() > -1.3f * sprite.getWidth() && sprite.getX() < 480);
		}
	}

	@Test
	public void eachTouchFiresABallTowardItNoMoreThanTheCannonCountAtOnce() {
		holdBirds();
		// A touch straight above the cannon fires along x = 240 with velocity (0, -800) and
		// downward acceleration 800.
		touch(240, 400);
		idle(100);
		final List<Sprite> balls = all(scene.getTopLayer(), Sprite.class, BALL_SIZE);
		assertEquals(1, balls.size());
		final Sprite ball = balls.get(0);
		assertEquals(240, ball.getX(), 0);
		assertTrue(ball.getY() < 800 && ball.getVelocityY() < 0);
		assertEquals(800, ball.getAccelerationY(), 0);

		// Ten quick touches against a five-ball pool leave exactly five balls on the layer.
		for (int i = 0; i < 10; i++) {
			touch(100, 400);
		}
		idle(16);
		assertEquals(5, all(scene.getTopLayer(), Sprite.class, BALL_SIZE).size());

		// balls that leave the screen, by the side or the bottom, go back to the pool
		idle(3000);
		assertEquals(0, all(scene.getTopLayer(), Sprite.class, BALL_SIZE).size());
		touch(240, 400);
		idle(16);
		assertEquals(1, all(scene.getTopLayer(), Sprite.class, BALL_SIZE).size());
	}

	@Test
	public void aBallInABirdBurstsItIntoFeathersAndADeadBirdFalls() {
		final BirdSprite bird = holdBirds().get(0);
		bird.setScale(1);
		// At scale 1 and (200, 500), the bird's box covers the column of a ball fired up along x =
		// 240.
		bird.setPosition(200, 500);
		touch(240, 400);
		// Steps frame by frame, up to 100 times, until the feather system appears.
		for (int i = 0; i < 100 && all(scene.getBottomLayer(), ParticleSystem.class, 0).isEmpty(); i++) {
			idle(16);
		}
		idle(16);

		final ParticleSystem feathers = all(scene.getBottomLayer(), ParticleSystem.class, 0).get(0);
		assertTrue(feathers.getParticleCount() > 0);
		final Sprite dead = all(scene.getTopLayer(), Sprite.class, DEAD_BIRD_SIZE).get(0);
		assertEquals(200, dead.getX(), 20);
		assertEquals(500, dead.getY(), 20);
		assertEquals(975, dead.getAccelerationY(), 0);
		assertEquals(1, all(scene.getTopLayer(), Sprite.class, POOF_SIZE).size());
		assertEquals(0, all(scene.getTopLayer(), Sprite.class, BALL_SIZE).size());
		// The hit bird has been sent back to an edge, at minus its width or at x = 479.
		assertTrue(bird.getX() < -80 || bird.getX() > 470);

		final float deadSpeedY = dead.getVelocityY();
		idle(500);
		// Gravity of 975 makes the dead bird's downward speed grow.
		assertTrue(dead.getVelocityY() > deadSpeedY);
		assertEquals(0, all(scene.getTopLayer(), Sprite.class, POOF_SIZE).size());
		// The 3-second timer has removed the feathers, and the dead bird has fallen past the
		// bottom and returned to its pool.
		idle(3000);
		assertEquals(0, all(scene.getBottomLayer(), ParticleSystem.class, 0).size());
		assertEquals(0, all(scene.getTopLayer(), Sprite.class, DEAD_BIRD_SIZE).size());
	}
}
