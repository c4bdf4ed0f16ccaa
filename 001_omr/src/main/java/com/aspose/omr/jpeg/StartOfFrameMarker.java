package com.aspose.omr.jpeg;

/**
 Encoded image process.
*/
public final class StartOfFrameMarker extends com.aspose.omr.System.EnumBase
{

	/**
	 Baseline DCT Huffman coding.
	*/
	public static final byte startOfFrame0 = (byte)0xC0;

	/**
	 Extended sequential DCT Huffman coding.
	*/
	public static final byte startOfFrame1 = (byte)0xC1;

	/**
	 Progressive DCT Huffman coding.
	*/
	public static final byte startOfFrame2 = (byte)0xC2;

	/**
	 Sequential lossless Huffman coding.
	*/
	public static final byte startOfFrame3 = (byte)0xC3;

	/**
	 Start of frame 4.
	*/
	public static final byte startOfFrame4 = (byte)0xC4;

	/**
	 Differential sequential DCT Huffman coding.
	*/
	public static final byte startOfFrame5 = (byte)0xC5;

	/**
	 Differential progressive DCT Huffman coding.
	*/
	public static final byte startOfFrame6 = (byte)0xC6;

	/**
	 Differential sequential lossless Huffman coding.
	*/
	public static final byte startOfFrame7 = (byte)0xC7;

	/**
	 Extended sequential DCT Arithmetic coding.
	*/
	public static final byte startOfFrame9 = (byte)0xC9;

	/**
	 Progressive DCT Arithmetic coding.
	*/
	public static final byte startOfFrame10 = (byte)0xCA;

	/**
	 Sequential lossless Arithmetic coding.
	*/
	public static final byte startOfFrame11 = (byte)0xCB;

	/**
	 Differential sequential DCT Arithmetic coding.
	*/
	public static final byte startOfFrame13 = (byte)0xCD;

	/**
	 Differential progressive DCT Arithmetic coding.
	*/
	public static final byte startOfFrame14 = (byte)0xCE;

	/**
	 Differential sequential lossless Arithmetic coding.
	*/
	public static final byte startOfFrame15 = (byte)0xCF;


	/**
	 * Registers the SOFn names with EnumBase so that a marker byte can be mapped to its name.
	 */
	static
	{

		 
		com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.EnumBuilder(com.aspose.omr.jpeg.StartOfFrameMarker.class, Byte.class)
		{
			{

				 
				// The cast through byte sign-extends, so 0xC0 is registered as -64, matching the
				// signed byte constants.
				add("SOF0", (long)(byte)0xC0);

				add("SOF1", (long)(byte)0xC1);

				add("SOF2", (long)(byte)0xC2);

				add("SOF3", (long)(byte)0xC3);

				// 0xC8 and 0xCC have no entry, so those bytes map to no SOF name.
				add("SOF4", (long)(byte)0xC4);

				add("SOF5", (long)(byte)0xC5);

				add("SOF6", (long)(byte)0xC6);

				add("SOF7", (long)(byte)0xC7);

				add("SOF9", (long)(byte)0xC9);

				add("SOF10", (long)(byte)0xCA);

				add("SOF11", (long)(byte)0xCB);

				add("SOF13", (long)(byte)0xCD);

				add("SOF14", (long)(byte)0xCE);

				add("SOF15", (long)(byte)0xCF);
			}
		});
	}

	/**
	 * Holds constants only and is never instantiated.
	 */
	private StartOfFrameMarker()
	{
	}
}
