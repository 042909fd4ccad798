// Stand-in for AndEngine's TimerHandler: calls its callback once, when the given seconds have passed.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final ITimerCallback mTimerCallback;
	private float mSecondsPassed;
	private boolean mCalled;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mCalled) {
			this.mSecondsPassed += pSecondsElapsed;
			if (this.mSecondsPassed >= this.mTimerSeconds) {
				this.mCalled = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		this.mSecondsPassed = 0;
		this.mCalled = false;
	}
}
