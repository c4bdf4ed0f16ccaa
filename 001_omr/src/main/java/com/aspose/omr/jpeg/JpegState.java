package com.aspose.omr.jpeg;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.tiff3.JpegOptions;

/**
 * Decoder state built up while reading markers: tables, frame and scan headers, restart data and
 * the segment list.
 */
public class JpegState {
	public int selectedIndex = 0;

	/**
	* Gets  type of the marker.
	* 
	* @return Marker type
	*/
	public int getMarkerType() {
		return markerType;
	}

	/**
	* Sets  type of the marker.
	*/
	public void setMarkerType(int value) {
		markerType = value;
	}

	private int markerType;

	/**
	 * selectedIndex must point at an existing segment. The list starts empty, so at least one
	 * segment must be added before this is called.
	 */
	public ScanSegment getCurrentSegment() {
		return segments.get(selectedIndex);
	}

	public int getRestartMarker() {
		return restartMarker;
	}

	public void setRestartMarker(int value) {
		restartMarker = value;
	}

	private int restartMarker;

	/**
	 * Tables are keyed by their one-byte identifier and stay null until set.
	 */
	public ByteKeyedMap<Byte, HuffmanTable> getHuffmanTables() {
		return huffmanTables;
	}

	public void setHuffmanTables(ByteKeyedMap<Byte, HuffmanTable> value) {
		huffmanTables = value;
	}

	private ByteKeyedMap<Byte, HuffmanTable> huffmanTables;

	/**
	* Gets number of scans.
	* 
	* @return Scan count
	*/
	public int getScanCount() {
		return scanCount;
	}

	public void setScanCount(int value) {
		scanCount = value;
	}

	private int scanCount;

	/**
	* Gets referenced frame header.
	* 
	* @return Frame header
	*/
	public FrameHeader getFrameHeader() {
		return frameHeader;
	}

	/**
	 * The frame header is null until a SOF is read; isReady depends on it.
	 */
	public void setFrameHeader(FrameHeader value) {
		frameHeader = value;
	}

	private FrameHeader frameHeader;

	/**
	* Gets the jpeg options.
	*/
	public JpegOptions getPixelBuffer() {
		return pixelBuffer;
	}

	public void setPixelBuffer(JpegOptions value) {
		pixelBuffer = value;
	}

	private JpegOptions pixelBuffer;

	public int getPrecisionBits() {
		return precisionBits;
	}

	public void setPrecisionBits(int value) {
		precisionBits = value;
	}

	private int precisionBits;

	public int getRestartCount() {
		return restartCount;
	}

	public void setRestartCount(int value) {
		restartCount = value;
	}

	private int restartCount;

	/**
	* Gets quantization table collection.
	* 
	* @return All quantization tables in current JPEG instance.
	*/
	public ByteKeyedMap<Byte, QuantTable> getQuantTables() {
		return quantTables;
	}

	public void setQuantTables(ByteKeyedMap<Byte, QuantTable> value) {
		quantTables = value;
	}

	private ByteKeyedMap<Byte, QuantTable> quantTables;

	/**
	* Gets current scan header reference.
	* 
	* @return Scan header
	*/
	public ScanInfo getScanInfo() {
		return scanInfo;
	}

	public void setScanInfo(ScanInfo value) {
		scanInfo = value;
	}

	private ScanInfo scanInfo;

	/**
	* Gets the progressive level of current state.
	* 
	* @return Progressive level.
	*/
	public int getProgressiveLevel() {
		return progressiveLevel;
	}

	public void setProgressiveLevel(int value) {
		progressiveLevel = value;
	}

	private int progressiveLevel;

	/**
	* Gets the list of segments.
	* 
	* @return ScanSegment collection.
	*/
	public ObjectList<ScanSegment> getSegments() {
		return segments;
	}

	public void setSegments(ObjectList<ScanSegment> value) {
		segments = value;
	}

	private ObjectList<ScanSegment> segments = new ObjectList<ScanSegment>();

	public boolean isReady() {
		// Ready only after a frame header is set and a nonzero progressive level is recorded.
		return getFrameHeader() != null && getProgressiveLevel() != 0;
	}

	/**
	 * The number of components of the current scan.
	 */
	public int getComponentCount() {
		return getCurrentSegment().getComponentIndices().length;
	}

	public int getMarkerCount() {
		return markerCount;
	}

	public void setMarkerCount(int value) {
		markerCount = value;
	}

	private int markerCount;

}
