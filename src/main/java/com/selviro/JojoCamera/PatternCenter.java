/*
 * Holds the centre and radius of a TriangleView's burst, computed from its source bitmap.
 */
package com.selviro.JojoCamera;

public final class PatternCenter {		
	public int x = 0;
	public int y = 0;
	public int radius = 0;
	final TriangleView owner;

	public PatternCenter(TriangleView view) {
		owner = view;

		x = owner.sourceBitmap.getWidth() / 2;
		y = owner.sourceBitmap.getHeight() / 2;
		// For a 600×400 source this is 1000 / 6 = 166 in integer division, a third of the mean
		// side.
		radius = ((owner.sourceBitmap.getWidth() + owner.sourceBitmap.getHeight()) / 6);
	}
}
