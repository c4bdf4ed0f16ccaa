/*
 * Bundles everything one fill needs: the target canvas, the brush, the shape, the transforms, the
 * clip and the shape converter. Painters and renderers read these public final fields.
 */
package com.aspose.omr.effects;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.strokes2.ShapeRenderer;

import java.awt.Graphics2D;
import java.awt.Shape;

public class DrawContext {

	public final ImageGraphics canvas;
	public final Graphics2D graphics;
	public final ImageTransform transform;
	public final Brush paint;
	public final ImageTransform clipTransform;
	public final Shape clipRegion;
	public final Shape shape;
	public final ShapeRenderer shapeConverter;

	public DrawContext(ImageGraphics canvas, ImageTransform transform, Brush paint, ImageTransform clipTransform, Shape clipRegion, Shape shape, ShapeRenderer shapeConverter){
		this.canvas = canvas;
		// The Graphics2D is fetched once here, so painters draw through the object the canvas
		// supplied at construction.
		this.graphics = canvas.getGraphics2D();
		this.transform = transform;
		this.paint = paint;
		this.clipTransform = clipTransform;
		this.clipRegion = clipRegion;
		this.shape = shape;
		this.shapeConverter = shapeConverter;
	}
}
