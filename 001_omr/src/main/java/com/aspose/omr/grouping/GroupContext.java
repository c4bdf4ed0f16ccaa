package com.aspose.omr.grouping;

import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.events.ProgressListener;
import com.aspose.omr.tiles.TileSource;
import com.aspose.omr.model.Barcode;

import java.util.List;

/**
 * Common components for group model base classes.
 */
public abstract class GroupContext
{
	/**
	 * Every field stays null until its setter is called.
	 */
	private CancelCheck cancelCheck;
	private RecognitionContext options;
	private TileSource source;
	private ProgressListener scoreModel;
	
	public final CancelCheck getCancelCheck()
	{
		return cancelCheck;
	}
	public final void setCancelCheck(CancelCheck value)
	{
		cancelCheck = value;
	}
	public final RecognitionContext getOptions()
	{
		return options;
	}
	public final void setOptions(RecognitionContext value)
	{
		options = value;
	}
	public final TileSource getSource()
	{
		return source;
	}
	public final void setSource(TileSource value)
	{
		source = value;
	}
	public final ProgressListener getScoreModel()
	{
		return scoreModel;
	}
	public final void setScoreModel(ProgressListener value)
	{
		scoreModel = value;
	}
	/**
	 * Constructor
	 */
	public GroupContext()
	{
		// Everything starts as null. Grouper calls getCancelCheck, getSource and getOptions
		// without null checks, so those must be set before computeGroups runs or it fails with a
		// NullPointerException.
		setCancelCheck((CancelCheck)null);
		setOptions((RecognitionContext)null);
		setSource((TileSource)null);
		setScoreModel((ProgressListener)null);
	}
	/**
	 * Supported type check.
	 * 
	 * @param type 
	 * 
	 * @return boolean 
	 * 
	 * Tells caller whether or not the model supports the given type.
	 */
	public abstract boolean matches(BarcodeType type);
	/**
	 * Abstract candidate loader.
	 * 
	 * @return List<Barcode> 
	 * 
	 * Not implemented here descendent classes should implement to load the barcodes.
	 */
	public abstract List<Barcode> loadCandidates();
	/**
	 * Abstract box loader.
	 * 
	 * @return List<FilterType> 
	 * 
	 * Not implemented here descendent classes should implement to load the boxes.
	 */
	public abstract List<FilterType> loadBoxes();

}
