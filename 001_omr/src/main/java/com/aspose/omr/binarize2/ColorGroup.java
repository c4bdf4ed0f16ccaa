package com.aspose.omr.binarize2;

import com.aspose.omr.geometry3.ShortPoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Grupo de colores de acuerdo a un color de referencia
 * 
 */
public class ColorGroup {
	/** Color de referencia {@link LineSegment} */
	public LineSegment color;
	/** Miembros del grupo {@link ShortPoint} */
	public List<ShortPoint> members;

	/**
	 * Constructor.
	 * 
	 * @param color   - Color
	 * @param members - Miembros del grupo.
	 */
	public ColorGroup(LineSegment color, List<ShortPoint> members) {
		this.color = color;
		this.members = members;
	}

	/**
	 * Constructor de copia
	 * 
	 * @param another - ColorGroup a copiar
	 */
	public ColorGroup(ColorGroup another) {
		color = new LineSegment(another.color);
		// The new list holds the same ShortPoint objects, so the points themselves are shared.
		members = new ArrayList<>(another.members);
	}

	/**
	 * Constructor a partir de un {@link ColorGroupView}
	 * 
	 * @param cgv - {@link ColorGroupView}
	 */
	public ColorGroup(ColorGroupView cgv) {
		color = new LineSegment(cgv.colors);
		members = new ArrayList<>(cgv.members);
	}

	@Override
	public boolean equals(Object obj) {
		// Only the reference color takes part in equality, so groups with different members but
		// the same color are equal.
		return obj instanceof ColorGroup && this.color.equals(((ColorGroup) obj).color);
	}

	@Override
	public int hashCode() {
		// The hash depends only on color, which keeps it consistent with equals.
		return -1889604395 * -1521134295 + this.color.hashCode();
	}
}
