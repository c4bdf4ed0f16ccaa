package com.aspose.omr.binarize2;

import com.aspose.omr.geometry3.ShortPoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Vista de un grupo de colores de acuerdo a un color de referencia
 * 
 *
 */
public class ColorGroupView {
	/**
	 * Holds the reference color as a Segment, not as the LineSegment used by ColorGroup.
	 */
	public Segment colors;
	/** Miembros del grupo {@link ShortPoint} */
	public List<ShortPoint> members;

	/**
	 * Constructor.
	 * 
	 * @param color   - Color
	 * @param members - Miembros del grupo.
	 */
	public ColorGroupView(Segment color, List<ShortPoint> members) {
		this.colors = color;
		this.members = members;
	}

	/**
	 * Constructor a partir de un {@link ColorGroup}
	 * 
	 * @param another - ColorGroup a copiar
	 */
	public ColorGroupView(ColorGroup another) {
		colors = new Segment(another.color);
		// Adding or removing members in this view leaves the source group's list unchanged.
		members = new ArrayList<>(another.members);
	}

	/**
	 * Constructor de copia
	 * 
	 * @param cgv - {@link ColorGroupView}
	 */
	public ColorGroupView(ColorGroupView cgv) {
		colors = new Segment(cgv.colors);
		members = new ArrayList<>(cgv.members);
	}
}
