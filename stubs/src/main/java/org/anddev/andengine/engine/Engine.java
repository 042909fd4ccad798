// Stand-in for AndEngine's Engine: no renderer, only its update loop. A Handler on the main Looper runs a
// frame about 60 times a second: first what runOnUpdateThread queued, then the engine's update handlers,
// then the scene. Touches from the wallpaper's surface reach the scene in camera coordinates.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final RunnableHandler mUpdateThreadRunnableHandler = new RunnableHandler();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastFrameMillis) / 1000f);
			Engine.this.mLastFrameMillis = now;
			Engine.this.mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	private Scene mScene;
	private float mSurfaceWidth;
	private float mSurfaceHeight;
	private long mLastFrameMillis;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
		this.mSurfaceWidth = this.mCamera.getWidth();
		this.mSurfaceHeight = this.mCamera.getHeight();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnableHandler.postRunnable(pRunnable);
	}

	public void start() {
		this.mLastFrameMillis = SystemClock.uptimeMillis();
		this.mHandler.removeCallbacks(this.mFrame);
		this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
	}

	public void stop() {
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	/** Gives a touch on the surface to the scene, in camera coordinates. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		if (this.mScene == null) {
			return false;
		}
		final float x = this.mCamera.getSceneX(pMotionEvent.getX(), this.mSurfaceWidth);
		final float y = this.mCamera.getSceneY(pMotionEvent.getY(), this.mSurfaceHeight);
		return this.mScene.onSceneTouchEvent(new TouchEvent(x, y));
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.mUpdateThreadRunnableHandler.onUpdate(pSecondsElapsed);
		// a handler may register another handler while it runs
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}
}
