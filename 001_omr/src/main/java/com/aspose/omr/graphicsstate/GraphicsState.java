/*
 * Captures the transform, clip, stroke, paint, font, composite and rendering hints of a Graphics2D
 * into public fields and writes them back in restore. Callers can alter a context and then return
 * it to the snapshot, which the constructor takes first and save can overwrite.
 */
package com.aspose.omr.graphicsstate;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public class GraphicsState {
	public AffineTransform transform;
	public Shape clip;
  public Stroke stroke;
  public Paint paint;
  public Font font;
  public Composite composite;
  public RenderingHints renderingHints;

  public GraphicsState(Graphics2D g2d) {
  	save(g2d);
  }
  
  public void save(Graphics2D g2d) {
    transform = g2d.getTransform();
    clip = g2d.getClip();
    stroke = g2d.getStroke();
    paint = g2d.getPaint();
    font = g2d.getFont();
    composite = g2d.getComposite();
    renderingHints = g2d.getRenderingHints();
  }

  public void restore(Graphics2D g2d) {
    // The transform goes back before the clip, because setClip reads its shape in the current user
    // space, which is the space getClip reported it in.
    g2d.setTransform(transform);
    g2d.setClip(clip);
    g2d.setStroke(stroke);
    g2d.setPaint(paint);
    g2d.setFont(font);
    g2d.setComposite(composite);
    g2d.setRenderingHints(renderingHints);
  }
	
}
