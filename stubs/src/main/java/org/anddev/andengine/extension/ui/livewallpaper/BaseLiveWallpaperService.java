// Stand-in for AndEngine's BaseLiveWallpaperService: a WallpaperService that, when Android creates it, loads
// the engine, its resources and its scene, and starts the engine's update loop; the WallpaperService.Engine
// that it gives Android passes the surface's size and its touches on to the AndEngine engine.
package org.anddev.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseLiveWallpaperService extends WallpaperService {
	protected org.anddev.andengine.engine.Engine mEngine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
		this.mEngine.start();
	}

	@Override
	public void onDestroy() {
		this.mEngine.stop();
		super.onDestroy();
	}

	public org.anddev.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	@Override
	public Engine onCreateEngine() {
		// This engine draws nothing, unlike AndEngine's, which renders the scene with OpenGL on
		// the wallpaper surface.
		return new Engine() {
			@Override
			public void onSurfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
				super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
				BaseLiveWallpaperService.this.mEngine.setSurfaceSize(pWidth, pHeight);
			}

			@Override
			public void onTouchEvent(final MotionEvent pEvent) {
				BaseLiveWallpaperService.this.mEngine.onTouch(pEvent);
			}
		};
	}
}
