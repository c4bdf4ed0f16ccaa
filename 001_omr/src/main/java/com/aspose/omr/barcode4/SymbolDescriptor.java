package com.aspose.omr.barcode4;

/**
 * getSpec returns the Measure field and getMode returns the int field.
 */
public final class SymbolDescriptor {
	private String name;

	private final Measure mode;

	private int spec = 0;

	/**
	 * Copies through the accessors: other.getSpec() supplies the Measure and other.getMode()
	 * supplies the int. A new Measure is built from the source before the validator is attached.
	 */
	SymbolDescriptor(com.aspose.omr.barcode4.SymbolDescriptor other) {
		name = other.getName();
		mode = new Measure(other.getSpec());
		spec = other.getMode();
		mode.setValidator(new com.aspose.omr.common.PositiveValidator("Size"));
	}

	SymbolDescriptor(String name, float size,
			com.aspose.omr.barcode4.MeasureUnit unit, float dpi) {
		this.name = name;
		mode = new Measure(size, unit, dpi);
		mode.setValidator(new com.aspose.omr.common.PositiveValidator("Size"));
	}

	/**
	 * The passed Measure is stored as is and is given a validator that requires positive sizes.
	 */
	SymbolDescriptor(String name, Measure mode) {
		this.name = name;
		this.mode = mode;
		this.mode.setValidator(new com.aspose.omr.common.PositiveValidator("Size"));
	}

	SymbolDescriptor(String name, float size,
			com.aspose.omr.barcode4.MeasureUnit unit, float dpi, int mode) {
		this(name, size, unit, dpi);
		spec = mode;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public int getMode() {
		return spec;
	}

	public void setMode(int value) {
		spec = value;
	}

	public Measure getSpec() {
		return mode;
	}

	@Deprecated
	public com.aspose.omr.bitmap.FontSource toSymbol() {
		return com.aspose.omr.graphics2.FontFactory.createFont(name, mode, spec);
	}

	/**
	 * Combines name, size and int in this fixed order. Reordering the steps changes the hash.
	 */
	public int computeHashCode() {
		int result = -1194517061;
		result = (result * -1521134295) + name.hashCode();
		result = (result * -1521134295) + mode.hashCode();
		return (result * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(spec);
	}
}
