/*
 * Keeps an ordered list of encoded tokens and a running bitLength of their sizes. Bytes appended
 * in byte mode (mode 5) are instead held in groupedTokens, and are written out with length headers
 * only when flushGroups runs from toBitString or finish. version stores the mode to return to
 * after byte mode, or -1 when there is none. computeBitLength predicts the flushed length without
 * flushing. SegmentEncoder.copy builds lists through the copy constructor and appendToken.
 */
package com.aspose.omr.datamatrix.symbols;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.collections5.ObjectList;

import java.util.Iterator;

/** Ordered list of encoded tokens together with their bit length. */
public class SegmentList { 

	/** This field specifies the current mode. */
	private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
	
	/** This is private tokens container. */
	private ObjectList<Token> tokens;
	
	private ObjectList<Token> getTokens()
	{
	    return tokens;
	}
	
	private void setTokens(ObjectList<Token> value)
	{
	    tokens = value;
	}
	
	/** This is private grouped tokens container. */
	private ObjectList<Token> groupedTokens;
	
	private ObjectList<Token> getGroupedTokens()
	{
	    return groupedTokens;
	}
	
	private void setGroupedTokens(ObjectList<Token> value)
	{
		groupedTokens = value;
	}
	
	private int version;
	
	public int getVersion()
	{
                return version;
	}

	public void setVersion(int toToken)
	{
                version = toToken;
	}
	
	/** It shows the length of the grouped tokens array. */
	public int getGroupedSize()
	{
                return (getGroupedTokens() == null) ? 0 : getGroupedTokens().size();
	}

	private int bitLength = 0;

	/** Returns the bit length including the pending grouped tokens. */
	public int computeBitLength()
	{
                // Pending grouped bytes cost 8 bits each plus a header: 70 bytes add 16 + 560, 40
                // bytes add two 5-bit lengths plus shiftCosts[version][5] plus 320, and 20 bytes
                // add 5 + 160.
                int bitLength = this.bitLength;

                if (getMode() == 5 && getGroupedTokens() != null)
                {
                    // escape hatch
                    if (getGroupedTokens().size() > 62)
                    {
                        bitLength += 16;
                    }
                    // byte latch
                    else if (getGroupedTokens().size() > 31)
                    {
                        bitLength += 5 + SymbolTables.shiftCosts[getVersion()][5] + 5;
                    }
                    else
                    {
                        bitLength += 5;
                    }
                    bitLength += getGroupedTokens().size() * 8;
                }

                return bitLength;
	}

	/** Initializes a new instance of the SegmentList class. */
	public SegmentList(int mode)
	{
	    setMode(mode);
	    setVersion(-1);
	    setTokens(new ObjectList<Token>());
	    // The starting token has bitCount SymbolTables.infiniteCost, so a list made with this
	    // constructor reports that cost as its length until clear2 resets both tokens and
	    // bitLength.
	    addToken(new Token(0, SymbolTables.infiniteCost, "Inf"));		
	}
	
	public SegmentList(SegmentList original)
	{
	    setMode(original.getMode());
	    setVersion(original.getVersion());
	    // Token fields are final, so tokens shared between the two lists cannot be altered through
	    // either one.
	    setTokens(new ObjectList<Token>(original.getTokens()));
	    bitLength = original.bitLength;
	    if (original.getGroupedTokens() != null)
	    {
	        setGroupedTokens(new ObjectList<Token>(original.getGroupedTokens()));
	    }
	}

	/** Removes all tokens. */
	public void clear2()
	{
                getTokens().clear();
                bitLength = 0;
	}

	/** Sets the byte mode. */
	public void toByteMode()
	{
                // The mode being left is saved in version, so flushGroups and finish can return to
                // it; modes 3 and 4 are saved as 0.
                setVersion(getMode());
                if (getMode() == 3 || getMode() == 4)
                {
                    setVersion(0); // get back to a state that can latch to byte mode
                }
                for (int i = 0; i < SymbolTables.latchTable[getMode()][5].length; i++)
                {
                    addToken(SymbolTables.latchTable[getMode()][5][i]);
                }
                setMode(5);
	}

	/** Appends token. */
	public void appendToken(Token token)
	{
                // Bytes in mode 5 are held without adding to bitLength; computeBitLength accounts
                // for them until flushGroups turns them into tokens.
                if (getMode() == 5)
                {
                    if (getGroupedTokens() == null)
                    {
                        setGroupedTokens(new ObjectList<Token>());
                    }
                    getGroupedTokens().addItem(token);
                }
                else
                {
                    addToken(token);
                }
	}

