package com.aspose.omr.segmentation;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.collections5.PointStack;
import com.aspose.omr.barcode6.QualitySettings;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

/**
 * Worker for segmentation of tiles
 */
class SegmentWorker implements SlotAction{

	private QualitySettings context;
	private TileProfiles splitter;
	private int threshold;
	private int limit;
	private PointStack<Integer> sizes;
	private ObjectList<TileCandidate> output;
	private CancelCheck cancelCheck;
	
	/**
	 * Synchronized access to the shared stack of sizes
	 * @param slot holding the lock
	 * @return the next size, or 4 when the stack is empty
	 */
	private int pollSize(Slot slot){
		// The size check and the pop happen under one lock, so no other slot sharing that lock can
		// empty the stack in between.
		synchronized(slot.lock){
			if(getSizes().size() > 0)
				return(getSizes().pop());
			else
				return(4);
		}
	}

	/**
	 * Scores one size; the last slot also scores all sizes left on the stack
	 */
	@Override
	public void run(Slot slot) {
		
		int size = pollSize(slot);
		ObjectList<TileCandidate> local, next;
		
		// A slot that finds the stack empty does nothing.
		if(size != 4){
			
			CandidateGenerator scorer = new CandidateGenerator(getContext().getRatio(), getContext().getThreshold());
			local = scorer.generate(getSplitter().getDirection(size), getThreshold(), getLimit(), size, getCancelCheck(), null);

			// Scoring runs outside the lock, and only the append to the output list is guarded.
			synchronized(slot.lock){
				getOutput().addRange((Iterable)local);
			}
			
			// Only the last slot drains the sizes left after each slot took one, and it reuses its
			// own scorer for them.
			if(slot.index + 1 >= slot.count){
				size = pollSize(slot);
				while(size != 4){
					next = scorer.generate(getSplitter().getDirection(size), getThreshold(), getLimit(), size, getCancelCheck(), null);
					synchronized(slot.lock){
						getOutput().addRange((Iterable)next);
					}
					size = pollSize(slot);
				}
			}
		}
	}

	/**
	 * @return the context
	 */
	public QualitySettings getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(QualitySettings context) {
		this.context = context;
	}

	/**
	 * @return the splitter
	 */
	public TileProfiles getSplitter() {
		return splitter;
	}

	/**
	 * @param splitter the splitter to set
	 */
	public void setSplitter(TileProfiles splitter) {
		this.splitter = splitter;
	}

	/**
	 * @return the threshold
	 */
	public int getThreshold() {
		return threshold;
	}

	/**
	 * @param threshold the threshold to set
	 */
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * @param limit the limit to set
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * @return the sizes
	 */
	public PointStack<Integer> getSizes() {
		return sizes;
	}

	/**
	 * @param sizes the sizes to set
	 */
	public void setSizes(PointStack<Integer> sizes) {
		this.sizes = sizes;
	}

	/**
	 * @return the output
	 */
	public ObjectList<TileCandidate> getOutput() {
		return output;
	}

	/**
	 * @param output the output to set
	 */
	public void setOutput(ObjectList<TileCandidate> output) {
		this.output = output;
	}

	/**
	 * @return the cancelCheck
	 */
	public CancelCheck getCancelCheck() {
		return cancelCheck;
	}

	/**
	 * @param cancelCheck the cancelCheck to set
	 */
	public void setCancelCheck(CancelCheck cancelCheck) {
		this.cancelCheck = cancelCheck;
	}
}
