package com.aspose.omr.icc;

/**
 <summary>
 Base class for profile stages, providing common fields
 </summary>
 */
abstract class ProfileStage extends TagData {
	/**
	 <summary>
	 True if stage represents input side
	 </summary>
	 */
	protected boolean input = true;
	
	/**
	 <summary>
	 Number of input channels
	 </summary>
	 */
	protected byte inputChannels = 0;
	
	/**
	 <summary>
	 Number of output channels
	 </summary>
	 */
	protected byte outputChannels = 0;
	
	/**
	 <summary>
	 Range minimum
	 </summary>
	 */
	private int rangeLow = 1061109567;
	
	/**
	 <summary>
	 Range maximum
	 </summary>
	 */
	private int rangeHigh = 1061109567;
	
	/**
	 <summary>
	 First list of curves
	 </summary>
	 */
	protected TransferCurve[] firstCurves = null;
	
	/**
	 <summary>
	 Color lookup table
	 </summary>
	 */
	private ClutTable clut = null;
	
	/**
	 <summary>
	 Second list of curves
	 </summary>
	 */
	protected TransferCurve[] secondCurves = null;
	
	/**
	 <summary>
	 Matrix transform
	 </summary>
	 */
	private MatrixTransform matrix = null;
	
	/**
	 <summary>
	 Third list of curves
	 </summary>
	 */
	protected TransferCurve[] thirdCurves = null;
	
	/**
	 <summary>
	 Gets first list of curves, lazy allocation
	 </summary>
	 */
	public TransferCurve[] getFirstCurves() {
		// The first curves are sized by input channels only on the output side, the reverse of the
		// second and third lists.
		if (firstCurves == null) {
			firstCurves = new TransferCurve[(input == false) ? this.inputChannels : this.outputChannels];
		}
		return firstCurves;
	}
	
	/**
	 <summary>
	 Gets clut table, lazy allocation
	 </summary>
	 */
	public ClutTable getClut(byte gridPoints, byte byteSize) {
		// The arguments only matter on the first call; later calls return the existing table
		// whatever gridPoints or byteSize are passed.
		if (clut == null) {
			clut = ClutTable.create(this.inputChannels, this.outputChannels, gridPoints, byteSize);
		}
		return clut;
	}
	
	/**
	 <summary>
	 Gets second list of curves, lazy allocation
	 </summary>
	 */
	public TransferCurve[] getSecondCurves() {
		if (secondCurves == null) {
			secondCurves = new TransferCurve[(input == true) ? this.inputChannels : this.outputChannels];
		}
		return secondCurves;
	}
	
	/**
	 <summary>
	 Gets matrix, lazy allocation
	 </summary>
	 */
	public MatrixTransform getMatrix(float[] matrixData) {
		// matrixData is ignored once a matrix exists.
		if (matrix == null) {
			matrix = new MatrixTransform(matrixData);
		}
		return matrix;
	}
	
	/**
	 <summary>
	 Gets third list of curves, lazy allocation
	 </summary>
	 */
	public TransferCurve[] getThirdCurves() {
		if (thirdCurves == null) {
			thirdCurves = new TransferCurve[(input == true) ? this.inputChannels : this.outputChannels];
		}
		return thirdCurves;
	}
	
	/**
	 <summary>
	 Set range minimum and range maximum
	 </summary>
	 <param name="inMin">minimum value</param>
	 <param name="inMax">maximum value</param>
	 */
	public void setRange(int inMin, int inMax) {
		this.rangeLow = inMin;
		this.rangeHigh = inMax;
	}
	
	public boolean isInput() {
		return input;
	}
	
	public byte getInputChannels() {
		return inputChannels;
	}
	
	public byte getOutputChannels() {
		return outputChannels;
	}
	
	/**
	 <summary>
	 Get first list of curves, or null
	 </summary>
	 */
	public TransferCurve[] peekFirstCurves() {
		// Unlike getFirstCurves this never allocates, so null means the curves were never
		// requested.
		return firstCurves;
	}
	
	
	/**
	 <summary>
	 Get second list of curves, or null
	 </summary>
	 */
	public TransferCurve[] peekSecondCurves() {
		return secondCurves;
	}
	
	/**
	 <summary>
	 Get third list of curves, or null
	 </summary>
	 */
	public TransferCurve[] peekThirdCurves() {
		return thirdCurves;
	}
	
	/**
	 <summary>
	 Get clut table, or null
	 </summary>
	 */
	public ClutTable peekClut() {
		return clut;
	}
	
	/**
	 <summary>
	 Get matrix, or null
	 </summary>
	 */
	public MatrixTransform peekMatrix() {
		return matrix;
	}
	
	/**
	 <summary>
	 Test if contains identity transformation,
	 so that it is not necessary to perform it
	 </summary>
	 <returns>true if identity</returns>
	 */
	public boolean isIdentity() {
		// Base stages never report identity, so they are always applied.
		return false;
	}
}
