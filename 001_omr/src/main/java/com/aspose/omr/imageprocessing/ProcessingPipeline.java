/*
 * An ordered list of processing algorithms that is itself an algorithm, so pipelines can be
 * nested. The list-style methods delegate to the list from the base class s. process runs each
 * entry in list order on the same image and area, so each step sees the buffer left by the one
 * before.
 */
package com.aspose.omr.imageprocessing;

import com.aspose.omr.OmrImage;
import com.aspose.omr.internal.azk;
import com.aspose.omr.internal.d;
import com.aspose.omr.internal.h;
import com.aspose.omr.internal.s;

import java.awt.Rectangle;
import java.util.Iterator;

/**
 * Series of filters applied to image to enhance quality or to detect
 * and isolate specific features
 *
 * @see IProcessingAlgorithm
 */
public class ProcessingPipeline extends s implements IProcessingAlgorithm
{
    /**
     * Builds a new pipeline on each call, so changing the returned one does not affect later
     * defaults.
     */
    public static ProcessingPipeline getDefault() {
		return createDefault();
    }

    public IProcessingAlgorithm getItem(int index) {
        return (IProcessingAlgorithm)getList().get_Item(index);
    }

    public void setItem(int index, IProcessingAlgorithm value) {
        getList().set_Item(index, value);
    }

    public int add(IProcessingAlgorithm value) {
        return getList().addItem(value);
    }

    public int indexOf(IProcessingAlgorithm value) {
        return getList().indexOf(value);
    }

    public void insert(int index, IProcessingAlgorithm value)  {
        getList().insertItem(index, value);
    }

    public void remove(IProcessingAlgorithm value) {
		getList().removeItem(value);
    }

    public boolean contains(IProcessingAlgorithm value) {
		return getList().contains(value);
    }

    public void copyTo(IProcessingAlgorithm[] array, int index) {
		getList().copyTo(h.a((Object) array), index);
    }

    @Override
    public void process(OmrImage image, Rectangle area) {
		Iterator iterator = getList().iterator();
		while (iterator.hasNext())
		{
			((IProcessingAlgorithm) iterator.next()).process(image, area);
		}
	}

    @Override
    protected void onValidate(Object value) {
		// Rejects, by throwing d, any value that is not an IProcessingAlgorithm; process relies on
		// this when it casts each entry to that type.
		if (!azk.b(value, IProcessingAlgorithm.class)) {
			throw new d("value must be of type IProcessingAlgorithm.", "value");
		}
	}

    private static ProcessingPipeline createDefault(){
		ProcessingPipeline pipeline = new ProcessingPipeline();
		// Grayscale must come first: the threshold step reads only the first byte of each pixel,
		// and grayscale writes the combined value into it.
		pipeline.add(new GrayscaleAlgorithm());
		pipeline.add(new AverageThresholdAlgorithm());
		return pipeline;
	}

}
