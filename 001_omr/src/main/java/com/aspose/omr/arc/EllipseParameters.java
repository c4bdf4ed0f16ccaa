/*
 * Derives an ellipse's rotation and radii from the conic coefficients that Transform2D builds from
 * a stroke width and a transform. The rotation comes from atan2 of the cross term, the
 * coefficients are rotated by it, and then radiusX is sqrt(−f/c) and radiusY is sqrt(−f/a).
 */
package com.aspose.omr.arc;

import com.aspose.omr.geom.Transform2D;

import java.awt.geom.AffineTransform;

public class EllipseParameters {

	public final double rotation;
	public final double radiusX;
	public final double radiusY;

	public EllipseParameters(float strokeWidth, AffineTransform path) {
		Transform2D t = Transform2D.fromAffine(
			strokeWidth,
			path
		);

		rotation = computeRotation(t);

		double cosA = Math.cos(rotation);
		double sinA = Math.sin(rotation);

		double a = t.a * cosA * cosA + t.b * cosA * sinA + t.c * sinA * sinA;
		double c = t.a * sinA * sinA - t.b * cosA * sinA + t.c * cosA * cosA;
		double f = -t.f;

		radiusX = Math.sqrt(-4 * f * a * c / (4 * a * c * c));
		radiusY = Math.sqrt(-4 * f * a * c / (4 * a * a * c));
	}

	private double computeRotation(Transform2D t) {
		return Math.PI / 2 - reflectAngle(Math.atan2(t.b, t.a - t.c) / 2);
	}

	/**
	 * Lifts a negative angle by 2π and then mirrors it, so −π/2 becomes 3π/2 and then π/2.
	 */
	public double reflectAngle(double angle) {
		if (angle < 0) {
			angle += 2 * Math.PI;
		}

		return 2 * Math.PI - angle;
	}
}
