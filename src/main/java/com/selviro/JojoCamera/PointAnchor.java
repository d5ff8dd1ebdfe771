/*
 * Pairs a perimeter point with the PatternCenter it converges on, for distance measurements.
 */
package com.selviro.JojoCamera;

import android.graphics.PointF;

public final class PointAnchor {		
	public PointF point;
	public PatternCenter center = null;
	final TriangleView owner;

	public PointAnchor(TriangleView view, PointF pointf, PatternCenter patterncenter) {
		owner = view;

		point = pointf;
		center = patterncenter;
	}
}
