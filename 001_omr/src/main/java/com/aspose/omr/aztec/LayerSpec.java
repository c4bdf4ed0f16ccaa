/*
 * Holds size figures for one symbol configuration, with the constructor deriving the rest from its
 * four arguments. It may reduce dataWords and set adjusted, works out codewordSize from the layer
 * count, and gets totalBits from AztecConstants.getCapacity. The setters only store values and
 * recompute nothing.
 */
package com.aspose.omr.aztec;

class LayerSpec {
	
	public int getCompact() {
        return compact;
    }

    public void setCompact(int compact) {
        this.compact = compact;
    }

    private int compact;

    public int getLayers() {
        return layers;
    }

    public void setLayers(int layers) {
        this.layers = layers;
    }

    private int layers;

    public int getDataWords() {
        return dataWords;
    }

    public void setDataWords(int dataWords) {
        this.dataWords = dataWords;
    }

    private int dataWords;

    public int getBitCount() {
        return bitCount;
    }

    public void setBitCount(int bitCount) {
        this.bitCount = bitCount;
    }

    private int bitCount;

    public int getTotalBits() {
        return totalBits;
    }

    public void setTotalBits(int totalBits) {
        this.totalBits = totalBits;
    }

    private int totalBits;

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    private int padding;

    public boolean isAdjusted() {
        return adjusted;
    }

    public void setAdjusted(boolean adjusted) {
        this.adjusted = adjusted;
    }

    private boolean adjusted;

    public int getCodewordSize() {
        return codewordSize;
    }

    public void setCodewordSize(int codewordSize) {
        this.codewordSize = codewordSize;
    }

    private int codewordSize;

    public LayerSpec(int compact, int layers, int dataWords, int bitCount) {
		this.setCompact(compact);
		this.setLayers(layers);
		this.setDataWords(dataWords);
		this.setBitCount(bitCount);

		// With compact set and at most 22 layers, dataWords 1100 becomes 76.
		if ((compact != 0) && (getLayers() <= 22)
				&& (getDataWords() > 1024)) {
			setDataWords(getDataWords() - 1024);
			setAdjusted(true);
		}

		// (1 << 0) << 5 is 32, so with compact 0 and one layer, dataWords 40 becomes 8.
		if ((compact == 0) && (getLayers() == 1) && (getDataWords() > ((1 << 0) << 5))) {
			setDataWords(getDataWords() - ((1 << 0) << 5));
			setAdjusted(true);
		}

		int intCompact = (compact != 0) ? 8 : 6;
		int bitLength = intCompact;

		// Each layer adds 2. Past 16, or at 16 with layers left, intCompact gains 1 more and
		// bitLength wraps. For compact and 5 layers: 10, 12, 14, 17, 19, giving codewordSize 37.
		for (int layerNum = getLayers(); layerNum > 0; layerNum--) {
			intCompact += 2;
			bitLength += 2;

			if ((bitLength > 16) || ((bitLength == 16) && (layerNum > 1))) {
				intCompact++;
				bitLength++;
				bitLength -= 16;
			}
		}

		setCodewordSize(intCompact * 2 - 1);
		setTotalBits(AztecConstants.getCapacity(getLayers(), getCodewordSize()));
		setPadding((getTotalBits() - getDataWords()));
	}
}
