// Stand-in for AndEngine's IUpdateHandler: something that the engine or a scene updates every frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