	/** Tries to merge elements. */
	public boolean tryMerge(int c)
	{
                if (getMode() == 5)
                {
                    return false;
                }

                // check previous tokens
                if (getTokens().size() < 2)
                {
                    return false;
                }

                // The pair is the last token's text followed by c. It replaces that token only in
                // mode 3 or right after a "P/S" token, and bitLength then changes by the size
                // difference between the two tokens.
                String prevPair = StringHelper.concat(new Object[]{getTokens().getItem(getTokens().size() - 1).text, (char) c});

                for (int i = 0; i < SymbolTables.pairValues.length; i++)
                {
                    if (StringHelper.areEqual(SymbolTables.pairValues[i].text, prevPair) && (getMode() == 3 || (getTokens().size() >= 2 && "P/S".equals(getTokens().getItem(getTokens().size() - 2).text))))
                    {
                        bitLength += SymbolTables.pairValues[i].bitCount - getTokens().getItem(getTokens().size() - 1).bitCount;
                        getTokens().setItem(getTokens().size() - 1, SymbolTables.pairValues[i]);
                        return true;
                    }
                }

                return false;
	}
	
	/** Writes the grouped byte tokens together with their length headers. */
	private void flushGroups()
	{
                if (getMode() == 5 && getGroupedTokens() != null)
                {
                    // escape hatch
                    if (getGroupedTokens().size() > 62)
                    {
                        // For more than 62 bytes, a 5-bit zero is followed by an 11-bit count
                        // minus 31, so 70 bytes are written as 0, 39 and then the 70 byte tokens.
                        addToken(new Token(0, 5, "0"));
                        addToken(new Token(getGroupedTokens().size() - 31, 11, StringHelper.concat(new String[]{"Len ", IntHelper.toString(getGroupedTokens().size())})));

                        Iterator iterator = getGroupedTokens().getEnumerator();
                        while (iterator.hasNext())
                        {
                            addToken((Token) iterator.next());
                        }
                    }
                    // byte latch
                    else if (getGroupedTokens().size() > 31)
                    {
                        // Groups of 32 to 62 bytes are split into two runs: a length of 31 and 31
                        // bytes, then a return to the saved mode and a fresh latch, then the rest.
                        // For example, 40 bytes become Len 31, 31 bytes, latch tokens, Len 9 and 9
                        // bytes.
                        addToken(new Token(31, 5, StringHelper.concat(new String[]{"Len ", IntHelper.toString(31)})));
                        for (int i = 0; i < 31; i++)
                        {
                            addToken(getGroupedTokens().getItem(i));
                        }
                        setMode(getVersion());
                        toByteMode();
                        addToken(new Token(getGroupedTokens().size() - 31, 5, StringHelper.concat(new String[]{"Len ", IntHelper.toString(getGroupedTokens().size() - 31)})));
                        for (int i = 31; i < getGroupedTokens().size(); i++)
                        {
                            addToken(getGroupedTokens().getItem(i));
                        }
                    }
                    else
                    {
                        addToken(new Token(getGroupedTokens().size(), 5, StringHelper.concat(new String[]{"Len ", IntHelper.toString(getGroupedTokens().size())})));
                        Iterator iterator = getGroupedTokens().getEnumerator();
                        while (iterator.hasNext())
                        {
                            addToken((Token) iterator.next());
                        }
                    }

                    // Dropping the group makes a later flush do nothing, while the mode stays 5
                    // until finish changes it.
                    getGroupedTokens().clear();
                    setGroupedTokens((ObjectList<Token>) null);
                }
	}
	
	/** Returns the bit string. */
	public String toBitString()
	{
                // Flushing first turns pending bytes into tokens, so this call changes the list;
                // each token then adds its bitCount bits, most significant first.
                flushGroups();

                msStringBuilder builder = new msStringBuilder();
                Iterator iterator = getTokens().getEnumerator();
                while (iterator.hasNext())
                {
                    builder.append(((Token) iterator.next()).toBitString());
                }

                return builder.toString();
	}
	
	public void finish()
	{
                // After flushing, the mode that toByteMode saved is restored and version is reset
                // to -1.
                flushGroups();
                setMode(getVersion());
                setVersion(-1);
	}

	/** Adds token to the collection. */
	private void addToken(Token token)
	{
                getTokens().addItem(token);
                bitLength += token.bitCount;
	}

}
