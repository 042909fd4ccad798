/*
 * Exercises the settings screen, its bird and background pickers, and their effect on a running
 * wallpaper. The first tests check that the wallpaper's metadata names WallpaperSettings, that its
 * preference defaults are right, and which screens its entries open. They also check that changes
 * to bird count, cannon count, background birds and speed reach the scene after the queued
 * update-thread work runs. The bird-picker tests cover saving a choice, keeping between one bird
 * and the bird count, and recycled list rows. The last test checks that a chosen background
 * replaces and unloads the old texture. openBirdPicker seeds the preferences before opening the
 * picker, because the picker reads them when it builds its rows.
 */
package com.zalmerix.wallpapers.birdiecannon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalmerix.wallpapers.birdiecannon.PlayTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;


import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, its two pickers, and what they change in the running wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * This is the same preferences file the wallpaper and settings screen use, so values written
	 * here are what they read.
	 */
	private final SharedPreferences prefs = context.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, 0);

	private static List<BirdSprite> birds(final Scene scene) {
		return PlayTest.all(scene.getTopLayer(), BirdSprite.class, 0);
	}

	private static CheckBox box(final ListView list, final int position) {
		return (CheckBox) list.getChildAt(position).findViewById(R.id.rowItemSelected);
	}

	/**
	 * Writes the count and marks the given list positions selected before the picker opens. Idling
	 * the main looper then lets the list lay out its rows.
	 */
	private ListView openBirdPicker(final String birdCount, final int... saved) {
		final SharedPreferences.Editor editor = prefs.edit().putString("preference_birdcount", birdCount);
		final List<WallpaperItem> birds = Util.GetItemsFromXml(context.getResources(), prefs, R.xml.birds);
		for (final int i : saved) {
			editor.putBoolean(birds.get(i).name, true);
		}
		editor.commit();
		final ListView list = Robolectric.buildActivity(BirdSettings.class).setup().get().findViewById(R.id.birds);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void theWallpaperOpensTheSettingsScreenWhichOpensThePickers() throws Exception {
		final Intent service = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
		// The settings activity is read from the wallpaper service's manifest metadata, as the
		// wallpaper picker sees it.
		final WallpaperInfo info = new WallpaperInfo(context, context.getPackageManager().resolveService(service, PackageManager.GET_META_DATA));
		assertEquals(WallpaperSettings.class.getName(), info.getSettingsActivity());

		final WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		// These are the defaults shown when no value has been saved: speed 100, five birds, five
		// balls and background birds on.
		assertEquals("100", ((ListPreference) settings.findPreference("preference_birdspeed")).getValue());
		assertEquals("5", ((ListPreference) settings.findPreference("preference_birdcount")).getValue());
		assertEquals("5", ((ListPreference) settings.findPreference("preference_cannoncount")).getValue());
		assertTrue(((CheckBoxPreference) settings.findPreference("preference_bgbirds")).isChecked());
		final String[] opens = { BirdSettings.class.getName(), BackgroundSettings.class.getName(), "market://search?q=pub:Zalmerix" };
		for (int i = 0; i < opens.length; i++) {
			// Settings list positions 4, 5 and 6 open the bird picker, the background picker and a
			// data URI.
			settings.getPreferenceScreen().onItemClick(settings.getListView(), null, 4 + i, 4 + i);
			final Intent started = shadowOf(settings).getNextStartedActivity();
			assertEquals(opens[i], i < 2 ? started.getComponent().getClassName() : started.getDataString());
		}
	}

	@Test
	public void aChangedSettingReachesTheRunningWallpaper() {
		final LiveWallpaper wallpaper = Robolectric.setupService(LiveWallpaper.class);
		final Scene scene = wallpaper.getEngine().getScene();
		final WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();

		((ListPreference) settings.findPreference("preference_birdcount")).setValue("2");
		// Idling lets the change listener's queued runnable run on the update thread; a count of
		// "2" rebuilds the flock with two birds.
		idle(32);
		assertEquals(2, birds(scene).size());

		((ListPreference) settings.findPreference("preference_cannoncount")).setValue("1");
		idle(16);
		for (int i = 0; i < 3; i++) {
			// With a pool of one ball, three touches put only one ball on the layer.
			wallpaper.onCreateEngine().onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 100, 400, 0));
		}
		assertEquals(1, PlayTest.all(scene.getTopLayer(), Sprite.class, 24).size());

		final CheckBoxPreference bgBirds = (CheckBoxPreference) settings.findPreference("preference_bgbirds");
		bgBirds.setChecked(false);
		idle(32);
		// Unchecking removes every background bird, and checking again creates NUM_BGBIRDS new
		// ones.
		assertEquals(0, PlayTest.all(scene.getBottomLayer(), AnimatedSprite.class, 0).size());
		bgBirds.setChecked(true);
		idle(16);
		assertEquals(LiveWallpaper.NUM_BGBIRDS, PlayTest.all(scene.getBottomLayer(), AnimatedSprite.class, 0).size());

		((ListPreference) settings.findPreference("preference_birdspeed")).setValue("20");
		for (final BirdSprite bird : birds(scene)) {
			// A speed change does not rebuild the birds, so they are pushed off screen to force a
			// respawn that reads the new speed of exactly 20.
			bird.setPosition(1000, 300);
		}
		idle(100);
		for (final BirdSprite bird : birds(scene)) {
			assertEquals(20, Math.abs(bird.getVelocityX()), 0);
		}
	}

	@Test
	public void aServiceStartedWithBackgroundBirdsOffRuns() {
		prefs.edit().putBoolean("preference_bgbirds", false).commit();
		final Scene scene = Robolectric.setupService(LiveWallpaper.class).getEngine().getScene();
		idle(100);
		// With background birds off from the start, the bottom layer holds only the clouds, and
		// the frame loop keeps running without them.
		assertEquals(LiveWallpaper.NUM_CLOUDS, scene.getBottomLayer().getEntityCount());
	}

	@Test
	public void theBirdPickerSavesTheChosenBirdsAndTheWallpaperFliesOnlyThose() {
		final Scene scene = Robolectric.setupService(LiveWallpaper.class).getEngine().getScene();
		// The service's first start has marked all five birds selected, so clicking rows 1 to 3
		// leaves only rows 0 and 4 selected.
		final ListView list = openBirdPicker("5");
		assertEquals(5, list.getChildCount());
		assertEquals("Chum Chum", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.rowBirdName)).getText().toString());
		final ImageView icon = list.getChildAt(0).findViewById(R.id.rowItemIcon);
		assertEquals(R.drawable.chum_thumb, shadowOf(icon.getDrawable()).getCreatedFromResId());
		for (int i = 1; i < 4; i++) {
			box(list, i).performClick();
		}
		final BirdSettings picker = (BirdSettings) list.getContext();
		picker.findViewById(R.id.button).performClick();

		assertTrue(picker.isFinishing());
		assertTrue(prefs.getBoolean("Twitter Twit", false));
		// Saving writes true for each chosen bird and removes the key for each unchosen one.
		assertFalse(prefs.contains("Dopey"));
		idle(32);
		assertEquals(5, birds(scene).size());
		for (final BirdSprite bird : birds(scene)) {
			// chum_chum sits at (0, 0) of the bird texture, twitter_twit at (0, 197)
			assertEquals(0, bird.getTextureRegion().getTexturePositionX());
		}
	}

	@Test
	public void theBirdPickerKeepsBetweenOneBirdAndTheBirdCount() {
		final ListView list = openBirdPicker("2", 0, 1);
		// With a count of 2 and two birds saved, a third check is refused with a toast. Unchecking
		// both leaves the last one checked, because at least one bird must stay.
		box(list, 2).performClick();
		assertFalse(box(list, 2).isChecked());
		assertEquals("Only 2 birds can be selected", ShadowToast.getTextOfLatestToast());
		box(list, 0).performClick();
		box(list, 1).performClick();
		assertTrue(box(list, 1).isChecked());
		assertEquals("Must have at least one bird", ShadowToast.getTextOfLatestToast());
		list.getRootView().findViewById(R.id.button).performClick();
		assertTrue(prefs.getBoolean("Dopey", false));
		assertFalse(prefs.contains("Chum Chum"));
	}

	@Test
	public void aRecycledRowShowsAndSavesItsNewBird() {
		final ListView list = openBirdPicker("2", 0);
		// Asking for position 1 with row 0's view as the recycled view rebinds that view to the
		// second bird. Its box must then show that bird's unsaved state.
		list.getAdapter().getView(1, list.getChildAt(0), list);
		assertFalse(box(list, 0).isChecked());
		box(list, 0).performClick();
		list.getRootView().findViewById(R.id.button).performClick();
		assertTrue(prefs.getBoolean("Chum Chum", false) && prefs.getBoolean("Dopey", false));
	}

	@Test
	public void theBirdPickerTrimsTooManySavedBirdsToTheFirstOfTheCount() {
		final ListView list = openBirdPicker("2", 0, 2, 3, 4);
		for (int i = 0; i < 5; i++) {
			// Although four birds are saved, only the first two rows come up checked.
			assertEquals(i < 2, box(list, i).isChecked());
		}
	}

	@Test
	public void theBackgroundPickerSavesTheChosenBackgroundAndTheWallpaperLoadsIt() {
		final LiveWallpaper wallpaper = Robolectric.setupService(LiveWallpaper.class);
		final Texture before = wallpaper.getEngine().getScene().getBackground().getSprite().getTextureRegion().getTexture();
		final BackgroundSettings picker = Robolectric.buildActivity(BackgroundSettings.class).setup().get();
		final Gallery gallery = picker.findViewById(R.id.gallery);
		assertEquals(5, gallery.getAdapter().getCount());
		final ImageView thumb = (ImageView) gallery.getAdapter().getView(0, null, gallery);
		assertEquals(R.drawable.beach_thumb, shadowOf(thumb.getDrawable()).getCreatedFromResId());

		// Clicking gallery position 2 previews that background; the button then saves its name,
		// and the listener swaps the background texture.
		gallery.performItemClick(null, 2, 2);
		final ImageView shown = picker.findViewById(R.id.background);
		assertEquals(R.drawable.mountain, shadowOf(shown.getDrawable()).getCreatedFromResId());
		picker.findViewById(R.id.button).performClick();
		idle(16);

		assertEquals("mountain", prefs.getString("preferences_background", null));
		final Texture after = wallpaper.getEngine().getScene().getBackground().getSprite().getTextureRegion().getTexture();
		assertTrue(after != before);
		// The old background texture is unloaded, and the new one is loaded in its place.
		assertFalse(wallpaper.getEngine().getTextureManager().isTextureLoaded(before));
		assertTrue(wallpaper.getEngine().getTextureManager().isTextureLoaded(after));
	}
}
