/*
 * Runs a portrait 480x800 AndEngine live wallpaper in which birds, background birds and clouds
 * cross the sky, and touches fire cannon balls from the bottom centre toward the touch point. The
 * engine calls onLoadEngine, onLoadResources and onLoadScene in that order. The first reads the
 * preferences, the second registers for their changes and fetches the texture manager, and the
 * third builds the scene, its single per-frame handler and the sprites. The frame handler does all
 * collision testing, respawning and pool recycling. Preference changes are queued onto the update
 * thread and rebuild only the part they affect. Cannon balls and falling dead birds come from
 * fixed pools, where a sprite sitting at exactly (0, 0) counts as free.
 */
package com.zalmerix.wallpapers.birdiecannon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

import com.badlogic.gdx.math.Vector2;

public class LiveWallpaper extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	/**
	 * The scene is built with LAYER_COUNT (2) layers, so LAYER_TOP (1) is the last layer and
	 * getLayer(LAYER_TOP) is the same layer as getTopLayer(); clouds and background birds go on
	 * the bottom layer.
	 */
	private static final int LAYER_CLOUDS = 0;
	private static final int LAYER_TOP = LAYER_CLOUDS + 1;
	private static final int LAYER_COUNT = LAYER_TOP + 1;

	/**
	 * Serves as the default bird count, as one less than the dead-bird pool size, and as the
	 * highest slot index that loadBirds walks in order before it switches to random picks.
	 */
	public static final int NUM_BIRDS = 5;
	public static final int NUM_CLOUDS = 2;
	public static final int NUM_BGBIRDS = 3;
	
	/**
	 * The settings screen writes to this same SharedPreferences file, which is how its changes
	 * reach onSharedPreferenceChanged here.
	 */
	public static final String SHARED_PREFS_NAME = "birdiecannonltsettings";
	
	// ===========================================================
	// Fields
	// ===========================================================

	private Scene mScene;
	private SharedPreferences mPrefs;
	/**
	 * Static, so its value outlives one service instance in the process; while true, loadBirds
	 * returns without doing anything, so anything that wants a rebuild must first set it to false.
	 */
	public static boolean mBirdsRefreshed = false;

	private Sprite mBackground;
	private Texture mGeneralTexture;
	private Texture mBgTexture;
	private Texture mBirdTexture;
	private TextureRegion mCannonBallTextureRegion;
	private Sprite[] mCannonBallSprite;
	private TextureRegion mCloudTextureRegion;
	private Sprite[] mCloudSprites;
	private Sprite mPoofSprite;
	private TextureRegion mPoofTextureRegion;
	private TextureRegion mBgTextureRegion;

	private TextureRegion mDeadBirdTextureRegion;
	private Sprite[] mDeadBird;

	private TextureManager mTextureManager;

	private TiledTextureRegion mBgBirdTextureRegion;
	private AnimatedSprite[] mBgBirds;
	
	/**
	 * Positions, in the parsed bird list, of the items marked selected; loadBirds refills it on
	 * each rebuild.
	 */
	private final ArrayList<Integer> mBirdsSelected = new ArrayList<Integer>(NUM_BIRDS);
	
	private BirdSprite[] mBirds;
	private TiledTextureRegion[] mBirdTextureRegion;
	private TextureRegion[] mBirdParticleTextureRegion;
	
	/**
	 * Stays at -1 until onLoadEngine reads the preference, where -1 also marks a count that was
	 * never saved.
	 */
	private int mBirdCount = -1;
	/**
	 * Balls in flight: shootCannon adds one per launch and resetCannon subtracts one per ball
	 * returned to the pool.
	 */
	private int mCannonShotCount = 0;
	/**
	 * Size of the current cannon-ball pool, taken from the preference by loadCannonBalls.
	 */
	private int mCannonBallCount = 0;
	
	
	// ===========================================================
	// Lifecycle
	// ===========================================================
	
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// The "-1" default is the sentinel for a bird count that has never been saved.
		mBirdCount = Integer.parseInt(mPrefs.getString("preference_birdcount", "-1"));

		// On a first start, every bird listed in R.xml.birds is marked selected. The count itself
		// is not written, so this repeats on each start until a count is stored.
		if (mBirdCount == -1) {
			mBirdCount = NUM_BIRDS;

			final Editor editor = mPrefs.edit();
			
			final ArrayList<WallpaperItem> birds = Util.GetItemsFromXml(this.getResources(), mPrefs, R.xml.birds);
			WallpaperItem bli;
			for (int i = 0; i < birds.size(); i++) {
				bli = birds.get(i);
				editor.putBoolean(bli.name, true);
			}

			editor.commit();
		}
		
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// RatioResolutionPolicy keeps the 480:800 aspect on any screen, and all game coordinates
		// below are in this camera space.
		return new org.anddev.andengine.engine.Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
				CAMERA_WIDTH, CAMERA_HEIGHT), camera));
	}

	public void onLoadResources() {
		// From here on, edits to the wallpaper's preferences reach onSharedPreferenceChanged.
		mPrefs.registerOnSharedPreferenceChangeListener(this);

		// Every load and unload below goes through this manager, so onLoadResources must run
		// before onLoadScene.
		mTextureManager = this.mEngine.getTextureManager();
	}

	public Scene onLoadScene() {
		// The scene, touch listener and frame handler are created once per instance, while the
		// loads below run on every call, each guarded by its own state.
		if (this.mScene == null) {
			this.mScene = new Scene(LAYER_COUNT);
			
			this.mScene.setOnSceneTouchListener(this);

			this.mScene.registerUpdateHandler(new IUpdateHandler() {

				@Override
				public void reset() {
					// empty
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					// check for cannon ball collision
					for (int i = 0; i < mBirds.length; i++) {
						final BirdSprite bird = mBirds[i];
						for (int j = 0; j < mCannonBallSprite.length; j++) {
							final Sprite cannonBall = mCannonBallSprite[j];
							if (cannonBall.getY() < CAMERA_HEIGHT && bird.contains(cannonBall.getX(), cannonBall.getY())) {
								shootBird(bird, cannonBall);
							}
						}

						// A bird is respawned once it is fully past the left edge (x below minus
						// its scaled width) or past x = 481. For example, a bird 100 wide at scale
						// 1.2 respawns when x < -120.
						if (bird != null && (bird.getX() < (bird.getWidthScaled() * -1) || bird.getX() > (CAMERA_WIDTH + 1))) {
							updateBird(bird);
						}
					}
					
					// mBgBirds stays null when the service starts with background birds switched
					// off.
					for (int i = 0; mBgBirds != null && i < mBgBirds.length; i++) {
						final AnimatedSprite bgbird = mBgBirds[i];
						if (bgbird != null && (bgbird.getX() < (bgbird.getWidthScaled() * -1) || bgbird.getX() > (CAMERA_WIDTH + 1))) {
							updateBgBird(bgbird);
						}
					}

					for (int i = 0; i < mCloudSprites.length; i++) {
						final Sprite cloud = mCloudSprites[i];
						if (cloud != null) {
							// updateCloud itself returns early while the cloud is still on screen.
							updateCloud(cloud);
						}
					}

					// reset off screen objects
					for (int i = 0; i < mCannonBallSprite.length; i++) {
						resetCannon(mCannonBallSprite[i], false);
					}
					
					for (int i = 0; i < mDeadBird.length; i++) {
						resetDeadBird(mDeadBird[i]);
					}
				}
			});
		}

		// load our background objects next to
		// bottom layer
		loadGeneralObjects();

		// load background image
		loadBg();
		
		loadBGBirds();

		// load birds on top of bg
		mBirdsRefreshed = false;
		loadBirds(true);

		return this.mScene;
	}
	
	
	public void onLoadComplete() {
	}

	public void onSharedPreferenceChanged(final SharedPreferences pSharedPrefs, final String pKey) {
		// the scene is changed on the update thread, which is the one that walks it every frame
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Each key rebuilds only its own part of the scene.
				if (pKey.equals("preferences_background")) {
					loadBg();
				} else if (pKey.equals("preference_bgbirds")) {
					loadBGBirds();
				} else if (pKey.equals("preference_birdcount")) {
					// Falls back to NUM_BIRDS if the key has been removed. The flag is cleared so
					// loadBirds rebuilds with the new count, reusing the loaded bird textures.
					mBirdCount = Integer.parseInt(pSharedPrefs.getString(pKey, Integer.toString(NUM_BIRDS)));
					mBirdsRefreshed = false;
					loadBirds(false);
				} else if (pKey.equals("preference_cannoncount")) {
					loadCannonBalls();
				} else {
					// Any other key, such as a bird's selection flag or the speed, lands here.
					// loadBirds only rebuilds if mBirdsRefreshed is false. A speed change needs no
					// rebuild, because updateBird reads the speed at each respawn.
					loadBirds(false);
				}
			}
		});
	}

	// =========================================================== initialization
	// ===========================================================
	
	private void loadGeneralObjects() {
		// Runs once per instance; this texture and the sprites made from it are kept across later
		// onLoadScene calls.
		if (mGeneralTexture == null) {
			mGeneralTexture = new Texture(256, 128, TextureOptions.DEFAULT);
			// The offsets place each image within the 256x128 atlas. loadTexture uploads the atlas
			// after all regions are placed.
			mCannonBallTextureRegion = TextureRegionFactory.createFromResource(mGeneralTexture, this, R.drawable.cannon_ball, 45, 79);
			mPoofTextureRegion = TextureRegionFactory.createFromResource(mGeneralTexture, this, R.drawable.cloud, 56, 0);
			mCloudTextureRegion = TextureRegionFactory.createFromResource(mGeneralTexture, this, R.drawable.sky_cloud, 135, 0);
			mBgBirdTextureRegion = TextureRegionFactory.createTiledFromResource(mGeneralTexture, this, R.drawable.bird, 0, 79, 2, 1);
			mDeadBirdTextureRegion = TextureRegionFactory.createFromResource(mGeneralTexture, this, R.drawable.dead_bird, 0, 0);
			mTextureManager.loadTexture(mGeneralTexture);

			mCloudSprites = new Sprite[NUM_CLOUDS];
			for (int i = 0; i < NUM_CLOUDS; i++) {
				// Starting at minus the region width makes the first frame respawn the cloud,
				// since updateCloud's test x > -width fails when x equals -width.
				mCloudSprites[i] = new Sprite(mCloudTextureRegion.getWidth() * -1, 0, mCloudTextureRegion);
				mScene.getBottomLayer().addEntity(mCloudSprites[i]);
			}

			// One poof sprite is shared by every hit; shootBird moves it and adds it to the top
			// layer.
			mPoofSprite = new Sprite(0, 0, mPoofTextureRegion);

			// The dead-bird pool stays off every layer until shootBird places one; a sprite at (0,
			// 0) is free.
			mDeadBird = new Sprite[NUM_BIRDS+1];
			for (int i = 0; i < mDeadBird.length; i++) {
				mDeadBird[i] = new Sprite(0, 0, mDeadBirdTextureRegion);
			}
			
			// load in cannon balls
			this.loadCannonBalls();
		}
		
	}
	
	private void loadCannonBalls() {
		// The default pool is five balls.
		mCannonBallCount = Integer.parseInt(mPrefs.getString("preference_cannoncount", "5"));
		// the old pool's balls in flight leave with it
		for (int i = 0; mCannonBallSprite != null && i < mCannonBallSprite.length; i++) {
			removeEntity(mScene.getTopLayer(), mCannonBallSprite[i]);
		}
		// The new pool starts with every ball free, so the in-flight count starts again from zero.
		mCannonShotCount = 0;
		mCannonBallSprite = new Sprite[mCannonBallCount];
		for (int i = 0; i < mCannonBallSprite.length; i++) {
			// Position (0, 0) is the free marker that getCannonBall looks for.
			mCannonBallSprite[i] = new Sprite(0, 0, mCannonBallTextureRegion);
		}
	}

	private void loadBGTexture() {
		if (mBgTexture == null) {
			mBgTexture = new Texture(512, 1024, TextureOptions.DEFAULT);

			// The background is looked up by its drawable name, which the preference stores, with
			// "winter" as the default.
			final int bgId = this.getResources().getIdentifier(mPrefs.getString("preferences_background", "winter"), "drawable", this.getPackageName());
			mBgTextureRegion = TextureRegionFactory.createFromResource(mBgTexture, this, bgId, 0, 0);
			mTextureManager.loadTexture(mBgTexture);
		}
	}

	private void unloadBGTexture() {
		if (mBgTexture != null) {
			mBgTexture.clearTextureSources();
			mTextureManager.unloadTexture(mBgTexture);
			// Nulling the texture lets loadBGTexture's guard pass, so the next load reads the
			// preference again.
			mBgTexture = null;
			mBgTextureRegion = null;
		}
	}

	private void loadBg() {
		// Unloading first is what makes a changed background take effect; otherwise
		// loadBGTexture's guard would keep the old texture.
		unloadBGTexture();
		loadBGTexture();
		mBackground = new Sprite(0, 0, mBgTextureRegion);
		mScene.setBackground(new SpriteBackground(mBackground));
	}
	
	private void loadBGBirds() {
		final ILayer lyr = mScene.getBottomLayer();
		// When the array is non-null it holds NUM_BGBIRDS slots, so the loop bound matches.
		// Removals are queued through removeEntity.
		if (mBgBirds != null && mBgBirds.length > 0) {
			for (int i = 0; i < NUM_BGBIRDS; i++) {
				final AnimatedSprite bgBird = mBgBirds[i];
				if (bgBird != null) {
					removeEntity(lyr, bgBird);
				}
			}
		}
		// With the preference off, no birds are added. The old array is kept, but its birds have
		// been removed from the layer.
		if (mPrefs.getBoolean("preference_bgbirds", true)) {
			mBgBirds = new AnimatedSprite[NUM_BGBIRDS];
			for (int i = 0; i < NUM_BGBIRDS; i++) {
				mBgBirds[i] = getBackgroundBird();
				lyr.addEntity(mBgBirds[i]);
			}
		}
	}
	
	private AnimatedSprite getBackgroundBird() {
		// Each bird gets its own clone of the tiled region, because updateBgBird flips the region
		// itself; a shared region would flip every background bird at once.
		AnimatedSprite tmpBird = new AnimatedSprite(0, 0, mBgBirdTextureRegion.clone());
		updateBgBird(tmpBird);
		return tmpBird;
	}

	private void updateBgBird(AnimatedSprite bird) {
		// Background birds move at 10 to 45 pixels per second, at a height between 40 and 240.
		int birdSpeed = MathUtils.random(10, 45);
		final int yRand = (int)MathUtils.random(40.0f, 240.0f);
		int x = MathUtils.random(0, 10);
		bird.reset();
		// Clears a flip left from an earlier right-to-left pass when the bird's Y after reset() is
		// at or above the top edge.
		if (bird.getY() <= 0) {
			bird.getTextureRegion().setFlippedHorizontal(false);
		}
		// x is reused as a coin: values from 5 up send the bird in from the right at x = 479 with
		// negated speed and a flipped image.
		if ( x >= 5 ) {
			// enter from the right, flying left
			x = (CAMERA_WIDTH - 1);
			birdSpeed *= -1;
			bird.getTextureRegion().setFlippedHorizontal(true);
		} else {
			// The left start is minus the unscaled width, so the bird begins just off screen.
			x = (int)(bird.getWidth()*-1);
		}
		bird.setScale(MathUtils.random(0.7f, 1.3f));
		bird.setPosition(x, yRand);
		bird.setVelocityX(birdSpeed);
		// The tiled frames advance every 125 ms.
		bird.animate(125);
	}
	
	private void loadBirdTextures(ArrayList<WallpaperItem> birds) {
		// loadBirds unloads first on its refresh path, so the arrays are allocated fresh, sized to
		// the bird list.
		if (mBirdTexture == null) {
			mBirdTexture = new Texture(1024, 512, TextureOptions.DEFAULT);
			mBirdTextureRegion = new TiledTextureRegion[birds.size()];
			mBirdParticleTextureRegion = new TextureRegion[birds.size()];
		}

		// These are the atlas slots for the 1024x512 bird texture: item i's 3x2 tiled image goes
		// at (xVals[i], yVals[i]), and its feather image at (fXVals[i], fYVals[i]). With five
		// entries, the list can hold at most five items.
		final int[] xVals = new int[] {
			0, 253, 506, 759, 0
		};

		final int[] yVals = new int[] {
			0, 0, 0, 0, 197
		};

		final int[] fXVals = new int[] {
			253, 278, 303, 328, 353
		};

		final int[] fYVals = new int[] {
			197, 197, 197, 197, 197
		};

		int i = 0;
		int resId;
		for (WallpaperItem bli : birds) {
			resId = this.getResources().getIdentifier(bli.image, "drawable", this.getPackageName());
			mBirdTextureRegion[i] = TextureRegionFactory.createTiledFromResource(mBirdTexture, this, resId, xVals[i], yVals[i], 3, 2);

			resId = this.getResources().getIdentifier(bli.particle, "drawable", this.getPackageName());
			mBirdParticleTextureRegion[i] = TextureRegionFactory.createFromResource(mBirdTexture, this, resId, fXVals[i], fYVals[i]);

			i++;
		}

		// The atlas is uploaded once, after every region has been placed on it.
		mTextureManager.loadTexture(mBirdTexture);
	}

	private void unloadBirdTextures() {
		if (mBirdTexture != null) {
			mBirdTexture.clearTextureSources();
			// Nulling the texture and region arrays lets the next loadBirdTextures call allocate
			// again.
			mTextureManager.unloadTextures(mBirdTexture);
			mBirdTexture = null;
			mBirdTextureRegion = null;
			mBirdParticleTextureRegion = null;
		}
	}

	private void loadBirds(boolean refreshTextures) {
		// Setting the flag right away makes repeated calls do nothing until someone clears it.
		if (!mBirdsRefreshed) {
			mBirdsRefreshed = true;
			// remove birds 
			final ILayer lyr = mScene.getLayer(LAYER_TOP);
			if (mBirds != null) {
				for (int i = 0; i < mBirds.length; i++) {
					final AnimatedSprite bird = mBirds[i];
					removeEntity(lyr, bird);
				}
			}

			// The items come back with their selected state taken from the preferences.
			final ArrayList<WallpaperItem> birds = Util.GetItemsFromXml(this.getResources(), mPrefs, R.xml.birds);
			// Only onLoadScene passes true. Settings-driven rebuilds reuse the loaded atlas and
			// regions.
			if (refreshTextures) {
				unloadBirdTextures();
				loadBirdTextures(birds);	
			}

			int j = 0;
			mBirdsSelected.clear();
			for (WallpaperItem bli : birds) {
				if (bli.selected) {
					mBirdsSelected.add(j); 
				}
				j++;
			}
			
			// add birds
			mBirds = new BirdSprite[mBirdCount];
			for (int i = 0; i < mBirdCount; i++) {
				// Each slot walks upward from its own index to the next selected item. Once the
				// walk passes NUM_BIRDS, it tries random indices until one is selected. With items
				// 0 and 4 selected and a count of 5, slots 0 to 4 get items 0, 4, 4, 4 and 4. The
				// walk ends only on a selected index, so at least one item must be selected.
				j = i;
				int randBird = i;
				if ( i > NUM_BIRDS ) {
					randBird = MathUtils.random(0, mBirdCount);
				}
				while(!mBirdsSelected.contains(randBird)) {
					if (j > NUM_BIRDS) {
						randBird = MathUtils.random(0, mBirdCount);
					} else {
						randBird = j;
					}
					j++;
				}
				
				// Clones give each bird its own region, so updateBird's flips affect only that
				// bird.
				mBirds[i] = new BirdSprite(mBirdTextureRegion[randBird].clone(), mBirdParticleTextureRegion[randBird].clone());

				// The bird is placed at an edge before it is added, so it is never drawn at its
				// construction point.
				updateBird(mBirds[i]);

				lyr.addEntity(mBirds[i]);
			}
		}
	}

	private void updateBird(BirdSprite bird) {
		// The speed preference is read at every respawn, so a new top speed reaches each bird the
		// next time it re-enters. With "20", every speed is exactly 20.
		int birdSpeed = MathUtils.random(20, Integer.parseInt(mPrefs.getString("preference_birdspeed", "100")));
		int x = MathUtils.random(0, 10);
		bird.reset();
		if (bird.getY() <= 0) {
			bird.getTextureRegion().setFlippedHorizontal(false);
		}
		if ( x >= 5 ) {
			// enter from the right, flying left
			x = (CAMERA_WIDTH - 1);
			birdSpeed *= -1;
			bird.getTextureRegion().setFlippedHorizontal(true);
		} else {
			x = (int)(bird.getWidth()*-1);
		}
		bird.setScale(MathUtils.random(0.7f, 1.3f));
		// The height is chosen to avoid the birds already near the entry x.
		bird.setPosition(x, getBirdY(x));
		bird.setVelocityX(birdSpeed);
		bird.animate(125);
	}

	/**
	 * Tries up to 20 random heights in 20..600 and returns the first that overlaps no other bird's
	 * box. The boxes use each other bird's unscaled size at its current position, with the
	 * candidate at currX. Null slots count as clear.
	 */
	private int getBirdY(float currX) {
		int yRand = 0;
		// With an empty bird array, the loop never runs and 0 is returned.
		boolean cont = mBirds.length > 0;
		int found = 0;
		// failsafe break 
		int count = 0;
		final int maxLoop = 20;
		while (cont && count < maxLoop) {
			found = 0;
			yRand = (int)MathUtils.random(20.0f, 600.0f);
			for (int i = 0; i < mBirds.length; i++) {
				final BirdSprite bird = mBirds[i];
				if (bird == null) {
					found++;
					continue;
				}

				float y = bird.getY();
				float x = bird.getX();

				// Two boxes are apart if one lies wholly above, below, left or right of the other.
				// For example, against a bird at y = 100 that is 80 tall, yRand = 250 is clear
				// because 250 > 180.
				if (yRand + bird.getHeight() < y || yRand > ( bird.getHeight() + y ) ||
					( currX + bird.getWidth() ) < x ||  currX > ( bird.getWidth() + x ) ) {
					found++;
				}
			}

			if (found >= mBirds.length) {
				cont = false;
			}

			// increase failsafe count
			count++;
		}

		// After 20 failed tries, the last candidate is returned even though it overlaps.
		return yRand;
	}

	private void shootCannon(float x, float y) {
		if (mCannonShotCount <= mCannonBallCount) {
			final Sprite cannonBall = getCannonBall();
			if ( cannonBall != null ) {
				mCannonShotCount++;
				// Velocity is twice the vector from the cannon at (240, 800) to the touch point.
				// libGDX's sub and mul change vTo in place and return it. A touch at (240, 400)
				// gives (0, -400) * 2 = (0, -800).
				final Vector2 vFrom = new Vector2(CAMERA_WIDTH/2, CAMERA_HEIGHT);
				final Vector2 vTo = new Vector2(x, y);
				final Vector2 vDir = vTo.sub(vFrom).mul(2);
	
				cannonBall.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT);
				cannonBall.setVelocity(vDir.x, vDir.y);
				// The ball accelerates downward at 800 pixels per second squared, so a ball fired
				// upward slows and falls back.
				cannonBall.setAccelerationY(800.0f);
	
				mScene.getTopLayer().addEntity(cannonBall);
			}
		}
	}

	/**
	 * A free ball sits exactly at its construction point (0, 0), which reset() restores in
	 * resetCannon. Null means every ball is in flight.
	 */
	private Sprite getCannonBall() {
		// get an inactive cannon
		for (int i = 0; i < mCannonBallSprite.length; i++) {
			final Sprite cannonBall = mCannonBallSprite[i];
			if (cannonBall.getX() == 0 && cannonBall.getY() == 0) {
				return cannonBall;
			}
		}
		return null;
	}

	private void resetCannon(Sprite cannonBall, boolean destroy) {
		// A ball is returned when forced, or when it is past the left or right edge, or a full
		// height below the bottom. A ball above the top is kept, because its acceleration brings
		// it back down.
		if ( destroy || cannonBall.getX() < 0  ||
			 cannonBall.getX() > CAMERA_WIDTH  || cannonBall.getY() > (CAMERA_HEIGHT + cannonBall.getHeight()) ) {

			this.removeEntity(mScene.getTopLayer(), cannonBall);

			cannonBall.reset();
			// The in-flight count drops so shootCannon can fire again.
			mCannonShotCount--;
		}
	}

	private void resetDeadBird(Sprite deadBird) {
		// Dead birds return to the pool once they leave the sides or bottom. A free one at (0, 0)
		// fails every test and stays put.
		if (deadBird.getX() < 0 || deadBird.getX() > CAMERA_WIDTH || deadBird.getY() > CAMERA_HEIGHT) {
			this.removeEntity(mScene.getTopLayer(), deadBird);

			deadBird.reset();
		}
	}

	private void shootBird(final BirdSprite bird, Sprite cannonBall) {
			// The ball's point is saved first, because resetCannon below moves the ball back to
			// (0, 0).
			final float x = cannonBall.getX();
			final float y = cannonBall.getY();

			final Vector2 vTo = new Vector2(bird.getX(), bird.getY());
			final Vector2 vFrom = new Vector2(cannonBall.getX(), cannonBall.getY());

			// The force is a unit vector from the ball to the bird, scaled to 500, so the dead
			// bird is knocked away from the ball. With the ball at (240, 520) and the bird at
			// (200, 500), it is about (-447, -224).
			final Vector2 force = vTo.sub(vFrom).nor().mul(500);
			
			Sprite deadBird = getDeadBird();
			// When all NUM_BIRDS + 1 dead birds are falling, the hit still bursts and respawns,
			// just without a falling body.
			if (deadBird != null) {
				deadBird.setPosition(bird.getX(), bird.getY());
				deadBird.setVelocity(force.x, force.y);
				deadBird.setAccelerationY(975.0f);
				deadBird.setScale(bird.getScaleX(), bird.getScaleY());
				mScene.getTopLayer().addEntity(deadBird);
			}

			this.resetCannon(cannonBall, true);

			// The feathers come from a 2x2 emitter half a bird height above the ball, at 185 per
			// second, up to 50 alive, using this bird's feather region.
			final ParticleSystem  particleSystem = new ParticleSystem(x, (y - (bird.getHeight()/2)), 2, 2, 185, 185, 50, bird.getParticleTextureRegion());

			// Particles could live 15 seconds, but the whole system is removed by the 3-second
			// timer below.
			particleSystem.addParticleModifier(new ExpireModifier(15));
			particleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
			particleSystem.addParticleInitializer(new IParticleInitializer() {
				public void onInitializeParticle(Particle pParticle) {
					// Each feather flies out at 325 pixels per second in a random direction. It
					// decelerates at 0.55 times its velocity, with 350 added downward. At angle 0
					// that gives velocity (325, 0) and acceleration (-178.75, 350).
					int ang = MathUtils.random(0, 359);
					float fVelocityX = (float) (Math.cos(Math.toRadians(ang)) * 325);
					float fVelocityY = (float) (Math.sin(Math.toRadians(ang)) * 325);
					pParticle.setVelocity(fVelocityX, fVelocityY);

					float fVelXopposite = TogglePosNeg(fVelocityX);
					float fVelYopposite = TogglePosNeg(fVelocityY);
					pParticle.setAcceleration(fVelXopposite * 0.55f, (fVelYopposite * 0.55f) + 350);
				}
			});

			// The poof's top-left is offset by a third of its size, so it sits roughly around the
			// hit point, lifted by half the bird's height.
			mPoofSprite.setPosition(x - (mPoofSprite.getWidth()/3), (y - (mPoofSprite.getHeight()/3)) - (bird.getHeight()/2));

			// Over 0.3 seconds, the alpha goes from 0 to 0.6 while the scale below grows from 0 to
			// 1. When the alpha change ends, the poof leaves the layer.
			final IShapeModifier mod = new AlphaModifier(0.3f, 0.0f, 0.6f);
			mod.setModifierListener(new IShapeModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
					removeEntity(mScene.getTopLayer(), mPoofSprite);
				}
			});
			
			// The hit bird is not removed; it is sent straight back to an edge as a new arrival.
			updateBird(bird);
			mPoofSprite.addShapeModifier(new ScaleModifier(0.3f, 0.0f, 1.0f));
			mPoofSprite.addShapeModifier(mod);

			// The timer fires once after 3 seconds. The removal then runs as a runnable inside the
			// scene's own update pass.
			this.getEngine().registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
	
					final RunnableHandler runnableRemoveHandler = new RunnableHandler();
					getEngine().getScene().registerUpdateHandler(runnableRemoveHandler);
	
					runnableRemoveHandler.postRunnable(new Runnable() {
						public void run() {
							removeEntity(getEngine().getScene().getBottomLayer(), particleSystem);
						}
					});
				}
			}));

			// Feathers go behind the birds on the bottom layer, and the poof goes in front on the
			// top layer.
			mScene.getBottomLayer().addEntity(particleSystem);
			mScene.getTopLayer().addEntity(mPoofSprite);
	}
		
	private Sprite getDeadBird() {
		for (int i = 0; i < mDeadBird.length; i++) {
			final Sprite deadBird = mDeadBird[i];
			// As with cannon balls, (0, 0) marks a free dead bird; null means the pool is
			// exhausted.
			if (deadBird.getX() == 0 && deadBird.getY() == 0) {
				return deadBird;
			}
		}
		return null;
	}

	private float TogglePosNeg(float fInputNumber) {
		// Subtracting twice the input negates it: 3 becomes 3 - 6 = -3.
		return fInputNumber - (fInputNumber * 2);
	}

	private void updateCloud(Sprite cloud) {
		// Nothing happens while any part of the cloud is on screen, between minus its width and
		// the right edge.
		if (cloud.getX() < CAMERA_WIDTH && cloud.getX() > cloud.getWidth()*-1) { 
			return;
		}

		cloud.reset();
		cloud.setScale(MathUtils.random(0.7f, 1.3f));
		// Clouds re-enter only from the left, flying right at 10 to 25 pixels per second, at a
		// height between 20 and 80.
		final int x = mCloudTextureRegion.getWidth() * -1;
		final int cloudSpeed = MathUtils.random(10, 25);
		final int yRand = (int)MathUtils.random(20.0f, 80.0f);
		cloud.setPosition(x, yRand);
		cloud.setVelocityX(cloudSpeed);
	}

	private void removeEntity(final ILayer layer, final IEntity entity) {
		// A null entity is ignored. Otherwise, the removal is queued instead of done inline, so
		// callers inside the frame handler or a modifier listener never change a layer during its
		// walk.
		if (entity == null)	return;
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				layer.removeEntity(entity);
			}
		});
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent tEvent) {
		shootCannon(tEvent.getX(), tEvent.getY());
		return true;
	}

}
