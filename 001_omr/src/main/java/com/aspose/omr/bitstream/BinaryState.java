package com.aspose.omr.bitstream;

import com.aspose.omr.imaging4.ColorUtils;

/**
 * Binary state.
 */
public class BinaryState
{
	/**
	 * Colors of the two states.
	 */
	protected final int[] symbols;
	
	/**
	 * Run lengths of the current row.
	 */
	protected int[] history;
	
	/**
	 * Position used internally.
	 */
	protected int position;
	
	/**
	 * State used internally.
	 */
	protected int state;
	
	/**
	 * Threshold values used internally.
	 */
	private final int[] thresholds;
	
	/**
	 * Initializes a new instance of the BinaryState class.
	 * 
	 * @param dataLength
	 *            The length of the data.
	 * @param bitReversal
	 *            Whether the two colors are swapped.
	 */
	public BinaryState(int dataLength, boolean bitReversal)
	{
		if (bitReversal)
		{
			// Symbols and thresholds are swapped together, so each state keeps its own threshold.
			symbols = new int[] { ColorUtils.getEmptyArgb(), ColorUtils.getBlackArgb() };
			thresholds = new int[] { 25500, 0 };
		}
		else
		{
			symbols = new int[] { ColorUtils.getBlackArgb(), ColorUtils.getEmptyArgb() };
			thresholds = new int[] { 0, 25500 };
		}
		
		// The history has one slot more than the data length.
		history = new int[dataLength + 1];
	}
	
	/**
	 * Current threshold values used internally.
	 * 
	 * @return The threshold value.
	 */
	public final int getThreshold()
	{
		return thresholds[state];
	}
	
	/**
	 * Get next state.
	 * 
	 * @return Next state.
	 */
	public final int getNextState()
	{
		// States alternate 0, 1, 0.
		int nextState = state + 1;
		
		if (nextState > 1)
		{
			nextState = 0;
		}
		
		return nextState;
	}
	
	/**
	 * Current state.
	 * 
	 * @return Current state.
	 */
	public final int getState()
	{
		return state;
	}
	
	/**
	 * State history
	 * 
	 * @return Run lengths of the current row.
	 */
	public final int[] getHistory()
	{
		return history;
	}
	
	/**
	 * Clears current state.
	 */
	public final void reset()
	{
		// Only the state is cleared; the position and history are kept.
		state = 0;
	}
	
	/**
	 * Advances to the next run and toggles the state.
	 */
	public final void advance()
	{
		// Each call moves to the next history slot, so calls per row must stay within the history
		// length.
		position++;
		
		state++;
		if (state == 2)
		{
			state = 0;
		}
	}
}
