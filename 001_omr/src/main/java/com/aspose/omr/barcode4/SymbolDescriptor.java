/*
 * Holds a name, a size Measure bound to a positive-value validator, and an int style, and can turn
 * them into a FontSource through FontFactory.
 */
package com.aspose.omr.barcode4;

/**
 * getSpec returns the font size and getMode returns the font style.
 */
public final class SymbolDescriptor {
	private String name;

	private final Measure size;

	private int style = 0;

	/**
	 * Builds a new Measure from the other descriptor's size and attaches a fresh validator; name
	 * and style are taken as they are.
	 */
	SymbolDescriptor(com.aspose.omr.barcode4.SymbolDescriptor other) {
		name = other.getName();
		size = new Measure(other.getSpec());
		style = other.getMode();
		size.setValidator(new com.aspose.omr.common.PositiveValidator("Size"));
	}

	SymbolDescriptor(String name, float size,
			com.aspose.omr.barcode4.MeasureUnit unit, float dpi) {
		this.name = name;
		this.size = new Measure(size, unit, dpi);
		this.size.setValidator(new com.aspose.omr.common.PositiveValidator("Size"));
	}

	/**
	 * Keeps the caller's Measure instance itself and sets the validator on that object.
	 */
	SymbolDescriptor(String name, Measure size) {
		this.name = name;
		this.size = size;
		this.size.setValidator(new com.aspose.omr.common.PositiveValidator("Size"));
	}

	/**
	 * Chains to the four-argument constructor and then sets style; the other constructors leave
	 * style at 0.
	 */
	SymbolDescriptor(String name, float size,
			com.aspose.omr.barcode4.MeasureUnit unit, float dpi, int style) {
		this(name, size, unit, dpi);
		this.style = style;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public int getMode() {
		return style;
	}

	public void setMode(int value) {
		style = value;
	}

	public Measure getSpec() {
		return size;
	}

	@Deprecated
	public com.aspose.omr.bitmap.FontSource toSymbol() {
		return com.aspose.omr.graphics2.FontFactory.createFont(name, size, style);
	}

	/**
	 * Folds name, size and style in that order with the multiplier -1521134295 in wrapping int
	 * arithmetic, so reordering the terms changes the result.
	 */
	public int computeHashCode() {
		int result = -1194517061;
		result = (result * -1521134295) + name.hashCode();
		result = (result * -1521134295) + size.hashCode();
		return (result * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(style);
	}
}
