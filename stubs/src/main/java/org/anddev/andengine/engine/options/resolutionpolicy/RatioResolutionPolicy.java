// Stand-in for AndEngine's RatioResolutionPolicy. Nothing is drawn here, so it holds nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * The ratio is ignored here, unlike AndEngine, which fits the view to it.
	 */
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
