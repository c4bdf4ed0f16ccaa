package com.aspose.omr.datamatrix.symbols;

import com.aspose.omr.collections5.ObjectList;

import java.util.Iterator;

/** Collects the tokens appended to a segment and produces the resulting segment. */
public class SegmentEncoder {
	
	private SegmentList segments;
	
	private SegmentList getSegments()
	{
	    return segments;
	}
	
	private void setSegments(SegmentList value)
	{
	    segments = value;
	}
	
	private int bitCount = 0;
	
	private ObjectList<Token> tokens;
	
	private ObjectList<Token> getTokens()
	{
	    return tokens;
	}
	
	private void setTokens(ObjectList<Token> value)
	{
	    tokens = value;
	}
	
	private int mode;
	
	private int version;
	
	/** Returns the bit length of the segment plus the appended tokens. */
	public int getLength()
	{
                // Includes the segment's estimate for pending byte-mode tokens plus the bits of
                // every token appended through this encoder.
                return getSegments().computeBitLength() + bitCount;
	}
	
	/** This constructor is used to create a SegmentEncoder object. */
	public SegmentEncoder(SegmentList seg)
	{
	    setSegments(seg);
	    // Mode and version start from the segment but are tracked here separately; copy() writes
	    // them back onto the new list.
	    version = seg.getVersion();
	    mode = seg.getMode();
	    setTokens(new ObjectList<Token>());
	}

	/** This method is intended for switching of the current mode. */
	public void switchMode(int newMode)
	{
                // Mode 5 is byte mode. Version keeps the mode to return to, and modes 3 and 4 fall
                // back to 0, as in SegmentList.toByteMode.
                if (newMode == 5)
                {
                    version = getSegments().getMode();
                    if (getSegments().getMode() == 3 || getSegments().getMode() == 4)
                    {
                        version = 0;
                    }
                }
                // Latch tokens are looked up from the segment's mode, not from this encoder's
                // current mode.
                for (int i = 0; i < SymbolTables.latchTable[getSegments().getMode()][newMode].length; i++)
                {
                    getTokens().addItem(SymbolTables.latchTable[getSegments().getMode()][newMode][i]);
                    bitCount += SymbolTables.latchTable[getSegments().getMode()][newMode][i].bitCount;
                }
                mode = newMode;
	}
	
	/** Appends the shift tokens leading from the current mode to the given mode. */
	public void appendToken(int toMode)
	{
                // Shift tokens are added only when the latch cost is finite and a shift sequence
                // exists; otherwise nothing is appended and the length is unchanged.
                if (SymbolTables.latchCosts[mode][toMode] < SymbolTables.infiniteCost && SymbolTables.shiftTable[mode][toMode] != null)
                {
                    for (int i = 0; i < SymbolTables.shiftTable[mode][toMode].length; i++)
                    {
                        getTokens().addItem(SymbolTables.shiftTable[mode][toMode][i]);
                        bitCount += SymbolTables.shiftTable[mode][toMode][i].bitCount;
                    }
                }
	}
	
	/** Appends a token unless the current mode is the byte mode. */
	public void appendToken(Token token)
	{
                // In byte mode the token is dropped and bitCount is not increased.
                if (mode != 5)
                {
                    getTokens().addItem(token);
                    bitCount += token.bitCount;
                }
	}
	
	/** This method is intended for copying of the object. */
	public SegmentList copy()
	{
                // The new list is routed by the segment's original mode while tokens are appended.
                // A mode-5 segment therefore groups them as pending bytes.
                SegmentList res = new SegmentList(getSegments());
                Iterator iterator = getTokens().getEnumerator();
                while (iterator.hasNext())
                {
                    res.appendToken((Token) iterator.next());
                }
                // Mode and version are set only after the tokens are appended, so they do not
                // affect that routing.
                res.setMode(mode);
                res.setVersion(version);
                return res;
	}

}
