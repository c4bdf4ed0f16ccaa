package com.aspose.omr.datamatrix.symbols;

/** This class is intended for working with error blocks. */
public class BlockSpec {
	
	/** This field specifies the number of repeats. */
	private int repeatCount;

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
	
	/** The field specifies the number of data codewords. */
	private int dataCodewords;

    public int getDataCodewords() {
        return dataCodewords;
    }

    public void setDataCodewords(int dataCodewords) {
        this.dataCodewords = dataCodewords;
    }
	
	/** This field specifies the count of blocks. */
	private int blockCount;

    public int getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }
	
	/** This field specifies the number of codewords per block. */
	private int codewordsPerBlock;

    public int getCodewordsPerBlock() {
        return codewordsPerBlock;
    }

    public void setCodewordsPerBlock(int codewordsPerBlock) {
        this.codewordsPerBlock = codewordsPerBlock;
    }
	
	/**
	 * Computed from blockCount and codewordsPerBlock only, e.g. 2 blocks of 10 give 20;
	 * dataCodewords is not part of it.
	 */
	public int getTotalCodewords()
	{
                return getBlockCount() * getCodewordsPerBlock();
	}
	
	/** This field specifies if data is padded. */
	private boolean padded;

    public boolean isPadded() {
        return padded;
    }

    public void setPadded(boolean padded) {
        this.padded = padded;
    }
	
	/** Initializes a new instance of the BlockSpec class. */
	public BlockSpec(int repeatCount, int dataCodewords, int blockCount, int codewordsPerBlock, boolean padded)                    
	{
	    // Values are stored as given, with no range checks; a zero blockCount or codewordsPerBlock
	    // gives a total of 0.
	    setRepeatCount(repeatCount);
	    setDataCodewords(dataCodewords);
	    setBlockCount(blockCount);
	    setCodewordsPerBlock(codewordsPerBlock);
	    setPadded(padded);
	}

}
