package com.aspose.omr.jpeg;

/**
 * Holds the fields of a SOF segment: marker, sample precision, height, width and per-component
 * entries.
 */
public class FrameHeader {
	private PackedHeader[] components;

	/**
	* Gets bits per sample.
	* 
	* @return Bit count.
	*/
	public byte getPrecision() {
		return precision;
	}

	/**
	* Sets bits per sample.
	*/
	public void setPrecision(byte value) {
		precision = value;
	}

	/**
	 * Defaults to 8 bits per sample unless the frame says otherwise.
	 */
	private byte precision = 8;

	/**
	* Gets components of the scan.
	* 
	* @return Array of components
	*/
	public PackedHeader[] getComponents() {
		return components;
	}

	private void setComponents(PackedHeader[] value) {
		components = value;
	}

	/**
	* Gets the SOF marker id.
	* 
	* @return SOF marker id
	*/
	public byte getMarker() {
		return marker;
	}

	public void setMarker(byte value) {
		marker = value;
	}

	private byte marker;

	/**
	* Gets restart interval.
	* 
	* @return Restart interval.
	*/
	public int getRestartInterval() {
		return restartInterval;
	}

	public void setRestartInterval(int value) {
		restartInterval = value;
	}

	private int restartInterval;

	/**
	* Gets a value indicating whether current frame is progressive.
	* 
	* @return True is this scan is progressive.
	*/
	public boolean isProgressive() {
		// SOF2, SOF6, SOF10 and SOF14 markers
		return marker == (byte)0xC2 || marker == (byte)0xC6 || marker == (byte)0xCA || marker == (byte)0xCE;
	}

	/**
	* Gets number of samples in each line.
	* 
	* @return Dimension of each scan line in pixels
	*/
	public int getSamplesPerLine() {
		return samplesPerLine;
	}

	public void setSamplesPerLine(int value) {
		samplesPerLine = value;
	}

	private int samplesPerLine;

	/**
	* Gets a length of the segment.
	* 
	* @return Length of the segment in bytes
	*/
	public int getSegmentLength() {
		return segmentLength;
	}

	public void setSegmentLength(int value) {
		segmentLength = value;
	}

	private int segmentLength;

	/**
	* Gets image width.
	* 
	* @return Image width in pixels
	*/
	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		width = value;
	}

	private int width;

	/**
	* Gets image height.
	* 
	* @return Image height in pixels
	*/
	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		height = value;
	}

	private int height;

	public int quality;

	/**
	* Spectral start value.
	*/
	public int spectralStart;

	/**
	* Horizontal sampling.
	*/
	public int horizontalSampling = 1;

	/**
	* Vertical sampling.
	*/
	public int verticalSampling = 1;

	/**
	* Default Bits Per Sample.
	*/
	public int bitsPerSample = 8;

	/**
	* True if huffman codes are optimized.
	*/
	public boolean huffmanOptimized = true;

	/**
	* End of the spectral.
	*/
	public int spectralEnd;

	/**
	* Successive approximation.
	*/
	public int successiveApprox;

	/**
	 * The output size and the size of a decoded block, set when decoding starts.
	 */
	public int scaledWidth;
	public int scaledHeight;
	public int blockWidth;
	public int blockHeight;

	/**
	 * The component array is stored as given; later changes to it show in the header.
	 */
	public FrameHeader(byte marker, PackedHeader[] components) {
		this.marker = marker;
		this.components = components;
	}

	public static FrameHeader readFrameHeader(MarkerReader br, byte marker) {
		// Skips the two-byte segment length without checking it against the component count.
		br.skip(2);
		int temp = 0;
		int length = 0;
		int[] tempData = { 0 };
		br.readByteInto(tempData);
		temp = tempData[0];
		int precision = temp;
		int height = 0;
		int width = 0;
		tempData[0] = 0;
		br.readShortInto(tempData);
		// SOF stores height before width, so the read order must stay as is.
		height = tempData[0];
		tempData[0] = 0;
		br.readShortInto(tempData);
		width = tempData[0];
		tempData[0] = 0;
		br.readByteInto(tempData);
		temp = tempData[0];
		// The component count comes from one byte, so 0..255 entries. Zero gives an empty array.
		PackedHeader[] components = new PackedHeader[temp];
		for (int i = 0; i < components.length; i++) {
			PackedHeader component = new PackedHeader();
			int id = 0;
			int tq = 0;
			int se = 0;
			tempData[0] = 0;
			br.readByteInto(tempData);
			id = tempData[0];
			tempData[0] = 0;
			br.readByteInto(tempData);
			tq = tempData[0];
			tempData[0] = 0;
			br.readByteInto(tempData);
			se = tempData[0];
			// Each component takes three bytes, kept in file order so writeFrameHeader can emit
			// them unchanged.
			component.setMode((byte)id);
			component.packed = (byte)tq;
			component.setFlag((byte)se);
			components[i] = component;
		}
		FrameHeader header = new FrameHeader(marker, components);
		header.setPrecision((byte)precision);
		// Masked to 16 bits so the size stays in 0..65535.
		header.setWidth(width & 0xffff);
		header.setHeight(height & 0xffff);
		header.setComponents( components);
		return header;
	}

	static void writeFrameHeader(MarkerWriter bw, FrameHeader header) {
		bw.writeByte((byte)0xFF);
		bw.writeByte(header.getMarker());

		// Eight fixed bytes (length, precision, height, width, count) plus three per component:
		// three components give 17.
		bw.writeShort((8 + 3 * header.getComponents().length) & 0xffff);

		bw.writeByte(header.precision);
		// Height before width, matching readFrameHeader.
		bw.writeShort(header.getHeight());
		bw.writeShort(header.getWidth());
		bw.writeByte((byte)header.getComponents().length);
		for (PackedHeader component : header.getComponents()) {
			bw.writeByte(component.getMode());
			bw.writeByte(component.packed);
			bw.writeByte(component.getFlag());
		}
	}
}
