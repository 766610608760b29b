/*
 * Has only static members; the private constructor stops instances.
 */
package com.cn.prinetix;

/**
 * Helpers for scroll effects.
 */
public final class ScrollUtils {

	private ScrollUtils() {
	}

	/**
	 * The base color with its alpha replaced by the given one (0 transparent, 1 opaque; values
	 * outside are clamped). getColorWithAlpha(0.5f, 0xffff6600) gives 0x7fff6600.
	 */
	public static int getColorWithAlpha(float alpha, int baseColor) {
		// The cast truncates: 0.5 × 255 = 127.5 becomes 127.
		int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
		int rgb = 0x00ffffff & baseColor;
		// rgb has no alpha bits, so the sum equals a bitwise or.
		return a + rgb;
	}
}
