// Stand-in for AndEngine's MathUtils: random numbers in a range.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
	private static final Random RANDOM = new Random();

	/** A whole number from pMin to pMax, both included. */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	/** A number from pMin to pMax. */
	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
