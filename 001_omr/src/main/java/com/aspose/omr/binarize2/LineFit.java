package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;

/**
 * A line given by its slope, intercept and angle.
 *
 */
public class LineFit {
	/** The slope of the line. */
	protected double slope;

	/** The angle of the line. */
	protected double angle;

	/** The intercept of the line. */
	protected double intercept;

	/**
	 * Fits a line segment to the start and end points.
	 *
	 * @param start
	 *            the starting Point2.
	 * @param end
	 *            the end Point2.
	 */
	private void fitLine(Point2 start, Point2 end) {
		// Single-element arrays carry the outputs of slopeIntercept back; they start with the
		// current field values.
		double[] localSlope = { slope };
		double[] localIntercept = { intercept };
		GeometryUtils.slopeIntercept(start, end, localSlope, localIntercept);
		this.slope = localSlope[0];
		this.intercept = localIntercept[0];
		// atan gives radians, within (-pi/2, pi/2) for any finite slope.
		this.angle = Math.atan(this.getSlope());
	}

	/**
	 * Fits a line segment to the start and end points.
	 *
	 * @param p1
	 *            the starting PointF.
	 * @param p2
	 *            the end PointF.
	 */
	private void fitLine(PointF p1, PointF p2) {
		double[] localSlope = { slope };
		double[] localIntercept = { intercept };
		GeometryUtils.slopeIntercept(p1, p2, localSlope, localIntercept);
		this.slope = localSlope[0];
		this.intercept = localIntercept[0];
		this.angle = Math.atan(this.getSlope());
	}

	/**
	 * Create a line fit to the start and end points.
	 *
	 * @param start
	 *            Starting Point2.
	 * @param end
	 *            Ending Point2.
	 */
	public LineFit(Point2 start, Point2 end) {
		// Both point constructors derive angle from the fitted slope rather than taking it as
		// input.
		intercept = 0;
		fitLine(start, end);
	}

	/**
	 * Create a line fit to the start and end points.
	 *
	 * @param start
	 *            Starting PointF.
	 * @param end
	 *            Ending PointF.
	 */
	public LineFit(PointF start, PointF end) {
		intercept = 0;
		fitLine(start, end);
	}

	/**
	 * Constructor for the LineFit class.
	 *
	 * @param slope
	 *            the slope of the line.
	 * @param intercept
	 *            the intercept of the line.
	 * @param angle
	 *            the angle of the line.
	 */
	public LineFit(double slope, double intercept, double angle) {
		// angle is stored as given and not checked against slope.
		this.intercept = 0;
		this.slope = slope;
		this.intercept = intercept;
		this.angle = angle;
	}

	/**
	 * Copies the properties of another LineFit into this object.
	 *
	 * @param other
	 *            the line to copy.
	 */
	public LineFit(LineFit other) {
		this.slope = other.slope;
		this.intercept = other.intercept;
		this.angle = other.angle;
	}

	/**
	 * Returns the slope of the line.
	 *
	 * @return the slope of the line.
	 */
	public double getSlope() {
		return this.slope;
	}

	/**
	 * Returns the angle of the line.
	 *
	 * @return the angle of the line.
	 */
	public double getAngle() {
		return this.angle;
	}

	/**
	 * Returns the intercept of the line.
	 *
	 * @return the intercept of the line.
	 */
	public double getIntercept() {
		return this.intercept;
	}
}
