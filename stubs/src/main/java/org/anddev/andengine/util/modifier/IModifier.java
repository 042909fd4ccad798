// Stand-in for AndEngine's IModifier: changes an item of type T over time, then is finished.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Moves the modifier on by pSecondsElapsed, changing pItem. */
	public void onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();
}
