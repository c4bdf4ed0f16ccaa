package com.aspose.omr.barcode;

import java.util.List;

/** 
 Barcode reader.
 Set the image with one of the setImage methods,
 choose the barcode symbologies with setDecodeMode
 and call decode to get the barcodes found on the image.
*/ 
public class BarCodeReader
{
	private int threshold;

	/** 
	 Threshold.

	*/
	public final int getThreshold()
	{
		return this.threshold;
	}
	/** 
	 Threshold.

	 @param value The value.
	*/
	public final void setThreshold(int value)
	{
		this.threshold = value;
	}


	/** 
	 Sets the source image.

	 @param image Image containing the source image data.
	*/
	public void setImage(com.aspose.omr.bitmap.Bitmap image)
	{
		// A null image is ignored, so the previous image and its results stay in place.
		if (null == image)
		{
			return;
		}
		reader = new com.aspose.omr.tiles.TileRenderer(image);
		// Results found on an earlier image must not be returned for this one.
		clearResults();
	}

	/** 
	 Sets the source image with a guiding rectangle.

	 @param image Image containing the source image data.
	 @param regionOfInterest The guiding rectangle, where the barcode should be expected.
	*/
	public void setImageWithRegion(com.aspose.omr.bitmap.Bitmap image, com.aspose.omr.bitmap.IntRectangle regionOfInterest)
	{
		if (null == image)
		{
			return;
		}
		reader = new com.aspose.omr.tiles.TileRenderer(image, regionOfInterest);
		clearResults();
	}

	/** 
	 Sets the source image with multiple guiding rectangles.

	 @param image Image containing the source image data.
	 @param regionsOfInterest The guiding rectangles, to find barcodes on.
	*/
	public void setImageWithRegions(com.aspose.omr.bitmap.Bitmap image, com.aspose.omr.bitmap.IntRectangle[] regionsOfInterest)
	{
		// If either argument is null, the previous image stays in place.
		if (null == image || null == regionsOfInterest)
		{
			return;
		}
		reader = new com.aspose.omr.tiles.TileRenderer(image, regionsOfInterest);
		clearResults();
	}

	private com.aspose.omr.barcode6.BarcodeType decodeMode = com.aspose.omr.barcode6.BarcodeType2.LINEAR_TYPES;
	
	/** 
	 Sets the types of barcode to be read from the specified image.
	*/
	public void setDecodeMode(com.aspose.omr.barcode6.BarcodeType value)
	{
		// A null mode is ignored and the current mode is kept.
		if (null == value)
		{
			return;
		}
		decodeMode = value;
		// Results found with the old mode no longer match it, so they are dropped.
		clearResults();
	}
	/** 
	 Gets the types of barcode to be read from the specified image.
	*/
	public com.aspose.omr.barcode6.BarcodeType getDecodeMode()
	{
		return decodeMode;
	}

	private com.aspose.omr.barcode6.RecognitionSettings decodeSettings = com.aspose.omr.barcode6.RecognitionSettings.createNormal();
	
	/** 
	 Additional settings for decoding.
	*/
	public com.aspose.omr.barcode6.RecognitionSettings getDecodeSettings()
	{
		return decodeSettings;
	}
	/** 
	 Copies the given settings into the current decoding settings.
	*/
	public void setDecodeSettings(com.aspose.omr.barcode6.RecognitionSettings value)
	{
		// The values are copied into the existing object, so the object returned by
		// getDecodeSettings stays the one in use. A null value is ignored.
		if (null != value)
		{
			com.aspose.omr.barcode6.SettingsCopier.copy(value, decodeSettings);
		}
	}


	/** 
	 Creates a reader that reads all 1D barcode types by default.
	*/
	public BarCodeReader()
	{
		setDecodeMode(com.aspose.omr.barcode6.BarcodeType2.LINEAR_TYPES);
	}

	com.aspose.omr.budget.Tickable decoder = null;
	/** 
	 Checks whether decoder is busy.
	 Decode may run in a background thread, while another thread checks with this method
	 whether it is still running.
	*/
	public boolean isDecoderRunning()
	{
		// The field is read once, so a concurrent reset or the end of decode setting it to null
		// cannot cause a null dereference between the check and the call.
		com.aspose.omr.budget.Tickable current = decoder;
		try
		{
			if (null == current)
			{
				return false;
			}
			// Any exception from onTick is taken to mean the decoder is no longer running.
			current.onTick();
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	/** 
	 Resets this instance. An instance of this class can be reused multiple times.
	*/
	public void reset(boolean disposing)
	{
		if (reader != null)
		{
			reader.dispose();
			reader = null;
		}
		if (null != decoder)
		{
			// The field is cleared before onTick, so isDecoderRunning already sees no decoder.
			// Exceptions from onTick are swallowed.
			com.aspose.omr.budget.Tickable old = decoder;
			decoder = null;
			try
			{
				old.onTick();
			}
			catch(Exception e)
			{
				// do nothing
			}
		}
		results = new com.aspose.omr.barcode6.BarcodeResult[0];
	}

	public com.aspose.omr.barcode6.BarcodeResult[] results = new com.aspose.omr.barcode6.BarcodeResult[0];

	/** 
	 Decodes all barcode patterns found on the image.
	 After decoding the found barcodes are also kept in results.
	 @return An array of the found barcodes.
	*/
	public com.aspose.omr.barcode6.BarcodeResult[] decode()
	{
		// An image must be set before decode is called.
		if (reader == null)
		{
			throw new com.aspose.omr.barcode6.OmrException("No image found to recognize. Please set with the BarCodeReader methods.");
		}

		// Clear the results of a previous run before we start recognising
		clearResults();

		RecognitionSession context = new RecognitionSession(this);
		// Publishing the state lets isDecoderRunning poll it while recognize runs.
		decoder = context.getState();
		try
		{
			List<com.aspose.omr.model.Barcode> recognized = context.recognize();
			// An empty recognition list gives an empty array.
			results = new com.aspose.omr.barcode6.BarcodeResult[recognized.size()];
			for (int z = 0;z < recognized.size();z++)
			{ // populate results
				results[z] = com.aspose.omr.barcode6.ImageFactory.create(recognized.get(z));
			}

		}
		finally
		{
			// This runs even when recognition throws, and results then stay empty from
			// clearResults.
			decoder = null;
		}

		// This is the same array held in the public results field, so changes by the caller show
		// through.
		return results;
	}

	private void clearResults()
	{
		results = new com.aspose.omr.barcode6.BarcodeResult[0];
	}

	public com.aspose.omr.tiles.TileRenderer reader = null;
	public com.aspose.omr.barcode6.ImageSettings pixelBuffer = com.aspose.omr.barcode6.BarcodeOptionsFactory.create();
}
