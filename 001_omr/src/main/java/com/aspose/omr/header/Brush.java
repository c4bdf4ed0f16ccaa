/*
 * Builds fill descriptions through static factories, each of which sets only the fields its kind
 * of fill needs and leaves the rest null. The result is then read back through plain getters. A
 * caller has to check getType first, and for the empty type also getFlags, to know which getters
 * hold data. Solid, hatch and tile brushes validate their arguments, while empty and gradient
 * brushes accept anything.
 */
package com.aspose.omr.header;

import com.aspose.omr.gdi.HatchStyle;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Immutable carrier of brush information
 */
public final class Brush implements Cloneable {
	/**
	 * Stays 0 for every factory except createGradient, which sets it to 1. This is the only thing
	 * that separates a gradient from a plain empty brush, since both carry type TYPE_EMPTY.
	 */
	int flags = 0;
	/**
	 * Codes in use are 0 for solid, 1 for empty and gradient, 2 for hatch and 5 for tile; only the
	 * first two have named constants.
	 */
	int type;
	Color color;
	HatchStyle hatchStyle;
	BufferedImage image;
	Rectangle tile;
	/**
	 * Set only by createGradient, with two entries holding the start and then the end; null for
	 * every other brush.
	 */
	Point[] points;
	Color[] gradientColors;

	public static final int TYPE_SOLID = 0;
	public static final int TYPE_EMPTY = 1;

	/**
	 * Private, so every instance comes from a factory and receives its type code there.
	 */
	private Brush(int type, Color color, HatchStyle hatchStyle, BufferedImage image, Rectangle tile) {
		this.type = type;
		this.color = color;
		this.hatchStyle = hatchStyle;
		this.image = image;
		this.tile = tile;
	}
	/**
	 * Creates brush for solid fill.
	 * @param color Fill color.
	 * @return Solid brush.
	 */
	public static Brush createSolid(Color color) {
		if (color == null) {
			throw new IllegalArgumentException("Color can't be null");
		}
		return new Brush(TYPE_SOLID, color, null, null, null);
	}
	/**
	 * Creates brush for empty fill.
	 * @return Empty brush.
	 */
	public static Brush createEmpty() {
		return new Brush(TYPE_EMPTY, null, null, null, null);
	}
	/**
	 * Creates brush for hatch fill.
	 * @param color Foreground color.
	 * @param hatchStyle Hatch style.
	 * @return Hatch brush.
	 */
	public static Brush createHatch(Color color, HatchStyle hatchStyle) {
		// The hatch style is checked before the color, so a call with both null reports the hatch
		// style.
		if (hatchStyle == null) {
			throw new IllegalArgumentException("Hatch style can't be null");
		}
		if (color == null) {
			throw new IllegalArgumentException("Color can't be null");
		}
		return new Brush(2, color, hatchStyle, null, null);
	}
	/**
	 * Creates brush for tile fill.
	 * @param image Brush image.
	 * @param tile Tile rectangle.
	 * @return Tile brush.
	 */
	public static Brush createTile(BufferedImage image, Rectangle tile) {
		if (image == null) {
			throw new IllegalArgumentException("Image can't be null");
		}
		if (tile == null) {
			throw new IllegalArgumentException("Tile can't be null");
		}
		return new Brush(5, null, null, image, tile);
	}
	/**
	 * Creates gradient fill.
	 * @param fromX Gradient start x-coordinate.
	 * @param fromY Gradient start y-coordinate.
	 * @param fromColor Start color.
	 * @param toX Gradient end x-coordinate.
	 * @param toY Gradient end y-coordinate.
	 * @param toColor End color.
	 * @return Gradient brush.
	 */
	public static Brush createGradient(int fromX, int fromY, Color fromColor, int toX, int toY, Color toColor) {
		// No null checks here, so null colors end up inside gradientColors.
		Brush gradient = new Brush(TYPE_EMPTY, null, null, null, null);
		gradient.flags = TYPE_EMPTY;
		gradient.points = new Point[] {new Point(fromX, fromY), new Point(toX, toY)};
		gradient.gradientColors = new Color[] {fromColor, toColor};
		return gradient;
	}
	/**
	 * Gets brush flags.
	 * @return Brush flags.
	 */
	public int getFlags() {
		return flags;
	}
	/**
	 * Gets brush type.
	 * @return Brush type.
	 */
	public int getType() {
		return type;
	}
	/**
	 * Gets brush color.
	 * @return Brush color.
	 */
	public Color getColor() {
		return color;
	}
	/**
	 * Gets hatch style.
	 * @return Hatch style.
	 */
	public HatchStyle getHatchStyle() {
		return hatchStyle;
	}
	/**
	 * Gets brush image.
	 * @return Brush image.
	 */
	public BufferedImage getImage() {
		return image;
	}
	/**
	 * Gets tile rectangle.
	 * @return Tile rectangle.
	 */
	public Rectangle getTile() {
		return tile;
	}
	/**
	 * Gets gradient points array.
	 * @return Gradient points array.
	 */
	public Point[] getPoints() {
		// Returns the stored array itself, so changes made by the caller show up in this brush.
		return points;
	}
	/**
	 * Get gradient colors array.
	 * @return Gradient colors array.
	 */
	public Color[] getGradientColors() {
		return gradientColors;
	}
}
