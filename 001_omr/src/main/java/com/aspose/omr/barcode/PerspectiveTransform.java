/*
 * Maps points through a 3x3 projective matrix, dividing by the third row's result for each point.
 * fromQuadPair builds the matrix that sends one four-corner quad onto another. It maps the source
 * quad to the unit square, using the inverse of squareToQuad, then maps the square onto the
 * destination quad. Instances never change after construction, and transformInPlace rewrites an
 * interleaved x,y array.
 */
package com.aspose.omr.barcode;

public class PerspectiveTransform extends PointTransform {
	private final float m00, m10, m20;
	private final float m01, m11, m21;
	private final float m02, m12, m22;

	/**
	 * Arguments are row-major: the first three form the x row, the next three the y row and the
	 * last three the divisor row.
	 */
	public PerspectiveTransform(float m00, float m01, float m02, float m10,
			float m11, float m12, float m20, float m21, float m22) {
		this.m00 = m00; this.m10 = m10; this.m20 = m20;
		this.m01 = m01; this.m11 = m11; this.m21 = m21;
		this.m02 = m02; this.m12 = m12; this.m22 = m22;
	}

	public static PerspectiveTransform fromQuadPair(
			float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
			float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3) {
		PerspectiveTransform quadToSquare = quadToSquare(x0, y0, x1, y1, x2, y2, x3, y3);
		// multiply applies its argument first, so a point goes from the source quad to the square
		// and then to the destination quad, and corner (x0,y0) lands on (u0,v0).
		return squareToQuad(u0, v0, u1, v1, u2, v2, u3, v3).multiply(quadToSquare);
	}

	@Override
	public void transformInPlace(float[] fs) {
		var length = fs.length;
		var m00 = this.m00; var m10 = this.m10; var m20 = this.m20;
		var m01 = this.m01; var m11 = this.m11; var m21 = this.m21;
		var m02 = this.m02; var m12 = this.m12; var m22 = this.m22;

		// Steps by two over x,y pairs, so the array length must be even; a point where w is 0 gets
		// infinite or NaN coordinates.
		for (var i = 0; i < length; i += 2) {
			float x = fs[i];
			float y = fs[i + 1];
			float w = m20 * x + m21 * y + m22;
			fs[i] = (m00 * x + m01 * y + m02) / w;
			fs[i + 1] = (m10 * x + m11 * y + m12) / w;
		}

	}
	/**
	 * Square corners (0,0), (1,0) and (0,1) go to points 0, 1 and 3. For the unit square itself
	 * (x1=1, x2=1, y2=1, others 0), sx and sy are 0, so the first branch yields the identity.
	 */
	private static PerspectiveTransform squareToQuad(
			float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
		float dx1 = x1 - x2;
		float dy1 = y3 - y2;
		float dx2 = x3 - x2;
		float dy2 = y1 - y2;
		float sx = x0 - x1 + x2 - x3;
		float sy = y0 - y1 + y2 - y3;

		// Zero sums mean the quad is a parallelogram and the map is affine; for
		// (0,0),(2,0),(3,1),(1,1), sx = 0-2+3-1 = 0, and (1,1) goes to (2+1, 0+1) = (3,1).
		if (sx == 0.0f && sy == 0.0f) {
			return new PerspectiveTransform(x1 - x0, x2 - x1, x0, y1 - y0,
					y2 - y1, y0, 0.0f, 0.0f, 1.0f);
		}

		// g and h fill the divisor row; det is 0 when the quad is degenerate, which makes them
		// infinite or NaN.
		float det   = dx1 * dy1 - dx2 * dy2;
		float g     = (sx * dy1 - dx2 * sy) / det;
		float h     = (dx1 * sy - sx * dy2) / det;

		return new PerspectiveTransform(x1 - x0 + g * x1, x3 - x0 + h * x3, x0,
				y1 - y0 + g * y1, y3 - y0 + h * y3, y0, g, h, 1.0f);
	}

	private static PerspectiveTransform quadToSquare(
			float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
		return squareToQuad(x0, y0, x1, y1, x2, y2, x3, y3).invert();
	}

	/**
	 * Builds the adjugate without dividing by the determinant; transformInPlace divides by w, so
	 * the scale cancels and points map as under the true inverse.
	 */
	private PerspectiveTransform invert() {
		return new PerspectiveTransform(
				m11 * m22 - m21 * m12, // m00
				m21 * m02 - m01 * m22, // m01
				m01 * m12 - m11 * m02, // m02
				m20 * m12 - m10 * m22, // m10
				m00 * m22 - m20 * m02, // m11
				m10 * m02 - m00 * m12, // m12
				m10 * m21 - m20 * m11, // m20
				m20 * m01 - m00 * m21, // m21
				m00 * m11 - m10 * m01  // m22
		);
	}

	/**
	 * Returns this times other, so the result applies other first and this second.
	 */
	private PerspectiveTransform multiply(PerspectiveTransform other) {
		return new PerspectiveTransform(
				m00 * other.m00 + m01 * other.m10 + m02 * other.m20,
				m00 * other.m01 + m01 * other.m11 + m02 * other.m21,
				m00 * other.m02 + m01 * other.m12 + m02 * other.m22,
				m10 * other.m00 + m11 * other.m10 + m12 * other.m20,
				m10 * other.m01 + m11 * other.m11 + m12 * other.m21,
				m10 * other.m02 + m11 * other.m12 + m12 * other.m22,
				m20 * other.m00 + m21 * other.m10 + m22 * other.m20,
				m20 * other.m01 + m21 * other.m11 + m22 * other.m21,
				m20 * other.m02 + m21 * other.m12 + m22 * other.m22
				);
	}
}
